// Stand-in for the NetEase NIM UI kit message list of a chat screen: shows the session's stored
// messages in the rootView's R.id.messageListView, adds each new one as the NIM service reports it,
// and opens addDialogItem on a long press.
package com.netease.nim.uikit.business.session.module.list;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListPanelEx {
    protected Container container;
    protected View rootView;
    protected RecyclerView messageListView;
    protected BaseMultiItemFetchLoadAdapter adapter;
    /** A custom list background; the stand-in sets none. */
    protected ImageView listviewBk;
    protected Pair<String, Bitmap> background;
    protected View incomingMsgPrompt;
    protected Handler uiHandler = new Handler(Looper.getMainLooper());
    protected List<IMMessage> items;

    private final Observer<List<IMMessage>> incomingObserver = messages -> {
        for (IMMessage message : messages) onMessage(message);
    };
    private final Observer<IMMessage> sentObserver = this::onMessage;

    /**
     * This stub ignores anchor, fetchRoaming and isAnonymous and shows only the locally stored
     * messages of the session, while the UI kit's panel starts the list at the anchor message and
     * can also load history from the server.
     */
    public MessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean fetchRoaming, boolean isAnonymous) {
        this.container = container;
        this.rootView = rootView;
        items = new ArrayList<>(NIMClient.getService(MsgService.class).queryMessages(container.account, container.sessionType));
        adapter = new BaseMultiItemFetchLoadAdapter(items, this::addDialogItem);
        messageListView = rootView.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        messageListView.setAdapter(adapter);
        scrollToBottom();
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(incomingObserver, true);
        observe.observeMsgStatus(sentObserver, true);
    }

    private void onMessage(IMMessage message) {
        if (container == null || message.getSessionType() != container.sessionType
                || !container.account.equals(message.getSessionId()) || items.contains(message)) {
            return;
        }
        items.add(message);
        adapter.notifyItemInserted(items.size() - 1);
        scrollToBottom();
    }

    private void scrollToBottom() {
        if (!items.isEmpty()) messageListView.scrollToPosition(items.size() - 1);
    }

    /** The long-press menu of a message; the stand-in list has none of its own. */
    protected void addDialogItem(IMMessage message) {
    }

    /**
     * This stub only stores the choice in UserPreferences, while the UI kit's panel also switches
     * the playing audio between the earpiece and the speaker.
     */
    public void setEarPhoneMode(boolean earPhoneMode, boolean update) {
        if (update) UserPreferences.setEarPhoneModeEnable(earPhoneMode);
    }

    public void onDestroy() {
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(incomingObserver, false);
        observe.observeMsgStatus(sentObserver, false);
    }
}
