/*
 * Lets the user write and submit a follow-up note for the record whose id arrives in the launching
 * intent. onCreate builds the action bar with a submit button and links the text box to a
 * character counter. The submit button goes to rightClick, which checks the text, posts it and
 * closes the screen only on a confirmed success.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.view.View

import com.google.gson.JsonObject
import com.dalvolix.broker.R
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.lengthLinkage
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.ui_guest_follow.*

class NewGuestFollowUI : ActionBarUI() {
    private lateinit var id:String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_guest_follow)
        showBack(true,0)
        showTitle(true,"编写跟进")
        showRightText(true,"提交")

        // This id is sent as fromId with every submit.
        id = intent.getStringExtra(AppConfig.Id)

        // Keeps tvEditCount showing the typed length in the form "n/200" as the text changes.
        etContent.lengthLinkage(tvEditCount,"%s/200")
    }

    override fun rightClick(v: View) {
        // Empty content stops here with a toast and no request is made.
        if(etContent.isEmpty()){
            showToast(this,"请填写跟进内容")
            return
        }
        val params = JsonObject()
        params.addProperty("fromId", id)
        params.addProperty("content", etContent.text.toString())
        // Posts the id and text as a JSON body; the result arrives in the lambda with a success
        // flag and the raw json.
        dialogJsonHttp(true, ApiUrl.AddHouseFollowLog(), params, { isSuccess, json ->
            val bean = JsonUtil.getBean(json, BaseBean::class.java)
            // Success needs a good transport result, a parsed bean and httpCheck. Otherwise the
            // raw json and a possibly null bean go to showFailureToast, and the screen stays open.
            if(isSuccess && bean != null && bean.httpCheck()){
                showToast(this, bean.getMessage())
                finish()
            }else{
                showFailureToast(this, json, bean)
            }
        })
    }
}
