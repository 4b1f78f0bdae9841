/*
 * Returns the SDK version number, which here is always 1.
 */
package com.sh.sdk.shareinstall.c.e;

public class d {
    /** sdk版本号 */
    public static int f() {
        return 1;
    }
}
