/*
 * Shows the same chained-setter message dialog, built on the dialog_title_message layout. The
 * cancel button is held as a plain View because only its visibility and click are used. Each
 * button click runs its stored listener, if one is set, and then dismisses. setNoCancelStyle hides
 * cancel and its divider, widens confirm to full width and sets the flag that makes onBackPressed
 * ignore the back key. Outside touches stay disabled, as init sets them.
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
class MessageTitleDialog(context: Activity) : Dialog(context, R.style.dialogBase) {


    private var isNoCancelStyle = false

    private val textView: TextView
    private val btnLine: View
    private val btnCancel: View
    private val btnConfirm: TextView

    private var listener: View.OnClickListener? = null
    private var canceListener: View.OnClickListener? = null


    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_title_message, null)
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


        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setContentView(view)
    }

    fun setMessage(message: String): MessageTitleDialog {
        textView.text = message
        return this
    }

    /**
     * Returns early without calling super, so once the no-cancel style is set, the back key
     * neither cancels nor dismisses.
     */
    override fun onBackPressed() {
        if (isNoCancelStyle) {
            return
        }
        super.onBackPressed()
    }

    fun setNoCancelStyle(btnText: String = "确定"): MessageTitleDialog {
        isNoCancelStyle = true
        btnCancel.visibility = View.GONE
        btnLine.visibility = View.GONE
        setCanceledOnTouchOutside(false)
        btnConfirm.text = btnText
        btnConfirm.setBackgroundResource(R.drawable.btn_dialog_round5_bottom)
        // The params are read, widened and assigned back, because assigning them again is what
        // makes the view re-measure.
        val layoutParams = btnConfirm.layoutParams
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        btnConfirm.layoutParams = layoutParams
        return this
    }

    fun setConfirmClick(listener: View.OnClickListener?): MessageTitleDialog {
        this.listener = listener
        return this
    }

    fun setCanceClick(listener: View.OnClickListener?): MessageTitleDialog {
        canceListener = listener
        return this
    }
}
