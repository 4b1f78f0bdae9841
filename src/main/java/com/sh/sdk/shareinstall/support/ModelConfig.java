/*
 * Public static settings for this module: class and package names, a version code read from d.f()
 * at class load, a priority and a main flag.
 */
package com.sh.sdk.shareinstall.support;

import com.sh.sdk.shareinstall.c.e.d;

/**
 * 每个model 必须有的配置
 */

public class ModelConfig {
    public static String FULL_CLASS_NAME = "com.sh.sdk.shareinstall.support.ModelConfig";
    public static String PACKAGE_NAME = "com.sh.sdk.shareinstall";
    public static int verCode = d.f();
    public static int priority = 1000;
    public static boolean isMain = true;


}
