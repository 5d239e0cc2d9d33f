/*
 * Fills an item_report_detail row for one ReportComment: the commenter's name, role, comment time
 * and text go into text views. The head icon is loaded into ivIcon through GlideUtil.loadOss.
 */
package com.dalvolix.broker.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.ReportDetail
import com.dalvolix.broker.utils.GlideUtil

class OAReportDetailAdapter : BaseAdapter<ReportDetail.ReportComment>(R.layout.item_report_detail) {
    /**
     * Because data is nullable, every field uses a safe call, and a null comment sets each text to
     * null, which a TextView shows as empty.
     */
    override fun onConvert(viewHolder: BaseViewHolder, data: ReportDetail.ReportComment?) {
        viewHolder.itemView.findViewById<TextView>(R.id.tvName).text = data?.userName
        viewHolder.itemView.findViewById<TextView>(R.id.tvDate).text = data?.reasonTime
        viewHolder.itemView.findViewById<TextView>(R.id.tvContent).text = data?.reason
        viewHolder.itemView.findViewById<TextView>(R.id.tvJob).text = data?.roleName
        // This adapter loads the icon with loadOss, while the reader-list adapters use loadAvatar.
        GlideUtil.loadOss(mContext, data?.headIcon, viewHolder.itemView.findViewById(R.id.ivIcon))
    }
}
