/*
 * Bottom sheet that shows a guest's name, ID card and two phone numbers, with a button that opens
 * the dialer. The views are bound in init before resetData runs, so the lateinit fields are set by
 * the time they are filled. details can come from the constructor or later through setInfo, and
 * both paths refill the views through resetData. While details is null the views keep their layout
 * text and the call button gets no listener.
 */
package com.dalvolix.broker.estate.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.GuestHouseCoreInfoBean
import com.dalvolix.broker.estate.ui.BaseUI

class ClientCoreDialog(
    val baseUi: BaseUI,
    private var details: GuestHouseCoreInfoBean.GuestHouseCoreInfo?
) : Dialog(baseUi, R.style.dialog_bottom) {

    private lateinit var tvGuestName: TextView
    private lateinit var tvIdCard: TextView
    private lateinit var tvTel: TextView
    private lateinit var tvTel2: TextView
    private lateinit var btnTel: ImageView

    init {
        val view = LayoutInflater.from(baseUi).inflate(R.layout.dialog_client_core, null)
        tvGuestName = view.findViewById(R.id.tvGuestName)
        tvIdCard = view.findViewById(R.id.tvIdCard)
        tvTel = view.findViewById(R.id.tvTel)
        tvTel2 = view.findViewById(R.id.tvTel2)
        btnTel = view.findViewById(R.id.btnTel)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dm = DisplayMetrics()
        baseUi.windowManager.defaultDisplay.getMetrics(dm)
        // Stretches the content to the full screen width so the bottom sheet spans edge to edge.
        view.minimumWidth = dm.widthPixels

        val mWindow = window!!
        mWindow.attributes.gravity = Gravity.BOTTOM

        // 取消按钮
        val cancel = view.findViewById<View>(R.id.btnCancel)
        cancel.setMultipleClick {
            dismiss()
        }

        resetData()

        // Pushes the modified attributes, including BOTTOM gravity, back to the window.
        onWindowAttributesChanged(mWindow.attributes)
        setCanceledOnTouchOutside(true)
        setContentView(view)
    }

    /**
     * Replaces the shown guest and refreshes every field and the call button's listener at once.
     */
    fun setInfo(details: GuestHouseCoreInfoBean.GuestHouseCoreInfo) {
        this.details = details
        resetData()
    }

    private fun resetData() {
        details?.let {
            // A null or empty value shows the placeholder text instead of a blank field.
            tvGuestName.text = if (it.guestName.isNullOrEmpty()) "暂无" else it.guestName
            tvIdCard.text = if (it.guestIdCard.isNullOrEmpty()) "暂无" else it.guestIdCard
            tvTel.text = if (it.guestTel.isNullOrEmpty()) "暂无" else it.guestTel
            tvTel2.text = if (it.guestBakTel.isNullOrEmpty()) "暂无" else it.guestBakTel
            // The listener is set again on each refresh, so it always dials the guestTel of the
            // latest details. ACTION_DIAL only opens the dialer with the number filled in and
            // places no call. An empty but non-null number still opens it.
            btnTel.setMultipleClick { _ ->
                val guestTelCall = it.guestTel
                if (null != guestTelCall) {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:$guestTelCall")
                    baseUi.startActivity(intent)
                }
            }
        }
    }
}
