/*
 * A screen for writing a follow-up record. The user picks a date from a picker and a follow type
 * from a custom dialog, types the content, and manages a picture grid whose delete and add clicks
 * go to the presenter. The send button in the toolbar passes the three texts to the presenter. The
 * view callbacks open camera or gallery once permissions are granted, then compress the captured
 * file before passing it to the presenter. The field followTypeView is replaced each time the type
 * dialog opens, and changeDialogSelectStatus always acts on the latest one.
 */
package com.dalvolix.broker.oa.view

import android.Manifest
import android.annotation.SuppressLint
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.melvovel.mvp.activity.BaseMultiItemTypeListActivity
import com.melvovel.mvp.adapter.BaseMultiItemTypeAdapter
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.melvovel.widget.wheel.CalendarUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.PicAndDelAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IAddRealEstateCustomerFollow
import com.dalvolix.broker.oa.presenter.AddRealEstateCustomerFollowPresenter
import kotlinx.android.synthetic.main.activity_add_real_estate_customer_follow.*
import kotlinx.android.synthetic.main.dialog_follow_up_type.view.*
import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnCompressListener
import java.io.File
import java.util.ArrayList
import java.util.Calendar

class AddRealEstateCustomerFollowActivity : BaseMultiItemTypeListActivity<AddRealEstateCustomerFollowPresenter, PicAndDel>(), IAddRealEstateCustomerFollow.IAddRealEstateCustomerFollowView {

    /**
     * Assigned only when the type dialog is opened, so calling changeDialogSelectStatus before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var followTypeView: View

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white, mContext.getText(R.string.text_add_follow_record), "", 0, mContext.getText(R.string.text_send))
    }

    override fun createPresenter(): AddRealEstateCustomerFollowPresenter {
        return AddRealEstateCustomerFollowPresenter(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_real_estate_customer_follow
    }

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5)
    }

    override fun isNeedItemDecoration(): Boolean {
        return false
    }

    override fun getMultiItemTypeAdapter(): BaseMultiItemTypeAdapter<PicAndDel> {
        return PicAndDelAdapter(ArrayList())
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        // The picker opens on today's date and writes the chosen date back into tvFollowDate,
        // which clickSend later reads.
        tvFollowDate.setMultipleClick({
            val now = Calendar.getInstance()
            val dpd = DatePickerDialog.newInstance(object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(dialog: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                    // monthOfYear counts from 0 like Calendar.MONTH, so a picked value of 2 is
                    // shown as month 3.
                    tvFollowDate.text = "$year-${CalendarUtil.changeZero(monthOfYear + 1)}-${CalendarUtil.changeZero(dayOfMonth)}"
                }

            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
            dpd.setAccentColor(ContextCompat.getColor(mContext, R.color.light_blue))
            dpd.setCancelColor(ContextCompat.getColor(mContext, R.color.light_gray))
            dpd.setOkColor(ContextCompat.getColor(mContext, R.color.blue))
            dpd.show(fragmentManager, "datePicker")
        })
        tvFollowType.setMultipleClick({

            // A fresh view is inflated on every open, so no option appears checked when the dialog
            // reappears. llType is passed only for layout params, and the view is not attached to
            // it.
            followTypeView = LayoutInflater.from(mContext).inflate(R.layout.dialog_follow_up_type, llType, false)
            // Not cancelable, so the only way out is tvEnsure.
            val dialog = MaterialDialog.Builder(mContext)
                    .customView(followTypeView, false)
                    .cancelable(false)
                    .show()

            //电话回访
            followTypeView.tvPhone.setMultipleClick({
                // Each option ticks only itself and copies its own label into tvFollowType, and
                // that label is the type text that gets sent.
                changeDialogSelectStatus(true, false, false, false)
                tvFollowType.text = followTypeView.tvPhone.text
            })
            followTypeView.tvOnline.setMultipleClick({
                changeDialogSelectStatus(false, true, false, false)
                tvFollowType.text = followTypeView.tvOnline.text
            })
            //人员上门
            followTypeView.tvVisit.setMultipleClick({
                changeDialogSelectStatus(false, false, true, false)
                tvFollowType.text = followTypeView.tvVisit.text
            })
            //其他
            followTypeView.tvOther.setMultipleClick({
                changeDialogSelectStatus(false, false, false, true)
                tvFollowType.text = followTypeView.tvOther.text
            })
            // Closes the dialog without checking anything, so tvFollowType keeps whatever text it
            // last held, even if no option was tapped.
            followTypeView.tvEnsure.setMultipleClick({
                dialog.dismiss()
            })
        })

        (mAdapter as PicAndDelAdapter).setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onItemDelChange(position)
            }
        })

        // Only the position is passed on, and the presenter decides whether the click means adding
        // a picture.
        mAdapter.setOnItemClickListener { adapter, view, position -> mPresenter.clickAddPic(position) }
    }

    /**
     * Every call shown sets exactly one flag to true. The check icon goes in the end slot (right
     * side in left-to-right layouts), and the other three slots are cleared.
     */
    fun changeDialogSelectStatus(isSelectedPhone: Boolean, isSelectedOnline: Boolean, isSelectedVisit: Boolean, isSelectedOther: Boolean) {
        followTypeView.tvPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (isSelectedPhone) R.mipmap.ic_dialog_check_selected else R.mipmap.ic_dialog_check_normal, 0)
        followTypeView.tvOnline.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (isSelectedOnline) R.mipmap.ic_dialog_check_selected else R.mipmap.ic_dialog_check_normal, 0)
        followTypeView.tvVisit.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (isSelectedVisit) R.mipmap.ic_dialog_check_selected else R.mipmap.ic_dialog_check_normal, 0)
        followTypeView.tvOther.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (isSelectedOther) R.mipmap.ic_dialog_check_selected else R.mipmap.ic_dialog_check_normal, 0)
    }

    override fun onToolbarRightClick(v: View?) {
        super.onToolbarRightClick(v)
        // The texts are sent as typed, with no validation done here.
        mPresenter.clickSend(tvFollowDate.text.toString(), tvFollowType.text.toString(), etContent.text.toString())
    }

    @SuppressLint("CheckResult")
    override fun showAddPicSelectDialog() {
        val rxPermissions = RxPermissions(mActivity as FragmentActivity)
        // Both permissions are requested together, and the emitted flag is true only if every one
        // of them was granted.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe {
            if (it)
                MaterialDialog.Builder(mContext).items(R.array.take_pic).itemsCallback { dialog, view, which, text ->
                    dialog.dismiss()
                    // which is the index into R.array.take_pic: 0 opens the camera, 1 opens the
                    // gallery, and any other index does nothing.
                    when (which) {
                        0 -> openCamera()
                        1 -> openGallery()
                    }
                }.show()
            else
                showToast("上传照片需要你开启权限")

        }
    }

    override fun onTakePicSuccess(picPath: String?) {
        // picPath must not be null, or the non-null assertion throws before compression starts.
        Luban.compress(mContext, File(picPath!!)).launch(object : OnCompressListener {
            override fun onError(e: Throwable?) {
                // Hides the loading dialog that onStart showed, then shows the error text.
                closeLoadingDialog()
                showToast(e.toString())
            }

            override fun onStart() {
                showLoadingDialog()
            }

            override fun onSuccess(file: File?) {
                // The compressed file, which may be null, is handed to the presenter.
                mPresenter.takePicSuccess(file)
            }

        })
    }

}
