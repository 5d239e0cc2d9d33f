/*
 * Screen for switching which of the user's numbers the secret number is bound to, either the
 * mobile number or the landline. onCreate wires the submit button and calls loaddata, which fills
 * secretNumberBean and the three number fields and marks the bound one. onClick reads that cached
 * bean to pick the target and confirm it in a dialog. setSecretNumber then posts the change and
 * calls loaddata again so the labels show the new binding.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.bean.SecretNumberBean
import com.dalvolix.broker.estate.dialog.MessageDialog
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.extends_.setColorText
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.JsonUtil

class SwitchingSecretNumberUI : ActionBarUI() {

    /**
     * Null until loaddata gets a usable response. It is replaced on every reload.
     */
    private var secretNumberBean: SecretNumberBean.SecretNumber? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_switching)
        showBack(true, 0)
        showTitle(true,"修改隐号")

        val btnSubmit: TextView = findViewById(R.id.btnSubmit)
        btnSubmit.setMultipleClick{
            onClick()
        }


        loaddata()

    }

    private fun onClick() {
        // If mobile is not the bound number, the switch goes to mobile, otherwise to the landline.
        // Before any data arrives, both sides are null and so equal, which falls to the landline
        // branch and shows the not-bound toast.
        if(secretNumberBean?.mobile != secretNumberBean?.bindMobile ){
            if(secretNumberBean?.mobile.isNullOrEmpty()){
                showToast("未绑定手机电话")
                return
            }
            MessageDialog(this)
                .setConfirmClick(View.OnClickListener {
                    setSecretNumber()
                })
                .setMessage("是否切换隐号至手机号码")
                .setCanceledOutside(true)
                .show()
        }else{
            if(secretNumberBean?.telePhone.isNullOrEmpty()){
                showToast("未绑定固定电话")
                return
            }
            MessageDialog(this)
                .setConfirmClick(View.OnClickListener {
                    setSecretNumber()
                })
                .setMessage("是否切换隐号至固定电话")
                .setCanceledOutside(true)
                .show()

        }

    }


    fun loaddata() {
        val json = JsonObject()
        dialogJsonHttp(true, ApiUrl.getSecretNumber(), json, { isOk, body ->
            val bean= JsonUtil.getBean(body, SecretNumberBean::class.java)
            // A "400" code is still read as data, not as a failure. Any other non-success code, or
            // a body that fails to parse, falls to the failure toast.
            if (isOk && bean != null && (bean.httpCheck() || bean.code == "400")) {
                secretNumberBean = bean.data
                if (isOk && bean.code == "400"){

                    // Confirming this dialog closes the screen. The submit button is also disabled
                    // and greyed below, so no switch can be sent.
                    MessageDialog(this)
                        .setConfirmClick(View.OnClickListener {
                            finish()
                        })
                        .setMessage(getFailureMsg(body,bean))
                        .setCanceledOutside(true)
                        .show()

                    val btnSubmit: TextView = findViewById(R.id.btnSubmit)
                    btnSubmit.setEnabled(false)
                    btnSubmit.setBackground( ContextCompat.getDrawable(this, R.drawable.btn_e2e2e2_radius5))
                }
                bean.data?.run {
                    findViewById<TextView>(R.id.etPhone1).text = xMobile?:""
                    findViewById<TextView>(R.id.etPhone2).text = mobile?:""
                    findViewById<TextView>(R.id.etPhone3).text = telePhone?:""

                    // The bound label is set by plain equality. If mobile and landline both equal
                    // bindMobile, both get the marker.
                    if(mobile == bindMobile){
                        findViewById<TextView>(R.id.tvPhone).setColorText("手机电话","(当前绑定)",R.color.c_c8000b)
                    }else{
                        findViewById<TextView>(R.id.tvPhone).text = "手机电话"
                    }
                    if(telePhone == bindMobile){
                        findViewById<TextView>(R.id.tvPhone3).setColorText("固定电话","(当前绑定)",R.color.c_c8000b)
                    }else{
                        findViewById<TextView>(R.id.tvPhone3).text = "固定电话"
                    }
                }
            }else{
                showFailureToast(body, bean)
            }
        })
    }

    fun setSecretNumber() {
        val json = JsonObject()
        dialogJsonHttp(true, ApiUrl.setSecretNumber(), json, { isOk, body ->
            val bean= JsonUtil.getBean(body, BaseBean::class.java)
            if (isOk && bean!= null && bean.httpCheck()) {
                showToast(bean.getMessage())
                // Reloading refreshes the bean, so the next onClick picks the opposite target.
                loaddata()
            }else{
                showFailureToast(body, bean)
            }
        })
    }
}
