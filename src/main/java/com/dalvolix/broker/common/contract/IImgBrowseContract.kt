/*
 * Pairs an image-browse view, which shows a caption string, with a presenter that loads that
 * caption from an image path.
 */
package com.dalvolix.broker.common.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IImgBrowseContract {

    interface IImgBrowseView : IBaseView {
        fun setPicInfo(info: String)
    }

    interface IImgBrowsePresenter : IBasePresenter {
        fun initPicInfo(path: String?)
    }
}
