/*
 * Robolectric tests that drive the ShareInstall facade against a loopback ShareInstallServer, in
 * name order. Each test gets a fresh server that knows appkeys K and demo-appkey and holds one
 * loopback visit carrying PARAMS. The class itself serves as the init, register and cloud-config
 * listener, turning each callback into a word in the heard queue. Tests poll that queue with
 * 10-second timeouts, because callbacks arrive on the SDK's executor thread.
 */
package com.sh.sdk.shareinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.leo.Leo;
import com.leo.LeoHelper;
import com.sh.sdk.shareinstall.business.c.d;
import com.sh.sdk.shareinstall.business.helper.GetWebGLInfo;
import com.sh.sdk.shareinstall.listener.OnReportRegisterListener;
import com.sh.sdk.shareinstall.listener.SDKInitListener;
import com.sh.sdk.shareinstall.support.CloudConfigRegister;
import com.sh.sdk.shareinstall.support.cache.LocalCacheManager;
import com.sh.sdk.shareinstall.support.net.NetManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import shareinstall.stub.ShareInstallServer;
import uni.dcloud.uniplugin_shareinstall.ShareInstallExample;

/** The SDK's jobs against the server stand-in; this class hears every listener. The SDK outlives a test: "a" runs before any init. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShareInstallTest implements SDKInitListener, OnReportRegisterListener, CloudConfigRegister.OnCloudConfigListener {
    /**
     * The visit's params; a first-launch install returns them unchanged.
     */
    private static final String PARAMS = "{\"inviter\":\"42\"}";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShareInstall sdk = ShareInstall.getInstance();
    /**
     * Callback words and params in arrival order. An item is consumed when polled, so toString
     * shows only what has not been polled yet.
     */
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    private ShareInstallServer server;

    @Before
    public void start() throws Exception {
        // Unknown appkeys get code 1 and leave no record.
        server = new ShareInstallServer("K", "demo-appkey");
        // The visit comes from the loopback IP, the address the SDK's request arrives from, so the
        // install request claims it.
        server.visit("K", InetAddress.getLoopbackAddress().getHostAddress(), PARAMS);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Serves both SDKInitListener and OnReportRegisterListener, so only the call order tells which
     * one fired.
     */
    public void onSuccess() {
        heard.add("success");
    }

    public void onGetConfigSuccess() {
        heard.add("config");
    }

    public void onError() {
        heard.add("error");
    }

    /** Inits with appkey, asks for the params before init has finished, runs the main looper through the WebGL wait. */
    private String init(String appkey) throws Exception {
        ShareInstallExample.meta(app, appkey, server.host());
        sdk.init(app, "ch", this);
        sdk.getInstallParams(heard::add);
        // Advances the main looper 3 seconds so init's WebGL timeout fires if the page has not
        // answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The first poll gets init's outcome and the second gets the params. With appkey X nothing
        // is stored, so the result is "error ".
        return heard.poll(10, TimeUnit.SECONDS) + " " + heard.poll(10, TimeUnit.SECONDS);
    }

    /** The kept install params, once the SDK's earlier work is done. */
    private String params() throws Exception {
        sdk.getInstallParams(heard::add);
        return heard.poll(10, TimeUnit.SECONDS);
    }

    private long records(String path) {
        return server.records.stream().filter(line -> line.startsWith(path + " ")).count();
    }

    @Test
    public void aDotActivityBeforeInitSendsNothing() {
        assertFalse(sdk.dotActivity("Main", "c", "p", "e", "i", "a", "m"));
    }

    @Test
    public void initKeepsTheVisitParamsOnFirstLaunchOnly() throws Exception {
        // Storing a WebGL value first shows that the install request reads it from preferences.
        d.a(app, "webgl_gv", "V");
        assertEquals("success " + PARAMS, init("K"));
        assertTrue(sdk.isFirstInstall());
        // Record 0 is config and record 1 is install.
        assertTrue(server.records.get(1).matches("install .*\"webgl_gv\":\"V\".*"));
        // A second init is not a first launch, so no install request is sent, but the stored
        // params are still returned.
        assertEquals("success " + PARAMS, init("K"));
        assertFalse(sdk.isFirstInstall());
        assertEquals(1, records("install"));
        CloudConfigRegister config = CloudConfigRegister.getInstance();
        // Per the assertion below, registering after init calls back at once with
        // onGetConfigSuccess and then onSuccess. The second ShareInstallTest has its own queue, so
        // only this instance's calls show here.
        config.registerCloudConfigListener(this);
        config.registerCloudConfigListener(new ShareInstallTest());
        config.unRegisterAllCloudConfigListener();
        assertEquals("[config, success]", heard.toString());
    }

    @Test
    public void deleteInstallParamsForgetsThem() throws Exception {
        init("K");
        // Delete is queued behind init, and params() is queued behind delete, so it reads the
        // emptied value.
        sdk.deleteInstallParams(() -> heard.add("deleted"));
        assertEquals("deleted", heard.poll(10, TimeUnit.SECONDS));
        assertEquals("", params());
    }

    @Test
    public void unknownOrMissingAppkeyFails() throws Exception {
        // Config fails for the unknown appkey X, so init reports error and the params read "".
        assertEquals("error ", init("X"));
        assertEquals("error ", init("X"));
        // Still a first launch, because the launch is recorded only on the success path.
        assertTrue(sdk.isFirstInstall());
        // Register fails too, because the server answers code 1 for X.
        sdk.reportRegister(this);
        assertEquals("error", heard.poll(10, TimeUnit.SECONDS));
        // The server records only requests with a known appkey.
        assertEquals(0, server.records.size());
        ShareInstallExample.meta(app, "", server.host());
        CloudConfigRegister.getInstance().registerCloudConfigListener(this);
        // Polling without a timeout means the error must already be queued when registration
        // returns.
        assertEquals("error", heard.poll());
    }

    @Test
    public void reportRegisterReachesTheServerOncePerInstall() throws Exception {
        init("K");
        sdk.reportRegister(this);
        // A null listener is allowed. This job runs after the first has set the flag, so it sends
        // nothing.
        sdk.reportRegister(null);
        assertEquals("success", heard.poll(10, TimeUnit.SECONDS));
        // params() waits behind both register jobs, so the count below is final.
        params();
        assertEquals(1, records("register"));
    }

    @Test
    public void dotActivitySendsThePageEvent() throws Exception {
        init("K");
        // An empty activityName is refused without queueing anything.
        assertFalse(sdk.dotActivity("", "c", "p", "e", "i", "a", "m"));
        assertTrue(sdk.dotActivity("Main", "chl", "adPl", "extra", "appid", "act", "mt"));
        params();
        assertEquals(1, records("dot"));
        // Record 2 follows config and install; substring(4) strips "dot ".
        JSONObject dot = new JSONObject(server.records.get(2).substring(4));
        assertEquals("Main", dot.getString("activityName"));
        for (String field : new String[]{"chl", "adPl", "extra", "appid", "act", "mt"}) assertEquals(field, dot.getString(field));
    }

    @Test
    public void wakeUpParamsAreTheLinkQuery() {
        sdk.getWakeUpParams(new Intent(Intent.ACTION_VIEW, Uri.parse("sh://open?room=9&from=ad")), heard::add);
        // An intent without data gives "".
        sdk.getWakeUpParams(new Intent(), heard::add);
        assertEquals("[{\"from\":\"ad\",\"room\":\"9\"}, ]", heard.toString());
        assertTrue(sdk.isMainProcess(app));
    }

    @Test
    public void webGLViewKeepsWhatItsPageReports() {
        GetWebGLInfo view = new GetWebGLInfo(app, "test");
        view.setWebGListener((gv, gr) -> heard.add(gv + "/" + gr));
        WebView webView = view.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/webgl_info.html", shadowOf(webView).getLastLoadedUrl());
        // The object the view exposed to its page under the name android.
        GetWebGLInfo.JSBridge bridge = (GetWebGLInfo.JSBridge) shadowOf(webView).getJavascriptInterface("android");
        bridge.jsToApp("{\"gv\":\"V\",\"gr\":\"R\"}");
        // Text that is not JSON reports two empty strings, which the listener receives as "/".
        bridge.jsToApp("not json");
        assertEquals("[V/R, /]", heard.toString());
        // Only the valid report was saved; the failed one did not overwrite gv or gr.
        assertEquals("VR", d.b(app, "webgl_gv") + d.b(app, "webgl_gr"));
    }

    @Test
    public void leoHelperAndManagersServeTheNets() throws Exception {
        // Requests carry the params, as JSON encrypted with Leo, in the rOSwHu field.
        assertEquals("{\"a\":\"K\"}", Leo.dr(LeoHelper.encodeMap(Map.of("a", "K")).get("rOSwHu")));
        // Replies carry Leo ciphertext in RQXGIr, and decodeResult returns its plain text.
        assertEquals("{\"code\":0}", LeoHelper.decodeResult("{\"RQXGIr\":\"" + Leo.ep("{\"code\":0}") + "\"}"));
        // Each manager returns the same instance for a given key on every call.
        assertSame(LocalCacheManager.getInstance().getCacheImpl("2"), LocalCacheManager.getInstance().getCacheImpl("2"));
        assertSame(NetManager.getInstance().getNetImpl("1"), NetManager.getInstance().getNetImpl("1"));
    }

    @Test
    public void pluginRunsAsTheUniAppRuntimeCallsIt() throws Exception {
        // The plugin's whole flow against this test's server, which already holds the PARAMS
        // visit.
        List<String> heard = ShareInstallExample.run(server);
        assertEquals("[registerWakeUp: {\"from\":\"ad\",\"room\":\"9\"}, getInstall: " + PARAMS + "]", heard.toString());
        // reportRegister in the plugin flow sends exactly one register.
        assertEquals(1, records("register"));
    }
}
