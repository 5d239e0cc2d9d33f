/*
 * Shows one mail attachment passed in the intent, lets the user download it, and then opens a
 * preview of the local copy. Screen state lives in the button label. onCreate sets it to the
 * download or preview text, depending on whether preferences already hold a local path for the
 * attachment's remote path, and the click handler branches on that label. Starting a download
 * hides the button, shows the progress views and submits a DownloadHelper task tagged with
 * BC_ACTION. The receiver registered in initData listens for that action and updates the progress;
 * at 100 percent it restores the button as preview and records the local path. The receiver is
 * unregistered in onDestroy.
 */
package com.dalvolix.broker.oa.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import com.wnoon.youmi.http.download.DownloadListener
import com.yaoxiaowen.download.DownloadHelper
import com.yaoxiaowen.download.FileInfo
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.download.DownloadManager
import com.dalvolix.broker.estate.ui.FullUI
import com.dalvolix.broker.oa.bean.EmailAnnexes
import com.dalvolix.broker.utils.FileUtils
import com.dalvolix.broker.utils.PreferenceUtils
import com.dalvolix.broker.utils.showToast
import kotlinx.android.synthetic.main.ui_oa_mail_file_details.*
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

class FileDetailsUI : FullUI() {
    private lateinit var bean: EmailAnnexes

    private var mFile: File? = null
    /**
     * Links submitted tasks to the receiver: the same action is passed to addTask and pauseTask
     * and is checked by the receiver's filter and its onReceive test.
     */
    private val BC_ACTION = "download_helper_first_action"

