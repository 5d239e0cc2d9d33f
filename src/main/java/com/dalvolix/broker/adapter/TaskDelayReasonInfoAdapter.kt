/*
 * Fills each delay reason row with the user's name, the time the reason was recorded and the
 * reason text, taken unchanged from the ReasonInfo entity.
 */
package com.dalvolix.broker.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.ReasonInfo
import kotlinx.android.synthetic.main.item_delay_reason.view.*

/**
 * 任务日志延误信息
 */
class TaskDelayReasonInfoAdapter : BaseAdapter<ReasonInfo>(R.layout.item_delay_reason) {
    override fun onConvert(viewHolder: BaseViewHolder, data: ReasonInfo) {
        viewHolder.itemView.tvUserName.text = data.userName

        viewHolder.itemView.tvDate.text = data.reasonTime

        viewHolder.itemView.tvReason.text = data.reason
    }
}
