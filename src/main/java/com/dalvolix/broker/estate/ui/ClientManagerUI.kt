/*
 * Hosts a two-tab client list screen: tab 0 (btnShop, type "1") and tab 1 (btnRent, type "2") each
 * show a ClientListFm inside a view pager. Loading runs in a fixed order: area data is fetched
 * once over HTTP, then filter options are loaded, and only then does the pager become visible and
 * get its adapter. The area and filters fields decide whether a tab tap switches pages directly or
 * restarts that loading chain. Back presses, tab switches and activity results go through the
 * fragments first, so a fragment can consume or react to them.
 */
package com.dalvolix.broker.estate.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.melvovel.utils.bang.NotchUtil
import com.melvovel.utils.getColorById
import com.google.gson.JsonObject
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.HomeAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.AreaBean
import com.dalvolix.broker.estate.bean.FilterData
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.fragment.BaseFm
import com.dalvolix.broker.estate.fragment.ClientListFm
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.view.HousingStockFilterMore
import com.dalvolix.broker.estate.view.MyViewPage
import com.dalvolix.broker.utils.JsonUtil
import com.zhy.autolayout.AutoRelativeLayout
import java.util.HashMap

class ClientManagerUI : FullUI() {
    /**
     * Sizes the status-bar spacer view and colours it. Negative heights pass through unchanged as
     * layout constants, and a positive notch height is used as is. For example, h = 0 on a
     * density-3 screen gives 60 px.
     */
    private fun setTopView(h: Int, color: Int) {
        runOnUiThread {
            val p = findViewById<View>(R.id.topView).layoutParams
            // Without a notch height on KitKat and later, fall back to a 20dp status bar
            p.height = if (h < 0) h else if (h == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) (20 * ScreenUtils.getScreenDensity()).toInt() else h
            findViewById<View>(R.id.topView).layoutParams = p
            findViewById<View>(R.id.topView).setBackgroundColor(color)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_client_manager)
        // Below KitKat the title layout's padding is removed, and on those versions setTopView
        // also skips the 20dp fallback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            findViewById<FrameLayout>(R.id.titleLayout).setPadding(0, 0, 0, 0)
        }

        // Posted so the notch height is read and applied once the spacer view has been attached.
        findViewById<View>(R.id.topView).post {
            setTopView(NotchUtil.getNotchHeight(this@ClientManagerUI), getColorById(R.color.actionBarColor))
        }
        // The first tab starts selected, matching loadAllData(0) below. The other handlers read
        // this flag to choose type "1" or "2".
        findViewById<AutoRelativeLayout>(R.id.btnShop).apply {
            isSelected = true
        }
        findViewById<ImageView>(R.id.back).setMultipleClick {
            // Before the adapter exists there is no visible fragment to ask, so back just
            // finishes. Otherwise the current fragment consumes the press when onsideTouch returns
            // true.
            if (findViewById<MyViewPage>(R.id.viewPager).adapter != null) {
                if ((fms[findViewById<MyViewPage>(R.id.viewPager).currentItem] as ClientListFm).onsideTouch())
                    return@setMultipleClick
            }

            finish()
        }
        findViewById<ImageView>(R.id.btnSearch).setMultipleClick {
            val intent = Intent(this@ClientManagerUI, ClientSearchUI::class.java)
            // Sends type "1" when the first tab is selected and "2" otherwise, so the search
            // matches the visible list.
            intent.putExtra(AppConfig.Type, if (this@ClientManagerUI.findViewById<AutoRelativeLayout>(R.id.btnShop).isSelected) "1" else "2")
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.rightImage).setMultipleClick {
            // Opens the edit screen using the same type rule as search.
            if (this@ClientManagerUI.findViewById<AutoRelativeLayout>(R.id.btnShop).isSelected) {
                val intent = Intent(this@ClientManagerUI, ClientEditUI::class.java)
                intent.putExtra(AppConfig.Type, "1")
                startActivity(intent)
            } else {
                val intent = Intent(this@ClientManagerUI, ClientEditUI::class.java)
                intent.putExtra(AppConfig.Type, "2")
                startActivity(intent)
            }
        }

