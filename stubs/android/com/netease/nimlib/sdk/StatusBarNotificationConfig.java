// Stand-in for the NetEase NIM SDK notification settings: the screen that a message notification opens.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
}
