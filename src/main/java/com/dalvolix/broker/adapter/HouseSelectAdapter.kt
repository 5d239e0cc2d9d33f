/*
 * Binds houses into selectable rows, showing sale or rent pricing depending on saleType, and marks
 * a row as selected when its id matches an entry in selectHouse. Rows already selected ignore
 * taps, and other rows hand their house to selectClick. The click path never notifies the adapter,
 * so whoever owns selectHouse must refresh the adapter for the new selection to show.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.HouseBean
import com.dalvolix.broker.utils.GlideUtil

class HouseSelectAdapter(mContext: Context, val saleType: String,
                         private val selectHouse: MutableList<HouseBean.House>,
                         private val selectClick: (house: HouseBean.House) -> Unit) : BaseRecyclerAdapter<HouseBean.House>(mContext) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_house_select, parent, false)
        return RecyclerHolder(view)
    }

    /**
     * Matches by id rather than by object identity, so a fresh copy of an already chosen house
     * still shows as selected; each bind scans the whole of selectHouse.
     */
    private fun isSelect(bean: HouseBean.House): Boolean {
        selectHouse.forEach { house ->
            if (house.id == bean.id) {
                return true
            }
        }
        return false
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: HouseBean.House) {
        holder.convertView.isSelected = isSelect(bean)

        GlideUtil.loadOss(mContext, bean.logo, holder.getView<ImageView>(R.id.ivIcon))
        // Only the exact string "1" takes the sale branch; any other saleType, including an empty
        // one, shows rent price and hides the per-square-metre unit price.
        if ("1" == saleType) {
            holder.setText(R.id.tvPrice, bean.totalPrice.toString())
            holder.setText(R.id.tvPriceUnit, "万元")
            holder.setVisibility(R.id.tvUnitPrice, View.VISIBLE)
        } else {
            holder.setText(R.id.tvPrice, bean.rentPrice.toString())
            holder.setText(R.id.tvPriceUnit, bean.rentPriceTypeText.toString())
            holder.setVisibility(R.id.tvUnitPrice, View.GONE)
        }

        holder.setText(R.id.tvEstatePersonal, "${bean.followUserCompany}-${bean.followUserName}")

        holder.setText(R.id.tvTitle, bean.title)
        holder.setText(R.id.tvLabel, "${bean.areaName}　${bean.centerAreaName}")

        // use types 5, 6 and 7 show no floor number
        when (bean.useType) {
            "5", "6", "7"->holder.setText(R.id.tvSquare, "${bean.useTypeText}　${bean.houseArea}㎡")
            else->holder.setText(R.id.tvSquare, "${bean.useTypeText}　${bean.houseArea}㎡　${bean.curFloorNum}层")
        }
        // Set on every bind, but visible only in the sale branch because the rent branch hides
        // this view.
        holder.setText(R.id.tvUnitPrice, "${bean.unitPrice}元/㎡")

        // Selection is read from the view when the tap happens, so a row bound as selected stays
        // inert until it is rebound.
        holder.convertView.setMultipleClick {
            if (holder.convertView.isSelected) return@setMultipleClick
            selectClick(bean)
        }
    }

}
