/*
 * Binds one follow-up record row: the content and follow-up method get fixed prefixed labels,
 * while the date and creator name are shown as they are.
 */
package com.dalvolix.broker.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.RealEstateCustomerFollowRecord
import kotlinx.android.synthetic.main.item_real_estate_customer_follow_record.view.*

class RealEstateCustomerFollowRecordAdapter():BaseAdapter<RealEstateCustomerFollowRecord>(R.layout.item_real_estate_customer_follow_record) {

    override fun onConvert(viewHolder: BaseViewHolder, data: RealEstateCustomerFollowRecord) {
        viewHolder.itemView.apply {

            tvFollowUpContent.text="跟进内容：${data.contents}"
            // followType is inserted into the template as it is, so if it is null the label reads
            // the text null.
            tvFollowUpType.text="跟进方式：${data.followType}"

            tvDate.text=data.createDate
            tvName.text=data.createUserName

        }
    }
}
