/*
 * Pairs a Report list view with a presenter that takes a date as year, month and day integers,
 * opens items by position and starts writing a report.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.Report

interface IReportContract {
    interface IReportView : IBaseListView<Report>

    interface IReportPresenter : IBaseListPresenter {
        fun selectDate(year: Int, monthOfYear: Int, dayOfMonth: Int)

        fun clickReportItem(position: Int)

        fun clickWriteReport()
    }
}
