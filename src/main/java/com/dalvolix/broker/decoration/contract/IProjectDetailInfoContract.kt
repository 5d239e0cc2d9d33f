/*
 * Full project info contract in which the presenter sends fifteen formatted text fields to the
 * view through setters. The presenter interface is empty, so it adds nothing beyond
 * IBasePresenter.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IProjectDetailInfoContract {
    interface IProjectDetailInfoView : IBaseView {
        fun setProjectName(text: String)

        fun setCustomerName(text: String)

        fun setSex(text: String)

        fun setTel(text: String)

        fun setAddress(text: String)

        fun setCustomerChannel(text: String)

        fun setDecorativeStyle(text: String)

        fun setBuilding(text: String)

        fun setHouseStyle(text: String)

        fun setDecorationArea(text: String)

        fun setDecorationTime(text: String)

        fun setMeasureHouse(text: String)

        fun setEarnestMoneyTime(text: String)

        /**
         * The amount arrives as text, so any currency formatting happens before this call.
         */
        fun setEarnestMoneyAmount(text: String)

        fun setCustomerLevel(text: String)
    }

    interface IProjectDetailInfoPresenter : IBasePresenter {
    }
}
