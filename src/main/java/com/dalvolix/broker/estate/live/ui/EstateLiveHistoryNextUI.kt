/*
 * Shows a three-tab screen where a tab strip and a pager stay in step over three fragments. Each
 * tab is added next to its fragment in the same order, so tab position i always addresses fms[i].
 * Selecting a tab restyles its custom view, notifies the fragments and moves the pager. Swiping
 * the pager selects the matching tab, which runs the same path. The fragment list must be filled
 * before the pager adapter is set, so the adapter is attached last.
 */
package com.dalvolix.broker.estate.live.ui

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.HomeAdapter
import com.dalvolix.broker.estate.extends_.setBold
import com.dalvolix.broker.estate.fragment.BaseFm
import com.dalvolix.broker.estate.live.fragment.EstateLiveHistoryDataFm
import com.dalvolix.broker.estate.live.fragment.EstateLiveHistoryGoodsFm
import com.dalvolix.broker.estate.live.fragment.EstateLiveHistoryDetailsFm
import com.dalvolix.broker.estate.ui.EstateFullActionbarUI
import kotlinx.android.synthetic.main.estate_live_tab.view.*
import kotlinx.android.synthetic.main.ui_estate_live_history_next.*

class EstateLiveHistoryNextUI : EstateFullActionbarUI() {

    // Fragments in tab order, shared by both listeners and handed to the pager adapter, so their
    // order must match the order in which tabs are added.
    private var fms: MutableList<BaseFm> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_estate_live_history_next)
        setNightStatus()

        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, "直播记录")

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.apply {
                    tvTab.setBold(true)
                    ivTab.visibility = View.VISIBLE
                    tvTab.setTextColor(ContextCompat.getColor(this@EstateLiveHistoryNextUI, R.color.c_fb0a00))
                }

                // addTab(tab, true) for the first tab fires this callback before its fragment is
                // added, so the list is still empty at that moment. The styling above still runs,
                // but no fragment is notified and the pager is not moved.
                if (fms.isEmpty()) return
                fms[tab.position].onSelect(tab.position, null)
                vp.setCurrentItem(tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.apply {
                    tvTab.setBold(false)
                    ivTab.visibility = View.GONE
                    tvTab.setTextColor(ContextCompat.getColor(this@EstateLiveHistoryNextUI, R.color.c_333333))
                }
                if (fms.isEmpty()) return
                fms[tab.position].onUnSelect(tab.position, null)
            }

        })

        for ((index, text) in listOf("数据面板", "商品", "直播详情").withIndex()) {
            tabLayout.newTab().setCustomView(R.layout.estate_live_tab).apply {
                customView?.findViewById<TextView>(R.id.tvTab)?.text = text
                // Only index 0 is added as selected, which makes the first tab the initial one.
                tabLayout.addTab(this, index == 0)

                when (index) {
                    0 -> {
                        fms.add(EstateLiveHistoryDataFm())
                    }
                    1 -> {
                        fms.add(EstateLiveHistoryGoodsFm())
                    }
                    else -> {
                        fms.add(EstateLiveHistoryDetailsFm())
                    }
                }
            }
        }

        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(position: Int) {
                if (fms.isEmpty()) return
                // Selecting the tab routes through onTabSelected, so fragment notifications come
                // from one place whether the change began with a tap or a swipe.
                tabLayout.getTabAt(position)?.select()
            }
        })

        // Set after the loop so the adapter receives all three fragments.
        vp.adapter = HomeAdapter(fragmentManager, fms)
    }
}
