/*
 * Binds brokerage records into item_brokerage_list rows. The title, customer name and contract
 * time are set as plain text, and the commission and the transaction reward go through
 * setColorText with the c_ff801a color resource.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.estate.bean.BrokerageBean
import com.dalvolix.broker.estate.extends_.setColorText

class BrokerageListAdapter(mContext: Context) : BaseRecyclerAdapter<BrokerageBean.Brokerage>(mContext) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_brokerage_list, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: BrokerageBean.Brokerage) {
        holder.setText(R.id.tvTitle, bean.houseTitle)
        holder.setText(R.id.tvUsername, bean.customerName)
        val tvBrokerage = holder.getView(R.id.tvBrokerage) as TextView
        val tvAward = holder.getView(R.id.tvAward) as TextView
        // Each amount gets a 元 suffix after its label, so a personalCommission of 500 is shown as
        // 500元.
        tvBrokerage.setColorText("佣金：", "${bean.personalCommission}元",R.color.c_ff801a)
        tvAward.setColorText("成交奖励：", "${bean.transactionReward}元",R.color.c_ff801a)
        holder.setText(R.id.tvTime, bean.contractTime)
    }
}
