/*
 * Drives the attendance clock-in screen as the view side of an MVP contract: it forwards user
 * actions and location fixes to ClockInPresenter, and exposes setters the presenter calls to
 * update the time, clock type, address, clock button and popup menu entries. initData asks for
 * location permission, and only on grant does initLocation create and start the location client,
 * whose listener passes each fix to the presenter. Taking a photo asks for camera and storage
 * permission and launches CustomCameraActivity for a result. onActivityResult then hands the path
 * to onTakePicSuccess, which compresses the image before giving the file to the presenter. The
 * client is restarted in onResume, stopped in onPause and released in onDestroy. The toolbar's
 * right button opens a bubble menu built from a layout that is inflated once, and the menu
 * visibility setters act on that same layout.
 */
package com.dalvolix.broker.oa.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.blankj.utilcode.util.ScreenUtils
import com.daasuu.bl.BubbleLayout
import com.daasuu.bl.BubblePopupHelper
import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.StatusBarUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.dialog.MessageDialog
import com.dalvolix.broker.oa.contract.IClockInContract
import com.dalvolix.broker.oa.presenter.ClockInPresenter
import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnCompressListener
import java.io.File

/**
 * 考勤打卡
 */
class ClockInActivity: BaseActivity<ClockInPresenter>(), IClockInContract.IClockInView{

    override fun getLayoutResId(): Int {
        return R.layout.activity_clock_in
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(
                R.color.actionBarBlueColor,
                R.mipmap.ic_back_white,
                mContext.getText(R.string.text_clock_tips),
                "",0, "")
    }

    override fun createPresenter(): ClockInPresenter {
        return ClockInPresenter(this)
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        super.initData()
        // Both location permissions are requested together, so the subscriber gets one value that
        // is true only when both are granted. If they are denied, locationClient stays null, and
        // the onResume restart check and the onDestroy cleanup do nothing.
        RxPermissions(this)
            .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe { granted ->
                if(!granted){
                    showToast("获取定位权限失败，无法定位")
                }else{
                    initLocation()
                }
            }
    }

    /**
     * Matched in onActivityResult to route the camera screen's result to onTakePicSuccess.
     */
    private val MY_REQUEST_CODE_CAMERA = 10005

    @SuppressLint("CheckResult")
    override fun showOpenCamera() {
        // Storage and camera permission must both be granted before CustomCameraActivity is
        // started; its result comes back through onActivityResult under MY_REQUEST_CODE_CAMERA.
        RxPermissions(mActivity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe { granted ->
                    if(granted){
                        val intent = Intent(this, CustomCameraActivity::class.java)
                        mActivity.startActivityForResult(intent, MY_REQUEST_CODE_CAMERA)
                    }else{
                        showToast("上传照片需要你开启权限")
                    }
                }
    }

    /**
     * 定位
     */
    private var locationClient:LocationClient?= null
    private var locationOption:LocationClientOption ?= null
    /**
     * The listener is kept in a field so that onDestroy can unregister the same instance. Every
     * fix, including a null one, goes to the presenter unchanged.
     */
    private val clockInLocationListener = object :BDAbstractLocationListener(){
        override fun onReceiveLocation(location: BDLocation?) {
            mPresenter.locationComplete(location)
        }
    }

    @SuppressLint("InflateParams")
    override fun initView() {
        super.initView()
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(mContext, R.color.actionBarBlueColor))

        // The menu layout is inflated without a parent because it is shown only inside a popup.
        // Until this runs, the three menu visibility setters find bubbleLayout null and do
        // nothing.
        if(bubbleLayout == null){
            bubbleLayout = LayoutInflater.from(this).inflate(R.layout.popup_oa_clock_in_menu,null) as BubbleLayout
        }
        //顶部打卡部分
        val ivClock:ImageView = findViewById(R.id.ivClock)
        // The tap is only forwarded here. Whether it can happen at all depends on the isEnabled
        // state set by setClockInEnable.
        ivClock.setMultipleClick{
            mPresenter.clickClockIn()
        }
    }

