/*
 * Lists projects for picking by showing only each project's name in tvProjectName; this adapter
 * attaches no click listener of its own.
 */
package com.dalvolix.broker.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.Project

class SelectProjectAdapter : BaseAdapter<Project>(R.layout.item_select_project) {
    override fun onConvert(viewHolder: BaseViewHolder?, data: Project?) {
        viewHolder?.itemView?.findViewById<TextView>(R.id.tvProjectName)?.text = data?.name
    }
}
