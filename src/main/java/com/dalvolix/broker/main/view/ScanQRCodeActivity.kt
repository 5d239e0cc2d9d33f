/*
 * Runs a camera QR scanner on a ZXingView and handles each decoded result. Camera and spotting
 * follow the lifecycle: started in onStart, stopped in onStop, released in onDestroy. A result
 * from the camera or from a gallery image arrives in onScanQRCodeSuccess, which opens http and
 * https links in a viewer activity, shows any other text in a toast, and vibrates. The
 * isScanFinish flag restarts spotting when the screen resumes after a result.
 */
package com.dalvolix.broker.main.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Vibrator
import android.view.View
import android.widget.ImageView
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.melvovel.mvp.activity.AbstractActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick

class ScanQRCodeActivity: AbstractActivity(), QRCodeView.Delegate {

    override fun getLayoutResId(): Int = R.layout.activity_scan_qrcode

    override fun getToolbarParam(): ToolbarParam? = null

    override fun isNeedFullScreen(): Boolean = true

    override fun isNeedToolbar(): Boolean = false

    override fun initView() {
        super.initView()

        findViewById<ImageView>(R.id.ivBack).setMultipleClick {
            finishActivity()
        }

        findViewById<ZXingView>(R.id.zxingView).setDelegate(this)
    }

    override fun onStart() {
        super.onStart()
        // Camera is started before spotting begins; onStop stops the camera again.
        findViewById<ZXingView>(R.id.zxingView)?.startCamera()
        findViewById<ZXingView>(R.id.zxingView)?.startSpotAndShowRect()
    }

    override fun onStop() {
        findViewById<ZXingView>(R.id.zxingView)?.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        findViewById<ZXingView>(R.id.zxingView)?.onDestroy()
        super.onDestroy()
    }

    /**
     * Vibrates for 200 ms.
     */
    private fun vibrate() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
    }

    override fun onToolbarRightClick(view: View?) {
        openGallery()
    }

    /**
     * Decodes a picked image on the same view; the loading dialog shown here is closed when the
     * result callback arrives.
     */
    override fun onTakePicSuccess(picPath: String?) {
        showLoadingDialog()
        findViewById<ZXingView>(R.id.zxingView).startSpotAndShowRect()
        findViewById<ZXingView>(R.id.zxingView).decodeQRCode(picPath)
    }

    /**
     * Set after each result so onResume, for example after returning from a link that was opened,
     * starts spotting again.
     */
    private var isScanFinish = false

    override fun onResume() {
        super.onResume()
        if (isScanFinish) {
            isScanFinish = false
            findViewById<ZXingView>(R.id.zxingView)?.startSpot()
        }
    }

    override fun onScanQRCodeSuccess(result: String?) {
        closeLoadingDialog()
        isScanFinish = true
        // An empty or null result restarts spotting at once; isScanFinish is still set, so
        // onResume restarts it again.
        if (result.isNullOrEmpty()) {
            showToast("无法识别")
            findViewById<ZXingView>(R.id.zxingView)?.startSpot()
        } else {
            if(result.startsWith("http:") || result.startsWith("https:")){
                val uri = Uri.parse(result)
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }else{
                showToast("扫码结果：${result}")
            }
        }
        // Vibrates for every result, readable or not.
        vibrate()
    }

    override fun onScanQRCodeOpenCameraError() {
        showToast("打开相机出错")
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        // Only a dark reading shows a hint; a bright reading is ignored.
        if(isDark){
            showToast("光线太暗，建议打开闪光灯")
        }
    }

}
