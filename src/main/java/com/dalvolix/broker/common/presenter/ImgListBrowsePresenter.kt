/*
 * Reads a DImgList from the start data and passes it to the view, first the image list and then
 * the index to show. It does nothing while the view is gone.
 */
package com.dalvolix.broker.common.presenter

import android.os.Parcelable
import com.melvovel.mvp.presenter.BasePresenter
import com.dalvolix.broker.common.contract.IImgListBrowseContract
import com.dalvolix.broker.model.extra.DImgList

class ImgListBrowsePresenter(view: IImgListBrowseContract.IImgListBrowseView) :
    BasePresenter<IImgListBrowseContract.IImgListBrowseView>(view), IImgListBrowseContract.IImgListBrowsePresenter {

    override fun initData(data: Parcelable?) {
        if (checkViewIsNotNull()) {
            (data as DImgList).apply {
                getView()?.loadImgList(this.imgList)
                getView()?.setImgPosition(index)
            }
        }
    }
}
