/*
 * Exposes ShareInstall to Weex JavaScript. Install parameters go once to a callback, and
 * registration reports are passed straight through. registerWakeUp stores a callback for wake-up
 * parameters. Wake-up lookups run on registration and on every activity resume, and each Intent
 * instance is queried at most once.
 */
package uni.dcloud.uniplugin_shareinstall;

import android.app.Activity;
import android.content.Intent;

import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashSet;
import java.util.Set;

/**
 * 类描述：ShareInstall的weex module
 */
public class ShareInstallWXModule extends WXModule {

  public final static String TAG = "ShareInstallWXModule";

  @JSMethod
  public void getInstall(final JSCallback callback) {
    a.a();
    ShareInstall.getInstance().getInstallParams(new AppGetInstallListener() {

      @Override
      public void onGetInstallFinish(String params) {
        a.a();
        callback.invoke(params);
      }
    });
  }

  @JSMethod
  public void reportRegister() {
    a.a();
    ShareInstall.getInstance().reportRegister(null);
  }

  private JSCallback wakeupCallback = null;

  /**
   * 将wakeupCallback注册到weex
   */
  @JSMethod
  public void registerWakeUp(final JSCallback callback) {
    a.a();
    this.wakeupCallback = callback;
    this.getWakeup();
  }

  private Set<Intent> intentSet = new HashSet<>();

  private void getWakeup() {
    a.a();
    if (this.mWXSDKInstance.getContext() instanceof Activity) {
      Intent mIntent = ((Activity) this.mWXSDKInstance.getContext()).getIntent();
      // Intent does not override equals, so the set tracks instances: a resume with the same
      // launching Intent is skipped.
      if (this.intentSet.contains(mIntent)) {
        return;
      }
      this.intentSet.add(mIntent);
      ShareInstall.getInstance().getWakeUpParams(mIntent, new AppGetWakeUpListener() {

        @Override
        public void onGetWakeUpFinish(String params) {
          if (wakeupCallback != null) {
            a.a();
            // invokeAndKeepAlive keeps the JS callback alive for later wake-ups, unlike the single
            // invoke in getInstall.
            wakeupCallback.invokeAndKeepAlive(params);
          }
        }
      });
    }
  }

  @Override
  public void onActivityResume() {
    a.a();
    this.getWakeup();
  }
}
