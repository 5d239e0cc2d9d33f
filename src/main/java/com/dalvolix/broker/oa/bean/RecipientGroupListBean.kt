/*
 * Groups recipients: data lists named groups, each with a value string and a nested recipientList
 * of RecipientGroup entries.
 */
package com.dalvolix.broker.oa.bean

import com.dalvolix.broker.estate.bean.BaseBean

class RecipientGroupListBean : BaseBean() {
    var data: List<RecipientGroupList>? = null

    class RecipientGroupList {
        var name: String? = null
        var value: String? = null
        var recipientList: List<RecipientGroup>? = null
    }

    /**
     * Each recipient keeps both recipientId and id, and stores isRead as a string rather than a
     * Boolean.
     */
    class RecipientGroup {
        var recipientId: String? = null
        var recipientName: String? = null
        var id: String? = null
        var isRead: String? = null
        var icon: String? = null
    }
}
