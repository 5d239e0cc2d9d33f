package com.dalvolix.broker.oa.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.melvovel.mvp.activity.BaseListActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ApprovalMeetingsAdapter
import com.dalvolix.broker.adapter.ApproverAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import com.dalvolix.broker.model.entity.ApproverAndDel
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter
import com.dalvolix.broker.utils.CommonUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnCompressListener
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>(),
        IApprovalInputContract.IApprovalInputView {

    private var approvalMeetingsAdapter: ApprovalMeetingsAdapter? = null
    //会议类型
    private var typeTextView: TextView? = null
    /**
     * 会议类型
     */
    private var meetingsItemView: View? = null
    /**
     * 处理报告
     */
    private var dealReportItemView: View? = null
    private lateinit var ownerAdapter: OwnersownersAdapter

    private lateinit var approverAdapter: ApproverAdapter

    /**
     * Each key carries a selection flag, which starts as false.
     */
    class CheckKey(var key: String?, var isSelected: Boolean = false)

    private var timePicker: TimePickerView? = null
    private var timePicker1: TimePickerView? = null

    @SuppressLint("InflateParams")
    override fun initMeetingsLayout(info: ApprovalDetailResult.Info20Bean?) {
        val tvApprovalTips: TextView = findViewById(R.id.tvApprovalTips)
        tvApprovalTips.visibility = View.VISIBLE
        // With attachToRoot true, inflate returns the container rather than the inflated item, so
        // the later lookups search the whole container.
        meetingsItemView = LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_meetings,
                        findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)
        meetingsItemView?.findViewById<LinearLayout>(R.id.llMeetingsType)?.setMultipleClick {
            // The type field is captured before the presenter call.
            typeTextView = meetingsItemView?.findViewById(R.id.tvMeetingsType)
            mPresenter.clickHandleType(20)
        }
        meetingsItemView?.findViewById<LinearLayout>(R.id.llMeetingsStartTime)?.setMultipleClick {
            showTimePicker()
        }
        meetingsItemView?.findViewById<LinearLayout>(R.id.llMeetingsFinishTime)?.setMultipleClick {
            showTimePicker1()
        }
        meetingsItemView?.findViewById<LinearLayout>(R.id.llMeetingsTime)?.setMultipleClick(MeetingsTimeClick(this))
        meetingsItemView?.findViewById<LinearLayout>(R.id.llSelectPlayer)?.setMultipleClick {
            mPresenter.clickSelectMeeting()
        }
        // The grid has four columns, and nested scrolling is turned off so the grid moves with the
        // outer page.
        meetingsItemView?.findViewById<RecyclerView>(R.id.rvSelect)?.layoutManager = GridLayoutManager(this, 4)
        meetingsItemView?.findViewById<RecyclerView>(R.id.rvSelect)?.isNestedScrollingEnabled = false
        approvalMeetingsAdapter = ApprovalMeetingsAdapter(this) {
            mPresenter.delSelectMeeting(it)
        }
        meetingsItemView?.findViewById<RecyclerView>(R.id.rvSelect)?.adapter = approvalMeetingsAdapter
        info?.let { b ->
            meetingsItemView?.findViewById<TextView>(R.id.tvMeetingsType)?.text = b.place
            meetingsItemView?.findViewById<TextView>(R.id.tvMeetingsStartTime)?.text = b.startTime
            meetingsItemView?.findViewById<TextView>(R.id.tvMeetingsFinishTime)?.text = b.endTime

            // text2 holds the duration as "hours.minutes"
            val indexOf = b.text2.indexOf(".")
            val timeA = b.text2.substring(0, indexOf)
            val timeB = b.text2.substring(indexOf + 1, b.text2.length)

            meetingsItemView?.findViewById<TextView>(R.id.tvMeetingsTime)?.text = "${timeA}小时 ${timeB}分钟"
            // The raw text2 value is kept here as well as the formatted text.
            meetingsItemView?.findViewById<TextView>(R.id.tvMeetingsTime)?.contentDescription = b.text2
            meetingsItemView?.findViewById<AppCompatEditText>(R.id.etMeetingsTitle)?.setText(b.text1)
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(b.content)
        }
    }

    private fun showTimePicker() {
        // The picker is built once and reused. Its earliest date is the time of the first opening,
        // not of later openings.
        if (timePicker == null) {
            val selectedDate: Calendar = Calendar.getInstance()
            val endDate: Calendar = Calendar.getInstance()
            // Calendar months start at 0, so 11 is December and the range ends on 2100-12-31.
            endDate.set(2100, 11, 31)
            //时间选择器
            timePicker = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
                meetingsItemView?.findViewById<TextView>(R.id.tvMeetingsStartTime)?.text = CommonUtil.time(date.time, "yyyy-MM-dd HH:mm")
            })
                    .setRangDate(selectedDate, endDate)
                    //年月日时分秒 的显示与否，不设置则默认全部显示
                    .setType(booleanArrayOf(true, true, true, true, true, false))
                    .isDialog(true)
                    .setCancelColor(ContextCompat.getColor(mContext, R.color.c_252525))
                    .setSubmitColor(ContextCompat.getColor(mContext, R.color.c_252525))
                    .build()
            val mDialog: Dialog? = timePicker!!.dialog
            mDialog?.let {
                // The container fills the width and sits at the bottom, which matches the bottom
                // gravity set on the window.
                val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM)
                params.leftMargin = 0
                params.rightMargin = 0
                timePicker!!.dialogContainerLayout.layoutParams = params

                val dialogWindow = mDialog.window
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.AnimBottom)//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
                }
            }
        }
        timePicker!!.show()
    }

    private fun showTimePicker1() {
        // This is the same setup as showTimePicker, except that it writes to the finish-time
        // field.
        if (timePicker1 == null) {
            val selectedDate: Calendar = Calendar.getInstance()
            val endDate: Calendar = Calendar.getInstance()
            endDate.set(2100, 11, 31)
            //时间选择器
            timePicker1 = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
                meetingsItemView?.findViewById<TextView>(R.id.tvMeetingsFinishTime)?.text = CommonUtil.time(date.time, "yyyy-MM-dd HH:mm")
            })
                    .setRangDate(selectedDate, endDate)
                    //年月日时分秒 的显示与否，不设置则默认全部显示
                    .setType(booleanArrayOf(true, true, true, true, true, false))
                    .isDialog(true)
                    .setCancelColor(ContextCompat.getColor(mContext, R.color.c_252525))
                    .setSubmitColor(ContextCompat.getColor(mContext, R.color.c_252525))
                    .build()
            val mDialog: Dialog? = timePicker1!!.dialog
            mDialog?.let {
                val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM)
                params.leftMargin = 0
                params.rightMargin = 0
                timePicker1!!.dialogContainerLayout.layoutParams = params

                val dialogWindow = mDialog.window
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.AnimBottom)//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
                }
            }
        }
        timePicker1!!.show()
    }

    override fun showMeetingDialog(selectType: String, typeList: List<String>) {
        // Only the first entry of typeList is shown.
        showToast(typeList[0])
    }

    @SuppressLint("CheckResult")
    override fun showAddPicSelectDialog() {
        // Storage and camera permissions are requested together, and the consumer gets a single
        // result that is true only if both are granted.
        RxPermissions(mActivity as FragmentActivity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(AddPicSelectConsumer(this))
    }

    override fun onTakePicSuccess(picPath: String?) {
        if (picPath != null) {
            // An empty path ends here, before any compression starts.
            if (picPath.isEmpty()) return
        }
        // onStart opens the loading dialog. Only onError closes it here, and success passes the
        // compressed file to the presenter.
        Luban.compress(mContext, File(picPath!!)).launch(object : OnCompressListener {
            override fun onSuccess(file: File?) {
                mPresenter.takePicSuccess(file)
            }

            override fun onError(e: Throwable?) {
                closeLoadingDialog()
                showToast("$e")
            }

            override fun onStart() {
                showLoadingDialog()
            }
        })
    }

    /**
     * 审批人
     */
    override fun setApprover(approverList: List<ApproverAndDel>) {
        setDataList(approverAdapter, approverList)
        // After the list is set, the height recalculation waits 500 ms and then runs on the main
        // thread.
        addDispose(Observable.just("")
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    approverAdapter.initLayoutHeightChange()
                })
    }

    override fun setOwnerDatas(list: List<String>, typeName: String?, selectType: String) {
        // The entries are copied into a new list, so the caller's list is never changed.
        val list1: MutableList<String> = ArrayList()
        for (s in list) {
            list1.add(s)
        }
        // Two empty keys are put in front, so the real entries start at position 2. Example: ["a",
        // "b"] becomes ["", "", "a", "b"].
        list1.add(0, "")
        list1.add(0, "")
        val list2: MutableList<CheckKey> = ArrayList()
        for (s in list1) {
            list2.add(CheckKey(s))
        }
        // A new adapter is built on every call, replacing the old one along with its selection
        // state.
        ownerAdapter = OwnersownersAdapter(list2, typeName, selectType, OwnerSelectHandler)
        dealReportItemView?.findViewById<RecyclerView>(R.id.ownerRecycler)?.adapter = ownerAdapter
    }

}
