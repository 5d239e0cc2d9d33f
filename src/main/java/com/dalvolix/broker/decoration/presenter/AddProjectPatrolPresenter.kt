/*
 * Drives a screen that records one patrol of a decoration project. initData fills the view from
 * the passed ProjectDetail and then fetches the current user, whose real name becomes the
 * inspecting officer. Each picture is uploaded to OSS before it counts: its remote URL is added to
 * both mPicDataList, which the view displays, and picListSB, the comma-joined string sent on save.
 * clickSave turns the form's text choices into codes and posts an AddProjectPatrolParam. On
 * success it broadcasts ERefreshPatrolList and closes the screen.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.orhanobut.logger.Logger
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.decoration.contract.IAddProjectPatrolContract
import com.dalvolix.broker.estate.bean.UserBean
import com.dalvolix.broker.model.api.usecase.AddProjectPatrolUseCase
import com.dalvolix.broker.model.api.usecase.GetUserInfoUseCase
import com.dalvolix.broker.model.entity.ProjectDetail
import com.dalvolix.broker.model.event.ERefreshPatrolList
import com.dalvolix.broker.model.param.AddProjectPatrolParam

import java.io.File

public class AddProjectPatrolPresenter public constructor(view: IAddProjectPatrolContract.IAddProjectPatrolView) : BasePresenter<IAddProjectPatrolContract.IAddProjectPatrolView>(view), IAddProjectPatrolContract.IAddProjectPatrolPresenter {

    /**
     * Created on the first upload and reused for every later one.
     */
    private var oSSHelper: OSSHelper? = null

    private lateinit var getUserInfoUseCase: GetUserInfoUseCase

    private lateinit var addProjectPatrolUseCase: AddProjectPatrolUseCase

    /**
     * The project passed in through initData; it is null when the parcelable is missing or of
     * another type, and clickSave then sends nothing.
     */
    private var dExtra: ProjectDetail? = null

    override fun initData(data: Parcelable?) {
        // A safe cast, so a wrong type leaves the view fields unset, but the user info is still
        // loaded below.
        dExtra = data as? ProjectDetail
        if (dExtra != null) {
            getView()?.setProjectName(dExtra!!.name)
            getView()?.setCustomerName(dExtra!!.customerName)
            getView()?.setPhoneNum(dExtra!!.customerTel)
            getView()?.setConstructionStage(dExtra!!.statusText)
            getView()?.setInspectingDate(TimeUtil.getNowDateTime("yyyy-MM-dd"))
            getView()?.setPicList(mPicDataList)
        }
        loadData()
    }

    override fun loadData() {
        executeGetUserInfo()
    }

    private fun executeGetUserInfo() {
        getUserInfoUseCase = GetUserInfoUseCase()
        addUseCase(getUserInfoUseCase)
        // On success the user is also stored in MyApplication, not only shown as the inspecting
        // officer.
        getUserInfoUseCase.execute(object: NetRequestCallback<ObjEntity<UserBean.UserData>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                getView()?.setLoadDataErr(true)
                getView()?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<UserBean.UserData>?) {
                getView()?.setLoadDataSuccess(true)
                entity?.data?.let {
                    MyApplication.setUserData(it)
                    getView()?.setInspectingOfficer(it.realName)
                }
            }
        })
    }

    /**
     * Remote URLs of the uploaded pictures, in upload order; view indexes refer to positions in
     * this list.
     */
    private var mPicDataList = mutableListOf<String>()

    override fun clickDelPic(viewIndex: Int) {
        // The index must be inside the list, or removeAt throws before anything else is updated.
        mPicDataList.removeAt(viewIndex)
        // Keep the comma-separated upload list in step with the shown pictures
        picListSB.setLength(0)
        // Rebuilding from the list keeps the trailing comma; for example, deleting index 1 from a,
        // b, c leaves "a,c,".
        mPicDataList.forEach { picListSB.append(it).append(",") }
        getView()?.setPicList(mPicDataList)
    }

    override fun clickAddPic() {
        getView()?.showAddPicSelectDialog()
    }

    override fun takePicSuccess(file: File?) {
        // The upload starts only while a view is attached.
        if (checkViewIsNotNull()) {
            uploadFile(file!!)
        }
    }

    /**
     * Every URL is followed by a comma, so this is either empty or ends in a comma; clickSave
     * trims that last one.
     */
    private var picListSB = StringBuilder()

    private fun uploadFile(file: File) {
        getView()?.showLoadingDialog()
        if (oSSHelper == null) {
            oSSHelper = OSSHelper(MyApplication.instance)
        }
        oSSHelper?.upLoadFile(file.absolutePath, object: OSSHelper.FileUpLoadListener {
            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {

            }

            override fun callback(success: Boolean, remoteUrl: String) {
                getView()?.closeLoadingDialog()
                // A failed upload adds nothing, so the lists show only pictures that reached the
                // server.
                if (!success) {
                    getView()?.showToast("图片上传失败")
                    return
                }
                // Every uploaded URL goes into both the display list and the comma-joined string
                // that clickSave sends.
                picListSB.append(remoteUrl).append(",")
                mPicDataList.add(remoteUrl)
                getView().setPicList(mPicDataList)
                Logger.d("是否上传成功："+success+"，图片路径："+OSSHelper.getFullPath(remoteUrl))
            }
        })
    }

    override fun clickSave(
            progressSituation: String,
            teamLeaderSituation: String,
            patrolSituation: String,
            ownerFeedback: String,
            rectificationSituation: String,
            downTime: String,
            recoverTime: String,
            shutdownCause: String,
            inspectingOfficer: String
    ) {
        // Only the two listed labels map to 2 and 1; any other text, including an empty one, maps
        // to 3.
        val progress = when (progressSituation) {
            "延期" -> 2
            "正常" -> 1
            else -> 3
        }
        // Only the one listed label gives 0; every other value counts as present (1).
        val jobUserIsHere = when (teamLeaderSituation) {
            "不在" -> 0
            else -> 1
        }
        // Drops the trailing comma, so "a,c," becomes "a,c"; with no pictures an empty string is
        // sent.
        val picListStr = if (picListSB.isNotEmpty()) {
            picListSB.substring(0, picListSB.length - 1)
        } else {
            ""
        }
        // The order differs from clickSave's parameters: patrolSituation goes to lookInfo,
        // inspectingOfficer to lookUser and rectificationSituation to modifyInfo.
        executeAddProjectPatrol(
                progress,
                jobUserIsHere,
                ownerFeedback,
                patrolSituation,
                inspectingOfficer,
                downTime,
                recoverTime,
                shutdownCause,
                rectificationSituation,
                picListStr)

    }

    private fun executeAddProjectPatrol(
            progress: Int,
            jobUserIsHere: Int,
            ownerFeedback: String,
            lookInfo: String,
            lookUser: String,
            stopTime: String,
            recoveryTime: String,
            stopReason: String,
            modifyInfo: String,
            lookPicture: String
    ) {
        // The loading dialog is shown before the project check.
        getView()?.showLoadingDialog()
        dExtra?.let {
            val param = AddProjectPatrolParam()
            param.projectId = it.id
            param.projectStatus = it.statusText
            // The patrol date is taken again at save time, so it can differ from the date shown in
            // initData if the screen stays open past midnight.
            param.lookTime = TimeUtil.getNowDateTime("yyyy-MM-dd")
            param.progress = progress
            param.jobUserIsHere = jobUserIsHere
            param.ownerFeedback = ownerFeedback
            param.lookInfo = lookInfo
            param.lookUser = lookUser
            param.stopTime = stopTime
            param.recoveryTime = recoveryTime
            param.stopReason = stopReason
            param.modifyInfo = modifyInfo
            param.lookPicture = lookPicture
            addProjectPatrolUseCase = AddProjectPatrolUseCase()
            addProjectPatrolUseCase.setParam(param)
            addUseCase(addProjectPatrolUseCase)
            addProjectPatrolUseCase.execute(object: NetRequestCallback<ObjEntity<Void>>() {
                override fun onRequestFail(errBundle: ErrBundle?) {
                    getView()?.closeLoadingDialog()
                    getView()?.showToast(errBundle?.msg)
                }

                override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                    getView()?.closeLoadingDialog()
                    // The refresh event is posted before the screen finishes, so the patrol list
                    // reloads after the new patrol has been saved.
                    RxBus.get().post(ERefreshPatrolList())
                    getView()?.finishActivity()
                }
            })
        }
    }

}
