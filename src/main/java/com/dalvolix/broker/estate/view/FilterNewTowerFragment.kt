/*
 * A single-choice filter panel that searches a paged server list of new towers and shows the
 * results in a load-more list. The constructor sets up the list, the empty view, the cancel button
 * and the search field. Typing or pressing search calls loadData, which resets or extends the
 * adapter when the response arrives. The adapter holds the current pick (selectData) and a
 * snapshot of it (saveData): saveStatus copies the pick into the snapshot,
 * resetSelectedDataWithSaveData restores it, and reset clears only the pick. show starts a fresh
 * unfiltered load, and dismiss cancels pending requests and hides the keyboard.
 */
package com.dalvolix.broker.estate.view

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.NewTowerBean
import com.dalvolix.broker.estate.extends_.LoadingHelper
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.http.HttpCallBack
import com.dalvolix.broker.estate.http.HttpManager
import com.dalvolix.broker.estate.ui.ProjectPreviewUI2
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil

class FilterNewTowerFragment : FilterBaseFragment {

    /**
     * The search term of the last refresh. Later pages reuse it, so page 2 matches page 1's search
     * even if the field has changed since.
     */
    private var keyword: String
    private val singleAdapter: FilterSingleAdapter
    private val tvHint: TextView
    private val loadingHelper: LoadingHelper

