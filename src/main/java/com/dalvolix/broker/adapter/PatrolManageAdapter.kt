/*
 * Binds each ProjectPatrol into the item_patrol_manage row by copying project name, customer name
 * and a labelled progress text into three TextViews; a null holder skips binding, while a null
 * entity sets the texts to null and the progress line to its label followed by "null".
 */
package com.dalvolix.broker.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.ProjectPatrol

class PatrolManageAdapter : BaseAdapter<ProjectPatrol>(R.layout.item_patrol_manage) {

    override fun onConvert(viewHolder: BaseViewHolder?, data: ProjectPatrol?) {
        viewHolder?.itemView?.findViewById<TextView>(R.id.tvProjectName)?.text=data?.projectName
        viewHolder?.itemView?.findViewById<TextView>(R.id.tvCustomerName)?.text=data?.customerName
        viewHolder?.itemView?.findViewById<TextView>(R.id.tvProcess)?.text="进度情况：${data?.progressText}"
    }
}
