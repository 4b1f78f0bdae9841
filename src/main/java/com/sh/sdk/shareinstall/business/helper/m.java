/*
 * Singleton that parses the WebGL page's JSON into b. A missing gv or gr becomes "", and text that
 * is not JSON throws JSONException.
 */
package com.sh.sdk.shareinstall.business.helper;

import com.sh.sdk.shareinstall.a.b;

import org.json.JSONException;
import org.json.JSONObject;

public class m {
    private static final m mInstance = new m();

    public static m a() {
        return mInstance;
    }

    public b a(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return new b(object.optString("gv"), object.optString("gr"));
    }
}
