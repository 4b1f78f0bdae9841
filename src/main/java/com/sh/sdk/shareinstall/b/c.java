/*
 * SDK core singleton. Init registers the caches and nets, waits for WebGL info or a 3-second
 * timeout, and then, through a cloud-config listener, fetches and stores install params on first
 * launch only. Every job that touches the network or cache runs on one single-thread executor in
 * submission order, so a job queued after another sees what that one wrote. The appContext that
 * init sets is the state these jobs share. Before init, params reads give "" and page events
 * return false. Wake-up parsing runs on the caller's thread and needs no context.
 */
package com.sh.sdk.shareinstall.b;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sh.sdk.shareinstall.business.b.a_2;
import com.sh.sdk.shareinstall.business.c.d;
import com.sh.sdk.shareinstall.business.c.o;
import com.sh.sdk.shareinstall.business.c.r;
import com.sh.sdk.shareinstall.business.helper.GetWebGLInfo;
import com.sh.sdk.shareinstall.listener.AppDeleteInstallParamsListener;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;
import com.sh.sdk.shareinstall.listener.OnReportRegisterListener;
import com.sh.sdk.shareinstall.listener.SDKInitListener;
import com.sh.sdk.shareinstall.listener.WebGListener;
import com.sh.sdk.shareinstall.support.CloudConfigRegister;
import com.sh.sdk.shareinstall.support.cache.LocalCacheManager;
import com.sh.sdk.shareinstall.support.cache.a;
import com.sh.sdk.shareinstall.support.cache.b;
import com.sh.sdk.shareinstall.support.net.NetManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 类描述：sdk核心，网络请求在同一后台线程依次执行
 */
public class c {
    /**
     * Cache key for the install params' data string. Deleting writes "" under it rather than
     * removing it.
     */
    private static final String PARAMS = "install_params";
    private static final c mInstance = new c();
    /**
     * One worker thread, so jobs never overlap and run in the order they were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Null until init, and several public methods check it to refuse work or return "".
     */
    private Context appContext;

    public static c a() {
        return mInstance;
    }

    public Context c() {
        return appContext;
    }

    /** 初始化 */
    public void a(Context context, String channel, final SDKInitListener listener) {
        // Holding the application context means an Activity passed in is not retained by this
        // singleton.
        appContext = context.getApplicationContext();
        LocalCacheManager cacheManager = LocalCacheManager.getInstance();
        // The statistical cache is unregistered and registered again on every init, unlike the
        // base cache. ShareInstallTest expects b() to be false after a second init, so its
        // first-launch flag must be read afresh each time.
        cacheManager.unRegisterCache(LocalCacheManager.STATISTICAL);
        cacheManager.registerCache(LocalCacheManager.STATISTICAL);
        cacheManager.registerCache(LocalCacheManager.BASE);
        NetManager.getInstance().registerNet(NetManager.BASE);
        NetManager.getInstance().registerNet(NetManager.STATISTICAL);

        // The latch opens on whichever comes first: the WebGL listener (also a_2.b's failure call
        // with "", "") or the timeout below. Extra countDown calls are harmless once it is at
        // zero.
        final CountDownLatch webgl = new CountDownLatch(1);
        WebGListener webGListener = (gv, gr) -> webgl.countDown();
        a_2.a().a("init", webGListener);
        new GetWebGLInfo(appContext, "init").setWebGListener(webGListener);
        // The fallback runs on the main looper after 3000 ms, so init cannot hang if the WebGL
        // page never answers. Under Robolectric the looper must be idled, as the tests do for 3
        // seconds.
        new Handler(Looper.getMainLooper()).postDelayed(webgl::countDown, 3000);

        // Because the whole init body is an executor job, any job queued after init waits at least
        // until WebGL info or the timeout arrives.
        executor.execute(() -> {
            try {
                webgl.await();
            } catch (InterruptedException exception) {
                // An interrupt is only logged, and init goes on without WebGL info.
                o.a(exception);
            }
            CloudConfigRegister.getInstance().reset();
            // This listener is the only path to the SDKInitListener callbacks. Both onSuccess and
            // onError unregister it first so it fires once.
            CloudConfigRegister.getInstance().registerCloudConfigListener(new CloudConfigRegister.OnCloudConfigListener() {
                @Override
                public void onSuccess() {
                    CloudConfigRegister.getInstance().unRegisterCloudConfigListener(this);
                    try {
                        // Params are fetched only on first launch. A later init goes straight to
                        // listener.onSuccess and keeps the params stored earlier.
                        if (b()) {
                            Map<String, String> params = new HashMap<>();
                            params.put("channel", channel);
                            // The WebGL values come from preferences, not from the listener's
                            // arguments, which are ignored. If the timeout won, they hold whatever
                            // an earlier run stored, or "".
                            params.put("webgl_gv", d.b(appContext, "webgl_gv"));
                            params.put("webgl_gr", d.b(appContext, "webgl_gr"));
                            com.sh.sdk.shareinstall.support.net.a net = NetManager.getInstance().getNetImpl(NetManager.BASE);
                            // net.b throws unless the server's code is 0. A missing data field
                            // stores "".
                            e().a(PARAMS, net.b(appContext, params).optString("data"));
                            // The launch is recorded only after the params are saved, so a failure
                            // above leaves the next init still a first launch.
                            g().d();
                        }
                    } catch (Exception exception) {
                        // onError also unregisters the listener. The return keeps
                        // listener.onSuccess from following it.
                        o.a(exception);
                        onError();
                        return;
                    }
                    if (listener != null) listener.onSuccess();
                }

                @Override
                public void onGetConfigSuccess() {
                }

                @Override
                public void onError() {
                    CloudConfigRegister.getInstance().unRegisterCloudConfigListener(this);
                    if (listener != null) listener.onError();
                }
            });
        });
    }

