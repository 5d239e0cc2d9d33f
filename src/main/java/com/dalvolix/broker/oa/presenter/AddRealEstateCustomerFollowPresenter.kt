/*
 * Collects photos and three form fields for a follow-up record on a real-estate customer, then
 * submits them. initData must run first, because it stores the customer whose id
 * executeAddCustomerFollow reads. Each photo taken is uploaded through OSSHelper, and on success
 * the trailing placeholder tile is replaced by a filled tile. A new placeholder is then appended
 * while fewer than ten uploads have succeeded. mPicDataList is shared by the upload callback, the
 * delete handler and the send step. clickSend validates its fields before posting, and on success
 * posts ERefreshCustomerFollow and closes the screen.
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
import com.dalvolix.broker.model.api.usecase.AddRealEstateCustomerFollowUseCase
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.model.entity.RealEstateCustomer
import com.dalvolix.broker.model.event.ERefreshCustomerFollow
import com.dalvolix.broker.model.param.AddCustomerFollowParam
import com.dalvolix.broker.oa.contract.IAddRealEstateCustomerFollow
import java.io.File

class AddRealEstateCustomerFollowPresenter(view: IAddRealEstateCustomerFollow.IAddRealEstateCustomerFollowView) :
        BaseListPresenter<IAddRealEstateCustomerFollow.IAddRealEstateCustomerFollowView>(view),
        IAddRealEstateCustomerFollow.IAddRealEstateCustomerFollowPresenter {

    /**
     * Created on the first upload and reused for every later one.
     */
    private var oSSHelper: OSSHelper? = null
    /**
     * Counts successful uploads minus deletions; it decides whether a fresh placeholder is
     * appended after an upload.
     */
    private var picIndex: Int = 0
    /**
     * Grows by each uploaded remote URL plus a trailing comma, e.g. "a,b," after two uploads.
     */
    private var picList: StringBuilder = StringBuilder()

    /**
     * Starts with a single type-0 tile, the only kind clickAddPic responds to.
     */
    private var mPicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(0))

    override fun initData(data: Parcelable?) {
        // A null or differently typed argument throws here, and the field stays uninitialised.
        extra = data as RealEstateCustomer
        view?.setDataList(mPicDataList)
    }

    override fun clearDataList() {
        mPicDataList.clear()
    }

    override fun loadNetData(isRefresh: Boolean) {
    }

    override fun getTotalCount(): Int {
        return 1
    }

    private lateinit var addCustomerFollowUseCase: AddRealEstateCustomerFollowUseCase
    private lateinit var extra: RealEstateCustomer

    override fun takePicSuccess(file: File?) {
        // Throws if the camera result is null.
        uploadFile(file!!)
    }

    private fun uploadFile(file: File) {
        view?.showLoadingDialog()
        if (oSSHelper == null)
            oSSHelper = OSSHelper(MyApplication.instance)
        oSSHelper?.upLoadFile(file.absolutePath, object : OSSHelper.FileUpLoadListener {
            override fun callback(isSuccess: Boolean, remoteUrl: String) {
                view?.closeLoadingDialog()
                Logger.d("是否上传成功：$isSuccess，图片路径：${OSSHelper.getFullPath(remoteUrl)}")
                if (!isSuccess) {
                    view?.showToast("图片上传失败")
                    return
                }
                // This runs only after a successful upload, so the counter and tiles change
                // only then.
                picIndex++
                picList.append(remoteUrl).append(",")
                // Swaps the last tile for the uploaded one, e.g. [add] becomes [pic1, add] and
                // then [pic1, pic2, add].
                mPicDataList.removeAt(mPicDataList.size - 1)
                mPicDataList.add(PicAndDel(1, file, remoteUrl))
                // On the tenth success picIndex becomes 10, the check fails and no placeholder is
                // added, so no further photo can be picked.
                if (picIndex < 10) {
                    mPicDataList.add(PicAndDel(0))
                }
                view!!.setDataList(mPicDataList)
            }

            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
            }
        })
    }

    override fun clickSend(followTime: String, followType: String, contents: String) {
        // Fields are checked in this order, and only the first empty one produces a toast; nothing
        // is sent.
        if (followTime.isEmpty()) {
            view?.showToast("请选择跟进时间")
            return
        }
        if (followType.isEmpty()) {
            view?.showToast("请选择跟进方式")
            return
        }
        if (contents.isEmpty()) {
            view?.showToast("请输入跟进内容")
            return
        }
        executeAddCustomerFollow(followTime, followType, contents)
    }

    override fun onItemDelChange(position: Int) {
        // Lowering the count lets a later upload append a placeholder again; this method itself
        // removes no tile.
        picIndex--
        // Only the last item decides whether the add placeholder is still present
        var hasAdd = false
        for (i in mPicDataList) {
            // On an empty list the loop never runs, hasAdd stays false and a placeholder is added.
            hasAdd = i.itemType == 0
        }
        if (!hasAdd) {
            mPicDataList.add(PicAndDel(0))
            view!!.setDataList(mPicDataList)
        }
    }

    override fun clickAddPic(position: Int) {
        // Taps on photo tiles are ignored here; only a placeholder opens the picker.
        if (mPicDataList[position].itemType == 0)
            view?.showAddPicSelectDialog()
    }

    private fun executeAddCustomerFollow(followTime: String, followType: String, contents: String) {
        view?.showLoadingDialog()
        val param = AddCustomerFollowParam()
        param.customerId = extra.customerId
        param.followTime = followTime
        param.followType = followType
        param.contents = contents
        // Only filled tiles contribute, in list order; with no photos an empty list is sent.
        val pList = mutableListOf<String>()
        for (p in mPicDataList) {
            if (p.itemType == 1)
                pList.add(p.picPath)
        }
        param.pictureList = pList
        // Built anew for each send and registered with addUseCase before execute.
        addCustomerFollowUseCase = AddRealEstateCustomerFollowUseCase()
        addCustomerFollowUseCase.setParam(param)
        addUseCase(addCustomerFollowUseCase)
        addCustomerFollowUseCase.execute(object : NetRequestCallback<ObjEntity<Void>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                view?.closeLoadingDialog()
                // Listeners of this event can reload the follow-up list before this screen closes.
                RxBus.get().post(ERefreshCustomerFollow())
                view?.finishActivity()
            }
        })
    }
}
