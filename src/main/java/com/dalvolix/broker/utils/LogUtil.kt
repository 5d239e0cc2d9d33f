/*
 * Writes info-level log lines. info splits a long message into chunks so each Log.i call stays
 * within the segment size, and i logs "null" in place of a null message.
 */
package com.dalvolix.broker.utils

import android.util.Log

object LogUtil {

    fun info(tag: String, msg: String) {
        // 单条日志长度上限
        val segmentSize = 2 * 1024
        val length = msg.length.toLong()
        // 长度小于等于限制直接打印
        if (length <= segmentSize) {
            Log.i(tag, msg)
        } else {
            // 拆分
            var newMsg = msg
            // A 5000-char message logs 2048, then 2048, then the remaining 904.
            while (newMsg.length > segmentSize) {
                val logContent = newMsg.substring(0, segmentSize)
                newMsg = newMsg.substring(segmentSize)
                Log.i(tag, logContent)
            }
            // 打印剩余的
            Log.i(tag, newMsg)
        }
    }

    fun i(tag: String, msg: String?) {
        Log.i(tag, msg ?: "null")
    }
}
