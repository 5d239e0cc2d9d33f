/*
 * Binds one customer order card. It fills labels for code, date, follow-up user, business and
 * customer name, sets a status label whose text and colour come from the status code, and loads a
 * cover image from the follow-up user's head icon. Three action buttons show only when their
 * matching flag equals 1. The record button and the whole card are clickable on every bind. Each
 * click passes the row's current adapter position to the one OnViewClickListener; until
 * setOnViewClickListener is called it is null, so clicks do nothing.
 */
package com.dalvolix.broker.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.RealEstateCustomer
import com.dalvolix.broker.utils.PicLoaderHelper
import kotlinx.android.synthetic.main.item_real_estate_customer.view.*

class RealEstateCustomerAdapter() :
    BaseAdapter<RealEstateCustomer>(R.layout.item_real_estate_customer) {

    private var onViewClickListener: OnViewClickListener? = null

    override fun onConvert(viewHolder: BaseViewHolder, data: RealEstateCustomer) {
        viewHolder.itemView.apply {
            tvOrderNum.text = "单号：${data.code}"
            tvDate.text=data.createDate
            tvMerchandiser.text = "跟单员：${data.traceUserName}"
            tvBusiness.text = "业务：${data.businessName}"
            tvCustomerName.text =  "客户：${data.customerName}"

            val statusStr:String
            val statusColor:Int
            // Status 20 shows the completed label and 10 the in-progress label; any other value,
            // unknown codes included, falls through to the cancelled label.
            when (data.status) {
                20 -> {
                    statusStr = "已完成"
                    statusColor= ContextCompat.getColor(mContext,R.color.c_12d2d0)
                }
                10 -> {
                    statusStr = "跟进中"
                    statusColor= ContextCompat.getColor(mContext,R.color.dark_blue)
                }

                else -> {
                    statusStr = "已取消"
                    statusColor= ContextCompat.getColor(mContext,R.color.c_d0d0d0)
                }
            }
            tvStatus.text = statusStr
            tvStatus.setTextColor(statusColor)



            // Any isFollow value other than 1, such as 0 or 2, sets GONE, so the button takes no
            // space; its click handler is still attached but a hidden view cannot be tapped.
            tvWriteFollowUp.visibility=if (data.isFollow==1) View.VISIBLE else View.GONE
            tvWriteFollowUp.setMultipleClick {
                // The position is read at click time, not at bind, so it tracks inserts or
                // removals made since the row was bound.
                onViewClickListener?.onWriteFollowUpClick(viewHolder.adapterPosition)
            }

            tvStateChange.visibility=if (data.isEdit==1) View.VISIBLE else View.GONE
            tvStateChange.setMultipleClick {
                onViewClickListener?.onStateChangeClick(viewHolder.adapterPosition)
            }

            tvReview.visibility=if (data.isComment==1) View.VISIBLE else View.GONE
            tvReview.setMultipleClick {
                onViewClickListener?.onReviewClick(viewHolder.adapterPosition)
            }

            tvCheckRecord.setMultipleClick {
                onViewClickListener?.onCheckRecordClick(viewHolder.adapterPosition)
            }


            PicLoaderHelper.loadPic(mContext, data.traceHeadIcon, ivCover)

            // Set on the item view itself, so a tap anywhere outside the child buttons reports
            // onItemClick.
            setMultipleClick {
                onViewClickListener?.onItemClick(viewHolder.adapterPosition)
            }
        }
    }

    fun setOnViewClickListener(onViewClickListener: OnViewClickListener) {
        this.onViewClickListener = onViewClickListener
    }

    // Callbacks receive adapter positions rather than data objects, so the host looks the item up
    // in its own list.
    interface OnViewClickListener{
        fun onItemClick(position: Int)
        fun onWriteFollowUpClick(position: Int)
        fun onStateChangeClick(position: Int)
        fun onReviewClick(position: Int)
        fun onCheckRecordClick(position: Int)

    }
}
