/*
 * Hosts three tabs that swap fragments into one container. Each tab click creates its fragment
 * once, shows it, sets the status bar style and recolours the tab strip through changeTab. The
 * starting tab comes from the intent's AppConfig.INDEX extra and is picked by simulating a click
 * on that tab, so the first fragment goes through the same path as a user tap. Window focus
 * changes are passed on to the home fragment only.
 */
package com.dalvolix.broker.decoration.view

import android.content.Intent
import android.support.v4.content.ContextCompat

import com.blankj.utilcode.util.BarUtils
import com.melvovel.mvp.activity.AbstractActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import kotlinx.android.synthetic.main.activity_decoration_home.*

class DecorationHomeActivity : AbstractActivity() {

    // Each fragment is created lazily on its tab's first click and reused after that; null means
    // the tab has not been opened yet.
    private var homeFragment: DecorationHomeFragment? = null
    private var customerFragment: DecorationCustomerFragment? = null
    private var toolsFragment: DecorationToolsFragment? = null

    override fun initView() {
        super.initView()
        tvTabHome.setMultipleClick {
            homeFragment = homeFragment ?: DecorationHomeFragment()
            switchFragmentView(R.id.flContainer, homeFragment)
            // Only the home tab sets the status bar alpha, with 0 as fully transparent; the other
            // two tabs call setStatusBarLightMode with false instead.
            BarUtils.setStatusBarAlpha(mActivity, 0, true)
            changeTab(true, false, false)
        }
        tvTabCustomer.setMultipleClick {
            customerFragment = customerFragment ?: DecorationCustomerFragment()
            switchFragmentView(R.id.flContainer, customerFragment)
            BarUtils.setStatusBarLightMode(mActivity, false)
            changeTab(false, true, false)
        }
        tvTabTool.setMultipleClick {
            toolsFragment = toolsFragment ?: DecorationToolsFragment()
            switchFragmentView(R.id.flContainer, toolsFragment)
            BarUtils.setStatusBarLightMode(mActivity, false)
            changeTab(false, false, true)
        }

        initTabData(intent)
    }

    // Each call here sets exactly one flag to true. The selected tab gets colour c_c8000b and its
    // selected top icon; the others get c_b6b6b6 and their normal icon.
    private fun changeTab(isSelectHomeTab: Boolean, isSelectCustomerTab: Boolean, isSelectToolsTab: Boolean) {
        tvTabHome.setTextColor(ContextCompat.getColor(getBindContext(), if (isSelectHomeTab) R.color.c_c8000b else R.color.c_b6b6b6))
        tvTabHome.setCompoundDrawablesRelativeWithIntrinsicBounds(0, if (isSelectHomeTab) R.mipmap.tab_decoration_home_selected else R.mipmap.tab_decoration_home_normal, 0, 0)
        tvTabCustomer.setTextColor(ContextCompat.getColor(getBindContext(), if (isSelectCustomerTab) R.color.c_c8000b else R.color.c_b6b6b6))
        tvTabCustomer.setCompoundDrawablesRelativeWithIntrinsicBounds(0, if (isSelectCustomerTab) R.mipmap.tab_decoration_customer_selected else R.mipmap.tab_decoration_customer_normal, 0, 0)
        tvTabTool.setTextColor(ContextCompat.getColor(getBindContext(), if (isSelectToolsTab) R.color.c_c8000b else R.color.c_b6b6b6))
        tvTabTool.setCompoundDrawablesRelativeWithIntrinsicBounds(0, if (isSelectToolsTab) R.mipmap.tab_decoration_tool_selected else R.mipmap.tab_decoration_tool_normal, 0, 0)
    }

    private fun initTabData(intent: Intent) {
        // A missing extra defaults to 0, the home tab. Any value other than 0, 1 or 2 clicks no
        // tab, so no fragment is switched in and no tab is highlighted.
        when (intent.getIntExtra(AppConfig.INDEX, 0)) {
            0 -> tvTabHome?.performClick()
            1 -> tvTabCustomer?.performClick()
            2 -> tvTabTool?.performClick()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // homeFragment stays null until the home tab has been opened, so earlier focus changes
        // reach no fragment.
        homeFragment?.onWindowFocusChanged()
    }

    override fun getLayoutResId(): Int = R.layout.activity_decoration_home

    override fun isNeedToolbar(): Boolean = false

    override fun getToolbarParam(): ToolbarParam? = null

}
