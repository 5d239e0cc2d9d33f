/*
 * Tells whether the device's manufacturer or brand is Smartisan, compared without regard to case.
 */
package com.melvovel.utils;

import android.os.Build;

/**
 * 手机系统判断
 */
public class OSUtils {

    /**
     * 是否锤子手机
     */
    public static boolean isSmartisan() {
        return "smartisan".equalsIgnoreCase(Build.MANUFACTURER) || "smartisan".equalsIgnoreCase(Build.BRAND);
    }
}
