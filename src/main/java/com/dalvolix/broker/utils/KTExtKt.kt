/*
 * Small helpers for place-name cleanup, toasts and badge text; each @JvmName wrapper gives Java
 * callers a plain static function that delegates to its extension.
 */
package com.dalvolix.broker.utils

import android.content.Context
import com.melvovel.utils.ToastUtil

/**
 * 特殊字符替换
 */
fun String?.removeBDMapUselessStr(): String? {
    return this?.replace("中国","")
            ?.replace("在","")
            ?.replace("附近","")
}

/**
 * toast
 */
fun Context.showToast(msg:String){
    ToastUtil.show(this, msg)
}

@JvmName("showToastOf")
fun showToast(context: Context?, msg: String) {
    context?.showToast(msg)
}

/**
 * 消息，未读消息数量News(公共角标规则控制)
 */
fun Int.getNotifyText():String{
    // Zero or negative gives empty text, 5 gives "5", and 150 gives "99+".
    return if (this<=0) ""
           else if (1<=this && 99 >= this) "$this" else "99+"
}

@JvmName("getNotifyTextOf")
fun getNotifyText(count: Int): String = count.getNotifyText()
