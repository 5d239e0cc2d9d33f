/*
 * Shows one ReportDetail.ReadUser in an item_report_detail_user row by setting the name text and
 * loading the head icon with GlideUtil.loadAvatar.
 */
package com.dalvolix.broker.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.ReportDetail
import com.dalvolix.broker.utils.GlideUtil

class OAReportDetailUserAdapter : BaseAdapter<ReportDetail.ReadUser>(R.layout.item_report_detail_user) {
    override fun onConvert(viewHolder: BaseViewHolder, data: ReportDetail.ReadUser?) {
        // A null user yields a null name, which leaves tvName empty.
        viewHolder.itemView.findViewById<TextView>(R.id.tvName).text = data?.userName
        GlideUtil.loadAvatar(mContext, data?.headIcon, viewHolder.itemView.findViewById(R.id.ivIcon))
    }
}
