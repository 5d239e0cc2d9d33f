/*
 * Renders searched users as tappable rows showing avatar and real name. A tap is forwarded to the
 * listener registered through setOnItemCheckedChange, which decides what the tap means. Until a
 * listener is set, taps do nothing.
 */
package com.dalvolix.broker.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.SearchUserResult
import com.dalvolix.broker.utils.PicLoaderHelper

class ApplicantAdapter : BaseAdapter<SearchUserResult>(R.layout.item_applicant) {

    private var mOnItemCheckedChangeListener: OnItemCheckedChangeListener? = null

    /**
     * Selection mode flag, true by default and replaced by setSelectMode.
     */
    private var isMulti = true

    override fun onConvert(viewHolder: BaseViewHolder?, data: SearchUserResult?) {
        // The click handler is set again on every bind, so a recycled row reports the item
        // currently bound to it.
        viewHolder?.itemView?.setMultipleClick {
            // The item is asserted non-null here, so a tap on a row bound to null would throw.
            mOnItemCheckedChangeListener?.onItemCheckedChange(data!!)
        }

        PicLoaderHelper.loadPic(mContext, data?.headIcon, viewHolder?.itemView?.findViewById<ImageView>(R.id.ivLinkmanAvatar))
        viewHolder?.itemView?.findViewById<TextView>(R.id.tvContactName)?.text = data?.realName
    }

    interface OnLetterPositionCallback {
        fun callback(position: Int)
    }

    interface OnItemCheckedChangeListener{
        fun onItemCheckedChange(data: SearchUserResult)
    }

    fun setOnItemCheckedChange(itemCheckedChangeListener: OnItemCheckedChangeListener){
        mOnItemCheckedChangeListener = itemCheckedChangeListener
    }

    fun setSelectMode(isMulti: Boolean){
        this.isMulti = isMulti
    }

}
