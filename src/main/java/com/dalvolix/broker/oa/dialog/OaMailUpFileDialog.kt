/*
 * A progress dialog with a progress bar, a percentage label and one cancel button, which stays
 * open when the user touches outside it. Each setter returns the dialog, so callers can chain
 * them: set the maximum first, then update the progress and its text as the transfer moves on.
 * Pressing the button runs the optional cancel listener and then dismisses the dialog.
 */
package com.dalvolix.broker.oa.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick

class OaMailUpFileDialog(context: Activity) : Dialog(context, R.style.dialogBase) {

    private val btnCancel: TextView
    private val tvDownProgressBar: TextView
    private val progressBar: ProgressBar

    private var canceListener: View.OnClickListener? = null
    private var listener: View.OnClickListener? = null

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_oa_mail_up_file, null)

        btnCancel = contentView.findViewById(R.id.btnCancel)
        tvDownProgressBar = contentView.findViewById(R.id.tvDownProgressBar)
        progressBar = contentView.findViewById(R.id.progressBar)

        btnCancel.setMultipleClick {
            canceListener?.onClick(it)
            dismiss()
        }

        // The no-title feature must be requested before setContentView adds the content, so this
        // call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setCanceledOnTouchOutside(false)
        setContentView(contentView)
    }


    /**
     * Called without an argument, it puts the default label on the button.
     */
    fun setCancelText(btnText: String = "确定"): OaMailUpFileDialog {
        btnCancel.text = btnText
        return this
    }

    /**
     * Only moves the bar; the label is set separately through setProgressText, and the bar's scale
     * comes from setProgressMax.
     */
    fun setProgress(progress: Int): OaMailUpFileDialog {
        progressBar.progress = progress
        return this
    }

    /**
     * Drops the fraction rather than rounding, so 45.9 shows as "45%".
     */
    fun setProgressText(progress: Float): OaMailUpFileDialog {
        tvDownProgressBar.text = "${progress.toInt()}%"
        return this
    }

    fun setProgressMax(max: Int): OaMailUpFileDialog {
        progressBar.max = max
        return this
    }

    fun setCanceClick(listener: View.OnClickListener?): OaMailUpFileDialog {
        this.canceListener = listener
        return this
    }

    fun setCanceledOutside(canceledOutside: Boolean = false): OaMailUpFileDialog {
        setCanceledOnTouchOutside(canceledOutside)
        return this
    }
}
