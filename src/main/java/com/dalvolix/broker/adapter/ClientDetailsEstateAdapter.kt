/*
 * Lists a client's estates in numbered rows, one IdName per row, and shows only its name.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.estate.bean.ClientBean
import com.dalvolix.broker.estate.extends_.setColorText

class ClientDetailsEstateAdapter(mContext: Context) : BaseRecyclerAdapter<ClientBean.IdName>(mContext) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder =
            RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_client_details_estate, parent, false))

    override fun onBindViewHolder(holder: RecyclerHolder, bean: ClientBean.IdName) {
        val tvId = holder.getView(R.id.tvEstate) as TextView
        // The number is the holder's adapter position plus one, so the first row reads 楼盘1: with
        // the name after a full-width space, and it changes only when the row is bound again.
        tvId.setColorText(String.format("楼盘%s:", holder.adapterPosition + 1), "　${bean.name}", R.color.c_252525)
    }
}
