/*
 * Shows a dialog with a date wheel and a half-day wheel. On confirm, it passes the chosen pair to
 * a listener. Builder() and setOnItemChangeListener chain before show(context). The date list is
 * built as "year-month-day" strings on each show() call. Wheel positions are turned back into
 * strings by indexing the same lists given to the adapters.
 */
package com.dalvolix.broker.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.melvovel.widget.wheel.CalendarUtil
import com.melvovel.widget.wheel.adapter.ArrayWheelAdapter
import com.melvovel.widget.wheel.view.WheelView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick

class AmPmDatePicker {
    private var mOnItemChangeListener: OnItemChangeListener? = null

    fun setOnItemChangeListener(onItemChangeListener: OnItemChangeListener): AmPmDatePicker {
        mOnItemChangeListener = onItemChangeListener
        return this
    }

    fun show(context: Context) {
        // Every date from 2018 to 2025; today is preselected when it falls in that range
        var selectIndex = 0
        // i counts the entries added so far, so it is the index the current date gets in dataList;
        // for example, 2018-01-01 is 0 and 2018-02-01 is 31.
        var i = 0
        val dataList = mutableListOf<String>()
        for (year in 2018 .. 2025) {
            for (month in 1..12) {
                for (day in 1..CalendarUtil.getMonthDays(year, month)) {
                    // When today falls outside the looped years, selectIndex stays 0 and the wheel
                    // opens on the first date.
                    if (year == CalendarUtil.getCurrentYear()
                            && month == CalendarUtil.getCurrentMonth()
                            && day == CalendarUtil.getCurrentDay()) {
                        selectIndex = i
                    }
                    dataList.add(StringBuilder()
                            .append(year)
                            .append("-")
                            .append(CalendarUtil.changeZero(month))
                            .append("-")
                            .append(CalendarUtil.changeZero(day))
                            .toString())
                    i++
                }
            }

        }

        @SuppressLint("InflateParams")
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null)
        // The builder's show() already displays the dialog before the wheels are filled;
        // dialog.show() at the end of the method is called again on the same dialog.
        val dialog = MaterialDialog.Builder(context)
                .customView(contentView, true)
                .show()
        val wvDate = contentView.findViewById<WheelView>(R.id.wvDate)
        wvDate.adapter = ArrayWheelAdapter(dataList)
        wvDate.currentItem = selectIndex

        val wvAmPm = contentView.findViewById<WheelView>(R.id.wvAmPm)
        // Only the half-day wheel is explicitly made non-cyclic; the date wheel keeps whatever
        // WheelView uses by default.
        wvAmPm.setCyclic(false)
        val amPmArray: MutableList<String> = mutableListOf("上午", "下午")
        wvAmPm.adapter = ArrayWheelAdapter(amPmArray)

        val tvCancel = contentView.findViewById<TextView>(R.id.tvCancel)
        tvCancel.setMultipleClick {
            dialog.dismiss()
        }

        val tvConfirm = contentView.findViewById<TextView>(R.id.tvConfirm)
        tvConfirm.setMultipleClick {
            // With no listener set, confirm only dismisses the dialog.
            mOnItemChangeListener?.apply {
                val currentDateIndex = wvDate.currentItem
                val currentDate = dataList[currentDateIndex]
                val currentAmPmIndex = wvAmPm.currentItem
                val currentAmPm = amPmArray[currentAmPmIndex]
                onItemChange(currentDate, currentAmPm)
            }
            dialog.dismiss()
        }

        dialog.show()
    }

    interface OnItemChangeListener {
        fun onItemChange(date: String, period: String)
    }

    companion object {
        /**
         * Returns a new instance, which allows
         * Builder().setOnItemChangeListener(...).show(context) as one chain.
         */
        fun Builder(): AmPmDatePicker {
            return AmPmDatePicker()
        }
    }

}
