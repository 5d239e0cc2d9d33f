/*
 * Runs a picture grid where type-0 items show a fixed snap icon and type-1 items show a picture
 * with a delete button. Both types use the same five-column stepped margin as PicAdapter. Tapping
 * delete removes the item from the adapter first and then reports its index to the optional
 * OnItemDelChangeListener.
 */
package com.dalvolix.broker.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseMultiItemTypeAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.utils.PicLoaderHelper

/**
 * Item type 0 inflates item_pic_snap and type 1 inflates item_pic_delete; the arrays are matched
 * by index.
 */
class PicAndDelAdapter(dataList: MutableList<PicAndDel>?) : BaseMultiItemTypeAdapter<PicAndDel>(dataList, intArrayOf(0, 1), intArrayOf(R.layout.item_pic_snap, R.layout.item_pic_delete)) {
    private var onItemDelChange: OnItemDelChangeListener? = null
    /**
     * Same spacing as PicAdapter: the leftover width after four 58dp items, split into fifths and
     * then quarters.
     */
    private val perItemMargin = ((ScreenUtils.getScreenWidth() - 58 * ScreenUtils.getScreenDensity() * 4) / 5 / 4).toInt()

    override fun onConvert(viewHolder: BaseViewHolder?, data: PicAndDel?) {
        // Any other view type, or a null holder, binds nothing.
        when(viewHolder?.itemViewType){
            0->{
                viewHolder.itemView.findViewById<ImageView>(R.id.ivSnaps).setImageResource(R.mipmap.ic_snaps)
                val params = viewHolder.itemView.findViewById<ImageView>(R.id.ivSnaps).layoutParams as FrameLayout.LayoutParams
                params.marginStart = viewHolder.layoutPosition % 5 * perItemMargin
            }

            1->{
                val iv = viewHolder.itemView.findViewById<ImageView>(R.id.ivPic)

                // A picture with no path falls back to its picFile, so one item can come from
                // either a stored path or a local file.
                if(data?.picPath==null){
                    PicLoaderHelper.loadPic(
                        mContext,
                        data?.picFile,
                        iv
                    )
                }else{
                    PicLoaderHelper.loadPic(
                        mContext,
                        data?.picPath,
                        iv
                    )
                }


                // The margin goes on the mask container rather than the image, so the delete
                // button shifts together with the picture.
                val flMask=viewHolder.itemView.findViewById<FrameLayout>(R.id.flMask)
                val params = flMask.layoutParams as FrameLayout.LayoutParams
                params.marginStart = viewHolder.layoutPosition % 5 * perItemMargin

                viewHolder.itemView.findViewById<ImageView>(R.id.ivDelete).setMultipleClick {
                    // The position is read when tapped, not when bound, because earlier removals
                    // shift rows without rebinding this click handler.
                    val pos=viewHolder.adapterPosition
                    remove(pos)
                    // Listeners get the index the item had before removal; by then the list
                    // already holds the following item at that index.
                    onItemDelChange?.onItemDelChange(pos)
                }
            }
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnItemDelChangeListener(onItemDelChange: OnItemDelChangeListener) {
        this.onItemDelChange = onItemDelChange
    }

    interface OnItemDelChangeListener{
        fun onItemDelChange(position:Int)
    }
}
