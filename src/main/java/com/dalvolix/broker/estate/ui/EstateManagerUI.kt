/*
 * Manages two property listings as tabs: each is a HouseListFm, with type "1" for the first and
 * "2" for the second, shown in a ViewPager. The pager stays hidden until the area list has been
 * fetched over HTTP and the filter options have been loaded. Only then does it get an adapter and
 * become visible. Tab clicks, the back button and activity results all go through the fragments in
 * fms, so the fragments can intercept them first.
 */
package com.dalvolix.broker.estate.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.melvovel.utils.bang.NotchUtil
import com.melvovel.utils.getColorById
import com.google.gson.JsonObject
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.adapter.HomeAdapter
import com.dalvolix.broker.estate.bean.AreaBean
import com.dalvolix.broker.estate.bean.FilterData
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.fragment.BaseFm
import com.dalvolix.broker.estate.fragment.HouseListFm
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.ui_estate_manager.*
import java.util.HashMap

/**
 * 房源管理
 */
class EstateManagerUI : FullUI() {

    /**
     * Index 0 holds the type "1" fragment and index 1 the type "2" fragment; tabSwitch, the back
     * handler and onActivityResult rely on this order.
     */
    val fms = mutableListOf<BaseFm>()

    /**
     * Does nothing unless the notch height is positive.
     */
    private fun setTopView(height: Int, color: Int) = runOnUiThread {
        if (height > 0) {
            topView.layoutParams.apply { this.height = height }
            // Reassigning the same params object makes the view request a new layout; changing the
            // height alone would not resize it.
            topView.layoutParams = topView.layoutParams
            topView.setBackgroundColor(color)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_estate_manager)
        if (Build.VERSION.SDK_INT < 19) titleLayout.setPadding(0, 0, 0, 0)
        // Posted so the notch height is read once the view is attached.
        topView.post { setTopView(NotchUtil.getNotchHeight(this), getColorById(this, R.color.actionBarColor)) }
        btnTab1.isSelected = true
        rightImage.setMultipleClick {
            val i = Intent(this, HouseRegisterUI::class.java)
            // The extra matches the selected tab's fragment type, "1" or "2".
            if (btnTab1.isSelected)
                i.putExtra(AppConfig.Type, "1")
            else
                i.putExtra(AppConfig.Type, "2")
            startActivity(i)
        }
        back.setMultipleClick {
            // Before loading finishes the pager has no adapter, so the fragment check is skipped.
            // When the current fragment's onsideTouch returns true, the click stops there.
            if (viewPager.adapter != null && (fms[viewPager.currentItem] as HouseListFm).onsideTouch()) {
                return@setMultipleClick
            }
            finish()
        }
        btnTab1.setMultipleClick { v -> tabSwitch(v, 0) }
        btnTab2.setMultipleClick { v -> tabSwitch(v, 1) }
        fms.add(HouseListFm().setType("1", shopFilterMore))
        fms.add(HouseListFm().setType("2", rentFilterMore))
        viewPager.visibility = View.GONE
        loadAllData(0)
    }

    private fun tabSwitch(tab: View, index: Int) {
        // If a load failed earlier, clicking a tab retries it. The tab is marked selected even
        // before the load succeeds.
        if (area == null || filters == null) {
            loadAllData(index)
            btnTab1.isSelected = false
            btnTab2.isSelected = false
            tab.isSelected = true
        } else {
            if (tab.isSelected) return
            // Asks the fragment being left, not the target one.
            val ffm = fms[if (index == 0) 1 else 0] as HouseListFm
            if (ffm.onsideTouch()) return
            btnTab1.isSelected = false
            btnTab2.isSelected = false
            tab.isSelected = true
            fms[index].onSelect(index, null)
            viewPager.setCurrentItem(index, false)
        }
    }

    /**
     * 加载所有数据
     */
    private fun loadAllData(index: Int) {
        // A cached area list is reused, so a retry only reloads the filter options.
        if (area != null) {
            loadFilterData(index)
        } else {
            dialogJsonHttp(true, ApiUrl.FilterArea(), JsonObject(), { success: Boolean, result: String ->
                val bean = JsonUtil.getBean(result, AreaBean::class.java)
                if (success && bean != null && bean.httpCheck() && bean.data != null) {
                    area = bean.data
                    loadFilterData(index)
                } else {
                    // On failure the pager stays hidden, and a later tab click triggers another
                    // attempt.
                    closeLoadingDialog()
                    showFailureToast(result, bean)
                }
            }, false)
        }
    }

    var area: List<AreaBean.Area>? = null
    var filters: HashMap<String, FilterData>? = null
    private fun loadFilterData(index: Int) {
        MyApplication.loadOptions(this, {
            filters = it
            viewPager.visibility = View.VISIBLE
            // Each page change calls onSelect on the fragment at that position.
            val home108Adapter = HomeAdapter(fragmentManager, fms) { position -> fms[position].onSelect(position, null) }
            viewPager.adapter = home108Adapter
            viewPager.setCurrentItem(index, false)
        }, "加载数据失败", false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to both fragments, whichever tab is showing.
        if (fms.isNullOrEmpty()) return
        (fms[0] as HouseListFm).onfmActivityResult(requestCode, resultCode, data)
        (fms[1] as HouseListFm).onfmActivityResult(requestCode, resultCode, data)
    }

}
