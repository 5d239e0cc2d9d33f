/*
 * Shows house pictures loaded from a list of image strings through GlideUtil.loadOss, always
 * hiding each item's delete icon. It can also cap how many pictures appear.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dalvolix.broker.R
import com.dalvolix.broker.utils.GlideUtil

/**
 * A max of -1 means no cap; otherwise the count is the smaller of list size and max, so 5 images
 * with max 3 shows 3.
 */
class HousePicsAdapter(mContext: Context, beans: List<String>, private val max:Int=-1) : BaseRecyclerAdapter<String>(mContext, beans) {
    override fun getItemCount(): Int {
        return if (max == -1) {
            super.getItemCount()
        } else {
            if (super.getItemCount() > max) max else super.getItemCount()
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view=LayoutInflater.from(mContext).inflate(R.layout.item_image,parent,false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: String) {
        holder.setVisibility(R.id.ivDelete,View.GONE)
        GlideUtil.loadOss(mContext,bean,holder.getView<ImageView>(R.id.ivIcon))
    }
}
