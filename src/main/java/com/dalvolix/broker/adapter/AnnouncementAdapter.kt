/*
 * Fills an announcement row from a DecorationNotify, putting its headline, body text and release
 * time straight into three TextViews.
 */
package com.dalvolix.broker.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.DecorationNotify

class AnnouncementAdapter : BaseAdapter<DecorationNotify>(R.layout.item_announcement) {

    /**
     * The TextViews found by id are used without a null check, so each id must exist in
     * item_announcement.
     */
    override fun onConvert(viewHolder: BaseViewHolder, data: DecorationNotify) {
        viewHolder.itemView.findViewById<TextView>(R.id.tvTitle).text = data.fullHead
        viewHolder.itemView.findViewById<TextView>(R.id.tvContent).text = data.newsContent
        viewHolder.itemView.findViewById<TextView>(R.id.tvDate).text = data.releaseTime
    }

}
