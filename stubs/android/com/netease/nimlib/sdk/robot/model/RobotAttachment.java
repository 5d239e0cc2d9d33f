// Stand-in for the NetEase NIM SDK robot attachment. The in-memory service has no robots.
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class RobotAttachment implements MsgAttachment {
    public abstract boolean isRobotSend();
}
