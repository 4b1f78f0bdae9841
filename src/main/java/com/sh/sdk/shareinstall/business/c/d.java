/*
 * Strings in the SDK's private preferences file. A missing key reads as "", the same as a stored
 * "". apply writes to disk later, but reads see the value at once.
 */
package com.sh.sdk.shareinstall.business.c;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 类描述：sdk的SharedPreferences存取
 */
public class d {
    private static SharedPreferences c(Context context) {
        return context.getSharedPreferences("shareinstall", Context.MODE_PRIVATE);
    }

    public static void a(Context context, String key, String value) {
        c(context).edit().putString(key, value).apply();
    }

    public static String b(Context context, String key) {
        return c(context).getString(key, "");
    }
}
