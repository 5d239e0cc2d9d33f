/*
 * Presents a bottom sheet with edit, delete and cancel buttons. Edit and delete run their stored
 * listener, if one is set, and then dismiss. Cancel only dismisses, as does a touch outside the
 * sheet.
 */
package com.dalvolix.broker.estate.dialog

import android.app.Activity
import android.app.Dialog
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick

class OaEditDialog(context: Activity) : Dialog(context, R.style.dialog_bottom) {

    val activity = context
    private var deleteOnClick:View.OnClickListener ?= null
    private var editOnClick: View.OnClickListener ?=null

    init {
        val rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_oa_edit, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 以下代码让窗口宽度充满全屏
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        // A minimum width equal to the display's pixel width makes the sheet span the whole
        // screen, for example 1080 on a 1080-pixel-wide screen.
        rootView.minimumWidth = dm.widthPixels
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        onWindowAttributesChanged(lp)
        setCanceledOnTouchOutside(true)
        setContentView(rootView)

        // The buttons are looked up only after setContentView, because the dialog searches its
        // installed content and would find nothing earlier.
        val btnCancel = findViewById<TextView>(R.id.btnCancel)
        btnCancel.setMultipleClick{
            dismiss()
        }

        val btnEdit = findViewById<TextView>(R.id.btnEdit)
        btnEdit.setMultipleClick {
            editOnClick?.onClick(it)
            dismiss()
        }

        val btnDelect  = findViewById<TextView>(R.id.btnDelect)
        btnDelect.setMultipleClick {
            deleteOnClick?.onClick(it)
            dismiss()
        }
    }

    fun setEditOnClick(editOnClick: View.OnClickListener):OaEditDialog{
        this.editOnClick = editOnClick
        return this
    }

    fun setDeleteOnClick(deleteOnClick: View.OnClickListener):OaEditDialog{
        this.deleteOnClick = deleteOnClick
        return this

    }

}
