/*
 * Pairs a clock-in view, which only receives display state such as enablement, status, clock text,
 * address and entry visibility, with a presenter that receives taps, photo results and location
 * results.
 */
package com.dalvolix.broker.oa.contract

import com.baidu.location.BDLocation
import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

import java.io.File

interface IClockInContract {
    interface IClockInView : IBaseView {

        fun setClockInType(type: String)

        fun setClockInEnable(enable: Boolean)

        fun setClockInStatus(title: String, resourceId: Int)

        fun setClockVisible(visible: Boolean)

        fun setClock(time: String)

        fun setAddress(address: String?)

        fun setClockSettingVisible(visible: Boolean)

        fun setClockStatisticsVisible(visible: Boolean)

        fun setClockRecordVisible(visible: Boolean)

        fun toSettingLocation()

        fun showOpenCamera()
    }

    interface IClockInPresenter : IBasePresenter {

        fun clickSetting()

        fun clickClockInHistory()

        fun clickStatistical()

        fun clickClockIn()

        /**
         * Accepts a null file, so the presenter must handle a photo result that carries no file
         * before using it.
         */
        fun takePicSuccess(file: File?)

        /**
         * The location may be null as well, so location handling has to check for it too.
         */
        fun locationComplete(location: BDLocation?)
    }
}
