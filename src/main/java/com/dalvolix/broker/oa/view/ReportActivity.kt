/*
 * Shows a list of reports that can be filtered: three tabs set a state code, while two pickers and
 * an applicant search set the report type, the approver id and the start time. Every filter change
 * stores its value in a field and then calls setStateAndRefresh with all four current values, so
 * changing one filter never resets the others. The chosen applicant comes back from
 * ChooseApplicantActivity through RxBus rather than as an activity result, and a second bus event
 * reloads the list. initData opens on the pending tab, and onDestroy releases both bus
 * subscriptions.
 */
package com.dalvolix.broker.oa.view

import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.view.OptionsPickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.melvovel.utils.RxBus
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ReportAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.KeyValue
import com.dalvolix.broker.estate.factory.PickerFactory
import com.dalvolix.broker.model.entity.Report
import com.dalvolix.broker.model.entity.SearchUserResult
import com.dalvolix.broker.model.event.ERefreshReportList
import com.dalvolix.broker.oa.contract.IReportContract
import com.dalvolix.broker.oa.presenter.ReportPresenter
import com.dalvolix.broker.utils.CommonUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Calendar

class ReportActivity : BaseListActivity<ReportPresenter, Report>() ,IReportContract.IReportView{

    /**
     * Subscription for applicant picks from the bus; it is created in initData and disposed in
     * onDestroy.
     */
    private lateinit var dispose: Disposable

    /**
     * Subscription for list refresh events, with the same lifetime as dispose.
     */
    private lateinit var dispose1: Disposable

