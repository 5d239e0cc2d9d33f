/*
 * Return-visit detail contract that repeats the add screen's setters and adds the visit content.
 * The presenter adds nothing to IBasePresenter.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IProjectReturnVisitDetailContract {
    interface IProjectReturnVisitDetailView : IBaseView {
        fun setProjectName(projectName: String)

        fun setCustomerName(customerName: String)

        fun setCustomerPhoneNum(phoneNum: String)

        /**
         * Nullable, like its add-screen counterpart.
         */
        fun setReturnVisitPeople(peopleName: String?)

        fun setReturnVisitDate(date: String)

        fun setReturnVisitContent(content: String)
    }

    interface IProjectReturnVisitDetailPresenter : IBasePresenter {
    }
}
