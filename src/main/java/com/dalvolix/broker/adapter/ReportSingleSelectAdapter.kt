/*
 * Single-choice list of strings: a tap stores the string in selectData, passes it to onClick and
 * redraws the whole list, so only rows equal to the choice appear selected.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick

class ReportSingleSelectAdapter(
    context: Context,
    beans: List<String>?,
    val onClick: (String) -> Unit
) : BaseRecyclerAdapter<String>(context, beans) {

    /**
     * Null until the first tap, so no row starts selected; duplicate strings in beans are
     * highlighted together.
     */
    var selectData: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val inflate =
            LayoutInflater.from(mContext).inflate(R.layout.item_dialog_single_select, parent, false)
        return RecyclerHolder(inflate)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: String) {
        holder.convertView.isSelected = selectData == bean
        holder.setText(R.id.tvOption, bean)
        holder.convertView.setMultipleClick {
            selectData = bean
            onClick.invoke(bean)
            notifyDataSetChanged()
        }
    }
}
