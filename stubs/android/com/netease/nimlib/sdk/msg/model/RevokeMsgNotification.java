// Stand-in for the NetEase NIM SDK revoke notice. The in-memory service revokes no message, so none is sent.
package com.netease.nimlib.sdk.msg.model;

public class RevokeMsgNotification {
}
