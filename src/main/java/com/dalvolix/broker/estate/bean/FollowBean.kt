/*
 * Holds a paged list of follow-up records: data is a Page-derived Data whose items are FollowData
 * entries.
 */
package com.dalvolix.broker.estate.bean

class FollowBean : BaseBean() {
    var data: Data? = null

    class Data : BaseBean.Page() {
        var items: List<FollowData>? = null
    }

    class FollowData {
        var title: String? = null
        var detail: String? = null
        var recordType: String? = null
        var recordUrl: String? = null
        /**
         * If no value is set, duration and progress stay 0 and isSelect stays false.
         */
        var duration = 0
        var userAvatar: String? = null
        var name: String? = null
        var time: String? = null
        var date: String? = null
        var progress = 0
        var isSelect = false
    }
}
