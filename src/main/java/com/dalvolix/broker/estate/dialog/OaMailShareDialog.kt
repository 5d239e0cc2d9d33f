/*
 * Shows a bottom-anchored, screen-wide dialog with a four-column grid of four share targets, each
 * a ShareType pairing a label and icon with a SHARE_MEDIA value. Tapping an entry dismisses the
 * dialog and then hands that ShareType to the callback given to the constructor, so the caller
 * does the actual sharing. The dialog never opens directly: show() first asks the host BaseUI for
 * phone-state and storage permissions, and the real Dialog.show() runs only from the grant
 * callback.
 */
package com.dalvolix.broker.estate.dialog

import android.app.Dialog
import android.content.Context
import android.support.annotation.DrawableRes
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.permission.PermissionHandler
import com.dalvolix.broker.estate.ui.BaseUI

class OaMailShareDialog : Dialog {
    val onClick: (ShareType) -> Unit
    val context: BaseUI

    constructor(context: BaseUI, onClick: (ShareType) -> Unit) : super(context, R.style.dialog_bottom) {
        this.context = context
        this.onClick = onClick
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_oa_mail_share, null)
        // Must run before setContentView below, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dm = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(dm)
        // Sets the inflated root's minimum width to the screen width, so the bottom sheet spans
        // the display edge to edge.
        view.minimumWidth = dm.widthPixels
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        // Pushes the changed attributes back to the window so the BOTTOM gravity takes effect.
        onWindowAttributesChanged(lp)
        setCanceledOnTouchOutside(true)
        setContentView(view)
        val cancel: TextView = findViewById(R.id.btnCancel)
        cancel.setMultipleClick { dismiss() }
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        // Four columns match the four entries, so the targets fill exactly one row.
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        val datas = arrayListOf<ShareType>()
        datas.add(ShareType("QQ", R.mipmap.ic_oa_mail_share_qq, SHARE_MEDIA.QQ))
        datas.add(ShareType("微信好友", R.mipmap.ic_oa_mail_share_wechat, SHARE_MEDIA.WEIXIN))
        datas.add(ShareType("朋友圈", R.mipmap.ic_oa_mail_share_friend, SHARE_MEDIA.WEIXIN_CIRCLE))
        datas.add(ShareType("其他应用打开", R.mipmap.ic_oa_mail_share_other, SHARE_MEDIA.MORE))
        val shareAdapter = ShareAdapter(context, datas, this.onClick)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = shareAdapter
    }

    /**
     * Overrides show() so that callers cannot open the dialog without the permission check.
     */
    override fun show() {
        val permissions = arrayOf(
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
        context.requestPermission(permissions, object : PermissionHandler() {
            override fun onGranted() {
                // The qualified super call reaches Dialog.show(); calling show() here would
                // re-enter this override and request permissions again.
                super@OaMailShareDialog.show()
            }
        })
    }

    /**
     * Entries built without a media value fall back to SHARE_MEDIA.MORE.
     */
    class ShareType(val name: String, @DrawableRes val icon: Int, val media: SHARE_MEDIA = SHARE_MEDIA.MORE)

    private inner class ShareAdapter(context: Context, beans: MutableList<ShareType>, val onClick: (ShareType) -> Unit) : BaseRecyclerAdapter<ShareType>(context, beans) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_share, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: ShareType) {
            holder.setImageRes(R.id.ivIcon, bean.icon)
            holder.setText(2131298459, bean.name)
            // The dialog is dismissed before the callback runs, so the caller's share flow starts
            // with the sheet already gone.
            holder.convertView.setMultipleClick {
                dismiss()
                onClick(bean)
            }
        }
    }
}
