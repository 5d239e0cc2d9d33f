/*
 * Gathers a client report: a property, the client's name, phone and gender go into one string map,
 * which is handed to ReportedSubmitUI. The property comes either from the launching intent, which
 * then locks the picker, or from NewTowerSearchUI, whose choice comes back over the default
 * EventBus to newTowerEvent. The activity registers on that bus at the end of onCreate and
 * unregisters in onDestroy. A GuestReportedEvent posted on the same bus closes this screen.
 */
package com.dalvolix.broker.estate.ui

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.event.GuestReportedEvent
import com.dalvolix.broker.estate.event.NewTowerEvent
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.showToast
import com.zhy.autolayout.AutoLinearLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.HashMap

/**
 * params holds only strings, so it can travel as one intent extra; the houseId key doubles as the
 * marker that a property was chosen.
 */
class ReportedUI :ActionBarUI(){

    //region 参数
    val params = HashMap<String, String>()
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_reported)

        showBack(true, 0)
        showTitle(true, "报备客户")

        // Male starts selected, so gender has a value even if neither button is tapped.
        findViewById<TextView>(R.id.btnMan).isSelected = true

        var houseId = intent.getStringExtra(AppConfig.Id)
        if (houseId != null) {
            params.put("houseId", houseId)
            // With a property fixed by the caller, the picker is disabled so houseId cannot be
            // replaced.
            findViewById<AutoLinearLayout>(R.id.btnTower).isEnabled = false
        }

        var houseName = intent.getStringExtra(AppConfig.Name)
        if (houseName != null) {
            findViewById<TextView>(R.id.tvTowerName).text = houseName
            // Clears all four compound drawables of the property label, since the label can no
            // longer be tapped.
            findViewById<TextView>(R.id.tvTowerName).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        //region 选择楼盘
        findViewById<AutoLinearLayout>(R.id.btnTower).setMultipleClick(){
            val intent = Intent(this, NewTowerSearchUI::class.java)
            // The result does not come back through the activity result; the search screen's
            // choice reaches newTowerEvent over EventBus.
            intent.putExtra(AppConfig.Event, NewTowerEvent(this.hashCode()))
            startActivity(intent)
        }
        //endregion

        //region 下一步
        findViewById<TextView>(R.id.btnNext).setMultipleClick(){
            next()
        }
        //endregion

        //region 性别
        findViewById<TextView>(R.id.btnMan).setMultipleClick(){
            // Clearing both buttons before selecting the tapped one keeps exactly one gender
            // selected.
            findViewById<TextView>(R.id.btnMan).isSelected = false
            findViewById<TextView>(R.id.btnWoman).isSelected = false
            it.isSelected = true
        }
        findViewById<TextView>(R.id.btnWoman).setMultipleClick(){
            findViewById<TextView>(R.id.btnMan).isSelected = false
            findViewById<TextView>(R.id.btnWoman).isSelected = false
            it.isSelected = true
        }
        //endregion

        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //region 新楼盘
    @Subscribe
    fun newTowerEvent(event: NewTowerEvent) {
        // Both tower and its id are force-unwrapped, so an event without them throws here.
        findViewById<TextView>(R.id.tvTowerName).text = event.tower!!.title
        params.put("houseId",event.tower!!.id!!)
    }
    //endregion

    //region 报备成功
    @Subscribe
    fun reportedEvent(event: GuestReportedEvent) {
        finish()
    }
    //endregion

    //region 下一步
    private fun next(){
        // houseId is present only if it came from the intent extra or a NewTowerEvent, so this
        // blocks moving on with no property.
        if (params[("houseId")] == null) {
            showToast("请选择楼盘")
            return
        }

        if (findViewById<EditText>(R.id.etClientName).isEmpty()){
            showToast("请输入客户姓名")
            return
        }
        params.put("customerName",findViewById<EditText>(R.id.etClientName).text.toString())

        if (findViewById<EditText>(R.id.etPhone).isEmpty()){
            showToast("请输入客户手机号")
            return
        }
        // Seven characters is the only length rule, and it also keeps offset 3 inside the text for
        // the insert below.
        if (findViewById<EditText>(R.id.etPhone).text.toString().length < 7) {
            showToast(findViewById<EditText>(R.id.etPhone).hint)
            return
        }
        // The digits are kept and the mask is inserted, not substituted: "13812345678" becomes
        // "138****12345678".
        params.put("mobile", StringBuilder(findViewById<EditText>(R.id.etPhone).text.toString()).insert(3,"****").toString())

        // "1" when male is selected, otherwise "0".
        params.put("gender", if (findViewById<TextView>(R.id.btnMan).isSelected) "1" else "0")

        //前往报备提交页面
        val intent = Intent(this, ReportedSubmitUI::class.java)
        intent.putExtra(AppConfig.Params,params)
        startActivity(intent)
    }
    //endregion
}
