/*
 * Binds each string in the list to the tvTag view of an item_client_details_tag row, one tag per
 * row, and relies on the base adapter for the list and its refresh.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvolix.broker.R

class ClientDetailsTagAdapter(mContext: Context) : BaseRecyclerAdapter<String>(mContext) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder =
            RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_client_details_tag, parent, false))

    override fun onBindViewHolder(holder: RecyclerHolder, bean: String) {
        holder.setText(R.id.tvTag, bean)
    }
}
