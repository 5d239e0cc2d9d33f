/*
 * Edits one user field, chosen by an integer key passed in the intent along with a title and the
 * current text. On save it posts the key and new value to the user edit endpoint. On success it
 * updates the matching field on the shared MyApplication.userData, posts a UserEvent and finishes.
 * Callers build the intent with the extra names exposed by the companion.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.view.View
import com.google.gson.JsonObject
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.event.UserEvent
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.ui_edit_user.*
import org.greenrobot.eventbus.EventBus

class EditUserUI : ActionBarUI() {
    private var key: Int? = null
    private var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_edit_user)

        // getIntExtra returns 0 when the extra is missing, so key always holds a number here.
        key = intent.getIntExtra(keyName, 0)
        title = intent.getStringExtra(AppConfig.Title)
        showBack(true, 0)
        showTitle(true, title)
        if (key == null) {
            return
        }
        showRightText(true, "保存")
        val content = intent.getStringExtra(contentName)
        etContent.setText(content)
    }

    override fun rightClick(v: View) {
        // Blank input is rejected, and the prompt reuses the screen title.
        if (etContent.isEmpty()) {
            showToast(this, "请输入$title")
            return
        }
        val itme = JsonObject()
        itme.addProperty("key", key)
        itme.addProperty("value", etContent.text.toString())
        dialogJsonHttp(true, ApiUrl.USER_EDIT(), itme) { success: Boolean, result: String ->
            val base = JsonUtil.getBean(result, BaseBean::class.java)
            if (success && base != null && base.httpCheck()) {
                showToast(this, base.getMessage())
                // Only key 2 (nickName) and key 3 (signature) are mirrored into the cached user
                // data; other keys change only on the server.
                when (key) {
                    2 -> {
                        MyApplication.userData?.apply { nickName = etContent.text.toString() }
                    }
                    3 -> {
                        MyApplication.userData?.apply { signature = etContent.text.toString() }
                    }
                }
                // Posted after every successful save, whatever the key, so that subscribers can
                // refresh user info.
                EventBus.getDefault().post(UserEvent())
                finish()
            } else {
                showFailureToast(this, result, base)
            }
        }
    }

    /**
     * Exposes the intent extra names through getters so that callers and this screen use the same
     * keys.
     */
    companion object {
        private var keyName = "key"
        fun getKey(): String {
            return keyName
        }

        private var contentName = "Content"
        fun getContent(): String {
            return contentName
        }
    }


}
