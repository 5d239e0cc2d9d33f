/*
 * Shows nearby category tabs where exactly one tab counts as selected. The selection starts at the
 * first bean. Tapping an unselected tab makes it current, passes it to tabClick and redraws every
 * tab.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.MapNearby

/**
 * 附近
 */
class NearbyAdapter(mContext: Context, beans: List<MapNearby>, private val tabClick: (MapNearby) -> Unit) :
    BaseRecyclerAdapter<MapNearby>(mContext, beans) {

    /**
     * Read at construction, so beans must be non-empty. The private setter means only a tap
     * changes the selection.
     */
    var select: MapNearby = beans[0]
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_nearby, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: MapNearby) {
        holder.setText(R.id.tv_name, bean.name)
        // Compares with equals, so an equal but distinct bean also shows as selected.
        holder.convertView.isSelected = bean == select
        holder.convertView.setMultipleClick {
            // Tapping the tab that is already selected does nothing, so tabClick never fires twice
            // for the same tab.
            if (!holder.convertView.isSelected) {
                select = bean
                tabClick(select)
                // A full refresh is needed so the previously selected tab loses its selected
                // state.
                notifyDataSetChanged()
            }
        }

    }

}
