/*
 * Reacts to JPush events: it posts ERefreshSysNotify on RxBus when a notification arrives, and
 * stores the registration id in MyApplication.mark once registration completes.
 */
package com.dalvolix.broker.receiver

import android.content.Context

import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.melvovel.utils.RxBus
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.model.event.ERefreshSysNotify

class JpushReceiver : JPushMessageReceiver() {
    override fun onNotifyMessageArrived(context: Context?, msg: NotificationMessage?) {
        super.onNotifyMessageArrived(context, msg)
        // Subscribers receive only a signal, carrying no message data.
        RxBus.get().post(ERefreshSysNotify())
    }

    override fun onRegister(context: Context, registrationId: String) {
        MyApplication.mark = registrationId
        super.onRegister(context, registrationId)
    }


}
