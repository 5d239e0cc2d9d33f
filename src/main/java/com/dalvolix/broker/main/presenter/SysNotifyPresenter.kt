/*
 * Each onResume fetches the unread notification counts through GetSysNotifyUnReadCountUseCase,
 * registered with addUseCase, and passes each count to the view setter of its module. A failure
 * only shows the server's message as a toast.
 */
package com.dalvolix.broker.main.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.main.contract.ISysNotifyContract
import com.dalvolix.broker.model.api.usecase.GetSysNotifyUnReadCountUseCase
import com.dalvolix.broker.model.entity.SysNotifyUnReadCount

/**
 * System notifications: refreshes the unread badge of each module tab.
 */
class SysNotifyPresenter(view: ISysNotifyContract.ISysNotifyView) :
    BasePresenter<ISysNotifyContract.ISysNotifyView>(view),
    ISysNotifyContract.ISysNotifyPresenter {

    override fun initData(data: Parcelable?) {
    }

    /**
     * Runs on every resume, so the badges are fetched again each time the screen returns.
     */
    override fun onResume() {
        val useCase = GetSysNotifyUnReadCountUseCase()
        addUseCase(useCase)
        useCase.execute(object : NetRequestCallback<ArrEntity<SysNotifyUnReadCount>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ArrEntity<SysNotifyUnReadCount>?) {
                entity?.data?.forEach {
                    // Each entry's applicationId picks one of four module setters; an entry with
                    // any other id is skipped, and a module missing from the reply keeps its
                    // previous badge.
                    when (it.applicationId) {
                        SysNotifyUnReadCount.MODULE_HOUSE_ERP -> view?.setRealEstateRedCount(it.unReadNum)
                        SysNotifyUnReadCount.MODULE_DECORATION -> view?.setDecorationRedCount(it.unReadNum)
                        SysNotifyUnReadCount.MODULE_CAR_ERP -> view?.setCarRedCount(it.unReadNum)
                        SysNotifyUnReadCount.MODULE_OA -> view?.setOARedCount(it.unReadNum)
                    }
                }
            }
        })
    }
}
