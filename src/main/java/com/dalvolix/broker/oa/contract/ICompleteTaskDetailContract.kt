/*
 * Pairs a read-only task detail view showing title, author, date and content with a presenter that
 * declares no methods beyond IBasePresenter.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface ICompleteTaskDetailContract {
    interface ICompleteTaskDetailView : IBaseView {
        fun setTaskTitle(title: String)

        fun setTaskAuthor(author: String)

        fun setTaskDate(date: String)

        fun setTaskContent(content: String)
    }

    interface ICompleteTaskDetailPresenter : IBasePresenter
}
