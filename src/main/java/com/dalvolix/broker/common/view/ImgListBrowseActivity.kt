/*
 * Shows a list of image URLs as swipeable full pages under a dark toolbar and status bar, with one
 * ImgBrowseFragment for each URL. ImgListBrowsePresenter drives the screen. The list arrives
 * through loadImgList, which refreshes the pager. setImgPosition then scrolls to a chosen page, so
 * the list must be loaded before a position inside it is set.
 */
package com.dalvolix.broker.common.view

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat

import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.StatusBarUtil
import com.dalvolix.broker.R
import com.dalvolix.broker.common.contract.IImgListBrowseContract
import com.dalvolix.broker.common.presenter.ImgListBrowsePresenter
import com.dalvolix.broker.config.AppConfig

import kotlinx.android.synthetic.main.activity_img_browse.*

class ImgListBrowseActivity : BaseActivity<ImgListBrowsePresenter>(), IImgListBrowseContract.IImgListBrowseView {

    // Starts empty, so the adapter reports zero pages until loadImgList replaces it.
    private var imgUrlList = mutableListOf<String>()

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.outer_space, R.mipmap.ic_back_white, "", "", 0, "")
    }

    override fun createPresenter() = ImgListBrowsePresenter(this)

    override fun initView() {
        super.initView()
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(mContext, R.color.outer_space), false)
        // Keeps up to ten pages on each side of the current one alive; from page 0, pages 1 to 10
        // stay built.
        viewPager.offscreenPageLimit = 10
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return ImgBrowseFragment().apply {
                    arguments = Bundle().apply {
                        putString(AppConfig.PIC, imgUrlList[position])
                    }
                }
            }

            override fun getCount() = imgUrlList.size
        }
    }

    override fun loadImgList(imgUrlList: MutableList<String>) {
        // Stores the caller's own list, so later changes the caller makes to it show up in the
        // adapter's count and URLs.
        this.imgUrlList = imgUrlList
        viewPager.adapter?.notifyDataSetChanged()
    }

    override fun setImgPosition(position: Int) {
        viewPager.setCurrentItem(position, true)
    }

    override fun getLayoutResId() = R.layout.activity_img_browse

    override fun isNeedToolbar() = true
}
