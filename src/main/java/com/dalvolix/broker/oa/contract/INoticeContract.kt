/*
 * Pairs a notice list view with a presenter for opening a notice by position and for publishing a
 * new one.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.Notice

interface INoticeContract {

    interface INoticeView : IBaseListView<Notice>

    interface INoticePresenter : IBaseListPresenter {

        fun clickNoticeItem(position: Int)

        fun clickPublishNotice()
    }
}
