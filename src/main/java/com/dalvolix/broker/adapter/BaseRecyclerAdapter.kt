/*
 * Base RecyclerView adapter that holds a nullable mutable item list and keeps an optional no-data
 * view in step with it. Subclasses supply onCreateViewHolder and the typed onBindViewHolder, and
 * the positional bind looks up the item and forwards it only when it is not null. Each mutator
 * edits the list, notifies the RecyclerView and shows the no-data view only when the count is
 * zero.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * 基类适配器
 */
abstract class BaseRecyclerAdapter<T> @JvmOverloads constructor(
        var mContext: Context,
        beans: List<T>? = null,
        private val noDataView: View? = null
) : RecyclerView.Adapter<RecyclerHolder>() {

    private var beans: MutableList<T>? = beans.adopt()

    /** A read-only typed list is kept by reference when it is an ArrayList, else copied. */
    private fun List<T>?.adopt(): MutableList<T>? = this as? ArrayList<T> ?: this?.toMutableList()

    fun getDatas(): MutableList<T>? {
        return beans
    }

    /**
     * The JVM name keeps this getter from clashing with getDatas(), and both return the same list
     * instance.
     */
    val datas: MutableList<T>?
        @JvmName("datas") get() = beans

    fun getItem(position: Int): T? {
        return beans?.get(position)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        if (getItem(position) != null) {
            onBindViewHolder(holder, getItem(position)!!)
        }
    }

    open fun onBindViewHolder(holder: RecyclerHolder, bean: T) {

    }

    open fun refreshItems() {
        notifyDataSetChanged()
        noDataView?.visibility = if (itemCount == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun getItemCount(): Int = beans?.size ?: 0


    /**
     * Out-of-range positions are ignored: with 3 items, remove(3) and remove(-1) change nothing.
     */
    open fun remove(position: Int) {
        if (beans?.size ?: 0 > position && position >= 0) {
            beans?.removeAt(position)
            refreshItems()
        }
    }

    fun removeAnim(position: Int) {
        beans?.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds the rows from the removed position onward, so views that show their own position
        // are redrawn.
        notifyItemRangeChanged(position, getItemCount())
        noDataView?.visibility = if (itemCount == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    open fun addNotify(addBean: T?) {
        if (addBean == null) {
            return
        }
        if (beans == null) {
            beans = ArrayList()
        }
        beans?.add(addBean)
        refreshItems()
    }

    /**
     * When no list exists yet, the given list is kept by reference, so later adds write into the
     * caller's list.
     */
    open fun addNotify(addBeans: MutableList<T>?) {
        if (beans == null) {
            beans = addBeans
        } else {
            beans?.addAll(addBeans!!)
        }
        refreshItems()
    }

    /**
     * The JvmName lets the List and MutableList overloads coexist after erasure, and because
     * adopt() returns a MutableList this call resolves to the MutableList overload.
     */
    @JvmName("addNotifyList")
    fun addNotify(addBeans: List<T>?) = addNotify(addBeans.adopt())

    @JvmName("resetNotifyList")
    fun resetNotify(resetBeans: List<T>?) = resetNotify(resetBeans.adopt())

    open fun resetNotify(resetBeans: MutableList<T>?) {
        beans = resetBeans
        refreshItems()
    }

    fun cleanNotify() {
        beans?.clear()
        refreshItems()
    }
}
