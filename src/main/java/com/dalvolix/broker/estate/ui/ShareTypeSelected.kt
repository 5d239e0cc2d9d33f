/*
 * Handles the platform picked in the share dialog. The MORE entry is split by icon: the picture
 * icon asks the screen to load share pictures, and otherwise the share becomes an Article sent to
 * the contacts list screen. Any other platform shares the house as a web link through the social
 * share library.
 */
package com.dalvolix.broker.estate.ui

import android.content.Intent

import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.dalvolix.broker.R
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.Article
import com.dalvolix.broker.estate.bean.NewHouseDetailsBean
import com.dalvolix.broker.estate.dialog.ShareDialog

import java.io.Serializable

internal class ShareTypeSelected(
    private val owner: ShareButtonClick,
    private val share: NewHouseDetailsBean.Share?
) : (ShareDialog.ShareType)->Unit {
    override fun invoke(it: ShareDialog.ShareType) {
        if (SHARE_MEDIA.MORE == it.media) {
            // Both picture and contact sharing use MORE, so the icon resource tells them apart.
            if (it.icon == R.mipmap.share_image) {
                owner.ui.loadSharePictures("20")
            } else if (null != share) {
                // 选择一个联系人 进行分享
                owner.ui.startActivity(Intent(owner.ui, ShareContactsListUI::class.java).apply {
                    // The share fields are copied into an Article and passed as a Serializable
                    // extra under AppConfig.ShareData.
                    putExtra(AppConfig.ShareData, Article().apply {
                        title = share.title
                        picture = share.icon
                        abstract = share.desc
                        url = share.url
                    } as Serializable)
                })
            }
            return
        } else {
            // With no share data, platform shares are skipped without any message.
            if (null == share) {
                return
            }
            ShareAction(owner.ui)
                .setPlatform(it.media)
                .withMedia(
                    UMWeb(share.url).apply {
                        title = share.title ?: ""
                        // The thumbnail URL comes from formatting the share icon path into a fixed
                        // image template with a style parameter.
                        thumb = UMImage(owner.ui, String.format("https://jjloss.oss-cn-shenzhen.aliyuncs.com/%s?x-oss-process=style/%s", share.icon, "sy"))
                        description = share.desc
                    }
                )
                .setCallback(null).share()
        }
    }
}
