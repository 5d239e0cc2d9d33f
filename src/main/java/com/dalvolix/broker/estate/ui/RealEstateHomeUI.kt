/*
 * Hosts the home screen, where a tab group drives a pager of two fragments and each tab event is
 * forwarded to the fragment at the same index. The order of the fragment list decides which tab
 * maps to which page.
 */
package com.dalvolix.broker.estate.ui

import android.app.Fragment
import android.os.Bundle

import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.HomeAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.fragment.HomeFm
import com.dalvolix.broker.estate.fragment.HomeMineFm
import com.dalvolix.broker.estate.view.HomeTabButton
import com.dalvolix.broker.estate.view.HomeTabGroup
import com.dalvolix.broker.estate.view.MyViewPage

class RealEstateHomeUI : FullUI() {
    /**
     * The index order must match the tab buttons, and every entry must implement
     * HomeTabGroup.OnCheckedChangeListener or the casts in tabListener throw.
     */
    private val fms: MutableList<Fragment> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_home)
        findViewById<HomeTabGroup>(R.id.tabGroup).setOnChangeListener(tabListener)
        // The new-house button opens NewHouseUI directly, outside the pager.
        findViewById<HomeTabButton>(R.id.btnNewHouse).setMultipleClick { openUI(NewHouseUI::class.java) }
        fms.add(HomeFm())
        fms.add(HomeMineFm())

        // The adapter gets the same list, so pager page i and tab i are the same fragment.
        findViewById<MyViewPage>(R.id.viewPager).adapter = HomeAdapter(fragmentManager, fms)
    }

    private val tabListener = object : HomeTabGroup.OnCheckedChangeListener {

        override fun onSelect(index: Int, button: HomeTabButton?) {
            // Moves the pager to the chosen page without smooth scrolling, then lets that fragment
            // react.
            findViewById<MyViewPage>(R.id.viewPager).setCurrentItem(index, false)
            (fms[index] as HomeTabGroup.OnCheckedChangeListener).onSelect(index, button)
        }

        // Only the fragment losing selection is told; the pager is not moved here.
        override fun onUnSelect(index: Int, button: HomeTabButton?) {
            (fms[index] as HomeTabGroup.OnCheckedChangeListener).onUnSelect(index, button)
        }

        // Re-tapping the current tab just notifies its fragment.
        override fun onReSelect(index: Int, button: HomeTabButton?) {
            (fms[index] as HomeTabGroup.OnCheckedChangeListener).onReSelect(index, button)
        }
    }


}
