/*
 * Holds one guest's name, sex, ID and phone fields. All are read-only here and start null.
 */
package com.dalvolix.broker.estate.bean

class GuestHouseCoreInfoBean : BaseBean() {

    var data: GuestHouseCoreInfo? = null
    class GuestHouseCoreInfo{

        val guestName: String? = null
        val guestSex: String? = null
        val guestIdCard: String? = null
        val guestTel: String? = null
        val guestBakTel: String? = null
    }
}
