/*
 * Lists approval handling types, each name with a check icon at its end, and reports which ones
 * are checked. One query returns a single checked entry or null, and the other joins every checked
 * name with commas.
 */
package com.dalvolix.broker.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.ApprovalHandleType
import kotlinx.android.synthetic.main.item_approval_handle_type.view.*

class ApprovalHandleTypeAdapter : BaseAdapter<ApprovalHandleType>(R.layout.item_approval_handle_type) {

    override fun onConvert(viewHolder: BaseViewHolder, data: ApprovalHandleType) {
        viewHolder.itemView.tvTypeName.text = data.name
        // The icon sits in the end slot, and 0 clears the other three drawable positions.
        viewHolder.itemView.tvTypeName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (data.isChecked) R.mipmap.ic_dialog_check_selected else R.mipmap.ic_dialog_check_normal, 0)
    }

    // The whole list is scanned without stopping, so when several items are checked the last one
    // wins.
    fun getCheckedApprovalHandleTypeItem(): ApprovalHandleType? {
        var approvalHandleType: ApprovalHandleType? = null
        data.forEach {
            if (it.isChecked) {
                approvalHandleType = it
            }
        }
        return approvalHandleType
    }

    fun getCheckedApprovalHandleTypeString(): String {
        var approvalHandleTypeString = ""
        data.filter { it.isChecked }.forEach {
            approvalHandleTypeString += "," + it.name
        }
        if (approvalHandleTypeString.isNotEmpty()) {
            // Drops the leading comma: checked "A" and "B" build ",A,B", returned as "A,B"; with
            // nothing checked "" is returned.
            approvalHandleTypeString = approvalHandleTypeString.substring(1)
        }
        return approvalHandleTypeString
    }

}
