/*
 * Pairs a display name with a number kept as a string. Unset fields stay null.
 */
package com.dalvolix.broker.estate.bean

class HomeStatisticsBean(){

    var num: String? = null

    var name: String? = null

    constructor(num: String?, name: String?) : this() {
        this.num = num
        this.name = name
    }
}
