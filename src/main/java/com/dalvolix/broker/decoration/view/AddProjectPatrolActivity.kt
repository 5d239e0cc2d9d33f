/*
 * Android screen for entering a project patrol record. Option dialogs and date pickers write their
 * choices straight into text views, and Save sends every field's current text to the presenter.
 * The presenter fills the project details through the setters and sends a picture list. setPicList
 * rebuilds a flexbox grid of thumbnails with delete buttons, plus an add tile while there are
 * fewer than nine. Adding a picture asks for storage and camera permissions, lets the user choose
 * openCamera or openGallery, then compresses the result with Luban before the presenter gets it.
 */
package com.dalvolix.broker.decoration.view

import android.Manifest
import android.annotation.SuppressLint
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ScreenUtils
import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.google.android.flexbox.FlexboxLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.decoration.contract.IAddProjectPatrolContract
import com.dalvolix.broker.decoration.presenter.AddProjectPatrolPresenter
import com.dalvolix.broker.utils.PicLoaderHelper
import kotlinx.android.synthetic.main.activity_add_project_patrol.*
import kotlinx.android.synthetic.main.item_pic_and_del.view.*
import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnCompressListener
import java.io.File
import java.util.Calendar

class AddProjectPatrolActivity : BaseActivity<AddProjectPatrolPresenter>(), IAddProjectPatrolContract.IAddProjectPatrolView {

    override fun getToolbarParam(): ToolbarParam =
            ToolbarParam(R.color.actionBarColor, R.mipmap.title_back_white, "", "添加巡查", 0, "")

    override fun getLayoutResId() = R.layout.activity_add_project_patrol

    override fun isNeedToolbar() = true

    override fun createPresenter() = AddProjectPatrolPresenter(this)

    override fun initView() {
        super.initView()
        // The chosen item's label is written into the text view, so clickSave later receives that
        // displayed label rather than an index.
        llProcessSituation.setMultipleClick {
            MaterialDialog.Builder(mContext)
                    .items("正常", "延期", "停工")
                    .itemsCallback { _, _, _, text ->
                        tvProcessSituation.text = text
                    }
                    .show()
        }
        llTeamLeaderSituation.setMultipleClick {
            MaterialDialog.Builder(mContext)
                    .items("在", "不在")
                    .itemsCallback { _, _, _, text ->
                        tvTeamLeaderSituation.text = text
                    }
                    .show()
        }
        // Both date rows share one picker, and the Boolean chooses which text view gets the
        // result.
        llDownTime.setMultipleClick {
            showDatePicker(true)
        }
        llRecoveryTime.setMultipleClick {
            showDatePicker(false)
        }
        tvSave.setMultipleClick {
            // The texts go in the order of clickSave's parameters and are not checked here, so the
            // presenter gets whatever each view shows, including empty text for fields the user
            // never touched.
            mPresenter.clickSave(
                    tvProcessSituation.text.toString(),
                    tvTeamLeaderSituation.text.toString(),
                    etInspectingSituation.text.toString(),
                    etOwnerFeedback.text.toString(),
                    etRectificationSituation.text.toString(),
                    tvDowntime.text.toString(),
                    tvRecoveryTime.text.toString(),
                    etShutdownCause.text.toString(),
                    tvInspectingOfficer.text.toString()
            )
        }
    }

