/*
 * Pairs a contact profile view, which exposes its avatar ImageView and shows name, job, signature
 * and contact fields, with a presenter for the circle and start-chat taps.
 */
package com.dalvolix.broker.oa.contract

import android.widget.ImageView

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IContactInfoDetailContract {
    interface IContactInfoDetailView : IBaseView {

        /**
         * Returns a nullable ImageView, so avatar loading must skip a missing view.
         */
        fun getUserAvatar(): ImageView?

        fun setUserName(userName: String)

        fun setJobDesc(jobDesc: String)

        fun setSignature(signature: String)

        fun setSex(sex: String)

        fun setArea(area: String)

        fun setPhone(phone: String)

        fun setQQ(qq: String)

        fun setWeixin(wx: String)

        fun setEmail(email: String)

        /**
         * Takes an isMe flag, not a plain visibility value.
         */
        fun setChatingBtnVisible(isMe: Boolean)

        fun setCircleTopDesc(imgList: List<String>)

    }

    interface IContactInfoDetailPresenter : IBasePresenter {

        fun clickCircle()

        fun clickStartChatting()
    }
}
