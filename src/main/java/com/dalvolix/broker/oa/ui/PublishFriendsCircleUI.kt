/*
 * Shows a screen for sharing an article to the friends circle, with its cover, its title and a
 * text field for the user's message. startUI passes the article values as Intent extras, onCreate
 * shows the cover and title, and the right button sends everything to the publish endpoint. A
 * successful reply closes the screen and shows the server's message.
 */
package com.dalvolix.broker.oa.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.JsonObject
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.ui.FullUI
import com.dalvolix.broker.utils.GlideUtil
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.ui_oa_publish_friends_circle.*

class PublishFriendsCircleUI : FullUI() {
    companion object {

        /**
         * All five values travel as Intent extras under AppConfig keys, and executePublishCircle
         * reads them back from the intent, so the keys here and there must match.
         */
        fun startUI(context: Context, id: String, cover: String, content: String, title: String, link: String) {
            var it = Intent(context, PublishFriendsCircleUI::class.java)
            it.putExtra(AppConfig.Id, id)
            it.putExtra(AppConfig.Cover, cover)
            it.putExtra(AppConfig.Content, content)
            it.putExtra(AppConfig.Title, title)
            it.putExtra(AppConfig.Link, link)
            context.startActivity(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_oa_publish_friends_circle)
        setNightStatus()
        initStatusBarHeight(titleLayout)
        btnBack.setMultipleClick {
            finish()
        }
        //初始化界面
        GlideUtil.loadOss(this@PublishFriendsCircleUI, intent.getStringExtra(AppConfig.Cover), ivCover)

        tvTitle.text = intent.getStringExtra(AppConfig.Title)

        btnRight.setMultipleClick {
            executePublishCircle()
        }
    }

    // Builds the request body at click time from the launch extras and the current etContent text,
    // so later edits to the message are included; type is sent as the string "2", not a number.
    private fun executePublishCircle() {
        val info = JsonObject()
        info.addProperty("articleId", intent.getStringExtra(AppConfig.Id))
        info.addProperty("articleTitle", intent.getStringExtra(AppConfig.Title))
        info.addProperty("ariticlePicture", intent.getStringExtra(AppConfig.Cover))
        info.addProperty("articleUrl", intent.getStringExtra(AppConfig.Link))
        info.addProperty("msg", etContent.text.toString())
        info.addProperty("type", 2.toString())
        // The callback receives a transport flag and the raw response text; the body is parsed
        // before the flag is checked so showFailureToast also gets the bean, which may be null.
        val callbackSuccess: (Boolean, String) -> Unit = call@{ success, s ->
            val bean = JsonUtil.getBean(s, BaseBean::class.java)
            // Success needs all three: the transport flag, a parsable body and httpCheck passing;
            // return@call keeps the failure toast from also showing.
            if (success && bean != null && bean.httpCheck()) {
                finish()
                showToast(this@PublishFriendsCircleUI, bean.getMessage())
                return@call
            }
            showFailureToast(this@PublishFriendsCircleUI, s, bean)
        }
        dialogJsonHttp(true, ApiUrl.executePublishCircle(), info, callbackSuccess)
    }
}
