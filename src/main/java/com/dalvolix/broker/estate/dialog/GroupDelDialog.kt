/*
 * Shows a bottom sheet with add, delete and cancel buttons. Callers install the add and delete
 * actions through the two setters, and hideOrShowbtnDel can remove the delete button. Each action
 * button runs its stored callback, then dismisses; cancel only dismisses.
 */
package com.dalvolix.broker.estate.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import kotlinx.android.synthetic.main.dialog_group_del.*

class GroupDelDialog(context: Activity) : Dialog(context, R.style.dialog_bottom) {
    // The default no-op means a tap before a setter is called just closes the dialog.
    private var addClick: () -> Unit = {}
    private var delClick: () -> Unit = {}

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_group_del, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Clearing the decor padding lets the MATCH_PARENT width below reach the screen edges.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            window!!.attributes = lp
        }

        setCanceledOnTouchOutside(true)
        setContentView(view)

        btnCancel.setMultipleClick { dismiss() }

        btnAdd.setMultipleClick {
            // The callback runs while the dialog is still showing, and the dismiss follows.
            addClick()
            dismiss()
        }

        btnDel.setMultipleClick {
            delClick()
            dismiss()
        }
    }

    // Passing false uses GONE, so the button also gives up its space in the layout.
    fun hideOrShowbtnDel(aa: Boolean) {
        val tv = findViewById<TextView>(R.id.btnDel)
        tv.visibility = if (aa) View.VISIBLE else View.GONE
    }

    fun setAddClick(addClick: () -> Unit) {
        this.addClick = addClick
    }

    fun setDelClick(delClick: () -> Unit) {
        this.delClick = delClick
    }
}
