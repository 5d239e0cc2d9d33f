/*
 * Shows a five-column grid of approvers with two row kinds: view type 0 is an add button, and type
 * 1 is an approver with avatar, name and an optional delete icon. Each cell is shifted right by a
 * margin that grows with its column. Tapping delete removes the item, tells the registered
 * listener, and then resizes the RecyclerView through initLayoutHeightChange. That method sets the
 * height to whole rows of 59dp.
 */
package com.dalvolix.broker.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseMultiItemTypeAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.ApproverAndDel
import com.dalvolix.broker.utils.PicLoaderHelper
import kotlinx.android.synthetic.main.item_approver_pic_delete.view.*
import kotlinx.android.synthetic.main.item_pic_add.view.*

/**
 * @description 审批添加人员 Adapter
 **/
class ApproverAdapter(dataList: List<ApproverAndDel>?) : BaseMultiItemTypeAdapter<ApproverAndDel>(
    dataList,
    intArrayOf(0, 1),
    intArrayOf(R.layout.item_pic_add, R.layout.item_approver_pic_delete)
) {

    private var onItemDelChange: OnItemDelChangeListener? = null
    // The pixels left after 232dp are split five ways, then quartered. For example, at 1080px wide
    // and density 3 this is (1080 - 696) / 5 / 4 = 19.2, truncated to 19px.
    private var perItemMargin = ((ScreenUtils.getScreenWidth() - 232 * ScreenUtils.getScreenDensity()) / 5 / 4).toInt()//每列递增的左边距（px）

    override fun onConvert(viewHolder: BaseViewHolder?, data: ApproverAndDel?) {

        when (viewHolder?.itemViewType) {
            0 -> {
                viewHolder.itemView.ivAdd.setImageResource(R.mipmap.ic_receiver_add)
                (viewHolder.itemView.ivAdd.layoutParams as FrameLayout.LayoutParams).marginStart =
                    viewHolder.layoutPosition % 5 * perItemMargin
            }
            1 -> {
                //图片
                PicLoaderHelper.loadPic(mContext, data?.oAReceiver?.avatar, viewHolder.itemView?.ivPic)
                //名字
                viewHolder.itemView.tvName.text = data?.oAReceiver?.name
                //布局（左距）
                (viewHolder.itemView.flMask.layoutParams as LinearLayout.LayoutParams).marginStart =
                    viewHolder.layoutPosition % 5 * perItemMargin
                //删除
                viewHolder.itemView.ivDelete.visibility = if (data?.isShowDel == true) View.VISIBLE else View.INVISIBLE
                viewHolder.itemView.ivDelete.setMultipleClick {
                    // The position is read when the tap happens rather than at bind time, so it
                    // stays correct after earlier rows were removed.
                    val adapterPosition = viewHolder.adapterPosition
                    remove(adapterPosition)
                    // The listener gets the index the item had before removal.
                    onItemDelChange?.onItemDelChange(adapterPosition)
                    initLayoutHeightChange()
                }
            }
        }
    }

    interface OnItemDelChangeListener {
        fun onItemDelChange(position: Int)
    }

    fun setOnItemDelChangeListener(onItemDelChange: OnItemDelChangeListener) {
        this.onItemDelChange = onItemDelChange
    }

    // Height is 59dp per row, with rows = (itemCount - 1) / 5 + 1. For example, 7 items give 2 rows,
    // which is 118dp.
    fun initLayoutHeightChange() {
        recyclerView.layoutParams.height =
            (59 * ScreenUtils.getScreenDensity() * ((itemCount - 1) / 5 + 1)).toInt()
        // Assigning the params back makes the view apply the new height.
        recyclerView.layoutParams = recyclerView.layoutParams
    }
}
