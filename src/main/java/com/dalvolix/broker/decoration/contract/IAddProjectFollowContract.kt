/*
 * Contract for a follow-up entry screen. The presenter takes clicks, picture events and the saved
 * fields, and sends project and customer names and the current picture list back through the
 * view's setters.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView
import java.io.File

interface IAddProjectFollowContract {
    interface IAddProjectFollowView : IBaseView {
        fun setProjectName(name: String)
        fun setCustomerName(name: String)
        fun setPicList(picList: List<String>)
        fun showAddPicSelectDialog()
    }

    interface IAddProjectFollowPresenter : IBasePresenter {
        fun clickSelectProject()
        fun clickSave(followType: String, followTime: String, followContent: String)
        fun clickAddPic()
        fun clickDelPic(viewIndex: Int)
        /**
         * The File is nullable, so implementations must handle a capture that produced no file.
         */
        fun takePicSuccess(file: File?)
    }
}
