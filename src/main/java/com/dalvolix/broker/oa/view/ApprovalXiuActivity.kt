/*
 * Shows an approval screen with four tabs (pending, processed, submitted, copied to me) and keeps
 * one ApprovalListFragment in flContainer. Each switchTab call builds a new fragment and gives it
 * a DApprovalList holding the list kind and the current filters: examineType, approvalId and
 * startTime. The type picker, the date picker and SearchUserResult events from RxBus each update
 * one filter and then call switchTab(tabValue), so the visible tab reloads with the new filter.
 * The presenter is asked for the urgent count when data loads, and onDestroy disposes the RxBus
 * subscription.
 */
package com.dalvolix.broker.oa.view

import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import com.bigkoo.pickerview.view.OptionsPickerView
import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.RxBus
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.KeyValue
import com.dalvolix.broker.estate.factory.PickerFactory
import com.dalvolix.broker.model.entity.SearchUserResult
import com.dalvolix.broker.model.extra.DApproval
import com.dalvolix.broker.model.extra.DApprovalList
import com.dalvolix.broker.oa.contract.IApprovalContract
import com.dalvolix.broker.oa.presenter.ApprovalPresenter
import com.dalvolix.broker.utils.CommonUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_approval_xiu.*
import java.util.Calendar

class ApprovalXiuActivity : BaseActivity<ApprovalPresenter>(), IApprovalContract.IApprovalView {

