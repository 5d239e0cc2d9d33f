/*
 * Nests the details of one email under data: info holds the message fields, annexesList its
 * attachments and historyList a list of HistoryEmail records.
 */
package com.dalvolix.broker.oa.bean

import com.dalvolix.broker.estate.bean.BaseBean

import java.io.Serializable

class EmailInfoBean : BaseBean() {

    var data: EmailInfo? = null

    /**
     * Every nested type here, including EmailAnnexes, is Serializable, so an EmailInfo can be
     * serialized together with its attachments and history.
     */
    class EmailInfo : Serializable {

        var info: EmailOutput? = null
        var annexesList: List<EmailAnnexes>? = null
        var historyList: List<HistoryEmail>? = null
    }

    /**
     * Flags such as isRead and isOneself are nullable strings rather than booleans, so callers
     * compare their string values.
     */
    class EmailOutput : Serializable {

        var isRead: String? = null
        var contentId: String? = null
        var preId: String? = null
        var nextId: String? = null
        var isOneself: String? = null
        var theme: String? = null
        var icon: String? = null
        var senderName: String? = null
        var createDate: String? = null
        var emailContent: String? = null
    }

    /**
     * Each history entry keeps its own theme, participants, body and send time as plain strings.
     */
    class HistoryEmail : Serializable {

        var theme: String? = null
        var copysend: String? = null
        var senderName: String? = null
        var recipientName: String? = null
        var emailContent: String? = null
        var senderTime: String? = null
    }
}
