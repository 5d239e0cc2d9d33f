/*
 * Shows one new-house guest's details and follow-up records, fetched by the id passed in the
 * launching intent. A header view holds the guest fields, a five-step progress row and the action
 * buttons, and it is added to the pull-to-refresh list; the adapter below it renders the follow
 * log. Every pull, plus the calls in onCreate and onResume, runs loadGuestInfo. On success it
 * fills the header, stores preparationInfo in `details` and resets the adapter; on failure it ends
 * the pull with an error and shows a toast. The report and state buttons read `details`, so what
 * they pass depends on the last successful load.
 */
package com.dalvolix.broker.estate.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.GuestFollowAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.GuestDetailsBean
import com.dalvolix.broker.estate.bean.NewHouseGuestBean
import com.dalvolix.broker.estate.extends_.setColorText
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.ui_guest_details.*

class GuestDetailsUI : ActionBarUI() {

    private lateinit var id: String
    private lateinit var headerHolder: RecyclerHolder
    private lateinit var adapter: GuestFollowAdapter
    // Stays null until a successful load returns a non-null preparationInfo; the report button
    // does nothing while it is null, and the state button forwards it as is.
    private var details: NewHouseGuestBean.NewHouseGuest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_guest_details)
        showBack(true, 0)
        showTitle(true, "客户详情")
        showRightText(true, "报备新楼盘")
        // The id extra is required: the platform-typed result is assigned to a non-null property,
        // so a missing extra fails here at runtime.
        id = intent.getStringExtra(AppConfig.Id)
        pullView.setPullEnable(true, false)
        pullView.setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(isRefresh: Boolean, pageIndex: Int) {
                // The page index is ignored; every load fetches the whole record and replaces the
                // list.
                loadGuestInfo(isRefresh)
            }
        })
        pullView.swipeRecyclerView.setLayoutManager(LinearLayoutManager(this))
        // Inflated against the list without attaching, so the list's layout params apply;
        // addHeaderView attaches it below.
        val headerView: View = LayoutInflater.from(this).inflate(R.layout.header_guest_details, pullView.swipeRecyclerView, false)
        headerHolder = RecyclerHolder(headerView)
        headerHolder.getView<View>(R.id.btnFollowEdit).setMultipleClick {
            val intent = Intent(this, NewGuestFollowUI::class.java)
            intent.putExtra(AppConfig.Id, id)
            startActivity(intent)
        }
        headerHolder.getView<View>(R.id.btnBaseInfo).setMultipleClick {
            val intent = Intent(this, ClientsBaseInfoUI::class.java)
            intent.putExtra(AppConfig.Id, id)
            startActivity(intent)
        }
        headerHolder.getView<View>(R.id.btnClientsState).setMultipleClick {
            val intent = Intent(this, ClientsStateUI::class.java)
            intent.putExtra("Bean", details)
            intent.putExtra(AppConfig.Id, id)
            startActivity(intent)
        }
        headerHolder.getView<View>(R.id.btnTowerName).setMultipleClick {
            // The tower name reuses the state button's handler through callOnClick, so both open
            // the same screen; loadGuestInfo also gives both the same enabled state.
            headerHolder.getView<View>(R.id.btnClientsState).callOnClick()
        }
        pullView.swipeRecyclerView.addHeaderView(headerHolder.convertView)
        adapter = GuestFollowAdapter(this, headerHolder.getView(R.id.tvEmpty))
        pullView.swipeRecyclerView.setAdapter(adapter)
        // Hidden until a successful load with preparationInfo makes it visible, so an empty header
        // never shows.
        headerHolder.convertView.setVisibility(View.GONE)
        // onResume, which follows onCreate, calls pullRefreshing again, so opening the screen can
        // request twice.
        pullView.pullRefreshing()

        headerHolder.getView<View>(R.id.btnReport).setMultipleClick {
            if (details == null) return@setMultipleClick
            // Prefills the report form: a null name, mobile or time becomes an empty string and a
            // null gender becomes "1", while area, price and house type go through even when null;
            // HashMap is Serializable, which putExtra needs here.
            val value = HashMap<String, Any?>()
            value["id"] = details!!.id
            value["houseId"] = details!!.houseId
            value["customerName"] = if (details!!.customerName == null) "" else details!!.customerName
            value["gender"] = if (details!!.gender == null) "1" else details!!.gender
            value["mobile"] = if (details!!.mobile == null) "" else details!!.mobile
            value["arrangementTime"] = if (details!!.arrangementTime == null) "" else details!!.arrangementTime
            value["minArea"] = details!!.minArea
            value["maxArea"] = details!!.maxArea
            value["minTotalPrice"] = details!!.minTotalPrice
            value["maxTotalPrice"] = details!!.maxTotalPrice
            value["houseType"] = details!!.houseType
            val intent = Intent(this, ReportedSubmitUI::class.java)
            intent.putExtra(AppConfig.Params, value)
            startActivity(intent)
        }
    }

    override fun rightClick(v: View) {
        startActivity(Intent(this, ReportedUI::class.java))
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each return, so edits made in the follow, base-info or state screens show up.
        pullView.pullRefreshing()
    }

    private fun loadGuestInfo(isRefresh: Boolean) {
        val param = JsonObject()
        param.addProperty("id", id)
        jsonHttp(ApiUrl.NewHouseGuestInfo(), param) { isSuccess, result ->
            val bean = JsonUtil.getBean(result, GuestDetailsBean::class.java)
            // All four checks must pass; otherwise the raw result and the possibly null bean go to
            // the failure toast.
            if (isSuccess && bean != null && bean.httpCheck() && bean.data != null) {
                pullView.loadFinish(isRefresh, false)
                val details = bean.data!!.preparationInfo
                if (details != null) {
                    // Server flags equal to 1 enable a button and show its marker; any other value
                    // disables and hides them. isEdit drives report, isAddFollow drives follow,
                    // and isEditStatus drives both state and tower name.
                    headerHolder.getView<View>(R.id.tvEdit).visibility = if (details.isEdit == 1) View.VISIBLE else View.GONE
                    headerHolder.getView<View>(R.id.btnReport).isEnabled = details.isEdit == 1
                    headerHolder.getView<View>(R.id.btnFollowEdit).isEnabled = details.isAddFollow == 1
                    headerHolder.getView<View>(R.id.tvFollowEdit).visibility = if (details.isAddFollow == 1) View.VISIBLE else View.GONE
                    headerHolder.getView<View>(R.id.btnClientsState).isEnabled = details.isEditStatus == 1
                    headerHolder.getView<View>(R.id.btnTowerName).isEnabled = details.isEditStatus == 1
                    headerHolder.getView<View>(R.id.tvTowerEdit).visibility = if (details.isEditStatus == 1) View.VISIBLE else View.GONE

                    this.details = details
                    headerHolder.convertView.visibility = View.VISIBLE
                    headerHolder.setText(R.id.tvGuestName, details.customerName)
                    headerHolder.setText(R.id.tvGuestPhone, details.mobile)
                    // For example, "3" shows as "3室" and "0" shows as "其他".
                    val houseType = if (details.houseType == "0") "其他" else details.houseType + "室"
                    headerHolder.setText(R.id.tvPrice, details.totalPriceText + "　　" + details.areaText + "　　" + houseType)
                    headerHolder.setText(R.id.tvVisitTime, details.arrangementTime)
                    headerHolder.setText(R.id.tvBuildingName, details.houseTitle)

                    // Mark every progress step the current status has reached
                    val status = details.status
                    // Each step is selected once status reaches its threshold. Status 40 selects
                    // type1 to type3, 20 selects only type1, 60 selects all five, and anything
                    // outside 10..60 selects none.
                    headerHolder.getView<View>(R.id.type1).isSelected = status in 10..60
                    headerHolder.getView<View>(R.id.type2).isSelected = status in 30..60
                    headerHolder.getView<View>(R.id.type3).isSelected = status in 40..60
                    headerHolder.getView<View>(R.id.type4).isSelected = status in 50..60
                    headerHolder.getView<View>(R.id.type5).isSelected = status == 60
                }

                (headerHolder.getView(R.id.tvFollowNum) as TextView).setColorText("跟进记录", "(" + (if (bean.data!!.followLog == null) 0 else bean.data!!.followLog!!.size) + ")", R.color.c_737373)
                // Replaces the list with this response's follow log, passing null through as is.
                adapter.resetNotify(bean.data!!.followLog)
            } else {
                // The header keeps whatever the last successful load put in it.
                pullView.loadError(isRefresh)
                showFailureToast(this,result,bean)
            }
        }
    }

}
