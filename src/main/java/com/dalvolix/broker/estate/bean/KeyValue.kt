/*
 * Name/value pair for option dialogs; toString shows key, or empty text when key is null.
 */
package com.dalvolix.broker.estate.bean

import java.io.Serializable

/**
 * 名称-值, 用于生成选项对话框, 将名称显示到界面，获取值用于接口调用
 */
class KeyValue(var key: String?, var value: String? = null, val extras: Any? = null) : Serializable {

    override fun toString(): String {
        return key ?: ""
    }
}
