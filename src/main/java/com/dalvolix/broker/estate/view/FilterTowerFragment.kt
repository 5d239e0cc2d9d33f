/*
 * Shows a searchable, paged list of towers and, when one is tapped, fetches that tower's building
 * tree and passes it to the registered listener. Typing in the search box or pressing the keyboard
 * search action reloads page 1 with that text. Loading more pages from the pull view reuses the
 * keyword from the last refresh. The adapter keeps a live selection and a saved copy, and reset,
 * saveStatus and resetSelectedDataWithSaveData move values between them. Every request is tagged
 * with this view, so each new load, tree fetch or dismiss cancels whatever request is still
 * pending.
 */
package com.dalvolix.broker.estate.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.BuildingTreeBean
import com.dalvolix.broker.estate.bean.TowerBean
import com.dalvolix.broker.estate.extends_.LoadingHelper
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.http.HttpCallBack
import com.dalvolix.broker.estate.http.HttpManager
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.filter_tower.view.*

class FilterTowerFragment @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FilterBaseFragment(context, attrs, defStyleAttr, R.layout.filter_tower){

    //加载中的界面
    private val loadingHelper = LoadingHelper(findViewById(R.id.loadingLayout), findViewById(R.id.pullView)) {}

    override fun getTitle(): CharSequence? {
        return ""
    }

    // Asks for page 1, with 10 per page, of the tree under the tower's id. Because it shares the
    // tag, it also cancels any pending tower-list load. On success it hands the tree list and the
    // tower name (or "" if the name is null) to the listener. On failure it only redraws the rows
    // and shows a toast.
    fun loadTreeData(data:TowerBean.Tower) {
        HttpManager.cancelHttpForTag(this)
        val params = JsonObject()
        params.addProperty("id", data.id)
        params.addProperty("page", 1)
        params.addProperty("pageSize", 10)
        HttpManager.httpDialogJsonRequest(null, this, ApiUrl.GetBuildingTree(), params, object : HttpCallBack {
            override fun result(success: Boolean, result: String) {
                // Runs on failure too, so the loading view is never left on screen.
                loadingHelper.showContentView()
                val bean = JsonUtil.getBean(result, BuildingTreeBean::class.java)
                if (success && bean != null && bean.httpCheck()) {
                    onItemClickListener?.onClick(bean.data,data.name?:"")
                } else {
                    singleAdapter.notifyDataSetChanged()
                    context.showToast(context.getFailureMsg(result, bean))
                }
            }
        })
    }

    // Clears only the live selection. saveData is kept, so resetSelectedDataWithSaveData can still
    // restore it.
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

    override fun getSelectData(): TowerBean.Tower? {
        return singleAdapter.selectData
    }

    fun getSaveData(): TowerBean.Tower? {
        return singleAdapter.saveData
    }

    // Updated only on a refresh, so later load-more pages keep paging the same search.
    private var keyword = ""

    // A refresh replaces the list and resets the hint. Any other page is appended to the list.
    private fun loadData(keyword:String,isRefresh:Boolean,page: Int) {
        HttpManager.cancelHttpForTag(this)
        if(isRefresh){
            this.keyword = keyword
            loadingHelper.showLoadingView()
            // Puts the default hint back so an earlier "no match" message does not stay on screen.
            tvHint.text = "没有可选择楼盘"
        }
        val params = JsonObject()
        params.addProperty("name", keyword)
        params.addProperty("page", page)
        params.addProperty("pageSize", 10)
        HttpManager.httpDialogJsonRequest(null, this, ApiUrl.Tower(), params, object : HttpCallBack {
            override fun result(success: Boolean, result: String) {
                loadingHelper.showContentView()
                val bean = JsonUtil.getBean(result, TowerBean::class.java)
                if (success && bean != null && bean.httpCheck()) {
                    // Always null. It is the fallback when the response has no items, so the
                    // adapter gets null.
                    val data: List<TowerBean.Tower>? = null
                    // Whether another page exists comes from hasNext(page) on the response data.
                    // If the data is missing, the pull view treats this as the last page.
                    pullView.loadFinish(isRefresh,
                            bean.data?.hasNext(page)?:false,
                            false)

                    if(isRefresh){
                        singleAdapter.resetNotify(bean.data?.items ?: data)
                    }else{
                        singleAdapter.addNotify(bean.data?.items ?: data)
                    }

                    // An empty refresh names the search, e.g. keyword "A" gives a hint quoting
                    // ‘A’. With keyword "" the message keeps the empty quotes.
                    if(isRefresh&&(bean.data?.items?.size?:0)==0){
                        tvHint.text = "没有搜索到 ‘${keyword}’ 相关的楼盘"
                    }
                } else {
                    // On a failed refresh, the list is cleared and the error appears in the empty
                    // view and a toast. A failed load-more keeps the rows already shown.
                    if(isRefresh){
                        singleAdapter.resetNotify(null)
                        tvHint.text = context.getFailureMsg(result, bean)
                        context.showToast(tvHint.text)
                    }
                    pullView.loadError(isRefresh)
                }
            }
        })
    }

