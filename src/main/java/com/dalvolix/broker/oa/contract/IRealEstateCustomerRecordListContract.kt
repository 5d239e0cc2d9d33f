/*
 * Pairs a list view of RealEstateCustomerFollowRecord entries with its presenter. The view can
 * show or hide the review and add record buttons. Apart from clickItem, the presenter's actions
 * take no position, so they act on the record list as a whole rather than on one entry.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.RealEstateCustomerFollowRecord

interface IRealEstateCustomerRecordListContract {


    interface IRealEstateCustomerRecordListView : IBaseListView<RealEstateCustomerFollowRecord> {

        //右侧的点评 按钮
        fun setReviewVisible(visible: Boolean)

        //右侧的添加记录 按钮
        fun setAddRecordVisible(visible: Boolean)

    }

    interface IRealEstateCustomerRecordListPresenter : IBaseListPresenter {

        fun onResume()

        //点击 点评
        fun clickReview()

        //点击 添加记录（写更新记录）
        fun clickAddRecord()

        //点击 更改状态
        fun clickChangeStatus()

        //点击某一个item
        fun clickItem(position: Int)


    }
}
