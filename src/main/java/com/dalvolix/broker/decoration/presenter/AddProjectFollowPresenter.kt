/*
 * Presenter for a screen that records a follow-up on a project. It receives the chosen project
 * through an RxBus event. Photos are uploaded one at a time through OSSHelper, and their remote
 * URLs are kept for the request. Saving sends everything through AddProjectFollowUseCase. Picture
 * state is held twice, as mPicDataList for display and picListSB for the request, and every add or
 * delete updates both.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.orhanobut.logger.Logger
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.decoration.contract.IAddProjectFollowContract
import com.dalvolix.broker.decoration.view.SelectProjectActivity
import com.dalvolix.broker.model.api.usecase.AddProjectFollowUseCase
import com.dalvolix.broker.model.entity.Project
import com.dalvolix.broker.model.event.ESelectProject
import com.dalvolix.broker.model.param.AddProjectFollowParam

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File

class AddProjectFollowPresenter(view: IAddProjectFollowContract.IAddProjectFollowView) : BasePresenter<IAddProjectFollowContract.IAddProjectFollowView>(view), IAddProjectFollowContract.IAddProjectFollowPresenter {

    private lateinit var addProjectFollowUseCase: AddProjectFollowUseCase
    private var oSSHelper: OSSHelper? = null
    private var project: Project? = null
    /**
     * Remote URLs in upload order; positions match the indexes the view passes to clickDelPic.
     */
    private var mPicDataList: MutableList<String> = mutableListOf()
    /**
     * Comma-terminated join of mPicDataList, such as "a,b,"; the trailing comma is stripped only
     * when saving.
     */
    private var picListSB: StringBuilder = StringBuilder()


    override fun initData(data: Parcelable?) {
        view?.setPicList(mPicDataList)
        // 选择跟进项目回调
        addDispose(RxBus.get().toFlowable(ESelectProject::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // project stays null until this event arrives, and clickSave checks that null to
            // decide whether to submit.
            project = it.project
            view?.setProjectName(project!!.name)
            view?.setCustomerName(project!!.customerName)
        })

    }

    override fun clickDelPic(viewIndex: Int) {
        // Removes by position, so the index must come from the list last passed to setPicList.
        mPicDataList.removeAt(viewIndex)
        // Rebuilds the string from the remaining list instead of editing it: [a,b,c] with index 1
        // leaves [a,c] and "a,c,".
        picListSB.setLength(0)
        mPicDataList.forEach { picListSB.append(it).append(",") }
        view?.setPicList(mPicDataList)
    }

    override fun clickAddPic() {
        view?.showAddPicSelectDialog()
    }

    override fun takePicSuccess(file: File?) {
        if (checkViewIsNotNull()) {
            uploadFile(file!!)
        }
    }

    private fun uploadFile(file: File) {
        view?.showLoadingDialog()

        // The helper is created on the first upload and reused for later ones.
        oSSHelper = if (oSSHelper == null) {
            OSSHelper(MyApplication.getInstance())
        } else {
            oSSHelper
        }
        oSSHelper?.upLoadFile(file.absolutePath, object : OSSHelper.FileUpLoadListener {

            override fun callback(success: Boolean, remoteUrl: String) {
                view?.closeLoadingDialog()

                picListSB.append(remoteUrl).append(",")
                mPicDataList.add(remoteUrl)
                view.setPicList(mPicDataList)
                if (!success) {
                    view?.showToast("图片上传失败")
                }
                Logger.d("是否上传成功：$success，图片路径：" + OSSHelper.getFullPath(remoteUrl))
            }

            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {

            }
        })
    }

    override fun clickSelectProject() {
        view?.toActivity(SelectProjectActivity::class.java)
    }

    override fun clickSave(followType: String, followTime: String, followContent: String) {
        // Without a selected project the tap does nothing, not even a message.
        if (project != null) {
            executeAddProjectFollow(followType, followTime, followContent)
        }
    }

    private fun executeAddProjectFollow(followType: String, followTime: String, followContent: String) {
        view?.showLoadingDialog()

        val param = AddProjectFollowParam()
        param.projectId = project?.id
        // Turns the displayed follow-type label into the numeric code sent; any label not matched
        // here is sent as 4.
        param.type = when (followType) {
            "当面沟通" -> 3
            "电话联系" -> 2
            "QQ/微信联系" -> 1
            else -> 4
        }
        param.time = followTime
        param.content = followContent
        // Drops the trailing comma, so "a,b," becomes "a,b"; with no pictures an empty string is
        // sent.
        param.pictures = if (picListSB.isNotEmpty()) picListSB.substring(0, picListSB.length - 1) else ""

        // A fresh use case is built for each save and registered with addUseCase before it runs.
        addProjectFollowUseCase = AddProjectFollowUseCase()
        addProjectFollowUseCase.setParam(param)
        addUseCase(addProjectFollowUseCase)
        addProjectFollowUseCase.execute(object : NetRequestCallback<ObjEntity<Void>>() {

            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()

                view?.showToast(errBundle?.msg)
            }

            // Only success closes the screen; on failure the message is shown and the form stays
            // open for another try.
            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                view?.closeLoadingDialog()

                view?.showToast(entity?.msg)
                view?.finishActivity()
            }
        })
    }
}
