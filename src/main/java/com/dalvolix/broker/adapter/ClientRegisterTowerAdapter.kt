/*
 * Lists towers as text tags and can return the ids of all listed towers as one comma-separated
 * string.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.estate.bean.TowerBean

class ClientRegisterTowerAdapter(mContext : Context) :
    BaseRecyclerAdapter<TowerBean.Tower>(mContext) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view= LayoutInflater.from(mContext)
            .inflate(R.layout.item_client_register_tag,parent,false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: TowerBean.Tower) {
        holder.setText(R.id.tag_tv,bean.name)
    }

    //获取楼盘id
    fun getIds():String{
        // A comma goes before every id, so ids 5 and 8 build ",5,8", then the first character is
        // cut to leave "5,8"; no data leaves "".
        var ids=""
        datas?.forEach {
            ids=ids+","+it.id
        }
        if (ids.isNotEmpty()){
            ids=ids.substring(1)
        }
        return ids
    }
}
