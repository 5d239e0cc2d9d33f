/*
 * Presents a password-change form whose submit button checks the fields in order. Only when every
 * check passes does it post the hex MD5 digests of the old and new passwords to the reset
 * endpoint. The response is parsed into a BaseBean. On success the server message is shown and the
 * login screen opens; otherwise the text and the bean go to showFailureToast.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.widget.TextView
import com.google.gson.JsonObject
import com.umeng.socialize.sina.helper.MD5
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.extends_.textEquals
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.ui_reset_pass.*

class ResetPassUI : ActionBarUI() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_reset_pass)
        showBack(true, 0)
        showTitle(true, "修改密码")

        // The checks stop at the first failure, so each tap shows at most one toast; e.g. a filled
        // new field with an empty confirm field shows the confirm prompt before any mismatch check
        // runs.
        findViewById<TextView>(R.id.btnSubmit).setMultipleClick {
            if (etOldPass.isEmpty()) {
                showToast("请输入旧密码")
            } else if (etNewPass1.isEmpty()) {
                showToast("请输入新密码")
            } else if (etNewPass2.isEmpty()) {
                showToast("请输入确认密码")
            } else if (!etNewPass1.textEquals(etNewPass2)) {
                showToast("2次输入的密码不一致")
            } else if (etNewPass1.text.length < 6) {
                showToast("密码长度过短")
            } else {
                val jsonObject = JsonObject()
                jsonObject.addProperty("oldPassword",
                    MD5.hexdigest(etOldPass.text.toString()))
                jsonObject.addProperty("newPassword",
                    MD5.hexdigest(etNewPass1.text.toString()))
                dialogJsonHttp(true, ApiUrl.RESET_PASS(), jsonObject, { isSuccess, jsonStr ->

                    val baseBean = JsonUtil.getBean(jsonStr, BaseBean::class.java)
                    // Success needs the transport flag, a parsable body and httpCheck() all to
                    // hold; unparsable text gives a null bean and falls to the failure branch.
                    if (isSuccess && baseBean != null && baseBean.httpCheck()) {
                        showToast(baseBean.getMessage())
                        LoginUI.star(this)
                    } else {
                        showFailureToast(jsonStr, baseBean)
                    }
                })
            }
        }
    }


}
