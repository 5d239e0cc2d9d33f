/*
 * Shows a bottom sheet dialog with a cancel button and a delete button, each of which runs its
 * optional listener and then dismisses. Everything is built and wired in init, which also removes
 * the title and window padding and pins the window to the bottom at full width. Setters return the
 * dialog itself, so texts, listeners and outside-touch behaviour can be chained before show().
 */
package com.dalvolix.broker.oa.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick

class OaMailDelDialog(context: Activity) : Dialog(context, R.style.dialog_bottom) {

    private var canceListener: View.OnClickListener? = null

    private var isNoCancelStyle = false

    private var listener: View.OnClickListener? = null

    private val btnCancel: TextView

    private val btnDel: TextView

    init {
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_oa_mail_del, null)

        btnCancel = view.findViewById(R.id.btnCancel)
        btnCancel.setMultipleClick({ canceListener?.onClick(it);dismiss() })

        btnDel = view.findViewById(R.id.btnDel)
        btnDel.setMultipleClick({ listener?.onClick(it);dismiss() })

        // Must run before setContentView below, because Android rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.decorView?.setPadding(0, 0, 0, 0)

        window?.attributes?.let {

            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.BOTTOM
            // Assigning the attributes back is what applies the changed width, height and gravity
            // to the window.
            window!!.attributes = it
        }

        setCanceledOnTouchOutside(true)
        setContentView(view)
    }

    override fun onBackPressed() {
        if (isNoCancelStyle) return
        super.onBackPressed()
    }

    fun setCancelText(btnText: String = "确定"): OaMailDelDialog {

        btnCancel.text = btnText

        return this
    }

    fun setConfirmText(btnText: String = "确定"): OaMailDelDialog {

        btnDel.text = btnText

        return this
    }

    fun setConfirmClick(listener: View.OnClickListener?): OaMailDelDialog {

        this.listener = listener

        return this
    }

    fun setCanceClick(listener: View.OnClickListener?): OaMailDelDialog {

        this.canceListener = listener

        return this
    }

    /**
     * Called with no argument, this turns outside-touch dismissal off, reversing the true that
     * init sets.
     */
    fun setCanceledOutside(z: Boolean = false): OaMailDelDialog {

        setCanceledOnTouchOutside(z)

        return this
    }

}
