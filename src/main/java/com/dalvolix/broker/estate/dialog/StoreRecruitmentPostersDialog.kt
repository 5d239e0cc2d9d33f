/*
 * Full-screen dialog that previews a recruitment poster and hands a shareable image URL back to
 * the caller. The poster is loaded by its key, sharePicture, with the "sy" processing style. Each
 * of the three buttons builds the same styled URL and passes it to callback with a different
 * SHARE_MEDIA target: MORE from the download button, WEIXIN_CIRCLE and WEIXIN. The dialog itself
 * does no sharing or downloading; callback does that.
 */
package com.dalvolix.broker.estate.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.umeng.socialize.bean.SHARE_MEDIA
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.utils.GlideUtil

class StoreRecruitmentPostersDialog(
    context: Context,
    var sharePicture: String,
    val callback: (shareUrl: String, platformType: SHARE_MEDIA) -> Unit
) : Dialog(context, R.style.dialogBase) {

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_store_recruitment_poster, null)

        //不设置标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // 去除dialog边距
        window?.decorView?.setPadding(0, 0, 0, 0)
        // 控制dialog大小
        window?.attributes?.apply {
            // The window attributes are changed to full width and height, pinned to the top, then
            // written back so the dialog fills the screen.
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.TOP
        }?.let { lp ->
            window!!.attributes = lp
        }
        // requestWindowFeature above has to run before setContentView, because the platform throws
        // if a window feature is requested after content is added.
        setContentView(contentView)
        // 加载海报图片
        GlideUtil.loadOss(context, sharePicture, findViewById(R.id.iv), "sy")

        val btnDownload = findViewById<TextView>(R.id.btnDownload)
        btnDownload.setMultipleClick {
            // The URL is built on each click from the current sharePicture, which is a var. A
            // change made after construction reaches the share target, while the previewed image
            // stays the one loaded in init.
            val shareUrl =
                String.format(
                    "https://oss-bucket.example/%s?x-oss-process=style/%s",
                    sharePicture,
                    "sy"
                )
            callback.invoke(shareUrl, SHARE_MEDIA.MORE)
        }
        val btnWeChat = findViewById<TextView>(R.id.btnWeChat)
        btnWeChat.setMultipleClick {
            val shareUrl =
                String.format(
                    "https://oss-bucket.example/%s?x-oss-process=style/%s",
                    sharePicture,
                    "sy"
                )
            callback.invoke(shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE)
        }
        val btnWeChatFriend = findViewById<TextView>(R.id.btnWeChatFriend)
        btnWeChatFriend.setMultipleClick {
            val shareUrl =
                String.format(
                    "https://oss-bucket.example/%s?x-oss-process=style/%s",
                    sharePicture,
                    "sy"
                )
            callback.invoke(shareUrl, SHARE_MEDIA.WEIXIN)
        }
    }
}
