/*
 * Posts the params map, with the appkey added, as one form field encoded by LeoHelper to
 * SHAREINSTALL_HOST/path. It decodes the reply with LeoHelper, parses it as JSON and throws unless
 * code is 0. config and install go through here, and so do the statistical net's register and dot.
 */
package com.sh.sdk.shareinstall.support.net;

import android.content.Context;

import com.leo.LeoHelper;
import com.sh.sdk.shareinstall.business.c.b;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * 类描述：基础接口
 */
public class a {
    /** 云配置 */
    public JSONObject a(Context context) throws Exception {
        return a(context, "config", new HashMap<String, String>());
    }

    /** 安装参数 */
    public JSONObject b(Context context, Map<String, String> params) throws Exception {
        return a(context, "install", params);
    }

    static JSONObject a(Context context, String path, Map<String, String> params) throws Exception {
        // Changes the caller's map: appkey is added to it.
        params.put("appkey", b.c(context));
        URL url = new URL(b.a(context, "SHAREINSTALL_HOST") + "/" + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("rOSwHu=" + URLEncoder.encode(LeoHelper.encodeMap(params).get("rOSwHu"), "UTF-8")).getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter reads the whole body as one token; an empty body makes next()
            // throw.
            JSONObject result = new JSONObject(LeoHelper.decodeResult(in.useDelimiter("\\A").next()));
            // A missing code counts as -1 and fails too. For example, a reply with code 1 and msg
            // "unknown appkey X" on path install throws "install: unknown appkey X".
            if (result.optInt("code", -1) != 0) throw new Exception(path + ": " + result.optString("msg"));
            return result;
        }
    }
}
