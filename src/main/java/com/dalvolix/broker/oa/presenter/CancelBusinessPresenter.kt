/*
 * Backs the cancel-business form. Its list is the picture grid, fed from picList rather than from
 * a server page. Each photo is uploaded to OSS as soon as it is taken. Submit sends the reason and
 * the remote URLs, joined by commas, as a customer-state update. On success it broadcasts
 * ERefreshCustomerList, opens the result screen and closes this one. picList holds pictures
 * (itemType 1), followed by an add tile (itemType 0) until ten pictures fill it.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.model.api.usecase.UpdateCustomerStateUseCase
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.model.entity.RealEstateCustomer
import com.dalvolix.broker.model.event.ERefreshCustomerList
import com.dalvolix.broker.model.extra.DChangeResult
import com.dalvolix.broker.model.param.UpdateCustomerStateParam
import com.dalvolix.broker.oa.contract.ICancelBusinessContract
import com.dalvolix.broker.oa.view.ChangeCustomerStateResultActivity

import java.io.File

/**
 * Cancels a customer's business (status 30) with a reason and up to 10 uploaded pictures.
 */
class CancelBusinessPresenter(view: ICancelBusinessContract.ICancelBusinessView) : BaseListPresenter<ICancelBusinessContract.ICancelBusinessView>(view), ICancelBusinessContract.ICancelBusinessPresenter {
    /**
     * Set from the launch Parcelable in initData. Reading it before then throws, and a launch
     * payload of another type fails the cast.
     */
    private lateinit var extra: RealEstateCustomer
    /**
     * Starts with only the add tile, so the grid first shows a single cell to tap.
     */
    private val picList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))
    /**
     * Created on the first successful photo and reused for every later upload.
     */
    private var oSSHelper: OSSHelper? = null

    override fun initData(data: Parcelable?) {
        extra = data as RealEstateCustomer
    }

    /**
     * Nothing is fetched: the list is the picture grid.
     */
    override fun loadNetData(isFirstPage: Boolean) {
        // Ends the load at once and hands over the same list object, so the adapter and this
        // presenter share picList.
        view?.endLoadData()
        view?.setDataList(picList)
    }

    /**
     * Does nothing, so nothing here ever clears the uploaded pictures.
     */
    override fun clearDataList() {
    }

    /**
     * One page in total; loadNetData ignores isFirstPage anyway.
     */
    override fun getTotalCount(): Int = 1

    override fun clickAddPic(position: Int) {
        // Only the add tile opens the picker. A tap on a picture does nothing here.
        if (picList[position].itemType == 0) {
            view?.showAddPicSelectDialog()
        }
    }

    override fun takePicSuccess(file: File?) {
        // No photo came back, so only the loading dialog is closed.
        if (file == null) {
            view?.closeLoadingDialog()
            return
        }
        oSSHelper = oSSHelper ?: OSSHelper(MyApplication.getInstance())
        oSSHelper?.upLoadFile(file.absolutePath, object : OSSHelper.FileUpLoadListener {
            override fun callback(success: Boolean, remoteUrl: String) {
                if (success) {
                    // The trailing add tile is replaced by the picture and comes back below 10.
                    picList.removeAt(picList.size - 1)
                    picList.add(PicAndDel(itemType = 1, pic = file, picPath = remoteUrl))
                    // Worked example: with 9 pictures plus the tile (10 entries), removing the
                    // tile and adding the picture gives 10 pictures and no tile, so no more can be
                    // added.
                    if (picList.size < 10) {
                        picList.add(PicAndDel(itemType = 0))
                    }
                    view?.setDataList(picList)
                } else {
                    // On failure picList is left untouched, add tile included.
                    view?.showToast("图片上传失败")
                }
                // Runs on both the success and the failure path.
                view?.closeLoadingDialog()
            }

            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
            }
        })
    }

    /**
     * The adapter has already removed the picture from the shared list; the add tile comes back
     * when it is missing.
     */
    override fun onItemDelChange(position: Int) {
        // The tile is restored only when it is missing, so a delete from a list that still has it
        // adds no second tile. After a delete from a full grid of 10 pictures, 9 remain and the
        // tile returns.
        if (picList.none { it.itemType == 0 }) {
            picList.add(PicAndDel(itemType = 0))
            view?.setDataList(picList)
        }
    }

    override fun clickSubmit(content: String) {
        if (content.isEmpty()) {
            view?.showToast("请输入取消原因")
            return
        }
        view?.showLoadingDialog()
        val param = UpdateCustomerStateParam()
        param.customerId = extra.customerId
        param.status = 30
        param.cancelUserId = extra.traceUserId
        param.cancelReason = content
        // Only picture entries count. Pictures with URLs a and b give "a,b", and no pictures give
        // an empty value.
        param.picture = picList.filter { it.itemType == 1 }.joinToString(",") { it.picPath }
        val useCase = UpdateCustomerStateUseCase()
        useCase.setParam(param)
        addUseCase(useCase)
        useCase.execute(object : NetRequestCallback<ObjEntity<Void>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                view?.closeLoadingDialog()
                // Posted before leaving, so the customer lists reload with the new state.
                RxBus.get().post(ERefreshCustomerList())
                view?.toActivity(ChangeCustomerStateResultActivity::class.java, DChangeResult(true))
                view?.finishActivity()
            }
        })
    }
}
