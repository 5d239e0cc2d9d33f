/*
 * A generic single-select popup list. A DataHelper supplies each row's label, decides what value a
 * tap stores as the selection, and receives a flag that is true only when the tapped row was not
 * already highlighted. All rows are rebound after each tap so the highlight moves.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick

class PopSortAdapter<T> (
    context: Context,
    beans: List<T>?,
    private val dataHelper: DataHelper<T>
) : BaseRecyclerAdapter<T>(context, beans) {

    var selectData: T? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        return RecyclerHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_dialog_single_select, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: T) {
        // A row is highlighted only when it equals whatever getSelectData last returned.
        holder.convertView.isSelected = selectData == bean
        holder.setText(
            R.id.tvOption,
            dataHelper.getAdapterName(bean)
        )
        holder.convertView.setMultipleClick {
            // The helper may return a different object or null; returning null clears every
            // highlight on the next rebind.
            selectData = dataHelper.getSelectData(bean)
            dataHelper.itemClick(!holder.convertView.isSelected)
            this.notifyDataSetChanged()
        }
    }

    /**
     * Plain holder of a display name, a value and an optional sort name that can be used as T.
     */
    class Filter(var adapterName: String, var value: String, var sortName: String? = null)

    /**
     * getAdapterName gives the row text; getSelectData maps a tapped bean to the value kept as the
     * selection; itemClick gets the load flag.
     */
    interface DataHelper<T>{
        fun getAdapterName(bean: T): String
        fun getSelectData(bean: T): T?
        fun itemClick(loadData: Boolean)
    }
}
