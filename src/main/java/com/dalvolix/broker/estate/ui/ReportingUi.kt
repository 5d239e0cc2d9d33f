/*
 * Lets the user pick a report reason and write a report about one property, then submits it. The
 * reason list is fetched only on the first tap of the picker. A successful fetch builds the list
 * adapter once, fills the SelectSingleDialog and sets isLoad, so later taps only reopen the
 * dialog. Picking a reason copies it into both the reason label and the content field. Submitting
 * posts the property id and the content, then closes the screen on success.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonObject
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ReportingSingleSelectAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.bean.HouseReportTypeBean
import com.dalvolix.broker.estate.dialog.SelectSingleDialog
import com.dalvolix.broker.estate.extends_.lengthLinkage
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.JsonUtil

class ReportingUi : ActionBarUI() {

    //region 变量
    private var houseId: String? = null
    /**
     * Built on the first successful fetch; its click callback owns filling the label and closing
     * the dialog.
     */
    private var reportingAdapter: ReportingSingleSelectAdapter? = null
    private var reportingDialog: SelectSingleDialog? = null
    /**
     * Set only after a successful fetch, so a failed fetch leaves it false and the next tap tries
     * again.
     */
    private var isLoad = false
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_estate_reporting)

        showBack(true, 0)
        showTitle(true, "举报")

        // Ties the content field to the counter label through the "%s/200" format.
        findViewById<EditText>(R.id.etContent).lengthLinkage(findViewById<TextView>(R.id.tvEditCount), "%s/200")

        // Read from the launching intent; it is sent as-is as "id" in addReport.
        houseId = intent.getStringExtra(AppConfig.Id)

        //region 下一步
        findViewById<TextView>(R.id.btnNext).setMultipleClick() {
            addReport()
        }
        //endregion

        //region 选择举报原因
        findViewById<LinearLayout>(R.id.btnTower).setMultipleClick() {
            if (!isLoad) {
                getHouseReportType()
            } else {
                // The dialog is created at the end of onCreate, before any tap can reach this
                // line.
                reportingDialog!!.show()
            }
        }
        reportingDialog = SelectSingleDialog(this)

        //endregion
    }


    //region 获取房源举报类型
    private fun getHouseReportType() {
        val bodyParams = JsonObject()
        bodyParams.addProperty("itemCode", "HouseReportType")
        dialogJsonHttp(true, ApiUrl.GetTagListByClass(), bodyParams, { isSuccess, response ->
            val bean = JsonUtil.getBean(response, HouseReportTypeBean::class.java)
            // An empty reason list counts as failure, so isLoad stays false and nothing is shown.
            if (!isSuccess || bean == null || !bean.httpCheck() || bean.data.isNullOrEmpty()) {
                this.showFailureToast(response, bean)
                return@dialogJsonHttp
            }

            if (reportingAdapter == null) {
                // Choosing a reason overwrites anything already typed in the content field.
                reportingAdapter = ReportingSingleSelectAdapter(this, bean.data!!) {
                    findViewById<TextView>(R.id.tvTower).text = it
                    findViewById<EditText>(R.id.etContent).setText(it)
                    reportingDialog!!.dismiss()
                }
                // Starts with the first reason marked, even before the user picks one.
                reportingAdapter!!.selectData = reportingAdapter!!.getItem(0)
            }

            reportingDialog!!.setAdapter("常见问题", reportingAdapter!!)

            reportingDialog!!.show()
            isLoad = true
        })
    }
    //endregion


    //region 提交举报
    private fun addReport() {
        val bodyParams = JsonObject()

        // No check runs before sending; empty content is left for the server to judge.
        bodyParams.addProperty("id", houseId)
        bodyParams.addProperty("contents", findViewById<EditText>(R.id.etContent).text.toString())

        dialogJsonHttp(true, ApiUrl.AddReport(), bodyParams, { isSuccess, response ->
            val bean = JsonUtil.getBean(response, BaseBean::class.java)
            if (!isSuccess || bean == null || !bean.httpCheck()) {
                this.showFailureToast(response, bean)
                return@dialogJsonHttp
            }


            // Shows the text from bean.getMessage, called with "举报成功", then closes the screen.
            showToast(bean.getMessage("举报成功"))
            finish()
        })
    }
    //endregion
}
