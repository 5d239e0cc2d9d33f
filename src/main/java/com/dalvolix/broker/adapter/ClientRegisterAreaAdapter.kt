/*
 * Lists areas as text tags in a recycler view and can return the codes of all listed areas as one
 * comma-separated string.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.estate.bean.AreaBean

class ClientRegisterAreaAdapter(mContext : Context) : BaseRecyclerAdapter<AreaBean.Area>(mContext) {

    var areasIds : String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view= LayoutInflater.from(mContext).inflate(R.layout.item_client_register_tag,parent,false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: AreaBean.Area) {
        holder.setText(R.id.tag_tv,bean.name)
    }

    //获取门店商圈 codes
    fun getStoreCircleIds():String{
        // A comma goes before every code, so codes A and B build ",A,B" and cutting the first
        // character leaves "A,B"; an empty or null list returns "".
        var ids=""
        datas?.forEach {
            ids=ids+","+it.code
        }
        if (ids.isNotEmpty()){
            ids=ids.substring(1)
        }
        return ids
    }
}
