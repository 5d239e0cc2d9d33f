/*
 * Pairs a delayed task detail view, a ReasonInfo list plus title, author, date and content, with a
 * presenter that declares nothing beyond IBaseListPresenter.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.ReasonInfo

interface IDelayTaskDetailContract {
    interface IDelayTaskDetailView : IBaseListView<ReasonInfo> {

        fun setTaskTitle(title: String)

        fun setTaskAuthor(author: String)

        fun setTaskDate(date: String)

        fun setTaskContent(content: String)
    }

    interface IDelayTaskDetailPresenter : IBaseListPresenter
}
