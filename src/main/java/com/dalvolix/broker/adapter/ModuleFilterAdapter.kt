/*
 * Binds approval handle types as text rows in a filter list. A checked item gets a white
 * background and dark blue text; any other item gets a transparent background and dark gray text.
 */
package com.dalvolix.broker.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.melvovel.utils.getColorById
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.ApprovalHandleType

class ModuleFilterAdapter : BaseAdapter<ApprovalHandleType>(R.layout.item_simple_text) {

    override fun onConvert(viewHolder: BaseViewHolder, data: ApprovalHandleType?) {
        viewHolder.itemView.run {
            findViewById<TextView>(R.id.tvTitle).text = data?.name
            // Null data or an unchecked item falls to the else branch. Both branches set the
            // background and the text colour, so recycled rows drop their previous look.
            if (data?.isChecked == true) {
                setBackgroundColor(Color.WHITE)
                findViewById<TextView>(R.id.tvTitle).setTextColor(mContext.getColorById(R.color.dark_blue))
            } else {
                setBackgroundColor(Color.TRANSPARENT)
                findViewById<TextView>(R.id.tvTitle).setTextColor(mContext.getColorById(R.color.dark_gray))
            }
        }
    }
}
