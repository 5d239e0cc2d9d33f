/*
 * Shows a full-width share sheet pinned to the bottom of the screen, built from a DShareInfo that
 * onCreate reads from the "extra" argument, so that argument must be set before the dialog is
 * shown. Each share button first checks whether the target client is installed by scanning
 * installed packages. It then builds a web link card from shareInfo, hands it to ShareAction and
 * closes the dialog. The contact-circle button shares nothing itself: it notifies an
 * OnItemClickListener set by the host, and the dialog clears that reference in onDestroyView.
 */
package com.dalvolix.broker.common.view

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ScreenUtils
import com.melvovel.utils.ToastUtil
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.extra.DShareInfo

/**
 * Description 分享 Dialog
 */
class WebShareDialog : DialogFragment() {

    /**
     * Filled once in onCreate; share() reads it on every tap, and a null title or content falls
     * back to empty text.
     */
    private var shareInfo: DShareInfo? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE removes the dialog title bar, and the BottomDialog theme style supplies
        // the rest of the look.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog)
        shareInfo = arguments!!.getParcelable("extra")
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.run {
            // Width becomes the full screen width while the current height is kept; the attributes
            // are then written back so the bottom gravity takes effect.
            setLayout(ScreenUtils.getScreenWidth(), attributes.height)
            val layoutParams = attributes
            layoutParams?.gravity = Gravity.BOTTOM
            attributes = layoutParams
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Taps outside the sheet do not close it, so only the buttons below dismiss it.
        dialog.setCanceledOnTouchOutside(false)
        val contentView = inflater.inflate(
            R.layout.fragment_dialog_share_web,
            container,
            false
        )
        initView(contentView)
        return contentView
    }

    private fun initView(contentView: View) {
        // The moments button passes false and the friends button passes true, which matches the
        // isFriends flag of shareToWeChat.
        contentView.findViewById<TextView>(R.id.tvWechatCircle)
            .setMultipleClick { shareToWeChat(false) }
        contentView.findViewById<TextView>(R.id.tvWechatFriends)
            .setMultipleClick { shareToWeChat(true) }
        contentView.findViewById<TextView>(R.id.tvQQFriends).setMultipleClick { shareToQQ() }
        // Calls the host listener only if one was set, then closes whether or not it was.
        contentView.findViewById<TextView>(R.id.tvCircle).setMultipleClick {
            onItemClickListener?.onShareToContactCircleClick()
            dismissAllowingStateLoss()
        }

        contentView.findViewById<TextView>(R.id.tvCancel).setMultipleClick {
            dismissAllowingStateLoss()
        }
    }

    /**
     * 分享微信
     * @param isFriends 是否分享到微信好友，否则到朋友圈
     */
    private fun shareToWeChat(isFriends: Boolean) {
        // When the client is missing, a short toast is shown and the dialog stays open so the user
        // can pick another target; only a started share dismisses it.
        if (!isWeChatInstalled(context!!)) {
            Toast.makeText(
                context,
                "您还未安装微信客户端",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        share(if (isFriends) SHARE_MEDIA.WEIXIN else SHARE_MEDIA.WEIXIN_CIRCLE)
        dismissAllowingStateLoss()
    }


    /**
     * 判断 用户是否安装微信客户端
     */
    private fun isWeChatInstalled(context: Context): Boolean {
        // Asks for all installed packages with flags 0 and returns true if at least one has
        // exactly this package name.
        val pManager = context.packageManager
        return pManager.getInstalledPackages(0).filter {
            it.packageName == "com.tencent.mm"
        }.isNotEmpty()
    }

    /**
     * 判断 用户是否安装QQ或者TIM客户端
     */
    private fun isQQInstalled(context: Context) = context.packageManager.getInstalledPackages(0)
        .filter { it.packageName == "com.tencent.mobileqq" || it.packageName == "com.tencent.tim" }
        .isNotEmpty()

    /**
     * 分享QQ
     */
    private fun shareToQQ() {
        // Either QQ or TIM counts as installed, yet the share is always sent to SHARE_MEDIA.QQ.
        if (!isQQInstalled(context!!)) {
            Toast.makeText(
                context,
                "您还未安装QQ客户端",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        share(SHARE_MEDIA.QQ)
        dismissAllowingStateLoss()
    }

    /**
     * 分享
     */
    private fun share(platform: SHARE_MEDIA) {
        // The card takes its link, title, thumbnail and description from shareInfo, and the
        // thumbnail URL is built by placing the cover value into a fixed template.
        val umWeb = UMWeb(shareInfo?.link).apply {
            // 标题
            title = shareInfo?.title ?: ""
            // 图片
            val coverUrl = String.format(
                "https://oss-bucket.example/%s?x-oss-process=style/%s",
                shareInfo?.cover,
                "sy"
            )
            thumb = UMImage(context, coverUrl)
            // 描述
            description = shareInfo?.content ?: ""
        }

        // The share runs on the host activity; the callback toasts on success, toasts the error
        // text on failure, and ignores start and cancel.
        ShareAction(context as Activity).setPlatform(platform).withMedia(umWeb)
            .setCallback(object : UMShareListener {
                override fun onResult(platform: SHARE_MEDIA?) {
                    ToastUtil.show(context, "分享成功")
                }

                override fun onCancel(platform: SHARE_MEDIA?) {
                }

                override fun onError(platform: SHARE_MEDIA?, err: Throwable?) {
                    ToastUtil.show(context, err.toString())
                }

                override fun onStart(platform: SHARE_MEDIA?) {
                }

            })
            .share()
    }


    /**
     * Set by the host, read only by the contact-circle button, and reset to null in onDestroyView.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onDestroyView() {
        // Cleared before super so the dialog holds no host reference once its view is gone; a host
        // must set it again if the view is recreated.
        onItemClickListener = null
        super.onDestroyView()
    }

    /**
     * The one action this dialog leaves to its host instead of sharing it.
     */
    interface OnItemClickListener {
        fun onShareToContactCircleClick()
    }
}
