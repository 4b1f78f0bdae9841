/*
 * Logs a throwable at warning level under the tag ShareInstall.
 */
package com.sh.sdk.shareinstall.business.c;

import android.util.Log;

public class o {
    public static void a(Throwable throwable) {
        Log.w("ShareInstall", throwable);
    }
}
