/*
 * Loads one building return-visit detail record and pushes its fields to the view. initData reads
 * an id from the passed Parcelable and starts a single network request through
 * GetBuildingReturnVisitDetailUseCase, which is registered with addUseCase before it executes. On
 * failure the view gets an error state and a toast carrying the error message. On success it gets
 * a success state and then the six field setters, which run only when the response carries data.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.decoration.contract.IProjectReturnVisitDetailContract
import com.dalvolix.broker.model.api.usecase.GetBuildingReturnVisitDetailUseCase
import com.dalvolix.broker.model.entity.BuildingReturnVisitDetail
import com.dalvolix.broker.model.entity.ProjectReturnVisit
import com.dalvolix.broker.model.param.IdParam

class ProjectReturnVisitDetailPresenter(view: IProjectReturnVisitDetailContract.IProjectReturnVisitDetailView)
    : BasePresenter<IProjectReturnVisitDetailContract.IProjectReturnVisitDetailView>(view),
        IProjectReturnVisitDetailContract.IProjectReturnVisitDetailPresenter {

    override fun initData(data: Parcelable?) {
        // This is a safe cast, so a null or differently typed Parcelable gives a null id, and the
        // request is still sent with that null wrapped in IdParam.
        val visitInfo = data as? ProjectReturnVisit
        executeGetBuildingReturnVisitDetail(visitInfo?.id)
    }

    private lateinit var getBuildingReturnVisitDetailUseCase: GetBuildingReturnVisitDetailUseCase

    private fun executeGetBuildingReturnVisitDetail(id: String?) {
        val param = IdParam(id)

        // A new use case is built on every call, so the lateinit field only ever holds the latest
        // one.
        getBuildingReturnVisitDetailUseCase = GetBuildingReturnVisitDetailUseCase()
        getBuildingReturnVisitDetailUseCase.setParam(param)
        addUseCase(getBuildingReturnVisitDetailUseCase)
        getBuildingReturnVisitDetailUseCase.execute(object : NetRequestCallback<ObjEntity<BuildingReturnVisitDetail>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.setLoadDataErr(true)
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<BuildingReturnVisitDetail>?) {
                // The success state is set even when the response or its data is null; in that
                // case none of the field setters below run.
                view?.setLoadDataSuccess(true)
                entity?.data?.let {
                    view?.setProjectName(it.projectName)
                    view?.setCustomerName(it.customerName)
                    view?.setCustomerPhoneNum(it.customerTel)
                    view?.setReturnVisitPeople(it.visitUserName)
                    view?.setReturnVisitContent(it.visitContent)
                    view?.setReturnVisitDate(it.visitTime)
                }
            }
        })
    }
}
