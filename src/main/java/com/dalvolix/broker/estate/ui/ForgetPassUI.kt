/*
 * Drives a password-reset screen where the user enters a phone number, a verification code and a
 * new password. The send-code button checks the phone number, asks the server for a code and, once
 * the server confirms, starts a 60-second countdown on that button. Submit validates all fields,
 * sends the MD5 hex digest of the new password to the reset endpoint and closes the screen on
 * success. The countdown lives in the shared timer field, which is cancelled in onDestroy.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.os.CountDownTimer
import com.google.gson.JsonObject
import com.umeng.socialize.sina.helper.MD5
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.passVisible
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.CheckUtil
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.ui_forgetpass.*

class ForgetPassUI : FullUI() {

    // Set only while a countdown is running and cleared by onFinish or onDestroy, so null means no
    // countdown is active.
    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_forgetpass)
        initMarginStatusBarHeight(titleLayout)
        setNightStatus()

        back.setMultipleClick {
            finish()
        }

        // The checks stop at the first failing field, so the user sees one toast at a time and no
        // request is sent until every field passes.
        btnSubmit.setMultipleClick {
            if (etPhone.isEmpty()){
                showToast("手机号不能为空")
                return@setMultipleClick
            }

            if (!CheckUtil.isMobile(etPhone.text)){
                showToast("请输入正确的手机号")
                return@setMultipleClick
            }

            if (etCode.isEmpty()){
                showToast("请输入验证码")
                return@setMultipleClick
            }

            if (etPass.isEmpty()){
                showToast("请输入新密码")
                return@setMultipleClick
            }

            val params = JsonObject()
            params.addProperty("tel", etPhone.text.toString())
            params.addProperty("vcode", etCode.text.toString())
            // The server receives the MD5 hex digest of the new password rather than the typed
            // text.
            params.addProperty("newPassword", MD5.hexdigest(etPass.text.toString()))

            dialogJsonHttp(true, ApiUrl.ForgetPass, params, { isOk, result ->
                val bean = JsonUtil.getBean(result, BaseBean::class.java)
                // A reset counts as successful only if the call succeeded, the response parsed
                // into a bean and httpCheck passes; otherwise the raw result and the possibly null
                // bean go to the failure toast.
                if (isOk && bean != null && bean.httpCheck()) {
                    showToast(bean.getMessage())
                    finish()
                } else {
                    showFailureToast(result, bean)
                }
            })
        }

        btnSendCode.setMultipleClick {
            getVerifyCode()
        }

        checkPass.setOnCheckedChangeListener { compoundButton, b ->
            etPass.passVisible(b)
        }
    }

    private fun codeBtnCount() {
        // Counts down 60000 ms in 1000 ms ticks, and the label shows whole seconds left, for
        // example l = 59000 gives "59s". Each tick also keeps the button unclickable.
        timer = object : CountDownTimer(60000, 1000) {
            override fun onTick(l: Long) {
                btnSendCode.isClickable = false
                btnSendCode.text = (l / 1000).toString() + "s"
            }

            override fun onFinish() {
                btnSendCode.setTextColor(getResColor(R.color.c_252525))
                btnSendCode.isClickable = true
                btnSendCode.text = "获取验证码"
                timer = null
            }
        }

        // Applies the grey colour before the first tick; onFinish restores the darker colour,
        // re-enables the button and resets its label.
        btnSendCode.setTextColor(getResColor(R.color.c_737373))
        timer?.start()
    }

    override fun onDestroy() {
        // Cancels the countdown so no tick or finish callback updates the button after the
        // activity is destroyed.
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    private fun getVerifyCode() {
        if (etPhone.isEmpty()){
            showToast("手机号不能为空")
            return
        }

        if (!CheckUtil.isMobile(etPhone.text)){
            showToast("请输入正确的手机号")
            return
        }

        val params = JsonObject()
        params.addProperty("tel", etPhone.text.toString())
        params.addProperty("type", "1")

        dialogJsonHttp(true, ApiUrl.VERIFY_CODE, params, { isOk, result ->
            val bean = JsonUtil.getBean(result, BaseBean::class.java)
            if (isOk && bean != null && bean.httpCheck()) {
                showToast("验证码已发送")
                // The countdown starts only after the server confirms the code was sent, so a
                // failed request leaves the button ready for another try.
                codeBtnCount()
            } else {
                showFailureToast(result, bean, "获取验证码失败")
            }
        })
    }
}
