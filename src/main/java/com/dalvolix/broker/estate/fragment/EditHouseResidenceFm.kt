/*
 * Collects the details of a residential listing into the string map params and opens
 * HouseRegisterSubmitUI with that map once every required field passes validation. setTypes must
 * run before initViews, because it sets the lateinit type and useType and seeds saleType and
 * useType. Type "1" hides the rent section and relabels the price fields, while type "2" also
 * requires a deposit and a payment method. The building and its position come back from TowerUI as
 * a TowerEvent over EventBus, while building type and payment method come from single-choice
 * dialogs fed by MyApplication.loadOptions. An RxBus subscription to ESubmitNewHouseSuccess
 * finishes the host activity.
 */
package com.dalvolix.broker.estate.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.melvovel.utils.RxBus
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
import com.dalvolix.broker.model.event.ESubmitNewHouseSuccess
import com.dalvolix.broker.utils.CommonUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fm_house_register_default.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class EditHouseResidenceFm : BaseFm() {

    override val layout: Int = R.layout.fm_house_register_default


    /**
     * Each dialog is built on its first tap, after the options load, and is then reused on later
     * taps without rebuilding its adapter.
     */
    private var buildingTypeDialog: SelectSingleDialog? = null
    private var payModeDialog: SelectSingleDialog? = null

    /**
     * Set only by setTypes, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var type: String
    private lateinit var useType: String
    /**
     * A missing key means "not chosen yet". next() tests buildingId, buildingType and
     * paymentMethod against null, and only the selection callbacks write those keys.
     */
    val params = HashMap<String, String>()
    /**
     * Returns this so it can be chained right after construction, e.g.
     * EditHouseResidenceFm().setTypes("1", useType).
     */
    fun setTypes(type: String, useType: String): EditHouseResidenceFm {
        this.type = type
        this.useType = useType

        params["saleType"] = type
        params["useType"] = useType

        return this
    }

    override fun initViews() {
        // Only type "1" hides rentLayout and changes the price label and the three unit labels;
        // any other type keeps the rent layout.
        if ("1" == type) {
            rentLayout.visibility = View.GONE
            starPrice.text = "售价"
            tvUnitPrice1.text = "万元"
            tvUnitPrice2.text = "万元"
            tvUnitPrice3.text = "万元"
        }
        layoutAddress.visibility = View.GONE
        layoutAddressNumber.visibility = View.GONE
        CommonUtil.appendStar(arrayOf(
            starEstate,
            starBuildType,
            starLocation,
            starFloor,
            starTiHU,
            starHouseFrame,
            starSize,
            starPrice,
            starFloorPrice,
            starCashPledge
        ))
        // Fields given a suffix here are read in next() through clearSpan, while etSize, etPrice,
        // etFloorPrice and etCashPledge are read with text.toString().
        etLocationDong.apply {
            perpetualEnd("栋", R.color.c_252525)
        }
        etLocationUnit.apply {
            perpetualEnd("单元", R.color.c_252525)
        }
        etLocationFloor.apply {
            perpetualEnd("楼", R.color.c_252525)
        }
        etLocationNumber.apply {
            perpetualEnd("号", R.color.c_252525)
        }
        etFloor.apply {
            perpetualEnd("楼", R.color.c_252525)
        }
        etFloorMax.apply {
            perpetualEnd("楼", R.color.c_252525)
        }
        etTi.apply {
            perpetualEnd("梯", R.color.c_252525)
        }
        etDoor.apply {
            perpetualEnd("户", R.color.c_252525)
        }
        etRoom.apply {
            perpetualEnd("室", R.color.c_252525)
        }
        etLobby.apply {
            perpetualEnd("厅", R.color.c_252525)
        }
        etWC.apply {
            perpetualEnd("卫", R.color.c_252525)
        }
        etPrice.apply {
            moneyStyle()
        }
        etFloorPrice.apply {
            moneyStyle()
        }

        btnNext.setMultipleClick {
            next()
        }
        // TowerUI receives a TowerEvent carrying this fragment's hashCode, and the chosen building
        // arrives later through towerSelectEvent rather than as an activity result.
        btnTower.setMultipleClick {
            startActivity(
                Intent(context, TowerUI::class.java).apply {
                    // tag the event with this fragment so towerSelectEvent can recognise the reply
                    putExtra(AppConfig.Event, TowerEvent(this@EditHouseResidenceFm.hashCode()))
                }
            )
        }
        btnBuildType.setMultipleClick {
            if (buildingTypeDialog == null) {
                // The key depends on both type and useType, so the dialog lists the building types
                // for this sale and use combination.
                val buildingTypeKey = HouseRegisterUI.getBuildingTypeKey(type, useType)
                // The dialog is created inside the load callback, so buildingTypeDialog stays null
                // until the options have arrived.
                MyApplication.loadOptions(context, { options ->
                    buildingTypeDialog = SelectSingleDialog(context as Activity)
                    buildingTypeDialog!!.setAdapter(
                        "请选择建筑类型",
                        SingleSelectAdapter(context, options[buildingTypeKey]?.filters) {
                            tvBuildType.text = it.name
                            // A null value is stored as "", which still counts as chosen in next()
                            // because that check only tests for null.
                            params["buildingType"] = it.value ?: ""
                            buildingTypeDialog!!.dismiss()
                        })
                    buildingTypeDialog!!.show()
                })
            } else {
                buildingTypeDialog!!.show()
            }
        }

        btnPayMode.setMultipleClick {
            if (payModeDialog == null) {
                // Payment choices always come from the "RentHousePaymentMethod" entry, whatever
                // the type.
                MyApplication.loadOptions(context, { options ->
                    payModeDialog = SelectSingleDialog(context as Activity)
                    payModeDialog!!.setAdapter(
                        "请选择支付方式",
                        SingleSelectAdapter(
                            context,
                            options["RentHousePaymentMethod"]?.filters
                        ) {
                            tvPayMode.text = it.name
                            params["paymentMethod"] = it.value ?: ""
                            payModeDialog!!.dismiss()
                        })
                    payModeDialog!!.show()
                })
            } else {
                payModeDialog!!.show()
            }
        }

        // Registration happens each time initViews runs and is undone in onDestroyView, tying the
        // EventBus subscription to the view's lifetime.
        EventBus.getDefault().register(this)
        // Disposes any earlier subscription before replacing it, so a rebuilt view does not leave
        // two finish listeners behind.
        if (::dispose.isInitialized) dispose.dispose()
        dispose = RxBus.get()
            .toFlowable(ESubmitNewHouseSuccess::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // If the fragment is detached, activity is null and nothing happens.
                activity?.finish()
            }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe
    fun towerSelectEvent(event: TowerEvent) {
        // Events tagged for another fragment, or carrying no tower, are ignored. The match works
        // only for the same instance that opened TowerUI.
        if (hashCode() == event.tagCode && event.tower != null) {
            tvTower.text = event.tower?.name
            params["buildingId"] = event.tower?.id ?: ""
            params["buildingStage"] = event.buildingStage ?: ""

            // index chooses which position field gets focus and the keyboard: 1 goes to the
            // building field, 2 to the unit, 3 to the floor, and any other non-zero value to the
            // room number. With 0, focus is left unchanged.
            if (event.index != 0) {
                when (event.index) {
                    1 -> {
                        etLocationDong.requestFocus()
                        // toggleSoftInput flips the soft keyboard's visibility, showing it when it
                        // is hidden.
                        etLocationDong.context.getSystemService(Context.INPUT_METHOD_SERVICE).apply {
                            (this as InputMethodManager).toggleSoftInput(
                                0,
                                InputMethodManager.HIDE_NOT_ALWAYS
                            )
                        }
                    }
                    2 -> {
                        etLocationUnit.requestFocus()
                        etLocationUnit.context.getSystemService(Context.INPUT_METHOD_SERVICE).apply {
                            (this as InputMethodManager).toggleSoftInput(
                                0,
                                InputMethodManager.HIDE_NOT_ALWAYS
                            )
                        }
                    }
                    3 -> {
                        etLocationFloor.requestFocus()
                        etLocationFloor.context.getSystemService(Context.INPUT_METHOD_SERVICE).apply {
                            (this as InputMethodManager).toggleSoftInput(
                                0,
                                InputMethodManager.HIDE_NOT_ALWAYS
                            )
                        }
                    }
                    else -> {
                        etLocationNumber.requestFocus()
                        etLocationNumber.context.getSystemService(Context.INPUT_METHOD_SERVICE).apply {
                            (this as InputMethodManager).toggleSoftInput(
                                0,
                                InputMethodManager.HIDE_NOT_ALWAYS
                            )
                        }
                    }
                }
            }

            // The four position fields are filled from the event after the focus step, replacing
            // whatever the user had typed.
            etLocationDong.setText(event.buildingNum)
            etLocationUnit.setText(event.unitNum)
            etLocationFloor.setText(event.floorNum)
            etLocationNumber.setText(event.roomNum)

        }

    }


    /**
     * Checks the form in order and stops at the first gap with a toast. Values from steps that
     * already passed stay written in params, and the next attempt overwrites them.
     */
    private fun next() {

        //基本信息
        if (params["buildingId"] == null) {
            context.showToast("请选择楼盘")
            return
        }
        if (params["buildingType"] == null) {
            context.showToast("请选择建筑类型")
            return
        }

        //房源信息
        if (etLocationDong.isEmpty() || etLocationUnit.isEmpty() || etLocationFloor.isEmpty() ||
            etLocationNumber.isEmpty()
        ) {
            context.showToast("请完善位置信息")
            return
        }
        // These are written only after all four position fields are non-empty, so a partly filled
        // group never reaches params.
        params["buildingNum"] = etLocationDong.clearSpan()
        params["unitNum"] = etLocationUnit.clearSpan()
        params["floorNum"] = etLocationFloor.clearSpan()
        params["roomNum"] = etLocationNumber.clearSpan()

        if (etFloor.isEmpty() || etFloorMax.isEmpty()) {
            context.showToast("请完善楼层信息")
            return
        }
        params["curFloorNum"] = etFloor.clearSpan()
        params["curFloorCount"] = etFloorMax.clearSpan()

        if (etTi.isEmpty() || etDoor.isEmpty()) {
            context.showToast("请完善梯户信息")
            return
        }
        params["oneFloorLiftCount"] = etTi.clearSpan()
        params["oneFloorRoomCount"] = etDoor.clearSpan()

        if (etRoom.isEmpty() || etLobby.isEmpty() || etWC.isEmpty()) {
            context.showToast("请完善户型信息")
            return
        }
        params["roomCount"] = etRoom.clearSpan()
        params["hallCount"] = etLobby.clearSpan()
        params["toiletCount"] = etWC.clearSpan()

        if (etSize.isEmpty()) {
            context.showToast("请输入面积大小")
            return
        }
        // Area and the prices are stored as raw text, not through clearSpan.
        params["houseArea"] = etSize.text.toString()
        if (etPrice.isEmpty()) {
            context.showToast("请输入价格")
            return
        }
        // Type "1" stores totalPrice. Any other type stores rentPrice with rentPriceType "1"; for
        // example, type "2" with 3000 entered gives rentPrice "3000".
        if ("1" == type) {
            params["totalPrice"] = etPrice.text.toString()
        } else {
            params["rentPrice"] = etPrice.text.toString()
            params["rentPriceType"] = "1"
        }
        if (etFloorPrice.isEmpty()) {
            context.showToast("请输入底价")
            return
        }
        params["lowerPrice"] = etFloorPrice.text.toString()
        // Deposit and payment method are required only for type "2". A type that is neither "1"
        // nor "2" stores rentPrice but skips both checks.
        if ("2" == type) {
            if (etCashPledge.isEmpty()) {
                context.showToast("请输入押金")
                return
            }
            params["depositPrice"] = etCashPledge.text.toString()

            if (params["paymentMethod"] == null) {
                context.showToast("请选择支付方式")
                return
            }
        }
        // The whole map goes to HouseRegisterSubmitUI under AppConfig.Params, including saleType
        // and useType from setTypes.
        startActivity(Intent(context, HouseRegisterSubmitUI::class.java).apply {
            putExtra(AppConfig.Params, params)
        })
    }

    /**
     * Assigned in initViews and disposed in onDestroy, so it outlives view rebuilds until the
     * fragment itself is destroyed.
     */
    private lateinit var dispose: Disposable


    override fun onDestroy() {
        super.onDestroy()
        dispose.dispose()
    }
}
