/*
 * Handles a comment form for a report: initData stores the Report, and clickSend validates the
 * text and sends it with the report's id through PublishReportCommentUseCase. initData must run
 * before clickSend, since the report id is read with a non-null assertion. On success it posts
 * ERefreshReportDetail and closes the screen.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.PublishReportCommentUseCase
import com.dalvolix.broker.model.entity.Report
import com.dalvolix.broker.model.event.ERefreshReportDetail
import com.dalvolix.broker.model.param.PublishReportCommentParam
import com.dalvolix.broker.oa.contract.IPublishReportCommentContract

class PublishReportCommentPresenter constructor(view: IPublishReportCommentContract.IPublishTaskView) : BasePresenter<IPublishReportCommentContract.IPublishTaskView>(view), IPublishReportCommentContract.IPublishReportCommentPresenter {
    private var report: Report? = null

    override fun initData(data: Parcelable?) {
        // This is a hard cast, so a null or non-Report argument throws here.
        report = data as Report

    }

    override fun clickSend(content: String) {
        // With no view attached, the click is ignored entirely, including validation.
        if (checkViewIsNotNull()) {
            if (content.isEmpty()) {
                view.showToast("请输入评论内容")
            } else {
                executePublishReportComment(report!!.reportId, content)
            }
        }
    }

    private var publishReportCommentUseCase: PublishReportCommentUseCase? = null
    private fun executePublishReportComment(reportId: String, content: String) {
        view?.showLoadingDialog()
        val param = PublishReportCommentParam().also {
            it.reportId = reportId
            // The comment text is sent in the reason field.
            it.reason = content
        }

        // Created once and reused for later sends, with its params replaced each time.
        publishReportCommentUseCase = publishReportCommentUseCase ?: PublishReportCommentUseCase()
        publishReportCommentUseCase!!.setParam(param)
        addUseCase(publishReportCommentUseCase!!)
        publishReportCommentUseCase?.execute(object : NetRequestCallback<ObjEntity<Void>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)

            }

            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                view?.closeLoadingDialog()
                RxBus.get().post(ERefreshReportDetail())
                view?.finishActivity()
            }

        })
    }

}
