/*
 * Binds an Approval to a list row with date, applicant, title, up to three content lines, an
 * unread marker, a coloured state label and an urgent tag. Each content line whose text is empty
 * is set to GONE, so the row collapses instead of leaving a blank line.
 */
package com.dalvolix.broker.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.Approval
import kotlinx.android.synthetic.main.item_approval.view.*

class ApprovalAdapter : BaseAdapter<Approval>(R.layout.item_approval) {

    override fun onConvert(viewHolder: BaseViewHolder, data: Approval) {
        viewHolder.itemView.tvApprovalDate.text = data.createDate
        viewHolder.itemView.tvApprovalUserName.text = data.userName
        viewHolder.itemView.tvApprovalTitle.text = data.title
        //加载内容
        viewHolder.itemView.tvApprovalContentOne.text = data.typeName
        viewHolder.itemView.tvApprovalContentOne.visibility = if (data.typeName.isNotEmpty()) View.VISIBLE else View.GONE
        // Prefers content over startTime: content null or "" shows startTime, content "x" shows
        // "x".
        val startTime = if (data.content.isNullOrEmpty()) data.startTime else data.content
        viewHolder.itemView.tvApprovalContentTwo.text = startTime
        viewHolder.itemView.tvApprovalContentTwo.visibility = if (startTime.isNotEmpty()) View.VISIBLE else View.GONE
        val endTime = if (data.content2.isNullOrEmpty()) data.endTime else data.content2
        viewHolder.itemView.tvApprovalContentThree.text = endTime
        viewHolder.itemView.tvApprovalContentThree.visibility = if (endTime.isNotEmpty()) View.VISIBLE else View.GONE
        // The unread marker shows unless isRead is exactly 1, and INVISIBLE keeps its space so the
        // row does not shift.
        viewHolder.itemView.tvStatus.visibility = if (data.isRead == 1) View.INVISIBLE else View.VISIBLE
        viewHolder.itemView.tvApprovalStatus.text = data.stateName
        // States 3 and 4 are red and every other state dark blue; both branches set a colour
        // because recycled views keep the previous one.
        if (data.state == 3 || data.state == 4) {
            viewHolder.itemView.tvApprovalStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red))
        } else {
            viewHolder.itemView.tvApprovalStatus.setTextColor(ContextCompat.getColor(mContext, R.color.dark_blue))
        }

        // Only urgentNum 1 shows the urgent tag.
        viewHolder.itemView.tvUrgent.visibility = if (data.urgentNum == 1) View.VISIBLE else View.GONE
    }

}
