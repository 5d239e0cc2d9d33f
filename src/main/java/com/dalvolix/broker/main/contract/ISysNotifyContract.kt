/*
 * System notification screen contract: the view shows unread badge counts for four categories
 * (real estate, decoration, OA, car), and the presenter has only an onResume hook.
 */
package com.dalvolix.broker.main.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface ISysNotifyContract {

    interface ISysNotifyView : IBaseView {

        fun setRealEstateRedCount(count: Int)
        fun setDecorationRedCount(count: Int)
        fun setOARedCount(count: Int)
        fun setCarRedCount(count: Int)
    }

    interface ISysNotifyPresenter : IBasePresenter {

        /**
         * 界面回显的时候更新界面的未读数量
         */
        fun onResume()
    }

}
