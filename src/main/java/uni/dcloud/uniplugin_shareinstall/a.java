/*
 * Logs at debug level the class and method that called a(), taken from stack frame 1.
 */
package uni.dcloud.uniplugin_shareinstall;

import android.util.Log;

class a {
  /** 打印调用的插件方法 */
  static void a() {
    StackTraceElement element = new Throwable().getStackTrace()[1];
    Log.d("ShareInstallPlugin", element.getClassName() + "." + element.getMethodName());
  }
}
