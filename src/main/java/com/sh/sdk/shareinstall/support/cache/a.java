/*
 * Base key-value cache over the SDK preferences. It uses the context c's init stored, so it needs
 * init first.
 */
package com.sh.sdk.shareinstall.support.cache;

import com.sh.sdk.shareinstall.b.c;
import com.sh.sdk.shareinstall.business.c.d;

/**
 * 类描述：基础缓存，键值存取
 */
public class a {
    public void a(String key, String value) {
        d.a(c.a().c(), key, value);
    }

    public String a(String key) {
        return d.b(c.a().c(), key);
    }
}
