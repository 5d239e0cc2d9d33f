/*
 * A form screen that collects office-listing details, checks them field by field, and hands the
 * collected values to HouseRegisterSubmitUI. setTypes must run before the view is built, because
 * initViews and next both read the lateinit type fields. Input comes from three places into the
 * shared params map: two lazily built option dialogs, a TowerEvent posted back over EventBus after
 * TowerUI is opened, and the text fields. The text fields are read only in next(). The EventBus
 * registration made in initViews is released in onDestroyView.
 */
package com.dalvolix.broker.estate.fragment

import android.app.Activity
import android.content.Context.INPUT_METHOD_SERVICE
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.adapter.SingleSelectAdapter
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

class EditHouseOfficeFm : BaseFm() {
    override val layout: Int = R.layout.fm_house_register_default

    /**
     * This map is the single store for everything that is submitted. Its keys double as "chosen
     * yet" flags: next() treats a missing buildingId, buildingType or paymentMethod as not
     * selected. An empty string counts as selected.
     */
    val params = HashMap<String, String>()
    private var buildingTypeDialog: SelectSingleDialog? = null
    private var payModeDialog: SelectSingleDialog? = null
    /**
     * Both fields are lateinit, so any access before setTypes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var type: String
    private lateinit var useType: String

    /**
     * Stores the two codes and seeds params with saleType and useType. It returns the same
     * instance so it can be chained onto construction before the fragment is shown.
     */
    fun setTypes(type: String, useType: String): EditHouseOfficeFm {
        this.type = type
        this.useType = useType
        params["saleType"] = type
        params["useType"] = useType
        return this
    }

