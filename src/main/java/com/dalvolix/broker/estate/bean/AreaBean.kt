/*
 * Response whose data is a tree of Area nodes; each Area can nest child Areas in items and carries
 * its own selection flag.
 */
package com.dalvolix.broker.estate.bean

import java.io.Serializable

class AreaBean : BaseBean() {

    var data: List<Area>? = null

    class Area constructor(var name: String?=null, var code: String?=null) : Serializable {

        var items: List<Area>? = null

        var pinYin: String? = null

        var py: String? = null

        var isSelect: Boolean = false

        /**
         * Checks direct children only, not deeper levels; returns false when items is null or
         * empty.
         */
        fun hasSelect(): Boolean {
            items?.forEach {
                if (it.isSelect) return true
            }
            return false
        }

    }

}