    override fun show(anim: Boolean) {
        super.show(anim)
        // Clearing the box and loading page 1 means each opening starts from the unfiltered list.
        etSearch.setText("")
        loadData("",true,1)
    }

    override fun dismiss(anim: Boolean, selectDataChange: Boolean) {
        // Stops pending loads and hides the keyboard before the base dismiss runs.
        HttpManager.cancelHttpForTag(this)
        (etSearch.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        super.dismiss(anim, selectDataChange)
    }

    inner class FilterSingleAdapter(context:Context):BaseRecyclerAdapter<TowerBean.Tower>(context, null) {

        /**
         * Null means nothing is chosen or the "不限" item was tapped. Rows are marked selected by
         * equality with this value.
         */
        var selectData:TowerBean.Tower? = null

        /**
         * Snapshot taken by saveStatus, restored by resetSelectedDataWithSaveData.
         */
        var saveData:TowerBean.Tower? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_filter_tvselect, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: TowerBean.Tower) {
            holder.setText(R.id.tvName, bean.name)
            holder.convertView.isSelected = (selectData == bean)
            // Tapping "不限" clears the selection, but the tree is still fetched for whichever item
            // was tapped.
            holder.convertView.setMultipleClick { view ->
                //若选择的是不限 => null
                selectData = if("不限" == bean.name) null else bean
                refreshItems()
                loadTreeData(bean)
            }
        }
    }

    private val tvHint: TextView

    private val singleAdapter:FilterSingleAdapter

    init {
        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(context)
        pullView.swipeRecyclerView.addItemDecoration(DefaultItemDecoration(context).setDividerPadding(DisplayUtil.dp2px(context, 13F), 0))
        pullView.setPullEnable(false,true)

        // Load-more passes the stored keyword, not the current text in the box.
        pullView.setPullListener(object :PullRecyclerView.PullListener{
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                //加载数据
                loadData(keyword,isRefresh,page)
            }
        })
        // Inflated without attaching it, then handed to the pull view along with the adapter to
        // show when the list is empty.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, pullView,false)
        tvHint = emptyView.findViewById<TextView>(R.id.tvHint)
        tvHint.text = "没有可选择楼盘"

        singleAdapter = FilterSingleAdapter(context)
        pullView.setAdapter(singleAdapter,emptyView)

        findViewById<TextView>(R.id.btnCancel).setMultipleClick { view ->
            dismiss(true, false)
        }

        // Returning true consumes only the search action. Other editor actions fall through to
        // default handling.
        etSearch.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    (etSearch.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    loadData(etSearch.text.toString(),true,1)
                    return true
                }
                return false
            }
        })

        // Every edit triggers a refresh, and each one cancels the request from the previous
        // keystroke through the shared tag.
        etSearch.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {
                loadData(s.toString(),true,1)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    // Stays null until set. Without a listener, fetched trees go nowhere.
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener){
        this.onItemClickListener = onItemClickListener
    }

    // checkName is the tapped tower's name, or "" when it has none.
    interface OnItemClickListener{
        fun onClick(buildingTreeBean: List<BuildingTreeBean.BuildingTree>?,checkName:String)
    }
}
