/*
 * Registers the app's chat customizations with the messaging SDK and its UI kit in a single init
 * call. It installs the custom attachment parser and view holders for name card, estate and house
 * attachments, plus a tip view holder. It also sets revoke and forward filters and registers a
 * revoke observer.
 */
package com.dalvolix.broker.chat;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.session.chat.CustomAttachParser;
import com.netease.nim.uikit.business.session.chat.EstateAttachment;
import com.netease.nim.uikit.business.session.chat.HouseAttachment;
import com.netease.nim.uikit.business.session.chat.NameCardAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

public class SessionHelper {

    public static void init() {
        // Installed on the SDK's MsgService so custom message payloads become attachment objects;
        // the holder registrations below are keyed by those attachment classes.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NimUIKit.registerMsgItemViewHolder(NameCardAttachment.class, NameCardViewHolderText.class);
        NimUIKit.registerMsgItemViewHolder(EstateAttachment.class, EstateViewHolderText.class);
        NimUIKit.registerMsgItemViewHolder(HouseAttachment.class, HouseViewHolderText.class);
        NimUIKit.registerTipMsgViewHolder(TipViewHolderText.class);
        registerMsgRevokeFilter();
        registerMsgForwardFilter();
        registerMsgRevokeObserver();
    }

    private static void registerMsgRevokeFilter() {
        // The predicate is true for any message with a non-null attachment and false for messages
        // without one.
        NimUIKit.setMsgRevokeFilter(message -> message.getAttachment() != null);
    }

    private static void registerMsgRevokeObserver() {
        // The second argument, true, registers the observer.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(), true);
    }

    private static void registerMsgForwardFilter() {
        NimUIKit.setMsgForwardFilter(message -> {
            // Incoming messages whose attachment is still transferring or has failed match first,
            // whatever their type.
            if(message.getDirect() == MsgDirectionEnum.In && (message.getAttachStatus() == AttachStatusEnum.transferring || message.getAttachStatus() == AttachStatusEnum.fail)){
                return true;
            }

            // Otherwise a custom message with an attachment matches, as does a robot message whose
            // RobotAttachment reports isRobotSend. The cast runs only after the robot type check.
            // For example, an outgoing text message with no attachment returns false.
            if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null) {
                return true;
            } else if (message.getMsgType() == MsgTypeEnum.robot && message.getAttachment() != null
                    && ((RobotAttachment) message.getAttachment()).isRobotSend()) {
                return true;
            } else {
                return false;
            }
        });
    }
}
