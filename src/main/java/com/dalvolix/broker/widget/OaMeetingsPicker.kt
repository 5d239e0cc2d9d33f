/*
 * Shows a dialog with an hours wheel (0–23) and a minutes wheel (0–59), and on confirm passes the
 * two selected labels to a registered listener. Builder() creates a picker,
 * setOnItemChangeListener stores the listener and returns the same instance so calls chain, and
 * show() builds and displays the dialog. The listener is read only when confirm is tapped, so
 * setting it after show() still takes effect.
 */
package com.dalvolix.broker.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.melvovel.widget.wheel.adapter.ArrayWheelAdapter
import com.melvovel.widget.wheel.view.WheelView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick

class OaMeetingsPicker {

    private var mOnItemChangeListener: OnItemChangeListener? = null

    fun show(context: Context) {
        val mDateList = ArrayList<String>()
        for (i in 0..23) {
            mDateList.add("${i}小时")
        }
        val customView = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null)
        val dialog = MaterialDialog.Builder(context)
                .customView(customView, true)
                .show()
        // 小时
        val wvDate = customView.findViewById<WheelView>(R.id.wvDate)
        wvDate.adapter = ArrayWheelAdapter<CharSequence>(mDateList)
        wvDate.currentItem = 0
        // 分钟
        val wvAmPm = customView.findViewById<WheelView>(R.id.wvAmPm)
        wvAmPm.isCyclic = false
        val mPeriodList = ArrayList<String>()
        for (i in 0..59) {
            mPeriodList.add("${i}分钟")
        }
        wvAmPm.adapter = ArrayWheelAdapter<CharSequence>(mPeriodList)
        // 取消
        val tvCancel = customView.findViewById<TextView>(R.id.tvCancel)
        tvCancel.setMultipleClick {       dialog.dismiss() }
        // 确定
        val tvConfirm = customView.findViewById<TextView>(R.id.tvConfirm)
        // The dialog is dismissed on confirm whether or not a listener is set.
        tvConfirm.setMultipleClick {
            if (mOnItemChangeListener != null) {
                // Each wheel's currentItem indexes the same list that fed its adapter, so
                // selecting index 5 on both wheels yields "5小时" and "5分钟".
                val dateItem = mDateList[customView.findViewById<WheelView>(R.id.wvDate).currentItem]
                val periodItem = mPeriodList[customView.findViewById<WheelView>(R.id.wvAmPm).currentItem]
                mOnItemChangeListener?.onItemChange(dateItem, periodItem)
            }
            dialog.dismiss()
        }
        dialog.show()
    }

    fun setOnItemChangeListener(onItemChangeListener: OnItemChangeListener): OaMeetingsPicker {
        this.mOnItemChangeListener = onItemChangeListener
        return this
    }

    interface OnItemChangeListener {
        /**
         * 日期回调
         */
        fun onItemChange(date: String, period: String)
    }

    companion object {

        /**
         * Named like a constructor, this returns a new picker with no listener set.
         */
        fun Builder() = OaMeetingsPicker()
    }
}
