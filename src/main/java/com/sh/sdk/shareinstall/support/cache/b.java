/*
 * Tracks first launch and register state in preferences. e must run first: it sets the context and
 * reads the launch flag once, so a() keeps that value even after d() writes the flag. b() re-reads
 * the register flag on every call.
 */
package com.sh.sdk.shareinstall.support.cache;

import android.content.Context;

import com.sh.sdk.shareinstall.business.c.d;
import com.sh.sdk.shareinstall.business.c.r;

/**
 * 类描述：统计缓存，首次启动与注册标记
 */
public class b {
    private Context context;
    private boolean isFirst;

    public void e(Context context) {
        this.context = context;
        isFirst = r.b(d.b(context, "si_launched"));
    }

    /** 是否首次启动 */
    public boolean a() {
        return isFirst;
    }

    /** 是否已注册 */
    public boolean b() {
        return !r.b(d.b(context, "si_registered"));
    }

    public void c() {
        d.a(context, "si_registered", "1");
    }

    /** 记录已启动 */
    public void d() {
        d.a(context, "si_launched", "1");
    }
}
