/*
 * Contract for a cancel-business screen: the view lists PicAndDel pictures and opens a chooser,
 * while the presenter handles adding, photo results, deletion and submitting text.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.PicAndDel
import java.io.File

interface ICancelBusinessContract {
    interface ICancelBusinessView : IBaseListView<PicAndDel> {
        fun showAddPicSelectDialog()
    }

    interface ICancelBusinessPresenter : IBaseListPresenter {

        fun clickAddPic(position: Int)
        /**
         * The file parameter is nullable, so an implementation has to handle a null photo result.
         */
        fun takePicSuccess(file: File?)
        fun onItemDelChange(position: Int)
        fun clickSubmit(content: String)

    }
}
