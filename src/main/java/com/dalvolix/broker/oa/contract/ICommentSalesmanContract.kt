/*
 * Pairs a view with no extra methods and a presenter that submits a Float rating together with
 * text content.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface ICommentSalesmanContract {
    interface ICommentSalesmanView : IBaseView

    interface ICommentSalesmanPresenter : IBasePresenter {
        fun clickSubmit(rating: Float, content: String)
    }
}
