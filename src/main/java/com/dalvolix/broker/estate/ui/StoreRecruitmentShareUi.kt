/*
 * Shows a full-screen activity where the user swipes through recruitment poster images, given as a
 * list of stored paths in the launching intent. startUI must put the list under AppConfig.Id
 * before onCreate can read it. The pager, its page indicator and three buttons all use that one
 * list. Each button reads vp.currentItem to pick the poster on the visible page. It then shares
 * that poster to WeChat with the Umeng ShareAction, or downloads it to the device.
 */
package com.dalvolix.broker.estate.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.wnoon.youmi.http.download.DownloadListener
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.download.DownloadManager
import com.dalvolix.broker.estate.view.PageIndicator
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.FileUtils
import com.dalvolix.broker.utils.GlideUtil
import com.dalvolix.broker.utils.showToast
import kotlinx.android.synthetic.main.dialog_store_recruitment_poster.*
import java.io.File

// 门店招聘海报
class StoreRecruitmentShareUi : FullUI(){

    companion object{
        fun startUI(context: Context,sharePicture: List<String>?){
            val intent = Intent(context, StoreRecruitmentShareUi::class.java)
            // The cast needs the list to be an ArrayList or null at runtime. Passing null leaves
            // the extra empty, so the screen closes at once.
            intent.putStringArrayListExtra(AppConfig.Id,sharePicture as ArrayList<String>?)
            context.startActivity(intent)
        }
    }

    private var sharePicture: String = ""
    private var sharePictureList: List<String>? =null

    private lateinit var pageIndicator: PageIndicator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_store_recruitment_poster)
        setNightStatus()

        val titleLayout = findViewById<ConstraintLayout>(R.id.titleLayout)
        initMarginStatusBarHeight(titleLayout)

        val back = findViewById<ImageView>(R.id.back)
        back.setMultipleClick{
            finish()
        }

        // The activity reads the list under AppConfig.Id, as passed by startUI, and closes when
        // there is none. A mutable copy is kept.
        sharePictureList = intent.getStringArrayListExtra(AppConfig.Id)?.toMutableList()
        if (sharePictureList == null) {
            finish()
            return
        }
        val adapter: PagerAdapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return sharePictureList!!.size
            }

            override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
                // instantiateItem returns the ImageView itself as the page key, so checking
                // identity is enough to match a view to its page.
                return arg0 === arg1
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // Removes the same ImageView that instantiateItem added, so pages that scroll away
                // do not pile up in the container.
                container.removeView(`object` as View)
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val iv = ImageView(this@StoreRecruitmentShareUi)
                // FIT_XY stretches the poster to fill the pager page, even if the aspect ratio
                // changes.
                iv.scaleType = ImageView.ScaleType.FIT_XY
                iv.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                // Pages load the bare stored path through loadOss. The share and download buttons
                // make it the OSS address (OSSHelper) themselves.
                GlideUtil.loadOss(this@StoreRecruitmentShareUi,sharePictureList!![position], iv)
                container.addView(iv)
                return iv
            }
        }
        vp.adapter = adapter
        pageIndicator = findViewById(R.id.mpageIndicator)
        // Page changes in the pager go to the indicator so its highlighted dot follows the visible
        // poster.
        vp.addOnPageChangeListener(pageIndicator.pageListener)
        // Draws one dot per poster, each 6dp converted to pixels; for example, three paths give
        // three dots.
        pageIndicator.setIndicatorIcon(R.drawable.estate_classify_check, DisplayUtil.dp2px(this, 6f),sharePictureList?.size ?: 0)

        btnWeChat.setMultipleClick{
            // The visible page's index picks the path; for example, on the second page
            // vp.currentItem is 1, so sharePictureList[1] is shared.
            var path = OSSHelper.getFullPathOrigin(sharePictureList!![vp.currentItem])
            val image = UMImage(this, path)//网络图片
            // The same image is used as its own thumbnail.
            image.setThumb(UMImage(this, path))
            ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(image)
                .setCallback(null)
                .share()
        }

        btnWeChatFriend.setMultipleClick{
            // Same flow as the button above, but the target is SHARE_MEDIA.WEIXIN instead of
            // WEIXIN_CIRCLE.
            var path = OSSHelper.getFullPathOrigin(sharePictureList!![vp.currentItem])
            val image = UMImage(this, path)//网络图片
            image.setThumb(UMImage(this, path))
            ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(image)
                .setCallback(null)
                .share()
        }


        btnDownload.setMultipleClick{
            val sharePicture = OSSHelper.getFullPathOrigin(sharePictureList!![vp.currentItem])
                // Cancelling the loading dialog cancels the download by the same full URL that
                // download() is given below.
                showLoadingDialog(true,false).setOnCancelListener{
                DownloadManager.getInstance()
                    .cancelDownload(sharePicture)
            }
            // Files are saved under the cache folder that FileUtils builds from its downloads
            // directory.
            val savePath = FileUtils.getSdCache(FileUtils.getDownLoads()).path
            DownloadManager.getInstance()
                .download(sharePicture, savePath,object : DownloadListener{
                    override fun onSuccess(localPath: String) {
                        // A media-scanner broadcast for the saved file lets the gallery list the
                        // new image.
                        val uri = Uri.fromFile(File(localPath))
                        val intent =
                            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                        sendBroadcast(intent)
                        showToast("图片已下载至$localPath")
                        closeLoadingDialog()
                    }

                    // Progress is ignored; the user only sees the loading dialog until success or
                    // failure.
                    override fun onProgress(current_bytes: Long, total_bytes: Long) {}
                    override fun onFail(errorInfo: String) {
                        showToast(errorInfo)
                        // On failure the error text is shown and the dialog is closed, so the user
                        // can try again.
                        closeLoadingDialog()
                    }
                })
        }
    }


}
