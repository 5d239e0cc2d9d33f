/*
 * Fetches the urgent approval count for the approval screen and hands it to the view.
 * executeGetUrgentNum builds a fresh use case on each call and registers it with the base
 * presenter through addUseCase. It then runs the use case with a callback that reports either the
 * count or the error message to the view.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetUrgentNumUseCase
import com.dalvolix.broker.model.entity.UrgentNum
import com.dalvolix.broker.model.param.UrgentNumParam
import com.dalvolix.broker.oa.contract.IApprovalContract

/**
 * Approval tabs screen; the tabs switch in the view, the presenter fetches the urgent count.
 */
class ApprovalPresenter(view: IApprovalContract.IApprovalView) : BasePresenter<IApprovalContract.IApprovalView>(view), IApprovalContract.IApprovalPresenter {

    override fun initData(data: Parcelable?) {
    }

    /**
     * 获取紧急审批数量
     */
    fun executeGetUrgentNum() {
        val useCase = GetUrgentNumUseCase()
        useCase.setParam(UrgentNumParam())
        addUseCase(useCase)
        useCase.execute(object : NetRequestCallback<ObjEntity<UrgentNum>>() {
            override fun onRequestSuccess(entity: ObjEntity<UrgentNum>?) {
                // Any null along entity, data or num yields "0", and if the view is gone, the
                // result is dropped.
                view?.setEmergencyApprovalNum(entity?.data?.num ?: "0")
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.showToast(errBundle?.msg)
            }
        })
    }
}
