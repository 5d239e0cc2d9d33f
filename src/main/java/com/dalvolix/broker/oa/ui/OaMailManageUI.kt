/*
 * Shows one page-at-a-time list of mails requested with type "2" and lets the user select mails to
 * delete or mark every loaded unread mail as read. onCreate wires the buttons and pull listener,
 * then loads page 1 behind a dialog and fetches the category count shown in the title. Delete and
 * mark-read both send a comma-joined contentIds string and then reload page 1. Selection lives in
 * each Email's isSelect flag, which the row taps, the select-all button and the delete button all
 * read or write. The EventBus registration made in onCreate is removed in onDestroy.
 */
package com.dalvolix.broker.oa.ui

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.ui.FullUI
import com.dalvolix.broker.oa.bean.EmailCateList
import com.dalvolix.broker.oa.bean.EmailListBean
import com.dalvolix.broker.oa.dialog.OaMailMessageDialog
import com.dalvolix.broker.oa.event.OAMailChangeEvent
import com.dalvolix.broker.utils.JsonUtil

import kotlinx.android.synthetic.main.item_oa_mail_manage.view.*
import kotlinx.android.synthetic.main.ui_oa_mail_manage.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class OaMailManageUI : FullUI() {

    /**
     * Must be assigned before the first getPageList call, because getPageList(true, …)
     * dereferences it to clear the list.
     */
    private lateinit var adapter: Adapter

    /**
     * Created once and reused; the confirm listener is replaced on every delete tap, and it reads
     * the selection only when confirm is pressed.
     */
    private var oaMailMessageDialog: OaMailMessageDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_oa_mail_manage)
        initStatusBarHeight(titleLayout)
        setMultipleClick(btnFinish) {
            finish()
        }
        setMultipleClick(btnAllChack) {
            //全选
            adapter.checkAll()
        }
        pullView.setPullEnable(true, true)
        pullView.swipeRecyclerView.layoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        pullView.setPullListener(object : PullRecyclerView.PullListener {
            // Pull gestures pass isDialog = false, so refresh and load-more use plain jsonHttp and
            // keep the rows already shown until the reply arrives.
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                getPageList(false, isRefresh, page)
            }
        })
        adapter= Adapter(this)
        pullView.setAdapter(adapter)
        setMultipleClick(btnDel) {
            // A null data list is handled like an empty selection because of the != true
            // comparison, so the toast is shown and no dialog opens.
            if (adapter.getDatas()?.any { it.isSelect } != true) {
                showToast("请选择邮件")
                return@setMultipleClick
            }
            if (oaMailMessageDialog == null) {
                oaMailMessageDialog = OaMailMessageDialog(this)
            }
            oaMailMessageDialog!!.setConfirmClick(View.OnClickListener {
                // Ids are joined with a leading comma and then the first character is dropped,
                // e.g. selected ids 5 and 9 give ",5,9" and then "5,9".
                var s = ""
                adapter.getDatas()?.filter { it.isSelect }?.forEach {
                    s = "$s,${it.contentId}"
                }
                if (s.isNotEmpty()) {
                    s = s.substring(1)
                }
                deleteEmail(s)
            })
            oaMailMessageDialog!!.show()
        }
        setMultipleClick(btnAllRead) {
            var s = ""
            // Only rows whose isRead is exactly "0" are sent, while a row shows its unread badge
            // for any value other than "1".
            adapter.getDatas()?.filter { it?.isRead == "0" }?.forEach {
                s = "$s,${it.contentId}"
            }
            if (s.isNotEmpty()) {
                s = s.substring(1)
            }
            setReadEmail(s)
        }
        getPageList(true, true, 1)
        getCateList()
        EventBus.getDefault().register(this)
    }

    /**
     * isDialog clears the adapter first and uses the dialog request, and isRefresh decides whether
     * the page replaces or extends the list; every request asks for type "2" with 10 rows per
     * page.
     */
    private fun getPageList(isDialog: Boolean, isRefresh: Boolean, page: Int) {
        if (isDialog) {
            adapter.resetNotify(null)
        }
        val params = JsonObject()
        params.addProperty("page", page)
        params.addProperty("type", "2")
        params.addProperty("pageSize", 10)
        val callback: (Boolean, String) -> Unit = { success, json ->
            val bean = JsonUtil.getBean(json, EmailListBean::class.java)
            if (success && bean != null && bean.httpCheck() && bean.data != null) {
                // the empty hint is shown only when there are no mails
                tvHint.visibility = if (bean.data?.items.isNullOrEmpty()) View.VISIBLE else View.GONE
                if (isRefresh) {
                    adapter.resetNotify(bean.data?.items)
                } else {
                    adapter.addNotify(bean.data?.items)
                }
                // hasNext(page) tells the pull view whether another load-more is allowed after
                // this page.
                pullView.loadFinish(isRefresh, bean.data?.hasNext(page)!!)
            } else {
                // Passing the same isRefresh lets the pull view end whichever refresh or load-more
                // state it started.
                pullView.loadError(isRefresh)
                showFailureToast(json, bean)
            }
        }
        if (isDialog) {
            dialogJsonHttp(true, ApiUrl.getPageList(), params, callback)
        } else {
            jsonHttp(ApiUrl.getPageList(), params, callback)
        }
    }

    private fun deleteEmail(contentIds: String) {
        val params = JsonObject()
        params.addProperty("contentIds", contentIds)
        dialogJsonHttp(true,ApiUrl.deleteEmail(), params, { success: Boolean, json: String ->
            val bean = JsonUtil.getBean(json, BaseBean::class.java)
            if (success && bean != null && bean.httpCheck()) {
                // This screen is itself a subscriber, so the event also reaches oAMailChangeEvent
                // here and the title count is fetched again.
                EventBus.getDefault().post(OAMailChangeEvent())
                showToast(bean.getMessage())
                // Reloads from page 1 behind the dialog, so the list is cleared and the deleted
                // rows disappear.
                getPageList(true, true, 1)
            } else {
                showFailureToast(json, bean)
            }
        })
    }

    private fun setReadEmail(contentIds: String) {
        val params = JsonObject()
        params.addProperty("contentIds", contentIds)
        dialogJsonHttp(true,ApiUrl.setReadEmail(), params, { success: Boolean, json: String ->
            val bean = JsonUtil.getBean(json, BaseBean::class.java)
            if (success && bean != null && bean.httpCheck()) {
                showToast(bean.getMessage())
                // Reloading page 1 redraws the rows so the unread badges reflect the new state.
                getPageList(true, true, 1)
            } else {
                showFailureToast(json, bean)
            }
        })
    }

    private fun getCateList() {
        val params = JsonObject()
        jsonHttp(ApiUrl.GetCateList(), params, { success: Boolean, json: String ->
            val bean = JsonUtil.getBean(json, EmailCateList::class.java)
            if (success && bean != null && bean.httpCheck() && bean.data != null) {
                // Uses the category with the same type "2" as the list; if none matches, the title
                // keeps its previous text.
                val cate = bean.data!!.firstOrNull { it.type == "2" }
                if (cate != null) {
                    val s = cate.num.toString()
                    tvTitle.text = "收件箱（${s}）"
                }
            } else {
                showFailureToast(json, bean)
            }
        })
    }

    /**
     * Runs for events posted by deleteEmail as well as for those posted from elsewhere, and
     * refreshes only the title count, not the list.
     */
    @Subscribe
    fun oAMailChangeEvent(obj: OAMailChangeEvent) {
        getCateList()
    }

    override fun onDestroy() {
        // Unregistering here matches the register call at the end of onCreate, so the bus no
        // longer delivers events to this finished screen.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    inner class Adapter(mContext: Context) :
            BaseRecyclerAdapter<EmailListBean.Email>(mContext) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_oa_mail_manage, parent, false))
        }

        /**
         * Sets every loaded row to selected and never clears a selection, so pressing it again
         * changes nothing.
         */
        fun checkAll() {
            getDatas()?.forEach {
                it.isSelect = true
                notifyDataSetChanged()
            }
        }

        /**
         * A row tap flips isSelect and redraws; the selection is shown through
         * itemView.isSelected, so the row layout decides how a selected row looks.
         */
        override fun onBindViewHolder(holder: RecyclerHolder, bean: EmailListBean.Email) {
            setMultipleClick(holder.itemView) {
                bean.isSelect = !bean.isSelect
                notifyDataSetChanged()
            }
            // The unread badge is hidden only when isRead is "1".
            holder.itemView.tvIsRead.visibility = if (bean.isRead == "1") View.GONE else View.VISIBLE
            holder.itemView.isSelected = bean.isSelect
            holder.itemView.tvName.text = bean.senderName
            holder.itemView.tvTitle.text = bean.theme
            holder.itemView.tvContent.text = bean.emailContent
            holder.itemView.tvDate.text = bean.createDate
            super.onBindViewHolder(holder, bean)
        }
    }


}
