/*
 * Defines the contract for adding a real-estate customer follow-up. The view lists PicAndDel
 * entries, and the presenter handles adding, deleting and receiving pictures, then sends the
 * follow-up time, type and contents.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.PicAndDel
import java.io.File

interface IAddRealEstateCustomerFollow{
    interface IAddRealEstateCustomerFollowView: IBaseListView<PicAndDel> {
        fun showAddPicSelectDialog()
    }

    interface IAddRealEstateCustomerFollowPresenter: IBaseListPresenter {
        fun clickAddPic(position: Int)
        fun onItemDelChange(position: Int)
        /**
         * The file is nullable, so implementations must cope with a capture that yields no file.
         */
        fun takePicSuccess(file: File?)
        fun clickSend(followTime: String, followType: String, contents: String)
    }
}
