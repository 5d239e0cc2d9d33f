/*
 * Edits an attendance clock-in setting: company location, on-duty and off-duty times, and
 * attendance days. initData asks for location permission and then loads the current setting. The
 * load callback copies that setting into the private fields and pushes it to the view through
 * initViewData. The select methods overwrite single fields from user input, and clickEnsure checks
 * that all six values are set. Only then does executeModifyClockInSetting build a request from
 * them, closing the screen on success. The attendance-day field is held in display form between
 * loading and saving, so the two conversions must stay inverse to each other.
 */
package com.dalvolix.broker.oa.presenter

import android.Manifest
import android.annotation.SuppressLint
import android.os.Parcelable
import android.support.v4.app.FragmentActivity

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dalvolix.broker.model.api.usecase.GetClockInSettingUseCase
import com.dalvolix.broker.model.api.usecase.ModifyClockInSettingUseCase
import com.dalvolix.broker.model.entity.ClockInSetting
import com.dalvolix.broker.model.param.ModifyClockInSettingParam
import com.dalvolix.broker.oa.contract.IClockInSettingContract

class ClockInSettingPresenter(view: IClockInSettingContract.IClockInSettingView) :
        BasePresenter<IClockInSettingContract.IClockInSettingView>(view), IClockInSettingContract.IClockInSettingPresenter {
    /**
     * Editable setting values. Empty strings and 0.0 coordinates mean "not chosen yet", which is
     * exactly what clickEnsure tests for.
     */
    private var companyAddressStr = ""
    private var companyAddressLat: Double = 0.0
    private var companyAddressLng: Double = 0.0
    private var onDutyTime = ""
    private var offDutyTime = ""
    /**
     * Holds the loaded digit form only until initViewData rewrites it as display text;
     * executeModifyClockInSetting turns it back into digits before sending.
     */
    private var attendanceDateStr = ""

    /**
     * Each use case is created on first use and the same instance is reused on later calls.
     */
    private var getClockInSettingUseCase: GetClockInSettingUseCase? = null
    private var modifyClockInSettingUseCase: ModifyClockInSettingUseCase? = null

    @SuppressLint("CheckResult")
    override fun initData(data: Parcelable?) {
        // 获取定位权限
        RxPermissions(view?.bindActivity!! as FragmentActivity)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe {
                    // Denial only shows a toast. loadData below runs straight away and does not
                    // wait for the permission answer.
                    if (!it)
                        view?.showToast("获取定位权限失败，无法定位")
                }
        loadData()
    }

    override fun loadData() {
        super.loadData()
        executeGetClockInSetting()
    }

    /**
     * Longitude comes before latitude in the arguments; each is stored in its matching field.
     */
    override fun selectCompanyAddress(longitude: Double, latitude: Double, address: String) {
        companyAddressStr = address
        companyAddressLat = latitude
        companyAddressLng = longitude
        view?.setCompanyAddress(companyAddressStr)
    }

    override fun selectTime(onDutyTime: Boolean, hourOfDay: Int, minute: Int) {
        // Pads each part to two digits, so hour 8 and minute 5 give "08:05", while 10 and 30 give
        // "10:30".
        val timeStr = (if (hourOfDay > 9) "$hourOfDay" else "0$hourOfDay") + ":" + (if (minute > 9) "$minute" else "0$minute")
        // The parameter shadows the field of the same name, hence the explicit this on the fields.
        if (onDutyTime)
            this.onDutyTime = timeStr
        else
            this.offDutyTime = timeStr

        if (checkViewIsNotNull()) {
            if (onDutyTime)
                view?.setOnDutyTime(this.onDutyTime)
            else
                view?.setOffDutyTime(this.offDutyTime)
        }
    }

    /**
     * Stored unchanged; it is only converted when saving, when executeModifyClockInSetting maps
     * the display form back to digits.
     */
    override fun selectAttendanceDate(attendanceDateStr: String) {
        this.attendanceDateStr = attendanceDateStr
    }

    override fun clickEnsure() {
        // 验证参数
        if (this.companyAddressStr.isEmpty() || companyAddressLat == 0.0 || companyAddressLng == 0.0) {
            view?.showToast("请选择公司地点")
            return
        }
        if (this.onDutyTime.isEmpty()) {
            view?.showToast("请选择上班时间")
            return
        }
        if (this.offDutyTime.isEmpty()) {
            view?.showToast("请选择下班时间")
            return
        }
        if (this.attendanceDateStr.isEmpty()) {
            view?.showToast("请选择考勤日期")
            return
        }

        executeModifyClockInSetting()
    }

    private fun executeGetClockInSetting() {
        getClockInSettingUseCase = getClockInSettingUseCase
                ?: GetClockInSettingUseCase()
        getClockInSettingUseCase?.let(this@ClockInSettingPresenter::addUseCase)
        getClockInSettingUseCase?.execute(object : NetRequestCallback<ObjEntity<ClockInSetting>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.setLoadDataErr(true)
                view?.showToast(errBundle?.msg)
            }

            // A null entity or null data leaves the fields and the view as they were, apart from
            // the success flag.
            override fun onRequestSuccess(entity: ObjEntity<ClockInSetting>?) {
                view?.setLoadDataSuccess(true)
                entity?.data?.apply {
                    companyAddressStr = this.address
                    companyAddressLat = this.lat
                    companyAddressLng = this.lng
                    onDutyTime = this.officeTime
                    offDutyTime = this.closingTime
                    attendanceDateStr = this.attendanceDay

                    initViewData()
                }
            }
        })
    }

    private fun initViewData() {
        view?.setCompanyAddress(companyAddressStr)
        view?.setOnDutyTime(onDutyTime)
        view?.setOffDutyTime(offDutyTime)
        // Example: "1,3,5" becomes "周一 三 五". The prefix is added once in front, commas become
        // spaces, and digits 1 to 7 become weekday characters. The result is written back to the
        // field, not just to the view.
        attendanceDateStr = "周" + attendanceDateStr.replace(",", " ")
                .replace("1", "一").replace("2", "二").replace("3", "三")
                .replace("4", "四").replace("5", "五").replace("6", "六")
                .replace("7", "日")
        view?.setAttendanceDate(attendanceDateStr)
    }

    private fun executeModifyClockInSetting() {
        view?.showLoadingDialog()

        val param = ModifyClockInSettingParam()
        param.address = companyAddressStr
        param.officeTime = onDutyTime
        param.closingTime = offDutyTime
        param.lng = companyAddressLng
        param.lat = companyAddressLat
        // Reverses initViewData: "周一 三 五" becomes "周一,三,五", then "一,三,五", then "1,3,5". The field
        // keeps the digit form afterwards, and a digit string with no spaces passes through
        // unchanged, so a retry after a failed save sends the same value.
        attendanceDateStr = attendanceDateStr.replace(" ", ",")
                .replace("周", "")
                .replace("一", "1").replace("二", "2").replace("三", "3")
                .replace("四", "4").replace("五", "5").replace("六", "6")
                .replace("日", "7")
        param.attendanceDay = attendanceDateStr

        modifyClockInSettingUseCase = modifyClockInSettingUseCase
                ?: ModifyClockInSettingUseCase()
        // The param is set again on every save because the use case instance is reused.
        modifyClockInSettingUseCase?.setParam(param)
        modifyClockInSettingUseCase?.let(this@ClockInSettingPresenter::addUseCase)
        modifyClockInSettingUseCase?.execute(object : NetRequestCallback<ObjEntity<Void>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }

            // Closing the screen is the only sign of success. On failure the screen stays open
            // with the message, so the user can press ensure again.
            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                view?.closeLoadingDialog()
                view?.finishActivity()
            }
        })
    }
}
