/*
 * Holds up to five chosen towers as rows that can be deleted. addNotify refuses additions once
 * five rows exist, ignores null input and duplicate ids, and otherwise defers to the base adapter.
 * Deleting a row removes its tower from the backing list and redraws the whole list.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.estate.bean.TowerBean
import com.dalvolix.broker.estate.extends_.showToast

class IntentTowerAdapter(mContext: Context, beans: MutableList<TowerBean.Tower>? = null) : BaseRecyclerAdapter<TowerBean.Tower>(mContext, beans) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_intent_tower_select, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: TowerBean.Tower) {
        holder.setText(R.id.tvName, bean.name)
        holder.setMultipleClick(R.id.ivDelete) {
            getDatas()!!.remove(bean)
            notifyDataSetChanged()
        }
    }

    override fun addNotify(addBean: TowerBean.Tower?) {
        // The cap is checked before the null check, so a null add still shows the toast when five
        // rows exist.
        if (itemCount == 5){
            showToast(mContext,"最多选择5个")
            return
        }
        if (addBean == null) return
        getDatas()?.forEach {
            // Returns from addNotify itself, not only from the lambda, so a matching id skips the
            // add entirely.
            if (it.id == addBean.id) return
        }
        super.addNotify(addBean)
    }

}
