/*
 * Presents a bottom sheet of share targets in a four-column grid and hands the tapped target to
 * onClick. The constructor builds the window, the cancel button and the target list, and it
 * appends an image-sharing entry only when imageEnable is true. show() first asks baseUi for
 * permissions and opens the sheet only from the granted callback. Each grid tap dismisses the
 * dialog before calling onClick with the chosen ShareType.
 */
package com.dalvolix.broker.estate.dialog

import android.app.Dialog
import android.content.Context
import android.support.annotation.DrawableRes
import android.support.v7.widget.GridLayoutManager
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.permission.PermissionHandler
import com.dalvolix.broker.estate.ui.BaseUI
import kotlinx.android.synthetic.main.dialog_share.*

class ShareDialog(private val baseUi: BaseUI, imageEnable: Boolean = false, val onClick: (ShareType) -> Unit) : Dialog(baseUi, R.style.dialog_bottom) {
    // Exposes the host as BaseUI, so callers get the concrete type instead of the plain Context
    // that Dialog provides.
    val context: BaseUI get() = baseUi

    init {
        val contentView = LayoutInflater.from(baseUi).inflate(R.layout.dialog_share, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val dm = DisplayMetrics()
        baseUi.windowManager.defaultDisplay.getMetrics(dm)
        // Sets the content's minimum width to the display width in pixels, so the sheet spans the
        // screen.
        contentView.minimumWidth = dm.widthPixels

        val largs = window!!.attributes
        largs.gravity = Gravity.BOTTOM
        // Pins the window to the bottom edge; the attributes are applied before setContentView.
        onWindowAttributesChanged(largs)

        setCanceledOnTouchOutside(true)
        setContentView(contentView)

        btnCancel.setMultipleClick { dismiss() }
        recyclerView.layoutManager = GridLayoutManager(baseUi, 4)

        val list = ArrayList<ShareType>()
        list.add(ShareType(name = "朋友圈", icon = R.mipmap.share_friend, media = SHARE_MEDIA.WEIXIN_CIRCLE))
        list.add(ShareType(name = "微信", icon = R.mipmap.share_wechat, media = SHARE_MEDIA.WEIXIN))
        list.add(ShareType(name = "QQ", icon = R.mipmap.share_qq, media = SHARE_MEDIA.QQ))
        list.add(ShareType(name = "QQ空间", icon = R.mipmap.share_qzone, media = SHARE_MEDIA.QZONE))
        list.add(ShareType(name = "微博", icon = R.mipmap.share_sina, media = SHARE_MEDIA.SINA))
        // This entry and the optional image entry both use SHARE_MEDIA.MORE, so onClick handlers
        // must tell them apart by name or icon rather than by media.
        list.add(ShareType(name = "经纪人", icon = R.mipmap.share_broker, media = SHARE_MEDIA.MORE))
        if (imageEnable) {
            list.add(ShareType(name = "分享图片", icon = R.mipmap.share_image, media = SHARE_MEDIA.MORE))
        }
        recyclerView.adapter = ShareAdapter(baseUi, list) { onClick(it) }
    }

    // The dialog is only shown once phone state and storage permissions are granted
    override fun show() {
        val permissions = arrayOf("android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")
        baseUi.requestPermission(permissions, object : PermissionHandler() {
            // Calls the Dialog implementation directly, because calling show() here would request
            // permissions again instead of displaying the sheet.
            override fun onGranted() = super@ShareDialog.show()
        })
    }

    // Describes one grid cell: its label, its drawable resource and the share platform, which
    // defaults to MORE.
    class ShareType(val name: String, @DrawableRes val icon: Int, val media: SHARE_MEDIA = SHARE_MEDIA.MORE)


    // Declared inner so that a tap can call the outer dialog's dismiss().
    private inner class ShareAdapter(context: Context, beans: List<ShareType>, val onClick: (ShareType) -> Unit) : BaseRecyclerAdapter<ShareType>(context, beans) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_share, parent, false))
        override fun onBindViewHolder(holder: RecyclerHolder, bean: ShareType) {
            holder.setImageRes(com.netease.nim.uikit.R.id.ivIcon, bean.icon)
            holder.setText(R.id.tvName, bean.name)
            holder.convertView.setMultipleClick {
                // Dismisses before invoking the callback, so the handler runs with the sheet
                // already closed.
                dismiss()
                onClick(bean)
            }
        }
    }
}
