/*
 * Tells whether the calling process's name equals the package name, by finding this pid among the
 * running app processes. It returns false when the pid is not listed.
 */
package com.sh.sdk.shareinstall.business.c;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class m {
    /** 当前进程名与包名相同 */
    public static boolean a(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) return p.a(info.processName, context.getPackageName());
        }
        return false;
    }
}
