/*
 * Workbench tab contract: the view sizes its module items and shows or hides four modules
 * (decoration, house, car, OA). The presenter opens each module on click and reacts to
 * onViewChange.
 */
package com.dalvolix.broker.main.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IWorkbenchTabContract {

    interface IWorkbenchTabView : IBaseView {

        fun setItemLayoutParam(width: Int, height: Int)
        fun setDecorationModuleVisible(visible: Boolean)
        fun setHouseModuleVisible(visible: Boolean)
        fun setCarModuleVisible(visible: Boolean)
        fun setOAModuleVisible(visible: Boolean)

    }
    interface IWorkbenchTabPresenter : IBasePresenter {

        /**
         * 点击办公OA
         */
        fun clickOfficeOA()

        /**
         * 点击装修管理
         */
        fun clickDecorateManage()

        /**
         * 点击房产管理
         */
        fun clickRealEstateManage()

        /**
         * 点击车辆管理
         */
        fun clickCarManage()

        /**当前界面的改变
         *
         */
        fun onViewChange()
    }

}
