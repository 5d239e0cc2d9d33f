/*
 * Opens a one-to-one chat for the account carried in the intent. start packs the account, an
 * optional anchor message and an optional name card. initView builds a Container on that account
 * and session type, then attaches the message list and input panel to the window's decor view. The
 * panels send through this activity as ModuleProxy, and activity results, pause and destroy are
 * passed on to them. TeamChatActivity reuses all of this by overriding getSessionType and
 * getSessionName.
 */
package com.dalvolix.broker.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melvovel.mvp.activity.AbstractActivity;
import com.blankj.utilcode.util.SPUtils;
import com.melvovel.mvp.entity.ToolbarParam;
import com.melvovel.utils.JsonTool;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.dalvolix.broker.R;
import com.dalvolix.broker.chat.ConnMessageListPanelEx;
import com.dalvolix.broker.chat.ConnPanelHelper;
import com.dalvolix.broker.model.entity.CompanyContact;
import com.dalvolix.broker.model.extra.DSingleChatInfo;

/**
 * One-to-one chat: the session's messages above, the input panel below.
 */
public class SingleChatActivity extends AbstractActivity implements ModuleProxy {
    protected static final String EXTRA_ACCOUNT = "account";
    protected static final String EXTRA_ANCHOR = "anchor";
    private static final String EXTRA_NAME_CARD = "nameCard";

    private ConnMessageListPanelEx messageListPanel;
    private ConnPanelHelper panelHelper;

    /**
     * Starts the chat without a name card.
     */
    public static void start(Context context, boolean openFromMail, String sessionId, SessionCustomization customization, IMMessage anchor) {
        start(context, openFromMail, sessionId, customization, anchor, null);
    }

    /**
     * companyContact, when given, is sent as a name card once the chat opens.
     */
    public static void start(Context context, boolean openFromMail, String sessionId, SessionCustomization customization, IMMessage anchor, CompanyContact companyContact) {
        Intent intent = new Intent(context, SingleChatActivity.class);
        // The account is the session id; getAccount reads it back from here.
        intent.putExtra(EXTRA_ACCOUNT, sessionId);
        intent.putExtra(EXTRA_ANCHOR, anchor);
        intent.putExtra(EXTRA_NAME_CARD, companyContact);
        context.startActivity(intent);
    }

    protected String getAccount() {
        return getIntent().getStringExtra(EXTRA_ACCOUNT);
    }

    /**
     * initView passes this to the Container, so an override changes the session's kind.
     */
    protected SessionTypeEnum getSessionType() {
        return SessionTypeEnum.P2P;
    }

    protected CharSequence getSessionName() {
        UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(getAccount());
        // Falls back to the raw account when the UIKit has no user info for it.
        return user == null ? getAccount() : user.getName();
    }

    @Override
    protected boolean isNeedToolbar() {
        return true;
    }

    @Override
    protected ToolbarParam getToolbarParam() {
        // getSessionName is read here when the toolbar parameters are built.
        return new ToolbarParam(R.color.actionBarColor, R.mipmap.title_back_white, "", getSessionName(), 0, "设置");
    }

    /**
     * Whether the message tab pins this chat; it keeps the pinned ids under "topStickImId".
     */
    protected boolean isStickTop() {
        String ids = SPUtils.getInstance().getString("topStickImId", "");
        // The empty default skips parsing; otherwise the stored value is parsed into a list of ids
        // and checked for this account.
        return !ids.isEmpty() && JsonTool.jsonObj2Array(ids, String.class).contains(getAccount());
    }

    @Override
    protected void onToolbarRightClick(View v) {
        toActivity(SingleChatSettingActivity.class, new DSingleChatInfo(isStickTop(), getAccount()));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        super.initView();
        // Giving this activity as the Container's proxy routes the panels' outgoing messages to
        // sendMessage below.
        Container container = new Container(this, getAccount(), getSessionType(), this);
        messageListPanel = new ConnMessageListPanelEx(container, getWindow().getDecorView(),
                (IMMessage) getIntent().getSerializableExtra(EXTRA_ANCHOR), false, false);
        panelHelper = new ConnPanelHelper(getWindow().getDecorView(), container);
        CompanyContact nameCard = getIntent().getParcelableExtra(EXTRA_NAME_CARD);
        if (nameCard != null) {
            // The extra is removed before sending, so a recreated activity, which runs initView
            // again with the same intent, does not send the card twice.
            getIntent().removeExtra(EXTRA_NAME_CARD);
            panelHelper.sendNameCard(nameCard);
        }
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        // false marks a first send, not a resend; returning true tells the caller the message was
        // handed off.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        panelHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        panelHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // panelHelper is null if initView never ran; messageListPanel is created alongside it, so
        // one check covers both.
        if (panelHelper != null) {
            panelHelper.onDestroy();
            messageListPanel.onDestroy();
        }
    }
}
