/*
 * Handles two actions on the customer passed into the screen: finishing the business by sending a
 * state update, or cancelling it by opening a cancel screen with the same customer. initData must
 * run before either click handler, because it fills the lateinit customer that both of them read.
 * It also subscribes to ERefreshCustomerList and closes the view on each event. The finish path
 * posts that same event after a successful update, so this presenter's own subscription listens
 * for the event it sends.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.UpdateCustomerStateUseCase
import com.dalvolix.broker.model.entity.RealEstateCustomer
import com.dalvolix.broker.model.event.ERefreshCustomerList
import com.dalvolix.broker.model.extra.DChangeResult
import com.dalvolix.broker.model.param.UpdateCustomerStateParam
import com.dalvolix.broker.oa.contract.IChangeCustomerStateContract.IChangeCustomerStatePresenter
import com.dalvolix.broker.oa.contract.IChangeCustomerStateContract.IChangeCustomerStateView
import com.dalvolix.broker.oa.view.CancelBusinessActivity
import com.dalvolix.broker.oa.view.ChangeCustomerStateResultActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class ChangeCustomerStatePresenter(view: IChangeCustomerStateView):
        BasePresenter<IChangeCustomerStateView>(view), IChangeCustomerStatePresenter {
    /**
     * Set once in initData; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var extra: RealEstateCustomer
    private lateinit var updateCustomerStateUseCase: UpdateCustomerStateUseCase

    override fun initData(data: Parcelable?) {
        // An unchecked cast: a null or non-RealEstateCustomer argument throws here, before the
        // subscription is made.
        extra = data as RealEstateCustomer
        // The subscription goes to the base presenter's addDispose, and the view is closed on the
        // main thread whenever any sender posts a refresh event.
        addDispose(RxBus.get().toFlowable(ERefreshCustomerList::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {view?.finishActivity()}))
    }

    override fun clickFinishBusiness() {
        executeUpdateCustomerState()
    }

    override fun clickCancelBusiness() {
        view?.toActivity(CancelBusinessActivity::class.java, extra)
    }


    /**
     * Shows the loading dialog first, so both callbacks close it before doing anything else with
     * the view.
     */
    private fun executeUpdateCustomerState() {
        view?.showLoadingDialog()
        val param = UpdateCustomerStateParam()
        param.customerId = extra.customerId
        // A fixed status code that is sent as is; the customer's current state is not read.
        param.status = 20
        // The customer's traceUserId is sent as cancelUserId.
        param.cancelUserId = extra.traceUserId
        // A new use case is built and registered on each click, so repeated clicks send separate
        // requests.
        updateCustomerStateUseCase = UpdateCustomerStateUseCase()
        updateCustomerStateUseCase.setParam(param)
        addUseCase(updateCustomerStateUseCase)
        updateCustomerStateUseCase.execute(object : NetRequestCallback<ObjEntity<Void>>() {
            // On failure the screen stays open and shows the server message, which may be null.
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.let {
                    it.closeLoadingDialog()
                    it.showToast(errBundle?.msg)
                }
            }

            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                view?.let {
                    it.closeLoadingDialog()
                }
                // Posted before navigating, so list screens subscribed to the bus can reload.
                RxBus.get().post(ERefreshCustomerList())
                view?.toActivity(ChangeCustomerStateResultActivity::class.java, DChangeResult(false))
                view?.finishActivity()
            }
        })
    }
}
