/*
 * Defines the view and presenter pair for a real estate customer detail screen. The view takes a
 * plain string for each labelled field and a Float for each rating, and has separate visibility
 * switches for the salesman and customer review blocks. The presenter handles only the check
 * record action.
 */
package com.dalvolix.broker.oa.contract

import android.widget.ImageView
import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IRealEstateCustomerDetailContract {

    interface IRealEstateCustomerDetailView : IBaseView {

        fun setOrderNum(text: String) //工单:

        fun setNewRecordDate(text: String) //更新日期:

        fun setConsultant(text: String) //置业顾问：

        fun setBusiness(text: String) //业务

        fun setMerchandiser(text: String) //理货员

        fun setSalesman(text: String) //销售

        fun setSalesmanRating(rating: Float) //用于设置销售 评分

        fun setSalesmanReviewLayoutVisible(visible: Boolean)

        fun setSalesmanReviewContent(text: String) //销售点评内容

        fun setCustomerRating(rating: Float)//用于设置客户评分

        fun setCustomerReviewLayoutVisible(visible: Boolean)

        fun setCustomerReviewContent(text: String) //客户评价内容

        fun setCustomer(text: String)

        fun setCreateDate(text: String)

        fun setState(text: String)

        /**
         * Returns a nullable ImageView, so callers must check for null before using the avatar
         * view.
         */
        fun getAvatar(): ImageView?

        fun setMerchandiserPhone(text: String)
    }

    interface IRealEstateCustomerDetailPresenter : IBasePresenter {

        fun clickCheckRecord()
    }
}
