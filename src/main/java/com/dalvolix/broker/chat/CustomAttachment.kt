/*
 * Base for custom chat attachments: toJson packs the subclass's packData result together with type
 * through CustomAttachParser, and fromJson hands incoming data to parseData.
 */
package com.dalvolix.broker.chat

import com.alibaba.fastjson.JSONObject
import com.netease.nim.uikit.business.session.chat.CustomAttachParser
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment

abstract class CustomAttachment(var type: Int):MsgAttachment {
    /**
     * 按照格式来解析和打包，格式 ：
     * [type:int][data:jsonobject]
     *
     * @param data
     */

    fun fromJson(data: JSONObject?) {
        // A null data object skips parseData, so subclass fields keep their defaults.
        if (data != null) {
            parseData(data)
        }
    }

    override fun toJson(send: Boolean): String {
        val data = packData()
        return CustomAttachParser.packData(this.type, data)
    }

    /**
     * 打包消息的data部分
     *
     * @return
     */
    abstract fun packData(): JSONObject?

    /**
     * 解析消息的data部分
     *
     * @param data
     */
    abstract fun parseData(data: JSONObject?)
}
