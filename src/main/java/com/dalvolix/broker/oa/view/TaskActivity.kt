/*
 * Hosts the task screen: three tabs (pending, processed and submitted) that share one container,
 * flContainer, plus a publish button. A tab click calls switchTab. switchTab creates that tab's
 * TaskListFragment on first use and reuses it afterwards, hands it a DTaskList value and swaps it
 * into the container. changeTab then recolors the tab headers. Clicks on the publish button are
 * passed to TaskPresenter.
 */
package com.dalvolix.broker.oa.view

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.jakewharton.rxbinding2.view.RxView
import com.dalvolix.broker.R
import com.dalvolix.broker.model.event.DTaskList
import com.dalvolix.broker.oa.contract.ITaskContract
import com.dalvolix.broker.oa.presenter.TaskPresenter

/**
 * 任务页面
 */
class TaskActivity : BaseActivity<TaskPresenter>(), ITaskContract.ITaskView {
    /**
     * One fragment per tab. Each is created lazily in switchTab and kept for later switches.
     */
    private var pendingFragment: TaskListFragment? = null
    private var processedFragment: TaskListFragment? = null
    private var submittedFragment: TaskListFragment? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_task
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white, mContext.getText(R.string.text_oa_task), "", 0, "")
    }

    override fun createPresenter(): TaskPresenter {
        return TaskPresenter(this)
    }

    /**
     * The Disposables returned by subscribe are not kept, and the annotation silences the lint
     * warning about the ignored result.
     */
    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        RxView.clicks(findViewById(R.id.llPendingTab)).subscribe {
            switchTab(0)
        }

        RxView.clicks(findViewById(R.id.llProcessedTab)).subscribe {
            switchTab(1)
        }

        RxView.clicks(findViewById(R.id.llSubmittedTab)).subscribe {
            switchTab(2)
        }
        // This call comes after the tab subscriptions so that the click reaches switchTab(0) and
        // the screen opens on the pending tab. If it ran before them, no tab would be shown at
        // start.
        findViewById<LinearLayout>(R.id.llPendingTab).performClick()
        RxView.clicks(findViewById(R.id.llPublishTask)).subscribe {
            mPresenter.clickPublishTask()
        }
    }

    /**
     * Positions other than 0, 1 and 2 do nothing. For example, switchTab(1) builds
     * processedFragment on its first call, gives it DTaskList(2), shows it and calls
     * changeTab(false, true, false), so only the processed tab turns blue and shows its indicator.
     */
    override fun switchTab(position: Int) {
        when (position) {
            0 -> {
                if (pendingFragment == null) {
                    pendingFragment = TaskListFragment()
                }
                // putExtras runs on every switch, not only when the fragment is new, so a reused
                // fragment receives the value again.
                pendingFragment!!.putExtras(DTaskList(1))
                switchFragmentView(R.id.flContainer, pendingFragment)
                changeTab(true, false, false)
            }
            1 -> {
                if (processedFragment == null) {
                    processedFragment = TaskListFragment()
                }
                processedFragment!!.putExtras(DTaskList(2))
                switchFragmentView(R.id.flContainer, processedFragment)
                changeTab(false, true, false)
            }
            2 -> {
                if (submittedFragment == null) {
                    submittedFragment = TaskListFragment()
                }
                submittedFragment!!.putExtras(DTaskList(4))
                switchFragmentView(R.id.flContainer, submittedFragment)
                changeTab(false, false, true)
            }
        }
    }

    /**
     * Each flag drives one tab. True gives blue text and a visible indicator; false gives dark
     * gray text and an INVISIBLE indicator. Every call in switchTab passes exactly one true.
     */
    private fun changeTab(isSelectPendingTab: Boolean, isSelectProcessedTab: Boolean, isSelectSubmittedTab: Boolean) {
        findViewById<TextView>(R.id.tvPendingTab).setTextColor(ContextCompat.getColor(getBindContext(), if (isSelectPendingTab) R.color.blue else R.color.dark_gray))
        findViewById<View>(R.id.pendingTabIndicator).visibility = if (isSelectPendingTab) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(R.id.tvProcessedTab).setTextColor(ContextCompat.getColor(getBindContext(), if (isSelectProcessedTab) R.color.blue else R.color.dark_gray))
        findViewById<View>(R.id.processedTabIndicator).visibility = if (isSelectProcessedTab) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(R.id.tvSubmittedTab).setTextColor(ContextCompat.getColor(getBindContext(), if (isSelectSubmittedTab) R.color.blue else R.color.dark_gray))
        findViewById<View>(R.id.submittedTabIndicator).visibility = if (isSelectSubmittedTab) View.VISIBLE else View.INVISIBLE
    }

}
