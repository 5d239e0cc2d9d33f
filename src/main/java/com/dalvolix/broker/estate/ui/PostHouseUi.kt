/*
 * Shows a house's details loaded from the server and lets the user edit its title and text before
 * moving to the next publishing screen. onCreate sets up the views and calls loadDetailsData,
 * whose callback stores the result in details and fills the views through bindViewData. The next
 * button writes the two edited texts into that loaded object and hands it, with the house id, to
 * PostHouseNextUi, then closes this screen.
 */
package com.dalvolix.broker.estate.ui

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.JsonObject
import com.umeng.socialize.utils.DeviceConfig
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.OldHouseDetailsTagsAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultGridDecoration
import com.dalvolix.broker.estate.bean.HouseDetailsBean
import com.dalvolix.broker.estate.extends_.lengthLinkage
import com.dalvolix.broker.estate.extends_.setColorText
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.ui_estate_post.*

import java.io.Serializable

class PostHouseUi : ActionBarUI() {
    private lateinit var tagsAdapter: OldHouseDetailsTagsAdapter
    private var houseId: String? = null
    private var details: HouseDetailsBean.HouseDetails? = null
    /**
     * Set only when the next button is tapped, to the same object as details, so the edits below
     * change the loaded details too.
     */
    private var details1: HouseDetailsBean.HouseDetails? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_estate_post)
        showBack(true, 0)
        showTitle(true, "发布")
        houseId = intent.getStringExtra(AppConfig.Id)
        // Kept hidden until a request succeeds and the response holds data.
        contentView.visibility = View.GONE
        etContent.lengthLinkage(tvEditCount, "%s/30")
        etContent1.lengthLinkage(tvEditCount1, "%s/2500")
        btnNext.setMultipleClick {
            startActivity(Intent(this, PostHouseNextUi::class.java).apply {
                // If the next button is tapped before loading succeeds, details is null, the two
                // assignments are skipped and a null "Bean" extra is sent.
                details1 = details
                details1?.title = etContent.text.toString()
                details1?.decorate = etContent1.text.toString()
                putExtra(AppConfig.Id, houseId)
                putExtra("Bean", details1 as Serializable?)
            })
            // Closes this screen after starting the next one, so going back from there does not
            // return here.
            finish()
        }
        tagRecycler.apply {
            layoutManager = FlexboxLayoutManager(this@PostHouseUi)
            isNestedScrollingEnabled = false
            val spacing = DisplayUtil.dp2px(this@PostHouseUi, 12.5f)
            addItemDecoration(DefaultGridDecoration(this@PostHouseUi).setDivider(spacing, spacing))
            tagsAdapter = OldHouseDetailsTagsAdapter(this@PostHouseUi)
            adapter = tagsAdapter
        }
        loadDetailsData()
    }

    /**服务器请求数据*/
    private fun loadDetailsData() {
        // The request body holds one field, "id", taken from the intent extra.
        dialogJsonHttp(true, ApiUrl.HouseInfo(), JsonObject().apply {
            addProperty("id", houseId)
        }, { isOk: Boolean, result: String ->
            val bean = JsonUtil.getBean(result, HouseDetailsBean::class.java)
            // A parsed bean alone is not enough: the request must succeed, httpCheck must pass and
            // data must be non-null, otherwise a failure toast is shown and the content stays
            // hidden.
            if (isOk && bean != null && bean.httpCheck() && bean.data != null) {
                contentView.visibility = View.VISIBLE
                details = bean.data
                // The !! cannot fail here because details was just assigned from bean.data, which
                // was checked to be non-null.
                bindViewData(details!!)
            } else DeviceConfig.context.showFailureToast(result, bean)
        })
    }

    /**
     * Fills every field once per successful load, and the when block sets visibility by useType:
     * "3" or "4" hides tvType only and leaves tvYears as the layout sets it, while "5" to "7" hide
     * both.
     */
    private fun bindViewData(bean: HouseDetailsBean.HouseDetails) {
        //tags
        tagsAdapter.resetNotify(bean.tagsList)
        //固定区域
        when (bean.useType) {
            "3", "4" -> tvType.visibility = View.GONE
            "5", "6", "7" -> {
                tvType.visibility = View.GONE
                tvYears.visibility = View.GONE
            }
            else -> {
                tvType.visibility = View.VISIBLE
                tvYears.visibility = View.VISIBLE
            }
        }

        // 楼栋详情

        tvFloor.setColorText("城市：", "${bean.building?.cityName}", R.color.c_252525)
        tvHouseType.setColorText("区域：", "${bean.building?.areaName}", R.color.c_252525)
        tvUse.setColorText("商圈：", "${bean.building?.centerAreaName}", R.color.c_252525)
        //房源详情
        tvOrientation.setColorText("朝向：", "${bean.faceToText}", R.color.c_252525)
        // For floor 5 of 18, this renders "5层(共18层)".
        tvYears.setColorText("楼层：", "${bean.curFloorNum}层(共${bean.curFloorCount}层)", R.color.c_252525)
        tvArea.setColorText("面积：", "${bean.houseArea}㎡", R.color.c_252525)
        tvType.setColorText(
                "户型：",
                "${bean.roomCount}室${bean.hallCount}厅${bean.toiletCount}卫",
                R.color.c_252525
        )
        // A missing decoration shows an empty value, while tvType1 and tvUnitPrice fall back to
        // "-".
        tvRenovation.setColorText("装修：", bean.decorateText ?: "", R.color.c_252525)
        tvType1.setColorText("类型：", bean.buildingTypeText ?: "-", R.color.c_252525)
        // The pattern has no format specifiers, so the text is just the price's toString followed
        // by "万元", such as "120.5万元".
        tvPrice.setColorText("售价：", String.format(bean.totalPrice.toString() + "万元"), R.color.c_252525)
        tvUnitPrice.setColorText("单价：", bean.unitPrice ?: "-", R.color.c_252525)
        etContent.setText(bean.title)
        etContent1.setText(bean.describe)
    }
}