    override fun getToolbarParam(): ToolbarParam =
        ToolbarParam(
            R.color.colorPrimary
            , R.mipmap.ic_back_white
            , mContext.getText(R.string.text_oa_report)
            , ""
            , 0
            , ""
        )

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager = LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)

    override fun getLayoutResId(): Int = R.layout.activity_report

    override fun isNeedToolbar(): Boolean = true

    override fun isNeedItemDecoration(): Boolean = false

    override fun createPresenter(): ReportPresenter = ReportPresenter(this)

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<Report, BaseViewHolder> = ReportAdapter()

    override fun setDataList(dataList: MutableList<Report>?) {
        super.setDataList(dataList)
        val emptyLayout: ConstraintLayout = findViewById(R.id.empty_Layout)
        // A null or empty list shows the empty layout, and any item at all hides it.
        emptyLayout.visibility = if (dataList?.isNotEmpty() == true) View.GONE else View.VISIBLE
    }

    override fun initView() {
        super.initView()
        val writeReportLayout: LinearLayout = findViewById(R.id.llWriteReport)
        writeReportLayout.setMultipleClick {
            // Item clicks pass only the position; the presenter resolves which report it is.
            mPresenter.clickWriteReport()
        }
        mAdapter.run {
            setOnItemClickListener { _, _, position ->
                mPresenter.clickReportItem(position)
            }
        }

        // Each tab stores its state code, redraws the tab strip, then refreshes with the other
        // filters as they stand. The codes are pending 1, processed 2 and submitted 3.
        val pendingTabLayout: LinearLayout = findViewById(R.id.llPendingTab)
        pendingTabLayout.setMultipleClick {
            state="1"
            changeTab(isSelectPendingTab = true, isSelectProcessedTab = false, isSelectSubmittedTab = false)
            mPresenter.setStateAndRefresh(state,examineType,approvalId,startTime)
        }

        val processedTabLayout: LinearLayout = findViewById(R.id.llProcessedTab)
        processedTabLayout.setMultipleClick {
            state="2"
            changeTab(isSelectPendingTab = false, isSelectProcessedTab = true, isSelectSubmittedTab = false)
            mPresenter.setStateAndRefresh(state,examineType,approvalId,startTime)

        }

        val submittedTabLayout: LinearLayout = findViewById(R.id.llSubmittedTab)
        submittedTabLayout.setMultipleClick {
            state="3"
            changeTab(isSelectPendingTab = false, isSelectProcessedTab = false, isSelectSubmittedTab = true)
            mPresenter.setStateAndRefresh(state,examineType,approvalId,startTime)

        }

        val typeButton: TextView = findViewById(R.id.btn1)
        typeButton.setMultipleClick {
            // The picker is rebuilt on every tap. The first option carries a null value, so
            // choosing it clears the type filter instead of sending a code.
            typePicker= PickerFactory.getOnePicker(this, mutableListOf(KeyValue("全部", null),
                KeyValue("日报", "1"),
                KeyValue("周报", "2"),
                KeyValue("月报", "3")
            ),"#999999","标题"){

                findViewById<TextView>(R.id.tvType).text=it.key
                examineType=it.value
                mPresenter.setStateAndRefresh(state,examineType,approvalId,startTime)
            }
            typePicker?.show()
        }

        val userButton: TextView = findViewById(R.id.btn2)
        userButton.setMultipleClick {

            // The chosen user is not returned here; it arrives as a SearchUserResult on RxBus and
            // is handled in initData.
            toActivity(ChooseApplicantActivity::class.java)
        }

        val dateButton: TextView = findViewById(R.id.btn3)
        dateButton.setMultipleClick {
            // The option values are never read, because the branch below matches on the key. A
            // label renamed here must also be renamed in the when.
            datePicker= PickerFactory.getOnePicker(this, mutableListOf(KeyValue("今天", "0"),
                KeyValue("昨天", "1"),
                KeyValue("一周内", "2"),
                KeyValue("一个月内", "3")
            ),"#999999","提交时间"){

                findViewById<TextView>(R.id.tvDate).text=it.key?:""

                // Start of the chosen time range, counted back from now
                when(it.key){
                    "今天"->{

                        // The first option starts at midnight today.
                        var calendar = Calendar.getInstance()
                        // Seconds and milliseconds keep their current values, and the pattern has
                        // no field for them.
                        calendar.set(Calendar.HOUR_OF_DAY, 0)
                        calendar.set(Calendar.MINUTE, 0)
                        startTime= CommonUtil.time(calendar.timeInMillis,"yyyy-MM-dd HH:mm")


                    }
                    "昨天"->{
                        var calendar = Calendar.getInstance()
                        // Goes back exactly one day at the current time of day, not to midnight:
                        // picked at 15:30, the start is yesterday at 15:30.
                        calendar.add(Calendar.DATE, -1)
                        startTime= CommonUtil.time(calendar.timeInMillis,"yyyy-MM-dd HH:mm")

                    }
                    "一周内"->{
                        var calendar = Calendar.getInstance()
                        calendar.add(Calendar.DATE, -7)
                        startTime= CommonUtil.time(calendar.timeInMillis,"yyyy-MM-dd HH:mm")

                    }
                    "一个月内"->{
                        var calendar = Calendar.getInstance()
                        // Calendar clamps the day to the shorter month, so a pick made on March 31
                        // starts on the last day of February.
                        calendar.add(Calendar.MONTH, -1)
                        startTime= CommonUtil.time(calendar.timeInMillis,"yyyy-MM-dd HH:mm")

                    }

                }
                Log.i("测试测试","选择日期："+startTime)
                // A key that matches no branch leaves startTime as it was before this refresh.
                mPresenter.setStateAndRefresh(state,examineType,approvalId,startTime)

            }
            datePicker?.show()
        }

    }

    /**
     * Kept as fields and replaced on each tap of its button.
     */
    var typePicker:OptionsPickerView<KeyValue>?=null

    var datePicker:OptionsPickerView<KeyValue>?=null

    /**
     * Null until a date option is picked, and sent to the presenter as null until then.
     */
    var startTime:String?=null


    /**
     * Passed together to setStateAndRefresh. Each one stays null until its control is first used,
     * except state, which initData sets through the pending tab.
     */
    var state:String?=null
    var examineType:String?=null
    var approvalId:String?=null

    override fun initData() {
        dispose = RxBus.get().toFlowable(SearchUserResult::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // userId becomes the approvalId filter, and realName is shown in tvName.
                this.approvalId=it.userId

                findViewById<TextView>(R.id.tvName).text=it.realName
                mPresenter.setStateAndRefresh(state,examineType,approvalId,startTime)

            }

        dispose1 = RxBus.get().toFlowable(ERefreshReportList::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Reloads the list with the filters already stored; none of them change.
                beginRefresh()
            }
        // Fires the pending tab's click listener set in initView, so the first load uses state 1
        // and the tab strip starts with pending highlighted.
        findViewById<LinearLayout>(R.id.llPendingTab).callOnClick()
    }

    /**
     * Callers pass exactly one true flag. The selected tab gets white text and a visible
     * indicator; the others get dimmed text and an INVISIBLE indicator, which keeps its space so
     * the strip does not shift.
     */
    private fun changeTab(isSelectPendingTab: Boolean, isSelectProcessedTab: Boolean, isSelectSubmittedTab: Boolean) {
        findViewById<TextView>(R.id.tvPendingTab)
            .setTextColor(ContextCompat.getColor(bindContext, if (isSelectPendingTab) R.color.white else R.color.white_ap_99))
        findViewById<View>(R.id.pendingTabIndicator).visibility = if (isSelectPendingTab) View.VISIBLE else View.INVISIBLE

        findViewById<TextView>(R.id.tvProcessedTab)
            .setTextColor(ContextCompat.getColor(bindContext, if (isSelectProcessedTab) R.color.white else R.color.white_ap_99))
        findViewById<View>(R.id.processedTabIndicator).visibility = if (isSelectProcessedTab) View.VISIBLE else View.INVISIBLE

        findViewById<TextView>(R.id.tvSubmittedTab)
            .setTextColor(ContextCompat.getColor(bindContext, if (isSelectSubmittedTab) R.color.white else R.color.white_ap_99))
        findViewById<View>(R.id.submittedTabIndicator).visibility = if (isSelectSubmittedTab) View.VISIBLE else View.INVISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops both bus streams, so events that arrive after destruction no longer reach this
        // activity's views or presenter.
        dispose.dispose()
        dispose1.dispose()
    }

}
