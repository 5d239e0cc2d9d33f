/*
 * Pairs a list view of strings, which can also build a deal-report layout from an Info19Bean, with
 * a list presenter that handles picture-item clicks by path.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.ApprovalDetailResult

interface ApprovalReportContract {

    interface ApprovalReportInView:IBaseListView<String>{
        fun initDealReportLayout(info: ApprovalDetailResult.Info19Bean)

    }

    interface ApprovalReportPresenter:IBaseListPresenter {
        fun clickPicItem(picPath: String)


    }

}
