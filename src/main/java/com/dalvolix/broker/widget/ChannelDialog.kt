/*
 * Shows a dialog for editing one channel item: company, commission, promotion fee, a salesman
 * picked on another screen, and a phone number. getInstance stores the item and its index in
 * companion state before the dialog is built, and the views are filled from that item. Choosing a
 * salesman starts DepartmentStaffListActivity, and the pick comes back as an EOAReceiver event on
 * RxBus. The subscription is made in onCreateView and disposed in onDestroyView. On confirm, the
 * fields are written into the same item, which goes to the listener with its index.
 */
package com.dalvolix.broker.widget

import android.annotation.SuppressLint
import android.content.Intent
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
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.dalvolix.broker.baseExtends.closeIfRestored
import com.melvovel.utils.RxBus
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.event.EOAReceiver
import com.dalvolix.broker.model.extra.DSelectOAReceiver
import com.dalvolix.broker.oa.view.DepartmentStaffListActivity
import com.dalvolix.broker.utils.CheckUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.ArrayList

class ChannelDialog : DialogFragment() {
    private var contentView: View? = null
    private var onDialogClickListener: OnDialogClickListener? = null
    private var disposable: Disposable? = null

    companion object {
        /**
         * Every instance shares this, and each getInstance call replaces it, so the dialog edits
         * the item passed last; the object is changed in place.
         */
        private var chacnnelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean? = null
        private var sIndex = 0

        fun getInstance(index: Int, bean: ApprovalDetailResult.Info19Bean.ChannelItemBean?): ChannelDialog {
            // A null bean becomes a fresh item, so the later !! accesses always have an object.
            chacnnelItemBean = bean ?: ApprovalDetailResult.Info19Bean.ChannelItemBean()
            sIndex = index
            return ChannelDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window?.let {
                // The width is the screen width minus 40 density units, e.g. 1080 px at density 3
                // gives 1080 - 120 = 960 px; the height keeps its current value.
                it.setLayout((ScreenUtils.getScreenWidth() - 40 *
                        ScreenUtils.getScreenDensity()).toInt(), it.attributes.height)
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title bar has to be dropped before the content view is attached.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        // When closeIfRestored returns true for the saved state, no view is inflated and null is
        // returned.
        if (closeIfRestored(savedInstanceState)) return null
        contentView = inflater.inflate(R.layout.dialog_channe, container, false)
        initView(contentView!!)
        initData()
        return contentView
    }

    @SuppressLint("SetTextI18n")
    private fun initView(contentView: View) {
        // Opens the staff picker in single-staff mode with an empty preselection; the pick comes
        // back through the RxBus event handled in initData, not here.
        contentView.findViewById<LinearLayout>(R.id.llSalesman).setOnClickListener {
            if (activity != null) {
                val intent = Intent(activity, DepartmentStaffListActivity::class.java)
                intent.putExtra("extra", DSelectOAReceiver(ArrayList(), DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_NONE, DSelectOAReceiver.MODE_STAFF_CHOICE_SINGLE, DSelectOAReceiver.FILTER_NONE, DSelectOAReceiver.MENU_NONE, DSelectOAReceiver.ITEM_CLICK_NORMAL))
                activity!!.startActivity(intent)
            }
        }
        contentView.findViewById<TextView>(R.id.tvSalesman).setMultipleClick {
            contentView.findViewById<LinearLayout>(R.id.llSalesman).callOnClick()
        }
        contentView.findViewById<View>(com.melvovel.mvp.R.id.tvEnsure).setOnClickListener {
            // The phone is checked first; an invalid number only shows a toast and leaves the item
            // unchanged.
            if (!CheckUtil.isMobile(contentView.findViewById<AppCompatEditText>(R.id.etPhone).text)) {
                context?.showToast("请输入正确的手机号码")
                return@setOnClickListener
            }
            // With no listener registered, confirming does nothing.
            if (onDialogClickListener != null) {
                chacnnelItemBean!!.apply {
                    text1 = contentView.findViewById<AppCompatEditText>(R.id.etCompany).text.toString()
                    text3 = contentView.findViewById<AppCompatEditText>(R.id.etCommission).text.toString()
                    text2 = contentView.findViewById<AppCompatEditText>(R.id.etPromotionFee).text.toString()
                    // Empty, null or non-numeric text counts as 0.
                    val commission = if (contentView.findViewById<AppCompatEditText>(R.id.etCommission).text?.isEmpty() != false) 0.0f
                    else contentView.findViewById<AppCompatEditText>(R.id.etCommission).text.toString().toFloatOrNull() ?: 0.0f
                    val promotion: Float = if (contentView.findViewById<AppCompatEditText>(R.id.etPromotionFee).text?.isEmpty() != false) 0.0f
                    else contentView.findViewById<AppCompatEditText>(R.id.etPromotionFee).text.toString().toFloatOrNull() ?: 0.0f
                    // amount is the sum of the two fees as text, e.g. "12" and "3.5" give "15.5";
                    // two empty fields give "0.0".
                    amount = (commission + promotion).toString()
                    text5 = contentView.findViewById<AppCompatEditText>(R.id.etPhone).text.toString()
                    // Company, commission, salesman and phone are required, and the promotion fee
                    // may stay empty; text4 is set only by the picker event, so the check needs a
                    // picked salesman or an item that already had one.
                    val check = !TextUtils.isEmpty(text1) && !TextUtils.isEmpty(text3) &&
                            !TextUtils.isEmpty(text4) && !TextUtils.isEmpty(text5)
                    if (check) {
                        // If the check fails, the dialog stays open, but the text already copied
                        // into the item remains there.
                        dismissAllowingStateLoss()
                        onDialogClickListener!!.onEnsureClick(sIndex, chacnnelItemBean)
                    } else Log.e("aaa", "aaa")
                }
            }
        }
        // The fields are filled from the stored item; text3 feeds the commission and text2 the
        // promotion fee.
        contentView.findViewById<AppCompatEditText>(R.id.etCompany).setText(chacnnelItemBean!!.text1)
        contentView.findViewById<AppCompatEditText>(R.id.etCommission).setText(chacnnelItemBean!!.text3)
        contentView.findViewById<AppCompatEditText>(R.id.etPromotionFee).setText(chacnnelItemBean!!.text2)
        contentView.findViewById<TextView>(R.id.tvSalesman).setText(chacnnelItemBean!!.text4)
        contentView.findViewById<AppCompatEditText>(R.id.etPhone).setText(chacnnelItemBean!!.text5)
    }

    private fun initData() {
        // Events are observed on the main thread so the views can be updated directly; the empty
        // handler ignores errors.
        disposable = RxBus.get().toFlowable().observeOn(AndroidSchedulers.mainThread()).subscribe({
            when (it) {
                is EOAReceiver -> {
                    // Only the first receiver is used, cast to CompanyContact; its name is shown
                    // and also stored in text4 for the required-field check.
                    val contact = (it.receiverList[0]) as CompanyContact
                    contentView?.findViewById<TextView>(R.id.tvSalesman)!!.text = contact.name
                    chacnnelItemBean!!.text4 = contact.name
                }
            }
        }, {

        })
    }

    override fun onDestroyView() {
        disposable?.dispose()
        disposable = null
        super.onDestroyView()
    }

    interface OnDialogClickListener {
        fun onEnsureClick(index: Int, channelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean?)
    }

    /**
     * Returns this so the listener can be set in the same expression as getInstance.
     */
    fun setOnDialogClickListener(onDialogClickListener: OnDialogClickListener?): ChannelDialog {
        this.onDialogClickListener = onDialogClickListener
        return this
    }
}
