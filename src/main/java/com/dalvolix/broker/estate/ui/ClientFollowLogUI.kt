/*
 * Shows one client's follow-up log as a paged pull-to-refresh list and lets the broker add a new
 * entry. Every refresh or load-more from pullView goes through loadData, which fills the adapter
 * and tells the view whether more pages exist. Tapping the core button opens a dialog of follow
 * types that launches either the look screen or the edit screen. A FollowEvent carrying this
 * client's id triggers a new refresh; the EventBus subscription is opened in onCreate and closed
 * in onDestroy, and the adapter's pause, start and destroy follow the activity lifecycle.
 */
package com.dalvolix.broker.estate.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.widget.TextView
import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.FollowAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.ClientBean
import com.dalvolix.broker.estate.bean.FollowBean
import com.dalvolix.broker.estate.dialog.FollowDialog
import com.dalvolix.broker.estate.dialog.FollowDialog.FollowType
import com.dalvolix.broker.estate.event.FollowEvent
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.JsonUtil
import java.io.Serializable
import java.util.ArrayList
import kotlinx.android.synthetic.main.ui_follow_client.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
    跟进日志
 */
class ClientFollowLogUI : ActionBarUI() {
    private lateinit var id: String
    private lateinit var data: ClientBean.Client
    private lateinit var adapter: FollowAdapter
    private lateinit var tvHint: TextView
    private var dialog: FollowDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_follow_client)
        showBack(true, 0)
        showTitle(true, "跟进")

        // id is the client id used for the log request, the event filter and the edit screen,
        // while data is only forwarded to the look screen.
        id = intent.getStringExtra(AppConfig.Id)
        data = intent.getSerializableExtra(AppConfig.Data) as ClientBean.Client
        tvCore.text = "写跟进"

        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = FollowAdapter(this)

        val emptyView = LayoutInflater.from(this)
                .inflate(R.layout.layout_empty, pullView, false)
        tvHint = emptyView.findViewById(R.id.tvHint)
        tvHint.text = "暂无跟进日志"
        pullView.setAdapter(adapter, emptyView)
        // Both refresh and load-more are enabled, and each pull calls loadData with the page
        // number the view tracks.
        pullView.setPullEnable(true, true)
        pullView.setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                loadData(isRefresh, page)
            }
        })

        btnCore.setMultipleClick {
            showFollowDialog()
        }
        pullView.pullRefreshing()

        //注册订阅者
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        //反注册
        EventBus.getDefault().unregister(this)
        adapter.onDestroy()
        super.onDestroy()
    }

    /**
     * 跟进事件属于当前客户时刷新列表
     */
    @Subscribe
    fun followEvent(followEvent: FollowEvent) {
        if (id == followEvent.followId) {
            pullView.pullRefreshing()
        }
    }

    /**
     * 选择跟进类型
     */
    private fun showFollowDialog() {
        // The dialog and its nine types are built on the first tap and reused afterwards; the type
        // codes "1" to "9" travel to the next screen as strings.
        if (dialog == null) {
            val types = ArrayList<FollowType>()
            types.add(FollowType("业务跟进", R.mipmap.follow_business, "1"))
            types.add(FollowType("带看", R.mipmap.follow_look, "2"))
            types.add(FollowType("推荐", R.mipmap.follow_up, "3"))
            types.add(FollowType("封盘", R.mipmap.follow_close, "4"))
            types.add(FollowType("预定", R.mipmap.follow_reserve, "5"))
            types.add(FollowType("暂缓", R.mipmap.follow_defer, "6"))
            types.add(FollowType("外成交", R.mipmap.follow_outside_bargain, "7"))
            types.add(FollowType("内成交", R.mipmap.follow_inner_bargain, "8"))
            types.add(FollowType("注销", R.mipmap.follow_logout, "9"))
            dialog = FollowDialog(this, types) {
                // Type "2" opens the look screen with the whole client object; every other type
                // opens the edit screen with the client id, the chosen name as title and its type
                // code.
                when (it.type) {
                    "2" -> {
                        val intent = Intent(this@ClientFollowLogUI, ClientFollowLookUI::class.java)
                        intent.putExtra(AppConfig.Data, data as Serializable)
                        startActivity(intent)
                    }
                    else -> {
                        val intent = Intent(this@ClientFollowLogUI, ClientFollowEditUI::class.java)
                        intent.putExtra(AppConfig.Id, id)
                        intent.putExtra(AppConfig.Title, it.name)
                        intent.putExtra(AppConfig.Type, it.type)
                        startActivity(intent)
                    }
                }
            }
        }
        dialog?.show()
    }

    private fun loadData(isRefresh: Boolean, page: Int) {
        val params = JsonObject()
        params.addProperty("guestId", id)
        // Asks for ten entries per page with type fixed to "0"; the page number comes from the
        // pull view.
        params.addProperty("type", "0")
        params.addProperty("page", page)
        params.addProperty("pageSize", 10)
        jsonHttp(ApiUrl.ClientFollowLog(), params, { success, result ->
            val follows = JsonUtil.getBean(result, FollowBean::class.java)
            if (success && follows != null && follows.httpCheck()) {
                // A refresh replaces the list and a load-more appends to it, so refreshing on page
                // 1 discards all earlier pages before showing the new items.
                if (isRefresh) adapter.resetNotify(follows.data?.items)
                else adapter.addNotify(follows.data?.items)
                // When data is null, hasNext is never consulted and load-more is treated as
                // finished.
                pullView.loadFinish(isRefresh, follows.data?.hasNext(page) ?: false)
            } else {
                pullView.loadError(isRefresh)
                val error = getFailureMsg(result, follows)
                // Only a failed refresh puts the error into the empty hint and toasts it; a failed
                // load-more just reports the error to the pull view.
                if (isRefresh) {
                    tvHint.text = error
                    showToast(error)
                }
            }
        })
    }


    /**
     * Adapter pause and start are forwarded on each pause and resume of the screen.
     */
    override fun onPause() {
        adapter.onPause()
        super.onPause()
    }

    override fun onResume() {
        adapter.onStart()
        super.onResume()
    }
}
