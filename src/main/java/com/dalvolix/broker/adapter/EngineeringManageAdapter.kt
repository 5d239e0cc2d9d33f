/*
 * Binds the project name, customer name and a labelled status text into each engineering project
 * row.
 */
package com.dalvolix.broker.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.ProjectEngineering
import kotlinx.android.synthetic.main.item_engineering_manage.view.*

class EngineeringManageAdapter(): BaseAdapter<ProjectEngineering>(R.layout.item_engineering_manage) {

    override fun onConvert(viewHolder: BaseViewHolder?, data: ProjectEngineering?) {
        viewHolder?.itemView?.tvProjectName?.text = data?.projectName
        viewHolder?.itemView?.tvCustomerName?.text = data?.customerName

        // With null data or a null statusText, the template prints the label followed by the text
        // null.
        val status = "状态：${data?.statusText}"
        viewHolder?.itemView?.tvStatus?.text = status
    }
}
