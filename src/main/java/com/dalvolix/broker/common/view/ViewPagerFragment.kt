/*
 * Pages through a list of image URLs inside a fragment, building one ImgBrowseFragment for each
 * URL and tracking which page is showing. The list comes from the fragment arguments when initData
 * runs. Each page selection updates currentIndex and is then forwarded to the listener, if one has
 * been registered by then.
 */
package com.dalvolix.broker.common.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.melvovel.mvp.fragment.AbstractFragment
import com.dalvolix.broker.R
import com.dalvolix.broker.config.AppConfig

class ViewPagerFragment : AbstractFragment() {

    private var imgUrlList = arrayListOf<String>()
    private var onPageSelectedChangeListener: OnPageSelectedChangeListener? = null
    /**
     * Stays 0 until the user changes page, which matches the pager's first page because
     * onPageSelected is not called for the initial item.
     */
    private var currentIndex = 0
    val currentPicIndex get() = currentIndex

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Expects the arguments to carry a string list under AppConfig.Data; the cast does not
        // accept a missing list.
        imgUrlList = arguments?.getStringArrayList(AppConfig.Data) as ArrayList<String>
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        viewPager.offscreenPageLimit = 10
        // Uses childFragmentManager because the page fragments are nested inside this fragment.
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return ImgBrowseFragment().apply {
                    arguments = Bundle().apply {
                        putString(AppConfig.PIC, imgUrlList[position])
                    }
                }
            }

            override fun getCount() = imgUrlList.size
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                currentIndex = position
                onPageSelectedChangeListener?.onPageSelected(position)
            }

        })
    }

    override fun getLayoutResId() = R.layout.fragment_viewpager_img

    fun setOnPageSelectedChangeListener(onPageSelectedChangeListener: OnPageSelectedChangeListener) {
        this.onPageSelectedChangeListener = onPageSelectedChangeListener
    }

    interface OnPageSelectedChangeListener {
        fun onPageSelected(position: Int)
    }
}
