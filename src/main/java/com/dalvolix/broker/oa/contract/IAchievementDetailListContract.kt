/*
 * Declares both sides of an achievement detail list. The view shows OAStatisticsAchievement items
 * and supplies the time and module filter values. The presenter reacts to department selection,
 * reset and item clicks.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.OAStatisticsAchievement

interface IAchievementDetailListContract {

    interface IAchievementDetailListView : IBaseListView<OAStatisticsAchievement.ItemsBean> {
        fun hideFilterFragment()
        /**
         * The time getters return nullable strings, so callers must handle a filter with no value.
         */
        fun getStartTime(): String?
        fun getEndTime(): String?
        /**
         * 选择的模块ID
         */
        fun getSelectedModuleId(): String?

        fun setTotalAmount(amount: String)
    }


    interface IAchievementDetailListPresenter : IBaseListPresenter {
        fun clickSelectDepartment()
        fun clickReset()
        fun clickItem(position: Int)
    }

}
