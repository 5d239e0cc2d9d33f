/*
 * Fetches a project's detail by id, shows its summary fields, and routes clicks to the dialer or
 * to related screens. initData stores the DProjectId and starts loadData at once. A successful
 * response is kept in projectDetail, which the phone, patrol, complaint and more-info handlers
 * read. Until then projectDetail is null, so dialing and more-info do nothing, while patrol and
 * complaint still navigate with a null extra. Engineering detail passes the original DProjectId
 * instead.
 */
package com.dalvolix.broker.decoration.presenter

import android.content.Intent
import android.net.Uri
import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.decoration.contract.IProjectDetailContract
import com.dalvolix.broker.decoration.view.ConstructionSitePatrolActivity
import com.dalvolix.broker.decoration.view.EngineeringDetailActivity
import com.dalvolix.broker.decoration.view.ProjectDetailInfoActivity
import com.dalvolix.broker.decoration.view.ReturnVisitComplaintActivity
import com.dalvolix.broker.model.api.usecase.GetProjectDetailUseCase
import com.dalvolix.broker.model.entity.ProjectDetail
import com.dalvolix.broker.model.extra.DProjectId
import com.dalvolix.broker.model.param.IdParam

class ProjectDetailPresenter(view: IProjectDetailContract.IProjectDetailView) : BasePresenter<IProjectDetailContract.IProjectDetailView>(view), IProjectDetailContract.IProjectDetailPresenter {

    /**
     * Comes from initData and is passed unchanged to the engineering detail screen.
     */
    private var dExtra: DProjectId? = null
    /**
     * Set only by a successful request; null before one arrives.
     */
    private var projectDetail: ProjectDetail? = null

    private lateinit var getProjectDetailUseCase: GetProjectDetailUseCase

    override fun initData(data: Parcelable?) {
        this.dExtra = data as? DProjectId
        loadData()
    }

    override fun loadData() {
        // A missing dExtra still sends a request, with a null id.
        executeGetProjectDetail(dExtra?.projectId)
    }

    /**
     * 执行获取项目详情操作
     */
    private fun executeGetProjectDetail(id: String?) {
        val param = IdParam(id)
        // Each call creates and registers a new use case, so loadData can be called again to
        // retry.
        getProjectDetailUseCase = GetProjectDetailUseCase()
        addUseCase(getProjectDetailUseCase)
        getProjectDetailUseCase.setParam(param)
        getProjectDetailUseCase.execute(object : NetRequestCallback<ObjEntity<ProjectDetail>>(){
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.setLoadDataErr(true)
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<ProjectDetail>?) {
                // Success is reported before the body is checked, so an empty response still
                // counts as loaded.
                view?.setLoadDataSuccess(true)
                entity ?: return
                // A response whose data is null overwrites any earlier detail with null, which
                // disables dialing and more-info.
                projectDetail = entity.data
                val detail = projectDetail ?: return
                view?.setProjectName(detail.name)
                view?.setCustomerName(detail.customerName)
                view?.setCustomerSex(detail.sexText)
                view?.setCustomerTel(detail.customerTel)
                view?.setAddress(detail.address)
            }
        })
    }

    override fun clickTelCall() {
        projectDetail ?: return
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + projectDetail?.customerTel))
        // Nothing starts if the view or its bindContext is null.
        view?.bindContext?.startActivity(intent)
    }

    override fun clickEngineeringDetail() {
        // 跳转至工程详情
        view?.toActivity(EngineeringDetailActivity::class.java, dExtra)
    }

    override fun clickConstructionSitePatrol() {
        // 跳转工地巡查
        view?.toActivity(ConstructionSitePatrolActivity::class.java, projectDetail)
    }

    override fun clickReturnVisitComplaint() {
        // 跳转至回访投诉
        view?.toActivity(ReturnVisitComplaintActivity::class.java, projectDetail)
    }

    override fun clickMoreProjectInfo() {
        // Without this guard the info screen would open with no detail to show.
        projectDetail ?: return
        // 跳转至项目信息
        view?.toActivity(ProjectDetailInfoActivity::class.java, projectDetail)
    }
}
