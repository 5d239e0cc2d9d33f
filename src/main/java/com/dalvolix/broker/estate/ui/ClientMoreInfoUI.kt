/*
 * Lets the user pick eight client attributes, each from a single-choice dialog, and returns them
 * through EventBus. onCreate reads a type flag and a map of earlier choices from the intent, fills
 * each label from that map, and wires every button to showDialog with its title, option key and
 * params key. showDialog loads option lists through MyApplication.loadOptions, builds each dialog
 * on first use and stores it via setDialog, so later clicks reuse it. Each pick writes both the
 * label and the shared params map. Submit checks that all eight labels are filled before posting
 * the map and closing.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.widget.TextView
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.SingleSelectAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.FilterBean
import com.dalvolix.broker.estate.dialog.SelectSingleDialog
import com.dalvolix.broker.estate.event.ClientMoreInfoEvent
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.showToast
import kotlinx.android.synthetic.main.ui_client_more_info.*
import org.greenrobot.eventbus.EventBus

class ClientMoreInfoUI : ActionBarUI() {

    /**
     * A value of "1" selects purchase wording and the purchase option keys; any other value
     * selects the rental ones.
     */
    private lateinit var type: String
    private lateinit var params: HashMap<String, FilterBean.Filter>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_client_more_info)

        type = intent.getStringExtra(AppConfig.Type)
        // If the extra is missing or is not a HashMap, an empty map is used, so every label starts
        // blank and must be chosen before submit. Selections edit this same map instance, and
        // submit posts it.
        params = intent.getSerializableExtra(AppConfig.Data) as? HashMap<String, FilterBean.Filter> ?: hashMapOf()

        showBack(true, 0)
        showTitle(true, "更多信息")

        // Keys absent from the map leave their label unchanged.
        params["guestAge"]?.run {
            tvAge.text = name
        }
        params["job"]?.run {
            tvProfession.text = name
        }
        params["target"]?.run {
            tvPurpose.text = name
        }
        params["decorate"]?.run {
            tvDecoration.text = name
        }
        params["guestLevel"]?.run {
            tvLevel.text = name
        }
        params["buyLevel"]?.run {
            tvPurchasing.text = name
        }
        params["paymentMethod"]?.run {
            tvPayMode.text = name
        }
        params["needTime"]?.run {
            tvDeadline.text = name
        }
        // The dialog field is read when the click fires. After the first click it holds the stored
        // dialog, so showDialog skips rebuilding it.
        btnAge.setMultipleClick {
            showDialog(ageDialog, "请选择客户年龄", "BuyRent03", "guestAge", tvAge)
        }
        btnProfession.setMultipleClick {
            showDialog(professionDialog, "请选择客户职业", "BuyRent04", "job", tvProfession)
        }
        btnPurpose.setMultipleClick {
            showDialog(
                purposeDialog,
                if (type == "1") "请选择购房目的" else "请选择租房目的",
                if (type == "1") "BuyRent30" else "BuyRent21", "target", tvPurpose
            )
        }
        btnDecoration.setMultipleClick {
            showDialog(decorationDialog, "请选择房屋装修", "HouseDecoration", "decorate", tvDecoration)
        }
        btnLevel.setMultipleClick {
            showDialog(levelDialog, "请选择客户等级", "BuyRent09", "guestLevel", tvLevel)
        }
        btnPurchasing.setMultipleClick {
            showDialog(
                purchasingDialog,
                if (type == "1") "请选择购买能力" else "请选择承租能力",
                "BuyRent08", "buyLevel", tvPurchasing
            )
        }
        btnPayMode.setMultipleClick {
            showDialog(
                payModeDialog,
                "请选择付款方式",
                if (type == "1") "BuyRent31" else "BuyRent20", "paymentMethod", tvPayMode
            )
        }
        btnDeadline.setMultipleClick {
            showDialog(
                deadlineDialog,
                "请选择需求期限",
                "BuyRent07", "needTime", tvDeadline
            )
        }
        // Checks run in label order and stop at the first empty label, with the same toast for
        // every failure. The labels are checked, not the map, so a prefilled label counts as
        // filled.
        btnSubmit.setMultipleClick {
            if (tvAge.isEmpty()) {
                showToast(this, "请正确填写客户信息")
                return@setMultipleClick
            }
            if (tvProfession.isEmpty()) {
                showToast(this, "请正确填写客户信息")
                return@setMultipleClick
            }
            if (tvPurpose.isEmpty()) {
                showToast(this, "请正确填写客户信息")
                return@setMultipleClick
            }
            if (tvDecoration.isEmpty()) {
                showToast(this, "请正确填写客户信息")
                return@setMultipleClick
            }
            if (tvLevel.isEmpty()) {
                showToast(this, "请正确填写客户信息")
                return@setMultipleClick
            }
            if (tvPurchasing.isEmpty()) {
                showToast(this, "请正确填写客户信息")
                return@setMultipleClick
            }
            if (tvPayMode.isEmpty()) {
                showToast(this, "请正确填写客户信息")
                return@setMultipleClick
            }
            if (tvDeadline.isEmpty()) {
                showToast(this, "请正确填写客户信息")
                return@setMultipleClick
            }
            // The posted map holds the prefilled entries plus any selections made on this screen.
            EventBus.getDefault().post(ClientMoreInfoEvent(params))
            finish()
        }
        tvPurposeMsg.text = if (type == "1") "购房目的" else "租房目的"
        tvPurchasingMsg.text = if (type == "1") "购买能力" else "承租能力"
    }

    private fun showDialog(dialog: SelectSingleDialog?, title: String, filterKey: String, paramsKey: String, tv: TextView) {
        // Options are loaded on every click, even when the dialog already exists. The callback
        // receives a map from filter key to option group.
        MyApplication.loadOptions(this, {
            var levelDialog = dialog
            if (levelDialog == null) {
                levelDialog = SelectSingleDialog(this)
                // If filterKey has no entry, the adapter gets null filters. A pick updates the
                // label, stores the filter under paramsKey, then dismisses the dialog.
                val adapter = SingleSelectAdapter(this, it[filterKey]?.filters) { filter ->
                    tv.text = filter.name
                    params[paramsKey] = filter
                    levelDialog?.dismiss()
                }
                // Marks the current value for paramsKey as selected, but only when the dialog is
                // first built.
                adapter.selectData = params[paramsKey]
                levelDialog.setAdapter(title, adapter)
                // Without this, each click would build a fresh dialog.
                setDialog(paramsKey, levelDialog)
            }
            levelDialog.show()
        })
    }

    private var levelDialog: SelectSingleDialog? = null
    private var ageDialog: SelectSingleDialog? = null
    private var professionDialog: SelectSingleDialog? = null
    private var purchasingDialog: SelectSingleDialog? = null
    private var purposeDialog: SelectSingleDialog? = null
    private var decorationDialog: SelectSingleDialog? = null
    private var deadlineDialog: SelectSingleDialog? = null
    private var payModeDialog: SelectSingleDialog? = null

    // Keeps the created dialog in the field that belongs to the given params key
    fun setDialog(paramsKey: String, levelDialog: SelectSingleDialog?) {
        // Keys not listed here are ignored, so a dialog for any other key is rebuilt on every
        // click.
        when (paramsKey) {
            "guestAge" -> ageDialog = levelDialog
            "guestLevel" -> this.levelDialog = levelDialog
            "buyLevel" -> purchasingDialog = levelDialog
            "target" -> purposeDialog = levelDialog
            "job" -> professionDialog = levelDialog
            "decorate" -> decorationDialog = levelDialog
            "needTime" -> deadlineDialog = levelDialog
            "paymentMethod" -> payModeDialog = levelDialog
        }
    }
}
