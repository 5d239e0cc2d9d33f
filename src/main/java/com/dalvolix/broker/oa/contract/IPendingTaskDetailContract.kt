/*
 * Pairs a pending task detail view showing title, author, date and content with a presenter for
 * the complete and delay taps.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IPendingTaskDetailContract {
    interface IPendingTaskDetailView : IBaseView {

        fun setTaskTitle(title: String)

        fun setTaskAuthor(author: String)

        fun setTaskDate(date: String)

        fun setTaskContent(content: String)
    }

    interface IPendingTaskDetailPresenter : IBasePresenter {
        fun clickCompleteTask()

        fun clickDelayTask()
    }
}
