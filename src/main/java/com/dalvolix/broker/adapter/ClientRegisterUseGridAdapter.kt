/*
 * Shows filter options as toggle items whose checked state lives on each bean; a tap flips that
 * flag and getSelectData later joins the values of the checked beans.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.FilterBean

/**
 * 客户配置默认筛选条件 adapter
 */
class ClientRegisterUseGridAdapter(mContext : Context,beans: MutableList<FilterBean.Filter>?) :
        BaseRecyclerAdapter<FilterBean.Filter>(mContext,beans) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view= LayoutInflater.from(mContext)
                .inflate(R.layout.item_client_register_use_grid, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: FilterBean.Filter) {
        holder.setText(R.id.tag_tv,bean.name)

        //被选中时 设置selected为true
        mContext.let {
            // Set on every bind so a recycled view shows this bean's state, not that of the bean
            // it held before.
            holder.convertView.isSelected = bean.isCheck
        }

        //点击回调
        holder.convertView.setMultipleClick {
            bean.isCheck = !bean.isCheck
            // Rebinds every row so the flipped flag shows at once.
            notifyDataSetChanged()
        }
    }


    /**
     * Joins the values of checked items only: with values 1, 2, 3 and the first and third checked
     * the result is "1,3"; nothing checked gives "".
     */
    fun getSelectData() :String{
        var data = ""
        datas?.forEach {
            if (it.isCheck){
                data = data + "," +it.value
            }
        }

        if (data.isNotEmpty()){
            data = data.substring(1)
        }

        return data
    }
}
