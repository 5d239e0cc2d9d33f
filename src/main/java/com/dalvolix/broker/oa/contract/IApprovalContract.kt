/*
 * Declares the approval screen contract: the view shows the urgent-approval count as text and
 * switches tabs, while the presenter adds no methods.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IApprovalContract {

    interface IApprovalView:IBaseView{
        fun setEmergencyApprovalNum(num:String)
        fun switchTab(position:Int)
    }

    interface IApprovalPresenter:IBasePresenter {

    }

}
