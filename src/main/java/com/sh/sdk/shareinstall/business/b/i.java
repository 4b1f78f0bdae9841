/*
 * Fetches the cloud config over the base net and passes the outcome to every registered callback,
 * including ones added by earlier calls. A callback stays registered until a(callback) removes it,
 * so it hears every later fetch too.
 */
package com.sh.sdk.shareinstall.business.b;

import android.content.Context;

import com.sh.sdk.shareinstall.a.a;
import com.sh.sdk.shareinstall.business.c.o;
import com.sh.sdk.shareinstall.support.net.NetManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 类描述：获取云配置
 */
public class i {
    private static final i mInstance = new i();
    private final Set<com.sh.sdk.shareinstall.business.b.a.b> callbacks = new CopyOnWriteArraySet<>();

    public static i a() {
        return mInstance;
    }

    public void a(Context context, com.sh.sdk.shareinstall.business.b.a.b callback) {
        callbacks.add(callback);
        a config = null;
        try {
            com.sh.sdk.shareinstall.support.net.a net = NetManager.getInstance().getNetImpl(NetManager.BASE);
            // Any failure, including a non-zero server code, leaves config null. A reply without a
            // data object still counts as success, with a null JSON inside.
            config = new a(net.a(context).optJSONObject("data"));
        } catch (Exception exception) {
            o.a(exception);
        }
        for (com.sh.sdk.shareinstall.business.b.a.b item : callbacks) {
            if (config == null) {
                item.a();
            } else {
                // On success each callback gets b before a.
                item.b(config);
                item.a(config);
            }
        }
    }

    public void a(com.sh.sdk.shareinstall.business.b.a.b callback) {
        callbacks.remove(callback);
    }
}
