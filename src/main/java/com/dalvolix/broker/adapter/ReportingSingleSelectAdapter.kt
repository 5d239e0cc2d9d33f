/*
 * Single-choice list of HouseReport items: each row shows the item's name, selection compares
 * whole items, and the callback receives only the name.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.HouseReportTypeBean

class ReportingSingleSelectAdapter(
        context: Context,
        beans: List<HouseReportTypeBean.HouseReport>?,
        val onClick: (String) -> Unit
) : BaseRecyclerAdapter<HouseReportTypeBean.HouseReport>(context, beans) {
    var selectData: HouseReportTypeBean.HouseReport? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dialog_single_select, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: HouseReportTypeBean.HouseReport) {
        // Selection is decided by equality with the stored item, not by position in the list.
        holder.convertView.isSelected = selectData == bean
        holder.setText(R.id.tvOption, bean.name)
        holder.convertView.setMultipleClick {
            selectData = bean
            // A null name reaches the callback as an empty string, so the listener cannot tell it
            // apart from a blank name.
            onClick.invoke(bean.name ?: "")
            notifyDataSetChanged()
        }
    }
}
