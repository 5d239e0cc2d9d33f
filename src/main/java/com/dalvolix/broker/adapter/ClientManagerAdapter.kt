/*
 * Binds client records into item_client_manager rows and opens ClientDetailsUI when a row is
 * tapped. The type string chooses the wording of the headline and is passed on to the details
 * screen, and unit is appended to the price range. Each row holds a nested tag list that is set up
 * once per recycled view and refilled from the bean on every bind.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayoutManager
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultGridDecoration
import com.dalvolix.broker.estate.bean.ClientBean
import com.dalvolix.broker.estate.extends_.setColorText
import com.dalvolix.broker.estate.ui.ClientDetailsUI
import com.dalvolix.broker.utils.DisplayUtil

class ClientManagerAdapter(mContext: Context, var type: String, var unit: String)
    : BaseRecyclerAdapter<ClientBean.Client>(mContext) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        return RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_client_manager, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: ClientBean.Client) {
        val recyclerView = holder.getView(R.id.recyclerView) as RecyclerView
        // Example: with type "1", areas 80 and 120, prices 100 and 200 and unit 万, the middle of
        // the headline reads 求购 80-120㎡ 100-200万, and any other type gives 求租.
        holder.setText(R.id.tvTitle, "${bean.guestName} ${if (type == "1") "求购" else "求租"} ${bean.minArea}-${bean.maxArea}㎡ ${bean.minPrice}-${bean.maxPrice}$unit ${bean.userTypeName}")
        val tvArea = holder.getView(R.id.tvArea) as TextView
        tvArea.setColorText("区域：", bean.areaName, R.color.c_252525)
        val tvTradingArea = holder.getView(R.id.tvTradingArea) as TextView
        tvTradingArea.setColorText("商圈：", bean.centerAreaName, R.color.c_252525)
        val tvIntentionEstate = holder.getView(R.id.tvIntentionEstate) as TextView
        tvIntentionEstate.setColorText("意向楼盘：", bean.buildingName, R.color.c_c8000b)

        if (bean.getMoreFilterStr().size > 0) {
            recyclerView.visibility = View.VISIBLE
            var adapter = recyclerView.adapter as ClientItemTagAdapter?
            if (adapter == null) {
                recyclerView.layoutManager = FlexboxLayoutManager(mContext)
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.addItemDecoration(DefaultGridDecoration(mContext).setDivider(DisplayUtil.dp2px(mContext, 5f), DisplayUtil.dp2px(mContext, 11f)))
                adapter = ClientItemTagAdapter(mContext)
                recyclerView.adapter = adapter
            }
            adapter.resetNotify(bean.getMoreFilterStr())
        } else {
            // The list is hidden when the bean has no tags, and its adapter stays attached for
            // reuse.
            recyclerView.visibility = View.GONE
        }
        holder.convertView.setMultipleClick {
            // The bean id and this adapter's type are sent as extras, so the details screen gets
            // the same type that chose the headline wording.
            mContext.startActivity(Intent(mContext, ClientDetailsUI::class.java).putExtra(AppConfig.Id, bean.id).putExtra(AppConfig.Type, type))
        }
    }
}
