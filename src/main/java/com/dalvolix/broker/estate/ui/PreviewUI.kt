/*
 * Opens a full-screen pager of images from a PreviewList passed in the intent under the
 * previewList key, starting at its position, with a counter such as "3/8" kept in step with the
 * page. The adapter builds one ImageView per page when the pager asks for it, loads the path
 * through GlideUtil, and removes the view again when the pager drops that page. Tapping an image
 * or the back button closes the screen.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.utils.GlideUtil
import java.io.Serializable

/**
 * Full-screen pages of images (local paths or URLs), opened at the given position.
 */
class PreviewUI : FullUI() {

    /**
     * position is zero-based; the counter shows it plus one.
     */
    class PreviewList(val imagePaths: List<String>, val position: Int = 0) : Serializable

    companion object {
        const val previewList = "previewList"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_preview)
        val back = findViewById<ImageView>(R.id.btnBack)
        back.initMarginStatusBarHeight()
        back.setMultipleClick { finish() }
        // A missing extra or one of another type gives an empty list, so the pager has no pages
        // and the counter reads "1/0".
        val preview = intent.getSerializableExtra(previewList) as? PreviewList
        val paths = preview?.imagePaths ?: emptyList()
        val tvNum = findViewById<TextView>(R.id.tvNum)
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = paths.size

            // instantiateItem returns the ImageView itself as the page key, so comparing with the
            // view is enough.
            override fun isViewFromObject(view: View, item: Any) = view == item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(this@PreviewUI)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                GlideUtil.load(this@PreviewUI, paths[position], image)
                image.setMultipleClick { finish() }
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tvNum.text = "${position + 1}/${paths.size}"
            }
        })
        val start = preview?.position ?: 0
        // The counter is filled here so it shows before any page change is reported; with start 2
        // and five paths it reads "3/5".
        tvNum.text = "${start + 1}/${paths.size}"
        viewPager.currentItem = start
    }
}
