/*
 * Manages the image grid and submission for a new circle post. The grid is a shared list in which
 * type-0 items act as the add slot and type-1 items hold pictures. A picture taken in the picker
 * is uploaded through OSSHelper, and on success it replaces the trailing add slot. A fresh slot is
 * appended while fewer than nine pictures exist. Publishing joins the pictures' paths with commas
 * and sends them with the text through PublishCircleUseCase, then broadcasts a refresh event and
 * closes the screen.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.orhanobut.logger.Logger
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.model.api.usecase.PublishCircleUseCase
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.model.event.ERefreshCircleList
import com.dalvolix.broker.model.param.PublishCircleParam
import com.dalvolix.broker.oa.contract.IPublishCircleContract

import java.io.File

class PublishCirclePresenter(view: IPublishCircleContract.IPublishCircleView) : BaseListPresenter<IPublishCircleContract.IPublishCircleView>(view), IPublishCircleContract.IPublishCirclePresenter {
    private var publishCircleUseCase: PublishCircleUseCase? = null
    private var oSSHelper: OSSHelper? = null

    private var picList: StringBuilder = StringBuilder()
    /**
     * Count of uploaded pictures: each successful upload adds one and each onItemDelChange
     * subtracts one; once it reaches 9, no add slot is appended.
     */
    private var picIndex = 0

    /**
     * Starts with a single add slot so an empty grid still offers a way to pick a picture.
     */
    private var mPicDataList = mutableListOf<PicAndDel>(PicAndDel(0))


    override fun getTotalCount(): Int {
        return 1
    }

    override fun initData(data: Parcelable?) {
        if (checkViewIsNotNull()) {
            view.setDataList(mPicDataList)
        }
    }


    override fun clearDataList() {
        mPicDataList.clear()
    }


    override fun loadNetData(isRefresh: Boolean) {

    }

    override fun clickAddPic(position: Int) {
        // Only a type-0 item opens the picker dialog; tapping a picture does nothing here.
        if (checkViewIsNotNull() && mPicDataList[position].itemType == 0) {
            view.showAddPicSelectDialog()
        }
    }

    /**
     * Removes nothing itself; it only lowers the count and restores the add slot when the list no
     * longer ends with one.
     */
    override fun onItemDelChange() {
        picIndex--
        // Only the last item decides whether the "add" slot is present
        var hasAdd = false
        mPicDataList.forEach {
            hasAdd = it.itemType == 0
        }
        // An empty list also leaves hasAdd false, so a fresh add slot is appended.
        if (!hasAdd) {
            mPicDataList.add(PicAndDel(0))
            view.setDataList(mPicDataList)
        }
    }

    override fun takePicSuccess(file: File?) {
        if (checkViewIsNotNull()) {
            // A null file throws here rather than being skipped.
            uploadFile(file!!)
        }
    }

    private fun uploadFile(file: File) {
        view?.showLoadingDialog()
        // Created on first upload and reused for later ones.
        if (oSSHelper == null) oSSHelper = OSSHelper(MyApplication.instance)
        oSSHelper?.upLoadFile(file.absolutePath, object : OSSHelper.FileUpLoadListener {

            override fun callback(success: Boolean, remoteUrl: String) {
                view?.closeLoadingDialog()
                if (success) {
                    picIndex += 1
                    picList.append(remoteUrl).append(",")
                    // Drops the trailing add slot, e.g. with eight pictures the list [p1..p8, add]
                    // becomes [p1..p9] and picIndex reaches 9, so no new slot follows.
                    mPicDataList.removeAt(mPicDataList.size - 1)
                    mPicDataList.add(PicAndDel(1, file, remoteUrl))
                    if (picIndex < 9) {
                        mPicDataList.add(PicAndDel(0))
                    }
                    view.setDataList(mPicDataList)
                }
                // A failed upload leaves the list and the count unchanged.
                if (!success) {
                    view?.showToast("图片上传失败")
                }
                Logger.d("是否上传成功：" + success + "，图片路径：" + OSSHelper.getFullPath(remoteUrl))
            }

            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
            }

        })
    }

    /**
     * Paths are read from the grid items, so pictures deleted from the list are not sent.
     */
    override fun clickPublish(inputContent: String) {
        val picBuilder = StringBuilder()
        mPicDataList.forEach {
            if (it.itemType == 1) {
                picBuilder.append(it.picPath)
                picBuilder.append(",")
            }
        }
        // Strips the trailing comma, e.g. "a,b," becomes "a,b".
        if (picBuilder.length > 1) {
            picBuilder.deleteCharAt(picBuilder.length - 1)
        }
        // Sends nothing when the text is empty and no picture exists.
        if (checkViewIsNotNull() && (inputContent.isNotEmpty() || picBuilder.isNotEmpty())) {
            executePublishCircle(picBuilder.toString(), inputContent)
        }
    }

    private fun executePublishCircle(picStr: String, content: String) {
        view?.showLoadingDialog()
        val param = PublishCircleParam()
        param.type = 1
        param.msg = content
        param.picture = picStr

        if (publishCircleUseCase == null) publishCircleUseCase = PublishCircleUseCase()
        publishCircleUseCase!!.setParam(param)
        addUseCase(publishCircleUseCase)
        publishCircleUseCase?.execute(object : NetRequestCallback<ObjEntity<Void>>() {

            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                // The screen stays open on failure, so the user can publish again.
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                view?.closeLoadingDialog()
                // Listeners of ERefreshCircleList are told to reload before the screen closes.
                RxBus.get().post(ERefreshCircleList())
                view?.finishActivity()
            }
        })
    }
}
