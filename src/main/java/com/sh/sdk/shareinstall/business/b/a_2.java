/*
 * Process-wide registry of WebGL listeners keyed by tag, where a later put under the same tag
 * replaces the earlier one. b(tag) reports a failure to the stored listener as two empty strings,
 * and a(tag) forgets it.
 */
package com.sh.sdk.shareinstall.business.b;

import com.sh.sdk.shareinstall.listener.WebGListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 类描述：按tag保存WebGL回调
 */
public class a_2 {
    private static final a_2 mInstance = new a_2();
    private final ConcurrentHashMap<String, WebGListener> listenerMap = new ConcurrentHashMap<>();

    public static a_2 a() {
        return mInstance;
    }

    public void a(String tag, WebGListener listener) {
        listenerMap.put(tag, listener);
    }

    /** 获取失败 */
    public void b(String tag) {
        WebGListener listener = listenerMap.get(tag);
        if (listener != null) listener.onGetWebFinish("", "");
    }

    public void a(String tag) {
        listenerMap.remove(tag);
    }
}
