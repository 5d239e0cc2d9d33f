// Stand-in for the NetEase NIM SDK team message-notify setting.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    All, Mute
}