    /**
     * Rounds half up to two decimals through BigDecimal and keeps trailing zeros, so 1.5 gives
     * "1.50" and 0.125 gives "0.13".
     */
    fun format1(value: Double): String? {
        val bd = BigDecimal(value)
        return bd.setScale(2, RoundingMode.HALF_UP).toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_oa_mail_file_details)
        initStatusBarHeight(titleLayout)
        // The extra is put by startUI; the cast throws if the extra is absent or of another type.
        bean = intent.getSerializableExtra(AppConfig.Bean) as EmailAnnexes
        tvTitle.text = bean.fileName
        btnBack.setMultipleClick {
            finish()
        }
        if (bean.fileType == "pdf") {
            iv.setImageResource(R.mipmap.ic_oa_file_pdf)
        } else {
            iv.setImageResource(R.mipmap.ic_oa_file_word)
        }
        tvName.text = bean.fileName
        val f = bean.fileSize
        // The stored size is divided by 1000 and shown in M, so "2500" gives "2.50M"; a
        // non-numeric string makes toFloat throw.
        if (f.isNullOrEmpty()) {
            tvFileSize.text = "0M"
        } else {
            val a = f.toFloat() / 1000
            tvFileSize.text = "${format1(a.toDouble())}M"
        }
        // A stored local path means the file was already downloaded
        val localPath = PreferenceUtils.getPrefString(
            this,
            bean.filePath ?: "",
            null
        )
        // The label doubles as state, because initListener picks download or preview by comparing
        // the button text with these exact strings.
        if (localPath.isNullOrEmpty()) {
            btn.text = "开始下载"
        } else {
            btn.text = "预览"
            // Preview passes fileLocalPath on, so it is set whenever the label becomes preview.
            bean.fileLocalPath = localPath
        }
        // initData runs before any click can happen, so mFile and the receiver exist by the time a
        // download is submitted.
        initData()
        initListener()
    }

    fun downFile(imagePath: String, bean: EmailAnnexes) {
        val path = FileUtils.getSdCache(FileUtils.getDownLoads()).path
        DownloadManager.getInstance().setFileName(File(bean.fileName ?: "").name).download(
            "https://files.example/$imagePath",
            path,
            object : DownloadListener {
                override fun onProgress(progress: Long, max: Long) {
                }

                override fun onSuccess(localPath: String) {
                    val file = File(localPath)
                    val localUri = Uri.fromFile(file)
                    val localIntent = Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        localUri
                    )
                    sendBroadcast(localIntent)
                    PreferenceUtils.setPrefString(this@FileDetailsUI, bean.filePath ?: "", localPath)
                    bean.fileLocalPath = localPath
                    btn.text = "预览"
                    closeLoadingDialog()
                }

                override fun onFail(errorInfo: String) {
                    Log.e("imagePath", "imagePath=$imagePath")
                    showToast(this@FileDetailsUI, "下载错误")
                    closeLoadingDialog()
                }
            }
        )
    }

    private fun initData() {
        // Only the last name segment of fileName is kept, so the target file sits directly in the
        // downloads cache directory.
        mFile = File(dir, bean.fileName?.let { File(it).name })
        mDownloadHelper = DownloadHelper.getInstance()
        // 注册接收下载的广播
        val intentFilter = IntentFilter()
        intentFilter.addAction(BC_ACTION)
        registerReceiver(receiver, intentFilter)
    }

    private fun initListener() {
        btn.setMultipleClick {
            val text = btn.text.toString().trim()
            if (text == "开始下载") {
                downFirstApk()
            } else if (text == "预览") {
                FileDetailsOpenUI.startUI(this, bean.fileName, bean.filePath, bean.fileLocalPath)
            }
        }
        tvDownProgressBar.setMultipleClick {
            // Selected means a download is running: a tap pauses it, and otherwise a tap resubmits
            // the same task to resume.
            if (it.isSelected) {
                pauseFirstApk()
            } else {
                downFirstApk()
            }
        }
    }

    /**
     * Recomputed on every access, creating the directory when it is missing.
     */
    private val dir: File
        get() = FileUtils.getSdCache(FileUtils.getDownLoads()).apply {
            if (!exists()) {
                mkdirs()
            }
        }

    private var mDownloadHelper: DownloadHelper? = null

    /**
     * Swaps the button and static size for the progress views; only the receiver swaps them back,
     * once progress reaches 100.
     */
    private fun downFirstApk() {
        tvDownProgressBar.isSelected = true
        tvDownProgressBar.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        tvDownFileSize.visibility = View.VISIBLE
        btn.visibility = View.GONE
        tvFileSize.visibility = View.GONE

        DownloadHelper.getInstance().addTask(
                OSSHelper.getFullPathOrigin(bean.filePath),
                mFile,
                BC_ACTION
            )
            .submit(this)
    }

    private fun pauseFirstApk() {
        // The progress views stay visible; clearing the flag only makes the next tap resume.
        tvDownProgressBar.isSelected = false
        DownloadHelper.getInstance().pauseTask(
                    OSSHelper.getFullPathOrigin(bean.filePath),
                    mFile,
                    BC_ACTION
                )
                .submit(this)
    }

    override fun onDestroy() {
        // Balances the registerReceiver call made in initData.
        super.onDestroy()
        // 取消注册接收下载的广播
        unregisterReceiver(receiver)
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && BC_ACTION == intent.action) {
                val fileInfo =
                    intent.getSerializableExtra("yaoxiaowen_download_extra") as FileInfo
                // Truncated percentage: 512000 of 1024000 bytes gives 50, and the completion
                // branch below runs only when this value is exactly 100.
                val currentProgress =
                    (fileInfo.downloadLocation * 1.0 / fileInfo.size * 100).toInt()
                // Converts with 1024*1024, whereas onCreate divides by 1000, so the shown size can
                // change once progress arrives; 1024000 bytes shows "0.98M".
                val downLocation = fileInfo.downloadLocation / 1024f/1024f
                val size = fileInfo.size / 1024f/1024f
                progressBar.progress = currentProgress
                tvDownProgressBar.text = "$currentProgress%"
                tvDownFileSize.text = "${format1(downLocation.toDouble())}M/${format1(size.toDouble())}M"
                tvFileSize.text = "${format1(size.toDouble())}M"
                if (currentProgress == 100) {
                    tvDownProgressBar.visibility = View.GONE
                    progressBar.visibility = View.GONE
                    tvDownFileSize.visibility = View.GONE
                    btn.visibility = View.VISIBLE
                    tvFileSize.visibility = View.VISIBLE
                    btn.text = "预览"
                    // Asks the media scanner to index the finished file, then stores its path
                    // under the remote path key so a later visit opens straight in preview.
                    val localUri = Uri.fromFile(mFile)
                    val localIntent = Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        localUri
                    )
                    sendBroadcast(localIntent)
                    val path = mFile!!.path
                    Log.e("测试", "path=" + mFile!!.path + "absolutePath=" + mFile!!.absolutePath)
                    PreferenceUtils.setPrefString(this@FileDetailsUI, bean.filePath ?: "", path)
                    bean.fileLocalPath = path
                }
            }

        }
    }

    companion object {
        /**
         * The bean travels as a serializable extra under AppConfig.Bean, which onCreate reads back
         * and casts.
         */
        fun startUI(context: Context, bean: EmailAnnexes) {
            context.startActivity(Intent(context, FileDetailsUI::class.java).apply {
                putExtra(AppConfig.Bean, bean)
            })
        }
    }
}
