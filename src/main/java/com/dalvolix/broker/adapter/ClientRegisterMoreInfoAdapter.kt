/*
 * Turns a map of filters into text tags: resetData stores the map, copies its non-null values into
 * a new list and hands that list to the base adapter to show.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.estate.bean.FilterBean

class ClientRegisterMoreInfoAdapter(mContext : Context) :
        BaseRecyclerAdapter<FilterBean.Filter>(mContext) {

    var map : HashMap<String, FilterBean.Filter>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view= LayoutInflater.from(mContext)
                .inflate(R.layout.item_client_register_tag,parent,false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: FilterBean.Filter) {
        holder.setText(R.id.tag_tv,bean.name)
    }

    fun resetData(map: HashMap<String, FilterBean.Filter>?){
        this.map = map
        val list = ArrayList<FilterBean.Filter>()
        // Tag order follows HashMap iteration, not the order entries were put in; a null map still
        // resets the adapter, to an empty list.
        map?.forEach{ _,v ->
            if (v != null) {
                list.add(v)
            }
        }
        resetNotify(list)
    }
}
