/*
 * Wraps a list of email categories, each with nullable name, type and num strings.
 */
package com.dalvolix.broker.oa.bean

import com.dalvolix.broker.estate.bean.BaseBean

class EmailCateList : BaseBean() {

    var data: List<EmailCate>? = null

    class EmailCate {
        var name: String? = null
        var type: String? = null
        var num: String? = null
    }
}
