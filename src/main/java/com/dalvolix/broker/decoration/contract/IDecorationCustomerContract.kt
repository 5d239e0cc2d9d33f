/*
 * Menu-style contract whose view adds nothing to IBaseView. Each presenter method answers one tap
 * and takes no arguments.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IDecorationCustomerContract {
    interface IDecorationCustomerView : IBaseView
    interface IDecorationCustomerPresenter : IBasePresenter {
        fun clickProjectQuery()
        fun clickAddProjectFollow()
        fun clickAddProject()
        fun clickHighSeaProject()
        fun clickPatrolManage()
        fun clickReturnVisitManage()
        fun clickProjectManage()
    }
}