    private fun initLocation(){
        // The client is built on the application context, and onDestroy later stops it,
        // unregisters the listener and drops the reference.
        locationClient = LocationClient(applicationContext)
        locationOption = LocationClientOption()

        locationClient?.registerLocationListener(clockInLocationListener)

        locationOption?.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        locationOption?.setCoorType("bd09ll")
        //可选，设置发起定位请求的间隔，单位ms
        locationOption?.setScanSpan(1000)
        locationOption?.setIsNeedAddress(true)
        //可选，设置是否需要地址描述
        locationOption?.setIsNeedLocationDescribe(true)
        //可选，设置是否需要设备方向结果
        locationOption?.setNeedDeviceDirect(false)
        //可选，设置是否当卫星定位有效时按照1S/1次频率输出卫星定位结果
        locationOption?.setLocationNotify(true)
        locationOption?.setIgnoreKillProcess(true)
        locationOption?.setIsNeedLocationDescribe(true)
        //可选，设置是否需要POI结果
        locationOption?.setIsNeedLocationPoiList(true)
        locationOption?.SetIgnoreCacheException(false)
        //可选，设置是否开启Gps定位
        locationOption?.setOpenGps(true)
        //可选，设置定位时是否需要海拔信息
        locationOption?.setIsNeedAltitude(false)
        //设置是否使用优化后的AutoNotify模式
        locationOption?.setOpenAutoNotifyMode()
        // Every option is set on the option object before it is handed to the client, and start()
        // comes last.
        locationClient?.setLocOption(locationOption)

        locationClient?.start()
    }

    private var bubbleLayout : BubbleLayout? = null

    override fun onToolbarRightClick(view: View?) {
        super.onToolbarRightClick(view)

        // A new popup is created on each tap. The click listeners below are set again each time so
        // that they dismiss the popup currently showing.
        if(bubbleLayout  != null){
            val popupWindow = BubblePopupHelper.create(this, bubbleLayout).apply {
                val location = IntArray(2)
                // 获取view在窗口中的位置
                view!!.getLocationInWindow(location)
                // The offsets are scaled by screen density. At density 3.0 the popup is moved
                // -(85*3) = -255 px horizontally and -(3*3) = -9 px vertically from the anchor
                // view.
                showAsDropDown(view, -(85* ScreenUtils.getScreenDensity()).toInt(), -(3* ScreenUtils.getScreenDensity()).toInt())
            }
            val tvClockRecord:TextView = bubbleLayout!!.findViewById(R.id.tvClockInHistory)
            tvClockRecord.setMultipleClick{
                mPresenter.clickClockInHistory()
                popupWindow.dismiss()
            }
            val tvStatistical:TextView = bubbleLayout!!.findViewById(R.id.tvStatistical)
            tvStatistical.setMultipleClick{
                mPresenter.clickStatistical()
                popupWindow.dismiss()
            }
            //设置
            val tvSetting:TextView = bubbleLayout!!.findViewById(R.id.tvSetting)
            tvSetting.setMultipleClick{
                mPresenter.clickSetting()
                popupWindow.dismiss()
            }
        }
    }

    private var messageDialog:MessageDialog ?= null

    /**
     * 设置打卡记录是否显示
     */
    override fun setClockRecordVisible(visible: Boolean) {
        // Visibility changes only if the menu has been inflated and contains the item. GONE
        // removes the entry from the menu's layout.
        if(bubbleLayout!= null){
            val tvClockInHistory: TextView? = bubbleLayout!!.findViewById(R.id.tvClockInHistory)
            if( tvClockInHistory!= null){
                tvClockInHistory.visibility = if(visible)View.VISIBLE else View.GONE
            }
        }
    }

