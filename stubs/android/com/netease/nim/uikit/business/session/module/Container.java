// Stand-in for the NetEase NIM UI kit chat context: the screen, the session and its sender.
package com.netease.nim.uikit.business.session.module;

import android.support.v4.app.FragmentActivity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class Container {
    public final FragmentActivity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final ModuleProxy proxy;

    public Container(FragmentActivity activity, String account, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}
