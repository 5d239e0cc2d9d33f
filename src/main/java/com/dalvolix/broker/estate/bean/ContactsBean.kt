/*
 * Holds a list of contact records, each a set of nullable text fields, under a data field next to
 * whatever BaseBean carries.
 */
package com.dalvolix.broker.estate.bean

class ContactsBean : BaseBean() {
    var data: List<Contacts>? = null

    class Contacts {
        var userId: String? = null
        var simpleSpelling: String? = null
        var headIcon: String? = null
        var imId: String? = null
        var nickName: String? = null
        var realName: String? = null
        var mobile: String? = null
        var roleName: String? = null
    }

}
