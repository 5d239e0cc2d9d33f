/*
 * Asks the server which modules the user may use and shows or hides the house, decoration and OA
 * entries, while the car entry is set hidden on every reply. The request runs in initData and
 * again each time onViewChange is called. Each click method opens its module's home screen through
 * the view.
 */
package com.dalvolix.broker.main.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.decoration.view.DecorationHomeActivity
import com.dalvolix.broker.estate.ui.RealEstateHomeUI
import com.dalvolix.broker.main.contract.IWorkbenchTabContract
import com.dalvolix.broker.model.api.usecase.GetWorkbenchPermissionUseCase
import com.dalvolix.broker.model.entity.WorkbenchTabPermission
import com.dalvolix.broker.oa.view.OAHomeActivity

/**
 * Workbench tab: shows each module whose permission is 1 and opens its home screen.
 */
class WorkbenchTabPresenter(view: IWorkbenchTabContract.IWorkbenchTabView) :
    BasePresenter<IWorkbenchTabContract.IWorkbenchTabView>(view),
    IWorkbenchTabContract.IWorkbenchTabPresenter {

    override fun initData(data: Parcelable?) {
        onViewChange()
    }

    override fun clickOfficeOA() {
        view?.toActivity(OAHomeActivity::class.java)
    }

    override fun clickDecorateManage() {
        view?.toActivity(DecorationHomeActivity::class.java)
    }

    override fun clickRealEstateManage() {
        view?.toActivity(RealEstateHomeUI::class.java)
    }

    /**
     * No car screen exists; the entry stays hidden.
     */
    override fun clickCarManage() {
    }

    /**
     * A new use case is registered with addUseCase on each call, so every view change sends one
     * more request.
     */
    override fun onViewChange() {
        val useCase = GetWorkbenchPermissionUseCase()
        addUseCase(useCase)
        useCase.execute(object : NetRequestCallback<ObjEntity<WorkbenchTabPermission>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<WorkbenchTabPermission>?) {
                // A reply without data leaves the entries as they were.
                val permission = entity?.data ?: return
                // Only the value 1 shows a module; any other value hides it.
                view?.setHouseModuleVisible(permission.house == 1)
                view?.setDecorationModuleVisible(permission.decoration == 1)
                view?.setOAModuleVisible(permission.oa == 1)
                view?.setCarModuleVisible(false)
            }
        })
    }
}
