package com.dalvolix.broker

import android.app.Activity
import cn.jpush.android.api.JPushInterface
import com.baidu.location.BDLocation
import com.baidu.mapapi.SDKInitializer
import com.blankj.utilcode.util.Utils
import com.dalvolix.broker.chat.SessionHelper
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.FilterBean
import com.dalvolix.broker.estate.bean.FilterData
import com.dalvolix.broker.estate.bean.LoginBean
import com.dalvolix.broker.estate.bean.UserBean
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.ui.BaseUI
import com.dalvolix.broker.main.view.MainActivity
import com.dalvolix.broker.main.view.TokenLostActivity
import com.dalvolix.broker.utils.JsonUtil
import com.dalvolix.broker.utils.PreferenceUtils
import com.dalvolix.broker.utils.showToast
import com.google.gson.JsonObject
import com.melvovel.mvp.BaseApplication
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.location.ChatLocationProvider
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.StatusBarNotificationConfig
import com.netease.nimlib.sdk.auth.LoginInfo
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

/**
 * The application: the login, the user and the location of this run, and the set-up of the SDKs
 * that the screens use.
 */
class MyApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        app = this
        Utils.init(this)
        Logger.addLogAdapter(AndroidLogAdapter())
        registerActivityLifecycleCallbacks(AppManager.getActivityLifecycleCallbacks())
        initLoginInfo()
        // The chat SDK logs in again with the saved account; a notification tap opens MainActivity.
        NIMClient.init(this, loginInfo?.let { LoginInfo(it.imId, it.imToken) }, SDKOptions().apply {
            statusBarNotificationConfig = StatusBarNotificationConfig().apply {
                notificationEntrance = MainActivity::class.java
            }
        })
        NimUIKit.init(this)
        NimUIKit.setLocationProvider(ChatLocationProvider())
        SessionHelper.init()
        JPushInterface.init(this)
        SDKInitializer.initialize(this)
    }

    /**
     * Takes the login saved by LoginUI, so a new process keeps the user logged in.
     */
    fun initLoginInfo() {
        loginInfo = PreferenceUtils.getObject(this, AppConfig.LoginInfo) as LoginBean.LoginInfo?
    }

    override fun getLoginCls(): Class<out Activity> = TokenLostActivity::class.java

    companion object {
        private var app: MyApplication? = null

        @get:JvmName("instance")
        val instance: MyApplication
            get() = app!!

        fun getInstance(): MyApplication = app!!

        @get:JvmName("loginInfo")
        var loginInfo: LoginBean.LoginInfo? = null

        fun getLoginInfo(): LoginBean.LoginInfo? = loginInfo

        /** JPush registration id, sent with every request */
        @get:JvmName("mark")
        var mark: String? = null

        fun getMark(): String? = mark

        @get:JvmName("userData")
        @set:JvmName("userData")
        var userData: UserBean.UserData? = null

        fun getUserData(): UserBean.UserData? = userData

        fun setUserData(userData: UserBean.UserData?) {
            this.userData = userData
        }

        var location: BDLocation? = null

        /**
         * Loads the filter options (ApiUrl.FILTER) grouped by classCode and hands them to callback;
         * on failure shows failMsg.
         */
        fun loadOptions(ui: BaseUI, callback: (HashMap<String, FilterData>) -> Unit,
                        failMsg: String = "加载数据失败", showLoading: Boolean = true) {
            ui.dialogJsonHttp(showLoading, ApiUrl.FILTER(), JsonObject(), { isOk: Boolean, result: String ->
                val bean = if (isOk) JsonUtil.getBean(result, FilterBean::class.java) else null
                val options = if (bean != null && bean.httpCheck()) bean.initFilter() else null
                if (options != null) callback(options) else ui.showToast(failMsg)
            })
        }
    }
}
