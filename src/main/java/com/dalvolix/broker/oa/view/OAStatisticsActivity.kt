/*
 * Shows a commission statistics list with three tabs (team, personal, group) and a date range
 * filter, and hands the loading work to OAStatisticsPresenter. A tab click or a date pick calls
 * beginRefresh. The chosen range is held in startTime and endTime and exposed through getStartTime
 * and getEndTime. The caption for the active tab is kept in typeTitle and is only written to the
 * screen when setCommissionTotal arrives.
 */
package com.dalvolix.broker.oa.view

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.OAStatisticsAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.OAStatisticsListBean
import com.dalvolix.broker.oa.contract.IOAStatisticsContract
import com.dalvolix.broker.oa.presenter.OAStatisticsPresenter
import com.dalvolix.broker.widget.StatisticsDateDialogFragment
import kotlinx.android.synthetic.main.activity_oa_statistics.*

class OAStatisticsActivity : BaseListActivity<OAStatisticsPresenter, OAStatisticsListBean>(), IOAStatisticsContract.IOAStatisticsView {

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager = LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)

    override fun createPresenter(): OAStatisticsPresenter = OAStatisticsPresenter(this)

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<OAStatisticsListBean, BaseViewHolder> = OAStatisticsAdapter()

    override fun isNeedToolbar(): Boolean = false

    override fun getLayoutResId(): Int = R.layout.activity_oa_statistics

    // Automatic refresh is off, so the first load comes from the llTeam.performClick call at the
    // end of initView.
    override fun isNeedAutoRefreshData(): Boolean = false

    override fun getToolbarParam(): ToolbarParam? = null

    // Caption for the active tab. clickTab sets it, but only setCommissionTotal shows it, so the
    // caption and its total appear together.
    private var typeTitle = ""
    // An empty string means that bound was not chosen, and the getters pass it on unchanged.
    private var startTime = ""
    private var endTime = ""

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()

        ivBack.setMultipleClick {
            finishActivity()
        }

        tvDateFilter.setMultipleClick {
            StatisticsDateDialogFragment.getInstance().setOnDialogClickListener(object : StatisticsDateDialogFragment.OnDialogClickListener {
                override fun onDateFilterInput(startDate: String, endDate: String) {
                    startTime = startDate
                    endTime = endDate

                    // Label rules: both dates set gives "start~end"; only the start set gives the
                    // start; only the end set gives the end; neither set gives the placeholder
                    // "时间".
                    var timeValue = startDate
                    if (startDate.isNotEmpty() && endDate.isNotEmpty()) {
                        timeValue = "$startDate~$endDate"
                    } else if (startDate.isEmpty()) {
                        timeValue = if (endDate.isNotEmpty()) {
                            endDate
                        } else {
                            "时间"
                        }
                    }

                    tvDateFilter.text = timeValue
                    // The refresh runs after startTime and endTime are updated, so the reload
                    // reads the new range through the getters.
                    beginRefresh()
                }
            }).show(supportFragmentManager, "dateFilter")
        }

        llTeam.setMultipleClick {
            clickTab(true, false, false)
        }

        llPerson.setMultipleClick {
            clickTab(false, true, false)
        }

        llGroup.setMultipleClick {
            clickTab(false, false, true)
        }

        // This selects the team tab at startup, which highlights its divider, tells the presenter,
        // and starts the first refresh.
        llTeam?.performClick()
        (mAdapter as OAStatisticsAdapter).setOnItemClickListener(object : OAStatisticsAdapter.OnItemClickListener {
            override fun onItemClickListener(data: OAStatisticsListBean?) {
                mPresenter?.clickItem(data)
            }
        })
    }

    // The flags are checked in the order team, personal, group, and the first true one wins. If
    // all three are false, the method only refreshes and clears the caption.
    private fun clickTab(isTeam: Boolean, isPersonal: Boolean, isGroup: Boolean) {
        beginRefresh()
        // Clears the previous tab's caption so it is not shown beside a stale total while the new
        // data loads.
        setTypeTitle("")

        if (isTeam) {
            typeTitle = "团队总佣(元)"
            mPresenter.clickTeamTab()
            tvTeamDivider.visibility = View.VISIBLE
            tvPersonDivider.visibility = View.INVISIBLE
            tvGroupDivider.visibility = View.INVISIBLE
        } else if (isPersonal) {
            typeTitle = "个人总佣(元)"
            mPresenter.clickPersonTab()
            tvTeamDivider.visibility = View.INVISIBLE
            tvPersonDivider.visibility = View.VISIBLE
            tvGroupDivider.visibility = View.INVISIBLE
        } else if (isGroup) {
            typeTitle = "集团总佣(元)"
            mPresenter.clickGroupTab()
            tvTeamDivider.visibility = View.INVISIBLE
            tvPersonDivider.visibility = View.INVISIBLE
            tvGroupDivider.visibility = View.VISIBLE
        }
    }

    // Always shows the tab strip. Tabs that are turned off are set to GONE rather than INVISIBLE,
    // so the remaining tabs close up the space.
    override fun showTabVisible(showTeamTab: Boolean, showPersonTab: Boolean, showGroupTab: Boolean) {
        llTab.visibility = View.VISIBLE
        llTeam.visibility = if (showTeamTab) View.VISIBLE else View.GONE
        llPerson.visibility = if (showPersonTab) View.VISIBLE else View.GONE
        llGroup.visibility = if (showGroupTab) View.VISIBLE else View.GONE
    }

    override fun setTypeTitle(title: String) {
        tvCommissionTitle.text = title
    }

    override fun setCommissionTotal(amount: String) {
        tvCommissionTotal.text = amount
        // Writes the caption stored by clickTab, so the caption appears only once a total is
        // known.
        setTypeTitle(typeTitle)
    }

    override fun getStartTime(): String = startTime

    override fun getEndTime(): String = endTime
}
