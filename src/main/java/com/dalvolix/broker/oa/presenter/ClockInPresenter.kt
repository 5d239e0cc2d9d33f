/*
 * Drives the clock-in screen by chaining location fixes, server state, an optional photo upload
 * and the clock-in request. initData starts a clock that ticks on screen and loads the user's
 * permissions, which decide which toolbar entries are shown. Each GPS or network fix is stored in
 * location, and the first one triggers a one-time fetch of clockInState. When clock-in is clicked,
 * both of those fields must be set for a direct submit; otherwise the view is asked to open the
 * camera. takePicSuccess uploads the photo through OSSHelper and then submits the clock-in with
 * the returned remote URL.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable
import android.util.Log
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.baidu.location.BDLocation
import com.blankj.utilcode.util.TimeUtils
import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.orhanobut.logger.Logger
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.model.api.usecase.ClockInUseCase
import com.dalvolix.broker.model.api.usecase.GetClockInRecordListUseCase
import com.dalvolix.broker.model.api.usecase.GetClockInStateUseCase
import com.dalvolix.broker.model.api.usecase.GetUserPermissionUseCase
import com.dalvolix.broker.model.entity.ClockInRecord
import com.dalvolix.broker.model.entity.ClockInState
import com.dalvolix.broker.model.entity.UserPermissions
import com.dalvolix.broker.model.param.ClockInParam
import com.dalvolix.broker.model.param.ClockInRecordListParam
import com.dalvolix.broker.model.param.ClockInStateParam
import com.dalvolix.broker.oa.contract.IClockInContract.IClockInPresenter
import com.dalvolix.broker.oa.contract.IClockInContract.IClockInView
import com.dalvolix.broker.oa.view.ClockInHistoryActivity
import com.dalvolix.broker.oa.view.ClockInSettingActivity
import com.dalvolix.broker.oa.view.ClockInStatisticalActivity
import com.dalvolix.broker.utils.removeBDMapUselessStr
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Keeps the latest location fix and clock-in state between asynchronous callbacks, and reuses one
 * lazily created use case or helper per request type.
 */
class ClockInPresenter(view: IClockInView) : BasePresenter<IClockInView>(view), IClockInPresenter {

    /**
     * Stays null until the state request succeeds with data; while it is null, clickClockIn takes
     * the camera path.
     */
    private var clockInState: ClockInState? = null

    /**
     * Set only from GPS or network fixes, so a non-null value here always came from one of those
     * two fix types.
     */
    private var location: BDLocation? = null

    private var getClockInStateUseCase: GetClockInStateUseCase? = null

    private var getClockInRecordListUseCase: GetClockInRecordListUseCase? = null

    private var clockInUseCase: ClockInUseCase? = null

    private var getUserPermissionUseCase: GetUserPermissionUseCase? = null

    /**
     * Stops the state request from running on every location callback. It is set only on success,
     * so a failed request is sent again on the next good fix.
     */
    private var isLoadClockInfo: Boolean = false

    /**
     * Created on the first upload and reused for later ones.
     */
    private var oSSHelper: OSSHelper? = null

    override fun clickClockIn() {
        //判断是否打开相机
        if (location != null) {
            // An isPicture of 0 lets the user clock in without a photo. Any other value, or a
            // missing state, goes to the camera instead.
            if (clockInState != null && clockInState!!.isPicture == 0) {
                executeClockIn(getAddressStr(location), location!!.longitude, location!!.latitude)
            } else {
                //调打开相机
                view?.showOpenCamera()
            }
        }else{
            // No accepted fix has been stored yet, so there is no address or coordinates to send.
            view?.showToast("定位失败")
        }
    }

