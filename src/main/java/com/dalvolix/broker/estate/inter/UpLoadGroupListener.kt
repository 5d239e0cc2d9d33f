package com.dalvolix.broker.estate.inter

import com.dalvolix.broker.config.OSSHelper

/**
 * group defaults to groups[index], so an empty list or an index outside the list throws when the
 * listener is built.
 */
abstract class UpLoadGroupListener(val groups : List<UpLoadGroup>, var index : Int = 0, var group : UpLoadGroup = groups[index]) : OSSHelper.UpLoadListener {
    class UpLoadGroup(var paths : List<String>, var name : String, var paramsKey : String)

    /**
     * Switches to the group at [index] and returns this listener for chaining.
     */
    fun setIndex(index : Int) : UpLoadGroupListener {
        this.index = index
        this.group = groups[index]
        return this
    }
}
