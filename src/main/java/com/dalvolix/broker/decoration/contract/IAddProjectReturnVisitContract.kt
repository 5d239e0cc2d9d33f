/*
 * Splits a return-visit entry screen into a view and a presenter. The view receives the project,
 * customer, phone, visitor and date values. The presenter's only input is the typed visit content
 * on save.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IAddProjectReturnVisitContract {
    interface IAddProjectReturnVisitView : IBaseView {
        fun setProjectName(projectName: String)

        fun setCustomerName(customerName: String)

        fun setCustomerPhoneNum(phoneNum: String)

        /**
         * Nullable, so the view must cope with a missing visitor name.
         */
        fun setReturnVisitPeople(peopleName: String?)

        fun setReturnVisitDate(date: String)
    }

    interface IAddProjectReturnVisitPresenter : IBasePresenter {
        fun clickSave(returnVisitContent: String)
    }
}
