package com.dalvolix.broker.estate.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.dalvolix.broker.R
import okhttp3.Call

/**
 * The waiting dialog of a request or upload. Cancelling it cancels the request in [call].
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.dialogBase) {

    /** The request this dialog waits for; HttpManager sets it. */
    var call: Call? = null

    /** Whether a successful reply closes the dialog; when false the caller closes it. */
    var needCloseEnable = true

    private val tvMessage: TextView

    init {
        setContentView(R.layout.dialog_loading)
        tvMessage = findViewById(R.id.tvMessage)
    }

    fun setMessage(message: String) {
        tvMessage.text = message
    }

    override fun cancel() {
        call?.cancel()
        super.cancel()
    }
}
