/*
 * Binds each Notice to an item_notice row. The title, date and user name are copied straight into
 * text views, and the HTML body is shown as plain text. Two indicators, an image tag and an unread
 * marker, are shown or hidden from fields on the notice.
 */
package com.dalvolix.broker.adapter

import android.util.Log
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.Notice
import com.dalvolix.broker.utils.HtmlUtil

class NoticeAdapter : BaseAdapter<Notice>(R.layout.item_notice) {
    var aa =
        "<style>img{max-width:100%;height:auto;margin:10px auto;display:block;}</style>123456<img src=\"https://images.example/2ac2c487ac7d144e.png\" /><img src=\"https://images.example/Luban_1604581190996.jpg\" /><img src=\"https://images.example/Luban_1604581195285.jpg\" />"

    override fun onConvert(viewHolder: BaseViewHolder, data: Notice) {
        viewHolder.itemView.findViewById<TextView>(R.id.tvNoticeTitle).text = data.title
        // The image tag shows when the body contains an img element or when isImg is 1, so either
        // one is enough to show it.
        viewHolder.itemView.findViewById<TextView>(R.id.imageTag).visibility =
            if (data.content.contains("<img") || data.isImg == 1) View.VISIBLE else View.GONE
        Log.e("测试", "isImg=${data.isImg}")
        // The tags are stripped so that raw markup does not appear in the one-line preview text.
        viewHolder.itemView.findViewById<TextView>(R.id.tvNoticeContent).text =
            HtmlUtil.delHTMLTag(data.content)

        viewHolder.itemView.findViewById<TextView>(R.id.tvNoticeDate).text = data.createDate
        viewHolder.itemView.findViewById<TextView>(R.id.tvNoticeUserName).text = data.userName
        // Only an isRead of 0 counts as unread, and any other value hides the status marker.
        viewHolder.itemView.findViewById<TextView>(R.id.tvStatus).visibility =
            if (data.isRead == 0) View.VISIBLE else View.GONE
    }
}
