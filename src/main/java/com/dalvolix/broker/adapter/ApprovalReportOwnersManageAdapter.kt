/*
 * Binds one customer entry from an approval report into an item_approval_report_owner row. It
 * fills a numbered owner heading and five text fields from the same bean type the client adapter
 * uses.
 */
package com.dalvolix.broker.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import kotlinx.android.synthetic.main.item_approval_report_owner.view.*

class ApprovalReportOwnersManageAdapter :
    BaseAdapter<ApprovalDetailResult.Info19Bean.CustomerListBean>(R.layout.item_approval_report_owner) {


    override fun onConvert(viewHolder: BaseViewHolder?, data: ApprovalDetailResult.Info19Bean.CustomerListBean?) {
        // The number is the holder's position plus one, so the second row reads 业主2. The !! throws
        // if the holder is null.
        viewHolder?.itemView?.tvTitle?.text = "业主${viewHolder!!.position + 1}"
        // A null entry or null field shows as the text "null", because toString is called on the
        // nullable result.
        viewHolder?.itemView?.tvOwnerName?.text = data?.name.toString()
        viewHolder?.itemView?.tvOwnerIdentity?.text = data?.identitys.toString()
        viewHolder?.itemView?.tvOwnerRegion?.text = data?.area.toString()
        viewHolder?.itemView?.tvIdCardNum?.text = data?.idCard.toString()
        viewHolder?.itemView?.tvClientPhone?.text=data?.phone.toString()
    }
}
