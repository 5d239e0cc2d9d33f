/*
 * Hosts the OA section's three bottom tabs. Only the home tab switches content in place: it swaps
 * a single cached OAHomeFragment into flContainer and recolors the tabs through changeTab. The
 * contacts and colleague-circle tabs each start another activity and never call changeTab.
 * initView attaches the tab listeners first and then calls initTabData. initTabData picks the
 * starting tab from the intent's INDEX extra by simulating a click, so it must run after the
 * listeners exist.
 */
package com.dalvolix.broker.oa.view

import android.content.Intent
import android.support.v4.content.ContextCompat

import com.melvovel.mvp.activity.AbstractActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.StatusBarUtil
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.extra.DSelectOAReceiver
import kotlinx.android.synthetic.main.activity_oa_home.*

class OAHomeActivity : AbstractActivity() {

    // Created on the first home-tab click and reused after that, so repeated taps show the same
    // fragment instance.
    private var homeFragment: OAHomeFragment? = null

    override fun getLayoutResId() = R.layout.activity_oa_home

    override fun getToolbarParam(): ToolbarParam? = null

    override fun isNeedToolbar(): Boolean = false

    override fun initView() {
        // super.initView runs first, before the status bar is recolored to match the blue tab bar
        // and before the listeners are attached.
        super.initView()
        // 修改状态栏
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(mContext, R.color.actionBarBlueColor))
        // Creates the fragment if needed, shows it, and then highlights only the home tab.
        tvTabOAHome.setMultipleClick {
            (homeFragment ?: OAHomeFragment().also { homeFragment = it }).let { switchFragmentView(R.id.flContainer, it) }
            changeTab(isSelectHomeTab = true, isSelectContactsTab = false, isSelectColleagueCircleTab = false)
        }
        // Opens the department and staff list with a fresh empty selection list and the NONE
        // modes, filter and menu. A new list is built on every tap.
        tvTabContacts.setMultipleClick {
            val departmentStaffSelectedList = arrayListOf<CompanyContact>()
            val dsr = DSelectOAReceiver(
                departmentStaffSelectedList,
                DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_NONE,
                DSelectOAReceiver.MODE_STAFF_CHOICE_NONE,
                DSelectOAReceiver.FILTER_NONE,
                DSelectOAReceiver.MENU_NONE,
                DSelectOAReceiver.ITEM_CLICK_NORMAL
            )
            toActivity(DepartmentStaffListActivity::class.java, dsr)
        }

        tvTabColleagueCircle.setMultipleClick {
            toActivity(CircleActivity::class.java)
        }
        initTabData(intent)
    }

    /**
     * @param isSelectHomeTab 是否选择OA首页
     * @param isSelectContactsTab 是否选择通讯录
     * @param isSelectColleagueCircleTab 是否选择同事圈
     */
    private fun changeTab(isSelectHomeTab: Boolean, isSelectContactsTab: Boolean, isSelectColleagueCircleTab: Boolean) {
        // Each flag sets one tab's text color and top icon to the selected or unselected pair, and
        // the three tabs are styled independently.
        tvTabOAHome.setTextColor(ContextCompat.getColor(bindContext, if (isSelectHomeTab) R.color.c_3e85d7 else R.color.c_6c777d))
        tvTabOAHome.setCompoundDrawablesRelativeWithIntrinsicBounds(0, if (isSelectHomeTab) R.mipmap.tb_oa_home_selected else R.mipmap.tb_oa_home_unselected, 0, 0)
        tvTabContacts.setTextColor(ContextCompat.getColor(bindContext, if (isSelectContactsTab) R.color.c_3e85d7 else R.color.c_6c777d))
        tvTabContacts.setCompoundDrawablesRelativeWithIntrinsicBounds(0, if (isSelectContactsTab) R.mipmap.tb_oa_contacts_selected else R.mipmap.tb_oa_contacts_unselected, 0, 0)
        tvTabColleagueCircle.setTextColor(ContextCompat.getColor(bindContext, if (isSelectColleagueCircleTab) R.color.c_3e85d7 else R.color.c_6c777d))
        tvTabColleagueCircle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, if (isSelectColleagueCircleTab) R.mipmap.tb_oa_colleague_circle_selected else R.mipmap.tb_oa_colleague_circle_unselected, 0, 0)
    }

    // When the extra is missing, the index defaults to 0, which selects home. Index 1 or 2
    // immediately launches the contacts or circle activity, and any other value selects nothing,
    // so flContainer stays empty.
    private fun initTabData(intent: Intent) {
        // 根据传入的下标选中对应标签
        when (intent.getIntExtra(AppConfig.INDEX, 0)) {
            0 -> {
                tvTabOAHome?.performClick()
            }
            1 -> {
                tvTabContacts?.performClick()
            }
            2 -> {
                tvTabColleagueCircle?.performClick()
            }
            else -> {

            }
        }
    }
}
