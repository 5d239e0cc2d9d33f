/*
 * Binds task rows with a labelled deadline, the content, the user name, an unread marker and a
 * status label whose text and colour come from the task state.
 */
package com.dalvolix.broker.adapter

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.Task
import kotlinx.android.synthetic.main.item_task.view.*

/**
 * 任务适配器
 */
class TaskAdapter : BaseAdapter<Task>(R.layout.item_task) {
    @SuppressLint("ResourceAsColor")
    override fun onConvert(viewHolder: BaseViewHolder, data: Task) {
        val timerOutStr = "截止时间：" + data.endtime

        viewHolder.itemView.tvTaskDeadLine.text = timerOutStr
        viewHolder.itemView.tvTaskContent.text = data.taskContent
        viewHolder.itemView.tvTaskUserName.text = data.userName
        // An isRead of 0 shows the unread marker; any other value hides it.
        viewHolder.itemView.tvStatus.visibility = if (data.isRead==0)  View.VISIBLE else View.GONE
        // Reset to dark blue on every bind because a recycled view keeps the previous row's
        // colour; states 1 and 3 override it below.
        viewHolder.itemView.tvTaskStatus.setTextColor(ContextCompat.getColor(mContext,R.color.dark_blue))
        // States 1 and 3 use the alert colour, while 2 and any other value keep dark blue; an
        // unknown state such as 0 falls into the last branch.
        viewHolder.itemView.tvTaskStatus.text = when (data.state) {
            1 -> {
                viewHolder.itemView.tvTaskStatus.setTextColor(ContextCompat.getColor(mContext,R.color.c_fd5f39))
                "待处理"
            }
            2 -> "已处理"
            3 -> {
                viewHolder.itemView.tvTaskStatus.setTextColor(ContextCompat.getColor(mContext,R.color.c_fd5f39))
                "已延误"
            }
            else -> "已提交"
        }
    }
}
