/*
 * Pairs a notice detail view, with title, author, date, content, an edit entry and all picture
 * data as one string, with a presenter for re-editing and tapping a picture.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface INoticeDetailContract {
    interface INoticeDetailView : IBaseView {

        fun setNoticeTitle(title: String)

        fun setNoticeAuthor(author: String)

        fun setNoticeDate(date: String)

        fun setNoticeContent(content: String)

        fun setEditVisible(visible: Boolean)

        fun setRecyclerData(piString: String)
    }

    interface INoticeDetailPresenter : IBasePresenter {
        fun clickAgainEdit()

        fun clickPicItem(picVolumesId: String)
    }

}
