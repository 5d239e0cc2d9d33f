/*
 * Binds new-house guest records into rows showing customer name, property title, a readable status
 * and arrangement time. Tapping a row opens GuestDetailsUI for that guest.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.Status
import com.dalvolix.broker.estate.bean.NewHouseGuestBean
import com.dalvolix.broker.estate.ui.GuestDetailsUI

class GuestListAdapter(mContext: Context):BaseRecyclerAdapter<NewHouseGuestBean.NewHouseGuest>(mContext) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_estate_guest,parent,false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: NewHouseGuestBean.NewHouseGuest) {
        holder.setText(R.id.tvName,bean.customerName)
        holder.setText(R.id.tvUnderEstate,bean.houseTitle)
        // status is turned into a string before the lookup because Status.newHouseGuestStatus
        // takes its key as text.
        holder.setText(R.id.tvStatus,Status.newHouseGuestStatus(bean.status.toString()))
        holder.setText(R.id.tvTime,bean.arrangementTime)
        holder.convertView.setMultipleClick {
            val  intent =Intent(mContext,GuestDetailsUI::class.java)
            // The guest id travels under the AppConfig.Id key, so the receiving screen has to read
            // it with that same key.
            intent.putExtra(AppConfig.Id,bean.id)
            mContext.startActivity(intent)
        }
    }
}
