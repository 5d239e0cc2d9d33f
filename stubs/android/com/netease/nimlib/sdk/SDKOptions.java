// Stand-in for the NetEase NIM SDK start-up options: only the notification settings that the app sets.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
