/*
 * Collects a property-registration form into a string map and, once the required fields pass,
 * hands that map to HouseRegisterSubmitUI. setTypes must be called before the views are built,
 * because initViews and next both read the lateinit type. Building selection is a round trip. A
 * tap opens TowerUI carrying a TowerEvent tagged with this fragment's hash code, and the matching
 * event returns over EventBus to TowerSelectEvent. Use type, building and payment method live only
 * in params, so next checks their keys rather than any view.
 */
package com.dalvolix.broker.estate.fragment

import android.app.Activity
import android.content.Context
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
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.ui.HouseRegisterSubmitUI
import com.dalvolix.broker.estate.ui.HouseRegisterUI
import com.dalvolix.broker.estate.ui.TowerUI
import com.dalvolix.broker.utils.CommonUtil
import kotlinx.android.synthetic.main.fm_house_register_other.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class EditHouseOtherFm : BaseFm() {

    override val layout = R.layout.fm_house_register_other
    /**
     * Read without a guard by initViews and next, so using either before setTypes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var type: String
    /**
     * Shared by the click handlers, the event subscriber and next. Keys are only added or
     * overwritten, never removed.
     */
    val params = HashMap<String, String>()
    /**
     * Built lazily on the first pay-mode tap once options arrive, then reused for later taps.
     */
    var payModeDialog: SelectSingleDialog? = null

    /**
     * Also seeds saleType in params, and returns this so the call can be chained onto
     * construction.
     */
    fun setTypes(type: String): EditHouseOtherFm {
        this.type = type
        params["saleType"] = type
        return this
    }

    override fun initViews() {

        // For "1" the rent block is hidden and the price labels change. Any other value keeps the
        // inflated layout.
        if ("1" == type) {
            rentLayout.visibility = View.GONE
            starPrice.text = "售价"
            tvUnitPrice1.text = "万元"
            tvUnitPrice2.text = "万元"
            tvUnitPrice3.text = "万元"
        }

        CommonUtil.appendStar(arrayOf(starEstate, starUse, starAddress, starSize, starPrice, starFloorPrice))

        // Keeps the three use buttons mutually exclusive. Tapping the selected one does nothing;
        // otherwise all are cleared, the tapped one is selected and its constant is stored under
        // useType.
        fun useClick(view: View, type: String) {
            if (view.isSelected) {
                return
            }
            btnWorkshop.isSelected = false
            btnWarehouse.isSelected = false
            btnCarBarn.isSelected = false
            view.isSelected = true
            params["useType"] = type
        }
        btnWorkshop.setMultipleClick { useClick(it, HouseRegisterUI.plant) }
        btnWarehouse.setMultipleClick { useClick(it, HouseRegisterUI.warehouse) }
        btnCarBarn.setMultipleClick { useClick(it, HouseRegisterUI.carport) }
        // Preselects btnWorkshop so useType is set before the user touches anything.
        btnWorkshop.callOnClick()

        btnNext.setMultipleClick { next() }

        btnTower.setMultipleClick {
            val intent = Intent(context, TowerUI::class.java)
            // The hash code lets TowerSelectEvent ignore events meant for other instances of this
            // fragment.
            intent.putExtra(AppConfig.Event, TowerEvent(hashCode()))
            startActivity(intent)
        }

        btnPayMode.setMultipleClick {
            if (payModeDialog == null) {
                // The dialog is created, filled and shown only inside the loadOptions callback.
                MyApplication.loadOptions(context, { options ->
                    payModeDialog = SelectSingleDialog(context as Activity)
                    val adapter = SingleSelectAdapter(
                        context,
                        options["RentHousePaymentMethod"]?.filters
                    ) { item ->
                        tvPayMode.text = item.name
                        // A null value is stored as an empty string, so the key still exists and
                        // passes the null check in next.
                        params["paymentMethod"] = item.value ?: ""
                        payModeDialog!!.dismiss()
                    }
                    payModeDialog!!.setAdapter("请选择支付方式", adapter)
                    payModeDialog!!.show()
                })
            } else {
                payModeDialog!!.show()
            }
        }

        // Registered at the end of setup and unregistered in onDestroyView, so events are
        // delivered only while the views exist.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe
    fun TowerSelectEvent(event: TowerEvent) {
        // Drops events tagged for another instance or carrying no tower.
        if (hashCode() != event.tagCode || event.tower == null) {
            return
        }
        tvTower.text = event.tower!!.name
        params["buildingId"] = event.tower!!.id ?: ""
        params["buildingStage"] = event.buildingStage ?: ""
        // index picks which field gets focus and the keyboard: 1 etLocationDong, 2 etLocationUnit,
        // 3 etLocationFloor, any other nonzero value etLocationNumber. An index of 0 focuses none.
        if (event.index != 0) {
            when (event.index) {
                1 -> {
                    etLocationDong.requestFocus()
                    etLocationDong.context.getSystemService(Context.INPUT_METHOD_SERVICE).let {
                        (it as InputMethodManager).toggleSoftInput(
                            0,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                    }
                }
                2 -> {
                    etLocationUnit.requestFocus()
                    etLocationUnit.context.getSystemService(Context.INPUT_METHOD_SERVICE).let {
                        (it as InputMethodManager).toggleSoftInput(
                            0,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                    }
                }
                3 -> {
                    etLocationFloor.requestFocus()
                    etLocationFloor.context.getSystemService(Context.INPUT_METHOD_SERVICE).let {
                        (it as InputMethodManager).toggleSoftInput(
                            0,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                    }
                }
                else -> {
                    etLocationNumber.requestFocus()
                    etLocationNumber.context.getSystemService(Context.INPUT_METHOD_SERVICE).let {
                        (it as InputMethodManager).toggleSoftInput(
                            0,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                    }
                }
            }
        }

        // Runs for every accepted event, whatever the index.
        etLocationDong.setText(event.buildingNum)
        etLocationUnit.setText(event.unitNum)
        etLocationFloor.setText(event.floorNum)
        etLocationNumber.setText(event.roomNum)
    }

    private fun next() {
        // Checks run in form order and stop at the first failure with a toast. Values already
        // checked stay in params, and a later attempt overwrites them.
        if (params["buildingId"] == null) {
            showToast(context, "请选择楼盘")
            return
        }
        if (params["useType"] == null) {
            showToast(context, "请选择用途")
            return
        }
        if (etAddress.isEmpty()) {
            showToast(context, "请输入地址")
            return
        }
        params["addressInfo"] = etAddress.text.toString()
        if (etAddressNo.isEmpty()) {
            showToast(context, "请输入地址号位")
            return
        }
        params["addressNo"] = etAddressNo.text.toString()
        if (etSize.isEmpty()) {
            showToast(context, "请输入面积大小")
            return
        }
        params["houseArea"] = etSize.text.toString()
        if (etPrice.isEmpty()) {
            showToast(context, "请输入售价")
            return
        }
        if (etFloorPrice.isEmpty()) {
            showToast(context, "请输入底价")
            return
        }
        // For "1" the price is stored as totalPrice. Otherwise it becomes rentPrice with
        // rentPriceType "1".
        if ("1" == type) {
            params["totalPrice"] = etPrice.text.toString()
        } else {
            params["rentPrice"] = etPrice.text.toString()
            params["rentPriceType"] = "1"
        }
        // The floor price is sent as typed.
        params["lowerPrice"] = etFloorPrice.text.toString()

        // The deposit and payment method are required only when type is "2".
        if ("2" == type) {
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

        // The submit screen opens only from the loadOptions callback.
        MyApplication.loadOptions(context, {
            val intent = Intent(context, HouseRegisterSubmitUI::class.java)
            // HashMap is Serializable, so the whole map travels as one extra.
            intent.putExtra(AppConfig.Params, params)
            startActivity(intent)
        }, "数据获取失败")
    }
}
