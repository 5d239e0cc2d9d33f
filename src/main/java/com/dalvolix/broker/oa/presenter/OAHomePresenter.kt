/*
 * Backs the OA home screen. On resume it fires two separate requests: one fills the per-module
 * unread badges, and one shows or hides the clock-in dot. Clicks open screens. Most approval-form
 * tiles share one path, toApprovalInput, which opens ApprovalInputActivity with a DApprovalInput
 * carrying that tile's type constant; the other tiles open their own activities. Failed badge
 * requests are ignored, leaving the badges as they were.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetClockInCountUseCase
import com.dalvolix.broker.model.api.usecase.GetOAUnreadCountUseCase
import com.dalvolix.broker.model.entity.NumEntity
import com.dalvolix.broker.model.entity.OAUnReadCount
import com.dalvolix.broker.model.extra.DApprovalInput
import com.dalvolix.broker.oa.contract.IOAHomeContract
import com.dalvolix.broker.oa.ui.OaMailUI
import com.dalvolix.broker.oa.view.ApprovalInputActivity
import com.dalvolix.broker.oa.view.ApprovalXiuActivity
import com.dalvolix.broker.oa.view.BusinessManageActivity
import com.dalvolix.broker.oa.view.ClockInActivity
import com.dalvolix.broker.oa.view.NoticeActivity
import com.dalvolix.broker.oa.view.OAStatisticsActivity
import com.dalvolix.broker.oa.view.ReportActivity
import com.dalvolix.broker.oa.view.TaskActivity

/**
 * OA home: opens a screen per tile and reloads the badge counts on resume.
 */
class OAHomePresenter(view: IOAHomeContract.IOAHomeView) : BasePresenter<IOAHomeContract.IOAHomeView>(view), IOAHomeContract.IOAHomePresenter {

    override fun initData(data: Parcelable?) {
    }

    /**
     * The two requests are independent: neither callback reads or waits on the other, so their
     * badges may update in either order.
     */
    override fun resume() {
        executeGetOAUnreadCount()
        executeGetClockInCount()
    }

    private fun executeGetOAUnreadCount() {
        val useCase = GetOAUnreadCountUseCase()
        addUseCase(useCase)
        useCase.execute(object : NetRequestCallback<ObjEntity<OAUnReadCount>>() {
            override fun onRequestSuccess(entity: ObjEntity<OAUnReadCount>?) {
                // A missing body returns early, so the badges keep their values rather than being
                // zeroed.
                val count = entity?.data ?: return
                view?.let {
                    // The field names differ from the tiles: examine feeds the approval badge,
                    // customer the business-manage badge, and announcement the notice tile.
                    it.setTaskCount(count.task)
                    it.setApprovalCount(count.examine)
                    it.setBusinessManageCount(count.customer)
                    it.setReportCount(count.report)
                    it.setAnnouncementCount(count.announcement)
                }
            }

            // Failure leaves the badges unchanged; the clock-in request below does the same.
            override fun onRequestFail(errBundle: ErrBundle?) {
            }
        })
    }

    /**
     * The red dot shows while the user has not clocked in today.
     */
    private fun executeGetClockInCount() {
        val useCase = GetClockInCountUseCase()
        addUseCase(useCase)
        useCase.execute(object : NetRequestCallback<ObjEntity<NumEntity>>() {
            override fun onRequestSuccess(entity: ObjEntity<NumEntity>?) {
                // A null body or count is read as 0, which shows the dot. For example, num 1 hides
                // it.
                view?.setClockInRedVisible((entity?.data?.num ?: 0) == 0)
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
            }
        })
    }

    private fun toApprovalInput(type: Int) {
        // Every approval form opens this same input screen, told apart only by the type inside
        // DApprovalInput.
        view?.toActivity(ApprovalInputActivity::class.java, DApprovalInput(type))
    }

    /**
     * This override and every other one-line click override route through toApprovalInput with
     * their own type constant.
     */
    override fun clickMeetings() = toApprovalInput(DApprovalInput.TYPE_MEETINGS)

    override fun clickFile() = toApprovalInput(DApprovalInput.TYPE_FILE)

    override fun clickBusinessTrip() = toApprovalInput(DApprovalInput.TYPE_BUSINESS_TRIP)

    override fun clickTask() {
        view?.toActivity(TaskActivity::class.java)
    }

    override fun clickApproval() {
        view?.toActivity(ApprovalXiuActivity::class.java)
    }

    override fun clickOaMail() {
        view?.toActivity(OaMailUI::class.java)
    }

    override fun clickPayment() = toApprovalInput(DApprovalInput.TYPE_PAYMENT)

    override fun clickStatistics() {
        view?.toActivity(OAStatisticsActivity::class.java)
    }

    override fun clickAnnouncement() {
        // The announcement badge set above belongs to this tile, which opens the notice list.
        view?.toActivity(NoticeActivity::class.java)
    }

    override fun clickUseTheCar() = toApprovalInput(DApprovalInput.TYPE_USE_THE_CAR)

    override fun clickBusinessManage() {
        view?.toActivity(BusinessManageActivity::class.java)
    }

    override fun clickReport() {
        view?.toActivity(ReportActivity::class.java)
    }

    override fun clickClockIn() {
        // Opens clock-in, the tile whose red dot executeGetClockInCount controls.
        view?.toActivity(ClockInActivity::class.java)
    }

    override fun clickCharge() = toApprovalInput(DApprovalInput.TYPE_CHARGE)

    override fun clickProcurement() = toApprovalInput(DApprovalInput.TYPE_PROCUREMENT)

    override fun clickEntryOffice() = toApprovalInput(DApprovalInput.TYPE_ENTRY_OFFICE)

    override fun clickLeaveOffice() = toApprovalInput(DApprovalInput.TYPE_LEAVE_OFFICE)

    override fun clickJobPromotion() = toApprovalInput(DApprovalInput.TYPE_JOB_PROMOTION)

    override fun clickJobDemotion() = toApprovalInput(DApprovalInput.TYPE_JOB_DEMOTION)

    override fun clickChangeDepartment() = toApprovalInput(DApprovalInput.TYPE_CHANGE_DEPARTMENT)

    override fun clickLeave() = toApprovalInput(DApprovalInput.TYPE_LEAVE)

    override fun clickEnsureCollection() = toApprovalInput(DApprovalInput.TYPE_ENSURE_COLLECTION)

    override fun clickGoOut() = toApprovalInput(DApprovalInput.TYPE_GO_OUT)

    override fun clickReimbursement() = toApprovalInput(DApprovalInput.TYPE_REIMBURSEMENT)

    override fun clickOvertime() = toApprovalInput(DApprovalInput.TYPE_OVERTIME)

    override fun clickSpecialRequest() = toApprovalInput(DApprovalInput.TYPE_SPECIAL_REQUEST)

    override fun clickInChapter() = toApprovalInput(DApprovalInput.TYPE_IN_CHAPTER)

    override fun clickClinchDealReport() = toApprovalInput(DApprovalInput.TYPE_CLINCH_REPORT)
}
