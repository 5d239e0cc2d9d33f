/*
 * Loads one project's job details from the network and hands each field to the view. initData
 * keeps the DProjectId extra and starts the first load. loadData can run again later with the same
 * stored id. Each load builds a new use case, passes it to addUseCase before executing it, and
 * then reports the result. On success the view gets a loaded flag and ten field setters; on
 * failure it gets an error flag and a toast.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.decoration.contract.IEngineeringDetailContract
import com.dalvolix.broker.model.api.usecase.GetProjectJobDetailUseCase
import com.dalvolix.broker.model.entity.ProjectJobDetail
import com.dalvolix.broker.model.extra.DProjectId
import com.dalvolix.broker.model.param.IdParam

/**
 * 功能简述:工程详情
 */
class EngineeringDetailPresenter internal
constructor(view: IEngineeringDetailContract.IEngineeringDetailView)
    : BasePresenter<IEngineeringDetailContract.IEngineeringDetailView>(view)
        , IEngineeringDetailContract.IEngineeringDetailPresenter {

    override fun initData(data: Parcelable?) {
        // Any other Parcelable, or null, leaves dExtra null. The request still goes out, with a
        // null project id inside IdParam.
        dExtra = if(data is DProjectId) data else null
        loadData()
    }

    private var dExtra: DProjectId? = null

    override fun loadData() {
        executeGetEngineeringDetail(dExtra?.projectId)
    }

    /**
     * 获取工程信息
     */
    private lateinit var getProjectJobDetailUseCase: GetProjectJobDetailUseCase
    private fun executeGetEngineeringDetail(projectId: String?) {
        val param = IdParam(projectId)

        // A new use case is made on every load, so this field only refers to the most recent
        // request.
        getProjectJobDetailUseCase = GetProjectJobDetailUseCase()

        getProjectJobDetailUseCase.setParam(param)
        addUseCase(getProjectJobDetailUseCase)
        getProjectJobDetailUseCase.execute(object: NetRequestCallback<ObjEntity<ProjectJobDetail>>(){
            override fun onRequestFail(errBundle: ErrBundle?) {
                // Failure sets the error flag to true and shows the server message. errBundle may
                // be null, in which case the toast gets a null message.
                view?.setLoadDataErr(true)
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<ProjectJobDetail>?) {
                view?.setLoadDataSuccess(true)
                // A success response without data still sets the loaded flag to true but fills
                // none of the fields.
                entity?.data?.let {
                    view?.setProjectName(it.projectName)
                    view?.setCustomerName(it.customerName)
                    view?.setCustomerTel(it.customerTel)
                    view?.setEngineeringState(it.statusText)
                    view?.setCommencementDate(it.startTime)
                    view?.setCompletionDate(it.finishTime)
                    view?.setCompletionActualDate(it.realFinishTime)
                    view?.setTotalTime(it.totalDay)
                    view?.setRemainingTime(it.remainDay)
                    view?.setOverdueDay(it.overDay)
                }
            }
        })
    }
}
