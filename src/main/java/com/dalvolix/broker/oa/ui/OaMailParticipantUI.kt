/*
 * Loads a mail's recipient groups by id. It either lists them or, when opened with recall set,
 * first cancels delivery to every unread recipient and then reloads. getRecipientList decides
 * which. With recall and unread recipients it calls cancelRecipient, whose success reloads with
 * recall off, so the second pass only lists the groups.
 */
package com.dalvolix.broker.oa.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.JsonObject
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.ui.FullUI
import com.dalvolix.broker.oa.bean.RecipientGroupListBean
import com.dalvolix.broker.utils.JsonUtil

/**
 * The people a mail went to, by group (recipients, copies…), each marked read or unread. Opened to
 * recall, it first recalls the mail from those who have not read it.
 */
class OaMailParticipantUI : FullUI() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_oa_mail_participant)
        findViewById<TextView>(R.id.btnBack).setMultipleClick { finish() }
        // The recall flag is false when the extra is absent.
        getRecipientList(intent.getStringExtra(AppConfig.Id), intent.getBooleanExtra(RECALL, false))
    }

    private fun getRecipientList(id: String?, recall: Boolean = false) {
        val params = JsonObject().apply {
            addProperty("id", id)
        }
        jsonHttp(ApiUrl.getRecipientPageList(), params) { isSuccess, result ->
            val bean = JsonUtil.getBean(result, RecipientGroupListBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck()) {
                // Unread means any isRead other than "1", null included. For example, a read
                // recipient with id 4 and unread ones with ids 7 and 9 give "7,9".
                val unread = bean.data.orEmpty().flatMap { it.recipientList.orEmpty() }.filter { it.isRead != "1" }
                // While a recall is pending the groups are not shown yet; in every other case they
                // are.
                if (recall && unread.isNotEmpty()) cancelRecipient(id, unread.joinToString(",") { it.id.orEmpty() })
                else showGroups(bean.data ?: emptyList())
                // With recall set but every recipient having read the mail, the groups are shown
                // and a toast follows.
                if (recall && unread.isEmpty()) showToast(this, "已读邮件无法撤回")
            } else {
                showFailureToast(this, result, bean)
            }
        }
    }

    private fun cancelRecipient(id: String?, ids: String) {
        val params = JsonObject().apply {
            addProperty("ids", ids)
        }
        jsonHttp(ApiUrl.cancelRecipient(), params) { isSuccess, result ->
            val bean = JsonUtil.getBean(result, BaseBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck()) {
                showToast(this, "撤回成功")
                // Reloads without recall, so the refreshed list is shown and no second recall is
                // attempted.
                getRecipientList(id)
            } else {
                showFailureToast(this, result, bean)
            }
        }
    }

    private fun showGroups(groups: List<RecipientGroupListBean.RecipientGroupList>) {
        val layout = findViewById<LinearLayout>(R.id.llGroups)
        // Cleared first so a reload replaces the rows instead of adding to them.
        layout.removeAllViews()
        groups.forEach { group ->
            layout.addView(TextView(this).apply {
                text = group.name
                setTextColor(ContextCompat.getColor(context, R.color.blue))
            })
            group.recipientList?.forEach {
                // Same test as the unread filter: only "1" counts as read.
                val read = it.isRead == "1"
                layout.addView(TextView(this).apply {
                    text = "${it.recipientName}（${if (read) "已读" else "未读"}）"
                    setTextColor(ContextCompat.getColor(context, R.color.dark_gray))
                })
            }
        }
    }

    companion object {
        private const val RECALL = "recall"

        fun startUI(context: Context, id: String?, recall: Boolean = false) {
            context.startActivity(Intent(context, OaMailParticipantUI::class.java).apply {
                putExtra(AppConfig.Id, id)
                putExtra(RECALL, recall)
            })
        }
    }
}
