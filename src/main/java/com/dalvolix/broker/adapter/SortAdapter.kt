/*
 * Backs a MenuDialog sort menu in which only one row is selected. Resetting the list selects its
 * first entry. Every tap reports false to the click callback, and reports true only when the
 * selection actually changes.
 */
package com.dalvolix.broker.adapter

import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.FilterBean
import com.dalvolix.broker.estate.dialog.MenuDialog
import com.dalvolix.broker.estate.ui.BaseUI

class SortAdapter(context: BaseUI,private val click: (Boolean) -> Unit): MenuDialog.MenuAdapter<FilterBean.Filter>(context) {

    /**
     * Current sort choice, set to null by a reset with a null or empty list.
     */
    public var selectFilter: FilterBean.Filter? = null

    override fun resetNotify(resetBeans: MutableList<FilterBean.Filter>?) {
        // For example, resetting with [a, b] selects a, and resetting with null or [] clears the
        // choice; it is assigned before super so any refresh there already sees it.
        selectFilter = if ((resetBeans?.size ?: 0) == 0) null else resetBeans!![0]
        super.resetNotify(resetBeans)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: FilterBean.Filter) {
        holder.convertView.isSelected = selectFilter == bean
        holder.setText(R.id.tvMenu, bean.name)
        holder.convertView.setMultipleClick {
            // Tapping the already selected row yields only click(false); a new row yields false,
            // then a redraw, then true.
            click.invoke(false)
            if (bean !=(selectFilter)){
                selectFilter=bean
                notifyDataSetChanged()
                click.invoke(true)

            }
        }
    }

}
