/*
 * Tools menu contract with a bare view and three argument-free click handlers, one for each
 * material or model-house entry.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IDecorationToolsContract {
    interface IDecorationToolsView : IBaseView
    interface IDecorationToolsPresenter : IBasePresenter {
        fun clickAdvocateMaterialManage()
        fun clickComplementaryMaterialManage()
        fun clickModelHouse()
    }
}
