/*
 * Runs the new-return-visit screen for one project. initData reads a ProjectDetail from the launch
 * data, fills in its name, customer, phone and today's date, then loads the current user as the
 * visitor. clickSave sends the visit content with that project's id and today's date, and on
 * success posts ERefreshReturnVisitComplaintList on RxBus before closing. dExtra is the state
 * shared by initData and clickSave, so initData must run first; without a ProjectDetail, saving
 * does nothing.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.decoration.contract.IAddProjectReturnVisitContract
import com.dalvolix.broker.estate.bean.UserBean
import com.dalvolix.broker.model.api.usecase.AddProjectReturnVisitUseCase
import com.dalvolix.broker.model.api.usecase.GetUserInfoUseCase
import com.dalvolix.broker.model.entity.ProjectDetail
import com.dalvolix.broker.model.event.ERefreshReturnVisitComplaintList
import com.dalvolix.broker.model.param.AddProjectReturnVisitParam

/**
 * 新建工程客户回访
 */
class AddProjectReturnVisitPresenter(view: IAddProjectReturnVisitContract.IAddProjectReturnVisitView) : BasePresenter<IAddProjectReturnVisitContract.IAddProjectReturnVisitView?>(view), IAddProjectReturnVisitContract.IAddProjectReturnVisitPresenter {
    /**
     * Null when the launch data is absent or not a ProjectDetail; then no fields are filled and
     * clickSave does nothing.
     */
    private var dExtra: ProjectDetail? = null
    private lateinit var getUserInfoUseCase: GetUserInfoUseCase
    private lateinit var addProjectReturnVisitUseCase: AddProjectReturnVisitUseCase
    override fun initData(data: Parcelable?) {
        dExtra = data as? ProjectDetail
        dExtra?.run {
            getView()?.setProjectName(name)
            getView()?.setCustomerName(customerName)
            getView()?.setCustomerPhoneNum(customerTel)
            getView()?.setReturnVisitDate(TimeUtil.getNowDateTime("yyyy-MM-dd"))
        }
        // Runs even without a ProjectDetail, so the visitor name still loads.
        executeGetUserInfo()
    }

    /**
     * 获取回访人
     */
    private fun executeGetUserInfo() {
        getUserInfoUseCase = GetUserInfoUseCase()
        addUseCase(getUserInfoUseCase)
        getUserInfoUseCase.execute(object : NetRequestCallback<ObjEntity<UserBean.UserData?>?>() {
            override fun onRequestSuccess(entity: ObjEntity<UserBean.UserData?>?) {
                // Success is reported to the view even when data is null; the cached user and the
                // visitor name change only for non-null data.
                getView()?.setLoadDataSuccess(true)
                entity?.data?.let {
                    // Stores the fetched user in MyApplication as well as showing its realName.
                    MyApplication.setUserData(it)
                    getView()?.setReturnVisitPeople(it.realName)
                }
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
                getView()?.setLoadDataErr(true)
                getView()?.showToast(errBundle?.msg)
            }
        })
    }

    /**
     * 保存
     */
    override fun clickSave(returnVisitContent: String) {
        executeAddProjectReturnVisit(returnVisitContent)
    }

    private fun executeAddProjectReturnVisit(returnVisitContent: String) {
        // If dExtra is null, no dialog, toast or request happens. returnVisitContent is sent as
        // given, even when empty.
        dExtra?.let {
            getView()?.showLoadingDialog()
            val param: AddProjectReturnVisitParam = AddProjectReturnVisitParam().apply {
                this.projectId = it.id
                this.visitContent = returnVisitContent
                // The date is read again at save time rather than reused from initData. A screen
                // left open past midnight therefore sends the new day, not the date it showed.
                this.visitTime = TimeUtil.getNowDateTime("yyyy-MM-dd")
            }
            addProjectReturnVisitUseCase = AddProjectReturnVisitUseCase()
            addProjectReturnVisitUseCase.setParam(param)
            addUseCase(addProjectReturnVisitUseCase)
            addProjectReturnVisitUseCase.execute(object : NetRequestCallback<ObjEntity<Void?>?>() {
                // Unlike failure, success shows no toast; it posts the refresh event first and
                // then calls finishActivity.
                override fun onRequestSuccess(entity: ObjEntity<Void?>?) {
                    getView()?.closeLoadingDialog()
                    RxBus.get().post(ERefreshReturnVisitComplaintList())
                    getView()?.finishActivity()
                }

                override fun onRequestFail(errBundle: ErrBundle?) {
                    getView()?.closeLoadingDialog()
                    getView()?.showToast(errBundle?.msg)
                }
            })
        }
    }
}
