/*
 * Cloud-config callbacks: i calls b then a with the config, or a() on failure.
 */
package com.sh.sdk.shareinstall.business.b.a;

import com.sh.sdk.shareinstall.a.a;

/**
 * 类描述：云配置回调
 */
public interface b {
    void b(a configDataBean);

    void a(a configDataBean);

    void a();
}
