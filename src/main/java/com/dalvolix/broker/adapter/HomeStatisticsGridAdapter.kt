/*
 * Fills a grid of home statistics, each cell showing one HomeStatisticsBean's num and name.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.estate.bean.HomeStatisticsBean

class HomeStatisticsGridAdapter(mContext: Context):BaseRecyclerAdapter<HomeStatisticsBean>(mContext) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_home_statistics_grid,parent,false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: HomeStatisticsBean) {
        // num goes straight to setText, so it is shown exactly as the bean holds it, with no
        // formatting.
        holder.setText(R.id.tvNum,bean.num)
        holder.setText(R.id.tvName,bean.name)
    }
}
