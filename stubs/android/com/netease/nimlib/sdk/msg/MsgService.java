// Stand-in for the NetEase NIM SDK message service: sends messages into the in-memory store
// (custom attachments go through the registered parser, as they would over the wire) and serves
// the logged-in account's recent contacts and unread counts.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_ALL = "all";
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    private MsgAttachmentParser parser;

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (account() == null) return InvocationFuture.failed(408);
        if (message.getMsgType() == MsgTypeEnum.custom && parser != null && message.getAttachment() != null) {
            message.setAttachment(parser.parse(message.getAttachment().toJson(true)));
        }
        NimServer.deliver(message);
        return InvocationFuture.success(null);
    }

    /** Transient commands (such as "typing") reach no stored session and are not kept. */
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        return InvocationFuture.success(null);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        if (account() == null) return InvocationFuture.failed(408);
        return InvocationFuture.success(NimServer.recentContactsOf(account()));
    }

    public void deleteRecentContact2(String contactId, SessionTypeEnum sessionType) {
        NimServer.deleteRecentContact(account(), contactId);
    }

    /** The session on screen: its unread count is cleared; "all" and "" name no session. */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        if (account() == null) return;
        RecentContact read = NimServer.setChatting(account(), account);
        if (read != null) NIMClient.getService(MsgServiceObserve.class).notifyRecentContact(read);
    }

    /** The messages of one session of the logged-in account, oldest first. */
    public List<IMMessage> queryMessages(String sessionId, SessionTypeEnum sessionType) {
        return NimServer.messagesOf(account(), sessionId, sessionType);
    }

    private static String account() {
        return NIMClient.getService(AuthService.class).getAccount();
    }
}
