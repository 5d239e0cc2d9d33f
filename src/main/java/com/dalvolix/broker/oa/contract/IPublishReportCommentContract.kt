/*
 * Pairs a view with no extra methods and a presenter that sends the entered comment text.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IPublishReportCommentContract {
    interface IPublishTaskView : IBaseView

    interface IPublishReportCommentPresenter : IBasePresenter {
        fun clickSend(commentContent: String)
    }
}
