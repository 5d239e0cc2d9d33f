/*
 * Pairs the office statistics view, an OAStatisticsListBean list with team, person and group tabs,
 * a type title and a total commission string, with a presenter for tab and item taps. No presenter
 * method receives the query dates, so they are read back from the view through getStartTime and
 * getEndTime.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.OAStatisticsListBean

/**
 * 协同办公->统计相关
 */
interface IOAStatisticsContract {
    interface IOAStatisticsView : IBaseListView<OAStatisticsListBean> {
        /**
         * 设置团队、个人、分组标签是否显示
         */
        fun showTabVisible(hasTeamTabVisible: Boolean, hasPersonTabVisible: Boolean, hasGroupTabVisible: Boolean)

        /**
         * 设置筛选器的顶部Title
         */
        fun setTypeTitle(title: String)

        /**
         * 获取选中的查询日期
         *
         * @return 开始日期
         */
        fun getStartTime(): String

        /**
         * 获取选中的查询日期
         *
         * @return 结束日期
         */
        fun getEndTime(): String

        /**
         * 设置总计佣金额
         */
        fun setCommissionTotal(commission: String)
    }

    /**
     * clickItem accepts null data, so the presenter must check it before use.
     */
    interface IOAStatisticsPresenter : IBaseListPresenter {
        /**
         * 团队标签点击操作
         */
        fun clickTeamTab()

        /**
         * 个人标签点击操作
         */
        fun clickPersonTab()

        /**
         * 分组标签点击操作
         */
        fun clickGroupTab()

        /**
         * Item点击操作
         *
         * @param data Item的数据bean
         */
        fun clickItem(data: OAStatisticsListBean?)
    }
}
