/*
 * Lists a guest's follow-up log entries, one row per FollowLog showing its creation time and a
 * body made of its title and detail; the base adapter is given no initial list and the supplied
 * empty view.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.estate.bean.GuestDetailsBean

class GuestFollowAdapter(mContext: Context,emptyView:View) :BaseRecyclerAdapter<GuestDetailsBean.FollowLog>(mContext,null,emptyView){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_guest_follow,parent,false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: GuestDetailsBean.FollowLog) {
        holder.setText(R.id.tvTime,bean.creationTime)
        holder.setText(R.id.tvContent,bean.title+"\n"+bean.detail)
    }
}
