/*
 * Shows four approval lists behind tab headers, one at a time in flContainer. initView wires each
 * header to switchTab and opens the tab named by the DApproval extras, or the first tab when there
 * are none. switchTab creates each tab's ApprovalListFragment on first use and keeps it in its
 * field for reuse. Each switch gives the fragment fresh DApprovalList extras, and changeTab
 * highlights only the chosen header.
 */
package com.dalvolix.broker.oa.view

import android.support.v4.content.ContextCompat
import android.view.View

import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.model.extra.DApproval
import com.dalvolix.broker.model.extra.DApprovalList
import com.dalvolix.broker.oa.contract.IApprovalContract
import com.dalvolix.broker.oa.presenter.ApprovalPresenter
import kotlinx.android.synthetic.main.activity_approval.*

class ApprovalActivity: BaseActivity<ApprovalPresenter>(), IApprovalContract.IApprovalView {

    // Each tab has one cached fragment, which stays null until its tab is first selected and is
    // reused after that.
    private var pendingFragment: ApprovalListFragment? = null
    private var processedFragment: ApprovalListFragment? = null
    private var submittedFragment: ApprovalListFragment? = null
    private var copyFragment: ApprovalListFragment? = null

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white, mContext.getText(R.string.text_oa_approval),
                "", 0, "")
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_approval
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun createPresenter(): ApprovalPresenter {
        return ApprovalPresenter(this)
    }

    // These values are passed unchanged into every DApprovalList built in switchTab, so a list
    // gets whatever is held here when its tab is switched to.
    private var approvalId: String? = null
    private var examineType: String? = null
    private var startTime: String? = null

    override fun initView() {
        super.initView()
        // The listeners must be set before performClick below, because that call runs the pending
        // tab's listener to show the first list.
        llPendingTab.setOnClickListener { switchTab(0) }
        llProcessedTab.setOnClickListener { switchTab(1) }
        llSubmittedTab.setOnClickListener { switchTab(2) }
        llCopyTab.setOnClickListener { switchTab(3) }
        if(activityExtras == null){
            llPendingTab.performClick()
        }else{
            // The extras are cast to DApproval without a check. A tab value outside 0 to 3 shows
            // no list.
            switchTab((activityExtras as DApproval).tab)
        }
    }

    // Positions 0 to 3 map to list types 1 to 4. For example, position 2 builds DApprovalList(3,
    // ...). Any other position matches no branch and changes nothing.
    override fun switchTab(position: Int) {
        when(position){
            0 ->{
                pendingFragment = pendingFragment ?: ApprovalListFragment()
                // The !! holds because the line above assigns the field. The extras are replaced
                // on every visit, not only when the fragment is created.
                pendingFragment!!.putExtras(DApprovalList(1, examineType, approvalId, startTime))
                switchFragmentView(R.id.flContainer, pendingFragment!!)
                changeTab(true, false, false, false)
            }
            1 ->{
                processedFragment = processedFragment ?: ApprovalListFragment()
                processedFragment!!.putExtras(DApprovalList(2, examineType, approvalId, startTime))
                switchFragmentView(R.id.flContainer, processedFragment!!)
                changeTab(false, true, false, false)
            }
            2 ->{
                submittedFragment = submittedFragment ?: ApprovalListFragment()
                submittedFragment!!.putExtras(DApprovalList(3, examineType, approvalId, startTime))
                switchFragmentView(R.id.flContainer, submittedFragment!!)
                changeTab(false, false, true, false)
            }
            3 ->{
                copyFragment = copyFragment ?: ApprovalListFragment()
                copyFragment!!.putExtras(DApprovalList(4, examineType, approvalId, startTime))
                switchFragmentView(R.id.flContainer, copyFragment!!)
                changeTab(false, false, false, true)
            }
        }
    }

    // Each call from switchTab sets exactly one flag to true. That tab gets blue text and a
    // visible indicator, while the others get dark gray text and INVISIBLE indicators, which keep
    // their layout space.
    private fun changeTab(isSelectPendingTab: Boolean, isSelectProcessedTab: Boolean, isSelectSubmittedTab: Boolean, isSelectCopyTab: Boolean){
        tvPendingTab.setTextColor(ContextCompat.getColor(bindContext, if(isSelectPendingTab) R.color.blue else R.color.dark_gray))
        pendingTabIndicator.visibility = if(isSelectPendingTab) View.VISIBLE else View.INVISIBLE
        tvProcessedTab.setTextColor(ContextCompat.getColor(bindContext, if(isSelectProcessedTab) R.color.blue else R.color.dark_gray))
        processedTabIndicator.visibility = if(isSelectProcessedTab) View.VISIBLE else View.INVISIBLE
        tvSubmittedTab.setTextColor(ContextCompat.getColor(bindContext, if(isSelectSubmittedTab) R.color.blue else R.color.dark_gray))
        submittedTabIndicator.visibility = if(isSelectSubmittedTab) View.VISIBLE else View.INVISIBLE
        tvCopyTab.setTextColor(ContextCompat.getColor(bindContext, if(isSelectCopyTab) R.color.blue else R.color.dark_gray))
        copyTabIndicator.visibility = if(isSelectCopyTab) View.VISIBLE else View.INVISIBLE
    }

    override fun setEmergencyApprovalNum(num: String) {
    }

}