    override fun initViews() {
        // A type of "1" hides the rent section and relabels the price fields as a sale price in
        // 万元. Every other value keeps the layout's default labels.
        if ("1" == type) {
            rentLayout.visibility = View.GONE
            starPrice.text = "售价"
            tvUnitPrice1.text = "万元"
            tvUnitPrice2.text = "万元"
            tvUnitPrice3.text = "万元"
        }
        //办公隐藏地址、门牌号、梯户、户型
        layoutAddress.visibility = View.GONE
        layoutAddressNumber.visibility = View.GONE
        layoutTihu.visibility = View.GONE
        layoutHouseFrame.visibility = View.GONE

        // Adds a required marker to each listed label. These are the fields that next() enforces.
        CommonUtil.appendStar(arrayOf(starEstate, starBuildType, starLocation, starFloor, starSize, starPrice, starFloorPrice))
        // Each location and floor field carries a fixed trailing unit label. Because of that,
        // next() reads these fields through clearSpan instead of plain text.
        etLocationDong.perpetualEnd("栋", R.color.c_252525)
        etLocationUnit.perpetualEnd("单元", R.color.c_252525)
        etLocationFloor.perpetualEnd("楼", R.color.c_252525)
        etLocationNumber.perpetualEnd("号", R.color.c_252525)
        etFloor.perpetualEnd("楼", R.color.c_252525)
        etFloorMax.perpetualEnd("楼", R.color.c_252525)

        // Only the price and floor-price fields get money formatting. Size and deposit are read as
        // raw text.
        etPrice.moneyStyle()
        etFloorPrice.moneyStyle()

        btnNext.setMultipleClick { next() }
        btnTower.setMultipleClick {
            startActivity(Intent(context, TowerUI::class.java).apply {
                // The event is tagged with this fragment's hashCode. TowerSelectEvent ignores any
                // reply whose tagCode differs, so only the fragment that opened TowerUI accepts
                // the result.
                this.putExtra(AppConfig.Event, TowerEvent(this@EditHouseOfficeFm.hashCode()))
            })
        }
        btnBuildType.setMultipleClick {
            if (buildingTypeDialog == null) {
                // The dialog is built only after the options load, and it is built once. Later
                // clicks reuse it, so options are not reloaded and the list is not refreshed.
                MyApplication.loadOptions(context, { options ->
                    buildingTypeDialog = SelectSingleDialog(context as Activity)
                    // The option list is looked up by a key derived from type and useType. If the
                    // options lack that key, the adapter receives null filters.
                    val buildingTypeKey = HouseRegisterUI.getBuildingTypeKey(type, useType)
                    buildingTypeDialog!!.setAdapter("请选择建筑类型",
                        SingleSelectAdapter(context, options[buildingTypeKey]?.filters) {
                            tvBuildType.text = it.name
                            // A null value is stored as "". This still counts as chosen in next(),
                            // because only an absent key fails that check.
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
                MyApplication.loadOptions(context, { options ->
                    payModeDialog = SelectSingleDialog(context as Activity)
                    payModeDialog!!.setAdapter("请选择支付方式",
                        SingleSelectAdapter(context, options["RentHousePaymentMethod"]?.filters) {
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
        // Registering here pairs with the unregister call in onDestroyView. Registering twice
        // without unregistering would make EventBus throw, so the two calls must stay balanced.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * EventBus delivers every posted TowerEvent to each registered instance. Each instance
     * therefore filters events itself on the first line.
     */
    @Subscribe
    fun TowerSelectEvent(event: TowerEvent) {
        // Events are accepted only when the tag matches this instance and a tower is present. Any
        // other event leaves the form unchanged.
        if (this.hashCode() == event.tagCode && event.tower != null) {
            tvTower.text = event.tower!!.name
            params["buildingId"] = event.tower!!.id ?: ""
            params["buildingStage"] = event.buildingStage ?: ""
            // The index decides which location field receives focus and the soft keyboard. It uses
            // 0 for none, 1 for 栋, 2 for 单元 and 3 for 楼. Any other value, such as 4 or -1, goes to
            // 号.
            when (event.index) {
                0 -> {
                }
                1 -> {
                    // 第一级(栋)
                    etLocationDong.requestFocus()
                    (etLocationDong.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                        0,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
                2 -> {
                    // 第二级(单元)
                    etLocationUnit.requestFocus()
                    (etLocationUnit.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                        0,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
                3 -> {
                    // 第三级(楼层号)
                    etLocationFloor.requestFocus()
                    (etLocationFloor.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                        0,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
                else -> {
                    // 第四级(房号)
                    etLocationNumber.requestFocus()
                    (etLocationNumber.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                        0,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
            }
            // All four location fields are overwritten after focusing, whatever the index. A null
            // number in the event is passed straight to setText.
            etLocationDong.setText(event.buildingNum)
            etLocationUnit.setText(event.unitNum)
            etLocationFloor.setText(event.floorNum)
            etLocationNumber.setText(event.roomNum)
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure with a toast. Values are
     * written into params as each check passes. For example, with type "2" and every field filled
     * but no payment method chosen, params already holds houseArea, the price keys and
     * depositPrice when the toast appears. Those entries stay until a later attempt overwrites
     * them.
     */
    private fun next() {
        when {
            params["buildingId"] == null -> showToast(context, "请选择楼盘")
            params["buildingType"] == null -> showToast(context, "请选择建筑类型")

            isEmpty(etLocationDong) || isEmpty(etLocationUnit) || isEmpty(etLocationFloor) || isEmpty(
                etLocationNumber
            ) -> showToast(context, "请完善位置信息")
            else -> {
                // clearSpan is used here so the trailing unit labels are stripped before the
                // values are stored.
                params["buildingNum"] = etLocationDong.clearSpan()
                params["unitNum"] = etLocationUnit.clearSpan()
                params["floorNum"] = etLocationFloor.clearSpan()
                params["roomNum"] = etLocationNumber.clearSpan()

                when {
                    isEmpty(etFloor) || isEmpty(etFloorMax) -> showToast(context, "请完善楼层信息")
                    else -> {
                        params["curFloorNum"] = etFloor.clearSpan()
                        params["curFloorCount"] = etFloorMax.clearSpan()

                        if (isEmpty(etSize)) showToast(context, "请输入面积大小")
                        else {
                            params["houseArea"] = etSize.text.toString()
                            if (isEmpty(etPrice)) showToast(context, "请输入价格")
                            else {
                                // A sale stores totalPrice. Every other type stores rentPrice with
                                // rentPriceType "1".
                                if ("1" == type) {
                                    params["totalPrice"] = etPrice.text.toString()
                                } else {
                                    params["rentPrice"] = etPrice.text.toString()
                                    params["rentPriceType"] = "1"
                                }
                                if (isEmpty(etFloorPrice)) showToast(context, "请输入底价")
                                else {
                                    params["lowerPrice"] = etFloorPrice.text.toString()
                                    // Only type "2" also requires a deposit and a payment method.
                                    // Types other than "1" and "2" skip both checks and go
                                    // straight to submission after the floor price.
                                    if ("2" == type) {
                                        if (isEmpty(etCashPledge)) showToast(context, "请输入押金")
                                        else {
                                            params["depositPrice"] = etCashPledge.text.toString()
                                            if (params["paymentMethod"] == null)
                                                showToast(context, "请选择支付方式")
                                            else {
                                                startActivity(
                                                    Intent(
                                                        context,
                                                        HouseRegisterSubmitUI::class.java
                                                    ).apply {
                                                        // The whole params map is sent as one extra,
                                                        // including saleType and useType from setTypes.
                                                        putExtra(AppConfig.Params, params)
                                                    })
                                            }
                                        }
                                    } else {
                                        // This submission path has no deposit or payment-method
                                        // check, so those keys are absent unless a dialog choice
                                        // added paymentMethod earlier.
                                        startActivity(
                                            Intent(
                                                context,
                                                HouseRegisterSubmitUI::class.java
                                            ).apply {
                                                putExtra(AppConfig.Params, params)
                                            })
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
