/*
 * Engineering detail screen in which the presenter sends each field to the view as display-ready
 * text. The presenter declares nothing beyond IBasePresenter.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IEngineeringDetailContract {
    interface IEngineeringDetailView : IBaseView {
        fun setProjectName(name: String)

        fun setCustomerName(name: String)

        fun setCustomerTel(tel: String)

        fun setEngineeringState(state: String)

        fun setCommencementDate(date: String)

        fun setCompletionDate(date: String)

        /**
         * Time spans and overdue days arrive as Strings, so any date arithmetic happens before the
         * view is called.
         */
        fun setRemainingTime(remainingTime: String)

        fun setTotalTime(totalTime: String)

        fun setOverdueDay(overdueDay: String)

        fun setCompletionActualDate(date: String)
    }

    interface IEngineeringDetailPresenter : IBasePresenter
}
