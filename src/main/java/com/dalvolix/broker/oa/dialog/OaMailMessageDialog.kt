/*
 * Builds a message dialog in init from a layout with a title, a message, cancel and confirm
 * buttons, and a divider view. Its setters return the dialog so they can be chained. Cancel
 * dismisses first and then runs its listener, while confirm runs its listener first and then
 * dismisses. setNoCancelStyle turns the dialog into a forced prompt that closes only through the
 * confirm button or from code.
 */
package com.dalvolix.broker.oa.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick

class OaMailMessageDialog(context: Activity) : Dialog(context, R.style.dialogBase) {

    private var canceListener: View.OnClickListener? = null

    private var isNoCancelStyle = false

    private var listener: View.OnClickListener? = null

    private val textView: TextView

    private val btnLine: View

    private val btnCancel: TextView

    private  val tvTitle: TextView

    private val btnConfirm: TextView

    init {
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_oa_mail_message, null)

        textView = view.findViewById(R.id.tvMsg)
        btnLine = view.findViewById(R.id.btnLine)
        btnCancel = view.findViewById(R.id.btnCancel)
        tvTitle = view.findViewById(R.id.tvTitle)

        btnCancel.setMultipleClick({  dismiss();canceListener?.onClick(it) })

        btnConfirm = view.findViewById(R.id.btnConfirm)
        btnConfirm.setMultipleClick({  listener?.onClick(it);dismiss() })

        // Requested before setContentView, because Android needs window features set before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setCanceledOnTouchOutside(true)
        setContentView(view)
    }

    fun setMessage(message: String): OaMailMessageDialog {
        textView.text = message
        return this
    }

    /**
     * With a String argument, this overload is chosen over Dialog.setTitle(CharSequence), so the
     * text goes to the layout's tvTitle and not to the window title.
     */
    fun setTitle(message: String): OaMailMessageDialog {
        tvTitle.text = message
        return this
    }

    override fun onBackPressed() {
        // Ignoring back presses here, together with turning off outside touch, keeps the forced
        // prompt open until confirm is pressed.
        if (isNoCancelStyle) return
        super.onBackPressed()
    }

    //强制提醒
    fun setNoCancelStyle(btnText: String = "确定"): OaMailMessageDialog {

        isNoCancelStyle = true
        btnCancel.visibility = View.GONE
        btnLine.visibility=View.GONE
        setCanceledOnTouchOutside(false)
        btnConfirm.text = btnText
        btnConfirm.setBackgroundResource(R.drawable.btn_dialog_round5_bottom)
        // The params are changed and assigned back so that the confirm button lays out again to
        // fill the width freed by the hidden cancel button and divider.
        val layoutParams = btnConfirm.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        btnConfirm.layoutParams = layoutParams

        return this
    }

    fun setCancelText(btnText: String = "确定"): OaMailMessageDialog {

        btnCancel.text = btnText

        return this
    }

    fun setConfirmText(btnText: String = "确定"): OaMailMessageDialog {

        btnConfirm.text = btnText

        return this
    }

    fun setConfirmClick(listener: View.OnClickListener?): OaMailMessageDialog {

        this.listener = listener

        return this
    }

    fun setCanceClick(listener: View.OnClickListener?): OaMailMessageDialog {

        this.canceListener = listener

        return this
    }

    fun setCanceledOutside(z: Boolean = false): OaMailMessageDialog {

        setCanceledOnTouchOutside(z)

        return this
    }

}
