/*
 * Edits an existing property listing: it receives a HouseDetailsBean.HouseDetails through the
 * intent, fills the form and a JSON request body from it, and lets the user change fields before
 * posting the body to the house-edit endpoint. onCreate fills the views through dataInit, reveals
 * the sections that fit the use type through typeLayoutInit, and wires the click handlers. The
 * params object is shared state: dataInit seeds it, the gender buttons and date picker update it,
 * and save adds the remaining form values once typeCheck and its own checks pass, then sends it. A
 * successful response posts ESubmitNewHouseSuccess and closes the screen.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.melvovel.utils.RxBus
import com.google.gson.JsonObject
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.OldHouseEditTagsAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.bean.HouseDetailsBean
import com.dalvolix.broker.estate.dialog.SelectSingleDialog
import com.dalvolix.broker.estate.extends_.clearSpan
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.lengthLinkage
import com.dalvolix.broker.estate.extends_.perpetualEnd
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.model.event.ESubmitNewHouseSuccess
import com.dalvolix.broker.utils.CommonUtil
import com.dalvolix.broker.utils.JsonUtil
import com.zhy.autolayout.AutoLinearLayout
import java.util.Calendar
import java.util.Date

/**
 * Screen for editing one listing, driven by the details passed in the intent extra AppConfig.Data.
 */
class HouseEditUI : ActionBarUI() {
    /**
     * Request body sent by save. It is built up over the screen's lifetime rather than at save
     * time, so values written by earlier steps stay in it. Gson's addProperty replaces a member
     * with the same key, so a later write of a key overwrites the earlier value.
     */
    val params = JsonObject()

    /**
     * Cached single-choice dialogs, one per picker field, so that later clicks can reuse them.
     * setDialog fills the three private ones by params key.
     */
    var yearsDialog: SelectSingleDialog? = null
    private var buildTypeDialog: SelectSingleDialog? = null
    private var decorateDialog: SelectSingleDialog? = null
    private var ownershipDialog: SelectSingleDialog? = null

