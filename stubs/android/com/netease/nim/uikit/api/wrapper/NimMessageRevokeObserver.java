// Stand-in for the NetEase NIM UI kit revoke observer: the in-memory service revokes no message,
// so there is never a revoked message to take out of a list.
package com.netease.nim.uikit.api.wrapper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

public class NimMessageRevokeObserver implements Observer<RevokeMsgNotification> {
    @Override
    public void onEvent(RevokeMsgNotification notification) {
    }
}
