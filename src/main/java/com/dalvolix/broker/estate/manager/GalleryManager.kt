/*
 * Lets a BaseUI activity get an image file path from the camera or the system gallery.
 * showMenuDialog requests permissions, then shows a menu whose choice launches an intent with a
 * fixed request code. The host forwards its onActivityResult here, and the resulting path goes to
 * the listener together with the tag given to showMenuDialog.
 */
package com.dalvolix.broker.estate.manager

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.support.v4.content.FileProvider

import com.dalvolix.broker.estate.dialog.MenuDialog
import com.dalvolix.broker.estate.permission.PermissionHandler
import com.dalvolix.broker.estate.ui.BaseUI
import com.dalvolix.broker.utils.BitmapUtils
import com.dalvolix.broker.utils.FileUtils
import com.dalvolix.broker.utils.UriUtils

import java.io.File

/**
 * 说明：图片选择manager
 * 注意每个地方只能存在一个manager ，在activity的onActivityResult中调用
 */
class GalleryManager(private val activity: BaseUI){
    /**
     * These codes identify the results in onActivityResult, so the host must not reuse them for
     * its own requests.
     */
    private val PICK_REQUEST = 101
    private val CAMERA_REQUEST = 102
    /**
     * Set by chooseCamera and read when the result arrives; on cancel the file is deleted.
     */
    private var cameraOutFile : File? = null
    private var dialog : MenuDialog? = null
    /**
     * Handed back unchanged with each result so the listener can tell which request a path belongs
     * to.
     */
    private var tag:Any? = null
    private var galleryResultListener: GalleryResultListener? = null

    fun setGalleryResultListener(cutResultListener: GalleryResultListener) {
        galleryResultListener = cutResultListener
    }

    fun showMenuDialog(tag: Any?) {
        activity.requestPermission(
                arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE), object : PermissionHandler() {

            override fun onGranted() {
                // The dialog is built on the first grant and then reused. Its click handler reads
                // the tag field at click time, so setting the tag below on every call keeps the
                // reported tag current.
                if(dialog == null) {
                    dialog = MenuDialog(activity)
                    dialog!!.setMenus(mutableListOf("相机","相册")){
                        when(it){
                            "相机" -> chooseCamera()
                            "相册" ->{
                                // The gallery opens only when a listener is set and
                                // toSystemGallery returns true. Otherwise the dialog simply
                                // closes.
                                if(galleryResultListener!=null && galleryResultListener!!.toSystemGallery(this@GalleryManager.tag)==true){
                                    chooseImageStore()
                                }
                            }
                        }
                        dialog!!.dismiss()
                    }
                }
                this@GalleryManager.tag = tag
                dialog!!.show()
            }

            override fun onNeverAsk():Boolean {
                activity.showPermissionDialog("在设置-应用程序 开启相机权限，以保证功能的正常使用")
                return true
            }
        })
    }

    fun chooseCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The file name comes from the current time in milliseconds; the camera app writes the
        // full image to this file.
        val file = File(FileUtils.getSdCacheFilePath(FileUtils.PHOTO,"${System.currentTimeMillis()}.jpg"))
        cameraOutFile = file
        if(Build.VERSION.SDK_INT<24){
            val imageUri = Uri.fromFile(cameraOutFile)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        }else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val imageUri = FileProvider.getUriForFile(activity,  "${activity.packageName}.provider", file)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        }
        activity.startActivityForResult(intent, CAMERA_REQUEST)
    }

    fun chooseImageStore() {
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*")
        activity.startActivityForResult(intent,PICK_REQUEST)
    }

    fun onActivityResult(requestCode:Int, resultCode:Int, data: Intent?){
        // Only an unused camera file is cleaned up; a cancelled gallery pick does nothing.
        if(resultCode == Activity.RESULT_CANCELED){
            if (CAMERA_REQUEST == requestCode) {
                if(cameraOutFile!=null && cameraOutFile!!.exists()){
                    cameraOutFile!!.delete()
                }
            }
            return
        }

        if (requestCode==CAMERA_REQUEST) {
            if(cameraOutFile!=null) {

                val targetPath = cameraOutFile!!.path
                // The bitmap is rotated by the degree read from the file and written back over the
                // same file at quality 95. The scan then lists the file in the media store.
                val degree = BitmapUtils.getDegree(targetPath)
                var bitmap = BitmapFactory.decodeFile(targetPath)
                bitmap = BitmapUtils.rotateBitmap(degree, bitmap)
                BitmapUtils.bitmapToFile(bitmap, cameraOutFile!!, 95)

                MediaScannerConnection.scanFile(activity, arrayOf(cameraOutFile!!.absolutePath), null,
                        null)

                galleryResultListener?.photoResult(tag, targetPath)
            }
        } else if (requestCode==PICK_REQUEST) {
            // Without data, no result is delivered.
            if (data != null) {
                galleryResultListener?.photoResult(tag, UriUtils.getPath(activity, data.data))
            }
        }
    }

    /**
     * toSystemGallery defaults to true, so implementers need only photoResult.
     */
    interface GalleryResultListener {
        //用于申请完权限后是否发送intent 调用系统相册
        fun toSystemGallery(tag: Any?):Boolean {
            return true
        }
        fun photoResult(tag: Any?, path: String)
    }
}
