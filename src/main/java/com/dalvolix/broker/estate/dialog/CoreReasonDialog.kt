/*
 * Bottom sheet that asks for a reason before viewing, then hands it to the submit callback. Cancel
 * or a touch outside closes it without calling submit. On a successful submit the field is cleared
 * so the next showing starts empty.
 */
package com.dalvolix.broker.estate.dialog

import android.app.Dialog
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.EditText

import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.ui.BaseUI

class CoreReasonDialog(
    val baseUi: BaseUI, submit: (reason: String) -> Unit
) : Dialog(baseUi, R.style.dialog_bottom) {

    private lateinit var etReason: EditText

    init {
        val view = LayoutInflater.from(baseUi).inflate(R.layout.dialog_core_reason, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dm = DisplayMetrics()
        baseUi.windowManager.defaultDisplay.getMetrics(dm)
        // Makes the content as wide as the screen so the sheet fills the bottom edge.
        view.minimumWidth = dm.widthPixels

        val mWindow = window!!
        mWindow.attributes.gravity = Gravity.BOTTOM

        // 取消按钮
        val cancel = view.findViewById<View>(R.id.btnCancel)
        cancel.setMultipleClick {
            dismiss()
        }

        etReason = view.findViewById(R.id.etReason)
        // 提交按钮
        val btnSubmit = view.findViewById<View>(R.id.btnSubmit)
        btnSubmit.setMultipleClick {
            // An empty reason shows a toast and keeps the dialog open; submit is not called.
            if (etReason.isEmpty()) {
                baseUi.showToast("请输入查看理由")
                return@setMultipleClick
            }
            // The callback runs before the field is cleared and the dialog closes.
            submit(etReason.text.toString())
            etReason.setText("")
            dismiss()
        }

        onWindowAttributesChanged(mWindow.attributes)
        setCanceledOnTouchOutside(true)
        setContentView(view)
    }
}
