/*
 * Pairs a view that can show a list of house-style strings with a presenter that takes the
 * screen's clicks, so the screen forwards input and the presenter decides what to show back.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IAddProjectContract {
    interface IAddProjectView : IBaseView {
        fun showHouseStyle(styleList: List<String>)
    }

    interface IAddProjectPresenter : IBasePresenter {
        /**
         * Receives every form field as a raw String in this fixed parameter order, so parsing or
         * checking values such as tel or buildingArea is left to the implementation.
         */
        fun clickSave(
            projectName: String,
            customerName: String,
            sex: String,
            tel: String,
            address: String,
            customerChannel: String,
            decorationStyle: String,
            houseStyle: String,
            decorationTime: String,
            customerLevel: String,
            building: String,
            measureHouseTime: String,
            buildingArea: String
        )

        fun clickHouseStyle()
    }
}
