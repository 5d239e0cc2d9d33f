/*
 * Shows a three-column grid of picture cells. Items with view type 0 are an add-picture tile, and
 * items with view type 1 are a loaded picture with a delete button. The constructor works out one
 * margin from the screen width. Each bind then shifts a cell by its column (position modulo 3)
 * times that margin. Tapping delete removes the item and then calls the listener set through
 * setOnItemDelChangeListener.
 */
package com.dalvolix.broker.adapter

import android.widget.FrameLayout
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseMultiItemTypeAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.utils.PicLoaderHelper
import kotlinx.android.synthetic.main.item_pic_add_circle.view.ivSnaps
import kotlinx.android.synthetic.main.item_pic_delete_circle.view.flMask
import kotlinx.android.synthetic.main.item_pic_delete_circle.view.ivDelete
import kotlinx.android.synthetic.main.item_pic_delete_circle.view.ivPic

// View type 0 is the "add picture" cell, view type 1 a picture with a delete button
class PublishCircleAdapter(dataList: List<PicAndDel>?) :
        BaseMultiItemTypeAdapter<PicAndDel>(dataList, intArrayOf(0, 1), intArrayOf(R.layout.item_pic_add_circle, R.layout.item_pic_delete_circle)) {

    private var perItemMargin: Int = 0
    private var onItemDelChange: OnItemDelChangeListener? = null

    init {
        // Screen width minus 332 density-scaled units, divided by three; for example, a 1080 px
        // width at density 3 gives (1080 - 996) / 3 = 28.
        val perItemWidth=(ScreenUtils.getScreenWidth() - 332 * ScreenUtils.getScreenDensity()) / 3

        // Half of that, truncated to Int: 14 in the example, so columns 0, 1 and 2 get start
        // margins 0, 14 and 28.
        perItemMargin= (perItemWidth/2).toInt()
    }

    override fun onConvert(viewHolder: BaseViewHolder?, data: PicAndDel?) {
        when (viewHolder?.itemViewType) {
            1 ->{
                PicLoaderHelper.loadPic(
                        mContext,
                        data?.picFile,
                        viewHolder!!.itemView.ivPic
                )

                (viewHolder.itemView.flMask.layoutParams as FrameLayout.LayoutParams).marginStart = (viewHolder.layoutPosition % 3) * perItemMargin

                viewHolder.itemView.ivDelete.setMultipleClick {
                    // The position is read when the tap happens, so the item's current index is
                    // removed even after earlier deletions shifted rows; the listener then runs on
                    // the shortened list.
                    remove(viewHolder.adapterPosition)
                    onItemDelChange?.onItemDelChange()
                }
            }
            0 ->{
                viewHolder!!.itemView.ivSnaps.setImageResource(R.mipmap.ic_add_pic_gray)

                (viewHolder.itemView.ivSnaps.layoutParams as FrameLayout.LayoutParams).marginStart = (viewHolder.layoutPosition % 3) * perItemMargin
            }
        }
    }

    fun setOnItemDelChangeListener(onItemDelChange: OnItemDelChangeListener) {
        this.onItemDelChange = onItemDelChange
    }


    interface OnItemDelChangeListener {
        fun onItemDelChange()
    }
}
