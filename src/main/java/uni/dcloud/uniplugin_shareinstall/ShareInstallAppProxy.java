/*
 * Hooks application start-up for the uni-app plugin: after calling a.a, it initialises the
 * ShareInstall SDK with the application context.
 */
package uni.dcloud.uniplugin_shareinstall;

import android.app.Application;

import com.sh.sdk.shareinstall.ShareInstall;

import io.dcloud.weex.AppHookProxy;

/**
 * 类描述：ShareInstall自定义uniapp插件应用Hook
 */
public class ShareInstallAppProxy implements AppHookProxy {
  
  public static final String TAG = "ShareInstallAppProxy";

  @Override
  public void onCreate(Application application) {
    a.a();
    ShareInstall.getInstance().init(application.getApplicationContext());
  }
}
