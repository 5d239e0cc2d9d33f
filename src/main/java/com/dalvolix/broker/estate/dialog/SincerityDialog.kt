/*
 * Shows a centered confirmation dialog with a message, a submit button that runs onClick and a
 * cancel button that only closes it. setMsg and setSubmitText return the dialog, so the texts can
 * be chained before show().
 */
package com.dalvolix.broker.estate.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.widget.LinearLayout
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.ui.BaseUI
import com.dalvolix.broker.utils.DisplayUtil
import kotlinx.android.synthetic.main.dialog_sincerity.*

class SincerityDialog(private val baseUi: BaseUI, val onClick: () -> Unit) : Dialog(baseUi, R.style.dialogBase) {
    val context: BaseUI get() = baseUi

    init {
        val contentView = LayoutInflater.from(baseUi).inflate(R.layout.dialog_sincerity, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Insets the window by 69dp on each side; combined with the MATCH_PARENT width below, the
        // dialog spans the screen minus those margins.
        window?.decorView?.setPadding(DisplayUtil.dp2px(baseUi, 69f), 0, DisplayUtil.dp2px(baseUi, 69f), 0)

        window?.attributes?.let {
            it.width = LinearLayout.LayoutParams.MATCH_PARENT
            it.height = LinearLayout.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.CENTER
            // Reassigning the attributes is what applies the edited width, height and gravity to
            // the window.
            window!!.attributes = it
        }

        setCanceledOnTouchOutside(true)
        setContentView(contentView)

        btnSubmit.setMultipleClick {
            onClick()
            // Uses cancel() rather than dismiss(), so any cancel listener also fires after a
            // submit.
            cancel()
        }
        btnCance.setMultipleClick {
            dismiss()
        }
    }

    fun setMsg(aa: String): SincerityDialog {
        btnFace.text = aa
        return this
    }

    fun setSubmitText(aa: String): SincerityDialog {
        btnSubmit.text = aa
        return this
    }
}
