/*
 * Shows a dialog for editing a consulting fee entry (a name and a fee) for the item at a given
 * index. getInstance stores the entry and the index in companion state before the dialog is built,
 * and the two fields are filled from that entry. On confirm, both values are written back into the
 * same object, which goes to the registered listener only when neither is empty.
 */
package com.dalvolix.broker.widget

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.AppCompatEditText
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.blankj.utilcode.util.ScreenUtils
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.closeIfRestored
import com.dalvolix.broker.model.entity.ConsultingFees

class ConsultingFeeDialog : DialogFragment() {
    private var onDialogClickListener: OnDialogClickListener? = null

    companion object {
        /**
         * All instances share this, and each getInstance call replaces it; a null bean becomes a
         * new ConsultingFees.
         */
        private var consultingFees: ConsultingFees? = null
        private var sIndex = 0

        fun getInstance(index: Int, bean: ConsultingFees?): ConsultingFeeDialog {
            consultingFees = bean ?: ConsultingFees()
            sIndex = index
            return ConsultingFeeDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window?.let {
                // The width is the screen width minus 40 density units (960 px on a 1080 px screen
                // at density 3); the height is left as it is.
                it.setLayout((ScreenUtils.getScreenWidth() - 40 *
                        ScreenUtils.getScreenDensity()).toInt(), it.attributes.height)
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        // When closeIfRestored returns true for the saved state, null is returned and no view is
        // built.
        if (closeIfRestored(savedInstanceState)) return null
        return inflater.inflate(R.layout.dialog_consulting_fee, container, false).apply {
            initView(this)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView(contentView: View) {
        contentView.findViewById<View>(com.melvovel.mvp.R.id.tvEnsure).setOnClickListener {
            // With no listener, confirming neither updates the entry nor closes the dialog.
            if (onDialogClickListener != null) {
                consultingFees!!.apply {
                    userName = contentView.findViewById<AppCompatEditText>(R.id.etName).text.toString()
                    fee = contentView.findViewById<AppCompatEditText>(R.id.etFee).text.toString()
                    // Both name and fee must be non-empty, and the fee is stored as unparsed text;
                    // on failure the dialog stays open, but the typed values are already in the
                    // entry.
                    val check = !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(fee)
                    if (check) {
                        // The dialog closes before the listener gets the edited entry and its
                        // index.
                        dismissAllowingStateLoss()
                        onDialogClickListener!!.onEnsureClick(sIndex, consultingFees)
                    } else Log.e("aaa", "aaa")
                }
            }
        }
        contentView.findViewById<AppCompatEditText>(R.id.etName).setText(consultingFees!!.userName)
        contentView.findViewById<AppCompatEditText>(R.id.etFee).setText(consultingFees!!.fee)
    }

    interface OnDialogClickListener {
        fun onEnsureClick(index: Int, consultingFees: ConsultingFees?)
    }

    /**
     * Returns this to allow chaining after getInstance.
     */
    fun setOnDialogClickListener(onDialogClickListener: OnDialogClickListener?): ConsultingFeeDialog {
        this.onDialogClickListener = onDialogClickListener
        return this
    }
}
