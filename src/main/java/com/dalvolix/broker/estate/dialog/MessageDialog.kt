/*
 * Shows a message with cancel and confirm buttons in a titleless dialog that callers configure
 * through chained setters, each returning the same instance. The constructor inflates the layout
 * and wires both buttons. A click first runs the stored listener, if one is set, and then
 * dismisses. Listeners are read at click time, so the setters work whether they are called before
 * or after show. setNoCancelStyle switches to a single full-width confirm button and sets a flag
 * that onBackPressed checks to block the back key.
 */
package com.dalvolix.broker.estate.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick

/**
 * 提示弹窗
 */
class MessageDialog(context: Activity) : Dialog(context, R.style.dialogBase) {


    /**
     * Set only by setNoCancelStyle and never cleared; while it is true, the back key does not
     * close the dialog.
     */
    private var isNoCancelStyle = false

    private val textView: TextView
    private val btnLine: View
    private val btnCancel: TextView
    private val btnConfirm: TextView

    private var listener: View.OnClickListener? = null
    private var canceListener: View.OnClickListener? = null


    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null)
        textView = view.findViewById(R.id.tvMsg)
        btnLine = view.findViewById(R.id.btnLine)
        btnCancel = view.findViewById(R.id.btnCancel)
        btnCancel.setMultipleClick{
            canceListener?.onClick(it)
            dismiss()
        }
        btnConfirm = view.findViewById(R.id.btnConfirm)
        btnConfirm.setMultipleClick {
            listener?.onClick(it)
            dismiss()
        }


        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setContentView(view)
    }

    fun setMessage(message: String): MessageDialog {
        textView.text = message
        return this
    }

    override fun onBackPressed() {
        if (isNoCancelStyle) {
            return
        }
        super.onBackPressed()
    }

    fun setNoCancelStyle(btnText: String = "确定"): MessageDialog {
        isNoCancelStyle = true
        btnCancel.visibility = View.GONE
        btnLine.visibility = View.GONE
        setCanceledOnTouchOutside(false)
        btnConfirm.text = btnText
        btnConfirm.setBackgroundResource(R.drawable.btn_dialog_round5_bottom)
        val layoutParams = btnConfirm.layoutParams
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        btnConfirm.layoutParams = layoutParams
        return this
    }

    fun setCancelText(btnText: String = "确定"): MessageDialog {
        btnCancel.text = btnText
        return this
    }

    fun setConfirmText(btnText: String = "确定"): MessageDialog {
        btnConfirm.text = btnText
        return this
    }

    fun setConfirmClick(listener: View.OnClickListener?): MessageDialog {
        this.listener = listener
        return this
    }

    fun setCanceClick(listener: View.OnClickListener?): MessageDialog {
        canceListener = listener
        return this
    }

    /**
     * This affects only touches outside the dialog; calling it with true after setNoCancelStyle
     * turns outside dismissal back on, while the back key stays blocked.
     */
    fun setCanceledOutside(isCanceledOutside: Boolean = false): MessageDialog {
        setCanceledOnTouchOutside(isCanceledOutside)
        return this
    }
}
