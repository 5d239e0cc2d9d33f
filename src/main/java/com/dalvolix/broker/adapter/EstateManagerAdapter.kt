/*
 * Binds house listings into item rows and picks the price layout from saleType, which is fixed for
 * the adapter's lifetime. When saleType is "1", the row shows the total price in 万元 and the unit
 * price, and its reserve button opens SincerityInfoUI. Any other value shows the rent price with
 * its rent-type text and hides the unit price and the call button. Tapping a row opens
 * HouseDetailsUI with the house id.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.HouseBean
import com.dalvolix.broker.estate.extends_.setSizeText
import com.dalvolix.broker.estate.ui.HouseDetailsUI
import com.dalvolix.broker.estate.ui.SincerityInfoUI
import com.dalvolix.broker.utils.GlideUtil

import kotlinx.android.synthetic.main.item_estate_manager.view.*

class EstateManagerAdapter(
        mContext: Context,
        val saleType: String // 1:出售 2:出租
) : BaseRecyclerAdapter<HouseBean.House>(mContext) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
		val view = LayoutInflater.from(mContext)
				.inflate(R.layout.item_estate_manager, parent, false)
		return RecyclerHolder(view)
	}

	override fun onBindViewHolder(holder: RecyclerHolder, bean: HouseBean.House) {
		GlideUtil.loadOss(mContext, bean.logo, holder.getView<ImageView>(R.id.ivIcon))
		holder.getView<RecyclerView>(R.id.recyclerView)
		// saleType is compared as a string, so every value other than "1", not just "2", takes the
		// rent branch.
		if (saleType == "1") {
			holder.itemView.tvTotalPrice
					.setSizeText(bean.totalPrice + "万元", "万元", R.dimen.size_12sp)
			holder.setVisibility(R.id.tvPrice, View.VISIBLE)
			holder.itemView.btnYuDing.setMultipleClick {
				val intent = Intent(mContext, SincerityInfoUI::class.java)
				mContext.startActivity(intent)
			}
		} else {
			holder.itemView.tvTotalPrice
					.setSizeText(bean.rentPrice + bean.rentPriceTypeText, "${bean.rentPriceTypeText}", R.dimen.size_12sp)
			// Every row of one adapter takes the same branch, so views hidden here never need to
			// be made visible again when rows are recycled.
			holder.setVisibility(R.id.tvPrice, View.GONE)
			holder.setVisibility(R.id.btnCall, View.GONE)
		}
		// An isCollect of 0 hides the tag, and any other value shows it.
		holder.itemView.tvCollectTag.visibility = if (bean.isCollect == 0) View.GONE else View.VISIBLE

		holder.setText(R.id.tvEstatePersonal, bean.followUserCompany + "-" + bean.followUserName)
		holder.setText(R.id.tvTitle, bean.title)
		// The two area names are joined by a full-width space.
		holder.setText(R.id.tvAddress, bean.areaName + "　" + bean.centerAreaName)

		when (bean.useType) {
			"5",
			"6",
			"7" -> holder.setText(R.id.tvDetail, bean.useTypeText + "　" + bean.houseArea + "㎡")
			else -> holder.setText(R.id.tvDetail, bean.useTypeText + "　" + bean.houseArea + "㎡　" + bean.curFloorNum + "层")
		}
		holder.setText(R.id.tvPrice, bean.unitPrice)
		// The listener is set again on every bind, so a recycled row opens the id of the bean it
		// now shows.
		holder.convertView.setMultipleClick {
			val intent = Intent(mContext, HouseDetailsUI::class.java)
			intent.putExtra(AppConfig.Id, bean.id)
			mContext.startActivity(intent)
		}
	}
}
