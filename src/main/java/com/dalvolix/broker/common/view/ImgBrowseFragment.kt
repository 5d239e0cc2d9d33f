/*
 * Shows one full image whose path comes from the fragment arguments, with upload details in a
 * caption. initData sends the raw path to the presenter for the caption and loads the origin-size
 * URL into the photo view. Tapping the photo closes the hosting activity.
 */
package com.dalvolix.broker.common.view

import com.melvovel.mvp.fragment.BaseFragment
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.common.contract.IImgBrowseContract
import com.dalvolix.broker.common.presenter.ImgBrowsePresenter
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.utils.PicLoaderHelper
import kotlinx.android.synthetic.main.fragment_img_browse.*

class ImgBrowseFragment : BaseFragment<ImgBrowsePresenter>(), IImgBrowseContract.IImgBrowseView {

    override fun initData() {
        super.initData()
        // May be null, in which case the presenter skips the caption request.
        val pic = arguments?.getString(AppConfig.PIC)
        mPresenter.initPicInfo(pic)
        PicLoaderHelper.loadPic(bindContext, OSSHelper.getFullPathOrigin(pic), photoView)
        photoView.enable()
        photoView.setMultipleClick {
            finishActivity()
        }
    }

    override fun createPresenter(): ImgBrowsePresenter = ImgBrowsePresenter(this)

    // Called by the presenter once the upload record arrives.
    override fun setPicInfo(info: String) {
        tvPicInfo.text = info
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_img_browse
    }
}
