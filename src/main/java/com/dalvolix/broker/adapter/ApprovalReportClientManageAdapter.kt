/*
 * Binds one customer entry from an approval report into an item_approval_report_client row. It
 * fills a numbered heading and five text fields with the entry's name, identity, area, ID card
 * number and phone.
 */
package com.dalvolix.broker.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import kotlinx.android.synthetic.main.item_approval_report_client.view.*

class ApprovalReportClientManageAdapter :
    BaseAdapter<ApprovalDetailResult.Info19Bean.CustomerListBean>(R.layout.item_approval_report_client) {


    override fun onConvert(viewHolder: BaseViewHolder?, data: ApprovalDetailResult.Info19Bean.CustomerListBean?) {

        // The number is the holder's position plus one, so the first row reads 客戶1. The !! throws
        // if the holder is null.
        viewHolder?.itemView?.tvTitle?.text = "客戶${viewHolder!!.position + 1}"
        // Calling toString after a safe call turns a null entry or null field into the text "null"
        // rather than an empty field. The same holds for the lines below.
        viewHolder?.itemView?.tvClientName?.text = data?.name.toString()
        viewHolder?.itemView?.tvClientIdentity?.text = data?.identitys.toString()
        viewHolder?.itemView?.tvClientRegion?.text = data?.area.toString()
        viewHolder?.itemView?.tvIdCardNum?.text = data?.idCard.toString()
        viewHolder?.itemView?.tvClientPhone?.text=data?.phone.toString()

    }
}
