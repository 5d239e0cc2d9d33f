/*
 * Receives the filter view that closed and whether its selected data changed.
 */
package com.dalvolix.broker.estate.extends_

interface  FilterResultListener{

    fun dismiss(filterView: FilterBase,selectDataChange : Boolean)
}
