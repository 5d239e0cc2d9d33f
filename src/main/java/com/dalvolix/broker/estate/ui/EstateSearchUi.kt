/*
 * Runs a search screen that starts from a keyword and a JSON list of already selected towers, both
 * passed in the launch intent. It shows one of three views: saved search history, a "search by
 * number" button when the input is all digits, or paged keyword results from the Tower API.
 * Tapping a keyword result adds that tower to the selected chips in rvSelect. Confirming through
 * the button, the search text, the keyboard search action or a history row saves the term to
 * history and returns the term plus the selected towers as JSON through setResult. Keyword
 * requests carry a counter so that only the newest response is applied.
 */
package com.dalvolix.broker.estate.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.melvovel.utils.getColorById
import com.melvovel.utils.bang.NotchUtil
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.GridDecoration
import com.dalvolix.broker.estate.bean.TowerBean
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.extends_.isAllNumber
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.extends_.split
import com.dalvolix.broker.estate.extends_.toList
import com.dalvolix.broker.estate.dialog.MessageDialog
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil
import com.dalvolix.broker.utils.PreferenceUtils
import kotlinx.android.synthetic.main.ui_estate_search.*

@Suppress("SENSELESS_COMPARISON")
class EstateSearchUi : FullUI() {

    /**
     * 设置顶部占位符高度和背景色
     * @param height 顶部占位符高度
     * @param color 顶部占位符背景色
     */
    private fun setTopView(height: Int, color: Int) {
        // The change runs on the UI thread; a height of 0 or less leaves the placeholder's size
        // and colour untouched.
        runOnUiThread {
            if (height > 0) {
                val layoutParams = topView.layoutParams
                layoutParams.height = height
                topView.layoutParams = layoutParams
                topView.setBackgroundColor(color)
            }
        }
    }

    // The context is cast to Activity, so a non-Activity context throws ClassCastException. The
    // keyword travels under AppConfig.Id and the tower JSON under AppConfig.Ids, the same keys
    // onCreate reads and the result writes back.
    companion object {

        fun startUI(context: Context, keyWord: String?, buildingId: String?, requestCode: Int = 0) {
            (context as Activity).startActivityForResult(
                Intent(
                    context,
                    EstateSearchUi::class.java
                ).putExtra(AppConfig.Id, keyWord).putExtra(AppConfig.Ids, buildingId)
                , requestCode
            )
        }
    }
    // Term of the last successful keyword response, reused by load-more so later pages query the
    // same term as page 1.
    private var keyword = ""
    // Incremented for each keyword request; each callback compares its captured value against it
    // to drop responses that are no longer the latest.
    private var keyWordRequestId = 0
    private lateinit var historyAdapter: HistoryAdapter
    // Null when nothing is stored or after clearHistory.
    private var historyList: MutableList<String>? = null

    private lateinit var keyWordAdapter: KeyWordAdapter

