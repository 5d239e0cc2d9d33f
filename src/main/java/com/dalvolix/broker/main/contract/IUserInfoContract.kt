/*
 * Contract for an editable user profile: the view fills each field and the avatar ImageView, and
 * can show a picture picker. The presenter receives the taken picture file, which may be null, and
 * saves seven edited text fields.
 */
package com.dalvolix.broker.main.contract

import android.widget.ImageView

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

import java.io.File

interface IUserInfoContract {

    interface IUserInfoView: IBaseView {

        fun setName(text: String)

        fun setNameInput(text: String)

        fun setEmployeeNum(text: String)

        fun setSex(text: String)

        fun setEmail(text: String)

        fun setCellphone(text: String)

        fun setWeChat(text: String)

        fun setQQ(text: String)

        fun setSignature(text: String)

        fun getAvatar(): ImageView?

        fun showPicSelectDialog()

    }

    interface IUserInfoPresenter : IBasePresenter {

        fun takePicSuccess(file: File?)

        fun clickAvatar()

        fun clickSave(name: String, sex: String, email: String, cellphone: String, wechat: String, qq: String, signature: String)
    }
}
