/*
 * Lists towers from a paged, searchable request and, when one is tapped, fetches its building tree
 * to decide what comes next. Both searches and pull-to-load go through loadData, which sends name,
 * page and a page size of 10, then either replaces or appends the adapter rows. Tapping a tower
 * calls loadTreeData. If the tree is empty, it puts the tower on the TowerEvent taken from the
 * intent, posts that event and closes. If the tree has data, it hands the event on to
 * FloorSelectionUI, and any result coming back from that screen closes this one too.
 */
package com.dalvolix.broker.estate.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.TowerAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.BuildingTreeBean
import com.dalvolix.broker.estate.bean.TowerBean
import com.dalvolix.broker.estate.event.TowerEvent
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.http.HttpManager
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.ui_tower.*
import org.greenrobot.eventbus.EventBus

/**
 * 选择楼盘：
 *    有楼栋数据 -> 进入楼层选择
 *    无楼栋数据 -> 发送事件并完成
 */
class TowerUI : FullUI() {

    /* 搜索关键词 */
    private var keyword: String? = null

    private var event : TowerEvent? = null
    /**
     * Text view inside the list's empty view; loadData replaces its text with a no-match message
     * or a failure message.
     */
    private lateinit var tvHint : TextView

    /* 适配器 */
    private lateinit var adapter: TowerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNightStatus()
        setContentView(R.layout.ui_tower)
        if (Build.VERSION.SDK_INT < 19) {
            titleLayout.setPadding(0,0,0,0)
        }

        event = intent.getSerializableExtra(AppConfig.Event) as TowerEvent

        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(this)
        pullView.swipeRecyclerView.addItemDecoration(DefaultItemDecoration(this)
            .setDividerPadding(DisplayUtil.dp2px(this, 15f), 0))
        // A tap on an item passes the tapped tower to loadTreeData.
        adapter = TowerAdapter(this, {
            loadTreeData(it)
        })

        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, pullView, false)
        tvHint = emptyView.findViewById(R.id.tvHint)
        tvHint.text = "暂无楼盘信息"
        pullView.setAdapter(adapter, emptyView)

        pullView.setPullEnable(false, true)
        pullView.setPullListener(object : PullRecyclerView.PullListener{
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                // Uses the stored keyword, meaning the last search that got a response, not
                // whatever is currently typed in the search box.
                loadData(isRefresh, keyword, page)
            }
        })

        btnCancel.setMultipleClick {
            finish()
        }

        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(tv: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A search restarts at page 1 with the dialog variant, so a failure also shows
                    // up in the hint and a toast. Returning false leaves the action unconsumed.
                    this@TowerUI.loadData(true, etSearch.text.toString(), 1, true)
                }
                return false
            }
        })

        // The first load sends an empty name through the dialog variant.
        loadData(true, "", 1, true)
    }

    private fun loadData(isRefresh: Boolean, keyword: String?, page: Int = 1, dialog: Boolean = false){
        val jbParams = JsonObject()
        // A null keyword is sent as an empty name.
        jbParams.addProperty("name", if (keyword == null) "" else keyword); // 条件（名称）
        jbParams.addProperty("page", page)
        jbParams.addProperty("pageSize", 10)
        val call = { success: Boolean, result: String ->
            val bean = JsonUtil.getBean(result, TowerBean::class.java)
            if( success && bean != null && bean.httpCheck()) {
                // On this path the keyword is stored only on success, so a failed non-dialog
                // request leaves later pages on the previous search.
                this.keyword = keyword
                if (isRefresh) {
                    adapter.resetNotify(bean.data?.items)
                } else {
                    adapter.addNotify(bean.data?.items)
                }
                val empty = (bean.data?.items?.size ?: 0) == 0
                // The second argument tells the list whether more pages exist, and it falls back
                // to false when data is absent.
                pullView.loadFinish(isRefresh, bean.data?.hasNext(page) ?: false)
                // Only a refresh with no items changes the hint. For example, a search for abc
                // with no match shows the no-match text, while an empty later page leaves the hint
                // as it was.
                if(isRefresh && empty){
                    tvHint.text = "没有搜索到 ‘$keyword’ 相关的楼盘"
                }
            }else{
                // Only dialog loads (the first load and searches) clear the list and show the
                // failure text. Pull loads only report the error to the list.
                if (dialog) {
                    this.keyword = keyword
                    adapter.resetNotify(null)
                    tvHint.text = getFailureMsg(result, bean)
                    showToast(tvHint.text)
                }

                pullView.loadError(isRefresh)
            }
        }
        if(dialog){
            dialogJsonHttp(true, ApiUrl.Tower(), jbParams, call)
        }else{
            jsonHttp(ApiUrl.Tower(), jbParams, call)
        }
    }

    private fun loadTreeData(tower: TowerBean.Tower){
        // Cancels any requests tagged with this activity before the tree request is sent.
        HttpManager.cancelHttpForTag(this)
        val call = { success: Boolean, result: String ->
            val bean = JsonUtil.getBean(result, BuildingTreeBean::class.java)
            if( success && bean != null && bean.httpCheck()) {
                // With no building data the tower choice is final, so the event carries it
                // straight to subscribers and the screen closes.
                if(bean.data.isNullOrEmpty()){
                    event?.let {
                        it.tower = tower
                        EventBus.getDefault().post(it)
                    }
                    finish()
                }else{
                    // Otherwise the event, now holding the tower, is forwarded to floor selection
                    // along with the tower id and name.
                    event?.tower = tower
                    val intent = Intent(this, FloorSelectionUI::class.java).apply {
                        putExtra(AppConfig.Id, tower.id)
                        putExtra(AppConfig.Title, tower.name)
                        putExtra(AppConfig.Event, event)
                    }
                    startActivityForResult(intent, 0)
                }
            }else{
                showToast(getFailureMsg(result, bean))
            }
        }

        val jbParams = JsonObject()
        // Only the first page of 10 is requested, because the result is only checked for
        // emptiness.
        jbParams.addProperty("id", tower.id);
        jbParams.addProperty("page", 1)
        jbParams.addProperty("pageSize", 10)
        dialogJsonHttp(false, ApiUrl.GetBuildingTree(), jbParams, call)
    }

    /**
     * Every result closes this screen whatever the request or result code, so leaving floor
     * selection also leaves tower selection.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 直接退出
        finish()
    }
}
