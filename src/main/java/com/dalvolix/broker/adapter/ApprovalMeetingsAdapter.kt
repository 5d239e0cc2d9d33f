/*
 * Shows meeting participants in a RecyclerView with a name and a delete button per row. Pressing
 * delete passes the row position to the caller's click lambda, which owns removal. Rows are
 * inflated from item_approval_meetings without attaching to the parent.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.CompanyContact

class ApprovalMeetingsAdapter(mContext: Context, val click: (Int) -> Unit) : BaseRecyclerAdapter<CompanyContact>(mContext, null) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view: View = LayoutInflater.from(mContext).inflate(
                R.layout.item_approval_meetings, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = getItem(position)
        holder.setText(R.id.tvName, item!!.name)

        var btnDel = holder.itemView.findViewById<ImageView>(R.id.btnDel)
        btnDel.setMultipleClick {
            // The position is the one captured at this bind, and it reflects later list changes
            // only after the row is bound again.
            click(position)
        }
    }
}
