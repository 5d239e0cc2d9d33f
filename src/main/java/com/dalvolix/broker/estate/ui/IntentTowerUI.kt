/*
 * Lets the user search a paged list of towers and gather picked ones into a tag list, then send
 * that list out through EventBus when the right-hand action is pressed. One header view on the
 * result list holds the search box, a flexbox tag list seeded from the intent extra, and an
 * empty-state layout. Searches and pull gestures both go through loadData. loadData posts name,
 * page and page size, then either replaces or appends the results and tells the pull view how the
 * load ended.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.IntentTowerAdapter
import com.dalvolix.broker.adapter.TowerAdapter
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultGridDecoration
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.TowerBean
import com.dalvolix.broker.estate.event.IntentTowerEvent
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.ui_intent_tower.*

import org.greenrobot.eventbus.EventBus

/**
 * 意向楼盘选择
 */
class IntentTowerUI : ActionBarUI(){
    /**
     * Holds the keyword of the last successful load, so pull-to-refresh and load-more reuse it. A
     * failed search leaves paging on the previous term.
     */
    private var keyword: String = ""
    private lateinit var adapter: TowerAdapter
    private lateinit var etSearch: EditText
    private lateinit var intentTowerAdapter: IntentTowerAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_intent_tower)
        showBack(true)
        showTitle(true,"意向楼盘")
        showRightText(true,"确定")

        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(this)
        pullView.swipeRecyclerView.addItemDecoration(DefaultItemDecoration(this).setDividerPadding(DisplayUtil.dp2px(this, 15f), 0))

        val headerView = LayoutInflater.from(this).inflate(R.layout.header_intent_tower, pullView.swipeRecyclerView, false)
        etSearch = headerView.findViewById(R.id.etSearch)
        val tagRecycler = headerView.findViewById<RecyclerView>(R.id.tagRecycler)
        val emptyLayout = headerView.findViewById<View>(R.id.emptyLayout)
        emptyLayout.findViewById<TextView>(R.id.tvHint).text = "没有搜索到相关楼盘"

        pullView.swipeRecyclerView.addHeaderView(headerView)
        tagRecycler.layoutManager = FlexboxLayoutManager(this)
        tagRecycler.addItemDecoration(DefaultGridDecoration(this).setDivider(DisplayUtil.dp2px(this, 10f), DisplayUtil.dp2px(this, 20f)))
        // The extra is cast with as?, so a missing or differently typed extra gives the adapter
        // null.
        intentTowerAdapter = IntentTowerAdapter(this, intent.getSerializableExtra(AppConfig.Data) as? ArrayList<TowerBean.Tower>)
        tagRecycler.adapter = intentTowerAdapter
        // Each search reloads from page 1 with a dialog. Returning false leaves the editor action
        // unconsumed.
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                loadData(true, true, etSearch.text.toString())
            }
            false
        }
        // Items that TowerAdapter passes to this callback are added to the tag list. The header's
        // empty layout is handed over as the adapter's empty view.
        adapter = TowerAdapter(this, {
            intentTowerAdapter.addNotify(it)
        }, emptyLayout)
        pullView.swipeRecyclerView.adapter = adapter
        pullView.setPullEnable(true, true)
        pullView.setPullListener(object : PullRecyclerView.PullListener {
            // Pull loads show no dialog and use the stored keyword with the page number supplied
            // by the pull view.
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                loadData(false, isRefresh, keyword, page)
            }
        })
        // First load: empty keyword, page 1, with dialog.
        loadData(true, true, "")
    }

    override fun rightClick(v: View) {
        // Sends whatever the tag adapter holds at this moment, then closes the screen.
        EventBus.getDefault().post(IntentTowerEvent(intentTowerAdapter.datas))
        finish()
    }

    /**
     * dialog marks a user-started search. It clears the list before the request, uses the blocking
     * dialog request, and writes failures into the empty hint.
     */
    private fun loadData(dialog: Boolean, isRefresh: Boolean, keyword: String, page: Int = 1) {
        if (dialog){
            adapter.resetNotify(null)
        }
        val param = JsonObject()
        param.addProperty("name",keyword)
        param.addProperty("page", page)
        // Page size is fixed at 10 and is sent with every request.
        param.addProperty("pageSize", 10)

        // A load counts as a success only when s is true, the body parses into a TowerBean, and
        // httpCheck passes.
        val callback = { s: Boolean, d: String ->
            val towerBean = JsonUtil.getBean(d, TowerBean::class.java)
            if (s && towerBean != null && towerBean.httpCheck()) {
                tvHint.text = "暂无相关楼盘信息"
                this.keyword = keyword
                if (isRefresh){
                    adapter.resetNotify(towerBean.data?.items)
                }else{
                    adapter.addNotify(towerBean.data?.items)
                }
                // A null data object gives false, so the pull view treats it as the last page.
                pullView.loadFinish(isRefresh, towerBean.data?.hasNext(page)?:false)
            }else{
                val message = getFailureMsg(d,towerBean)
                if (dialog){
                    tvHint.text = message
                }
                showToast(message)
                // Failures are shown as a toast every time. The hint text changes only for dialog
                // loads.
                pullView.loadError(isRefresh)
            }
        }
        if (dialog){
            dialogJsonHttp(true,ApiUrl.Tower(),param,callback)
        }else{
            jsonHttp(ApiUrl.Tower(),param,callback)
        }
    }
}
