/*
 * Shows one ApprovalDetailResult.ReadUser using the item_report_detail_user layout. It binds the
 * same tvName and ivIcon views as OAReportDetailUserAdapter and loads the avatar through
 * GlideUtil.loadAvatar.
 */
package com.dalvolix.broker.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import com.dalvolix.broker.utils.GlideUtil

class OaApprovalUserAdapter : BaseAdapter<ApprovalDetailResult.ReadUser>(R.layout.item_report_detail_user) {
    override fun onConvert(viewHolder: BaseViewHolder, data: ApprovalDetailResult.ReadUser?) {
        viewHolder.itemView.findViewById<TextView>(R.id.tvName).text = data?.userName
        GlideUtil.loadAvatar(mContext, data?.headIcon, viewHolder.itemView.findViewById(R.id.ivIcon))
    }
}
