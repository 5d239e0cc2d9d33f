/*
 * Loads a contact's profile by user id and IM id, fills the detail view with it and decides
 * whether to offer a chat button. initData stores the identifier and triggers loadData, which can
 * be called again to reload. The latest result is kept in userInfoResult, so the circle and chat
 * clicks act only after a successful load has returned a profile.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.chat.ConnUIKit
import com.dalvolix.broker.model.api.usecase.GetFriendUserInfoUseCase
import com.dalvolix.broker.model.entity.UserInfoResult
import com.dalvolix.broker.model.extra.DUserId
import com.dalvolix.broker.model.param.GetFriendUserInfoParam
import com.dalvolix.broker.oa.contract.IContactInfoDetailContract
import com.dalvolix.broker.oa.view.CircleActivity
import com.dalvolix.broker.utils.GlideUtil

class ContactInfoDetailPresenter(view: IContactInfoDetailContract.IContactInfoDetailView) :
        BasePresenter<IContactInfoDetailContract.IContactInfoDetailView>(view),
        IContactInfoDetailContract.IContactInfoDetailPresenter {

    private var dUserId: DUserId? = null
    private var getFriendUserInfoDetailUseCase: GetFriendUserInfoUseCase? = null
    private var userInfoResult: UserInfoResult? = null

    override fun initData(data: Parcelable?) {
        // The safe cast yields null for a missing or wrongly typed argument, and loadData then
        // sends no request.
        dUserId = data as? DUserId
        loadData()
    }

    override fun loadData() {
        super.loadData()
        dUserId?.let {
            executeGetUserInfoDetail(it.userId, it.imId)
        }
    }

    private fun executeGetUserInfoDetail(userId: String?, imId: String?) {
        val param = GetFriendUserInfoParam()
        param.userId = userId
        param.imId = imId
        // The use case is created on the first load and reused on reloads, with a new parameter
        // set each time.
        if (getFriendUserInfoDetailUseCase == null) {
            getFriendUserInfoDetailUseCase = GetFriendUserInfoUseCase()
        }
        getFriendUserInfoDetailUseCase?.setParam(param)
        addUseCase(getFriendUserInfoDetailUseCase!!)
        getFriendUserInfoDetailUseCase?.execute(object : NetRequestCallback<ObjEntity<UserInfoResult>>() {
            override fun onRequestSuccess(data: ObjEntity<UserInfoResult>?) {
                // Success is reported even when the response body is null. In that case
                // userInfoResult is overwritten with null, no fields are set, and both clicks
                // become no-ops.
                view?.setLoadDataSuccess(true)
                userInfoResult = data?.data
                userInfoResult?.let { setViewData(it) }
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.setLoadDataErr(true)
                view?.showToast(errBundle?.msg)
            }
        })
    }

    private fun setViewData(userInfoResult: UserInfoResult) {
        val context = view?.bindContext
        // The avatar goes through GlideUtil with the view's bound context and avatar target, while
        // the other fields are plain setters fed from the profile.
        GlideUtil.loadAvatar(context, userInfoResult.headIcon, view?.getUserAvatar())
        view?.setJobDesc(userInfoResult.postName)
        view?.setArea(userInfoResult.address)
        view?.setUserName(userInfoResult.realName)
        view?.setSex(userInfoResult.gender)
        view?.setPhone(userInfoResult.mobile)
        view?.setWeixin(userInfoResult.weChat)
        view?.setQQ(userInfoResult.oicq)
        view?.setSignature(userInfoResult.signature)
        view?.setEmail(userInfoResult.email)
        view?.setCircleTopDesc(userInfoResult.pictureList)
        val loginInfo = MyApplication.loginInfo
        // The chat button stays hidden when the profile is the logged-in user's own (or no login is known)
        val isSelf = if (loginInfo?.imId != null) loginInfo.imId == userInfoResult.imId else true
        view?.setChatingBtnVisible(!isSelf)
    }

    override fun clickCircle() {
        // Navigation needs both a passing view check and a loaded profile, and the profile's
        // userId is wrapped in a new DUserId for the circle screen.
        if (checkViewIsNotNull()) {
            if (userInfoResult != null) {
                view?.toActivity(CircleActivity::class.java, DUserId(userInfoResult?.userId))
            }
        }
    }

    override fun clickStartChatting() {
        if (userInfoResult != null) {
            val imId = userInfoResult?.imId
            // A chat opens only when the loaded profile has an IM id, which is passed to ConnUIKit
            // as the peer of a peer-to-peer session.
            if (imId != null) {
                ConnUIKit.startP2PSession(view?.bindContext, false, imId, null)
            }
        }
    }
}
