/*
 * Binds each Report into an item_report row with its type name, date, author, an unread marker and
 * an unread-comment badge, then its work and plan text. The layout depends on reportType: type 1
 * shows only the bare work text over up to three lines, and any other type shows two single-line
 * rows with this-week/next-week (type 2) or this-month/next-month prefixes.
 */
package com.dalvolix.broker.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.Report
import kotlinx.android.synthetic.main.item_report.view.*

class ReportAdapter : BaseAdapter<Report>(R.layout.item_report) {
    override fun onConvert(viewHolder: BaseViewHolder, data: Report) {
        viewHolder.itemView.run {
            tvReportType.text = data.reportTypeName
            tvReportDate.text = data.createDate
            tvReportUserName.text = data.userName
            // The marker shows only when isRead is exactly 0; any other value hides it.
            tvStatus.visibility = if (data.isRead == 0) View.VISIBLE else View.GONE
            tvNum.visibility = if (data.unReadCommentNum == 0) View.GONE else View.VISIBLE
            tvNum.text = data.unReadCommentNum.toString()
            // Single-line mode is reset on every bind because a recycled view may still carry the
            // three-line setting from a type 1 row.
            tvReportContentOne.setSingleLine(true)
            tvReportContentTwo.setSingleLine(true)
            tvReportContentOne.text = when (data.reportType) {
                1 -> {
                    tvReportContentOne.setSingleLine(false)
                    tvReportContentOne.maxLines = 3
                    data.work
                }
                2 -> "本周工作：${data.work}"
                else -> "本月工作：${data.work}"
            }
            val nextWork = when (data.reportType) {
                1 -> data.plan
                2 -> "下周计划：${data.plan}"
                else -> "下月计划：${data.plan}"
            }
            tvReportContentTwo.visibility = if (data.reportType == 1) View.GONE else View.VISIBLE
            tvReportContentTwo.text = nextWork
        }

    }
}
