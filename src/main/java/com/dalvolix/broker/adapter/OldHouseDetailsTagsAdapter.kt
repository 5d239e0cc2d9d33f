/*
 * Displays plain tag strings for each row. It inflates item_old_house_details_tag without
 * attaching it to the parent, because the RecyclerView attaches it, and writes the string into
 * tv_tag.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.dalvolix.broker.R

class OldHouseDetailsTagsAdapter(mContext: Context) : BaseRecyclerAdapter<String>(mContext) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_old_house_details_tag, parent, false);
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: String) {
        holder.setText(R.id.tv_tag, bean);
    }

}