    // Selected towers, filled by keyword-row taps and serialized into the result when the screen
    // closes.
    lateinit var houseSelectAdapter: HouseSelectAdapter


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_estate_search)
        // Posting waits until topView has been through layout, so its layoutParams can be changed.
        topView.post {
            setTopView(NotchUtil.getNotchHeight(this), getColorById(R.color.actionBarColor))
        }
        //默认搜索名称
        val id = intent.getStringExtra(AppConfig.Id)
        // The text is set before the TextWatcher is attached, so the watcher does not fire here;
        // the same view switching is applied by hand further down.
        etSearch.setText(intent.getStringExtra(AppConfig.Id))

        back.setMultipleClick {
            finish()
        }

        //搜索按钮和下一步按钮
        btnSearchHouseNum.setMultipleClick {
            // contentDescription holds the current term (set by the watcher or from the intent);
            // an empty term is not saved to history but is still returned.
            if (btnSearchHouseNum.contentDescription.isNullOrEmpty()) {

            } else {
                addHistory(btnSearchHouseNum.contentDescription.toString(), false)
            }
            val intent = Intent()
            intent.putExtra(AppConfig.Id, btnSearchHouseNum.contentDescription)
            // Selected towers are wrapped as TowerBean.data.items and serialized; with none
            // selected an empty string goes under Ids instead.
            if (!houseSelectAdapter.datas.isNullOrEmpty()) {
                val towerBean = TowerBean()
                towerBean.data = TowerBean.Data().also {
                    it.items= houseSelectAdapter.datas }
                intent.putExtra(AppConfig.Ids,JsonUtil.toJson(towerBean))
            } else {
                intent.putExtra(AppConfig.Ids,"")
            }
            setResult(RESULT_OK,intent)
            finish()
        }
        tvSearch.setMultipleClick {
            // The text button and the keyboard search action both reuse the confirm handler above.
            btnSearchHouseNum.callOnClick()
        }

        btnClear.setMultipleClick {
            MessageDialog(this)
                .setConfirmClick(View.OnClickListener { clearHistory() })
                .setMessage("是否要清除历史记录")
                .setCanceledOutside(true).show()
        }

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Mirrors the input into contentDescription so the confirm handler reads the
                // latest term.
                btnSearchHouseNum.contentDescription = if (s.isNullOrEmpty()) "" else s.toString()
                if (!s.isNullOrEmpty()) {//搜索
                    historyLayout.visibility = View.GONE
                    // An all-digit term only shows a labelled button and sends no request, while
                    // any other term starts a fresh page-1 keyword search. For example, "1203"
                    // shows "搜索编号为  1203  的房源", and "花园" calls loadKeyWordData(true, "花园").
                    numberLayout.visibility = if (s.toString().isAllNumber()) View.VISIBLE else View.GONE
                    keywordLayout.visibility = if (s.toString().isAllNumber()) View.GONE else View.VISIBLE
                    // Chips are hidden in number mode and whenever nothing is selected.
                    rvSelect.visibility = if (s.toString().isAllNumber() || houseSelectAdapter.datas.isNullOrEmpty()) View.GONE else View.VISIBLE
                    if (s.toString().isAllNumber()) {
                        contentLayout.visibility = View.GONE
                        btnSearchHouseNum.text = "搜索编号为  $s  的房源"
                    } else {
                        contentLayout.visibility = View.VISIBLE
                        loadKeyWordData(true, s.toString())
                    }
                } else {
                    // Empty input switches back to the history view.
                    contentLayout.visibility = View.VISIBLE
                    numberLayout.visibility = View.GONE
                    keywordLayout.visibility = View.GONE
                    historyLayout.visibility = View.VISIBLE
                    rvSelect.visibility = if (houseSelectAdapter.datas.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                btnSearchHouseNum.callOnClick()
            }
            // Returning false leaves the editor's default action handling in place.
            false
        }

        //选中房源的view
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        rvSelect.layoutManager = flexboxLayoutManager
        // 10dp converted to pixels is used for both divider sizes of the chip grid.
        val padding = DisplayUtil.dp2px(this, 10f)
        rvSelect.addItemDecoration(GridDecoration(this).setDivider(padding, padding))
        houseSelectAdapter = HouseSelectAdapter(this)
        rvSelect.adapter = houseSelectAdapter

        //历史记录列表
        rvHistory.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        historyAdapter = HistoryAdapter(this)
        rvHistory.adapter = historyAdapter

        rvKeyword.setPullEnable(false, true)
        rvKeyword.setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(retry: Boolean, page: Int) {
                // Later pages use the stored keyword, not the current text.
                loadKeyWordData(retry, keyword, page)
            }

        })

        //关键词列表
        rvKeyword.swipeRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        keyWordAdapter = KeyWordAdapter(this)
        rvKeyword.adapter = keyWordAdapter

        rvSelect.visibility = if (houseSelectAdapter.datas.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Repeats the watcher's branching for the initial term, because setText ran before the
        // watcher was attached.
        if(!id.isNullOrEmpty()){
            btnSearchHouseNum.contentDescription = id
            historyLayout.visibility = View.GONE
            numberLayout.visibility = if (id.toString().isAllNumber()) View.VISIBLE else View.GONE
            keywordLayout.visibility = if (id.toString().isAllNumber()) View.GONE else View.VISIBLE
            rvSelect.visibility = if (id.toString().isAllNumber() || houseSelectAdapter.datas.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (id.toString().isAllNumber()) {
                contentLayout.visibility = View.GONE
                btnSearchHouseNum.text = "搜索编号为  $id  的房源"
            } else {
                contentLayout.visibility = View.VISIBLE
                loadKeyWordData(true, id.toString())
            }
        }else{
            contentLayout.visibility = View.VISIBLE
            numberLayout.visibility = View.GONE
            keywordLayout.visibility = View.GONE
            historyLayout.visibility = View.VISIBLE
            rvSelect.visibility = if (houseSelectAdapter.datas.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        // Restores preselected towers. The JSON must parse and contain data and items, since the
        // non-null assertions throw otherwise.
        if(!intent.getStringExtra(AppConfig.Ids).isNullOrEmpty()){
            var houseIds = ""
            val listTp = JsonUtil.getBean(intent.getStringExtra(AppConfig.Ids)!!, TowerBean::class.java)!!
            listTp.data!!.items!!.forEachIndexed { index, tower ->
                houseIds = if(listTp.data!!.items!!.size == index+1){
                    houseIds+tower.id
                } else {
                    houseIds+"${tower.id},"
                }
            }
            houseSelectAdapter.resetNotify(listTp.data?.items)
            rvSelect.visibility = if (houseSelectAdapter.datas.isNullOrEmpty()) View.GONE else View.VISIBLE
            Log.e("测试",intent.getStringExtra(AppConfig.Ids))
        }
        // History loads last, after historyAdapter exists.
        loadHistory()
    }

    /**
     * 加载历史搜索记录
     */
    public fun loadHistory() {
        // Reads the stored string and converts it with the toList extension before handing it to
        // the adapter.
        historyList = PreferenceUtils.getPrefString(this, AppConfig.History, null).toList()
        historyAdapter.resetNotify(historyList)
    }

    // When isInit is false, the list is re-read from preferences first; otherwise the in-memory
    // list is used. The adapter is not refreshed here, because every caller finishes the screen
    // right after.
    fun addHistory(history: String, isInit: Boolean) {
        if (!isInit) {
            historyList = PreferenceUtils.getPrefString(this, AppConfig.History, null).toList()
        }
        if (historyList.isNullOrEmpty()) {
            historyList = mutableListOf(history)
        } else {
            //已有的记录移到最前，最多保留20条
            if (historyList!!.contains(history)) {
                historyList!!.remove(history)
            }
            // Trims the list to 19 entries before the insert, so at most 20 remain. For example,
            // with 25 entries, indices 24 down to 19 are removed, leaving 19, and the new term
            // makes 20. With 10 entries the range is empty and nothing is removed.
            for (i in historyList!!.size - 1 downTo 19) {
                historyList!!.removeAt(i)
            }
            historyList!!.add(0, history)
        }

        // Serialized back into one string with the split extension.
        PreferenceUtils.setPrefString(this, AppConfig.History, historyList.split())
    }

    // Clears the memory list, the stored value and the visible list together.
    fun clearHistory() {
        historyList = null
        PreferenceUtils.setPrefString(this, AppConfig.History, null)
        historyAdapter.resetNotify(historyList)
    }

    // Tapping a row returns that term and the current selection, the same way the confirm button
    // does.
    private inner class HistoryAdapter(mContext: Context) : BaseRecyclerAdapter<String>(mContext) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_estate_search_history, parent, false)
            )
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: String) {

            holder.itemView.findViewById<TextView>(R.id.tvContent).text = bean

            holder.itemView.setMultipleClick {
                addHistory(bean, false)
                val intent = Intent()
                intent.putExtra(AppConfig.Id, bean)
                if (!houseSelectAdapter.datas.isNullOrEmpty()) {
                    val towerBean = TowerBean()
                    towerBean.data = TowerBean.Data().also {
                        it.items= houseSelectAdapter.datas }
                    intent.putExtra(AppConfig.Ids,JsonUtil.toJson(towerBean))
                } else {
                    intent.putExtra(AppConfig.Ids,"")
                }
                setResult(RESULT_OK,intent)
                finish()
            }
        }
    }

    inner class HouseSelectAdapter(mContext: Context) : BaseRecyclerAdapter<TowerBean.Tower>(mContext) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_estate_house_select, parent, false)
            )
        }

        /**
         * A new tower is skipped if its name contains any selected tower's name. For example, with
         * "A座" selected, "A座1单元" is skipped, but with "A座1单元" selected, "A座" is still added. Both
         * names are asserted non-null.
         */
        fun addData(bean: TowerBean.Tower) {
            if (datas.isNullOrEmpty()) {
                resetNotify(arrayListOf(bean))
            } else {
                var boo = false
                datas?.forEach {
                    if (bean.name!!.contains(it.name!!)) {
                        boo = true
                    }
                }
                if(!boo){
                    datas!!.add(bean)
                    notifyDataSetChanged()
                }
            }
            // Refers to this same adapter instance through the outer field.
            rvSelect.visibility = if (houseSelectAdapter.datas.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerHolder, bean: TowerBean.Tower) {
            holder.itemView.findViewById<TextView>(R.id.tvContent).text = bean.name
            holder.itemView.setMultipleClick {
                // Tapping a chip removes it and hides the row once none remain.
                datas!!.remove(bean)
                notifyDataSetChanged()
                rvSelect.visibility = if (datas.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    private inner class KeyWordAdapter(mContext: Context) : BaseRecyclerAdapter<TowerBean.Tower>(mContext) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_estate_search_keyword, parent, false)
            )
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: TowerBean.Tower) {
            holder.itemView.findViewById<TextView>(R.id.tvContent).text = bean.name
            holder.itemView.findViewById<TextView>(R.id.tvAreaName).text = bean.areaName
            holder.itemView.setMultipleClick {
                // Adds the tower to the chips without closing the screen.
                houseSelectAdapter.addData(bean)
            }
        }
    }

    // With retry the list is cleared first and the response replaces it; otherwise the response is
    // appended. page defaults to 1 and each page holds 30 items.
    private fun loadKeyWordData(retry: Boolean, keyword: String, page: Int = 1) {
        if (retry) {
            keyWordAdapter.resetNotify(null)
        }
        val jsonObject = JsonObject()
        jsonObject.addProperty("name", keyword)
        jsonObject.addProperty("page", page)
        jsonObject.addProperty("pageSize", 30)
        // Prefix increment: the new id is both stored and captured by this request's callback.
        val requestId = ++keyWordRequestId
        jsonHttp(ApiUrl.Tower(), jsonObject) { isOk, message ->
            if (requestId != keyWordRequestId) return@jsonHttp
            val bean = JsonUtil.getBean(message, TowerBean::class.java)
            if (isOk && bean != null && bean.httpCheck()) {

                // The term is stored only on success, so load-more keeps paging the term that
                // actually produced results.
                this@EstateSearchUi.keyword = keyword
                if (retry) {
                    keyWordAdapter.resetNotify(bean.data?.items)
                } else {
                    keyWordAdapter.addNotify(bean.data?.items)
                }
                // hasNext(page, 30) decides whether more pages can load; missing data counts as no
                // more pages.
                rvKeyword.loadFinish(retry, bean.data?.hasNext(page, 30) ?: false)
            } else {
                // On failure a message is shown and the list is told the load failed.
                showToast(getFailureMsg(message, bean))
                rvKeyword.loadError(retry)
            }
        }
    }
}
