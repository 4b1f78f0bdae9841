/*
 * Reads string meta-data from the host app's manifest. A missing key, a missing bundle or a lookup
 * failure gives "", and a failure is also logged. c reads the appkey that every net request adds.
 */
package com.sh.sdk.shareinstall.business.c;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 类描述：读取宿主app的meta-data配置
 */
public class b {
    public static String a(Context context, String key) {
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return data == null ? "" : data.getString(key, "");
        } catch (Exception exception) {
            o.a(exception);
            return "";
        }
    }

    /** appkey */
    public static String c(Context context) {
        return a(context, "SHAREINSTALL_APPKEY");
    }
}
