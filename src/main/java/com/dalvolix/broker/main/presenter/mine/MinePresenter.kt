/*
 * Drives the "mine" screen. It fetches the personal user info once at init, and again whenever the
 * screen resumes or becomes unhidden, and writes the avatar, name, job and tel to the view. The
 * click handlers only open other screens, except logout, which first clears the login state. The
 * isLoading flag is shared by executeGetUserInfo and its two callbacks, so only one fetch runs at
 * a time.
 */
package com.dalvolix.broker.main.presenter.mine

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.estate.ui.LoginUI
import com.dalvolix.broker.estate.ui.ResetPassUI
import com.dalvolix.broker.estate.ui.StoreRecruitmentUI
import com.dalvolix.broker.estate.ui.SwitchingSecretNumberUI
import com.dalvolix.broker.main.contract.IMineContract.IMinePresenter
import com.dalvolix.broker.main.contract.IMineContract.IMineView
import com.dalvolix.broker.main.view.mine.UserInfoActivity
import com.dalvolix.broker.model.api.usecase.GetPersonalUserInfoUseCase
import com.dalvolix.broker.model.entity.PersonalUserInfo
import com.dalvolix.broker.utils.PicLoaderHelper

class MinePresenter(view: IMineView) : BasePresenter<IMineView>(view), IMinePresenter {
    private lateinit var getUserInfoUseCase: GetPersonalUserInfoUseCase
    /**
     * Set true when a fetch starts and false in both callbacks. Duplicate triggers are dropped
     * while a fetch is running, for example onResume firing straight after initData.
     */
    private var isLoading = false
    override fun initData(data: Parcelable?) {
        view?.showLoadingDialog()
        executeGetUserInfo()
    }

    override fun clickMyData() {
        view?.toActivity(UserInfoActivity::class.java)
    }

    override fun clickModifyPwd() {
        view?.toActivity(ResetPassUI::class.java)
    }

    override fun clickSwitching() {
        view?.toActivity(SwitchingSecretNumberUI::class.java)
    }

    override fun clickStoreRecruitment() {
        view?.toActivity(StoreRecruitmentUI::class.java)
    }

    override fun clickLogout() {
        //取消绑定，注销登录
        NIMClient.getService(AuthService::class.java).logout()
        //清除登录信息
        MyApplication.loginInfo = null
        // Needs the view to be attached: the !! throws if view or its context is null. The IM
        // logout and the clearing of loginInfo have already run by this point.
        val context = view?.bindContext!!
        LoginUI.star(context)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Refreshes only when the screen becomes visible again, not when it is hidden.
        if (!hidden)
        //当前fragment可见状态发生变化，刷新界面数据
            executeGetUserInfo()
    }

    override fun onResume() {
        //当前fragment可见状态发生变化，刷新界面数据
        executeGetUserInfo()
    }

    /**
     * Each call creates a fresh use case and registers it with addUseCase before executing. The
     * callbacks close the loading dialog whether the request fails or succeeds.
     */
    private fun executeGetUserInfo() {
        if (isLoading)
            return
        isLoading = true
        getUserInfoUseCase = GetPersonalUserInfoUseCase()
        addUseCase(getUserInfoUseCase)
        getUserInfoUseCase.execute(object : NetRequestCallback<ObjEntity<PersonalUserInfo?>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                isLoading = false
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<PersonalUserInfo?>?) {
                isLoading = false
                view?.closeLoadingDialog()
                // If the entity or its data is null, the dialog is still closed but no field is
                // updated.
                entity?.apply {
                    data?.apply {
                        PicLoaderHelper.loadPic(view?.bindContext, headIcon, view?.getAvatar())
                        view?.setName(realName)
                        view?.setJob(postName)
                        view?.setTel(tel)
                    }
                }
            }
        })
    }

}
