/*
 * Multi-select list of store circle areas, where each Area carries its own isSelect flag. A tap
 * asks the click callback first. Only when the callback returns false does the adapter toggle the
 * flag and redraw.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.AreaBean

class StoreCircleAdapter(mContext:Context,private val click: (AreaBean.Area) -> Boolean): BaseRecyclerAdapter<AreaBean.Area>(mContext) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_storecircle, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: AreaBean.Area) {
        // Selection lives on the bean, so it survives rebinding and is shared with anything else
        // holding the same Area objects.
        holder.convertView.isSelected=bean.isSelect
        holder.setText(R.id.tvStoreCircle,bean.name)
        holder.convertView.setMultipleClick {
            // Returning true from the callback vetoes the toggle and leaves isSelect and the rows
            // unchanged.
            if (!click.invoke(bean)){
                bean.isSelect=!bean.isSelect
                notifyDataSetChanged()
            }
        }
    }

}