    override fun getTitle(): CharSequence? {
        return ""
    }

    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr, R.layout.filter_tower) {

        loadingHelper = LoadingHelper(findViewById(R.id.loadingLayout), findViewById(R.id.pullView)) {

        }

        keyword = ""
        findViewById<PullRecyclerView>(R.id.pullView).swipeRecyclerView.layoutManager = LinearLayoutManager(context)
        findViewById<PullRecyclerView>(R.id.pullView).swipeRecyclerView.addItemDecoration(DefaultItemDecoration(context)
                .setDividerPadding(DisplayUtil.dp2px(context, 13F)))

        // Paging requests from the pull view are forwarded with the stored keyword, not the
        // field's current text.
        findViewById<PullRecyclerView>(R.id.pullView).setPullEnable(false, true)
        findViewById<PullRecyclerView>(R.id.pullView).setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                loadData(keyword, isRefresh, page)
            }

        })

        // The empty view is inflated without attaching it. Its hint text is rewritten by each
        // refresh to show either the default message or a search or failure message.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, findViewById<PullRecyclerView>(R.id.pullView), false)
        tvHint = emptyView.findViewById(R.id.tvHint)
        tvHint.text = "没有可选择楼盘"

        singleAdapter = FilterSingleAdapter(context)
        findViewById<PullRecyclerView>(R.id.pullView).setAdapter(singleAdapter, emptyView)

        findViewById<TextView>(R.id.btnCancel).setMultipleClick {
            dismiss(true, false)
        }

        // The search key hides the keyboard and refreshes page 1 with the field's text. Returning
        // true consumes the action; any other action returns false and falls through.
        findViewById<EditText>(R.id.etSearch).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val imm = findViewById<EditText>(R.id.etSearch).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                loadData(findViewById<EditText>(R.id.etSearch).text.toString(), true, 1)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit starts a page-1 refresh. A request still in flight is cancelled by the
            // cancelHttpForTag call at the start of loadData.
            override fun afterTextChanged(s: Editable) {
                loadData(s.toString(), true, 1)
            }

        })
    }

    /**
     * Only the current pick is cleared; saveData is left untouched, so
     * resetSelectedDataWithSaveData can still bring the snapshot back.
     */
    override fun reset() {
        singleAdapter.selectData = null
        singleAdapter.notifyDataSetChanged()
    }

    override fun saveStatus() {
        singleAdapter.saveData = singleAdapter.selectData
    }

    override fun resetSelectedDataWithSaveData() {
        singleAdapter.selectData = singleAdapter.saveData
        singleAdapter.notifyDataSetChanged()
    }

    override fun getSelectData(): NewTowerBean.NewTower? {
        return singleAdapter.selectData
    }

    fun getSaveData() = singleAdapter.saveData

    /**
     * 加载楼盘列表
     */
    private fun loadData(searchKeyword: String, isRefresh: Boolean, page: Int) {
        // Cancelling requests tagged with this panel stops a late reply for an older keyword from
        // overwriting newer results.
        HttpManager.cancelHttpForTag(this)
        // Only a refresh stores the keyword and shows the loading view; paging keeps the list on
        // screen. The hint goes back to its default because an earlier empty search may have
        // replaced it.
        if (isRefresh) {
            keyword = searchKeyword
            loadingHelper.showLoadingView()
            tvHint.text = "没有可选择楼盘"
        }
        val obj = JsonObject()
        // For example, loading page 2 of "abc" sends title "abc", page 2 and pageSize 10.
        obj.addProperty("title", searchKeyword)
        obj.addProperty("page", page)
        obj.addProperty("pageSize", 10)

        HttpManager.httpDialogJsonRequest(null, this, ApiUrl.NewTower(), obj, object : HttpCallBack {
            override fun result(success: Boolean, result: String) {
                // The content view comes back before the result is checked, so the loading view is
                // cleared on failure too.
                loadingHelper.showContentView()
                val bean: NewTowerBean? = JsonUtil.getBean(result, NewTowerBean::class.java)
                // A response counts as a success only if the request succeeded, the result parsed
                // and httpCheck passed. A null data field makes hasNext fall back to false, which
                // ends paging.
                if (success && bean != null && bean.httpCheck()) {
                    findViewById<PullRecyclerView>(R.id.pullView).loadFinish(isRefresh, bean.data?.hasNext(page)
                            ?: false, false)
                    if (isRefresh) {
                        singleAdapter.resetNotify(bean.data?.items)
                    } else {
                        singleAdapter.addNotify(bean.data?.items)
                    }

                    // Only an empty refresh changes the hint, and it quotes the searched keyword;
                    // an empty extra page leaves the hint alone.
                    if (isRefresh) {
                        val size = bean.data?.items?.size ?: 0
                        if (size == 0) {
                            tvHint.text = String.format("没有搜索到 ‘%s’ 相关的楼盘", searchKeyword)
                        }
                    }

                } else {
                    // A failed refresh empties the list and shows the failure message in both the
                    // hint and a toast. A failed page load keeps the rows already loaded and only
                    // reports the error to the pull view.
                    if (isRefresh) {
                        singleAdapter.resetNotify(null)
                        tvHint.text = getFailureMsg(context, result, bean)
                        showToast(context, tvHint.text)
                    }
                    findViewById<PullRecyclerView>(R.id.pullView).loadError(isRefresh)
                }
            }

        })
    }

    /**
     * Clearing the field may also fire the text watcher. The explicit page-1 load that follows
     * cancels any request that call started, through the shared tag.
     */
    override fun show(anim: Boolean) {
        super.show(anim)
        findViewById<EditText>(R.id.etSearch).setText("")
        loadData("", true, 1)
    }

    /**
     * Pending requests are cancelled and the keyboard hidden before the base dismissal runs.
     */
    override fun dismiss(anim: Boolean, selectDataChange: Boolean) {
        HttpManager.cancelHttpForTag(this)

        val imm = findViewById<EditText>(R.id.etSearch).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        super.dismiss(anim, selectDataChange)
    }

    /**
     * 适配器
     */
    inner class FilterSingleAdapter(context: Context) : BaseRecyclerAdapter<NewTowerBean.NewTower>(context) {

        /**
         * saveData is the snapshot taken by saveStatus; selectData is the live pick that the rows
         * highlight.
         */
        var saveData: NewTowerBean.NewTower? = null
        var selectData: NewTowerBean.NewTower? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_tower, parent, false)
            return RecyclerHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: NewTowerBean.NewTower) {
            // A row is highlighted when its bean equals selectData. Clicking a row opens
            // ProjectPreviewUI2 with the bean's id, or an empty string if the id is null, and does
            // not change selectData.
            holder.convertView.isSelected = selectData == bean
            holder.setText(R.id.tvTower, bean.title)
            holder.setText(R.id.tvDistrict, bean.areaName)
            holder.convertView.setMultipleClick {
                val intent = Intent(mContext, ProjectPreviewUI2::class.java)
                intent.putExtra(AppConfig.Id, bean.id ?: "")
                mContext.startActivity(intent)
            }
        }
    }

}
