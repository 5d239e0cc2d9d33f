/*
 * Binds each review to a row with avatar, a coloured name line and the reply text with face
 * expressions, and passes avatar and row taps to one listener the host sets.
 */
package com.dalvolix.broker.adapter

import android.support.v4.content.ContextCompat
import android.text.style.ImageSpan
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.netease.nim.uikit.business.session.emoji.MoonUtil
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.Review
import com.dalvolix.broker.utils.PicLoaderHelper

/**
 * 功能： comment
 */
class ContactCircleReviewAdapter : BaseAdapter<Review>(R.layout.item_contact_circle_review) {

    /**
     * Stays null until set, and taps before that do nothing.
     */
    private var onItemChildClickListener: OnItemChildClickListener? = null

    fun setOnItemChildClickListener(onItemChildClickListener: OnItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener
    }

    override fun onConvert(viewHolder: BaseViewHolder, data: Review) {
        //头像显示
        PicLoaderHelper.loadPic(mContext, data.headIcon, viewHolder.itemView?.findViewById<ImageView>(R.id.ivAvatar))
        // Avatar taps report only the author's userId, while taps elsewhere on the row pass the
        // whole review.
        viewHolder.itemView.findViewById<ImageView>(R.id.ivAvatar).setMultipleClick {
            onItemChildClickListener?.onUserViewClick(data.userId)
        }

        // 昵称
        val userNm = if (data.parentUserName.isNotEmpty()) {
            SpanUtils()
                    .append(data.userName)
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.blue))
                    .append("回复")
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.dark_gray))
                    .append(data.parentUserName)
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.blue))
                    .create()
        } else
            SpanUtils()
                    .append(data.userName)
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.blue))
                    .create()

        viewHolder.itemView.findViewById<TextView>(R.id.tvTitle).text = userNm
        viewHolder.itemView.setMultipleClick {
            onItemChildClickListener?.onArticleItemClick(data)
        }

        //文本内容显示
        MoonUtil.identifyFaceExpression(mContext, viewHolder.itemView.findViewById<TextView>(R.id.tvContent),
                data.reply, ImageSpan.ALIGN_BOTTOM)
    }

    /**
     * The host implements this to handle taps; the adapter calls it only once it is passed to
     * setOnItemChildClickListener.
     */
    interface OnItemChildClickListener {
        fun onUserViewClick(userId: String)

        fun onArticleItemClick(review: Review)
    }
}
