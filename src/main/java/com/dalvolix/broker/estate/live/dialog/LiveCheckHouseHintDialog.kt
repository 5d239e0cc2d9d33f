/*
 * Centered dialog with two buttons, inset 45dp on each side. By default both buttons only cancel
 * it. The two setters attach handlers through setMultipleClick that pass the click to a caller's
 * listener and then dismiss, and each returns the dialog for chaining.
 */
package com.dalvolix.broker.estate.live.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.utils.DisplayUtil

/**
 * **************描述信息******************
 * <p>互动弹窗
 */
class LiveCheckHouseHintDialog(context: Context) : Dialog(context, R.style.dialogBase) {


    init {

        val view = LayoutInflater.from(context).inflate(R.layout.live_check_house_hint_dialog, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Horizontal decor padding of 45dp keeps the MATCH_PARENT window from reaching the screen
        // edges.
        window?.decorView?.setPadding(DisplayUtil.dp2px(context, 45F), 0, DisplayUtil.dp2px(context, 45F), 0)
        window?.attributes?.let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.CENTER
            window!!.attributes = it
        }

        setCanceledOnTouchOutside(true)
        setContentView(view)

        findViewById<TextView>(R.id.btn1).setOnClickListener {
            cancel()
        }

        findViewById<TextView>(R.id.btn2).setOnClickListener {
            cancel()
        }

    }

    fun setLivePlayerClick(listener: View.OnClickListener?) : LiveCheckHouseHintDialog{
        // A null listener still dismisses the dialog. findViewById succeeds here because init has
        // already set the content view.
        findViewById<TextView>(R.id.btn1).setMultipleClick { listener?.onClick(it) ;dismiss() }
        return this
    }
    fun setLiveCheckGoodsClick(listener: View.OnClickListener?) : LiveCheckHouseHintDialog{
        findViewById<TextView>(R.id.btn2).setMultipleClick { listener?.onClick(it) ;dismiss() }
        return this
    }

}
