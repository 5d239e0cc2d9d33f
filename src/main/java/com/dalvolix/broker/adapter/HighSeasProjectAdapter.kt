/*
 * Shows HighSeasProject rows with the project name, the customer name and an optional cancellation
 * reason. Taps on the grab icon are passed to an OnChildViewClickListener as an adapter position.
 * The listener is set through setOnChildViewClickListener after construction; until then, taps on
 * the icon do nothing.
 */
package com.dalvolix.broker.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.HighSeasProject

class HighSeasProjectAdapter : BaseAdapter<HighSeasProject>(R.layout.item_hight_seas) {
    private var onChildViewClickListener: OnChildViewClickListener? = null

    override fun onConvert(viewHolder: BaseViewHolder?, data: HighSeasProject?) {
        viewHolder?.itemView?.findViewById<TextView>(R.id.tvProjectName)?.text = data?.name
        viewHolder?.itemView?.findViewById<TextView>(R.id.tvCustomerName)?.text = data?.customerName
        val cancelReason=data?.cancelReason
        // Both branches write the reason view because rows are recycled; without the empty-text
        // branch, a project with no reason would keep the text of an earlier one.
        if (!cancelReason.isNullOrEmpty()){
            val str="废单原因："+cancelReason
            viewHolder?.itemView?.findViewById<TextView>(R.id.tvAbandonReason)?.text = str
        }else{
            viewHolder?.itemView?.findViewById<TextView>(R.id.tvAbandonReason)?.text = ""
        }
        viewHolder?.itemView?.findViewById<ImageView>(R.id.ivGrabSheet)?.setMultipleClick {
            // layoutPosition is read when the click happens, not at bind time, so it reflects the
            // row's current place after insertions or removals.
            onChildViewClickListener?.onGrabSheetClick(viewHolder.layoutPosition)
        }
    }

    fun setOnChildViewClickListener(onChildViewClickListener: OnChildViewClickListener) {
        this.onChildViewClickListener = onChildViewClickListener
    }

    interface OnChildViewClickListener {
        fun onGrabSheetClick(position: Int)
    }
}
