/*
 * Collects a follow-up note for a client and submits it. onCreate reads the title and follow-up
 * type from the intent and wires a length counter for the content field. Only for the Close,
 * Reserve and Defer types does it show a date row, which opens a time picker that is built lazily.
 * rightClick, fired by the action bar's right text, checks the content and, for those three types,
 * the chosen date. It then posts an id/type/content/time JSON body. On success it broadcasts a
 * FollowEvent with the same id and type over EventBus and closes the screen.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.google.gson.JsonObject
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.event.FollowEvent
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.lengthLinkage
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.CommonUtil
import com.dalvolix.broker.utils.JsonUtil
import com.zhy.autolayout.AutoLinearLayout

import java.util.Calendar

import org.greenrobot.eventbus.EventBus

class ClientFollowEditUI : ActionBarUI() {

    /**
     * Follow-up type codes sent as the "type" field. The Type intent extra is compared against
     * these strings, and an exact match to Close, Reserve or Defer turns on date handling.
     */
    companion object {
        const val Business = "1"
        const val Look = "2"
        const val Up = "3"
        const val Close = "4"
        const val Reserve = "5"
        const val Defer = "6"
        const val OutsideBargain = "7"
        const val InnerBargain = "8"
        const val Logout = "9"
    }
    /**
     * Must come from the launching intent. It decides whether a date is required and is sent both
     * in the request and in the posted event.
     */
    private lateinit var type :String

    /**
     * Built on the first tap of the date row and reused afterwards, so later taps skip the setup.
     */
    private var timePicker: TimePickerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_follow_edit)
        val title = intent.getStringExtra(AppConfig.Title)
        type = intent.getStringExtra(AppConfig.Type)
        showBack(true, 0)
        showTitle(true, title)
        showRightText(true, "提交")

        val tvEditCount = findViewById<TextView>(R.id.tvEditCount)
        lengthLinkage(findViewById<EditText>(R.id.etContent), tvEditCount, "%s/200")
        // Only close, reserve and defer follow-ups need a date
        if (type == Close || type == Reserve || type == Defer) {
            findViewById<AutoLinearLayout>(R.id.btnDate).visibility = View.VISIBLE
            findViewById<View>(R.id.line).visibility = View.VISIBLE
            // The date row label is the screen title with a fixed suffix appended.
            val timeType = String.format(title + "保护")
            findViewById<TextView>(R.id.tvTimeType).text = timeType

            findViewById<AutoLinearLayout>(R.id.btnDate).setMultipleClick { showTimePicker() }
        } else {
            // Other types hide both the date row and its divider, so no date can be picked;
            // rightClick then sends an empty time.
            findViewById<AutoLinearLayout>(R.id.btnDate).visibility = View.GONE
            findViewById<View>(R.id.line).visibility = View.GONE
        }
    }

    /**
     * Each failed check shows a toast and returns before any request is built, so nothing is sent.
     */
    override fun rightClick(v: View) {
        if (isEmpty(findViewById<EditText>(R.id.etContent))) {
            showToast(this, "请输入跟进内容")
            return
        }

        val id = intent.getStringExtra(AppConfig.Id)

        val jsonObject = JsonObject()
        jsonObject.addProperty("id", id)
        jsonObject.addProperty("type", type)
        jsonObject.addProperty("content", findViewById<EditText>(R.id.etContent).text.toString())
        // This repeats the three-type check from onCreate. The two must stay in step, or a visible
        // date row could be ignored or a hidden one demanded.
        if (type == Close || type == Reserve || type == Defer) {
            if (isEmpty(findViewById<TextView>(R.id.tvTime))) {
                showToast(this, "请选择时间")
                return
            }
            jsonObject.addProperty("time", findViewById<TextView>(R.id.tvTime).text.toString())
        } else {
            // Types without a date still send the key, as an empty string, so the body always
            // carries the same four fields.
            jsonObject.addProperty("time", "")
        }
        // The submission counts as a success only when the request succeeded, the body parses into
        // a BaseBean and httpCheck passes. Every other outcome passes the raw result and the
        // possibly null bean to showFailureToast.
        dialogJsonHttp(true, ApiUrl.AddClientFollow(), jsonObject) { isSuccess, result ->
            val bean = JsonUtil.getBean(result, BaseBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck()) {
                showToast(this, bean.getMessage("提交成功"))
                // Listeners receive exactly the id and type that were submitted, posted before the
                // screen finishes.
                EventBus.getDefault().post(FollowEvent(id,type))
                finish()
            } else {
                showFailureToast(result, bean)
            }
        }
    }

    private fun showTimePicker() {
        if (timePicker == null) {

            val endDate = Calendar.getInstance()
            // Calendar months are zero-based, so 11 is December. The selectable range therefore
            // runs from the current moment to 31 December 2100.
            endDate.set(2100, 11, 31)
            // The boolean array enables only the year, month and day wheels. The chosen date is
            // written into tvTime as yyyy-MM-dd, and rightClick checks that text for emptiness and
            // sends it verbatim.
            timePicker = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
                findViewById<TextView>(R.id.tvTime).text = CommonUtil.time(date.time, "yyyy-MM-dd")
            })
                    .setRangDate(Calendar.getInstance(), endDate)
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .isDialog(true)
                    .setCancelColor(getResColor(R.color.c_252525))
                    .setSubmitColor(getResColor(R.color.c_252525))
                    .build()

            // In dialog mode the picker container is stretched to full width with zero side
            // margins and pinned to the bottom. Its window also uses bottom gravity and the
            // AnimBottom animation.
            val mDialog = timePicker!!.dialog
            if (mDialog != null) {
                val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        android.view.Gravity.BOTTOM)

                params.leftMargin = 0
                params.rightMargin = 0
                timePicker!!.dialogContainerLayout.layoutParams = params

                val dialogWindow = mDialog.window
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.AnimBottom)
                    dialogWindow.setGravity(android.view.Gravity.BOTTOM)
                }
            }
        }
        // Shown on every tap, whether the picker was just built or reused.
        timePicker!!.show()
    }

}
