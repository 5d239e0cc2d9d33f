/*
 * Lists post-key companies as single-select rows. The tapped entry becomes selectData, is
 * highlighted by equality after a full rebind, and is passed straight to the owner's callback.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.PostKeyTypeBean

class PostKeySingleSelectAdapter(context: Context,beans: List<PostKeyTypeBean.PostKey>?, val onClick: (bean : PostKeyTypeBean.PostKey) -> (Unit)) : BaseRecyclerAdapter<PostKeyTypeBean.PostKey>(context, beans) {

    var selectData : PostKeyTypeBean.PostKey? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dialog_single_select, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: PostKeyTypeBean.PostKey) {
        // Selection is matched with PostKeyTypeBean.PostKey equality, so at most one row lights up
        // unless beans compare equal.
        holder.convertView.isSelected = selectData == bean
        holder.setText(
            R.id.tvOption,
            bean.companyName
        )
        holder.convertView.setMultipleClick {
            selectData = bean
            // Unlike the other popup adapters, the callback gets the bean itself and fires on
            // every tap, including a repeat tap on the selected row.
            onClick(bean)
            this.notifyDataSetChanged()
        }
    }
}
