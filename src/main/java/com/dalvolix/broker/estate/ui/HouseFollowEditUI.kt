/*
 * Lets the user write a follow-up note for a house and submit it. onCreate reads the title and
 * follow type from the intent and, only for Close, Reserve and Defer, shows a date row whose click
 * opens a date picker that is built on first use and writes into tvTime. rightClick checks the
 * note, and the date for those same three types, then posts the JSON. On success it broadcasts a
 * FollowEvent and closes the screen.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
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
import java.util.Calendar
import kotlinx.android.synthetic.main.ui_follow_edit.*
import org.greenrobot.eventbus.EventBus

/**
 * Description:    跟进编辑
 */
class HouseFollowEditUI : ActionBarUI() {

    /**
     * Follow type codes: the string read from the intent under AppConfig.Type is compared against
     * these values and sent back unchanged as the request's type field.
     */
    companion object {
        const val Business = "1"
        const val Bargain = "2"
        const val Up = "3"
        const val Close = "4"
        const val Reserve = "5"
        const val Defer = "6"
        const val OutsideBargain = "7"
        const val InnerBargain = "8"
        const val Logout = "9"
        const val Open = "10"
    }

    /**
     * Null until the first showTimePicker call, then kept and reused, so the builder and dialog
     * layout code runs once per screen.
     */
    private var timePicker:TimePickerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_follow_edit)

        val title = intent.getStringExtra(AppConfig.Title)
        // Stored for rightClick, which uses it again to decide whether a time is required and what
        // type to post in the event.
        type = intent.getStringExtra(AppConfig.Type)
        showBack(true, 0)
        showTitle(true, title)
        showRightText(true,"提交")

        etContent.lengthLinkage(tvEditCount,"%s/200")

        // Only these three types carry a protection date; every other type hides the date row and
        // divider, and is submitted with an empty time.
        when(type){
            Close, Reserve, Defer ->{
                btnDate.visibility = View.VISIBLE
                line.visibility = View.VISIBLE
                tvTimeType.text = String.format("${title}保护")
                btnDate.setMultipleClick{
                    showTimePicker()
                }
            }
            else ->{
                btnDate.visibility = View.GONE
                line.visibility = View.GONE
            }
        }
    }

    /**
     * Assigned in onCreate before any click can reach rightClick, so reading it there is always
     * initialized.
     */
    private lateinit var type: String

    /**
     * description:提交跟进
     */
    override fun rightClick(v: View) {
        // An empty note stops here before any JSON is built or request sent.
        if (etContent.isEmpty()){
            showToast("请输入跟进内容")
            return
        }
        val houseId = intent.getStringExtra(AppConfig.Id)
        val json = JsonObject().apply {
            addProperty("houseId", houseId)
            addProperty("type", type)
            addProperty("content", etContent.text.toString())
            when(type){
                Close, Reserve, Defer ->{
                    // Because apply is inline, this return leaves rightClick itself, so no request
                    // goes out for Close, Reserve or Defer without a chosen date.
                    if (tvTime.isEmpty()){
                        showToast("请选择时间")
                        return
                    }
                    addProperty("time", tvTime.text.toString())
                }
                else -> addProperty("time", "")
            }
        }

        // The event carries the same houseId and type that were submitted; on any failure the
        // screen stays open with the typed content intact.
        dialogJsonHttp(true, ApiUrl.AddOldHouseFollow(), json, { check, result ->
            val bean = JsonUtil.getBean(result, BaseBean::class.java)
            if (check && bean != null && bean.httpCheck()) {
                showToast(bean.getMessage("提交成功"))
                EventBus.getDefault().post(FollowEvent(houseId, type))
                finish()
            } else {
                showFailureToast(result, bean)
            }
        })
    }

    private fun showTimePicker() {
        if (timePicker == null) {
            val endDate: Calendar = Calendar.getInstance()
            // Calendar months are zero-based, so 11 means December: the picker allows dates from
            // today through 31 December 2100.
            endDate.set(2100, 11, 31)
            timePicker = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
                //选中事件回调
                tvTime.text = CommonUtil.time(date.time, "yyyy-MM-dd")
            })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setRangDate(Calendar.getInstance(), endDate)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件
                .setCancelColor(getResColor(R.color.c_252525))
                .setSubmitColor(getResColor(R.color.c_252525)).build()

            // With isDialog(true) the picker owns a dialog; its container is stretched to full
            // width with no side margins and pinned to the bottom, using the AnimBottom window
            // animation.
            timePicker!!.dialog?.apply {
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
                )
                params.leftMargin = 0
                params.rightMargin = 0
                timePicker!!.dialogContainerLayout.layoutParams = params
                window?.apply {
                    setWindowAnimations(R.style.AnimBottom)
                    setGravity(Gravity.BOTTOM)
                }
            }
        }
        // Reached on every date click, whether the picker was just built or reused from an earlier
        // click.
        timePicker!!.show()
    }
}
