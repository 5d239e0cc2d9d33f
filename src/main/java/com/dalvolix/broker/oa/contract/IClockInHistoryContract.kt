/*
 * Pairs a clock-in history view that shows the on-duty and off-duty times with a presenter that is
 * told which date the user picked.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IClockInHistoryContract {
    interface IClockInHistoryView : IBaseView {
        fun setOnDutyTime(time: String)

        fun setOffDutyTime(time: String)
    }

    interface IClockInHistoryPresenter : IBasePresenter {
        fun selectDate(year: Int, monthOfYear: Int, dayOfMonth: Int)
    }
}
