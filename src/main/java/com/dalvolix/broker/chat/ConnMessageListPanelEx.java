/*
 * Narrows the message list panel's item dialog to audio messages, where it offers one entry that
 * switches playback between earpiece and speaker. On destroy it drops the panel's view, adapter,
 * handler and list references after the superclass teardown.
 */
package com.dalvolix.broker.chat;

import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class ConnMessageListPanelEx extends MessageListPanelEx {

    public ConnMessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean fetchRoaming, boolean isAnonymous) {
        super(container, rootView, anchor, fetchRoaming, isAnonymous);
    }

    @Override
    protected void addDialogItem(IMMessage message) {
        // Non-audio messages return without any dialog being shown.
        if (message.getMsgType() == MsgTypeEnum.audio) {
            List<String> items = new ArrayList<>();
            String earPhoneModeItem = "";

            if (message.getMsgType() == MsgTypeEnum.audio) {
                // The label offers the opposite of the current setting: earpiece mode on proposes
                // the speaker, otherwise the earpiece.
                if (UserPreferences.isEarPhoneModeEnable()) {
                    earPhoneModeItem = "切换成扬声器播放";
                } else {
                    earPhoneModeItem = "切换成听筒播放";
                }
                items.add(earPhoneModeItem);
            }

            final String _earPhoneModeItem = earPhoneModeItem;
            final ConnMessageListPanelEx that = this;
            new MaterialDialog.Builder(container.activity)
                    .items(items)
                    .itemsCallback((dialog, view, which, text) -> {
                        // The clicked text is matched against the captured label, and the new mode
                        // negates the preference as read at click time, not when the dialog was
                        // built.
                        if (text.toString().contentEquals(_earPhoneModeItem)) {
                            Toast.makeText(that.container.activity, "已经"+ _earPhoneModeItem, Toast.LENGTH_SHORT).show();
                            that.setEarPhoneMode(!UserPreferences.isEarPhoneModeEnable(), true);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onDestroy() {
        // Fields are nulled only after the superclass teardown, so it runs while they are still
        // set.
        super.onDestroy();
        destroy();
    }

    private void destroy() {
        container = null;
        rootView = null;
        messageListView = null;
        adapter = null;
        listviewBk = null;
        incomingMsgPrompt = null;

        // The second element of the background pair is recycled before the pair itself is dropped.
        if (background != null) {
            if (background.second != null)
                background.second.recycle();
            background = null;
        }
        if (uiHandler != null) {
            // Passing null removes every pending callback and message, so none runs against the
            // nulled fields.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (items != null) {
            items.clear();
            items = null;
        }
    }
}
