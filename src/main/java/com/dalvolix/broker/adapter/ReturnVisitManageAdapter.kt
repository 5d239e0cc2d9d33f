/*
 * Fills a return-visit management row with the project name, the customer name and the labeled
 * visit date, looking each view up by id on every bind.
 */
package com.dalvolix.broker.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.ProjectReturnVisit

class ReturnVisitManageAdapter : BaseAdapter<ProjectReturnVisit>(R.layout.item_return_visit_manage) {

    override fun onConvert(viewHolder: BaseViewHolder?, data: ProjectReturnVisit?) {
        // These names are set directly, so a null value leaves the view empty, whereas the labeled
        // date would show "null".
        viewHolder?.itemView?.findViewById<TextView>(R.id.tvProjectName)?.text = data?.projectName
        viewHolder?.itemView?.findViewById<TextView>(R.id.tvCustomerName)?.text =
            data?.customerName
        viewHolder?.itemView?.findViewById<TextView>(R.id.tvDate)?.text =
            "回访日期：" + data?.visitTime
    }


}
