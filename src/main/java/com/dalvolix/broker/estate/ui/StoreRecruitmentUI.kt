/*
 * Shows a searchable, pull-to-refresh list of store recruitment entries, where each row has a
 * nested list of tags. onCreate sends the search box, search button and pull gestures to loadData.
 * loadData posts keyword, page and page size to the recruitment list endpoint. Its callback either
 * replaces or appends the adapter items and updates the hint and empty layout, or shows a failure
 * message. The keyword field is shared state, so later refreshes and load-more pages reuse
 * whatever keyword loadData last received.
 */
package com.dalvolix.broker.estate.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.DefaultGridDecoration
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.StoreRecruitmentBean
import com.dalvolix.broker.estate.bean.StoreRecruitmentBean.StoreRecruitment
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.GlideUtil
import com.dalvolix.broker.utils.JsonUtil
import com.dalvolix.broker.utils.showToast
import kotlinx.android.synthetic.main.ui_store_recruitment.*
import kotlinx.android.synthetic.main.item_estate_store_recruitment.view.*
import kotlinx.android.synthetic.main.item_store_recruitment_tag.view.*

/**
 * 门店招聘列表
 */
class StoreRecruitmentUI: ActionBarUI() {

    private lateinit var adapter: StoreRecruitmentAdapter
    // Reassigned each time a row holder is created, so it only refers to the most recently created
    // row's tag adapter.
    private lateinit var itemTagAdapter: ItemTagAdapter

    private var keyword = ""
    // Captured before any load, so a successful load can restore the original hint icons after a
    // failure has swapped in the failure icon.
    private lateinit var hintDrawables: Array<Drawable?>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_store_recruitment)
        hintDrawables = tvHint.compoundDrawables

        showBack(true, 0)
        showTitle(true, "门店招聘")

        pullView.setPullEnable(true, true)
        pullView.setPullListener(object : PullRecyclerView.PullListener {
            // Pull gestures load without the dialog and reuse the stored keyword, while the pull
            // view supplies isRefresh and page.
            override fun onLoadData(isRefresh: Boolean, page: Int) = loadData(false, isRefresh, page, keyword)
        })
        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(this@StoreRecruitmentUI)
        pullView.swipeRecyclerView.addItemDecoration(DefaultItemDecoration(this@StoreRecruitmentUI))

        adapter = StoreRecruitmentAdapter(this@StoreRecruitmentUI)
        pullView.setAdapter(adapter)

        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) loadData(true, true, 1, etSearch.text.toString())
            // Returning false leaves the action unconsumed, so the editor still runs its default
            // handling.
            false
        }

        // A search always restarts from page 1 as a refresh, with the dialog shown.
        btnSearch.setMultipleClick { loadData(true, true, 1, etSearch.text.toString()) }

        loadData(true, true, 1, keyword)
    }

    private fun loadData(dialogEnable: Boolean, isRefresh: Boolean, page: Int, keyword: String = "") {
        // For dialog-driven loads the adapter is reset with null before the request is sent.
        if (dialogEnable) adapter.resetNotify(null)
        this.keyword = keyword
        val json = JsonObject().apply {
            addProperty("keyword", keyword)
            addProperty("page", page)
            // Page size is fixed at 10.
            addProperty("pageSize", 10)
        }
        val callBack = fun(isOk: Boolean, response: String) {
            val bean = JsonUtil.getBean(response, StoreRecruitmentBean::class.java)
            // All three checks must pass, so a parse failure or a failed httpCheck takes the
            // failure branch even when isOk is true.
            if (isOk && bean != null && bean.httpCheck()) {
                this@StoreRecruitmentUI.keyword = keyword
                if (isRefresh) adapter.resetNotify(bean.data?.items)
                else           adapter.addNotify(bean.data?.items)
                val items = bean.data?.items
                val size  = items?.size ?: 0
                // Undoes the failure icon set by the error branch.
                tvHint.setCompoundDrawables(hintDrawables[0], hintDrawables[1], hintDrawables[2], hintDrawables[3])
                // For keyword "abc" with no items, the text becomes 暂无“abc”门店招聘信息.
                if (size == 0) tvHint.text = if (keyword.isEmpty()) "暂无门店招聘信息" else String.format("暂无“%s”门店招聘信息", keyword)
                // More pages stay loadable only if this page returned items and hasNext(page) is
                // true, so an empty page ends paging.
                pullView.loadFinish(isRefresh, size != 0 && bean.data?.hasNext(page) == true)
                // Only refreshes toggle the empty layout, so an empty appended page leaves the
                // existing list visible.
                if (isRefresh) emptyLayout.visibility = if (size == 0) View.VISIBLE else View.GONE
            } else {
                val text = getFailureMsg(this@StoreRecruitmentUI, response, bean)
                // Pull-triggered failures leave the hint text unchanged and report only through
                // the toast.
                if (dialogEnable) tvHint.text = text

                this@StoreRecruitmentUI.keyword = keyword
                pullView.loadError(isRefresh)
                tvHint.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.loading_failure, 0, 0)
                if (isRefresh) emptyLayout.visibility = View.VISIBLE
                showToast(this@StoreRecruitmentUI, text)
            }
        }
        // Dialog loads use the dialog request variant, while pull loads call jsonHttp directly.
        if (dialogEnable) dialogJsonHttp(true, ApiUrl.getRecruitmentPageList(), json, callBack)
        else jsonHttp(ApiUrl.getRecruitmentPageList(), json, callBack)
    }

    inner class StoreRecruitmentAdapter(mContext: Context) : BaseRecyclerAdapter<StoreRecruitment>(mContext) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val holder = RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_estate_store_recruitment, parent, false))
            holder.itemView.recyclerView.layoutManager = FlexboxLayoutManager(mContext)
            // Stops the tag list from handling nested scrolls inside the outer list.
            holder.itemView.recyclerView.isNestedScrollingEnabled = false
            // Tag spacing of 5dp and 11dp is converted to pixels for the divider.
            holder.itemView.recyclerView.addItemDecoration(DefaultGridDecoration(mContext).setDivider(DisplayUtil.dp2px(mContext, 5f), DisplayUtil.dp2px(mContext, 11f)))
            itemTagAdapter = ItemTagAdapter(this@StoreRecruitmentUI)
            holder.itemView.recyclerView.adapter = itemTagAdapter
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: StoreRecruitment) {
            super.onBindViewHolder(holder, bean)
            holder.itemView.tvTitle.text = bean.name
            holder.itemView.tvAddress.text = bean.address
            GlideUtil.loadRound(mContext, "https://assets.example/${bean.icon}", holder.itemView.iv, 5)
            (holder.itemView.recyclerView.adapter as ItemTagAdapter).resetNotify(bean.tags)
            // A null companyId or name is passed to the detail screen as an empty string.
            holder.itemView.setMultipleClick { StoreRecruitmentInfoUI.startUI(this@StoreRecruitmentUI, bean.companyId ?: "", bean.name ?: "") }
        }
    }

    inner class ItemTagAdapter(mContext: Context): BaseRecyclerAdapter<String>(mContext) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder
                = RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_store_recruitment_tag, parent, false))

        override fun onBindViewHolder(holder: RecyclerHolder, bean: String) {
            super.onBindViewHolder(holder, bean)
            holder.itemView.tvTag.text = bean
        }
    }
}
