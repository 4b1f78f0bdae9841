/*
 * Reports whether the given reference is null.
 */
package com.lockscreen.news.e;

public class g {
    public static boolean a(Object object) {
        return object == null;
    }
}
