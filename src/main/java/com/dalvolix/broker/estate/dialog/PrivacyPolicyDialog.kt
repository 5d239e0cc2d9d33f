/*
 * Shows a privacy dialog that the user cannot dismiss, with two buttons that report the choice to
 * onClick as a string code and then close it. The layout is inflated as a property, and the init
 * block sizes the window and attaches the buttons. setTvMsg is called after construction and turns
 * one phrase in the message text into a tappable span that opens WebActivity.
 */
package com.dalvolix.broker.estate.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.dalvolix.broker.R
import com.dalvolix.broker.common.view.WebActivity
import com.dalvolix.broker.estate.extends_.setClickText
import com.dalvolix.broker.estate.ui.BaseUI
import com.dalvolix.broker.model.extra.DWeb

/**
 * 隐私协议
 */
class PrivacyPolicyDialog(val context: BaseUI, val onClick: (String) -> Unit) : Dialog(context, R.style.dialogBase) {
    /**
     * Kotlin runs property initializers and init blocks in textual order, so view is already
     * inflated when init calls setContentView.
     */
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_policy, null)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams? = window?.attributes
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            window!!.attributes = lp
        }
        // Outside taps and the back key are both disabled, so only the two buttons can close the
        // dialog and every close goes through onClick.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        setContentView(view)

        findViewById<TextView>(R.id.btnCance).setOnClickListener {
            // btnCance reports "1" and btnConfirm reports "2". The callback runs before dismiss.
            onClick.invoke("1")
            dismiss()
        }
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            onClick.invoke("2")
            dismiss()
        }
    }

    /**
     * Returns this so the call can be chained after the constructor. The message comes from the
     * inflated tvMsg, so the layout's text decides where the phrase sits. The handler reacts only
     * when the tapped string equals the single phrase passed in.
     */
    @SuppressLint("ResourceType")
    fun setTvMsg(): PrivacyPolicyDialog {
        findViewById<TextView>(R.id.tvMsg).setClickText(
            R.color.c_4aaae6,
            findViewById<TextView>(R.id.tvMsg).text.toString(),
            arrayOf("《用户隐私协议》"),
            {
                when (it) {
                    "《用户隐私协议》" -> {
                        // Opens WebActivity with a DWeb stored under the "extra" key, pointing at
                        // a page bundled in the app's assets.
                        context.startActivity(
                            Intent(context, WebActivity::class.java)
                                .putExtra(
                                    "extra", DWeb(
                                        "用户隐私协议",
                                        "file:///android_asset/agreement.html"
                                    )
                                )
                        )
                    }
                }
            }
        )
        return this
    }

}
