/*
 * Shows one listing and, on demand, its owner data. initViews wires both buttons and then calls
 * onSelect at once, so setId must run before the view is created. The HouseInfo reply is the
 * single source for details, the bound views and the host activity's header and follow tab. The
 * core button reads details to decide whether CoreReasonDialog runs first, and the reason it
 * returns goes to loadCoreInfo as the content field of the HouseCoreInfo request.
 */
package com.dalvolix.broker.estate.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.HouseCoreInfoBean
import com.dalvolix.broker.estate.bean.HouseDetailsBean
import com.dalvolix.broker.estate.dialog.CoreReasonDialog
import com.dalvolix.broker.estate.dialog.HouseCoreDialog
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.extends_.setColorText
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.ui.CommunityDetailsUI
import com.dalvolix.broker.estate.ui.HouseDetailsUI
import com.dalvolix.broker.estate.view.HomeTabButton
import com.dalvolix.broker.utils.GlideUtil
import com.dalvolix.broker.utils.JsonUtil
import com.google.gson.JsonObject

/**
 * The details tab of HouseDetailsUI: loads the listing (HouseInfo) and shows it; once loaded the
 * screen gets its collect state and the follow-up tab. The core-info button asks for a reason
 * first when the listing needs one, then shows the owner data (HouseCoreInfo); the building line
 * opens the building's page.
 */
class HouseDetailsFm : LoadingFm() {

    override val layout = R.layout.fm_house_details

    /**
     * Sent as "id" in both requests. Left null, Gson's addProperty stores a JSON null.
     */
    private var id: String? = null
    /**
     * Null until a HouseInfo reply passes every check; both click handlers read it.
     */
    var details: HouseDetailsBean.HouseDetails? = null
        private set
    /**
     * Built on the first tap that needs a reason, then reused. Its callback passes the entered
     * text to loadCoreInfo.
     */
    private var reasonDialog: CoreReasonDialog? = null

    fun setId(id: String): HouseDetailsFm {
        this.id = id
        return this
    }

    override fun initViews() {
        setContentView(find(R.id.contentView))
        find<View>(R.id.btnCore).setMultipleClick {
            // A null details or null isReason counts as false, so the request goes out with no
            // reason.
            if (details?.isReason == true) {
                if (reasonDialog == null) reasonDialog = CoreReasonDialog(context_) { loadCoreInfo(it) }
                reasonDialog!!.show()
            } else loadCoreInfo(null)
        }
        // the listing's building opens the building's page
        find<View>(R.id.tvBuilding).setMultipleClick {
            details?.let { CommunityDetailsUI.start(context_, it.building?.id ?: it.buildingId) }
        }
        // Starts the first load; onSelect ignores index and button.
        onSelect(0, null)
    }

    /** Loads the listing unless it is loading or already shown; the failure view retries here. */
    override fun onSelect(index: Int, button: HomeTabButton?) {
        // Only a fresh fragment or one whose last load failed sends the request, so repeat
        // selections do not reload.
        if (isLoading || isSuccess) return
        showLoadingView()
        context_.jsonHttp(ApiUrl.HouseInfo(), JsonObject().apply { addProperty("id", id) }) { success, result ->
            val bean = JsonUtil.getBean(result, HouseDetailsBean::class.java)
            val data = bean?.data
            // A transport success, a parsed bean, a passing httpCheck and non-null data are all
            // required; anything less shows the failure view.
            if (success && bean != null && bean.httpCheck() && data != null) {
                details = data
                bind(data)
                showContentView()
                (activity as HouseDetailsUI).apply {
                    bindData(data)
                    addFollowFm()
                }
            } else {
                showFailureView(context_.getFailureMsg(result, bean))
            }
        }
    }

    private fun bind(data: HouseDetailsBean.HouseDetails) {
        GlideUtil.loadOss(context_, data.logo, find<ImageView>(R.id.ivLogo))
        find<TextView>(R.id.tvTitle).text = data.title
        find<TextView>(R.id.tvStatus).text = data.statusText
        // Only saleType "1" uses totalPrice; every other value, null included, uses rentPrice. For
        // example, saleType "2" with rentPrice 3000 shows 3000 followed by unitText, and a null
        // price shows "-".
        val price = if (data.saleType == "1") data.totalPrice else data.rentPrice
        find<TextView>(R.id.tvPrice).setColorText("价格：", "${price ?: "-"}${data.unitText}", R.color.c_252525)
        find<TextView>(R.id.tvUnitPrice).setColorText("单价：", data.unitPrice ?: "-", R.color.c_252525)
        find<TextView>(R.id.tvArea).setColorText("面积：", "${data.houseArea ?: "-"}㎡", R.color.c_252525)
        find<TextView>(R.id.tvRoom).setColorText("户型：",
                "${data.roomCount ?: 0}室${data.hallCount ?: 0}厅${data.toiletCount ?: 0}卫", R.color.c_252525)
        find<TextView>(R.id.tvFloor).setColorText("楼层：", "${data.curFloorNum ?: "-"}层(共${data.curFloorCount ?: "-"}层)", R.color.c_252525)
        find<TextView>(R.id.tvFaceTo).setColorText("朝向：", data.faceToText ?: "-", R.color.c_252525)
        find<TextView>(R.id.tvDecorate).setColorText("装修：", data.decorateText ?: "-", R.color.c_252525)
        find<TextView>(R.id.tvUseType).setColorText("用途：", data.useTypeText ?: "-", R.color.c_252525)
        find<TextView>(R.id.tvBuilding).setColorText("楼盘：",
                listOfNotNull(data.building?.areaName, data.building?.name).joinToString(" "), R.color.c_252525)
        find<TextView>(R.id.tvTags).text = data.tagsList.joinToString("　")
        // describe wins; desc is used only when describe is null.
        find<TextView>(R.id.tvDescribe).text = data.describe ?: data.desc
        find<TextView>(R.id.tvFollowUser).setColorText("维护人：",
                data.followUser?.let { "${it.name}(${it.tel})" } ?: "-", R.color.c_252525)
        find<View>(R.id.btnCore).visibility = if (data.isCore) View.VISIBLE else View.GONE
    }

    /**
     * requireView throws IllegalStateException when the fragment has no view.
     */
    private fun <T : View> find(id: Int): T = requireView().findViewById(id)

    private fun loadCoreInfo(reason: String?) {
        val params = JsonObject().apply {
            addProperty("id", id)
            // Null when no reason was asked for.
            addProperty("content", reason)
        }
        context_.dialogJsonHttp(true, ApiUrl.HouseCoreInfo(), params, { success, result ->
            val bean = JsonUtil.getBean(result, HouseCoreInfoBean::class.java)
            val info = bean?.data
            if (success && bean != null && bean.httpCheck() && info != null) HouseCoreDialog(context_, info).show()
            else context_.showFailureToast(result, bean)
        })
    }
}
