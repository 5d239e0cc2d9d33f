// Stand-in for the NetEase NIM SDK message type.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, audio, video, location, custom, robot
}
