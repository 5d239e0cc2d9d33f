/*
 * Pairs a view with no extra methods and a presenter that confirms with the entered delay reason
 * text.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IDelayTaskReasonContract {
    interface IDelayTaskReasonView : IBaseView

    interface IDelayTaskReasonPresenter : IBasePresenter {
        fun clickEnsure(delayReason: String)
    }
}
