/*
 * Holds a paged list of email summaries, where EmailList inherits paging from BaseBean.Page and
 * items holds the Email rows.
 */
package com.dalvolix.broker.oa.bean

import com.dalvolix.broker.estate.bean.BaseBean

class EmailListBean : BaseBean() {

    var data: EmailList? = null

    class EmailList : BaseBean.Page() {
        var items: List<Email>? = null
    }

    /**
     * Unlike EmailAnnexes, Email is not Serializable, and isSelect is its only non-null field,
     * defaulting to false.
     */
    class Email {

        var contentId: String? = null
        var theme: String? = null
        var senderName: String? = null
        var isRead: String? = null
        var isOneself: String? = null
        var createDate: String? = null
        var icon: String? = null
        var emailContent: String? = null
        var isSelect: Boolean = false        //是否选中
    }
}
