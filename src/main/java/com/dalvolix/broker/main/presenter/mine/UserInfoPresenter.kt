/*
 * Backs the user-info screen. loadData fetches the personal info, caches it in userInfo and fills
 * every view field from it. Changing the avatar goes clickAvatar → picker → takePicSuccess → OSS
 * upload, and a successful upload with a cached profile is saved at once with the new remote URL.
 * clickSave builds the same kind of param from the form fields. Both save paths end in
 * executeSaveUserInfo, which shows the loading dialog and closes it in either callback. Avatar and
 * save actions do nothing until the first fetch has succeeded.
 */
package com.dalvolix.broker.main.presenter.mine

import android.os.Parcelable

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.orhanobut.logger.Logger
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.main.contract.IUserInfoContract.IUserInfoPresenter
import com.dalvolix.broker.main.contract.IUserInfoContract.IUserInfoView
import com.dalvolix.broker.model.api.usecase.GetPersonalUserInfoUseCase
import com.dalvolix.broker.model.api.usecase.SavePersonalUserInfoUseCase
import com.dalvolix.broker.model.entity.PersonalUserInfo
import com.dalvolix.broker.model.param.SaveUserInfoParam
import com.dalvolix.broker.utils.PicLoaderHelper

import java.io.File

/**
 * @Description 个人中心的功能
 */

class UserInfoPresenter(view: IUserInfoView) : BasePresenter<IUserInfoView>(view), IUserInfoPresenter {
    private lateinit var getUserInfoUseCase: GetPersonalUserInfoUseCase
    private lateinit var saveUserInfoUseCase: SavePersonalUserInfoUseCase
    /**
     * Null until a fetch succeeds. It gates clickAvatar, clickSave and the save after an upload.
     */
    private var userInfo: PersonalUserInfo? = null
    /**
     * Created on the first upload using the application instance, then reused for later uploads.
     */
    private var oSSHelper: OSSHelper? = null
    override fun initData(data: Parcelable?) {

    }

    override fun loadData() {
        super.loadData()
        executeGetUserInfo()
    }

    private fun executeGetUserInfo() {
        getUserInfoUseCase = GetPersonalUserInfoUseCase()
        addUseCase(getUserInfoUseCase)
        getUserInfoUseCase.execute(object : NetRequestCallback<ObjEntity<PersonalUserInfo?>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.apply {
                    // On failure the view gets its error state and the server message.
                    setLoadDataErr(true)
                    showToast(errBundle?.msg)
                }
            }

            override fun onRequestSuccess(entity: ObjEntity<PersonalUserInfo?>?) {
                view?.setLoadDataSuccess(true)
                // A null entity or null data leaves userInfo and the view fields as they were.
                entity?.data?.apply {
                    setViewData(this)
                }
            }
        })
    }

    private fun setViewData(perUserInfo: PersonalUserInfo) {
        userInfo = perUserInfo
        PicLoaderHelper.loadPic(view?.bindContext, perUserInfo.headIcon, view?.getAvatar())
        view?.setName(perUserInfo.realName)
        view?.setNameInput(perUserInfo.realName)
        view?.setEmployeeNum(perUserInfo.enCode)
        // Gender 0 maps to "女" and any other value to "男". clickSave maps back "女" to 0 and
        // anything else to 1, so a stored 2 is saved as 1.
        view?.setSex(if (perUserInfo.gender == 0) "女" else "男")
        view?.setEmail(perUserInfo.email)
        view?.setCellphone(perUserInfo.telephone)
        view?.setWeChat(perUserInfo.weChat)
        view?.setQQ(perUserInfo.oicq)
        view?.setSignature(perUserInfo.signature)
    }

    override fun clickAvatar() {
        if (null != userInfo) {
            view?.showPicSelectDialog()
        }
    }

    override fun takePicSuccess(file: File?) {
        if (checkViewIsNotNull())
            // Uploads only while the view is attached. If the view is present and the file is
            // null, the !! throws.
            uploadFile(file!!)
    }

    private fun uploadFile(file: File) {
        view?.showLoadingDialog()
        if (null == oSSHelper)
            oSSHelper = OSSHelper(MyApplication.instance)
        oSSHelper?.upLoadFile(file.absolutePath, object : OSSHelper.FileUpLoadListener {
            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {}

            // Three outcomes. Success with a cached profile updates the cache and saves. Failure
            // closes the dialog and shows a toast. The result is logged in every case.
            override fun callback(success: Boolean, remoteUrl: String) {
                if (success && null != userInfo) {
                    /**
                     * 将图片url 置入用户信息对象
                     * 并且调用修改接口直接将用户资料提交保存
                     */
                    userInfo!!.headIcon = remoteUrl
                    // Every other field is copied from the cache, so the saved profile matches it
                    // except for the new head icon.
                    val param = SaveUserInfoParam().apply {
                        headIcon = remoteUrl
                        realName = userInfo!!.realName
                        gender = userInfo!!.gender
                        email = userInfo!!.email
                        telephone = userInfo!!.telephone
                        oicq = userInfo!!.oicq
                        weChat = userInfo!!.weChat
                        signature = userInfo!!.signature
                    }
                    // Shows the loading dialog again; it was opened by uploadFile, and the save
                    // callbacks close it.
                    executeSaveUserInfo(param)
                }
                if (!success) {
                    view?.closeLoadingDialog()
                    view?.showToast("图片上传失败")
                }
                Logger.d("是否上传成功：$success，图片路径："+ OSSHelper.getFullPath(remoteUrl))
            }
        })
    }

    /**
     * Does nothing before userInfo is loaded. Only an empty name is rejected; every other field
     * may be empty.
     */
    override fun clickSave(name: String, sex: String, email: String, cellphone: String, wechat: String, qq: String, signature: String) {
        if (null != userInfo) {
            if (name.isEmpty()) {
                view?.showToast("请输入姓名")
                return
            }
            val param = SaveUserInfoParam().apply {
                // The cached head icon already holds the uploaded URL if an avatar upload
                // succeeded earlier.
                headIcon = userInfo!!.headIcon
                realName = name
                gender = if (sex == "女") 0 else 1
                // The explicit receiver is needed because the method parameters email and
                // signature hide the param's properties.
                this@apply.email = email
                telephone = cellphone
                oicq = qq
                weChat = wechat
                this@apply.signature = signature
            }
            executeSaveUserInfo(param)
        }
    }

    private fun executeSaveUserInfo(param: SaveUserInfoParam) {
        view?.showLoadingDialog()
        saveUserInfoUseCase = SavePersonalUserInfoUseCase()
        // The param must be set before execute; the use case is also registered with addUseCase.
        saveUserInfoUseCase.setParam(param)
        addUseCase(saveUserInfoUseCase)
        saveUserInfoUseCase.execute(object : NetRequestCallback<ObjEntity<Void?>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<Void?>?) {
                view?.closeLoadingDialog()
                // On success the server's message is shown. userInfo keeps its earlier values.
                view?.showToast(entity?.msg)
            }
        })
    }
}
