/*
 * Links a customer follow-up detail view, a list of String items with avatar, name, times, type
 * and content, with a presenter that handles a picture tap by position.
 */
package com.dalvolix.broker.oa.contract

import android.widget.ImageView

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView

interface ICustomerFollowDetailContract {

    interface ICustomerFollowDetailView : IBaseListView<String> {
        fun getAvatar(): ImageView?

        fun setNameRecord(nameRecord: String)

        fun setFollowTime(followTime: String)

        fun setDate(date: String)

        fun setFollowType(followType: String)

        fun setFollowContent(followContent: String)
    }

    interface ICustomerFollowDetailPresenter : IBaseListPresenter {

        fun clickPicItem(position: Int)
    }
}