    /**
     * e, g and f look up the base cache, the statistical cache and the statistical net on each
     * call, so they always return whatever init registered.
     */
    private a e() {
        return LocalCacheManager.getInstance().getCacheImpl(LocalCacheManager.BASE);
    }

    private b g() {
        return LocalCacheManager.getInstance().getCacheImpl(LocalCacheManager.STATISTICAL);
    }

    private com.sh.sdk.shareinstall.support.net.b f() {
        return NetManager.getInstance().getNetImpl(NetManager.STATISTICAL);
    }

    /** 是否首次安装启动 */
    public boolean b() {
        // False before init. Otherwise it returns the flag the statistical cache's e method read
        // when the cache was set up.
        return appContext != null && g().a();
    }

    public void a(final AppGetInstallListener listener) {
        // Queued behind init's job, so it reports what init stored. It gives "" before init or
        // when nothing is stored.
        executor.execute(() -> listener.onGetInstallFinish(appContext == null ? "" : e().a(PARAMS)));
    }

    public void a(final AppDeleteInstallParamsListener listener) {
        executor.execute(() -> {
            // Writing "" makes later reads match a never-stored key. The listener is called even
            // when nothing was deleted.
            if (appContext != null) e().a(PARAMS, "");
            listener.onDeleteInstallParamsComplete();
        });
    }

    /** 唤醒参数：intent中uri的query参数 */
    public void a(Intent intent, AppGetWakeUpListener listener) {
        Uri uri = intent == null ? null : intent.getData();
        Map<String, String> params = new HashMap<>();
        if (uri != null) {
            for (String key : uri.getQueryParameterNames()) params.put(key, uri.getQueryParameter(key));
        }
        listener.onGetWakeUpFinish(uri == null ? "" : new JSONObject(params).toString());
    }

    /** 注册统计，每次安装只上报一次 */
    public void a(final OnReportRegisterListener listener) {
        // Register goes out once per install. The si_registered flag is checked and set only after
        // the request succeeds, so a failed send is retried on the next call. Two calls queued
        // back to back never both send, because the second runs after the first has set the flag.
        executor.execute(() -> {
            try {
                b cache = g();
                if (!cache.b()) {
                    f().a(appContext);
                    cache.c();
                }
            } catch (Exception exception) {
                o.a(exception);
                if (listener != null) listener.onError();
                return;
            }
            if (listener != null) listener.onSuccess();
        });
    }

    /** 页面事件统计 */
    public boolean a(String activityName, String chl, String adPl, String extra, String appid, String act, String mt) {
        // Returns false without queueing before init or when activityName is null or empty. True
        // only means the event was queued; send failures are only logged.
        if (appContext == null || r.b(activityName)) return false;
        String[] keys = {"activityName", "chl", "adPl", "extra", "appid", "act", "mt"};
        String[] values = {activityName, chl, adPl, extra, appid, act, mt};
        final Map<String, String> params = new HashMap<>();
        // keys and values are parallel arrays, and index i pairs them.
        for (int i = 0; i < keys.length; i++) params.put(keys[i], values[i]);
        executor.execute(() -> {
            try {
                // The request code adds appkey into this same map before sending.
                f().b(appContext, params);
            } catch (Exception exception) {
                o.a(exception);
            }
        });
        return true;
    }
}
