/*
 * Pairs a publish-circle view, a PicAndDel list with an add-picture dialog, with a presenter for
 * deletes, picture results, add taps and publishing the text.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.PicAndDel

import java.io.File

interface IPublishCircleContract {
    interface IPublishCircleView : IBaseListView<PicAndDel> {
        fun showAddPicSelectDialog()
    }

    interface IPublishCirclePresenter : IBaseListPresenter {
        fun onItemDelChange()

        /**
         * The file may be null, so it has to be checked before use.
         */
        fun takePicSuccess(file: File?)

        fun clickPublish(inputContent: String)

        fun clickAddPic(position: Int)

    }
}
