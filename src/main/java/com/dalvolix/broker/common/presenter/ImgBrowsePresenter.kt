/*
 * Fetches the upload record for one image path and gives the view a formatted caption. initPicInfo
 * skips null paths. Otherwise it builds a GetPicLogUseCase with a PathParam, registers it through
 * addUseCase and runs it. On success, the uploader name and creation time go to setPicInfo.
 * Failures and responses without data change nothing on screen.
 */
package com.dalvolix.broker.common.presenter

import android.os.Parcelable
import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.common.contract.IImgBrowseContract
import com.dalvolix.broker.model.api.usecase.GetPicLogUseCase
import com.dalvolix.broker.model.entity.PicLog
import com.dalvolix.broker.model.param.PathParam

class ImgBrowsePresenter(view: IImgBrowseContract.IImgBrowseView) :
    BasePresenter<IImgBrowseContract.IImgBrowseView>(view), IImgBrowseContract.IImgBrowsePresenter {

    private lateinit var getPicLogUseCase: GetPicLogUseCase

    /**
     * Start data is unused; loading starts only when the view calls initPicInfo.
     */
    override fun initData(data: Parcelable?) {

    }

    override fun initPicInfo(path: String?) {
        if (null != path)
            executeGetPicInfo(path)
    }

    private fun executeGetPicInfo(path: String) {
        // Each call builds a new use case and overwrites the field.
        getPicLogUseCase = GetPicLogUseCase()
        getPicLogUseCase.setParam(PathParam(path))
        addUseCase(getPicLogUseCase)
        getPicLogUseCase.execute(object : NetRequestCallback<ObjEntity<PicLog>?>() {
            override fun onRequestSuccess(entity: ObjEntity<PicLog>?) {
                entity?.data?.let {
                    // The caption uses Chinese labels for uploader and upload time, with four
                    // spaces between the two parts.
                    getView()?.setPicInfo("上传者：${it.userName}    上传时间：${it.createTime}")
                }
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
            }
        })
    }
}
