package com.dalvolix.broker.oa.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.melvovel.mvp.activity.AbstractActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R

/**
 * Stand-in for the clock-in camera screen: it hands the shot to the device's camera app (front
 * lens asked for) and returns the photo's path under "mPicPath".
 */
class CustomCameraActivity : AbstractActivity() {

    override fun getLayoutResId() = R.layout.activity_custom_camera

    override fun getToolbarParam(): ToolbarParam? = null

    override fun isNeedToolbar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated screen is already waiting for the camera's answer.
        if (savedInstanceState == null) {
            openPrepositionCamera()
        }
    }

    override fun onTakePicSuccess(path: String?) {
        setResult(Activity.RESULT_OK, Intent().putExtra("mPicPath", path))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            finish()
        }
    }
}
