/*
 * Holds one filter category's metadata and its entries. Every constructor ends up in the
 * two-argument one, so filters always starts as an empty ArrayList.
 */
package com.dalvolix.broker.estate.bean

import java.io.Serializable

class FilterData : Serializable {
    var type: String? = null
    var name: String? = null
    var value: String? = null
    var classCode: String? = null
    var filters:MutableList<FilterBean.Filter>
    constructor(type: String?, classCode:String?){
        filters = ArrayList()
        this.type = type
        this.classCode = classCode
    }

    constructor(name:String?) : this(null,null) {
        this.name = name
    }
    constructor() : this(null,null)

    // Chainable setters; renamed on the JVM to avoid clashing with the property setters
    @JvmName("setName_2")
    fun setName_2(name: String?): FilterData {
        this.name = name
        return this
    }

    @JvmName("setValue_2")
    fun setValue_2(value: String?): FilterData {
        this.value = value
        return this
    }

    /**
     * Appends without checking for duplicates and returns this so calls can chain, for example
     * FilterData("x").setValue_2("1").put(f).
     */
    fun put(filter: FilterBean.Filter): FilterData {
        filters.add(filter)
        return this
    }
}
