/*
 * Statistical endpoints over the same transport. register sends only the appkey, dot sends the
 * page-event params, and both throw on a non-zero code.
 */
package com.sh.sdk.shareinstall.support.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：统计接口
 */
public class b {
    /** 注册 */
    public void a(Context context) throws Exception {
        a.a(context, "register", new HashMap<String, String>());
    }

    /** 页面事件 */
    public void b(Context context, Map<String, String> params) throws Exception {
        a.a(context, "dot", params);
    }
}
