/*
 * Screen for adding a project follow-up record, where the activity builds the form and passes taps
 * for project selection, saving, adding and deleting pictures to AddProjectFollowPresenter. The
 * presenter calls back through the view interface to fill in the project and customer names,
 * rebuild the picture grid and open the picture-source dialog. Follow type and follow time are
 * picked here into TextViews, and the save tap reads those texts back as strings along with the
 * content field. A photo path given to onTakePicSuccess is compressed with Luban before it goes to
 * the presenter.
 */
package com.dalvolix.broker.decoration.view

import android.Manifest
import android.annotation.SuppressLint
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ScreenUtils
import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.google.android.flexbox.FlexboxLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.decoration.contract.IAddProjectFollowContract
import com.dalvolix.broker.decoration.presenter.AddProjectFollowPresenter
import com.dalvolix.broker.utils.PicLoaderHelper

import java.io.File
import java.util.Calendar

import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnCompressListener

class AddProjectFollowActivity : BaseActivity<AddProjectFollowPresenter>()
        , IAddProjectFollowContract.IAddProjectFollowView
{
    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.actionBarColor, R.mipmap.title_back_white, "", "添加项目跟进", 0, "")
    }

    override fun isNeedToolbar(): Boolean = true

    override fun createPresenter(): AddProjectFollowPresenter {
        return AddProjectFollowPresenter(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_project_follow
    }

    override fun initView() {
        super.initView()

        findViewById<LinearLayout>(R.id.llProjectName).setMultipleClick {
            mPresenter.clickSelectProject()
        }
        findViewById<LinearLayout>(R.id.llFollowType).setMultipleClick {
            // The four fixed follow-type choices; the picked item's text is written straight into
            // tvFollowType, so the label shown is exactly the string clickSave later receives.
            val dataList = mutableListOf("QQ/微信联系", "电话联系", "当面沟通", "小区营销")
            MaterialDialog.Builder(mContext)
                    .items(dataList)
                    .itemsCallback(MaterialDialog.ListCallback { dialog, view, i, sequence ->
                        findViewById<TextView>(R.id.tvFollowType)
                                .text = sequence
                    }).show()
        }
        findViewById<LinearLayout>(R.id.llFollowTime).setMultipleClick {
            showDatePicker(findViewById(R.id.tvFollowTime))
        }
        findViewById<TextView>(R.id.tvSave).setMultipleClick {
            // Whatever the three fields currently show is passed as plain strings, with no check
            // made here.
            mPresenter.clickSave(
                    findViewById<TextView>(R.id.tvFollowType).text.toString(),
                    findViewById<TextView>(R.id.tvFollowTime).text.toString(),
                    findViewById<EditText>(R.id.etFollowContent).text.toString()
            )
        }
    }

    private fun showDatePicker(textView: TextView) {
        val mCalendar = Calendar.getInstance()
        // The picker opens on today's date from Calendar; the result is not zero-padded, so month
        // index 2 and day 5 give "<year>-3-5".
        val datePickerDialog = DatePickerDialog.newInstance(
                DatePickerDialog.OnDateSetListener { view12, year, monthOfYear, dayOfMonth ->
                    val selected = "$year-${monthOfYear + 1}-$dayOfMonth"
                    // monthOfYear is zero-based in the picker callback, which is why one is added
                    // above.
                    textView.text = selected
                },
                mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.setAccentColor(ContextCompat.getColor(mContext, R.color.actionBarColor))
        datePickerDialog.setCancelColor(ContextCompat.getColor(mContext, R.color.gray_9b))
        datePickerDialog.setOkColor(ContextCompat.getColor(mContext, R.color.c_252525))
        datePickerDialog.show(fragmentManager, "dateFilter")
    }

    override fun setProjectName(name: String) {
        findViewById<TextView>(R.id.tvProjectName).text = name
    }

    override fun setCustomerName(name: String) {
        findViewById<TextView>(R.id.tvCustomerName).text = name
    }

    override fun setPicList(picList: List<String>) {
        val mLayoutInflater = LayoutInflater.from(mContext)
        val picSize = picList.size
        // 等待标题控件完成布局后再计算图片宽度
        findViewById<TextView>(R.id.tvPicTitle).post {
            // Each call clears the grid and re-adds every tile, so the grid mirrors the latest
            // picList rather than adding to it.
            findViewById<FlexboxLayout>(R.id.flexboxLayout).removeAllViews()

            // For an empty list the range 0..-1 is empty and only the add tile is shown.
            for (i in 0..(picSize - 1)) {
                findViewById<FlexboxLayout>(R.id.flexboxLayout)
                        .addView(constructNormalImageView(mLayoutInflater, i, picList[i]))
            }

            // The add tile appears only while fewer than nine pictures are shown, which caps the
            // grid at nine.
            if (picSize < 9) {
                findViewById<FlexboxLayout>(R.id.flexboxLayout).addView(constructAddImageView())
            }
        }
    }

    private fun constructNormalImageView(layoutInflater: LayoutInflater
                                         , viewIndex: Int
                                         , imgUrl: String): View {
        val screenWidth = ScreenUtils.getScreenWidth()
        val titleViewWidth = findViewById<TextView>(R.id.tvPicTitle).width
        // Three tiles share the width left beside the title, less 60dp of spacing; with a 1080px
        // screen, a 240px title and density 3, (1080 - 240 - 180) / 3 gives 220px square tiles.
        val imageViewWidth = ((screenWidth - titleViewWidth - 10 * 6 * ScreenUtils.getScreenDensity()) / 3).toInt()

        val imgLayout = layoutInflater.inflate(R.layout.item_pic_and_del
                , findViewById<FlexboxLayout>(R.id.flexboxLayout), false)

        PicLoaderHelper.loadPic(mContext,
                imgUrl,
                imgLayout?.findViewById<ImageView>(R.id.ivPic))
        // The position in picList is stored on the delete icon, so it stays correct only until
        // picList changes without a rebuild.
        imgLayout.findViewById<ImageView>(R.id.ivDelete).tag = viewIndex
        imgLayout.layoutParams = FlexboxLayout.LayoutParams(imageViewWidth, imageViewWidth)

        val layParams = (imgLayout.layoutParams as FlexboxLayout.LayoutParams)
        // A 6dp start and bottom margin is set for each tile.
        layParams.marginStart  = (6 * ScreenUtils.getScreenDensity()).toInt()
        layParams.bottomMargin = (6 * ScreenUtils.getScreenDensity()).toInt()

        imgLayout.findViewById<ImageView>(R.id.ivDelete).setMultipleClick {
            // The stored tag is turned back into the list index for the presenter.
            mPresenter.clickDelPic((it.tag.toString()).toInt())
        }

        return imgLayout
    }

    // Uses the same size and margins as the picture tiles so the add tile lines up with them in
    // the grid.
    private fun constructAddImageView(): ImageView {
        val screenWidth = ScreenUtils.getScreenWidth()
        val titleViewWidth = findViewById<TextView>(R.id.tvPicTitle).width
        val imageViewWidth = ((screenWidth - titleViewWidth - 10 * 6 * ScreenUtils.getScreenDensity()) / 3).toInt()

        val imgLayout = ImageView(mContext)
        imgLayout.layoutParams = FlexboxLayout.LayoutParams(imageViewWidth, imageViewWidth)

        val layParams = (imgLayout.layoutParams as FlexboxLayout.LayoutParams)
        layParams.marginStart  = (6 * ScreenUtils.getScreenDensity()).toInt()
        layParams.bottomMargin = (6 * ScreenUtils.getScreenDensity()).toInt()

        imgLayout.setImageResource(R.mipmap.ic_add_pic)
        imgLayout.setMultipleClick {
            mPresenter.clickAddPic()
        }

        return imgLayout
    }

    // The Disposable returned by subscribe is not kept, hence the suppression.
    @SuppressLint("CheckResult")
    override fun showAddPicSelectDialog() {
        // 申请存储和相机权限，授权后选择拍照或相册
        RxPermissions(mActivity as FragmentActivity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe { grant ->
                    if (grant) {
                        // RxPermissions emits true only when both storage and camera are granted,
                        // so a single refusal goes to the toast branch.
                        MaterialDialog.Builder(mContext)
                                .items(R.array.take_pic)
                                .itemsCallback({ dialog, view, index, sequence ->
                                    dialog.dismiss()
                                    // Item 0 of R.array.take_pic opens the camera and item 1 the
                                    // gallery; any other index does nothing.
                                    when (index) {
                                        0 -> openCamera()
                                        1 -> openGallery()
                                    }
                                })
                                .show()
                    } else {
                        showToast("上传照片需要你开启权限")
                    }
                }
    }

    override fun onTakePicSuccess(picPath: String?) {
        // A null or empty path is ignored, with no dialog or message shown.
        if (picPath.isNullOrEmpty()) return
        // Luban calls onStart first, which shows the loading dialog; the compressed file goes to
        // the presenter on success, while an error closes the dialog and shows the error text.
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
}
