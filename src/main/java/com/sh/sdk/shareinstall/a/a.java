/*
 * Wraps a cloud-config JSON object, which may be null.
 */
package com.sh.sdk.shareinstall.a;

import org.json.JSONObject;

/**
 * 类描述：云配置
 */
public class a {
    public final JSONObject a;

    public a(JSONObject a) {
        this.a = a;
    }
}