    override fun setClockStatisticsVisible(visible: Boolean) {
        if(bubbleLayout != null){
            val tvGetClockStatistics:TextView ?= bubbleLayout!!.findViewById(R.id.tvStatistical)
            if(tvGetClockStatistics!= null){
                tvGetClockStatistics.visibility = if(visible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * 去设置位置
     */
    override fun toSettingLocation() {
        // Returns early while the system location switch is on, so the dialog is shown only when
        // location is off.
        if(isOpenLocation(mContext)){
            return
        }
        // The dialog is built once and reused. Confirm opens the system location settings, and
        // cancel closes this screen.
        if(messageDialog == null){
            messageDialog = MessageDialog(this)
                    .setConfirmClick {
                        //去设置
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivity(intent)
                    }.setCanceClick {
                        finish()
                    }.setMessage("请打开位置开关")
        }
        messageDialog?.show()
    }

    /**
     * 设置打卡设置是否显示
     */
    override fun setClockSettingVisible(visible: Boolean) {
        if(bubbleLayout !=null){
            val tvClockSetting:TextView ?= bubbleLayout!!.findViewById(R.id.tvSetting)
            if(tvClockSetting!= null){
                tvClockSetting.visibility = if(visible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * 设置时间
     */
    override fun setClock(time: String) {
        // Like the other setters below, this one looks up its view by id on every call rather than
        // caching it.
        val tvTime:TextView = findViewById(R.id.tvTime)
        tvTime.text = time
    }

    /**
     * 设置打卡类型
     */
    override fun setClockInType(type: String) {
        val tvClockInType:TextView = findViewById(R.id.tvClockInType)
        tvClockInType.text = type
    }

    /**
     * 设置地址信息
     */
    override fun setAddress(address: String?) {
        val tvAddress:TextView = findViewById(R.id.tvAddress)
        tvAddress.text = address
    }

    /**
     * 设置是否可以打卡
     */
    override fun setClockInEnable(enable: Boolean) {
        val ivClock:ImageView = findViewById(R.id.ivClock)
        ivClock.isEnabled = enable
    }

    /**
     * 设置打卡状态
     */
    override fun setClockInStatus(title: String, imgResourceId: Int) {
        val tvClockInType:TextView = findViewById(R.id.tvClockInType)
        tvClockInType.text = title
        val ivClock:ImageView = findViewById(R.id.ivClock)
        ivClock.setImageResource(imgResourceId)
    }

    /**
     * 设置是否显示Time
     */
    override fun setClockVisible(visible: Boolean) {
        val tvTime:TextView = findViewById(R.id.tvTime)
        // INVISIBLE keeps the time view's space, so the layout around it does not shift, unlike
        // the GONE used for menu items.
        tvTime.visibility = if(visible) View.VISIBLE else View.INVISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Only a client already created by initLocation is restarted, which undoes the stop in
        // onPause. isStarted prevents a second start.
        if(locationClient != null && !locationClient!!.isStarted){
            locationClient?.start()
        }
    }

    override fun onPause() {
        super.onPause()
        locationClient?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The client is stopped and unregistered before both references are cleared.
        locationClient?.stop()
        locationClient?.unRegisterLocationListener(clockInLocationListener)
        locationClient = null
        locationOption = null
    }

    /**
     * 拿到了照片
     */
    override fun onTakePicSuccess(picPath: String?) {
        // A null or empty path is ignored without any message.
        if(picPath == null || picPath.isEmpty()){
            return
        }
        // Compression runs with callbacks. onStart shows the loading dialog, and onError closes it
        // and toasts the exception text. onSuccess passes the file to the presenter without
        // closing the dialog here.
        Luban.compress(mContext, File(picPath))
                .launch(object : OnCompressListener {
                    override fun onSuccess(file: File?) {
                        mPresenter.takePicSuccess(file)
                    }

                    override fun onError(e: Throwable?) {
                        closeLoadingDialog()
                        showToast("$e")
                    }

                    override fun onStart() {
                        showLoadingDialog()
                    }
                })
    }

    /**
     * 判断位置开关是否打开
     */
    fun isOpenLocation(context: Context): Boolean{
        // On KitKat and later the LOCATION_MODE setting is read. If it is missing, locationMode
        // stays 0, which equals LOCATION_MODE_OFF, so location counts as off. Before KitKat,
        // location is on when the list of allowed providers is not empty.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            var locationMode = 0
            try {
                locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                return locationMode != Settings.Secure.LOCATION_MODE_OFF
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF
        }else {
            val locationProviders = Settings.Secure.getString(context.contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
            return !TextUtils.isEmpty(locationProviders)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results that carry data are handled. For the camera request, the photo
        // path is read from the mPicPath extra.
        if(resultCode == Activity.RESULT_OK && data != null){
            when(requestCode){
                MY_REQUEST_CODE_CAMERA ->{
                    //拿到照片
                    onTakePicSuccess(data.getStringExtra("mPicPath"))
                }
            }
        }
    }
}
