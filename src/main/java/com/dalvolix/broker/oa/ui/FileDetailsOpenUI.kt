/*
 * Shows an attachment's name and opens its local copy in another app. onCreate reads the name and
 * local path from the extras that startUI writes. The open button passes the path to open, which
 * checks the file, builds a FileProvider content URI and fires ACTION_VIEW.
 */
package com.dalvolix.broker.oa.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.FileProvider
import android.webkit.MimeTypeMap
import android.widget.TextView

import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.ui.FullUI
import com.dalvolix.broker.utils.showToast
import java.io.File

/**
 * Stand-in for the in-app document reader: shows the attachment's name and hands the downloaded
 * file to a viewer app on the device.
 */
class FileDetailsOpenUI : FullUI() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_oa_file_open)
        val localPath = intent.getStringExtra(LOCAL_PATH)
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra(NAME)
        findViewById<TextView>(R.id.btnBack).setMultipleClick { finish() }
        findViewById<TextView>(R.id.btnOpen).setMultipleClick { open(localPath) }
    }

    private fun open(localPath: String?) {
        val file = File(localPath ?: "")
        // A null or empty path, or a file that is not present, ends with a toast before any URI is
        // built.
        if (localPath.isNullOrEmpty() || !file.exists()) {
            showToast("文件不存在，请重新下载")
            return
        }
        // The authority is the package name plus ".provider". It must match a declared
        // FileProvider, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.toLowerCase()) ?: "*/*"
        try {
            // Read permission is granted on the content URI so the viewer can open a file it has
            // no path access to.
            startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        } catch (e: ActivityNotFoundException) {
            showToast("没有可以打开此文件的应用")
        }
    }

    companion object {
        private const val NAME = "name"
        private const val LOCAL_PATH = "localPath"

        /**
         * filePath is the attachment's remote path; the file is opened from fileLocalPath.
         */
        fun startUI(context: Context, fileName: String?, filePath: String?, fileLocalPath: String?) {
            context.startActivity(Intent(context, FileDetailsOpenUI::class.java).apply {
                putExtra(NAME, fileName)
                putExtra(LOCAL_PATH, fileLocalPath)
            })
        }
    }
}
