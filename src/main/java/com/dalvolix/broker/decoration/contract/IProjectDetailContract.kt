/*
 * Project summary contract. The presenter sets the name, customer, address, sex and tel text, and
 * can reach a non-null ImageView for the customer picture. The remaining methods are navigation
 * and call taps.
 */
package com.dalvolix.broker.decoration.contract

import android.widget.ImageView
import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IProjectDetailContract {
    interface IProjectDetailView : IBaseView {
        fun setProjectName(name: String)

        fun setCustomerName(name: String)

        fun setAddress(address: String)

        fun setCustomerSex(sex: String)

        fun setCustomerTel(tel: String)

        fun getCustomerImageView(): ImageView
    }

    interface IProjectDetailPresenter : IBasePresenter {
        fun clickMoreProjectInfo()

        /**
         * Takes no number, and the view exposes no getter for it, so the number must come from
         * presenter state.
         */
        fun clickTelCall()

        fun clickConstructionSitePatrol()

        fun clickReturnVisitComplaint()

        fun clickEngineeringDetail()
    }
}
