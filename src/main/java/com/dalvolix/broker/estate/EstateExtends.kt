/*
 * Two Context extensions open a PosterDialog over the given picture list and act on the chosen
 * image path and share medium. For SHARE_MEDIA.MORE, the image is downloaded into the downloads
 * cache folder while a cancellable loading dialog is shown. Any other medium shares the image
 * through ShareAction. The two functions run the same steps and differ only in the extra true
 * passed to PosterDialog.
 */
package com.dalvolix.broker.estate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.wnoon.youmi.http.download.DownloadListener
import com.dalvolix.broker.download.DownloadManager
import com.dalvolix.broker.estate.dialog.PosterDialog
import com.dalvolix.broker.estate.ui.BaseUI
import com.dalvolix.broker.utils.FileUtils
import com.dalvolix.broker.utils.showToast
import java.io.File

/**
 * The share branch casts ui to Activity, so passing a BaseUI that is not an Activity throws
 * ClassCastException there.
 */
fun Context.showTeJiaPosterDialog(pictures: List<String>, ui: BaseUI) {
    PosterDialog(this, pictures, true) { imagePath, medium ->
        when (medium) {
            SHARE_MEDIA.MORE -> {
                // The cancel listener and the download both use imagePath as their key, so
                // dismissing the loading dialog cancels this exact download.
                ui.showLoadingDialog(true, false).setOnCancelListener { DownloadManager.getInstance().cancelDownload(imagePath) }

                DownloadManager.getInstance().download(imagePath, FileUtils.getSdCache(FileUtils.downLoads).path, object : DownloadListener {
                    // A failed download only closes the loading dialog; errorInfo is ignored and
                    // no message is shown.
                    override fun onFail(errorInfo: String) {
                        ui?.closeLoadingDialog()
                    }

                    override fun onProgress(progress: Long, max: Long) {
                    }

                    override fun onSuccess(localPath: String) {
                        val localUrl = Uri.fromFile(File(localPath))
                        val localIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUrl)//通知媒体扫描器扫描新下载的图片
                        ui.sendBroadcast(localIntent)
                        ui?.showToast("图片已下载至$localPath")
                        ui?.closeLoadingDialog()
                    }

                })
            }
            else -> {
                // The image path is wrapped in a UMImage built with this Context, and the null
                // callback means no share result is reported back.
                ShareAction(ui as Activity).setPlatform(medium).withMedia(UMImage(this, imagePath)).setCallback(null).share()
            }
        }
    }.show()
}


/**
 * Follows the same flow as showTeJiaPosterDialog, including the Activity cast in the share branch,
 * but without the extra PosterDialog flag.
 */
fun Context.showPosterDialog(pictures: List<String>, ui: BaseUI) {
    PosterDialog(this, pictures) { imagePath, medium ->
        when (medium) {
            SHARE_MEDIA.MORE -> {
                ui.showLoadingDialog(true, false).setOnCancelListener { DownloadManager.getInstance().cancelDownload(imagePath) }

                DownloadManager.getInstance().download(imagePath, FileUtils.getSdCache(FileUtils.downLoads).path, object : DownloadListener {
                    override fun onFail(errorInfo: String) {
                        ui?.closeLoadingDialog()
                    }

                    override fun onProgress(progress: Long, max: Long) {
                    }

                    override fun onSuccess(localPath: String) {
                        val localUrl = Uri.fromFile(File(localPath))
                        val localIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUrl)//通知媒体扫描器扫描新下载的图片
                        ui.sendBroadcast(localIntent)
                        ui?.showToast("图片已下载至$localPath")
                        ui?.closeLoadingDialog()
                    }

                })
            }
            else -> {
                ShareAction(ui as Activity).setPlatform(medium).withMedia(UMImage(this, imagePath)).setCallback(null).share()
            }
        }
    }.show()
}
