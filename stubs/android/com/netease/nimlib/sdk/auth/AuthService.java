// Stand-in for the NetEase NIM SDK auth service: logs in the account with the token that the app's
// back end hands out (both must be given; code 302 otherwise) and reports each status change.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

public class AuthService {
    private String account;

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        AuthServiceObserver observer = NIMClient.getService(AuthServiceObserver.class);
        observer.setStatus(StatusCode.LOGINING);
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            observer.setStatus(StatusCode.PWD_ERROR);
            return new AbortableFuture<>(null, 302);
        }
        account = info.getAccount();
        observer.setStatus(StatusCode.LOGINED);
        return new AbortableFuture<>(info, 200);
    }

    public void logout() {
        account = null;
        NIMClient.getService(AuthServiceObserver.class).setStatus(StatusCode.UNLOGIN);
    }

    /** Opens the account's local data: the cached data here is the in-memory store itself. */
    public boolean openLocalCache(String account) {
        return !TextUtils.isEmpty(account);
    }

    /** The logged-in account, or null. */
    public String getAccount() {
        return account;
    }
}
