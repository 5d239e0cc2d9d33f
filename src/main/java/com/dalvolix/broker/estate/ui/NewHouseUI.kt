/*
 * Hosts the main estate screen as three fragments in a ViewPager driven by a bottom tab group. The
 * tab index picks both the pager page and the fragment in fms, so the tab buttons and the list
 * must stay in the same order. Each select, unselect and reselect event is forwarded to the
 * fragment at that index.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle

import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.HomeAdapter
import com.dalvolix.broker.estate.fragment.BaseFm
import com.dalvolix.broker.estate.fragment.EstateGuestFm
import com.dalvolix.broker.estate.fragment.EstateHomeFm
import com.dalvolix.broker.estate.fragment.EstateMineFm
import com.dalvolix.broker.estate.view.HomeTabButton
import com.dalvolix.broker.estate.view.HomeTabGroup
import kotlinx.android.synthetic.main.ui_new_house.*

class NewHouseUI : BaseUI() {
    private val fms: MutableList<BaseFm> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_new_house)

        tabGroup.setOnChangeListener(tabListener)

        fms.add(EstateHomeFm())
        fms.add(EstateGuestFm())
        fms.add(EstateMineFm())
        // List order sets page order: index 0 home, 1 guest, 2 mine.
        viewPager.adapter = HomeAdapter(fragmentManager, fms)
    }


    // Property initializers run when the activity is constructed, before onCreate, so this
    // listener already exists when it is registered above.
    private val tabListener = object : HomeTabGroup.OnCheckedChangeListener {
        override fun onSelect(index: Int, button: HomeTabButton?) {
            // Jumps straight to the page with no scroll animation.
            viewPager.setCurrentItem(index,false)
            fms[index].onSelect(index, button)
        }
        override fun onUnSelect(index: Int, button: HomeTabButton?) {
            fms[index].onUnSelect(index, button)
        }
        override fun onReSelect(index: Int, button: HomeTabButton?) {
            fms[index].onReSelect(index, button)
        }
    }
}
