/*
 * Binds each building patrol record to a row that shows its progress text and look date, each
 * after a fixed Chinese label.
 */
package com.dalvolix.broker.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.BuildingPatrolSituation

class ConstructionSitePatrolAdapter : BaseAdapter<BuildingPatrolSituation>(R.layout.item_construction_site_patrol) {
    override fun onConvert(viewHolder: BaseViewHolder?, data: BuildingPatrolSituation?) {
        val process = "进度情况：" + data?.progressText
        viewHolder?.itemView?.findViewById<TextView>(R.id.tvProcess)?.text = process

        // The right side still reads the parameter, since the new local data only comes into scope
        // after this line.
        val data = "日期："+data?.lookTime
        viewHolder?.itemView?.findViewById<TextView>(R.id.tvDate)?.text = data
    }
}
