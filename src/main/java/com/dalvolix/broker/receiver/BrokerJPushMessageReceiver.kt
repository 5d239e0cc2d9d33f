/*
 * Handles JPush notification callbacks. Tapping a notification reads the push type from the extras
 * JSON and opens the system-notify screen, while arrival is only logged. When no activity is
 * alive, the main screen is launched first so that it sits beneath the notify screen. Two seconds
 * later, a main-thread check shows a toast if the notify screen is not on top.
 */
package com.dalvolix.broker.receiver

import android.content.Context
import android.content.Intent
import android.util.Log

import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.Gson
import com.melvovel.utils.ToastUtil
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.main.view.MainActivity
import com.dalvolix.broker.main.view.msg.SysNotifyActivity
import com.dalvolix.broker.model.entity.PushType

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class BrokerJPushMessageReceiver : JPushMessageReceiver() {

    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageOpened(context, notificationMessage)
        Log.e("极光推送", "点击=$notificationMessage")
        notificationMessage?.notificationExtras?.let {
            // The extras string is parsed with Gson, and only the type field of PushType is passed
            // on to the launched screens.
            val type = Gson().fromJson<PushType>(it, PushType::class.java)
            // With no activity alive, MainActivity is started underneath the notify page
            val intents: Array<Intent> = if (ActivityUtils.getActivityList().isEmpty()) {
                arrayOf(Intent(), Intent())
            } else {
                arrayOf(Intent())
            }
            // With two intents, index moves from 0 to 1, so SysNotifyActivity is the last intent
            // and lands on top; with one intent it stays 0.
            var index = 0
            if (intents.size > 1) {
                intents[index++] = Intent(context, MainActivity::class.java)
            }
            intents[index] = Intent(context, SysNotifyActivity::class.java)
            for (intent in intents) {
                // NEW_TASK is needed to start an activity from the receiver's non-activity
                // context, and every intent carries the type under the key extra.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("extra", type.type)
            }
            context?.startActivities(intents)

            // The delay gives startActivities time to take effect; the empty error handler drops
            // any failure from this stream.
            Observable.just("").delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (ActivityUtils.getTopActivity() !is SysNotifyActivity) {
                            ToastUtil.show(MyApplication.instance, "后台跳转通知页面权限被拒")
                        }
                    }, {

                    })
        }
    }

    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageArrived(context, notificationMessage)
        Log.e("极光推送", "接收推送=$notificationMessage")
    }
}
