/*
 * Defines the write report screen, whose list holds PicAndDel picture entries. The view has
 * setters and getters for the recent work, next plan and other text, plus receiver labels and
 * visibility switches for the daily and other layouts. The presenter handles choosing receivers,
 * the report kind tab, sending, and adding or deleting pictures by position.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.PicAndDel
import java.io.File

interface IWriteReportContract {

    interface IWriteReportView : IBaseListView<PicAndDel> {

        fun setType(type: Int)

        fun setDailyReportReceivers(receivers: String)

        fun setDailyReportLayoutVisible(visible: Boolean)

        fun setRecentlyWorkTitle(title: String)

        fun setDailyContent(content: String)

        fun getDailyContent(): String

        fun setNextPlanTitleTitle(title: String)

        fun setNextPlanContent(content: String)

        fun getNextPlanContent(): String

        fun setOtherContent(content: String)

        fun getOtherContent(): String

        fun getRecentWorkContent(): String

        fun setOtherReceivers(receivers: String)

        fun setOtherReportLayoutVisible(visible: Boolean)

        fun setRightClickEnabled(enabled: Boolean)

        fun showAddPicSelectDialog()
    }

    interface IWriteReportPresenter : IBaseListPresenter {

        //点击自选人
        fun clickSelectReportReceiver()

        //选择tab
        fun selectTab(isDaily: Boolean, isWeekly: Boolean, isMonthly: Boolean)

        //点击发送
        fun clickSend()

        //点击加号
        fun clickAddPic(position: Int)

        /**
         * The File is nullable, so implementations must handle a capture that yields no file.
         */
        fun takePicSuccess(file: File?)

        fun onItemDelChange(position: Int)
    }
}
