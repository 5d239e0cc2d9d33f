// Stand-in for the NetEase NIM UI kit launcher badge (a device feature): there is no launcher
// badge to update here.
package com.netease.nim.uikit.common.badger;

public class Badger {
    public static void updateBadgerCount(int unreadCount) {
    }
}
