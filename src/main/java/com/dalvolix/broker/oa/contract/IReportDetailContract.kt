/*
 * Describes the report detail screen, whose list view holds Strings. The view takes the author,
 * date and type, and titled text sections that each have their own visibility switch. It also
 * takes comments and read and unread users, using the nested types of ReportDetail. The presenter
 * fills the read or the unread user list and handles the comment, edit again and picture actions,
 * with pictures chosen by position.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.ReportDetail

interface IReportDetailContract {

    interface IReportDetailView : IBaseListView<String> {

        fun setReportUserName(name: String)

        fun setReportDate(reportDate: String)

        fun setReportType(reportType: String)

        fun setEditVisible(b: Boolean)   //是否可以再次编辑

        /**
         * Takes no flag, unlike the other visibility setters, so calling it cannot be used to hide
         * the content layout.
         */
        fun setcontentLayoutVisible()

        // 最近工作 标题
        fun setRecentlyWorkTitle(title: String)

        fun setRecentlyLayoutVisible(visible: Boolean)
        //最近工作内容
        fun setRecentlyWorkContent(content: String)
        //下步计划 标题
        fun setNextPlanTitle(title: String)
        //下步计划 内容
        fun setNextPlanContent(content: String)
        //下步计划 是否显示
        fun setNextPlanLayoutVisible(visible: Boolean)

        fun setOtherTitleVisible(visible: Boolean)

        fun setOtherContent(content: String)

        fun setPicLayoutVisible(visible: Boolean)

        fun setWeiDuNum(string: String)

        fun setYiDuNum(string: String)


        fun setReportCommentVisible(visible: Boolean)

        fun setReportCommenData(data: List<ReportDetail.ReportComment>)

        /**
         * Receives the read and unread users as two separate lists in a single call.
         */
        fun setReportCommenUserData(readData: List<ReportDetail.ReadUser>, unReadData: List<ReportDetail.ReadUser>)

        fun setPicListTips(tips: String)


    }

    interface IReportDetailPresenter : IBaseListPresenter {

        fun setReportCommenReadListData()

        fun setReportCommenUnReadListData()

        //点击点评按钮
        fun clickReportComment()

        //点击再次编辑
        fun clickAgainEdit()

        fun clickPicItem(position: Int)
    }
}
