/*
 * Home screen contract. The presenter gives the view banner and notice strings, switches banner
 * autoplay, and sets two layout heights. It also handles taps on banners, notices and shortcut
 * entries.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IDecorationHomeContract {
    interface IDecorationHomeView : IBaseView {
        fun setBannerList(bannerList: List<String>)

        fun setAutoPlayBanner(autoPlay: Boolean)

        fun setNotifyList(notifyList: List<String>)

        /**
         * Sizes arrive as Int values. The contract fixes no unit, so the caller and the view must
         * agree on one.
         */
        fun setRefreshTopMargin(height: Int)

        fun setBannerHeight(height: Int)
    }

    interface IDecorationHomePresenter : IBasePresenter {
        fun clickBannerItem(position: Int)

        fun clickHighSeasProject()

        fun clickAddFollow()

        fun clickMoreNotify()

        /**
         * The notice is identified only by position, so the presenter must map the index back to
         * its own data.
         */
        fun clickNotifyItem(position: Int)

        fun clickProjectQuery()

        fun clickAddProject()

        fun clickPatrolManage()

        fun clickReturnVisitManage()

        fun clickProjectManage()

        fun clickBaseMaterialManage()

        fun clickModelHouseManage()

        fun clickAdvocateMaterialManage()
    }
}
