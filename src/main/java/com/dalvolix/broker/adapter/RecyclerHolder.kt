/*
 * Wraps an item view for RecyclerView and gives short helpers that find a child by id and set its
 * text, visibility, image or click handler.
 */
package com.dalvolix.broker.adapter

import android.support.annotation.DrawableRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalvolix.broker.baseExtends.setMultipleClick

/**
 * A view holder with lookups by id. recyclable false keeps a holder out of the recycling pool.
 */
class RecyclerHolder @JvmOverloads constructor(itemView: View, recyclable: Boolean = true) : RecyclerView.ViewHolder(itemView) {

    /**
     * Another name for itemView.
     */
    val convertView: View
        get() = itemView

    init {
        setIsRecyclable(recyclable)
    }

    /**
     * Looks the child up on every call with nothing cached; the caller picks T.
     */
    fun <T : View> getView(id: Int): T = itemView.findViewById(id)

    fun setText(id: Int, text: CharSequence?) {
        getView<TextView>(id).text = text
    }

    fun setVisibility(id: Int, visibility: Int) {
        getView<View>(id).visibility = visibility
    }

    fun setImageRes(id: Int, @DrawableRes res: Int) {
        getView<ImageView>(id).setImageResource(res)
    }

    fun setMultipleClick(id: Int, click: (View) -> Unit) {
        getView<View>(id).setMultipleClick(click)
    }
}
