/*
 * Shows one client's details: it fetches them by the id from the launching intent and fills a tag
 * list, an estate list and labelled text fields from the response. loadData builds the request and
 * a callback shared by the dialog and no-dialog paths. On success the callback stores the client
 * in data, wires the title-bar menu, binds the core button on non-pull loads, then calls initData
 * to render. Pull-to-refresh and any FollowEvent posted while the screen is registered run
 * loadData again. The core button collects a reason that submitReason sends, showing the reply in
 * a reused dialog.
 */
package com.dalvolix.broker.estate.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.JsonObject
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ClientDetailsEstateAdapter
import com.dalvolix.broker.adapter.ClientDetailsTagAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.chat.ConnUIKit
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultGridDecoration
import com.dalvolix.broker.estate.bean.ClientBean
import com.dalvolix.broker.estate.bean.ClientDetailsBean
import com.dalvolix.broker.estate.bean.GuestHouseCoreInfoBean
import com.dalvolix.broker.estate.dialog.ClientCoreDialog
import com.dalvolix.broker.estate.dialog.CoreReasonDialog
import com.dalvolix.broker.estate.dialog.PopDetails
import com.dalvolix.broker.estate.event.FollowEvent
import com.dalvolix.broker.estate.extends_.setColorText
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil
import com.zhy.autolayout.AutoFrameLayout
import kotlinx.android.synthetic.main.ui_client_details.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ClientDetailsUI : ActionBarUI() {

    /**
     * Last successfully loaded client; null until the first success, which is why the click
     * handlers go through data?.let.
     */
    internal var data: ClientBean.Client? = null
    internal lateinit var id: String
    /**
     * Created on the first core-button click and reused afterwards, so the same dialog instance
     * reappears.
     */
    internal var coreReasonDialog: CoreReasonDialog? = null
    private var dialog: ClientCoreDialog? = null
    private lateinit var tagAdapter: ClientDetailsTagAdapter
    private lateinit var estateAdapter: ClientDetailsEstateAdapter
    /**
     * Built on the first menu click; later clicks only swap its menu list via setMenus.
     */
    internal var pop: PopDetails? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_client_details)
        showBack(true, 0)
        showTitle(true, "客源详情")
        id = intent.getStringExtra(AppConfig.Id)
        tagRecycler.layoutManager = FlexboxLayoutManager(this)
        tagRecycler.isNestedScrollingEnabled = false
        // Tag chips get 5dp and 11dp spacing from the decoration; nested scrolling is off so the
        // lists scroll with the outer page.
        tagRecycler.addItemDecoration(
            DefaultGridDecoration(this).setDivider(
                DisplayUtil.dp2px(
                    this, 5f
                ), DisplayUtil.dp2px(this, 11f)
            )
        )
        tagAdapter = ClientDetailsTagAdapter(this)
        tagRecycler.adapter = tagAdapter

        // Stays hidden until a load succeeds, so a failed first load shows no empty fields.
        contentView.visibility = View.GONE
        refreshLayout.setColorSchemeResources(R.color.loadingColor)
        // A pull passes true, which requests without the loading dialog and skips rebinding
        // btnCore.
        refreshLayout.setOnRefreshListener { loadData(true) }

        estateRecycler.layoutManager = LinearLayoutManager(this)
        estateRecycler.isNestedScrollingEnabled = false
        estateAdapter = ClientDetailsEstateAdapter(this)
        estateRecycler.adapter = estateAdapter

        btnPhone.setMultipleClick {
            data?.let {
                // Masked numbers containing "*" are skipped; ACTION_DIAL only opens the dialer
                // with the number filled in, it does not place the call.
                if (null != it.followUserTel && !it.followUserTel!!.contains("*")) {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:${it.followUserTel}")
                    startActivity(intent)
                }
            }
        }
        btnMessage.setMultipleClick {
            data?.let {
                if (it.imid != null) {
                    ConnUIKit.startP2PSession(this, it.imid!!)
                }
            }
        }

        // The first load uses the loading dialog and, being non-pull, binds the core button.
        loadData(false)

        // Registered after the first request is started; onDestroy unregisters, so events only
        // reload a live screen.
        EventBus.getDefault().register(this)
    }

    /**
     * Reloads as a non-pull request, so the loading dialog shows and btnCore's listener is set
     * again.
     */
    @Subscribe
    fun followEvent(event: FollowEvent) {
        loadData(false)
    }

    private fun loadData(isPull: Boolean) {
        val params = JsonObject()
        params.addProperty("id", id)
        // One callback serves both request paths; only the dialog choice below differs.
        val callback: (Boolean, String) -> Unit = { isSuc, result ->
            val bean = JsonUtil.getBean(result, ClientDetailsBean::class.java)
            if (isSuc && bean != null && bean.httpCheck() && bean.data != null) {
                contentView.visibility = View.VISIBLE
                refreshLayout.setRefreshResult(true)
                data = bean.data

                // The menu list is rebuilt on every click, so it follows the latest
                // data.isCanEdit: three entries when editable, two otherwise.
                showRightImage(true, R.mipmap.title_more)
                rightImage?.setMultipleClick {
                    val menu = if (data!!.isCanEdit) {
                        mutableListOf("编辑", "注销", "跟进")
                    } else {
                        mutableListOf("注销", "跟进")
                    }
                    if (null == pop) {
                        // The lambda receives the chosen label; labels with no branch do nothing.
                        pop = PopDetails(this, menu) {
                            when (it) {
                                "编辑" -> {
                                    val intent = Intent(this, ClientEditUI::class.java)
                                    intent.putExtra(AppConfig.Data, data)
                                    intent.putExtra(AppConfig.Type, data?.buyType)
                                    startActivity(intent)
                                }
                                "跟进" -> {
                                    val intent = Intent(this, ClientFollowLogUI::class.java)
                                    intent.putExtra(AppConfig.Id, id)
                                    intent.putExtra(AppConfig.Data, data)
                                    startActivity(intent)
                                }
                                "注销" -> {
                                    val intent = Intent(this, ClientFollowEditUI::class.java)
                                    intent.putExtra(AppConfig.Id, id)
                                    intent.putExtra(AppConfig.Title, "注销")
                                    // The follow-edit screen receives the id, the label as title
                                    // and type "9" as given.
                                    intent.putExtra(AppConfig.Type, "9")
                                    startActivity(intent)
                                }
                            }
                        }
                    } else {
                        pop!!.setMenus(menu)
                    }
                    // Anchored under the title icon, shifted 75dp left and 11dp up.
                    pop?.showAsDropDown(
                        rightImage,
                        -DisplayUtil.dp2px(this, 75f),
                        -DisplayUtil.dp2px(this, 11f)
                    )
                }

                // Pull refreshes skip this because the listener from the earlier load is still
                // attached.
                if (!isPull) {
                    val btn = findViewById<AutoFrameLayout>(R.id.btnCore)
                    btn.setMultipleClick {
                        if (null == coreReasonDialog) {
                            coreReasonDialog = CoreReasonDialog(this) { submitReason(it) }
                        }
                        coreReasonDialog!!.show()
                    }
                }
                // Rendering comes last so every handler above is already in place when the fields
                // fill.
                initData(data!!)
            } else {
                // The refresh spinner ends in the failed state; views keep whatever the last
                // success showed.
                refreshLayout.setRefreshResult(false)
                showFailureToast(result, bean)
            }
        }
        if (isPull) {
            jsonHttp(ApiUrl.ClientInfo(), params, callback)
        } else {
            dialogJsonHttp(true, ApiUrl.ClientInfo(), params, callback)
        }
    }

    /**
     * Writes every field from one client; it can run again on each reload, overwriting the views
     * and the agent click handlers.
     */
    fun initData(data: ClientBean.Client) {

        var str1 = ""
        var str2 = ""
        var str3 = ""
        var str4 = ""
        // buyType "1" picks the purchase wording and 万元 units; anything else picks rent wording
        // and 元. For example, area 50 to 80 and price 100 to 200 with buyType "1" give "… 求购
        // 50-80㎡ 100-200万元 …".
        val sell = "1" == data.buyType
        val title = (
            "${data.guestName} ${if (sell) "求购" else "求租"} ${data.minArea}-${data.maxArea}㎡ ${data.minPrice}-${data.maxPrice}${if (sell) "万元" else "元"} ${data.userTypeName}"
        )
        tagAdapter.resetNotify(data.getMoreFilterStr())
        estateAdapter.resetNotify(data.buildingList)
        tvTitle.text = title
        tvIntentionArea.setColorText("区域:　", data.areaName, R.color.c_252525)
        tvShopCircle.setColorText("商圈:　", data.centerAreaName, R.color.c_252525)
        tvUse.setColorText("用途:　", data.userTypeName, R.color.c_252525)

        str1 = "${data.minPrice}-${data.maxPrice}${if (sell) "万元" else "元"}"
        tvTotalPrice.setColorText("总价:　", str1, R.color.c_252525)

        str2 = "${data.minArea}-${data.maxArea}㎡"
        tvAcreage.setColorText("面积:　", str2, R.color.c_252525)

        str3 = "${data.minFloorNum}-${data.maxFloorNum}层"
        tvFloor.setColorText("楼层:　", str3, R.color.c_252525)

        str4 = "${data.minRoomCount}-${data.maxRoomCount}室"
        tvHouseType.setColorText("户型:　", str4, R.color.c_252525)

        tvStatus.setColorText("状态:　", data.statusText, R.color.c_252525)
        tvPostTime.setColorText("发布时间:　", data.needTimeText, R.color.c_252525)
        tvRemark.setColorText("备注:　", data.remark, R.color.c_252525)

        // When an agent is present, the phone and message buttons are rebound to the agent's
        // number and chat id, replacing the client-based handlers from onCreate.
        if (data.agentUser != null) {
            val agent = data.agentUser

            tvCompanyName.text = "${agent?.companyName}"
            tvBroker.setColorText(
                "业务员:　",
                "${agent?.name}(${agent?.tel})",
                R.color.c_252525
            )
            btnMessage.setMultipleClick {
                // The chat opens only for a non-empty imid; the onCreate handler checked only for
                // null.
                if (!agent!!.imid.isNullOrEmpty()) {
                    ConnUIKit.startP2PSession(this, agent.imid!!)
                }
            }
            btnPhone.setMultipleClick {
                // Unlike the onCreate handler, this one does not skip numbers containing "*".
                if (null != agent?.tel) {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:${agent.tel}")
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * A null reason is still sent, and Gson stores it as a JSON null under "content".
     */
    internal fun submitReason(reason: String? = null) {
        val params = JsonObject()
        params.addProperty("id", id)
        params.addProperty("content", reason)

        val callback: (Boolean, String) -> Unit = { isSuc, result ->
            val bean = JsonUtil.getBean(result, GuestHouseCoreInfoBean::class.java)
            if (isSuc && bean != null && bean.httpCheck() && bean.data != null) {
                // The first success creates the dialog; later ones refresh its info before showing
                // it again.
                if (null == dialog) {
                    dialog = ClientCoreDialog(this, bean.data!!)
                } else {
                    dialog!!.setInfo(bean.data!!)
                }
                dialog!!.show()
            } else {
                showFailureToast(result, bean)
            }
        }
        // Always uses the loading dialog; failures show a toast and leave the core dialog closed.
        dialogJsonHttp(true, ApiUrl.GetGuestMainInfo(), params, callback)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops follow events from reaching a destroyed
        // screen.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
