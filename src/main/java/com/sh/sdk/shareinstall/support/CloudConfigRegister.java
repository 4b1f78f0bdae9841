/*
 * Singleton that passes cloud-config results on to registered listeners. Listeners live in a
 * concurrent map keyed by class name plus hash code. Two flags record whether the config was
 * fetched and whether the whole process succeeded, so listeners that register later get those
 * callbacks at once. Each registration that finds no success yet starts a request through
 * i.a().a(context, callback). Events from that callback are sent to every registered listener, and
 * on final success or error the callback removes itself. reset clears both flags but keeps the
 * listeners.
 */
package com.sh.sdk.shareinstall.support;

import android.content.Context;

import com.sh.sdk.shareinstall.a.a;
import com.sh.sdk.shareinstall.b.c;
import com.sh.sdk.shareinstall.business.b.i;
import com.sh.sdk.shareinstall.business.c.b;
import com.sh.sdk.shareinstall.business.c.r;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description：云配置注册
 */

public class CloudConfigRegister {
    private static CloudConfigRegister instance;

    /**
     * Both flags stay set until reset; notifyError sets neither, so a later registration requests
     * again.
     */
    protected AtomicBoolean isSuccess;
    protected AtomicBoolean isGetConfigSuccess;
    private ConcurrentHashMap<String, OnCloudConfigListener> onConfigListenerMap;

    private CloudConfigRegister() {
        onConfigListenerMap = new ConcurrentHashMap<>();
        // judgeEmpty recreates either flag as false when r.a accepts it; each notify method and
        // registration call it before reading the flags.
        judgeEmpty();
    }

    /**
     * 判空
     */
    private void judgeEmpty() {
        if (r.a(isSuccess)) {
            isSuccess = new AtomicBoolean(false);
        }

        if (r.a(isGetConfigSuccess)) {
            isGetConfigSuccess = new AtomicBoolean(false);
        }
    }

    /**
     * 单例
     */
    public static CloudConfigRegister getInstance() {
        if (instance == null) {
            synchronized (CloudConfigRegister.class) {
                if (instance == null)
                    instance = new CloudConfigRegister();
            }
        }

        return instance;
    }

    /**
     * 云配置注册
     */
    public void registerCloudConfigListener(final OnCloudConfigListener listener) {
        // This early exit calls no callback, while the later checks (app context from c.a().c(),
        // the b.c check, the tag) report failure through onError.
        if (r.a(listener)) return;
        Context mAppContext = c.a().c();
        if (r.a(mAppContext)) {
            notifyError(listener);
            return;
        }

        if (r.b(b.c(mAppContext))) {
            notifyError(listener);
            return;
        }

        if (onConfigListenerMap == null) {
            onConfigListenerMap = new ConcurrentHashMap<>();
        }

        // The tag is class name, "_" and hash code, for example "com.x.Foo_12345"; registering the
        // same listener twice keeps one entry, and any two listeners with equal tags replace each
        // other.
        String tag = getTag(listener);
        if (r.b(tag)) {
            notifyError(listener);
            return;
        }

        onConfigListenerMap.put(tag, listener);
        judgeEmpty();

        // If only the config flag is set, the listener gets onGetConfigSuccess now and a new
        // request still starts below; after overall success it gets onSuccess and no request is
        // made.
        if (isGetConfigSuccess.get())
            notifyGetConfigSuccess(listener);

        if (isSuccess.get()) {
            notifySuccess(listener);

            return;
        }

        // Each registration made before success issues its own request, and each request's events
        // go to all listeners in the map, so earlier listeners hear every request's events.
        i.a().a(mAppContext, new com.sh.sdk.shareinstall.business.b.a.b() {
            @Override
            public void b(a configDataBean) {
                // This stage does not unregister; the callback stays attached for the final
                // success or error.
                notifyGetConfigSuccess();
            }

            @Override
            public void a(a configDataBean) {
                // When r.a accepts the config bean, the error path a() runs instead of success.
                if (r.a(configDataBean)) {
                    a();
                } else {
                    // The callback is detached before listeners hear the outcome.
                    unregisterCallback();
                    notifySuccess();
                }
            }

            @Override
            public void a() {
                unregisterCallback();
                notifyError();
            }

            private void unregisterCallback() {
                i.a().a(this);
            }
        });
    }

    /**
     * 取消云配置注册
     */
    public void unRegisterCloudConfigListener(OnCloudConfigListener listener) {
        // Removal is by tag, so any listener with an equal tag is removed.
        if (r.a(onConfigListenerMap)) return;

        if (r.a(listener)) return;
        String tag = getTag(listener);
        if (r.b(tag)) return;

        onConfigListenerMap.remove(tag);
    }

    /**
     * 取消所有云配置注册
     */
    public void unRegisterAllCloudConfigListener() {
        if (r.a(onConfigListenerMap)) return;
        onConfigListenerMap.clear();
    }

    /**
     * 通知
     */
    public void notifySuccess() {
        judgeEmpty();

        // The flag is set before the broadcast, so a listener registering during it still gets
        // onSuccess. ConcurrentHashMap iteration tolerates listeners being added or removed while
        // it runs.
        isSuccess.set(true);

        if (r.a(onConfigListenerMap)) return;
        for (Map.Entry<String, OnCloudConfigListener> listenerEntry : onConfigListenerMap.entrySet()) {
            if (r.a(listenerEntry)) continue;
            notifySuccess(listenerEntry.getValue());
        }
    }

    /**
     * 通知
     */
    public void notifyGetConfigSuccess() {
        judgeEmpty();

        isGetConfigSuccess.set(true);

        if (r.a(onConfigListenerMap)) return;
        for (Map.Entry<String, OnCloudConfigListener> listenerEntry : onConfigListenerMap.entrySet()) {
            if (r.a(listenerEntry)) continue;
            notifyGetConfigSuccess(listenerEntry.getValue());
        }
    }

    /**
     * 通知
     */
    public void notifyError() {
        judgeEmpty();

        if (r.a(onConfigListenerMap)) return;
        for (Map.Entry<String, OnCloudConfigListener> listenerEntry : onConfigListenerMap.entrySet()) {
            if (r.a(listenerEntry)) continue;
            notifyError(listenerEntry.getValue());
        }
    }

    private void notifySuccess(OnCloudConfigListener listener) {
        if (r.a(listener)) return;
        listener.onSuccess();
    }

    private void notifyGetConfigSuccess(OnCloudConfigListener listener) {
        if (r.a(listener)) return;
        listener.onGetConfigSuccess();
    }

    private void notifyError(OnCloudConfigListener listener) {
        if (r.a(listener)) return;
        listener.onError();
    }

    /**
     * 重置
     */
    public void reset() {
        // Only the flags are cleared; registered listeners stay in the map.
        if (!r.a(isSuccess)) {
            isSuccess.set(false);
        }

        if (!r.a(isGetConfigSuccess)) {
            isGetConfigSuccess.set(false);
        }
    }

    public interface OnCloudConfigListener {
        void onSuccess();

        void onGetConfigSuccess();

        void onError();
    }

    /**
     * The "" result is what registration and unregistration treat as a failed tag.
     */
    private static <T> String getTag(T object) {
        if (r.a(object)) return "";
        return object.getClass().getName() + "_" + object.hashCode();
    }
}
