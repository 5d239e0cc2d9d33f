/*
 * Pairs an attendance statistics view, which takes each category count as ready-made text plus an
 * Int progress for a ring, with a presenter that receives the chosen date and a tap on each
 * category.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IClockInStatisticalContract {
    interface IClockInStatisticalView : IBaseView {
        /**
         * 设置正常打卡数量文本
         */
        fun setNormalCountText(text: String)

        /**
         * 设置异常数量文本
         */
        fun setAbnormalCountText(text: String)

        /**
         * 设置迟到数量文本
         */
        fun setLateCountText(text: String)

        /**
         * 设置旷工数量文本
         */
        fun setAbsentCountText(text: String)

        /**
         * 设置缺卡数量文本
         */
        fun setLackOfCardCountText(text: String)

        /**
         * 设置外勤数量文本
         */
        fun setLegworkCountText(text: String)

        /**
         * 设置加班数量文本
         */
        fun setOvertimeCountText(text: String)

        /**
         * 设置环形进度
         */
        fun setArcProgress(progress: Int)

        /**
         * 设置早退数量文本
         */
        fun setTardyCountText(text: String)
    }

    interface IClockInStatisticalPresenter : IBasePresenter {
        /**
         * Takes the date as three Ints; if they come straight from Android's date picker callback,
         * monthOfYear counts from zero.
         */
        fun selectDate(year: Int, monthOfYear: Int, dayOfMonth: Int)

        fun clickLackOfCard()

        fun clickLate()

        fun clickAbsent()

        fun clickTardy()

        fun clickLegwork()

        fun clickOvertime()
    }
}
