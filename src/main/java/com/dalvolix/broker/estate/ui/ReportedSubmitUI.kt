/*
 * Collects a guest report's viewing time, budget range, area range and house type, then posts them
 * as JSON to the guest-report endpoint. The parameter map comes in through the launching intent.
 * Labels are pre-filled from any values it already holds, and every picker writes its choice back
 * into that same map. The three option dialogs are built on first use, inside the loadOptions
 * callback, and then reused. Submit checks the required keys before sending, skip sends the map as
 * is, and on success GuestReportedEvent is posted and the screen closes.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.google.gson.JsonObject
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.SingleSelectAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.bean.FilterBean
import com.dalvolix.broker.estate.dialog.SelectSingleDialog
import com.dalvolix.broker.estate.event.GuestReportedEvent
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.CommonUtil
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.ui_reported_submit.*
import org.greenrobot.eventbus.EventBus

class ReportedSubmitUI : ActionBarUI() {
    //报备客户的参数
    private lateinit var params: HashMap<String, String?>
    /**
     * Each dialog is created once and kept, so its adapter and option list are fixed at first open
     * and later opens only show it again.
     */
    private var priceDialog: SelectSingleDialog? = null
    private var acreageDialog: SelectSingleDialog? = null
    private var houseTypeDialog: SelectSingleDialog? = null
    private var timePicker: TimePickerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_reported_submit)
        // The cast is unchecked. The map is then changed in place and later sent in full, so keys
        // the caller put in are sent along with the ones chosen here.
        params = intent.getSerializableExtra(AppConfig.Params) as HashMap<String, String?>

        showBack(true, 0)
        showTitle(true, "报备客户")
        btnSubmit.setMultipleClick { loadData(true) }
        btnSkip.setMultipleClick { loadData(false) }
        btnLookTime.setMultipleClick { showTimePicker() }
        btnTotalPrice.setMultipleClick { showTotalPriceDialog() }
        btnAcreage.setMultipleClick { showAcreageDialogDialog() }
        btnHouseType.setMultipleClick { showHouseTypeDialog() }

        params["arrangementTime"]?.also {
            tvLookTime.text = it
        }
        // Shows both bounds joined by a dash, e.g. minTotalPrice "100" and maxTotalPrice "200"
        // give "100-200万". Only the minimum decides whether the label is set.
        params["minTotalPrice"]?.also {
            tvTotalPrice.text = String.format("$it-${params["maxTotalPrice"]}万")
        }
        params["minArea"]?.also {
            tvAcreage.text = String.format("$it-${params["maxArea"]}㎡")
        }
        // "0" is the value of the "其他" option built in showHouseTypeDialog. Any other value gets
        // the 室 suffix, e.g. "3" shows "3室".
        params["houseType"]?.also { houseType ->
            tvHouseType.text = if (houseType == "0") "其他" else houseType + "室"
        }
    }

    private fun showTimePicker() {
        if (timePicker == null) {
            // The picked date is formatted with CommonUtil.time, and that displayed text is stored
            // as arrangementTime, so the label and the sent value always match.
            timePicker = TimePickerBuilder(this) { date, v ->
                tvLookTime.text = CommonUtil.time(date.time)
                params.put("arrangementTime", tvLookTime.text.toString())
            }
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .isDialog(true)
                .isCyclic(true)
                .setCancelColor(getResColor(R.color.c_252525))
                .setSubmitColor(getResColor(R.color.c_252525))
                .build().also { pvTime ->
                    pvTime.dialog?.apply {
                        // This local shadows the params field inside this block and only sets the
                        // picker container's layout.
                        val params = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM
                        )
                        // Zero side margins plus bottom gravity on both the container and the
                        // window make the picker a full-width sheet that slides up with
                        // AnimBottom.
                        params.leftMargin = 0
                        params.rightMargin = 0
                        pvTime.dialogContainerLayout.layoutParams = params
                        window?.also {
                            it.setWindowAnimations(R.style.AnimBottom)
                            it.setGravity(Gravity.BOTTOM)
                        }
                    }
                }
        }
        // The picker is built on the first call only, so later calls show the same instance.
        timePicker!!.show()
    }

    private fun showTotalPriceDialog() {
        // The dialog is created only inside the callback, once loadOptions has supplied the filter
        // map, and HouseSaleAmount gives the price options.
        MyApplication.loadOptions(this, { filterMap ->
            if (priceDialog == null) {
                priceDialog = SelectSingleDialog(this)
                priceDialog!!.setAdapter(
                    "请选择预算总价",
                    SingleSelectAdapter(this,
                        filterMap["HouseSaleAmount"]?.filters,
                        { filter: FilterBean.Filter ->
                            tvTotalPrice.text = filter.name
                            // The value is split at the first dash. For "100-200", i is 3, giving
                            // min "100" and max "200". A null value or one without a dash stores
                            // "0" for both bounds.
                            val i = filter.value?.indexOf("-") ?: -1
                            val minTotalPrice = if (i == -1)
                                "0"
                            else
                                filter.value!!.substring(0, i)
                            params.put("minTotalPrice", minTotalPrice)
                            val maxTotalPrice = if (i == -1)
                                "0"
                            else
                                filter.value!!.substring(i + 1)
                            params.put("maxTotalPrice", maxTotalPrice)
                            // Dismissed only after both bounds are stored, so the label and params
                            // are updated together.
                            priceDialog!!.dismiss()
                        })
                )
            }
            priceDialog!!.show()
        })
    }

    private fun showAcreageDialogDialog() {
        MyApplication.loadOptions(this, { filterMap ->
            if (acreageDialog == null) {
                acreageDialog = SelectSingleDialog(this)
                acreageDialog!!.setAdapter(
                    "请选择意向面积",
                    SingleSelectAdapter(this,
                        filterMap["HouseArea"]?.filters,
                        { filter: FilterBean.Filter ->
                            tvAcreage.text = filter.name
                            // Same split as the price dialog: "50-90" gives minArea "50" and
                            // maxArea "90", and a value without a dash gives "0" and "0".
                            val i = filter.value?.indexOf("-") ?: -1
                            val minArea = if (i == -1)
                                "0"
                            else
                                filter.value!!.substring(0, i)
                            params.put("minArea", minArea)
                            val maxArea = if (i == -1)
                                "0"
                            else
                                filter.value!!.substring(i + 1)
                            params.put("maxArea", maxArea)
                            acreageDialog!!.dismiss()
                        })
                )
            }
            acreageDialog!!.show()
        })
    }

    private fun showHouseTypeDialog() {
        MyApplication.loadOptions(this, { filterMap ->
            if (houseTypeDialog == null) {
                houseTypeDialog = SelectSingleDialog(this)
                // The house-type options are fixed here, and the loaded filter map is not used for
                // them.
                val list = mutableListOf<FilterBean.Filter>(
                    FilterBean.Filter("1室", "1"),
                    FilterBean.Filter("2室", "2"),
                    FilterBean.Filter("3室", "3"),
                    FilterBean.Filter("4室", "4"),
                    FilterBean.Filter("其他", "0")
                )

                houseTypeDialog!!.setAdapter(
                    "请选择意向户型",
                    SingleSelectAdapter(this,
                        list,
                        { filter: FilterBean.Filter ->
                            tvHouseType.setText(filter.name)
                            // The value is stored, not the label, e.g. "其他" stores "0", which is
                            // what onCreate maps back to its label.
                            params.put("houseType", filter.value)
                            houseTypeDialog!!.dismiss()
                        })
                )
            }
            houseTypeDialog!!.show()
        })
    }

    /**
     * Called with true from the submit button and with false from the skip button, which bypasses
     * every check below.
     */
    private fun loadData(checkParams: Boolean) {
        if (checkParams) {
            // Only the viewing time, both price bounds and house type are required, and the area
            // bounds may stay unset.
            if (params["arrangementTime"] == null) {
                showToast("请选择带看时间")
                return
            }
            if (params["minTotalPrice"] == null) {
                showToast("请选择预算总价")
                return
            }
            if (params["maxTotalPrice"] == null) {
                showToast("请选择预算总价")
                return
            }
            if (params["houseType"] == null) {
                showToast("请选择意向户型")
                return
            }
        }
        // Every map entry is copied. With Gson, a null value becomes a JSON null property rather
        // than being left out.
        val mJsonObject = JsonObject()
        for (it in params.entries) {
            mJsonObject.addProperty(it.key, it.value)
        }
        dialogJsonHttp(
            true, ApiUrl.ReportedGuest(),
            mJsonObject,
            { success, result ->
                val bean = JsonUtil.getBean(result, BaseBean::class.java)
                // All three must hold: the request succeeded, the result parsed into a BaseBean,
                // and httpCheck accepts it. Otherwise showFailureToast reports the result.
                if (success && bean != null && bean.httpCheck()) {
                    showToast(bean.getMessage())
                    // The event is posted before finish so that listeners can react to the new
                    // report while this screen closes.
                    EventBus.getDefault().post(GuestReportedEvent())
                    finish()
                } else {
                    showFailureToast(result, bean)
                }
            }
        )
    }
}
