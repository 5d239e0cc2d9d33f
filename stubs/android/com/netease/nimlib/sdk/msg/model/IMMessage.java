// Stand-in for the NetEase NIM SDK message. The session id and direction are seen from the
// logged-in account: a P2P message it received belongs to the sender's session.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/**
 * Holds one message whose sender is the account logged in when it is built, and whose time is its
 * construction time in milliseconds. Session id and direction are worked out on each call against
 * the current login, so they change if the login changes.
 */
public class IMMessage implements Serializable {
    private final String fromAccount;
    private final String targetId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final String content;
    private MsgAttachment attachment;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private final long time = System.currentTimeMillis();

    public IMMessage(String targetId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        this.fromAccount = NIMClient.getService(AuthService.class).getAccount();
        this.targetId = targetId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    /** The account or team the message was sent to. */
    public String getTargetId() {
        return targetId;
    }

    public String getSessionId() {
        return sessionIdFor(NIMClient.getService(AuthService.class).getAccount());
    }

    public String sessionIdFor(String account) {
        boolean received = sessionType == SessionTypeEnum.P2P && fromAccount != null && !fromAccount.equals(account);
        return received ? fromAccount : targetId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    public MsgDirectionEnum getDirect() {
        String me = NIMClient.getService(AuthService.class).getAccount();
        return fromAccount != null && fromAccount.equals(me) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
    }

    public long getTime() {
        return time;
    }
}
