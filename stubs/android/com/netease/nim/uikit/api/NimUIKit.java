// Stand-in for the NetEase NIM UI kit entry point: the logged-in account, user and team lookups
// on the in-memory NIM service, the chat's location provider and the holders of custom messages.
package com.netease.nim.uikit.api;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class NimUIKit {
    /** Decides whether a menu entry (revoke, forward) is left out for a message. */
    public interface MsgFilter {
        boolean shouldIgnore(IMMessage message);
    }

    public static class UserInfoProvider {
        public UserInfo getUserInfo(String account) {
            return NimServer.getUser(account);
        }

        public void getUserInfoAsync(String account, SimpleCallback<UserInfo> callback) {
            callback.onResult(true, getUserInfo(account), 200);
        }
    }

    public static class TeamProvider {
        public void fetchTeamMember(String tid, String account, SimpleCallback<TeamMember> callback) {
            Team team = NimServer.getTeam(tid);
            TeamMember member = team == null ? null : NimServer.findMember(team, account);
            callback.onResult(member != null, member, member != null ? 200 : 404);
        }
    }

    private static final UserInfoProvider userInfoProvider = new UserInfoProvider();
    private static final TeamProvider teamProvider = new TeamProvider();
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();
    private static String account;
    private static LocationProvider locationProvider;

    /** Starts the UI kit: the stand-in keeps its state in static fields, so there is nothing to set up. */
    public static void init(android.content.Context context) {
    }

    public static AbortableFuture<LoginInfo> login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        return NimUIKitImpl.login(loginInfo, callback);
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static String getAccount() {
        return account;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    public static Class<? extends MsgViewHolderBase> getViewHolder(Class<? extends MsgAttachment> attach) {
        return viewHolders.get(attach);
    }

    /** The in-memory service makes no tip messages, so no tip holder is ever used. */
    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
    }

    /** The stand-in message list offers no revoke or forward entry, so there is nothing to filter. */
    public static void setMsgRevokeFilter(MsgFilter filter) {
    }

    public static void setMsgForwardFilter(MsgFilter filter) {
    }
}
