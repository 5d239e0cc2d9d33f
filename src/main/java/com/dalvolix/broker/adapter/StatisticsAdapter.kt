/*
 * Fills staff statistics rows with the avatar loaded through PicLoaderHelper, the user name and
 * the remark.
 */
package com.dalvolix.broker.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.StatisticsDetailInfo
import com.dalvolix.broker.utils.PicLoaderHelper

class StatisticsAdapter :
    BaseAdapter<StatisticsDetailInfo>(R.layout.item_statistics_staff) {
    /**
     * The safe calls on itemView skip each assignment when no view is found, instead of throwing.
     */
    override fun onConvert(viewHolder: BaseViewHolder, data: StatisticsDetailInfo) {
        PicLoaderHelper.loadPic(mContext, data.headIcon, viewHolder.itemView?.findViewById(R.id.ivAvatar))
        viewHolder.itemView?.findViewById<TextView>(R.id.tvName)?.text = data.userName
        // The remark, not a time field, is what fills the late-time view.
        viewHolder.itemView?.findViewById<TextView>(R.id.tvLateTime)?.text = data.remark
    }

}
