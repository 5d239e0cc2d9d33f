// Stand-in for the NetEase NIM UI kit preferences: whether audio plays through the earpiece.
package com.netease.nim.uikit.business.preference;

public class UserPreferences {
    private static boolean earPhoneMode;

    public static boolean isEarPhoneModeEnable() {
        return earPhoneMode;
    }

    public static void setEarPhoneModeEnable(boolean enable) {
        earPhoneMode = enable;
    }
}
