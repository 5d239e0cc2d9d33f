package com.dalvolix.broker.oa.dialog

import android.app.Dialog
import android.content.Context
import android.text.InputFilter
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.extends_.lengthLinkage
import com.dalvolix.broker.estate.extends_.showToast

/**
 * A text input at the bottom of the screen with a send button; a send hands the trimmed text to
 * the listener, then clears the input and closes.
 */
class InputTextMsgDialog(context: Context, theme: Int) : Dialog(context, theme) {

    interface OnTextSendListener {
        fun onTextSend(msg: String)
    }

    private var listener: OnTextSendListener? = null
    private val etInput: EditText
    private val tvCount: TextView

    init {
        setContentView(R.layout.dialog_input_text_msg)
        etInput = findViewById(R.id.etInput)
        tvCount = findViewById(R.id.tvCount)
        findViewById<TextView>(R.id.btnSend).setMultipleClick {
            val msg = etInput.text.toString().trim()
            if (msg.isEmpty()) {
                context.showToast("请输入内容")
            } else {
                listener?.onTextSend(msg)
                etInput.setText("")
                dismiss()
            }
        }
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    fun setOnTextSendListener(listener: OnTextSendListener) {
        this.listener = listener
    }

    /** Caps the input at max characters, counted below it. */
    fun setMaxNumber(max: Int) {
        etInput.filters = arrayOf(InputFilter.LengthFilter(max))
        etInput.lengthLinkage(tvCount, "%s/$max")
    }
}
