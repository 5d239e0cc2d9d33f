/*
 * Holds one guest's detail view: the preparation record reused from NewHouseGuestBean and a list
 * of FollowLog entries, all nullable.
 */
package com.dalvolix.broker.estate.bean

class GuestDetailsBean : BaseBean() {
    var data: Data? = null

    class Data {
        var preparationInfo: NewHouseGuestBean.NewHouseGuest? = null
        /**
         * Null when absent, and nothing here sorts or filters the entries.
         */
        var followLog: List<FollowLog>? = null
    }

    class FollowLog {
        var id: String? = null
        var fromId: String? = null
        var houseId: String? = null
        var name: String? = null
        var title: String? = null
        var status: String? = null
        var detail: String? = null
        var creationTime: String? = null
        var createUserId: String? = null
        var createUserName: String? = null
    }
}
