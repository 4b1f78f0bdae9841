/*
 * Plays the uni-app runtime's part in order: it sets the manifest meta-data, calls the app hook's
 * onCreate, builds the Weex module on an Activity opened by a link, and calls the module's JS
 * methods. Callback results are collected into a list that run prints and returns.
 * ShareInstallTest reuses run and meta against its own server.
 */
package uni.dcloud.uniplugin_shareinstall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import shareinstall.stub.ShareInstallServer;

/**
 * The uni-app plugin example: does the uni-app runtime's part, against the server stand-in.
 * Run it with: mvn -q test -Dtest=ShareInstallExample
 */
@RunWith(RobolectricTestRunner.class)
public class ShareInstallExample {

    @Test
    public void example() throws Exception {
        // A server that knows only demo-appkey.
        run(new ShareInstallServer("demo-appkey"));
    }

    /** Prints and returns what the plugin callbacks received; the server prints what it records. */
    public static List<String> run(ShareInstallServer server) throws Exception {
        // a visitor from this machine opened the share link before installing the app
        server.visit("demo-appkey", InetAddress.getLoopbackAddress().getHostAddress(), "{\"inviter\":\"42\"}");
        Application application = RuntimeEnvironment.getApplication();
        meta(application, "demo-appkey", server.host());

        // Starts the SDK as the runtime's application hook would, before any module call.
        new ShareInstallAppProxy().onCreate(application);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sh://open?room=9&from=ad"));
        ShareInstallWXModule module = new ShareInstallWXModule();
        // The Activity is created with the link intent, whose query registerWakeUp reports.
        module.mWXSDKInstance = new WXSDKInstance(Robolectric.buildActivity(Activity.class, link).setup().get());

        final List<String> heard = new CopyOnWriteArrayList<>();
        final CountDownLatch installed = new CountDownLatch(1);
        // getInstall answers through invoke and the wake-up through invokeAndKeepAlive, so the
        // prefix tells which call produced each result.
        JSCallback callback = new JSCallback() {
            @Override
            public void invoke(Object data) {
                heard.add("getInstall: " + data);
                installed.countDown();
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                heard.add("registerWakeUp: " + data);
            }
        };
        module.registerWakeUp(callback);
        module.reportRegister();
        module.getInstall(callback);
        module.onActivityResume();
        // Lets init's 3-second WebGL timeout on the main looper fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Gives up after 10 seconds, so a missing getInstall result shows up as an absent list
        // entry rather than a hang.
        installed.await(10, TimeUnit.SECONDS);
        // Callbacks that arrive after this point may be missing from the returned list.
        server.stop();
        for (String line : heard) System.out.println(line);
        return heard;
    }

    /** The host app's manifest meta-data. */
    public static void meta(Application application, String appkey, String host) {
        // A new Bundle replaces any earlier meta-data, so a repeated call fully swaps the appkey
        // and host.
        Bundle data = new Bundle();
        data.putString("SHAREINSTALL_APPKEY", appkey);
        data.putString("SHAREINSTALL_HOST", host);
        // Written straight into Robolectric's package info, where b.a reads it through
        // getApplicationInfo.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData = data;
    }
}
