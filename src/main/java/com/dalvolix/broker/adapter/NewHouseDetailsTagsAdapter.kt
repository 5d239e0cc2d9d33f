/*
 * Shows each tag string of a new house detail page as one item from item_new_house_details_tag.
 * Items have no click handling.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvolix.broker.R

/**
 * 新房详情内部 标签Adapter
 */
class NewHouseDetailsTagsAdapter(mContext: Context):
    BaseRecyclerAdapter<String>(mContext) {

    /**
     * Inflates against parent for layout params but does not attach, leaving that to the recycler.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        return RecyclerHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_new_house_details_tag, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: String) {
        holder.setText(R.id.tvTag, bean)
    }
}
