/*
 * Bottom-anchored share sheet. The init block inflates the layout, stretches the window to full
 * width at the screen bottom, and fills a four-column grid with four share targets. Tapping a cell
 * closes the dialog and hands the chosen ShareType to the caller's onClick, while the cancel
 * button only cancels. The list is built once per instance, so a caller that keeps the dialog
 * reuses the same entries on every show().
 */
package com.dalvolix.broker.estate.live.dialog

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import kotlinx.android.synthetic.main.live_dialog_share.*

/**
 * 分享弹窗
 */
class LiveShareDialog(context: Context, val onClick: (type: ShareType) -> Unit) : Dialog(context, R.style.dialog_bottom) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.live_dialog_share, null)
        // Must run before setContentView below, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams? = window?.attributes
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            // The edited params take effect only when assigned back to the window.
            window!!.attributes = lp
        }
        setCanceledOnTouchOutside(true)
        setContentView(view)
        // recyclerView resolves from the layout set just above, and with four entries and four
        // spans all targets sit in one row.
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        val list = ArrayList<ShareType>()
        list.add(ShareType("QQ", R.mipmap.ic_live_share_qq, SHARE_MEDIA.QQ))
        list.add(ShareType("微信好友", R.mipmap.ic_live_share_wechat, SHARE_MEDIA.WEIXIN))
        list.add(ShareType("微信朋友圈", R.mipmap.ic_live_share_friend, SHARE_MEDIA.WEIXIN_CIRCLE))
        // SHARE_MEDIA.MORE marks the copy-link entry, so callers can tell it apart from real share
        // platforms by type.
        list.add(ShareType("复制链接", R.mipmap.ic_live_share_copy, SHARE_MEDIA.MORE))
        recyclerView.adapter = ShareAdapter(context, list, onClick)
        btnCancel.setOnClickListener { cancel() }
    }

    // One grid cell: label text, drawable resource id and the share platform it stands for.
    class ShareType(val name: String, val icon: Int, val type: SHARE_MEDIA)

    private inner class ShareAdapter(context: Context, beans: List<ShareType>, val onClick: (type: ShareType) -> Unit) : BaseRecyclerAdapter<ShareType>(context, beans) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_share, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: ShareType) {
            holder.setImageRes(R.id.ivIcon, bean.icon)
            holder.setText(R.id.tvName, bean.name)
            holder.itemView.setOnClickListener {
                // The dialog is closed before the callback runs.
                dismiss()
                onClick(bean)
            }
        }
    }

}
