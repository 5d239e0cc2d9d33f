/*
 * Lets a user view and change the status of a new-house client, which arrives as a serialized
 * "Bean" extra, and then submit it. onCreate fills the phone, the commission and the status label
 * from the bean, and uses its status and edit flags to decide which fields are shown or editable.
 * Picking a value from btnAuth replaces the status string and applies those visibility rules again
 * for the new value. The title-bar save action calls post. That sends the current status string,
 * plus the phone for "30" or the commission for "60", and closes the screen when the response
 * succeeds.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.gson.JsonObject
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.bean.KeyValue
import com.dalvolix.broker.estate.bean.NewHouseGuestBean
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.factory.PickerFactory
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.JsonUtil
import com.dalvolix.broker.utils.showToast
import kotlinx.android.synthetic.main.ui_client_state.*

class ClientsStateUI : ActionBarUI() {
    // Set once in onCreate from the intent; if the extra is absent it stays null and every safe
    // call below falls through.
    private var details: NewHouseGuestBean.NewHouseGuest? = null
    // Status code held as the string sent to the server; it starts from the bean's status and is
    // replaced by the picked KeyValue's value.
    private var status: String? = null
    private var buildingPicker: OptionsPickerView<KeyValue>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_client_state)
        showBack(true, 0)
        showTitle(true, "客户状态")
        showRightText(true, "保存")
        details = intent.getSerializableExtra("Bean") as NewHouseGuestBean.NewHouseGuest?
        etTranslation.setText(details?.commission)
        etPhone.setText(details?.mobile)
        status = details?.status.toString()
        // Maps numeric status codes to labels; for example 30 shows its own label, and any code
        // not listed leaves the text blank.
        tvState.setText(
            when (details?.status) {
                0 -> "撤销"
                5 -> "无效"
                6 -> "报备过期"
                10 -> "已报备"
                20 -> "已审核"
                30 -> "已带看"
                40 -> "已认购"
                50 -> "已签约"
                60 -> "已结佣"
                70 -> "已退佣"
                else -> ""
            }
        )
        // The status picker can only be opened when isEditStatus is 1.
        btnAuth.isEnabled = details?.isEditStatus == 1
        // The phone row appears only when the client is at status 30 and isEditMobile is 1.
        layoutPhone.visibility =
            if (details?.isEditMobile == 1 && details?.status == 30) View.VISIBLE else View.GONE
        // Commission is editable only at 60 but shown at both 60 and 70.
        etTranslation.isEnabled = details?.status == 60
        layoutTranslation.visibility =
            if (details?.status == 60 || details?.status == 70) View.VISIBLE else View.GONE
        btnAuth.setMultipleClick {
            // The picker is rebuilt on every click; its values use the same codes as the label
            // mapping above.
            buildingPicker = PickerFactory.getOnePicker(
                this,
                mutableListOf<KeyValue>(
                    KeyValue("撤销", "0"),
                    KeyValue("无效", "5"),
                    KeyValue("报备过期", "6"),
                    KeyValue("已报备", "10"),
                    KeyValue("已审核", "20"),
                    KeyValue("已带看", "30"),
                    KeyValue("已认购", "40"),
                    KeyValue("已签约", "50"),
                    KeyValue("已结佣", "60"),
                    KeyValue("已退佣", "70")
                ),
                "#c8000b", "客户状态"
            ) { options1: KeyValue ->
                status = options1.value ?: ""
                tvState.setText(options1.key)
                // For example, picking "30" with isEditMobile 1 shows and enables the phone field,
                // and any other pick hides it.
                etPhone.isEnabled = details?.isEditMobile == 1 && options1.value == "30"
                layoutPhone.visibility =
                    if (details?.isEditMobile == 1 && options1.value == "30") View.VISIBLE else View.GONE
                etTranslation.isEnabled = options1.value == "60"
                layoutTranslation.visibility = if (options1.value == "60") View.VISIBLE else View.GONE
            }
            buildingPicker?.show()
        }
    }

    override fun rightClick(v: View) {
        post()
    }

    //<editor-fold desc="网络访问">
    //审核和报备
    private fun post() {
        val itme = JsonObject()
        itme.addProperty("fromId", details?.id)
        itme.addProperty("status", status)
        // Only the field that matches the chosen status is added, so with "60" the phone is not
        // sent.
        when (status) {
            "30" -> {
                itme.addProperty("mobile", etPhone.text.toString())
            }
            "60" -> {
                itme.addProperty("commission", etTranslation.text.toString())
            }
        }
        dialogJsonHttp(true, ApiUrl.AuditPreparation(), itme) { success: Boolean, result: String ->
            val base = JsonUtil.getBean(result, BaseBean::class.java)
            // Success needs the request to succeed, the body to parse and httpCheck to pass;
            // otherwise the raw result and the possibly null bean go to the failure toast.
            if (success && base != null && base.httpCheck()) {
                showToast(this, base.getMessage("提交成功"))
                finish()
            } else {
                showFailureToast(this, result, base)
            }
        }
    }
    //</editor-fold>
}
