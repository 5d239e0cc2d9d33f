/*
 * Pairs a view that shows a submitted task's title, author, date and content as Strings with a
 * presenter that adds nothing to the base presenter.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface ISubmittedTaskDetailContract {

    interface ISubmittedTaskDetailView : IBaseView {

        fun setTaskTitle(title: String)

        fun setTaskAuthor(author: String)

        fun setTaskDate(date: String)

        fun setTaskContent(content: String)
    }

    interface ISubmittedTaskDetailPresenter : IBasePresenter
}
