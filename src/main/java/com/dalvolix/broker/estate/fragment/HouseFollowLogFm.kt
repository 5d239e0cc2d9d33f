/*
 * Shows the paged follow-up records of one house in a pull-to-refresh list and lets the user add a
 * record through a type-picker dialog. setData must supply the house id before loading, because
 * loadData sends it as houseId. The first load comes from onSelect, while later loads come from
 * pulls with isPull true. Each response either replaces or appends the adapter items and tells the
 * pull view whether another page exists. A FollowEvent whose followId matches this id starts a
 * pull refresh; EventBus registration in initViews is paired with unregistration in onDestroyView.
 */
package com.dalvolix.broker.estate.fragment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.widget.TextView
import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.FollowAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.FollowBean
import com.dalvolix.broker.estate.dialog.FollowDialog
import com.dalvolix.broker.estate.event.FollowEvent
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.ui.FollowEntrustUI
import com.dalvolix.broker.estate.ui.FollowProspectUI
import com.dalvolix.broker.estate.ui.HouseFollowEditUI
import com.dalvolix.broker.estate.view.HomeTabButton
import com.dalvolix.broker.utils.JsonUtil
import com.zhy.autolayout.AutoFrameLayout
import com.zhy.autolayout.AutoLinearLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HouseFollowLogFm : LoadingFm() {

    override val layout: Int = R.layout.fm_follow

    private lateinit var tvHint: TextView
    private lateinit var adapter: FollowAdapter

    private var id: String? = null
    private var houseStatus: String? = null


    /**
     * Loads page 1 as a refresh only when no request is running and no response has yet been
     * shown, because showContentView in loadData sets isSuccess.
     */
    override fun onSelect(index: Int, button: HomeTabButton?) {
        if (!isLoading && !isSuccess) {
            showLoadingView()
            loadData(false, true, 1)
        }
    }

    override fun initViews() {
        setContentView(getView().findViewById<AutoLinearLayout>(R.id.contentView))

        getView().findViewById<PullRecyclerView>(R.id.pullView).let {
            it.setPullEnable(true, true)
            // Pull loads pass isPull true, so a failed pull only toasts and keeps the current
            // empty-view hint.
            it.setPullListener { isRefresh: Boolean, page: Int ->
                loadData(true, isRefresh, page)
            }
            it.swipeRecyclerView.layoutManager = LinearLayoutManager(context)
            adapter = FollowAdapter(context!!)

            val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, it, false)
            tvHint = emptyView.findViewById(R.id.tvHint)

            tvHint.text = "暂无跟进记录"
            it.setAdapter(adapter, emptyView)
        }

        // The dialog is built on the first click and reused after that, so the five type entries
        // are created only once.
        getView().findViewById<AutoFrameLayout>(R.id.btnCore).setMultipleClick {
            if (dialog ==null) {
                val list =ArrayList<FollowDialog.FollowType>()
                list.add(FollowDialog.FollowType("业务跟进", R.mipmap.follow_business, "1"))
                list.add(FollowDialog.FollowType("房堪", R.mipmap.follow_prospect, "-1"))
                list.add(FollowDialog.FollowType("委托", R.mipmap.follow_entrust, "-2"))
                list.add(FollowDialog.FollowType("外成交", R.mipmap.follow_outside_bargain, "7"))
                list.add(FollowDialog.FollowType("内成交", R.mipmap.follow_inner_bargain, "8"))
                dialog = FollowDialog(context,list) {
                    // Codes "-1" and "-2" open their own screens with only the id; every other
                    // code, such as "7", opens HouseFollowEditUI with the entry's name as title
                    // and its code as type.
                    when (it.type) {
                        "-1" -> {
                            context.startActivity(Intent(context, FollowProspectUI::class.java).putExtra(AppConfig.Id, id))
                        }
                        "-2" -> {
                            context.startActivity(Intent(context, FollowEntrustUI::class.java).putExtra(AppConfig.Id, id))
                        }
                        else -> {
                            val intent = Intent(context, HouseFollowEditUI::class.java)
                            intent.putExtra(AppConfig.Id, id)
                            intent.putExtra(AppConfig.Title, it.name)
                            intent.putExtra(AppConfig.Type, it.type)
                            context.startActivity(intent)
                        }
                    }
                }
            }
            dialog?.show()
        }
        // Registered after the views exist, because followEvent looks up the pull view.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe
    public fun followEvent(event: FollowEvent){
        // Events for other houses are ignored.
        if(id == event.followId){
            getView().findViewById<PullRecyclerView>(R.id.pullView).pullRefreshing()
        }
    }

    /**
     * Requests pages of 10; hasNext(page) on the response decides whether the pull view allows
     * loading more.
     */
    private fun loadData(isPull: Boolean, isRefresh: Boolean, page: Int) {
        isLoading = true
        val params = JsonObject()
        params.addProperty("houseId", id)
        params.addProperty("type",0)
        params.addProperty("page", page)
        params.addProperty("pageSize", 10)
        context.jsonHttp(ApiUrl.OldHouseFollowLog(), params, { success, result ->
            isLoading = false
            showContentView()
            val bean: FollowBean? = JsonUtil.getBean(result, FollowBean::class.java)
            if (success && bean != null && bean.httpCheck()) {
                // A refresh replaces the items and a load-more appends them; both receive whatever
                // items list the response holds, including null.
                if (isRefresh) adapter.resetNotify(bean.data?.items)
                else adapter.addNotify(bean.data?.items)
                getView().findViewById<PullRecyclerView>(R.id.pullView).loadFinish(isRefresh, bean.data?.hasNext(page) ?: false)
            } else {
                getView().findViewById<PullRecyclerView>(R.id.pullView).loadError(isRefresh)
                val msg = context.getFailureMsg(result, bean)
                // Only a first load shows the error in the empty view; pulls just toast it
                if (!isPull) tvHint.text = msg
                context.showToast(msg)
            }
        })
    }

    /**
     * The adapter's lifecycle calls follow the fragment's lifecycle.
     */
    override fun onDestroy() {
        adapter.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        adapter.onPause()
        super.onPause()
    }

    override fun onResume() {
        // Resuming the fragment maps to the adapter's onStart.
        adapter.onStart()
        super.onResume()
    }

    private var dialog: FollowDialog? = null

    /**
     * Returns this so the call can be chained where the fragment is created.
     */
    fun setData(id: String, houseStatus: String?): HouseFollowLogFm {
        this.id = id
        this.houseStatus = houseStatus

        return this
    }

}
