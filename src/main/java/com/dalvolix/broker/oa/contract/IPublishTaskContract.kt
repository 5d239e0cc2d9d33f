/*
 * Pairs a publish-task view showing executor names and deadline with a presenter for choosing
 * executors, picking a date and time, and sending.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IPublishTaskContract {
    interface IPublishTaskView : IBaseView {
        fun setExecutor(executorNames: String)

        fun setDeadLine(deadLine: String)
    }

    interface IPublishTaskPresenter : IBasePresenter {
        fun clickSelectExecutor()

        /**
         * Sends executor ids, while the view only shows executor names.
         */
        fun clickSend(executorIds: String, deadLine: String, content: String)

        fun selectDate(year: Int, monthOfYear: Int, dayOfMonth: Int, hour: Int, minute: Int)
    }
}
