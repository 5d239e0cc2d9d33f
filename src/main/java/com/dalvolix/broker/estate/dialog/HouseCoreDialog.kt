/*
 * Shows a bottom dialog with a house's core details: owner name, common owner name, address and
 * floor price. The text views are cached in init, so setInfo can replace the bean and refill them
 * through resetData while the dialog is showing. The call button opens the phone dialer with the
 * owner's number, and cancel closes the dialog.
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
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.HouseCoreInfoBean
import com.dalvolix.broker.estate.ui.BaseUI

class HouseCoreDialog(val context: BaseUI, private var details: HouseCoreInfoBean.CoreInfo) :
        Dialog(context, R.style.dialog_bottom) {

    /**
     * These fields are assigned from the inflated view in init and are reused by resetData on
     * every refresh.
     */
    private var tvTel: TextView
    private var tvPublicName: TextView
    private var tvAddress: TextView
    private var tvFloorPrice: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_house_core, null)
        tvTel = view.findViewById(R.id.tvTel)
        tvPublicName = view.findViewById(R.id.tvPublicName)
        tvAddress = view.findViewById(R.id.tvAddress)
        tvFloorPrice = view.findViewById(R.id.tvFloorPrice)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dm = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(dm)
        view.minimumWidth = dm.widthPixels
        val wl = window!!.attributes
        wl.gravity = Gravity.BOTTOM

        view.findViewById<View>(R.id.btnCancel).setMultipleClick {
            dismiss()
        }

        view.findViewById<View>(R.id.btnTel).setMultipleClick {
            // When ownerTel is null, the tap does nothing. ACTION_DIAL only opens the dialer with
            // the number filled in and places no call.
            details.ownerTel?.let { phone ->
                val intent = Intent(Intent.ACTION_DIAL)
                val data = Uri.parse("tel:" + phone)
                intent.data = data
                context.startActivity(intent)
            }
        }

        // The fields already point into the inflated view, so they can be filled before that view
        // is set as content.
        resetData()
        onWindowAttributesChanged(wl)
        setCanceledOnTouchOutside(true)
        setContentView(view)
    }

    fun setInfo(details: HouseCoreInfoBean.CoreInfo) {
        this.details = details
        resetData()
    }

    private fun resetData() {
        // This field displays ownerName, not the phone number, and falls back to "-" when the name
        // is null.
        tvTel.text = details.ownerName ?: "-"
        tvPublicName.text = details.commonOwnerName ?: "-"
        tvAddress.text = details.addressInfo ?: ""
        // The unit suffix is appended to the price text, so for example a lowerPrice of "120" is
        // shown as "120" followed by the suffix, and a null price as "-" followed by the suffix.
        tvFloorPrice.text = String.format((details.lowerPrice ?: "-") + "万元")
    }
}
