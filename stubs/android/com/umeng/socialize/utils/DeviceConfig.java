// Stand-in for the Umeng SDK device settings: the application context, set when the share API is first got.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    public static Context context;
}
