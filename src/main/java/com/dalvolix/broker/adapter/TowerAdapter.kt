/*
 * Inflates tower rows and binds each tower's name and area name. Tapping a row passes that tower
 * to the itemClick callback. The base adapter is given null as its initial data, along with the
 * optional emptyView.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.TowerBean

class TowerAdapter(mContext: Context, private val itemClick: ((TowerBean.Tower) -> Unit),
                   emptyView: View? = null) :
        BaseRecyclerAdapter<TowerBean.Tower>(mContext, null, emptyView) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        // Passing the parent with attachToRoot false applies its layout params and leaves
        // attaching to the RecyclerView.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_tower, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: TowerBean.Tower) {
        holder.setText(R.id.tv_name, bean.name)
        holder.setText(R.id.tv_area,bean.areaName)
        // The listener is set again on every bind, so a recycled row reports the bean it currently
        // shows.
        holder.convertView.setMultipleClick({ itemClick(bean) })
    }

}
