/*
 * Links a publish-notice view, with title, content, receivers, a PicAndDel list and an add-picture
 * dialog, with a presenter for deletes, sending, receiver choice, add taps and picture results.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView
import com.dalvolix.broker.model.entity.PicAndDel

import java.io.File

interface IPublishNoticeContract {
    interface IPublishNoticeView : IBaseView {
        fun setTitle(noticeTitle: String)

        fun setContent(noticeContent: String)

        fun setReceivers(receivers: String)

        fun setPicList(picAndDels: List<PicAndDel>)

        fun showAddPicSelectDialog()

        /**
         * Takes a url string and a File together, the only view method here that hands over a
         * file.
         */
        fun callRemoteUrl(volumesUrl: String, originalBitmap: File)
    }

    interface IPublishNoticePresenter : IBasePresenter {
        fun onPicDelChange(position: Int)

        fun clickSend(noticeTitle: String, noticeContent: String)

        fun clickSelectReceiver()

        fun clickPicPositiveAddPic(position: Int)

        /**
         * The file may be null, so it has to be checked before use.
         */
        fun takePicSuccess(file: File?)

        fun showEditPicSelectDialog()
    }
}
