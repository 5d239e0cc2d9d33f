/*
 * Renders one nested statistics entry inside an OAStatisticsAdapter row, showing the entry's name
 * and its amount with a currency suffix.
 */
package com.dalvolix.broker.adapter

import android.annotation.SuppressLint
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.OAStatisticsListBean

class OAStatisticsSubAdapter : BaseAdapter<OAStatisticsListBean>(R.layout.item_oa_statistics_sub) {
    @SuppressLint("SetTextI18n")
    override fun onConvert(viewHolder: BaseViewHolder, data: OAStatisticsListBean?) {
        viewHolder.itemView.findViewById<TextView>(R.id.tvTypeName).text = data?.name
        // Kotlin string templates print null literally, so a null row shows "null元".
        viewHolder.itemView.findViewById<TextView>(R.id.tvMoney).text = "${data?.amount}元"
    }

}
