/*
 * Shows image paths or URLs in a five-per-row picture grid through PicLoaderHelper and shifts each
 * picture's start margin by its column, so the gaps grow from the first column to the last.
 */
package com.dalvolix.broker.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.utils.PicLoaderHelper

class PicAdapter : BaseAdapter<String>(R.layout.item_pic) {

    /**
     * Screen width minus four 58dp widths, divided by 5 and then 4, in float math then truncated;
     * e.g. 1080 px at density 3 gives (1080 − 696) / 5 / 4 = 19.2, so 19 px.
     */
    private val perItemMargin = ((ScreenUtils.getScreenWidth() - 58 * ScreenUtils.getScreenDensity() * 4) / 5 / 4).toInt()

    override fun onConvert(viewHolder: BaseViewHolder?, data: String?) {
        val iv = viewHolder?.itemView?.findViewById<ImageView>(R.id.ivPic)
        PicLoaderHelper.loadPic(mContext, data, iv)

        val params = viewHolder?.itemView?.findViewById<ImageView>(R.id.ivPic)?.layoutParams as FrameLayout.LayoutParams
        // Column index is layoutPosition % 5, so position 7 lands in column 2 and gets 2 × 19 = 38
        // px; column 0 always gets no margin.
        params.marginStart = viewHolder.layoutPosition % 5 * perItemMargin
    }
}
