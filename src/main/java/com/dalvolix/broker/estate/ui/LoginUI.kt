/*
 * Logs a user in with phone and password: the password is MD5-hashed and posted to the login API,
 * and the returned IM id and token are then used to log into the NetEase IM SDK. Session data is
 * stored and the main screen opened only after both steps succeed. The loading dialog opened by
 * the HTTP call stays up through the IM step and is closed on every outcome. Cancelling that
 * dialog aborts a pending IM request.
 */
package com.dalvolix.broker.estate.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonObject
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.AbortableFuture
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo
import com.umeng.socialize.sina.helper.MD5
import com.dalvolix.broker.AppManager
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.chat.ConnUIKit
import com.dalvolix.broker.common.view.WebActivity
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.LoginBean
import com.dalvolix.broker.estate.extends_.passVisible
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.main.view.MainActivity
import com.dalvolix.broker.model.extra.DWeb
import com.dalvolix.broker.utils.CheckUtil
import com.dalvolix.broker.utils.JsonUtil
import com.dalvolix.broker.utils.PreferenceUtils
import kotlinx.android.synthetic.main.ui_login.*

class LoginUI : FullUI() {

    companion object {
        /**
         * Clears the in-memory user data, starts a login screen, then finishes each tracked
         * activity that is not a LoginUI, so only login screens remain.
         */
        fun star(context: Context) {
            MyApplication.userData = null

            context.startActivity(Intent(context, LoginUI::class.java))
            for (activity in AppManager.activitys) {
                if (activity !is LoginUI)
                    activity.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_login)
        initMarginStatusBarHeight(titleLayout)

        setNightStatus()
        // Any saved login info is wiped as soon as the screen opens, so a previous session cannot
        // be restored from preferences.
        PreferenceUtils.saveObject(this, AppConfig.LoginInfo, null)
        ActivityUtils.finishAllActivitiesExceptNewest()

        setMultipleClick(btnLogin) {
            // Checks run in order (empty phone, empty password, then phone format), and the first
            // failure shows a toast and stops the click.
            if (TextUtils.isEmpty(etPhone.text)) {
                showToast(this, "请输入手机号")
                return@setMultipleClick
            }
            if (TextUtils.isEmpty(etPass.text)) {
                showToast(this, "请输入密码")
                return@setMultipleClick
            }
            if (!CheckUtil.isMobile(etPhone.text)) {
                showToast(this, "请输入正确的手机号")
                return@setMultipleClick
            }

            appLogin(etPhone.text.toString(), etPass.text.toString())
        }

        setMultipleClick(btnForgetPass) {
            openUI(ForgetPassUI::class.java)
        }

        setMultipleClick(btnAgreement) {
            startActivity(Intent(this, WebActivity::class.java).apply {
                putExtra("extra", DWeb("用户隐私协议", "file:///android_asset/agreement.html"))
            })
        }

        checkPass.setOnCheckedChangeListener { _, isChecked ->
            etPass.passVisible(isChecked)
        }
    }

    private fun appLogin(phone: String, pass: String) {
        val json = JsonObject()
        json.addProperty("account", phone)
        // Only the MD5 hex digest of the password is sent, and a null mark is sent as an empty
        // string.
        json.addProperty("password", MD5.hexdigest(pass))
        json.addProperty("mark", MyApplication.mark ?: "")

        // On success the loading dialog is deliberately left open, because imLogin reuses it. Only
        // the failure branch closes it here.
        dialogJsonHttp(true, ApiUrl.LOGIN, json, { success, jObject ->
            val bean = JsonUtil.getBean(jObject, LoginBean::class.java)
            if (success && bean != null && bean.httpCheck() && bean.data != null) {
                if (bean.data != null)
                    imLogin(bean.data!!)
                else {
                    closeLoadingDialog()
                    showToast(this, "登录失败")
                }
            } else {
                showFailureToast(jObject, bean)
                closeLoadingDialog()
            }
        }, false)
    }

    private fun imLogin(loginInfo: LoginBean.LoginInfo) {
        var request: AbortableFuture<LoginInfo>? = null
        // Captures the dialog currently showing so that cancelling it aborts the IM request. Each
        // callback sets request to null, so a cancel after completion aborts nothing.
        val dialog = showingLoadingDialog
        dialog?.setOnCancelListener {
            request?.abort()
        }

        // The cancel listener reads request when the cancel happens, so it sees the future
        // assigned here even though the listener was set up first.
        request = NimUIKit.login(LoginInfo(loginInfo.imId, loginInfo.imToken), object : RequestCallback<LoginInfo> {
            override fun onSuccess(param: LoginInfo) {
                Log.e("IM", "IM登陆成功")

                // IM 登录成功，设置全局会话 ID
                NimUIKit.setAccount(loginInfo.imId)
                ConnUIKit.setAccount(loginInfo.imId)

                // The session is written to the application object, SPUtils and preferences only
                // once IM login has succeeded.
                MyApplication.loginInfo = loginInfo
                SPUtils.getInstance().put("imId", loginInfo.imId)
                PreferenceUtils.saveObject(this@LoginUI, AppConfig.LoginInfo, loginInfo)

                // Main is opened before this screen finishes and the dialog is closed, so control
                // never drops back to an empty task.
                openUI(MainActivity::class.java)
                request = null
                closeLoadingDialog()
                finish()
            }

            override fun onFailed(code: Int) {
                request = null
                closeLoadingDialog()
                when (code) {
                    // Codes 302 and 404 share the credential-error toast; any other code, for
                    // example 408, shows the generic message with the code appended.
                    302, 404 -> showToast(this@LoginUI, "IM帐号或密码错误")
                    else -> showToast(this@LoginUI, "IM登录失败: $code")
                }
            }

            // An exception is handled like a failure: the request is cleared, the dialog closed
            // and a toast shown.
            override fun onException(exception: Throwable) {
                request = null
                closeLoadingDialog()
                showToast(this@LoginUI, "无效输入")
            }
        })
    }
}
