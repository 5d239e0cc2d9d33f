/*
 * Lists towers, each with its title and area name. Tapping a row hands that row's NewTower to the
 * itemClick function given at construction.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.NewTowerBean

class NewTowerAdapter(mContext: Context, private val itemClick: (NewTowerBean.NewTower) -> Unit):
    BaseRecyclerAdapter<NewTowerBean.NewTower>(mContext) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        return RecyclerHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_tower, parent, false)
        )
    }

    /**
     * The click lambda captures the bean of this bind, so a recycled row reports the item now
     * shown rather than an earlier one.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, bean: NewTowerBean.NewTower) {
        holder.setText(R.id.tv_name, bean.title)
        holder.setText(R.id.tv_room_type, bean.areaName)
        holder.convertView.setMultipleClick {
            itemClick(bean)
        }
    }
}
