/*
 * Centered confirmation dialog: the confirm button runs the stored delClick callback and closes,
 * while cancel only closes. Callers set the action with setDelClick, before or after construction,
 * since the click reads the field when tapped.
 */
package com.dalvolix.broker.estate.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.utils.DisplayUtil

/**
 * 确定弹框提示
 */
class EstateGroupDelDialog(context: Activity) : Dialog(context, R.style.dialogBase) {

    /**
     * Starts as a no-op, so confirming before setDelClick just dismisses.
     */
    private var delClick: () -> Unit = {}

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_estate_del, null)

        /**去掉Dialog顶部的Title  */
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With the width set to MATCH_PARENT, this 45dp side padding is what leaves margins around
        // the centered dialog.
        window?.decorView?.setPadding(
            DisplayUtil.dp2px(context, 45f), 0,
            DisplayUtil.dp2px(context, 45f), 0
        )
        window?.attributes?.also {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.CENTER
            window!!.attributes = it
        }

        setCanceledOnTouchOutside(true)
        setContentView(view)

        // The dialog's findViewById only finds these buttons after setContentView, so this lookup
        // has to follow it.
        val btnCance = findViewById<TextView>(R.id.btnCance)
        btnCance.setMultipleClick {
            dismiss()
        }
        val btnPost = findViewById<TextView>(R.id.btnPost)
        btnPost.setMultipleClick {
            // The action runs before dismiss, so the callback still sees the dialog showing.
            this@EstateGroupDelDialog.delClick()
            dismiss()
        }
    }

    fun setDelClick(delClick: () -> Unit) {
        this.delClick = delClick
    }
}
