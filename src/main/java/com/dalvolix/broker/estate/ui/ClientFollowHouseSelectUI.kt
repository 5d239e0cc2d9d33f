/*
 * Shows the house picker used while following up a client: onCreate reads the type and the
 * already-selected houses from the intent, then starts a two-step load. loadAreas requests the
 * area list and, only on success, passes it to loadFilterData, which waits for the shared filter
 * options before building HouseSelectListFm inside fragmentLayout. The fragment field stays null
 * until that chain completes, so the back button closes the screen at once before then, and
 * afterwards first lets the fragment's filter panel consume the press.
 */
package com.dalvolix.broker.estate.ui

import android.app.Fragment
import android.os.Build
import android.os.Bundle
import com.google.gson.JsonObject
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.AreaBean
import com.dalvolix.broker.estate.bean.HouseBean
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.fragment.HouseSelectListFm
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.ui_client_follow_house_select.*

/**
 * 客户跟进时选择房源
 */
class ClientFollowHouseSelectUI : FullUI() {
    private lateinit var buyType: String
    private var fragment: HouseSelectListFm? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_client_follow_house_select)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            headerLayout.setPadding(0, 0, 0, 0)
        }
        buyType = intent.getStringExtra(AppConfig.Type)
        val selectHouse = intent.getSerializableExtra(AppConfig.Data) as MutableList<HouseBean.House>

        back.setMultipleClick {
            // 筛选面板未消费返回操作时关闭页面
            if (fragment == null || !fragment!!.onsideTouch()) {
                finish()
            }
        }
        // Only the exact string "1" gives the 出售 title; any other value, including an unexpected
        // one, shows 出租.
        titleText.text = if (buyType == "1") "出售" else "出租"

        loadAreas(selectHouse)
    }


    private fun loadAreas(selectHouse: List<HouseBean.House>) {
        dialogJsonHttp(true, ApiUrl.FilterArea(), JsonObject(), { success, result ->
            val areas = JsonUtil.getBean(result, AreaBean::class.java)
            // The request flag, the parsed bean, its httpCheck and a non-null data list must all
            // hold; otherwise the loading dialog opened by dialogJsonHttp is closed here and a
            // failure toast is shown.
            if (success && areas != null && areas.httpCheck() && areas.data != null) {
                loadFilterData(areas.data!!, selectHouse)
            } else {
                closeLoadingDialog()
                showFailureToast(result, areas)
            }
        }, false)
    }


    private fun loadFilterData(areas: List<AreaBean.Area>, selectHouse: List<HouseBean.House>) {
        MyApplication.loadOptions(this, { filters ->
            fragment = HouseSelectListFm()
                    .setType(buyType, filterMore, areas, filters, selectHouse)
            fragmentManager.beginTransaction().replace(R.id.fragmentLayout, fragment as Fragment).commit()

        }, "加载数据失败", false)
    }
}
