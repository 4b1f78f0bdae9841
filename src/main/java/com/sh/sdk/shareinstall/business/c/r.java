package com.sh.sdk.shareinstall.business.c;

import android.text.TextUtils;

public class r {
    public static boolean a(Object object) {
        return object == null;
    }

    public static boolean b(String s) {
        return TextUtils.isEmpty(s);
    }
}
