/*
 * Lists areas as single-select rows in a popup. The selected area is kept in selectData and
 * highlighted by equality, and each tap stores the new choice, tells the owner whether to load
 * data, then rebinds every row.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.AreaBean

class PopAreaAdapter(context: Context,beans: List<AreaBean.Area>?,val onClick: (loadData:Boolean) -> (Unit)) : BaseRecyclerAdapter<AreaBean.Area>(context, beans) {

    var selectData : AreaBean.Area? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dialog_single_select, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: AreaBean.Area) {
        // Highlighting depends on AreaBean.Area equality, so equal but distinct objects both show
        // as selected.
        holder.convertView.isSelected = selectData == bean
        holder.setText(
            R.id.tvOption,
            bean.name
        )
        holder.convertView.setMultipleClick {
            selectData = bean
            // isSelected still holds the state from before the tap until notifyDataSetChanged
            // rebinds, so this passes true for a newly chosen row and false when the selected row
            // is tapped again.
            onClick(!holder.convertView.isSelected)
            this.notifyDataSetChanged()
        }
    }
}
