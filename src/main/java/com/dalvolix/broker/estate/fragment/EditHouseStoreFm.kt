/*
 * Collects a property listing's fields from a form, checks them in a fixed order and hands them as
 * one map to the submit screen. Every selection and text field writes into the shared `params`
 * map: the building-type and payment dialogs, the tower screen's EventBus reply, and `next()`.
 * `setTypes` must run before `initViews`, because both `initViews` and `next()` read `type` and
 * `useType`. EventBus registration happens at the end of `initViews` and is undone in
 * `onDestroyView`.
 */
package com.dalvolix.broker.estate.fragment

import android.app.Activity
import android.content.Context.INPUT_METHOD_SERVICE
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.SingleSelectAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.dialog.SelectSingleDialog
import com.dalvolix.broker.estate.event.TowerEvent
import com.dalvolix.broker.estate.extends_.clearSpan
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.moneyStyle
import com.dalvolix.broker.estate.extends_.perpetualEnd
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.ui.HouseRegisterSubmitUI
import com.dalvolix.broker.estate.ui.HouseRegisterUI
import com.dalvolix.broker.estate.ui.TowerUI
import com.dalvolix.broker.utils.CommonUtil
import kotlinx.android.synthetic.main.fm_house_register_default.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class EditHouseStoreFm : BaseFm() {
    /**
     * Both lateinit fields are only set by `setTypes`, so reading them in `initViews` or `next()`
     * without that call throws.
     */
    private lateinit var type: String
    private lateinit var useType: String
    override val layout = R.layout.fm_house_register_default
    /**
     * Holds every value gathered so far and is sent whole to the submit screen, so keys written by
     * an earlier, failed `next()` call stay in it.
     */
    val params = HashMap<String, String>()
    /**
     * Returns this so creation and setup can be chained; it also seeds `saleType` and `useType`
     * into `params`.
     */
    fun setTypes(type: String, useType: String): EditHouseStoreFm {
        this.type = type
        this.useType = useType
        params["saleType"] = type
        params["useType"] = useType
        return this
    }

    override fun initViews() {
        // Only type "1" hides the rent section and relabels the price row; any other value keeps
        // the default layout.
        if (type == "1") {
            rentLayout.visibility = View.GONE
            starPrice.text = "售价"
            tvUnitPrice1.text = "万元"
            tvUnitPrice2.text = "万元"
            tvUnitPrice3.text = "万元"
        }
        layoutLocation.visibility = View.VISIBLE
        layoutTihu.visibility = View.GONE
        layoutHouseFrame.visibility = View.GONE
        layoutAddressNumber.visibility = View.GONE
        CommonUtil.appendStar(arrayOf(starEstate, starBuildType, starAddress, starSize, starPrice, starFloorPrice, starLocation))
        // These fields show a fixed unit suffix, and `next()` reads them through `clearSpan()`
        // rather than `text.toString()`.
        etLocationDong.perpetualEnd("栋", R.color.c_252525)
        etLocationUnit.perpetualEnd("单元", R.color.c_252525)
        etLocationFloor.perpetualEnd("楼", R.color.c_252525)
        etLocationNumber.perpetualEnd("号", R.color.c_252525)
        etFloor.perpetualEnd("楼", R.color.c_252525)
        etFloorMax.perpetualEnd("楼", R.color.c_252525)
        etPrice.moneyStyle()
        etFloorPrice.moneyStyle()
        btnNext.setMultipleClick {
            next()
        }
        btnTower.setMultipleClick {
            // The request carries this fragment's hashCode, so `TowerSelectEvent` can ignore
            // replies meant for other instances.
            val intent = Intent(context, TowerUI::class.java)
            intent.putExtra(AppConfig.Event, TowerEvent(hashCode()))
            startActivity(intent)
        }
        btnBuildType.setMultipleClick {
            // The dialog is built once, inside the `loadOptions` callback, and is only reshown on
            // later taps, so the options load on the first tap alone.
            if (buildingTypeDialog == null) {
                MyApplication.loadOptions(context, {
                    buildingTypeDialog = SelectSingleDialog(context as Activity)
                    buildingTypeDialog!!.setAdapter(
                        "请选择建筑类型",
                        SingleSelectAdapter(
                            context,
                            it[HouseRegisterUI.getBuildingTypeKey(
                                type,
                                useType
                            )]?.filters
                        ) {
                            tvBuildType.text = it.name
                            // A null option value is stored as "", which still counts as selected
                            // for the null check in `next()`.
                            params["buildingType"] = it.value ?: ""
                            buildingTypeDialog!!.dismiss()
                        })
                    buildingTypeDialog!!.show()
                })
            } else buildingTypeDialog!!.show()
        }
        btnPayMode.setMultipleClick {
            if (payModeDialog == null) {
                MyApplication.loadOptions(context, {
                    payModeDialog = SelectSingleDialog(context as Activity)
                    payModeDialog!!.setAdapter(
                        "请选择支付方式",
                        SingleSelectAdapter(context, it["RentHousePaymentMethod"]?.filters) {
                            tvPayMode.text = it.name
                            params["paymentMethod"] = it.value ?: ""
                            payModeDialog!!.dismiss()
                        })
                    payModeDialog!!.show()
                })
            } else payModeDialog!!.show()
        }
        // Paired with the unregister in `onDestroyView`; doing this at the end of `initViews`
        // means events only arrive once the views exist.
        EventBus.getDefault().register(this)
    }

    /**
     * Both stay null until the first tap on their button.
     */
    private var buildingTypeDialog: SelectSingleDialog? = null
    private var payModeDialog: SelectSingleDialog? = null


    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    // Only handles tower selections that were requested by this fragment
    @Subscribe
    fun TowerSelectEvent(event: TowerEvent) {
        // Matches the tag set when the tower screen was opened, so one shared EventBus can serve
        // several open forms.
        if (hashCode() == event.tagCode) {
            event.tower?.let {
                tvTower.text = it.name
                params["buildingId"] = it.id ?: ""
                params["buildingStage"] = event.buildingStage ?: ""
                // Index 0 focuses nothing. Indices 1–3 focus building, unit and floor. Every other
                // value, 4 or otherwise, falls to the room-number field. Each focused case also
                // toggles the soft keyboard.
                when (event.index) {
                    0 -> {}
                    1 -> {
                        etLocationDong.requestFocus()
                        val imm = etLocationDong.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                    2 -> {
                        etLocationUnit.requestFocus()
                        val imm = etLocationUnit.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                    3 -> {
                        etLocationFloor.requestFocus()
                        val imm =
                            etLocationFloor.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                    else -> {
                        etLocationNumber.requestFocus()
                        val imm =
                            etLocationNumber.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                }
                // All four location fields are overwritten after focusing, whatever index was
                // chosen.
                etLocationDong.setText(event.buildingNum)
                etLocationUnit.setText(event.unitNum)
                etLocationFloor.setText(event.floorNum)
                etLocationNumber.setText(event.roomNum)
            }
        }
    }

    /**
     * Checks run top to bottom and stop at the first failure with a toast. For example, with type
     * "2" and every field filled but no payment method, `depositPrice` is already stored when the
     * toast appears.
     */
    private fun next() {
        // Only a missing key fails here, so an empty string saved from a selection passes.
        if (params["buildingId"] == null) {
            showToast(context, "请选择楼盘")
            return
        }
        if (params["buildingType"] == null) {
            showToast(context, "请选择建筑类型")
            return
        }
        if (etAddress.isEmpty()) {
            showToast(context, "请输入地址")
            return
        }
        params["addressInfo"] = etAddress.text.toString()
        // All four location parts are required together; if any one is empty, none of them is
        // written in this call.
        if (!etLocationDong.isEmpty() && !etLocationUnit.isEmpty() && !etLocationFloor.isEmpty() && !etLocationNumber.isEmpty()) {
            params["buildingNum"] = etLocationDong.clearSpan()
            params["unitNum"] = etLocationUnit.clearSpan()
            params["floorNum"] = etLocationFloor.clearSpan()
            params["roomNum"] = etLocationNumber.clearSpan()
        } else {
            showToast(context, "请完善位置信息")
            return
        }
        if (!etFloor.isEmpty() && !etFloorMax.isEmpty()) {
            params["curFloorNum"] = etFloor.clearSpan()
            params["curFloorCount"] = etFloorMax.clearSpan()
        } else {
            showToast(context, "请完善楼层信息")
            return
        }
        if (etSize.isEmpty()) {
            showToast(context, "请输入面积大小")
            return
        }
        params["houseArea"] = etSize.text.toString()
        if (etPrice.isEmpty()) {
            showToast(context, "请输入价格")
            return
        }
        // Type "1" stores `totalPrice`; any other type stores `rentPrice` together with a fixed
        // `rentPriceType` of "1".
        if (type == "1") params["totalPrice"] =
            etPrice.text.toString()
        else {
            params["rentPrice"] = etPrice.text.toString()
            params["rentPriceType"] = "1"
        }
        if (etFloorPrice.isEmpty()) {
            showToast(context, "请输入底价")
            return
        }
        params["lowerPrice"] = etFloorPrice.text.toString()
        // Only type "2" also requires a deposit and a chosen payment method.
        if (type == "2") {
            if (etCashPledge.isEmpty()) {
                showToast(context, "请输入押金")
                return
            }
            params["depositPrice"] = etCashPledge.text.toString()
            if (params["paymentMethod"] == null) {
                showToast(context, "请选择支付方式")
                return
            }
        }
        val intent = Intent(context, HouseRegisterSubmitUI::class.java)
        // The HashMap is passed as a Serializable extra, holding every key collected above plus
        // the two seeded by `setTypes`.
        intent.putExtra(AppConfig.Params, params)
        startActivity(intent)
    }
}
