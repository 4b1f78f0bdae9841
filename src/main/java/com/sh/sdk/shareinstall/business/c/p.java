/*
 * Null-aware content equality of two char sequences; two nulls count as equal.
 */
package com.sh.sdk.shareinstall.business.c;

import android.text.TextUtils;

public class p {
    public static boolean a(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }
}
