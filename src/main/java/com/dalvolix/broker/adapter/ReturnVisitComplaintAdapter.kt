/*
 * Fills a complaint return-visit row with the visit content and date, each placed after a fixed
 * Chinese label.
 */
package com.dalvolix.broker.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.ProjectReturnVisit

class ReturnVisitComplaintAdapter : BaseAdapter<ProjectReturnVisit>(R.layout.item_return_visit_complaint) {

    override fun onConvert(viewHolder: BaseViewHolder?, data: ProjectReturnVisit?) {
        // Concatenating a null field or null data yields the label followed by the text "null".
        viewHolder?.itemView?.findViewById<TextView>(R.id.tvContent)?.text =
            "回访内容：" + data?.visitContent
        viewHolder?.itemView?.findViewById<TextView>(R.id.tvDate)?.text =
            "日期：" + data?.visitTime
    }


}
