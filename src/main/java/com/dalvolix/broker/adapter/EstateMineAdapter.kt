/*
 * Lists business totals, one row per status, with the status name and its quantity followed by 组.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.dalvolix.broker.R
import com.dalvolix.broker.estate.bean.MineBrokerageBean

class EstateMineAdapter(mContext: Context) : BaseRecyclerAdapter<MineBrokerageBean.BusinessTotal>(mContext) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
		val view = LayoutInflater.from(mContext)
				.inflate(R.layout.item_estate_mine, parent, false)
		return RecyclerHolder(view)
	}

	override fun onBindViewHolder(holder: RecyclerHolder, bean: MineBrokerageBean.BusinessTotal) {
		holder.setText(R.id.tvBusinessName, bean.statusName)
		holder.setText(R.id.tvReported, "${bean.quantity}组")
	}
}
