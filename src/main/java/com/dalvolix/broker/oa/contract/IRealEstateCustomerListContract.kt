/*
 * Pairs a list view of RealEstateCustomer rows, which also supplies the search keyword as a
 * String, with a list presenter whose actions each take the position of the row acted on.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.RealEstateCustomer

interface IRealEstateCustomerListContract {

    interface IRealEstateCustomerListView : IBaseListView<RealEstateCustomer> {

        fun getKeyword(): String
    }

    interface IRealEstateCustomerListPresenter : IBaseListPresenter {


        fun clickReview(position: Int)


        fun clickStateChange(position: Int)


        fun clickCheckRecord(position: Int)

        fun clickWriteFollowUp(position: Int)


        fun clickItem(position: Int)

    }
}
