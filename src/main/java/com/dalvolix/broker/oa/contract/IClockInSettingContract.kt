/*
 * Links a clock-in settings view, which shows address, duty times and attendance date, with a
 * presenter that receives each choice and a final clickEnsure.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IClockInSettingContract {
    interface IClockInSettingView : IBaseView {
        fun setCompanyAddress(address: String)

        fun setOnDutyTime(onDutyTime: String)

        fun setOffDutyTime(offDutyTime: String)

        fun setAttendanceDate(attendanceDate: String)
    }

    interface IClockInSettingPresenter : IBasePresenter {
        fun selectCompanyAddress(longitude: Double, latitude: Double, address: String)

        /**
         * The Boolean picks which time the hour and minute belong to: true for on-duty, false for
         * off-duty.
         */
        fun selectTime(onDutyTime: Boolean, hour: Int, minute: Int)

        fun selectAttendanceDate(attendanceDate: String)

        fun clickEnsure()
    }
}
