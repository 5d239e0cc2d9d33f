// Stand-in for the NetEase NIM SDK friend service: the per-account message-notify (mute) setting.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.util.HashSet;
import java.util.Set;

public class FriendService {
    private final Set<String> muted = new HashSet<>();

    public boolean isNeedMessageNotify(String account) {
        return !muted.contains(key(account));
    }

    /**
     * Always succeeds at once, unlike the SDK's call, which goes to the server and can fail.
     */
    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        if (notify) muted.remove(key(account)); else muted.add(key(account));
        return InvocationFuture.success(null);
    }

    private static String key(String account) {
        return NIMClient.getService(AuthService.class).getAccount() + "/" + account;
    }
}
