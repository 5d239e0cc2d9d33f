/*
 * Shows a two-column picker where the user chooses at most three store circles grouped by area,
 * then saves them to the user profile. The area list and the store circle list share the same item
 * objects: selection lives in each item's isSelect flag inside areaAdapter.datas, which both the
 * limit check and the save step read. loadData fetches the areas, marks the circles already saved
 * for the user and fills both lists. Pressing the right-hand text posts the chosen codes,
 * broadcasts a UserEvent and closes the screen.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.google.gson.JsonObject
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.StoreCircleAdapter
import com.dalvolix.broker.adapter.StoreCircleAreaAdapter
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.AreaBean
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.event.UserEvent
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.extends_.toList
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.ui_store_circle.*
import org.greenrobot.eventbus.EventBus

class StoreCircleUI : ActionBarUI() {

    /**
     * Holds the full area tree, so its datas is what canSelect and rightClick scan across every
     * area.
     */
    private lateinit var areaAdapter : StoreCircleAreaAdapter
    private lateinit var storeCircleAdapter : StoreCircleAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_store_circle)

        showBack(true, 0)
        showTitle(true, "商圈")
        showRightText(true, "确定")
        areaRecycler.visibility = View.GONE
        // Both lists stay hidden until loadData succeeds, so a failed request leaves them hidden.
        storeRecycler.visibility = View.GONE

        areaRecycler.layoutManager = LinearLayoutManager(this)
        areaRecycler.addItemDecoration(
                DefaultItemDecoration(this).setDividerPadding(DisplayUtil.dp2px(this, 10f), 0)
        )

        // Pressing an area marks it as the pressed one, redraws the area list to show that, and
        // swaps the right-hand list to that area's circles.
        areaAdapter = StoreCircleAreaAdapter(this) { area ->
            areaAdapter.pressedArea = area
            areaAdapter.notifyDataSetChanged()
             storeCircleAdapter.resetNotify(area.items)
        }
        areaRecycler.adapter = areaAdapter

        storeRecycler.layoutManager = LinearLayoutManager(this)
        storeRecycler.addItemDecoration(
            DefaultItemDecoration(this).setDividerPadding(DisplayUtil.dp2px(this, 10f), 0)
        )

        // When an unselected circle is tapped while three are already selected, this shows a toast
        // and hands true back to the adapter. Otherwise it redraws the area list and hands back
        // false.
        storeCircleAdapter = StoreCircleAdapter(this) {
            if(!it.isSelect && !canSelect()) {
                showToast("最多选择3个区域")
                true
            } else {
                areaAdapter.notifyDataSetChanged()
                false
            }
        }
        storeRecycler.adapter = storeCircleAdapter

        loadData()
    }

    override fun rightClick(v: View) {
        val obj = JsonObject()
        // Codes are joined with a leading comma and the first character is cut off. For codes A
        // and B, ",A,B" becomes "A,B". With nothing selected, an empty string is sent.
        var str = ""
        areaAdapter.datas?.forEach {
            it.items?.forEach {
                if(it.isSelect) {
                    str+=","+it.code
                }
            }
        }
        obj.addProperty("key", 5)
        if(str.length>0)
            str = str.substring(1)
        obj.addProperty("value", str)
        dialogJsonHttp(true, ApiUrl.USER_EDIT(), obj) { suc, result ->
            val bean = JsonUtil.getBean(result, BaseBean::class.java)
            if(suc && bean!=null && bean.httpCheck()) {
                EventBus.getDefault().post(UserEvent(UserEvent.Type.StoreCircle))
                finish()
            } else {
                showFailureToast(result, bean)
            }
        }
    }

    private fun loadData() {
        dialogJsonHttp(true, ApiUrl.FilterArea(), JsonObject()) { suc, result ->
            val bean = JsonUtil.getBean(result, AreaBean::class.java)
            if(suc && bean!=null && bean.httpCheck() && bean.data!=null) {
                // If there is no user data or no saved ids, this falls back to an empty list, so
                // no circle starts out selected.
                val selectAreaIds = MyApplication.getUserData()?.centerAreaIds.toList()?: arrayListOf()
                // Only the first area holding a preselected circle becomes the pressed area. If
                // none match, the right-hand list is filled from whatever pressedArea already
                // holds, possibly null.
                var firstSelect = true
                bean.data?.forEach { area ->
                    area.items?.forEach {
                        it.isSelect = storeCircleIsCheck(it, selectAreaIds)
                        // the first area holding a selected store circle becomes the pressed one
                        if(it.isSelect && firstSelect) {
                            areaAdapter.pressedArea = area
                            firstSelect = false
                        }
                    }
                }

                areaRecycler.visibility = View.VISIBLE
                storeRecycler.visibility = View.VISIBLE
                areaAdapter.resetNotify(bean.data)
                storeCircleAdapter.resetNotify(areaAdapter.pressedArea?.items)
            } else {
                showFailureToast(result, bean)
            }
        }
    }

    /**
     * Compares codes one by one and stops at the first match.
     */
    private fun storeCircleIsCheck(storeCircle : AreaBean.Area, selectStoreCircle : List<String>) : Boolean {
        selectStoreCircle.forEach {
            if(storeCircle.code == it)
                return true
        }
        return false
    }

    /**
     * Counts selected circles across all areas and returns false as soon as the count reaches 3.
     * With two selected, it returns true.
     */
    private fun canSelect() : Boolean {
        var cnt = 0
        areaAdapter.datas?.forEach {
            it.items?.forEach {
                if(it.isSelect)
                    cnt++
                if(cnt==3)
                    return false
            }
        }
        return true
    }

}