    private fun showDatePicker(isDownTime: Boolean) {
        val calendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog.newInstance(
                { _, year_end, monthOfYear_end, dayOfMonth_end ->
                    val time = "$year_end-${monthOfYear_end + 1}-$dayOfMonth_end"
                    if (isDownTime) {
                        tvDowntime.text = time
                    } else {
                        tvRecoveryTime.text = time
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
        datePickerDialog.accentColor = ContextCompat.getColor(mContext, R.color.actionBarColor)
        datePickerDialog.setCancelColor(ContextCompat.getColor(mContext, R.color.gray_9b))
        datePickerDialog.setOkColor(ContextCompat.getColor(mContext, R.color.c_252525))
        datePickerDialog.show(fragmentManager, "dateFilter")
    }

    override fun setProjectName(name: String) {
        tvProjectName.text = name
    }

    override fun setCustomerName(name: String) {
        tvCustomerName.text = name
    }

    override fun setPhoneNum(phoneNum: String) {
        tvPhoneNum.text = phoneNum
    }

    override fun setConstructionStage(constructionStage: String) {
        tvConstructionStage.text = constructionStage
    }

    override fun setInspectingOfficer(inspectingOfficer: String?) {
        tvInspectingOfficer.text = inspectingOfficer
    }

    override fun setInspectingDate(inspectingDate: String) {
        tvInspectingDate.text = inspectingDate
    }

    override fun setPicList(picList: List<String>) {
        val inflater = LayoutInflater.from(mContext)
        // The size is read once, outside the posted block, and the loop below uses it.
        val picSize = picList.size
        // Posted so that tvPicTitle has been measured before item sizes are computed
        tvPicTitle.post {
            // Every call clears and rebuilds the whole grid, so each thumbnail's position matches
            // its index in picList.
            flexboxLayout.removeAllViews()
            for (i in 0 until picSize) {
                flexboxLayout.addView(constructNormalImageView(inflater, i, picList[i]))
            }
            // Nine pictures is the cap: a list of 9 gets no add tile, while a list of 8 shows
            // eight thumbnails and then the add tile.
            if (picSize < 9) {
                flexboxLayout.addView(constructAddImageView())
            }
        }
    }

    private fun constructNormalImageView(inflater: LayoutInflater, viewIndex: Int, imgUrl: String): View {
        val screenWidth = ScreenUtils.getScreenWidth()
        // The width left after the title and 60dp is split into three columns, for example (1080 -
        // 240 - 60*3) / 3 = 220px on a 1080px screen at density 3 with a 240px title.
        val imageWidth = ((screenWidth - tvPicTitle.width - ScreenUtils.getScreenDensity() * 60) / 3).toInt()
        val view = inflater.inflate(R.layout.item_pic_and_del, flexboxLayout, false)
        PicLoaderHelper.loadPic(mContext, imgUrl, view?.ivPic)
        // The delete button carries the picture index it removes
        view.ivDelete.tag = viewIndex
        // Each tile is square and gets 6dp of start and bottom margin, matching the add tile
        // below.
        view.layoutParams = FlexboxLayout.LayoutParams(imageWidth, imageWidth)
        (view.layoutParams as FlexboxLayout.LayoutParams).marginStart = (ScreenUtils.getScreenDensity() * 6).toInt()
        (view.layoutParams as FlexboxLayout.LayoutParams).bottomMargin = (ScreenUtils.getScreenDensity() * 6).toInt()
        view.ivDelete.setMultipleClick { it ->
            val index = it.tag.toString().toInt()
            mPresenter.clickDelPic(index)
        }
        return view
    }

    private fun constructAddImageView(): ImageView {
        val screenWidth = ScreenUtils.getScreenWidth()
        // Uses the same size calculation as the thumbnails, so the add tile lines up in the same
        // grid.
        val imageWidth = ((screenWidth - tvPicTitle.width - ScreenUtils.getScreenDensity() * 60) / 3).toInt()
        val view = ImageView(mContext)
        view.layoutParams = FlexboxLayout.LayoutParams(imageWidth, imageWidth)
        (view.layoutParams as FlexboxLayout.LayoutParams).marginStart = (ScreenUtils.getScreenDensity() * 6).toInt()
        (view.layoutParams as FlexboxLayout.LayoutParams).bottomMargin = (ScreenUtils.getScreenDensity() * 6).toInt()
        view.setImageResource(R.mipmap.ic_add_pic)
        view.setMultipleClick {
            mPresenter.clickAddPic()
        }
        return view
    }

    @SuppressLint("CheckResult")
    override fun showAddPicSelectDialog() {
        // RxPermissions emits true only when both permissions are granted. Otherwise the user sees
        // a toast and no dialog.
        RxPermissions(mActivity as FragmentActivity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        MaterialDialog.Builder(mContext)
                                .items(R.array.take_pic)
                                .itemsCallback { dialog, _, i, _ ->
                                    dialog.dismiss()
                                    // The item index follows the order of R.array.take_pic: 0
                                    // opens the camera, 1 the gallery, and any other index does
                                    // nothing.
                                    when(i) {
                                        0 -> openCamera()
                                        1 -> openGallery()
                                    }
                                }
                                .show()
                    } else {
                        showToast("上传照片需要你开启权限")
                    }
                }
    }

    override fun onTakePicSuccess(picPath: String?) {
        // A null or empty path returns early, before compression starts and before any loading
        // dialog appears.
        if (picPath.isNullOrEmpty()) {
            return
        }
        // Luban calls onStart first, which shows the loading dialog. onError closes it and shows
        // the error text, while onSuccess hands the compressed file to the presenter.
        Luban.compress(mContext, File(picPath))
                .launch(object : OnCompressListener {
                    override fun onSuccess(file: File?) {
                        mPresenter.takePicSuccess(file)
                    }

                    override fun onError(e: Throwable?) {
                        closeLoadingDialog()
                        showToast(e.toString())
                    }

                    override fun onStart() {
                        showLoadingDialog()
                    }
                })
    }

    override fun removePicView(position: Int) {
        // The position counts from the first thumbnail, the same index the delete buttons carry,
        // because thumbnails come before the add tile.
        flexboxLayout.removeViewAt(position)
    }
}
