/*
 * A screen for composing a daily, weekly or monthly work report with photo attachments, acting as
 * the view of an MVP pair with WriteReportPresenter. Tab taps and setType both go through
 * changeTabLayout, which restyles the three tabs, swaps the daily and non-daily layouts and then
 * tells the presenter which tab is chosen. User actions are forwarded to the presenter: sending,
 * picking receivers, and adding or deleting a picture. The presenter pushes titles, texts and
 * receiver names back through the setters and reads the inputs through the getters. A camera photo
 * is compressed with Luban before the presenter gets the file.
 */
package com.dalvolix.broker.oa.view

import android.Manifest
import android.annotation.SuppressLint
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.melvovel.mvp.activity.BaseMultiItemTypeListActivity
import com.melvovel.mvp.adapter.BaseMultiItemTypeAdapter
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.PicAndDelAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.extends_.setCanScrollVerticallyInNestedScrollView
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IWriteReportContract
import com.dalvolix.broker.oa.presenter.WriteReportPresenter

import java.io.File

import kotlinx.android.synthetic.main.activity_write_report.*

import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnCompressListener

class WriteReportActivity : BaseMultiItemTypeListActivity<WriteReportPresenter, PicAndDel>(), IWriteReportContract.IWriteReportView {

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white, mContext.getText(R.string.text_daily), "",
                0, mContext.getString(R.string.text_send))
    }

    override fun createPresenter(): WriteReportPresenter = WriteReportPresenter(this)

    override fun initView() {
        super.initView()

        edDaily.setCanScrollVerticallyInNestedScrollView()
        etRecentlyWork.setCanScrollVerticallyInNestedScrollView()
        etNextPlan.setCanScrollVerticallyInNestedScrollView()
        etOther.setCanScrollVerticallyInNestedScrollView()

        tvDaily.setMultipleClick {
            changeTabLayout(true, false, false)
        }

        // Both receiver rows make the same presenter call with no argument, so nothing passed here
        // tells the presenter which row was tapped.
        llDailyReportReceiver.setMultipleClick {
            mPresenter.clickSelectReportReceiver()
        }

        tvWeekly.setMultipleClick {
            changeTabLayout(false, true, false)
        }

        tvMonthly.setMultipleClick {
            changeTabLayout(false, false, true)
        }

        llOtherReportReceiver.setMultipleClick {
            mPresenter.clickSelectReportReceiver()
        }

        //初始化成日报类型
        tvDaily.performClick()

        (mAdapter as PicAndDelAdapter).setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            // Only the deleted item's position is passed on; the list itself is not touched here.
            override fun onItemDelChange(position: Int) {
                mPresenter.onItemDelChange(position)
            }
        })

        // Any item tap is reported as clickAddPic with its position, and the adapter and view
        // arguments are ignored.
        mAdapter.setOnItemClickListener { adapter, view, position -> mPresenter.clickAddPic(position) }
    }

    /**
     * 点击发送
     */
    override fun onToolbarRightClick(view: View?) {
        // The base handling runs first, then the presenter is asked to send; whether that tap
        // reaches here at all depends on setRightClickEnabled.
        super.onToolbarRightClick(view)
        mPresenter.clickSend()
    }

    /**
     * 切换布局
     */
    private fun changeTabLayout(isDaily: Boolean, isWeekly: Boolean, isMonthly: Boolean) {

        // In every call in this class, at most one flag is true. The chosen tab gets the filled
        // blue shape and becomes focusable, and the others get the unselected shape and lose
        // focusability.
        tvDaily.setBackgroundResource(if (isDaily) R.drawable.shape_round_corner_blue_inner else R.drawable.drawable_round_corner_blue_unselected);
        tvDaily.isFocusable = isDaily;
        tvDaily.isFocusableInTouchMode = isDaily;

        tvWeekly.setBackgroundResource(if (isWeekly) R.drawable.shape_round_corner_blue_inner else R.drawable.drawable_round_corner_blue_unselected);
        tvWeekly.isFocusable = isWeekly;
        tvWeekly.isFocusableInTouchMode = isWeekly;

        tvMonthly.setBackgroundResource(if (isMonthly) R.drawable.shape_round_corner_blue_inner else R.drawable.drawable_round_corner_blue_unselected);
        tvMonthly.isFocusable = isMonthly;
        tvMonthly.isFocusableInTouchMode = isMonthly;

        // Only the daily tab uses llDailyReport. Weekly (false, true, false) and monthly both show
        // llOtherReport, so they share one layout and differ only through the presenter.
        llDailyReport.visibility = if (isDaily) View.VISIBLE else View.GONE;
        llOtherReport.visibility = if (!isDaily) View.VISIBLE else View.GONE;

        // The presenter is told last, so any setter it calls in response acts on the already
        // switched layout and is not undone by the lines above.
        mPresenter.selectTab(isDaily, isWeekly, isMonthly)

    }

    /**
     * 显示添加图片选择对话框
     */
    @SuppressLint("CheckResult")
    override fun showAddPicSelectDialog() {
        // Storage and camera are requested together. With rxpermissions2, request emits a single
        // Boolean that is true only when every listed permission is granted.
        RxPermissions(mActivity as FragmentActivity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe { grant ->
                    if (grant) {
                        MaterialDialog.Builder(mContext)
                                .items(R.array.take_pic)
                                .itemsCallback { dialog, view, i, sequence ->
                                    dialog.dismiss()
                                    // Index 0 of R.array.take_pic opens the camera and index 1 the
                                    // gallery; any other index only dismisses the dialog.
                                    when (i) {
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

    override fun setType(type: Int) {
        // A type of 1 maps to daily, 2 to weekly and 3 to monthly. Any other value, such as 0,
        // gives (false, false, false), which leaves all tabs unselected and shows the non-daily
        // layout.
        changeTabLayout(type == 1, type == 2, type == 3)
    }

    /**
     * 相机拍照
     */
    override fun onTakePicSuccess(picPath: String?) {
        //压缩照片
        Luban.compress(mContext, File(picPath))
                .launch(object : OnCompressListener {
                    override fun onStart() {
                        // The loading dialog covers the time spent compressing.
                        showLoadingDialog()
                    }

                    override fun onSuccess(file: File?) {
                        // This path does not close the loading dialog shown in onStart; in this
                        // class only onError does.
                        mPresenter.takePicSuccess(file)
                    }

                    override fun onError(e: Throwable?) {
                        closeLoadingDialog()
                        // The toast shows the throwable's string form, or "null" if none was
                        // passed.
                        showToast("$e")
                    }
                })
    }


    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        val staggeredGridLayoutManager = LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5)
        return staggeredGridLayoutManager
    }

    override fun isNeedItemDecoration(): Boolean {
        return false;
    }

    override fun getMultiItemTypeAdapter(): BaseMultiItemTypeAdapter<PicAndDel> {
        // The adapter starts with an empty mutable list, so pictures appear only once items are
        // added later.
        val list = mutableListOf<PicAndDel>()
        return PicAndDelAdapter(list);
    }

    override fun setNextPlanTitleTitle(title: String) {
        tvNextPlanTitle.text = title
    }

    override fun setRecentlyWorkTitle(title: String) {
        tvRecentlyWorkTitle.text = title
    }

    override fun setDailyReportLayoutVisible(visible: Boolean) {
        llDailyReport.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setDailyReportReceivers(receivers: String) {
        tvDailyReceivers.text = receivers
    }

    override fun setOtherReportLayoutVisible(visible: Boolean) {
        llOtherReport.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setOtherReceivers(receivers: String) {
        tvOtherReceivers.text = receivers
    }

    override fun getDailyContent(): String {
        return edDaily.text.toString()
    }

    override fun setDailyContent(content: String) {
        // The same text fills both the daily field and the recent-work field, so the daily and
        // non-daily layouts start with equal content.
        edDaily.setText(content)
        etRecentlyWork.setText(content)
    }

    override fun setNextPlanContent(content: String) {
        etNextPlan.setText(content)
    }

    override fun setOtherContent(content: String) {
        etOther.setText(content)
    }

    override fun setRightClickEnabled(enabled: Boolean) {
        // This toggles the toolbar's right-hand control, which is the send action handled in
        // onToolbarRightClick.
        mIvRight.isEnabled = enabled
    }

    /**
     * Each getter reads the field's current text on every call, so the presenter sees edits made
     * up to that moment.
     */
    override fun getRecentWorkContent(): String {
        return etRecentlyWork.text.toString()
    }

    override fun getNextPlanContent(): String {
        return etNextPlan.text.toString()
    }

    override fun getOtherContent(): String {
        return etOther.text.toString()
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_write_report
    }
}
