/*
 * Collects a written reason and a set of photos for cancelling a business, then hands both to the
 * presenter. Photos sit in a five-column grid whose adapter starts empty, and the presenter
 * decides what it holds. A grid tap goes to clickAddPic, and the presenter may answer by calling
 * showAddPicSelectDialog. That dialog checks permissions and opens the camera or gallery. The
 * chosen image path arrives in onTakePicSuccess and is compressed with Luban before the file
 * reaches takePicSuccess. Delete taps come back through the adapter's listener to onItemDelChange.
 * The toolbar's right button submits.
 */
package com.dalvolix.broker.oa.view

import android.Manifest
import android.annotation.SuppressLint
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText

import com.afollestad.materialdialogs.MaterialDialog
import com.melvovel.mvp.activity.BaseMultiItemTypeListActivity
import com.melvovel.mvp.adapter.BaseMultiItemTypeAdapter
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.PicAndDelAdapter
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.ICancelBusinessContract
import com.dalvolix.broker.oa.presenter.CancelBusinessPresenter

import java.io.File

import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnCompressListener

class CancelBusinessActivity : BaseMultiItemTypeListActivity<CancelBusinessPresenter, PicAndDel>(), ICancelBusinessContract.ICancelBusinessView {
    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.colorPrimary,
                R.mipmap.ic_back_white,
                mContext.getText(R.string.text_cancel_business), "", 0, mContext.getText(R.string.text_submit))
    }

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        // A vertical staggered grid with 5 spans, so photo cells sit five to a row.
        return LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5)
    }

    override fun getMultiItemTypeAdapter(): BaseMultiItemTypeAdapter<PicAndDel> {
        // Starts with an empty list, and picture items are added later through the list base
        // class.
        return PicAndDelAdapter(ArrayList())
    }

    override fun isNeedItemDecoration(): Boolean {
        // No item dividers between photo cells.
        return false
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_cancel_business
    }

    override fun createPresenter(): CancelBusinessPresenter {
        return CancelBusinessPresenter(this)
    }

    override fun onToolbarRightClick(view: View?) {
        super.onToolbarRightClick(view)
        // Reads the text at click time and passes it on even when empty, so the presenter handles
        // a blank reason.
        mPresenter.clickSubmit(findViewById<EditText>(R.id.etContent).text.toString())
    }

    override fun initView() {
        super.initView()

        (mAdapter as PicAndDelAdapter).setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener{
            // Passes the position of the cell whose delete control was tapped, so the presenter
            // can drop that picture.
            override fun onItemDelChange(position: Int) {
                mPresenter.onItemDelChange(position)
            }
        })

        // Every cell tap, whether a picture or another cell, goes to clickAddPic with its
        // position, and the presenter decides whether to open the picker.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mPresenter.clickAddPic(position)
        }
    }

    /**
     * The annotation silences the lint warning about the Disposable returned by subscribe being
     * ignored.
     */
    @SuppressLint("CheckResult")
    override fun showAddPicSelectDialog() {
        // RxPermissions emits a single true only when both storage and camera are granted. If
        // either is denied, the toast branch runs instead.
        RxPermissions(mActivity as FragmentActivity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe { t ->
            if (t) {
                MaterialDialog.Builder(mContext)
                        .items(R.array.take_pic)
                        .itemsCallback { dialog, itemView, which, text ->
                            dialog.dismiss()
                            // Index 0 and 1 follow the order of R.array.take_pic. Any other index
                            // closes the dialog and does nothing.
                            when (which) {
                                0 -> {
                                    openCamera()
                                }

                                1 -> {
                                    openGallery()
                                }
                            }
                        }
                        .show()
            } else {
                showToast("上传照片需要你开启权限")
            }
        }
    }

    override fun onTakePicSuccess(picPath: String?) {
        // Compression runs before the presenter sees the file. onStart shows the loading dialog,
        // and onError closes it and shows the exception text.
        Luban.compress(mContext, File(picPath)).launch(object : OnCompressListener {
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