        findViewById<AutoRelativeLayout>(R.id.btnShop).setMultipleClick {
            tabSwitch(it, 0)
        }
        findViewById<AutoRelativeLayout>(R.id.btnRent).setMultipleClick {
            tabSwitch(it, 1)
        }
        // List order must match the tab indices: index 0 gets type "1" with the shop filter view,
        // and index 1 gets type "2" with the rent filter view. Both tabSwitch and onActivityResult
        // rely on this order.
        fms.add(ClientListFm().setType("1", findViewById<HousingStockFilterMore>(R.id.shopFilterMore)))
        fms.add(ClientListFm().setType("2", findViewById<HousingStockFilterMore>(R.id.rentFilterMore)))
        // Stays hidden until loadFilterData attaches the adapter.
        findViewById<MyViewPage>(R.id.viewPager).visibility = View.GONE

        loadAllData(0)
    }

    /**
     * Holds two ClientListFm instances once onCreate has run, and other methods cast its entries
     * to ClientListFm.
     */
    private val fms = mutableListOf<BaseFm>()
    /**
     * Stays null until the area request succeeds. Once it is set, later loads skip that request.
     */
    var area: List<AreaBean.Area>? = null
    var filters: HashMap<String, FilterData>? = null

    /**
     * A tap switches pages only when both area and filters are loaded. Otherwise it restarts
     * loading at the tapped index and marks the tab selected right away.
     */
    private fun tabSwitch(tab: View, index: Int) {
        if (area != null && filters != null) {
            if (tab.isSelected)
                return

            // Asks the fragment being left whether it consumes the tap (index 0 asks fms[1], index
            // 1 asks fms[0]). If it does, the switch is abandoned.
            if ((fms[if (index == 0) 1 else 0] as ClientListFm).onsideTouch())
                return

            findViewById<AutoRelativeLayout>(R.id.btnShop).isSelected = false
            findViewById<AutoRelativeLayout>(R.id.btnRent).isSelected = false
            tab.isSelected = true
            // Notifies the target fragment before the page change, which is made without
            // animation.
            fms[index].onSelect(index, null)
            findViewById<MyViewPage>(R.id.viewPager).setCurrentItem(index, false)
        } else {
            loadAllData(index)
            findViewById<AutoRelativeLayout>(R.id.btnShop).isSelected = false
            findViewById<AutoRelativeLayout>(R.id.btnRent).isSelected = false
            tab.isSelected = true
        }
    }

    /**
     * Fetches areas only while area is null, then continues to filter loading. On failure it
     * closes the loading dialog and shows a toast, leaving area null so a later tab tap retries.
     */
    private fun loadAllData(index: Int) {
        if (area != null)
            loadFilterData(index)
        else {
            dialogJsonHttp(true, ApiUrl.FilterArea(), JsonObject(), { f, msg ->
                val base = JsonUtil.getBean(msg, AreaBean::class.java)
                if (f && base != null && base.httpCheck() && base.data != null) {
                    area = base.data
                    loadFilterData(index)
                } else {
                    closeLoadingDialog()
                    showFailureToast(msg, base)
                }
            }, false)
        }
    }

    /**
     * Each success stores the filters, shows the pager and builds a new HomeAdapter over fms whose
     * page callback calls onSelect, then jumps to index. The string argument is the failure
     * message.
     */
    private fun loadFilterData(index: Int) {
        MyApplication.loadOptions(this, { filters ->
            this@ClientManagerUI.filters = filters
            findViewById<MyViewPage>(R.id.viewPager).visibility = View.VISIBLE
            findViewById<MyViewPage>(R.id.viewPager).adapter = HomeAdapter(fragmentManager, fms) { position -> fms[position].onSelect(position, null) }
            findViewById<MyViewPage>(R.id.viewPager).setCurrentItem(index, false)
        }, "加载数据失败", false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Guards the fixed indices 0 and 1 below. Both fragments receive every result, whatever
        // its request code.
        if (fms.isEmpty())
            return

        (fms[0] as ClientListFm).onfmActivityResult(requestCode, resultCode, data)
        (fms[1] as ClientListFm).onfmActivityResult(requestCode, resultCode, data)
    }
}
