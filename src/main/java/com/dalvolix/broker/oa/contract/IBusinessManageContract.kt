/*
 * Contract for a business menu screen: the presenter gets onResume plus one click method per
 * entry, and the view only toggles the real-estate red indicator.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IBusinessManageContract {
    interface IBusinessManageView : IBaseView {
        fun setRealEstateRedVisible(visible: Boolean)
    }

    interface IBusinessManagePresenter : IBasePresenter {

        fun onResume()

        fun clickMall()
        fun clickTravel()
        fun clickRealEstate()
        fun clickCar()
        fun clickFinancial()
        fun clickInsurance()
        fun clickDecoration()
        fun clickSchool()

    }
}
