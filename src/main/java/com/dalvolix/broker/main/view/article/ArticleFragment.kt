/*
 * Builds a tabbed article screen: the presenter hands over a list of article types, and for each
 * one the fragment inflates a title tab into a horizontal scroll strip and creates an
 * ArticleListFragment carrying that type's category id. Tab clicks and ViewPager page changes both
 * funnel into changeTabStatus, which highlights the tab whose integer tag matches, and both record
 * the selection in lastClickTabView. Page changes also scroll the strip, using offset to remember
 * how far it has been scrolled. Each onResume sizes a top spacer view to the notch or status-bar
 * height.
 */
package com.dalvolix.broker.main.view.article

import android.os.Build
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.melvovel.mvp.fragment.BaseFragment
import com.melvovel.utils.bang.NotchUtil
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.main.contract.IArticleContract
import com.dalvolix.broker.main.presenter.article.ArticlePresenter
import com.dalvolix.broker.model.entity.ArticleType
import com.dalvolix.broker.model.extra.DCategoryId
import kotlinx.android.synthetic.main.fragment_article.*
import kotlinx.android.synthetic.main.view_title_tab.view.*

/**
 * 文章
 */
class ArticleFragment : BaseFragment<ArticlePresenter>(), IArticleContract.IArticleView {

    // The selected tab; it is kept across setArticleTypeList calls, so the auto-selection of tab 0
    // only happens on the first load.
    private var lastClickTabView: View? = null
    // Horizontal scroll amount of hsvTab as tracked here; it is only changed in onPageSelected,
    // not by the user dragging the strip.
    private var offset = 0
    private var scrollViewWidth = 0
    private var selectTagViewColor: Int = 0
    private var normalTagViewColor: Int = 0
    private val tabViewList: MutableList<View> = mutableListOf()
    private val fragmentList: MutableList<ArticleListFragment> = mutableListOf()
    override fun getLayoutResId(): Int = R.layout.fragment_article

    override fun createPresenter(): ArticlePresenter  = ArticlePresenter(this)

    private fun resetTopView() {
        //计算刘海高度
        var notchHeight = NotchUtil.getNotchHeight(mActivity) / 6 * 5
        if (notchHeight < 0) notchHeight = 0
        else if (notchHeight == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) //没有刘海，但是是android4.4以上
            // Without a notch on KitKat or later a 20 dp spacer is used, e.g. 60 px at density 3;
            // below KitKat the height stays 0.
            notchHeight = (20 * ScreenUtils.getScreenDensity()).toInt()
        topView.layoutParams.height = notchHeight
        tvArticle.post { tvArticle.setText(R.string.text_article) }
    }

    override fun initView(view: View?) {
        super.initView(view)
        selectTagViewColor = ContextCompat.getColor(mContext, R.color.actionBarColor)
        normalTagViewColor = ContextCompat.getColor(mContext, R.color.dark_gray)
    }

    override fun setArticleTypeList(typeList: MutableList<ArticleType>) {
        // Everything is rebuilt from scratch, so calling this again replaces all tabs and pages.
        llTabContainer.removeAllViews()
        tabViewList.clear()
        fragmentList.clear()
        val inflater = LayoutInflater.from(mContext)
        viewPager.visibility = View.VISIBLE
        typeList.forEachIndexed { index, it ->
            val tagView = inflater.inflate(R.layout.view_title_tab, llTabContainer, false)
            // The tab's tag is its index; it is used both to compare tabs and as the ViewPager
            // position.
            tagView.tag = index
            tabViewList.add(tagView)
            llTabContainer.addView(tagView)
            val tvTabTitle = tagView.findViewById<TextView>(R.id.tvTabTitle)
            tvTabTitle.text = it.name

            tagView.setMultipleClick { itView ->
                changeTabStatus(itView)
                // Re-clicking the selected tab does not move the pager; a different tab animates
                // the pager to its index.
                if (lastClickTabView?.tag != itView.tag) {
                    val position = itView.tag as Int
                    viewPager.setCurrentItem(position, true)
                }
                lastClickTabView = itView
            }

            // On the first load only, while nothing is selected, tab 0 gets a simulated click so
            // it starts highlighted.
            if (index == 0 && lastClickTabView == null) {
                tagView.performClick()
            }

            fragmentList.add(ArticleListFragment().apply {
                putExtras(DCategoryId(it.categoryId))
            })
        }

        // After a reload the old view is gone, but matching by tag highlights the new tab at the
        // same index.
        lastClickTabView?.let { changeTabStatus(it) }
        hsvTab.isSmoothScrollingEnabled = true
        viewPager.adapter = ArticleFragmentAdapter(childFragmentManager, fragmentList)
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) { }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

            override fun onPageSelected(position: Int) {
                //移动tagView的容器
                val tagView = llTabContainer.getChildAt(position)
                changeTabStatus(tagView)
                lastClickTabView = tagView
                scrollViewWidth = hsvTab.width
                // If the tab's right edge is past the visible window, scroll right just enough:
                // width 300, offset 0, right 420 scrolls by 120 and offset becomes 120.
                if ((scrollViewWidth + offset) < tagView.right) {
                    hsvTab.smoothScrollBy(tagView.right - (scrollViewWidth + offset), 0)
                    offset += tagView.right - (scrollViewWidth + offset)
                }
                // If the tab's left edge is before the window, scroll left to it: offset 120, left
                // 50 scrolls by -70 and offset becomes 50.
                if (offset > tagView.left) {
                    hsvTab.smoothScrollBy(tagView.left - offset, 0)
                    offset += tagView.left - offset
                }
            }
        })
        // Keeps up to four pages on each side of the current one alive.
        viewPager.offscreenPageLimit = 4

    }

    private fun changeTabStatus(clickTagView: View) {
        tabViewList.forEach {
            // Tags are boxed Ints, so == compares their values; only tabs with the clicked index
            // are highlighted.
            if (clickTagView.tag == it.tag) {
                it.tvTabTitle.setTextColor(selectTagViewColor)
                it.tabIndicator.visibility = View.VISIBLE
            } else {
                it.tvTabTitle.setTextColor(normalTagViewColor)
                it.tabIndicator.visibility = View.INVISIBLE
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Posted so the spacer is resized after topView is laid out.
        topView?.post { resetTopView() }
    }

    /** ArticleFragment 的 ViewPager 适配器 */
    class ArticleFragmentAdapter(fm: FragmentManager, private val fragmentList: MutableList<ArticleListFragment>) : FragmentPagerAdapter(fm) {
        /**
         * Returns the fragments built in setArticleTypeList rather than creating new ones.
         */
        override fun getItem(position: Int): Fragment = fragmentList[position]
        override fun getCount(): Int = fragmentList.size
    }
}
