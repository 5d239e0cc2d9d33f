// Stand-in for the JPush SDK receiver (an outside push service): it hands a broadcast with one of
// the JPush actions below to the matching callback; the push text comes in the "cn.jpush.android.EXTRA" extra.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = String.valueOf(intent.getAction());
        NotificationMessage message = new NotificationMessage(intent.getStringExtra("cn.jpush.android.EXTRA"));
        if (action.equals("cn.jpush.android.intent.NOTIFICATION_OPENED")) {
            onNotifyMessageOpened(context, message);
        } else if (action.equals("cn.jpush.android.intent.NOTIFICATION_RECEIVED")) {
            onNotifyMessageArrived(context, message);
        } else if (action.equals("cn.jpush.android.intent.REGISTRATION")) {
            onRegister(context, intent.getStringExtra("cn.jpush.android.REGISTRATION_ID"));
        }
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }
}
