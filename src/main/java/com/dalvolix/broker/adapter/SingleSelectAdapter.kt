/*
 * Shows filter options as a single-choice list. The row whose Filter equals selectData is drawn
 * selected. Tapping a row records it, reports it through onClick, then redraws every row so the
 * old highlight clears.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.FilterBean

class SingleSelectAdapter(context: Context,beans: List<FilterBean.Filter>?, val onClick: (FilterBean.Filter) -> Unit):
    BaseRecyclerAdapter<FilterBean.Filter>(context,beans) {

    //选中项
    public var selectData:FilterBean.Filter?=null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_dialog_single_select, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: FilterBean.Filter) {
         // The comparison uses Filter's equals, and setting selectData from outside before binding
         // pre-selects a row.
         holder.convertView.isSelected = selectData==bean
         holder.setText(R.id.tvOption, bean.name)
         holder.convertView.setMultipleClick {
             selectData=bean
             // The callback runs after selectData is updated but before the rows redraw.
             onClick.invoke(bean)
             notifyDataSetChanged()
         }
    }


}
