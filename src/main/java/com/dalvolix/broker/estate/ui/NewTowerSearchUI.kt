/*
 * Lets the user pick a tower from a paged, searchable list and hands the choice back to the
 * caller. The event read from the intent gets the tapped item as its tower, is posted on the
 * EventBus, and the screen closes. One method, loadData, serves both kinds of request. A new query
 * (dialogEnable true) clears the list, shows a dialog and replaces the items. Paging appends to
 * the current items and reuses the keyword stored by the last response.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.NewTowerAdapter
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.NewTowerBean
import com.dalvolix.broker.estate.event.NewTowerEvent
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.ui_tower_search.*
import org.greenrobot.eventbus.EventBus

class NewTowerSearchUI : ActionBarUI(){

    private lateinit var adapter : NewTowerAdapter
    /**
     * Set inside each response callback rather than when a request is sent, so later pages reuse
     * the query of the last answered request, including a failed one.
     */
    private var keyword : String? = null
    /**
     * Filled and posted only when non-null; its tower field receives the selected bean.
     */
    private var event : NewTowerEvent? = null
    private lateinit var tvHint : TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_tower_search)
        showBack(true, 0)
        showTitle(true,"选择楼盘")
        event = intent.getSerializableExtra(AppConfig.Event) as NewTowerEvent

        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(this)
        pullView.swipeRecyclerView.addItemDecoration(DefaultItemDecoration(this).setDividerPadding(DisplayUtil.dp2px(this,15f),0))

        // The click lambda receives the tapped bean; finish runs even when no event is present.
        adapter = NewTowerAdapter(this){ bean ->
            event?.let {
                it.tower = bean
                EventBus.getDefault().post(it)
            }
            finish()
        }
        // tvHint is kept so loadData can later replace the default text with a no-match or failure
        // message.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty,pullView,false)
        tvHint = emptyView.findViewById(R.id.tvHint)
        tvHint.text = "没有楼盘相关信息"
        pullView.setAdapter(adapter,emptyView)
        pullView.setPullEnable(false, true)

        // Loads started by the pull view pass the stored keyword and leave dialogEnable false, so
        // their results are appended.
        pullView.setPullListener(object : PullRecyclerView.PullListener{
            override fun onLoadData(isRefresh: Boolean, page: Int) { loadData(keyword,page) }
        })
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty box only shows a toast and sends no request; otherwise page 1 is loaded
                // as a fresh search.
                if(etSearch.text.isEmpty()) showToast("请输入楼盘名称")
                else loadData(etSearch.text.toString(),1,true)
            }
            // Returning false leaves the editor action unconsumed.
            false
        }
        // The first load has no keyword, so it goes out as an empty title.
        loadData(null,1,true)
    }

    private fun loadData(keyword : String? , page : Int, dialogEnable : Boolean = false){
        // Clearing the list first keeps old results off screen while the dialog request runs.
        if(dialogEnable) adapter.resetNotify(null)
        val params = JsonObject()
        params.addProperty("title",keyword ?: "")
        params.addProperty("page",page)
        // This page size of 10 must match the value passed to hasNext below.
        params.addProperty("pageSize",10)
        val callback : (Boolean,String) -> Unit = {success,response ->
            this.keyword = keyword
            val bean = JsonUtil.getBean(response,NewTowerBean::class.java)
            if(success && bean != null && bean.httpCheck()){
                val data = bean.data
                if(dialogEnable) adapter.resetNotify(data?.items)
                else adapter.addNotify(data?.items)
                if(dialogEnable){
                    // Only a fresh search that returns zero items swaps in the no-match hint
                    // quoting the keyword.
                    val size = data?.items?.size ?: 0
                    if(size == 0) tvHint.text = "没有搜索到 ‘$keyword’ 相关的楼盘"
                }
                pullView.loadFinish(dialogEnable,data?.hasNext(page,10) ?: false)
            }else{
                // On a fresh search the list was cleared, so the failure text also replaces the
                // empty-view hint.
                val failureMsg = getFailureMsg(response, bean)
                if(dialogEnable) tvHint.text = failureMsg
                showToast(failureMsg)
                pullView.loadError(false)
            }
        }
        // Fresh searches use the dialog variant, and paging uses plain jsonHttp without a dialog.
        if(dialogEnable) dialogJsonHttp(true, ApiUrl.NewTower(),params,callback)
        else jsonHttp(ApiUrl.NewTower(), params, callback)
    }
}