    /**
     * Assigned in onCreate from the intent extra. Every method below reads it, so none of them may
     * run before that assignment.
     */
    lateinit var details: HouseDetailsBean.HouseDetails
    lateinit var tagAdapter: OldHouseEditTagsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_house_details_edit)
        // The cast throws if the extra is missing or has another type, so the screen cannot open
        // without a details object.
        details = intent.getSerializableExtra(AppConfig.Data) as HouseDetailsBean.HouseDetails
        // Plant, warehouse and carport listings have no building-type choice, so the row and its
        // divider are hidden for those use types.
        if (details.useType == HouseRegisterUI.plant ||
            details.useType == HouseRegisterUI.warehouse ||
            details.useType == HouseRegisterUI.carport)
        {
            findViewById<AutoLinearLayout>(R.id.btnBuildType).visibility = View.GONE
            findViewById<View>(R.id.buildTypeLine).visibility = View.GONE
        }
        showBack(true, 0)
        showTitle(true, "房源编辑")
        findViewById<AutoLinearLayout>(R.id.contentView).visibility = View.GONE

        // The content is shown once the option lists are loaded
        MyApplication.loadOptions(this, TagsLoadedCallback(this))

        // These labels are marked for every use type. The location, floor, ti-hu, frame and
        // address labels are marked later in typeLayoutInit, and only for the use types that show
        // them.
        CommonUtil.appendStar(findViewById<TextView>(R.id.starTowerName),
            findViewById<TextView>(R.id.starUse),
            findViewById<TextView>(R.id.starBuildType),
            findViewById<TextView>(R.id.starDecoration),
            findViewById<TextView>(R.id.starYears),
            findViewById<TextView>(R.id.starOwnership),
            findViewById<TextView>(R.id.starSize),
            findViewById<TextView>(R.id.starPrice),
            findViewById<TextView>(R.id.starCashPledge),
            findViewById<TextView>(R.id.starFloorPrice),
            findViewById<TextView>(R.id.starName),
            findViewById<TextView>(R.id.starPhone))

        // The format string carries the limit shown beside the live count: 30 for the title, and
        // 2500 for the description on the next call.
        lengthLinkage(findViewById<EditText>(R.id.etEstateTitle), findViewById<TextView>(R.id.tvEditCount), "%s/30")

        lengthLinkage(findViewById<EditText>(R.id.etHouseDescription), findViewById<TextView>(R.id.tvDescriptionCount), "%s/2500")

        // Each numeric field gets a fixed unit suffix such as building, unit or floor. typeCheck
        // reads these fields back through clearSpan rather than raw text.
        perpetualEnd(findViewById<EditText>(R.id.etLocationDong), "栋", R.color.c_252525)
        perpetualEnd(findViewById<EditText>(R.id.etLocationUnit), "单元", R.color.c_252525)
        perpetualEnd(findViewById<EditText>(R.id.etLocationFloor), "楼", R.color.c_252525)
        perpetualEnd(findViewById<EditText>(R.id.etLocationNumber), "号", R.color.c_252525)

        perpetualEnd(findViewById<EditText>(R.id.etFloor), "楼", R.color.c_252525)
        perpetualEnd(findViewById<EditText>(R.id.etFloorMax), "楼", R.color.c_252525)
        perpetualEnd(findViewById<EditText>(R.id.etTi), "梯", R.color.c_252525)
        perpetualEnd(findViewById<EditText>(R.id.etDoor), "户", R.color.c_252525)
        perpetualEnd(findViewById<EditText>(R.id.etRoom), "室", R.color.c_252525)
        perpetualEnd(findViewById<EditText>(R.id.etLobby), "厅", R.color.c_252525)
        perpetualEnd(findViewById<EditText>(R.id.etWC), "卫", R.color.c_252525)

        // All type-dependent sections start hidden. typeLayoutInit then makes visible only the
        // ones that fit details.useType.
        findViewById<AutoLinearLayout>(R.id.layoutLocation).visibility = View.GONE
        findViewById<AutoLinearLayout>(R.id.layoutAddress).visibility = View.GONE
        findViewById<AutoLinearLayout>(R.id.layoutAddressNumber).visibility = View.GONE
        findViewById<AutoLinearLayout>(R.id.layoutFloor).visibility = View.GONE
        findViewById<AutoLinearLayout>(R.id.layoutTihu).visibility = View.GONE
        findViewById<AutoLinearLayout>(R.id.layoutHouseFrame).visibility = View.GONE

        // dataInit fills the shared fields and seeds params. typeLayoutInit then fills the
        // sections that depend on the use type.
        dataInit()
        typeLayoutInit()

        // The option key for building types depends on both sale type and use type. Both must be
        // non-null here, otherwise the !! throws on click.
        findViewById<AutoLinearLayout>(R.id.btnBuildType).setMultipleClick {
            val key = HouseRegisterUI.getBuildingTypeKey(details.saleType!!, details.useType!!)
            showDialog(buildTypeDialog,
                "请选择建筑类型",
                key,
                "buildingType",
                findViewById<TextView>(R.id.tvBuildType))
        }

        // Each picker row passes a fixed option key, the params key the choice belongs to, and the
        // TextView that shows the chosen label.
        findViewById<AutoLinearLayout>(R.id.btnDecoration).setMultipleClick {
            showDialog(decorateDialog,
                "请选择装修情况",
                "RentHouse302",
                "decorate",
                findViewById<TextView>(R.id.tvDecoration))
        }

        findViewById<AutoLinearLayout>(R.id.btnYears).setMultipleClick {
            showDialog(yearsDialog,
                "请选择建筑年代",
                "BuildingYear",
                "buildingYear",
                findViewById<TextView>(R.id.tvYears))
        }

        findViewById<AutoLinearLayout>(R.id.btnOwnership).setMultipleClick {
            showDialog(ownershipDialog,
                "请选择房屋权属",
                "HouseOwner",
                "houseOwnerShip",
                findViewById<TextView>(R.id.tvOwnership))
        }

        findViewById<AutoLinearLayout>(R.id.btnTimeOutDate).setMultipleClick {
            showTimePicker()
        }

        // Owner and co-owner each have a pair of buttons. Both buttons of a pair call sexClick
        // with the same pair and the clicked view, and each pair writes its own params key.
        findViewById<TextView>(R.id.btnMan).setMultipleClick {
            sexClick(findViewById<TextView>(R.id.btnMan), findViewById<TextView>(R.id.btnWoman), it, "ownerSex")
        }

        findViewById<TextView>(R.id.btnWoman).setMultipleClick {
            sexClick(findViewById<TextView>(R.id.btnMan), findViewById<TextView>(R.id.btnWoman), it, "ownerSex")
        }

        findViewById<TextView>(R.id.btnPublicMan).setMultipleClick {
            sexClick(findViewById<TextView>(R.id.btnPublicMan), findViewById<TextView>(R.id.btnPublicWoman), it, "commonOwnerSex")
        }

        findViewById<TextView>(R.id.btnPublicWoman).setMultipleClick {
            sexClick(findViewById<TextView>(R.id.btnPublicMan), findViewById<TextView>(R.id.btnPublicWoman), it, "commonOwnerSex")
        }

        findViewById<TextView>(R.id.btnSave).setMultipleClick {
            save()
        }
    }

    /**
     * Shows the sections for the listing's use type and fills them from details. Residence, villa,
     * office and store use building, unit, floor and room numbers plus floor data. Every type
     * except office adds lift/door counts and the room layout, and store also adds a free-text
     * address. All other use types use an address and an address number instead.
     */
    private fun typeLayoutInit() {
        when (details.useType!!) {
            HouseRegisterUI.residence,
            HouseRegisterUI.villa,
            HouseRegisterUI.office,
            HouseRegisterUI.store -> {
                findViewById<AutoLinearLayout>(R.id.layoutLocation).visibility = View.VISIBLE
                findViewById<AutoLinearLayout>(R.id.layoutFloor).visibility = View.VISIBLE
                CommonUtil.appendStar(findViewById<TextView>(R.id.starLocation),
                    findViewById<TextView>(R.id.starFloor))
                findViewById<EditText>(R.id.etLocationDong).setText(details.buildingNum)
                findViewById<EditText>(R.id.etLocationUnit).setText(details.unitNum)
                findViewById<EditText>(R.id.etLocationFloor).setText(details.floorNum)
                findViewById<EditText>(R.id.etLocationNumber).setText(details.roomNum)

                findViewById<EditText>(R.id.etFloor).setText(details.curFloorNum)
                findViewById<EditText>(R.id.etFloorMax).setText(details.curFloorCount)
                findViewById<EditText>(R.id.etTi).setText(details.oneFloorLiftCount)
                findViewById<EditText>(R.id.etDoor).setText(details.oneFloorRoomCount)
                // An office has no lift/door or room-layout section, so those fields stay hidden
                // and typeCheck skips them too.
                if (details.useType!! != HouseRegisterUI.office) {
                    CommonUtil.appendStar(findViewById<TextView>(R.id.starTiHU),
                        findViewById<TextView>(R.id.starHouseFrame))
                    findViewById<AutoLinearLayout>(R.id.layoutTihu).visibility = View.VISIBLE
                    findViewById<AutoLinearLayout>(R.id.layoutHouseFrame).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.etRoom).setText(details.roomCount)
                    findViewById<EditText>(R.id.etLobby).setText(details.hallCount)
                    findViewById<EditText>(R.id.etWC).setText(details.toiletCount)
                }
                if (details.useType!! == HouseRegisterUI.store) {
                    CommonUtil.appendStar(findViewById<TextView>(R.id.starAddress))
                    findViewById<AutoLinearLayout>(R.id.layoutAddress).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.etAddress).setText(details.addressInfo)
                }
            }
            else -> {
                CommonUtil.appendStar(findViewById<TextView>(R.id.starAddress))
                findViewById<AutoLinearLayout>(R.id.layoutAddress).visibility = View.VISIBLE
                findViewById<AutoLinearLayout>(R.id.layoutAddressNumber).visibility = View.VISIBLE
                findViewById<EditText>(R.id.etAddress).setText(details.addressInfo)
                findViewById<EditText>(R.id.etAddressNo).setText(details.addressNo)
                if (details.useType!! == HouseRegisterUI.store) {
                    CommonUtil.appendStar(findViewById<TextView>(R.id.starFloor))
                    findViewById<AutoLinearLayout>(R.id.layoutFloor).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.etFloor).setText(details.curFloorNum)
                    findViewById<EditText>(R.id.etFloorMax).setText(details.curFloorCount)
                }
            }
        }
    }

    /**
     * Fills the type-independent fields and seeds params with the listing's current values, so
     * fields the user never touches are still sent back on save.
     */
    private fun dataInit() {
        // A sale type of "2" is handled as a rental: the price label becomes rent, unit texts come
        // from details.unitText, and rent and deposit are shown. Any other value hides the rent
        // layout and shows the total price.
        if ("2" == details.saleType) {
            findViewById<TextView>(R.id.starPrice).text = "租金"

            findViewById<TextView>(R.id.tvUnitPrice1).text = details.unitText
            findViewById<TextView>(R.id.tvUnitPrice2).text = details.unitText
            findViewById<TextView>(R.id.tvUnitPrice3).text = "元"

            findViewById<EditText>(R.id.etPrice).setText(details.rentPrice ?: "")
            findViewById<EditText>(R.id.etCashPledge).setText(details.depositPrice ?: "")
        } else {
            findViewById<AutoLinearLayout>(R.id.rentLayout).visibility = View.GONE
            findViewById<EditText>(R.id.etPrice).setText(details.totalPrice ?: "")
        }
        findViewById<EditText>(R.id.etFloorPrice).setText(details.lowerPrice ?: "")

        // Nullable text values are replaced with "" for most keys. The two sex keys default to
        // "1", which matches the buttons selected below when the value is null.
        params.addProperty("id", details.id)
        params.addProperty("faceTo", details.faceTo)
        params.addProperty("saleType", details.saleType)
        params.addProperty("buildingId", details.building?.id)
        params.addProperty("useType", details.useType)
        params.addProperty("buildingType", details.buildingType ?: "")
        params.addProperty("decorate", details.decorate ?: "")
        params.addProperty("houseOwnerShip", details.houseOwnerShip)
        params.addProperty("buildingYear", details.buildingYear ?: "")
        params.addProperty("houseTimeOutDate", details.houseTimeOutDate)
        params.addProperty("ownerSex", details.ownerSex ?: "1")
        params.addProperty("commonOwnerSex", details.commonOwnerSex ?: "1")
        params.addProperty("video", details.video ?: "")
        params.addProperty("roomPicture", details.roomPicture ?: "")
        params.addProperty("structPicture", details.structPicture ?: "")
        params.addProperty("otherPicture", details.otherPicture ?: "")

        findViewById<TextView>(R.id.tvTowerName).text = details.building?.name ?: ""
        findViewById<TextView>(R.id.tvUse).text = details.useTypeText ?: ""
        findViewById<TextView>(R.id.tvBuildType).text = details.buildingTypeText ?: ""
        findViewById<TextView>(R.id.tvDecoration).text = details.decorateText ?: ""
        findViewById<TextView>(R.id.tvOwnership).text = details.houseOwnerShipText ?: ""
        findViewById<TextView>(R.id.tvYears).text = details.buildingYear ?: ""
        findViewById<TextView>(R.id.tvTimeOutDate).text = details.houseTimeOutDate ?: ""
        findViewById<EditText>(R.id.etSize).setText(details.houseArea)

        (if ("2" == details.ownerSex) findViewById<TextView>(R.id.btnWoman) else findViewById<TextView>(R.id.btnMan)).isSelected = true

        findViewById<EditText>(R.id.etName).setText(details.ownerName ?: "")
        findViewById<EditText>(R.id.etPhone).setText(details.ownerTel ?: "")
        findViewById<EditText>(R.id.etPhone2).setText(details.ownerBakTel ?: "")

        (if ("2" == details.commonOwnerSex) findViewById<TextView>(R.id.btnPublicWoman) else findViewById<TextView>(R.id.btnPublicMan)).isSelected = true

        findViewById<EditText>(R.id.etPublicName).setText(details.commonOwnerName ?: "")
        findViewById<EditText>(R.id.etPublicPhone).setText(details.commonOwnerTel ?: "")
        findViewById<EditText>(R.id.etRemark).setText(details.remark)
        findViewById<EditText>(R.id.etEstateTitle).setText(details.title ?: "")
        findViewById<EditText>(R.id.etHouseDescription).setText(details.describe ?: "")
        findViewById<EditText>(R.id.etValidCertNo).setText(details.validCertNo ?: "")
        findViewById<EditText>(R.id.etHouseCertNo).setText(details.houseCertNo ?: "")
    }

    /**
     * Makes the clicked view the only selected one of the pair, then writes "1" if that is the
     * male button and "2" otherwise. For example, clicking btnWoman clears both, selects btnWoman,
     * leaves man.isSelected false, and stores "2".
     */
    private fun sexClick(man: View, woman: View, select: View, paramsKey: String) {
        man.isSelected = false
        woman.isSelected = false
        select.isSelected = true

        params.addProperty(paramsKey, if (man.isSelected) "1" else "2")
    }

    /**
     * Loads the option lists through MyApplication, then passes the cached dialog, option key,
     * title, target TextView and params key on to FilterDialogCallback.
     */
    private fun showDialog(dialog: SelectSingleDialog?, title: String, filterKey: String, paramsKey: String, tv: TextView) {
        // The dialog is created once and kept for later clicks
        MyApplication.loadOptions(this, FilterDialogCallback(this, dialog, filterKey, tv, paramsKey, title))
    }

    /**
     * Stores a dialog created for a picker under the field that matches its params key. Keys other
     * than the three listed change no field.
     */
    fun setDialog(paramsKey: String, dialog: SelectSingleDialog) {
        when (paramsKey) {
            "buildingType" -> buildTypeDialog = dialog
            "decorate" -> decorateDialog = dialog
            "houseOwnerShip" -> ownershipDialog = dialog
        }
    }

    /**
     * Built on the first showTimePicker call and reused afterwards, so its start date comes from
     * details at that first build.
     */
    private var timePicker: TimePickerView? = null

    /**
     * Opens a year-month-day picker for the listing's expiry date. Choosing a date writes the same
     * "yyyy-MM-dd" text to the label and to params under houseTimeOutDate.
     */
    private fun showTimePicker() {
        if (timePicker == null) {
            //时间选择器
            val startDate = Calendar.getInstance()
            // If houseTimeOutDate is null or cannot be parsed with this pattern, the picker starts
            // at the current date instead.
            val date = CommonUtil.parseDate(details.houseTimeOutDate, "yyyy-MM-dd")
            date?.let {
                startDate.time = it
            }

            val endDate = Calendar.getInstance()
            endDate.set(2100, 11, 31)

            // Inside this listener, params still means the activity's request body, because the
            // local params below is declared later in a nested block.
            timePicker = TimePickerBuilder(this@HouseEditUI, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    findViewById<TextView>(R.id.tvTimeOutDate).text = CommonUtil.time(date!!.time, "yyyy-MM-dd")
                    params.addProperty("houseTimeOutDate", findViewById<TextView>(R.id.tvTimeOutDate).text.toString())
                }
            })
                .setDate(startDate)
                .setType(booleanArrayOf(true, true, true,
                    false, false, false))  //type ,默认全部显示    利用数组显示隐藏 年月日时分秒
                .isDialog(true)                                     //是否显示为对话框样式
                .isCyclic(true)                                     //是否循环滚动
                .setCancelColor(getResColor(R.color.c_252525))
                .setSubmitColor(getResColor(R.color.c_252525))
                .build()

            // 重点，先拿到dialog
            val dialog = timePicker!!.dialog
            // Within this block params is a FrameLayout.LayoutParams that shadows the request
            // body. It stretches the picker container to full width and pins it to the bottom
            // edge.
            if (dialog != null) {
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
                )
                params.leftMargin = 0
                params.rightMargin = 0
                timePicker!!.getDialogContainerLayout().layoutParams = params
                val dialogWindow = dialog.window
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.AnimBottom) //修改动画样式

                    dialogWindow.setGravity(Gravity.BOTTOM)
                }
            }
        }
        // Later calls skip the build and show the existing picker, which keeps the last state the
        // user scrolled to.
        timePicker!!.show()
    }

    /**
     * Checks the type-dependent sections in the same grouping that typeLayoutInit used to show
     * them, and writes their values into params group by group. It stops at the first incomplete
     * group with a toast and returns false. Groups checked before that point have already been
     * written. For example, an office with an empty unit number fails at location before any floor
     * value is stored.
     */
    private fun typeCheck(): Boolean {
        if (details.useType!! == HouseRegisterUI.residence ||
            details.useType == HouseRegisterUI.villa ||
            details.useType == HouseRegisterUI.office ||
            details.useType == HouseRegisterUI.store) {
            if (findViewById<EditText>(R.id.etLocationDong).isEmpty() ||
                findViewById<EditText>(R.id.etLocationUnit).isEmpty() ||
                findViewById<EditText>(R.id.etLocationFloor).isEmpty() ||
                findViewById<EditText>(R.id.etLocationNumber).isEmpty()) {
                showToast("请完善位置信息")
                return false
            }
            // clearSpan reads the value without the unit suffix that perpetualEnd added in
            // onCreate.
            params.addProperty("buildingNum", clearSpan(findViewById<EditText>(R.id.etLocationDong)))
            params.addProperty("unitNum", clearSpan(findViewById<EditText>(R.id.etLocationUnit)))
            params.addProperty("floorNum", clearSpan(findViewById<EditText>(R.id.etLocationFloor)))
            params.addProperty("roomNum", clearSpan(findViewById<EditText>(R.id.etLocationNumber)))
            if (findViewById<EditText>(R.id.etFloor).isEmpty() ||
                findViewById<EditText>(R.id.etFloorMax).isEmpty()) {
                showToast("请完善楼层信息")
                return false
            }
            params.addProperty("curFloorNum", clearSpan(findViewById<EditText>(R.id.etFloor)))
            params.addProperty("curFloorCount", clearSpan(findViewById<EditText>(R.id.etFloorMax)))
            if (details.useType!! != HouseRegisterUI.office) {
                if (findViewById<EditText>(R.id.etTi).isEmpty() ||
                    findViewById<EditText>(R.id.etDoor).isEmpty()) {
                    showToast("请完善梯户信息")
                    return false
                }
                params.addProperty("oneFloorLiftCount", clearSpan(findViewById<EditText>(R.id.etTi)))
                params.addProperty("oneFloorRoomCount", clearSpan(findViewById<EditText>(R.id.etDoor)))
                if (findViewById<EditText>(R.id.etRoom).isEmpty() ||
                    findViewById<EditText>(R.id.etLobby).isEmpty() ||
                    findViewById<EditText>(R.id.etWC).isEmpty() ) {
                    showToast("请完善户型信息")
                    return false
                }
                params.addProperty("roomCount", clearSpan(findViewById<EditText>(R.id.etRoom)))
                params.addProperty("hallCount", clearSpan(findViewById<EditText>(R.id.etLobby)))
                params.addProperty("toiletCount", clearSpan(findViewById<EditText>(R.id.etWC)))
                // A store passes every check above, since it is not an office, and must also
                // supply a free-text address.
                if (details.useType!! == HouseRegisterUI.store) {
                    if (findViewById<EditText>(R.id.etAddress).isEmpty()) {
                        showToast("请完善地址信息")
                        return false
                    }
                    params.addProperty("addressInfo", findViewById<EditText>(R.id.etAddress).text.toString())
                }
            }
        } else if (details.useType!! == HouseRegisterUI.store) {
            if (findViewById<EditText>(R.id.etFloor).isEmpty() ||
                findViewById<EditText>(R.id.etFloorMax).isEmpty()) {
                showToast("请完善楼层信息")
                return false
            }
            params.addProperty("curFloorNum", findViewById<EditText>(R.id.etFloor).text.toString())
            params.addProperty("curFloorCount", findViewById<EditText>(R.id.etFloorMax).text.toString())

            if (findViewById<EditText>(R.id.etAddress).isEmpty()) {
                showToast("请完善地址信息")
                return false
            }
            params.addProperty("addressInfo", findViewById<EditText>(R.id.etAddress).text.toString())
            params.addProperty("addressNo", findViewById<EditText>(R.id.etAddressNo).text.toString())
        } else {
            if (findViewById<EditText>(R.id.etAddress).isEmpty()) {
                showToast("请完善地址信息")
                return false
            }
            params.addProperty("addressInfo", findViewById<EditText>(R.id.etAddress).text.toString())
            params.addProperty("addressNo", findViewById<EditText>(R.id.etAddressNo).text.toString())
        }
        return true
    }

    /**
     * Runs the checks in a fixed order: area, type sections, price, deposit for rentals, floor
     * price, price against floor price, owner name, owner phone and title. The first failure shows
     * a toast and returns. Values written to params by earlier checks stay there for the next
     * attempt.
     */
    private fun save() {
        if (findViewById<EditText>(R.id.etSize).isEmpty()) {
            showToast("请输入面积")
            return
        }

        if (!typeCheck()) {
            return
        }

        if (findViewById<EditText>(R.id.etPrice).isEmpty()) {
            showToast("请输入价格")
            return
        }

        // For a rental the price field is stored as rentPrice, together with a constant
        // rentPriceType of "1" and the deposit. Otherwise the same field is stored as totalPrice.
        if ("2" == details.saleType) {
            if (findViewById<EditText>(R.id.etCashPledge).isEmpty()) {
                showToast("请输入押金价格")
                return
            }

            params.addProperty("rentPrice", findViewById<EditText>(R.id.etPrice).text.toString())
            params.addProperty("rentPriceType", "1")
            params.addProperty("depositPrice", findViewById<EditText>(R.id.etCashPledge).text.toString())
        } else {
            params.addProperty("totalPrice", findViewById<EditText>(R.id.etPrice).text.toString())
        }

        if (findViewById<EditText>(R.id.etFloorPrice).isEmpty()) {
            showToast("请输入底价")
            return
        }

        // Both fields are parsed as Float, and the listing price must not be below the floor
        // price. For example, a price of 100 and a floor price of 120 gives 100 < 120, so the
        // toast shows and nothing is sent. Equal values pass.
        val price = findViewById<EditText>(R.id.etPrice).text.toString().toFloat()
        val floorPrice = findViewById<EditText>(R.id.etFloorPrice).text.toString().toFloat()
        if (price < floorPrice) {
            showToast("当前底价高于售价")
            return
        }

        if (findViewById<EditText>(R.id.etName).isEmpty()) {
            showToast("请输入业主姓名")
            return
        }

        if (findViewById<EditText>(R.id.etPhone).isEmpty()) {
            showToast("请输入业主电话")
            return
        }

        if (findViewById<EditText>(R.id.etEstateTitle).isEmpty()) {
            showToast("请输入房源标题")
            return
        }

        // The remaining form values are written only after every check has passed. Optional fields
        // such as backup phone, co-owner, remark and certificate numbers are sent as whatever text
        // they hold, possibly empty.
        params.addProperty("houseArea", findViewById<EditText>(R.id.etSize).text.toString())
        params.addProperty("lowerPrice", findViewById<EditText>(R.id.etFloorPrice).text.toString())

        params.addProperty("ownerName", findViewById<EditText>(R.id.etName).text.toString())
        params.addProperty("ownerTel", findViewById<EditText>(R.id.etPhone).text.toString())
        params.addProperty("ownerBakTel", findViewById<EditText>(R.id.etPhone2).text.toString())
        params.addProperty("ownerBakTelType", "1")

        params.addProperty("commonOwnerName", findViewById<EditText>(R.id.etPublicName).text.toString())
        params.addProperty("commonOwnerTel", findViewById<EditText>(R.id.etPublicPhone).text.toString())
        params.addProperty("commonOwnerTelType", "1")

        params.addProperty("remark", findViewById<EditText>(R.id.etRemark).text.toString())
        params.addProperty("title", findViewById<EditText>(R.id.etEstateTitle).text.toString())
        params.addProperty("describe", findViewById<EditText>(R.id.etHouseDescription).text.toString())
        // tagAdapter is lateinit. If it has not been assigned by the time save runs, this access
        // throws UninitializedPropertyAccessException.
        params.addProperty("tags", tagAdapter.getSelectTags())
        params.addProperty("validCertNo", findViewById<EditText>(R.id.etValidCertNo).text.toString())
        params.addProperty("houseCertNo", findViewById<EditText>(R.id.etHouseCertNo).text.toString())

        // Posts params to the edit endpoint and parses the reply into a BaseBean. Success needs
        // the request to succeed, the parse to give a bean, and bean.httpCheck() to pass.
        dialogJsonHttp(true, ApiUrl.HouseEdit(), params, { success, result ->
            val bean = JsonUtil.getBean(result, BaseBean::class.java)
            // On success the server message is shown, ESubmitNewHouseSuccess is posted on RxBus
            // for subscribers, and the screen closes. Any other outcome shows a failure toast and
            // leaves the form and params unchanged for another attempt.
            if (success && bean != null && bean.httpCheck()) {
                showToast(bean.getMessage())
                RxBus.get().post(ESubmitNewHouseSuccess())
                finish()
            } else {
                showFailureToast(result, bean)
            }
        })
    }
}
