/*
 * Pairs a view that receives a list of image URLs and a start position with a presenter that adds
 * no methods of its own.
 */
package com.dalvolix.broker.common.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IImgListBrowseContract {

    interface IImgListBrowseView : IBaseView {
        fun loadImgList(imgUrlList: MutableList<String>)
        fun setImgPosition(position: Int)
    }

    interface IImgListBrowsePresenter : IBasePresenter {
    }
}
