/*
 * A two-pane picker of areas and their sub-areas that lets the user select at most three sub-areas
 * and posts the result on EventBus. onCreate builds both lists hidden. loadData fetches the areas,
 * marks items whose code matches the intent's preselection, chooses the pressed area and then
 * shows both lists. Selection state lives only in each item's isSelect flag, which canSelect
 * counts and rightClick collects, so the adapters and these methods all read the same objects.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.google.gson.JsonObject
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.StoreCircleAdapter
import com.dalvolix.broker.adapter.StoreCircleAreaAdapter
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.AreaBean
import com.dalvolix.broker.estate.event.IntentAreaEvent
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 * 期望商圈
 */

class IntentAreaUI : ActionBarUI() {

    private lateinit var areaAdapter: StoreCircleAreaAdapter
    private lateinit var storeCircleAdapter: StoreCircleAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_store_circle)
        showBack(true, 0)
        showTitle(true, "商圈")
        showRightText(true, "确定")
        // Both lists stay hidden until loadData succeeds, so an empty or failed load never shows
        // half-built panes.
        findViewById<RecyclerView>(R.id.areaRecycler).visibility = View.GONE
        findViewById<RecyclerView>(R.id.storeRecycler).visibility = View.GONE
        findViewById<RecyclerView>(R.id.areaRecycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.areaRecycler).addItemDecoration(DefaultItemDecoration(this).setDividerPadding(DisplayUtil.dp2px(this, 10f), 0))
        // Tapping an area makes it the pressed one, redraws the area list and swaps the right list
        // to that area's items.
        areaAdapter = StoreCircleAreaAdapter(this) {
            areaAdapter.pressedArea = it
            areaAdapter.notifyDataSetChanged()
            storeCircleAdapter.resetNotify(it.items)
        }
        findViewById<RecyclerView>(R.id.areaRecycler).adapter = areaAdapter
        findViewById<RecyclerView>(R.id.storeRecycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.storeRecycler).addItemDecoration(DefaultItemDecoration(this).setDividerPadding(DisplayUtil.dp2px(this, 10f), 0))
        storeCircleAdapter = StoreCircleAdapter(this) {
            // The limit is checked only when an unselected item is tapped, so deselecting always
            // takes the false path.
            if (!it.isSelect) {
                if (!canSelect()) {
                    showToast("最多选择3个区域")
                    return@StoreCircleAdapter true
                }
            }
            areaAdapter.notifyDataSetChanged()
            return@StoreCircleAdapter false
        }
        findViewById<RecyclerView>(R.id.storeRecycler).adapter = storeCircleAdapter
        loadData()
    }

    override fun rightClick(v: View) {
        // Builds a comma-joined list of area codes, one per area with at least one selected item.
        // Example: area 11 with two selected items and area 22 with one give ",11,22", trimmed to
        // "11,22".
        val areas = mutableListOf<AreaBean.Area>()
        var areaCode = ""
        if (areaAdapter.datas != null) {
            areaAdapter.datas?.forEach { area ->
                if (area.items != null) {
                    var changeAreaCode = true
                    area.items?.forEach {
                        if (it.isSelect) {
                            areas.add(it)
                            // This flag stops an area's code from being appended once per selected
                            // item.
                            if (changeAreaCode) {
                                changeAreaCode = false
                                areaCode = "$areaCode,${area.code}"
                            }
                        }
                    }
                }
            }
        }
        // Drops the leading comma. With nothing selected, areaCode stays empty and an empty list
        // is posted.
        if (areaCode.isNotEmpty()) {
            areaCode = areaCode.substring(1)
        }
        EventBus.getDefault().post(IntentAreaEvent(areaCode, areas))
        finish()
    }

    private fun loadData() {
        dialogJsonHttp(true, ApiUrl.FilterArea(), JsonObject(), { isSuccess, responseString ->
            val bean = JsonUtil.getBean(responseString, AreaBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck() && bean.data != null) {
                // The as? cast yields null when the extra is missing or is not an ArrayList, which
                // is treated like an empty preselection.
                val selectDatas = intent.getSerializableExtra(AppConfig.Data) as? ArrayList<AreaBean.Area>
                var isFirstSelect = true
                // With no preselection, the first returned area becomes pressed.
                if (selectDatas?.size ?: 0 == 0) {
                    if (bean.data?.size ?: 0 > 0) {
                        areaAdapter.pressedArea = bean.data!![0]
                    }
                } else {
                    // With a preselection, every item's isSelect is overwritten from the matching
                    // codes. The pressed area is the first area in response order holding a
                    // selected item.
                    bean.data?.forEach { areaBean ->
                        areaBean.items?.forEach {
                            it.isSelect = storeCircleIsCheck(it, selectDatas)
                            if (it.isSelect && isFirstSelect) {
                                areaAdapter.pressedArea = areaBean
                                isFirstSelect = false
                            }
                        }
                    }
                }
                findViewById<RecyclerView>(R.id.areaRecycler).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.storeRecycler).visibility = View.VISIBLE
                areaAdapter.resetNotify(bean.data)
                // The right list shows the pressed area's items.
                storeCircleAdapter.resetNotify(areaAdapter.pressedArea?.items)
            } else {
                showFailureToast(responseString, bean)
            }
        })
    }

    /**
     * 判断选择的items中当前items是否选中
     */
    private fun storeCircleIsCheck(storeCircle: AreaBean.Area, selectDatas: List<AreaBean.Area>?): Boolean {
        // Matches by code only, so a preselected item counts as chosen even if it is a different
        // object from the freshly loaded one.
        selectDatas?.forEach {
            if (storeCircle.code == it.code) {
                return true
            }
        }
        return false
    }

    /**
     * 判断是否可以继续选择商圈
     */
    private fun canSelect(): Boolean {
        // Counts selected items across all areas and stops at the third. It returns false when
        // three are already selected, so a fourth is refused.
        var selectNumber = 0
        areaAdapter.datas?.forEach { area ->
            area.items?.forEach {
                if (it.isSelect) {
                    selectNumber++
                    if (selectNumber == 3) {
                        return false
                    }
                }
            }
        }
        return true
    }
}
