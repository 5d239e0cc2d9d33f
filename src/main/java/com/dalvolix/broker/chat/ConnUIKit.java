/*
 * Opens single or team chat screens. Launches through toChatting first set the UIKit account from
 * the stored "imId" preference. The two- and four-argument P2P overloads and startTeamSession all
 * route through toChatting. The overload taking a CompanyContact starts the single chat directly
 * without refreshing the account.
 */
package com.dalvolix.broker.chat;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dalvolix.broker.chat.activity.SingleChatActivity;
import com.dalvolix.broker.chat.activity.TeamChatActivity;
import com.dalvolix.broker.model.entity.CompanyContact;

public class ConnUIKit extends NimUIKit {

    public static void startP2PSession(Context context, String sessionId) {
        // Opens without the mail flag and without an anchor message.
        startP2PSession(context, false, sessionId, null);
    }

    public static void startP2PSession(Context context, boolean openFromMail, String sessionId, IMMessage message) {
        toChatting(context, false, openFromMail, sessionId, SessionTypeEnum.P2P, message);
    }

    public static void startP2PSession(Context context, boolean openFromMail, String sessionId, IMMessage message, CompanyContact companyContact) {
        SingleChatActivity.start(context, openFromMail, sessionId, NimUIKitImpl.getCommonP2PSessionCustomization(), message, companyContact);
    }

    /**
     * 启动群聊
     *
     * @param context       调用上下文
     * @param fromHistory   是否来源于历史记录列表
     * @param tid           群id
     */
    public static void startTeamSession(Context context, boolean fromHistory, boolean openFromMail, String tid, IMMessage message) {
        toChatting(context, fromHistory, openFromMail, tid, SessionTypeEnum.Team, message);
    }

    /**
     * Reads imId with an empty default. For session types other than P2P and Team, the account is
     * still set but no screen opens.
     */
    public static void toChatting(Context context, boolean fromHistory, boolean openFromMail, String id, SessionTypeEnum sessionTypeEnum, IMMessage message) {
        String account = SPUtils.getInstance().getString("imId", "");
        setAccount(account);

        if (sessionTypeEnum == SessionTypeEnum.P2P) {
            SingleChatActivity.start(context, openFromMail, id, NimUIKitImpl.getCommonP2PSessionCustomization(), message);
        } else if (sessionTypeEnum == SessionTypeEnum.Team) {
            TeamChatActivity.start(context, fromHistory, openFromMail, id, NimUIKitImpl.getCommonTeamSessionCustomization(), null, message);
        }
    }
}
