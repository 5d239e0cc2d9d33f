/*
 * Pairs the office home view, which shows counts for tasks, approvals, customer management,
 * reports and announcements plus a clock-in red dot, with a presenter that has one click method
 * per home entry and a resume call.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

/**
 * OA的Home业务相关接口类
 */
interface IOAHomeContract {
    interface IOAHomeView : IBaseView {

        /**
         * 设置待办任务个数
         */
        fun setTaskCount(count: Int)

        /**
         * 设置待审批个数
         */
        fun setApprovalCount(count: Int)

        /**
         * 设置客户管理个数
         */
        fun setBusinessManageCount(count: Int)

        /**
         * 设置报告个数
         */
        fun setReportCount(count: Int)

        /**
         * 设置公告个数
         */
        fun setAnnouncementCount(count: Int)

        /**
         * 设置打卡小红点是否可见
         */
        fun setClockInRedVisible(visible: Boolean)
    }

    interface IOAHomePresenter : IBasePresenter {
        fun resume()

        /**
         * Each click method takes no arguments, so any context a target screen needs must come
         * from the presenter's own state.
         */
        fun clickMeetings()

        fun clickFile()

        fun clickBusinessTrip()

        fun clickTask()

        fun clickApproval()

        fun clickOaMail()

        fun clickPayment()

        fun clickStatistics()

        fun clickAnnouncement()

        fun clickUseTheCar()

        fun clickBusinessManage()

        fun clickReport()

        fun clickClockIn()

        fun clickCharge()

        fun clickProcurement()

        fun clickEntryOffice()

        fun clickLeaveOffice()

        fun clickJobPromotion()

        fun clickJobDemotion()

        fun clickChangeDepartment()

        fun clickLeave()

        fun clickEnsureCollection()

        fun clickGoOut()

        fun clickReimbursement()

        fun clickOvertime()

        fun clickSpecialRequest()

        fun clickInChapter()

        fun clickClinchDealReport()
    }
}