    /**
     * picture is the remote URL from a finished upload, and setPicture is only called when one is
     * passed.
     */
    private fun executeClockIn(address: String, lng: Double, lat: Double, picture: String? = null) {
        view?.showLoadingDialog()
        // Disables the button while the request is in flight. Only the failure path turns it back
        // on; on success the clock control is hidden instead.
        view?.setClockInEnable(false)
        val param = ClockInParam(address, lng, lat)
        if (picture != null) {
            param.setPicture(picture)
        }
        // Reuses one instance, and setParam replaces the previous parameters before each submit.
        clockInUseCase = clockInUseCase ?: ClockInUseCase()
        clockInUseCase!!.setParam(param)
        // This request is registered through addUseCase, which the state and record-list requests
        // are not.
        addUseCase(clockInUseCase!!)
        clockInUseCase?.execute(object : NetRequestCallback<ObjEntity<ClockInRecord>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.setClockInEnable(true)
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<ClockInRecord>?) {
                view?.closeLoadingDialog()
                view.setClockVisible(false)
                if (entity != null) {
                    val data = entity.data
                    if (data != null) {
                        // Maps the state code to a message and icon. Codes 0, 1, 2, 5 and 6 are
                        // handled, and any other code leaves the status view unchanged.
                        when (data.state) {
                            0 -> {
                                //正常
                                if (data.type == 0) {
                                    view.setClockInStatus(
                                        "正常打卡成功",
                                        R.mipmap.ic_clock_in_success
                                    )
                                } else {
                                    view.setClockInStatus(
                                        "正常打卡成功",
                                        R.mipmap.ic_clock_in_success
                                    )
                                }
                            }
                            // States 1 and 2 are the only ones shown with the abnormal icon.
                            1 -> {
                                //迟到
                                view.setClockInStatus(
                                    "迟到打卡成功",
                                    R.mipmap.ic_clock_in_abnormal
                                )
                            }
                            2 -> {
                                //早退
                                view.setClockInStatus(
                                    "早退打卡成功",
                                    R.mipmap.ic_clock_in_abnormal
                                )
                            }
                            5 -> {
                                //外勤
                                view.setClockInStatus(
                                    "外勤打卡成功",
                                    R.mipmap.ic_clock_in_success
                                )
                            }
                            6 -> {
                                //加班
                                view.setClockInStatus(
                                    "加班打卡成功",
                                    R.mipmap.ic_clock_in_success
                                )
                            }
                        }
                    }
                }
            }

        })
    }

    /**
     * Sets the clock at once so it is not blank before the first tick. The interval then re-reads
     * the time every 50 ms, but with an HH:mm format the text changes at most once a minute. The
     * subscription goes to addDispose.
     */
    override fun initData(data: Parcelable?) {
        view?.setClock(getCurrentTime())
        //RxJava
        addDispose(Observable.interval(50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // The time is read after observeOn, so the formatting runs on the main thread.
                Observable.just(getCurrentTime())
            }.subscribe { t -> view?.setClock(t) })
        executeGetUserPermission()
    }

    /**
     * Unlike executeClockIn, this request does not disable the clock-in button while it loads.
     */
    private fun executeGetClockInState(lng: Double, lat: Double) {
        view?.showLoadingDialog()
        val param = ClockInStateParam(lng, lat)
        getClockInStateUseCase = getClockInStateUseCase ?: GetClockInStateUseCase()
        getClockInStateUseCase!!.setParam(param)
        getClockInStateUseCase?.execute(object : NetRequestCallback<ObjEntity<ClockInState>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<ClockInState>?) {
                view?.closeLoadingDialog()
                // The flag is set even when data is null, so an empty response still stops further
                // state requests.
                isLoadClockInfo = true
                clockInState = entity?.data
                if (entity != null) {
                    val data = entity.data
                    if (data != null) {
                        val stateName = data.stateName
                        view.setClockInType(stateName)
                    }
                }
            }
        })
    }

    /**
     * date is passed to the parameter unchanged.
     */
    private fun executeGetClockInRecordList(date: String) {
        view?.showLoadingDialog()
        val param = ClockInRecordListParam(date)
        getClockInRecordListUseCase = getClockInRecordListUseCase ?: GetClockInRecordListUseCase()
        getClockInRecordListUseCase!!.setParam(param)
        getClockInRecordListUseCase?.execute(object :
            NetRequestCallback<ArrEntity<ClockInRecord>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ArrEntity<ClockInRecord>?) {
                view?.closeLoadingDialog()
                if (entity != null) {
                    val data = entity.data
                    if (data != null) {
                        // An empty record list selects the first label, and any existing record
                        // selects the second.
                        if (data.isEmpty()) {
                            view?.setClockInType("上班打卡")
                        } else {
                            view?.setClockInType("下班打卡")
                        }
                    }
                }
            }
        })
    }

    /**
     * Runs once from initData, independent of location.
     */
    private fun executeGetUserPermission() {
        view?.showLoadingDialog()
        getUserPermissionUseCase = getUserPermissionUseCase ?: GetUserPermissionUseCase()
        addUseCase(getUserPermissionUseCase!!)
        getUserPermissionUseCase?.execute(object :
            NetRequestCallback<ObjEntity<UserPermissions>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<UserPermissions>?) {
                view?.closeLoadingDialog()
                if (entity != null) {
                    val data = entity.data
                    if (data != null) {
                        view?.setClockRecordVisible(data.isClockRecord)
                        view?.setClockStatisticsVisible(data.isClockStatistics)
                        view?.setClockSettingVisible(data.isClockSet)
                        // The toolbar icon appears if any of the three permissions is granted. For
                        // example, record true with the other two false still shows ic_add_white,
                        // and all false passes 0.
                        val isShowToolbarRight =
                            data.isClockRecord || data.isClockStatistics || data.isClockSet
                        view?.setToolbarRightIcon(if (isShowToolbarRight) R.mipmap.ic_add_white else 0)
                        view?.setClockRecordVisible(data.isClockRecord)
                        view?.setClockStatisticsVisible(data.isClockStatistics)
                        view?.setClockSettingVisible(data.isClockSet)
                    }
                }
            }
        })
    }

    /**
     * Formats as 24-hour hours and minutes, so 9:05 pm becomes "21:05".
     */
    private fun getCurrentTime(): String {
        return TimeUtils.millis2String(
            TimeUtils.getNowMills(),
            SimpleDateFormat("HH:mm", Locale.CHINA)
        )
    }

    override fun clickClockInHistory() {
        view?.toActivity(ClockInHistoryActivity::class.java)
    }

    override fun clickStatistical() {
        view?.toActivity(ClockInStatisticalActivity::class.java)
    }

    override fun clickSetting() {
        view?.toActivity(ClockInSettingActivity::class.java)
    }

    override fun locationComplete(location: BDLocation?) {
        // Only GPS and network fix types are accepted. A null location matches neither comparison
        // and falls through to the else branch.
        if (location?.locType == BDLocation.TypeGpsLocation || location?.locType == BDLocation.TypeNetWorkLocation) {
            this.location = location
            view?.setAddress(getAddressStr(location))
            // After the first successful state load, later fixes only refresh the stored location
            // and the address text.
            if (!isLoadClockInfo) {
                executeGetClockInState(location.longitude, location.latitude)
            }
        } else {
            //定位失败
            Log.e("定位", "定位失败,code = ${location?.locType}")
            // Any rejected fix, null included, sends the user to the location settings.
            view?.toSettingLocation()
        }
    }

    private fun getAddressStr(location: BDLocation?): String {
        // Joins the address and the location description with no separator, then cleans the result
        // with removeBDMapUselessStr. The !! asserts that this helper returned a non-null string.
        return "${location?.addrStr}${location?.locationDescribe}".removeBDMapUselessStr()!!
    }

    override fun takePicSuccess(file: File?) {
        //上传图片
        if (checkViewIsNotNull()) {
            uploadFile(file!!)
        }
    }

    private fun uploadFile(file: File) {
        view?.showLoadingDialog()
        // Built with the application instance rather than the view, so the helper does not hold
        // the screen.
        oSSHelper = oSSHelper ?: OSSHelper(MyApplication.getInstance())
        oSSHelper?.upLoadFile(file.absolutePath, object : OSSHelper.FileUpLoadListener {
            override fun callback(success: Boolean, remoteUrl: String) {
                view?.closeLoadingDialog()
                if (success) {
                    // Reuses the same submit path as the no-photo case, reading the stored
                    // location at callback time and adding the uploaded URL.
                    executeClockIn(getAddressStr(location), location!!.longitude, location!!.latitude, remoteUrl)
                } else {
                    view?.showToast("图片上传失败")
                }
                // Logs the outcome and the full remote path in both the success and failure
                // branches.
                Logger.d("是否上传成功：" + success + "，图片路径：" + OSSHelper.getFullPath(remoteUrl))
            }

            override fun onProgress(
                request: PutObjectRequest?,
                currentSize: Long,
                totalSize: Long
            ) {

            }
        })
    }
}