    /**
     * Value of the chosen approval type; it is null when 全部 is picked and before any pick.
     */
    var examineType: String? = null
    /**
     * Stays null until a date option is picked, and no code sets it back to null.
     */
    var startTime: String? = null
    /**
     * Both pickers are rebuilt each time their button is pressed, so these fields only hold the
     * most recent instance.
     */
    var typePicker: OptionsPickerView<KeyValue>? = null
    var datePicker: OptionsPickerView<KeyValue>? = null
    /**
     * Index (0 to 3) of the tab last passed to switchTab; filter callbacks reuse it to reload that
     * same tab.
     */
    var tabValue: Int = 0
    /**
     * These four fields are replaced on every switch to their tab; no fragment is reused.
     */
    private var pendingFragment: ApprovalListFragment? = null//待办审批
    private var processedFragment: ApprovalListFragment? = null//已办审批
    private var submittedFragment: ApprovalListFragment? = null//我申请的
    private var copyFragment: ApprovalListFragment? = null//抄送我的
    /**
     * Set only from SearchUserResult.userId in the initData subscription.
     */
    private var approvalId: String? = null//审批人
    private var userDisposable: Disposable? = null

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(
            R.color.colorPrimary, R.mipmap.ic_back_white, "",
            mContext.getText(R.string.text_oa_approval), 0, ""
        )
    }

    override fun createPresenter(): ApprovalPresenter = ApprovalPresenter(this)

    override fun initView() {
        super.initView()
        // Tabs map to positions 0 to 3 in the order pending, processed, submitted, copy.
        llPendingTab.setMultipleClick {
            switchTab(0)
        }
        llProcessedTab.setMultipleClick {
            switchTab(1)
        }
        llSubmittedTab.setMultipleClick {
            switchTab(2)
        }
        llCopyTab.setMultipleClick {
            switchTab(3)
        }
        btn1.setMultipleClick {//审批类型
            // The first entry has a null value, so choosing 全部 clears examineType rather than
            // setting a code.
            typePicker = PickerFactory.getOnePicker(
                this, mutableListOf(
                    KeyValue("全部", null),
                    KeyValue("请假", "1"),
                    KeyValue("出差", "2"),
                    KeyValue("外出", "3"),
                    KeyValue("加班", "4"),
                    KeyValue("报销", "5"),
                    KeyValue("文件", "6"),
                    KeyValue("采购", "7"),
                    KeyValue("费用", "8"),
                    KeyValue("付款", "9"),
                    KeyValue("用章", "10"),
                    KeyValue("用车", "11"),
                    KeyValue("离职", "12"),
                    KeyValue("入职申请", "13"),
                    KeyValue("员工部门调动", "14"),
                    KeyValue("员工晋升", "15"),
                    KeyValue("员工降职表", "16"),
                    KeyValue("特殊情况工作请示单", "17"),
                    KeyValue("收款确认", "18"),
                    KeyValue("成交报告", "19")
                ), "#999999", "标题"
            ) {
                // Shows the label, stores the code, then reloads the current tab so its list uses
                // the new type.
                tvType.text = it.key
                examineType = it.value
                switchTab(tabValue)
            }
            typePicker?.show()
        }
        btn2.setMultipleClick {//审批人
            // This screen does not read a result here; approvalId changes only when a
            // SearchUserResult arrives on RxBus.
            toActivity(ChooseApplicantActivity::class.java)
        }
        btn3.setMultipleClick {//提交时间
            datePicker = PickerFactory.getOnePicker(
                this, mutableListOf(
                    KeyValue("今天", "0"),
                    KeyValue("昨天", "1"),
                    KeyValue("一周内", "2"),
                    KeyValue("一个月内", "3")
                ), "#999999", "提交时间"
            ) {
                // A null key is shown as empty text, and no when branch matches it.
                tvDate.text = it.key ?: ""
                // startTime is a lower bound counted back from the current moment, not from
                // midnight, except 今天, which starts at today's midnight. For example, choosing
                // 一周内 gives the time seven days ago, and 一个月内 goes back one calendar month, in
                // "yyyy-MM-dd HH:mm" format.
                when (it.key) {
                    "今天" -> {
                        val calendar = Calendar.getInstance()
                        // Seconds are left as they are, but the format has no seconds, so the text
                        // still reads 00:00.
                        calendar.set(Calendar.HOUR_OF_DAY, 0)
                        calendar.set(Calendar.MINUTE, 0)
                        startTime = CommonUtil.time(calendar.timeInMillis, "yyyy-MM-dd HH:mm")
                    }
                    "昨天" -> {
                        val calendar = Calendar.getInstance()
                        // At 15:30 on the 10th this gives the 9th at 15:30, not the start of
                        // yesterday.
                        calendar.add(Calendar.DAY_OF_MONTH, -1)
                        startTime = CommonUtil.time(calendar.timeInMillis, "yyyy-MM-dd HH:mm")
                    }
                    "一周内" -> {
                        val calendar = Calendar.getInstance()
                        calendar.add(Calendar.DAY_OF_MONTH, -7)
                        startTime = CommonUtil.time(calendar.timeInMillis, "yyyy-MM-dd HH:mm")
                    }
                    "一个月内" -> {
                        val calendar = Calendar.getInstance()
                        // Calendar.add clamps the day of month, so from 31 March the result is the
                        // last day of February.
                        calendar.add(Calendar.MONTH, -1)
                        startTime = CommonUtil.time(calendar.timeInMillis, "yyyy-MM-dd HH:mm")
                    }
                }
                Log.i("测试测试", "选择日期：$startTime")
                // If no branch matched, startTime keeps its previous value and the tab reloads
                // with it.
                switchTab(tabValue)
            }
            datePicker?.show()
        }
        // Without extras, performClick runs the pending tab listener, which calls switchTab(0).
        // Otherwise the extras are cast to DApproval, and a tab outside 0 to 3 matches no branch,
        // which leaves the container and highlights unchanged.
        if (getActivityExtras() == null) {
            llPendingTab.performClick()
        } else {
            switchTab((getActivityExtras() as DApproval).tab)
        }
    }

    override fun setEmergencyApprovalNum(num: String) {
        // The banner shows for any value other than the exact string "0", and the text is set even
        // when hidden.
        tvNum.visibility = if (num != "0") View.VISIBLE else View.GONE
        tvNum.text = "催办提醒：您有${num}条紧急审批待处理，请尽快处理!"
    }

    override fun initData() {
        // 获取选中的用户
        userDisposable = RxBus.get().toFlowable(SearchUserResult::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<SearchUserResult> {
                approvalId = it.userId
                tvName.text = it.realName
                switchTab(tabValue)
            })
        //  获取紧急审批数据
        mPresenter.executeGetUrgentNum()
    }

    /**
     * Positions 0 to 3 become list kinds 1 to 4 in DApprovalList. For example, tab 2 with 请假
     * picked builds DApprovalList(3, "1", approvalId, startTime). An unknown position only updates
     * tabValue.
     */
    override fun switchTab(position: Int) {
        tabValue = position
        when (position) {
            0 -> {//待办
                pendingFragment = ApprovalListFragment().apply {
                    putExtras(DApprovalList(1, examineType, approvalId, startTime))
                }
                switchFragmentView(R.id.flContainer, pendingFragment!!)
                changeTab(true, false, false, false)
            }
            1 -> {//已办
                processedFragment = ApprovalListFragment().apply {
                    putExtras(DApprovalList(2, examineType, approvalId, startTime))
                }
                switchFragmentView(R.id.flContainer, processedFragment!!)
                changeTab(false, true, false, false)
            }
            2 -> {//我申请
                submittedFragment = ApprovalListFragment().apply {
                    putExtras(DApprovalList(3, examineType, approvalId, startTime))
                }
                switchFragmentView(R.id.flContainer, submittedFragment!!)
                changeTab(false, false, true, false)
            }
            3 -> {//抄送我的
                copyFragment = ApprovalListFragment().apply {
                    putExtras(DApprovalList(4, examineType, approvalId, startTime))
                }
                switchFragmentView(R.id.flContainer, copyFragment!!)
                changeTab(false, false, false, true)
            }
        }
    }

    /**
     * switchTab passes exactly one true flag. That tab gets white text and a visible indicator,
     * and the others get white_ap_99 text and INVISIBLE indicators, which keep their layout space
     * so the tab row does not shift.
     */
    private fun changeTab(
        isSelectPendingTab: Boolean,
        isSelectProcessedTab: Boolean,
        isSelectSubmittedTab: Boolean,
        isSelectCopyTab: Boolean
    ) {
        tvPendingTab.setTextColor(
            ContextCompat.getColor(
                bindContext, if (isSelectPendingTab) {
                    R.color.white
                } else {
                    R.color.white_ap_99
                }
            )
        )
        pendingTabIndicator.visibility = if (isSelectPendingTab) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        tvProcessedTab.setTextColor(
            ContextCompat.getColor(
                bindContext, if (isSelectProcessedTab) {
                    R.color.white
                } else {
                    R.color.white_ap_99
                }
            )
        )
        processedTabIndicator.visibility = if (isSelectProcessedTab) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        tvSubmittedTab.setTextColor(
            ContextCompat.getColor(
                bindContext, if (isSelectSubmittedTab) {
                    R.color.white
                } else {
                    R.color.white_ap_99
                }
            )
        )
        submittedTabIndicator.visibility = if (isSelectSubmittedTab) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        tvCopyTab.setTextColor(
            ContextCompat.getColor(
                bindContext, if (isSelectCopyTab) {
                    R.color.white
                } else {
                    R.color.white_ap_99
                }
            )
        )
        copyTabIndicator.visibility = if (isSelectCopyTab) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    override fun onDestroy() {
        // The subscription is disposed before super.onDestroy so no later event updates views or
        // switches fragments on a destroyed activity.
        userDisposable?.dispose()
        super.onDestroy()
    }

    override fun getLayoutResId(): Int = R.layout.activity_approval_xiu

    override fun isNeedToolbar(): Boolean = true
}
