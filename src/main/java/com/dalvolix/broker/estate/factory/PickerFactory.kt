/*
 * Builds bottom-anchored dialog pickers with the Android-PickerView library: a one-column options
 * picker and two date/time pickers whose visible columns are set by a level count. Each builder
 * enables dialog mode, builds the view and then hands it to pickerAsDialog. That helper stretches
 * the picker container to the full screen width, pins it to the bottom and applies the AnimBottom
 * window animation. The view is returned unshown, so the caller decides when to display it.
 */
package com.dalvolix.broker.estate.factory

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.BasePickerView
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.dalvolix.broker.R
import java.util.Calendar

object PickerFactory {
    interface DataSelect<in T> {
        fun choose(one: T, two: T?, third: T?)
    }

    fun <T> getOnePicker(context: Context
                         , options: MutableList<T>
                         , themeColor: String = "#252525"
                         , title: String
                         , dataSelect: (data: T) -> Unit): OptionsPickerView<T> {
        // themeColor must be a string Color.parseColor accepts, such as the default "#252525";
        // otherwise the builder chain throws IllegalArgumentException.
        val view = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                // Only the first wheel's index is used. With options [a, b, c] and the second row
                // confirmed, options1 is 1 and b is passed to dataSelect.
                dataSelect.invoke(options[options1])
            }
        }).isDialog(true) //弹框方式
                .setTextXOffset(20, 0, -20)
                .setLineSpacingMultiplier(2f)
                .setTitleText(title)
                .setCancelColor(Color.parseColor("#bcbcbf"))  //取消文字颜色
                .setSubmitColor(Color.parseColor(themeColor))//确定文字颜色
                .build<T>()
        // This has to run after build(), because the dialog only exists once the view is built in
        // dialog mode.
        pickerAsDialog(view)
        // Fills the single wheel with the same list the listener indexes into, so the row index
        // always maps back to the right element.
        view.setPicker(options)
        return view
    }

    /**
     * type 六个值 依次 年月日时分秒 控制显示哪些类型
     */
    fun getDatePickerLevel(context: Context, timeSelect: OnTimeSelectListener, start: Calendar? = null, end: Calendar? = null, level: Int = 5): TimePickerView {
        // Column i is shown when level >= i+1. Level 3 gives [true, true, true, false, false,
        // false], so only year, month and day show. Level 5 adds hour and minute. Level 0 or below
        // hides every column, and any level above 6 acts like 6.
        val type = booleanArrayOf(level >= 1, level >= 2, level >= 3, level >= 4, level >= 5, level >= 6)
        // The picker starts at the current time. The cancel and submit text both use the c_252525
        // color resource.
        val view = TimePickerBuilder(context, timeSelect)
                .isDialog(true)
                .setType(type)
                .setTextXOffset(-20, -20, -20, 0, 0, 0)
                .setDate(Calendar.getInstance())
                .setRangDate(start, end)
                .setLineSpacingMultiplier(2f)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                //设置文字颜色
                .setCancelColor(ContextCompat.getColor(context, R.color.c_252525)) //取消文字颜色
                .setSubmitColor(ContextCompat.getColor(context, R.color.c_252525))//确定文字颜色
                .build()
        pickerAsDialog(view)
        return view
    }

    /**
     * type 六个值 依次 年月日时分秒 控制显示哪些类型
     */
    fun getDatePicker(context: Context, timeSelect: OnTimeSelectListener, start: Calendar? = null, end: Calendar? = null, level: Int = 3): TimePickerView {
        // Same as getDatePickerLevel except the default level 3, which shows year, month and day
        // only.
        val type = booleanArrayOf(level >= 1, level >= 2, level >= 3, level >= 4, level >= 5, level >= 6)
        val view = TimePickerBuilder(context, timeSelect)
                .isDialog(true)
                .setType(type)
                .setTextXOffset(-20, -20, -20, 0, 0, 0)
                .setDate(Calendar.getInstance())
                .setRangDate(start, end)
                .setLineSpacingMultiplier(2f)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                //设置文字颜色
                .setCancelColor(ContextCompat.getColor(context, R.color.c_252525)) //取消文字颜色
                .setSubmitColor(ContextCompat.getColor(context, R.color.c_252525))//确定文字颜色
                .build()
        pickerAsDialog(view)
        return view
    }

    /**
     * If the picker was not built as a dialog, picker.dialog is null and nothing is changed.
     */
    private fun pickerAsDialog(picker: BasePickerView) {
        picker.dialog?.run {
            val dialogWindowWidth = context.resources.displayMetrics.widthPixels
            // The width is the full screen width in pixels and the side margins are zero, so the
            // sheet spans edge to edge at the bottom.
            val layoutParams = FrameLayout.LayoutParams(dialogWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0
            picker.dialogContainerLayout.layoutParams = layoutParams
            // window can be null for a dialog that has none yet, and in that case gravity and
            // animation are left as they are.
            window?.run {
                setWindowAnimations(R.style.AnimBottom)
                setGravity(Gravity.BOTTOM)
            }
        }
    }
}
