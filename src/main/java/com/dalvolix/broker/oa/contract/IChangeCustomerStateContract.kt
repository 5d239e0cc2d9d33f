/*
 * Contract for changing a customer's state: the view adds nothing to IBaseView, and the presenter
 * offers two actions, cancel or finish the business.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IChangeCustomerStateContract {
    interface IChangeCustomerStateView : IBaseView

    interface IChangeCustomerStatePresenter : IBasePresenter {
        //取消业务
        fun clickCancelBusiness()
        //成功成交
        fun clickFinishBusiness()
    }
}
