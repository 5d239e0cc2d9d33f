/*
 * Contract for a profile screen: the view shows name, phone and job text and exposes an avatar
 * ImageView, possibly null, for the presenter to fill. The presenter handles menu clicks, logout,
 * and the onResume and onHiddenChanged callbacks.
 */
package com.dalvolix.broker.main.contract

import android.widget.ImageView

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IMineContract {

    interface IMineView : IBaseView {

        fun setName(text: String)

        fun setTel(text: String)

        fun setJob(text: String)

        fun getAvatar(): ImageView?

    }

    interface IMinePresenter : IBasePresenter {


        /**
         * 用户信息
         */
        fun clickMyData()

        /**
         * 修改密码
         */
        fun clickModifyPwd()

        /**
         * 门店招聘
         */
        fun clickStoreRecruitment()

        /**
         * 切换门店
         */
        fun clickSwitching()

        fun clickLogout()

        fun onResume()

        fun onHiddenChanged(hidden: Boolean)
    }
}
