package com.dalvolix.broker.oa.view

import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.RecyclerView
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.adapter.BaseAdapter
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.melvovel.widget.TipsDialogFragment
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ApprovalMeetingsAdapter
import com.dalvolix.broker.adapter.ApproverAdapter
import com.dalvolix.broker.adapter.PicAndDelAdapter
import com.dalvolix.broker.adapter.ReportSingleSelectAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.KeyValue
import com.dalvolix.broker.estate.dialog.SelectSingleDialog
import com.dalvolix.broker.estate.extends_.setCanScrollVerticallyInNestedScrollView
import com.dalvolix.broker.model.entity.ApprovalHandleType
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.enum_.HouseType
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter
import java.util.Calendar

class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>(), IApprovalInputContract.IApprovalInputView {
    /** 类型view */
    private var typeView: View? = null
    /** 类型 */
    private var typeTextView: TextView? = null
    /** 类型选择对话框 */
    private var typeDialog: MaterialDialog? = null
    /** 类型适配器 */
    private var typeAdapter: BaseAdapter<ApprovalHandleType>? = null
    /** 请假item view */
    internal var leaveItemView: View? = null
    /** 会议item view */
    internal var meetingsItemView: View? = null
    /** 出差item view */
    internal var businessTripItemView: View? = null
    /** 外出item view */
    internal var goOutItemView: View? = null
    /** 加班item view */
    internal var overtimeItemView: View? = null
    /** 用车item view */
    private var useTheCarItemView: View? = null
    /** 采购item view */
    private var procurementItemView: View? = null
    /** 确认收款item view */
    private var ensureCollectionItemView: View? = null
    /** 付款item view */
    private var paymentItemView: View? = null
    /** 交成交分析报告item view */
    private var dealReportItemView: View? = null
    /** 转正审批item view */
    private var staffPromotionItemView: View? = null
    /** 离职审批item view */
    private var leaveOfficeItemView: View? = null
    /** 入职审批item view */
    private var entryOfficeItemView: View? = null
    /** 调岗/调薪item view */
    private var changeDepartmentItemView: View? = null
    /** 降职/降薪/辞退item view */
    private var staffDemotionItemView: View? = null
    /** 给公章item view */
    private var inChapterItemView: View? = null
    /** 归档item view */
    private var fileItemView: View? = null
    /** 报销item view */
    private var reimbursementItemView: View? = null
    /** 打款item view */
    private var chargeItemView: View? = null
    /** 特殊申请item view */
    private var specialRequestItemView: View? = null
    /** 审批人列表适配器 */
    private var approverAdapter: ApproverAdapter = ApproverAdapter(ArrayList())
    /** 抄送人列表适配器 */
    private var duplicateApproverAdapter: ApproverAdapter = ApproverAdapter(ArrayList())
    /** 身份证正面照 */
    private var idCardPositiveAdapter = PicAndDelAdapter(ArrayList())
    /** 身份证反面照 */
    private var idCardNegativeAdapter = PicAndDelAdapter(ArrayList())
    /** 银行卡 */
    private var bankCardAdapter = PicAndDelAdapter(ArrayList())
    /** 划款凭证 */
    private var transferVoucherAdapter = PicAndDelAdapter(ArrayList())
    /** 合约原件 */
    private var contractOriginAdapter = PicAndDelAdapter(ArrayList())
    /** 业主身份证复印件*/
    private var ownersIdCardAdapter = PicAndDelAdapter(ArrayList())
    /** 客户身份证复印件 */
    private var clientsIdCardAdapter = PicAndDelAdapter(ArrayList())
    /** 对方刷卡小票 */
    private var creditCardAdapter = PicAndDelAdapter(ArrayList())
    /** 房产证复印件 */
    private var houseAdapter = PicAndDelAdapter(ArrayList())
    /** 佣金给付协议 */
    private var commissionAdapter = PicAndDelAdapter(ArrayList())
    /** 担保函 */
    private var letterGuaranteeAdapter = PicAndDelAdapter(ArrayList())

    /** 公共配套图（地铁、校区） */
    private var facilitiesAdapter = PicAndDelAdapter(ArrayList())
    /** 其他图片 */
    private var otherPicAdapter = PicAndDelAdapter(ArrayList())

//      -------------------------------请假-------------------------------------------
    /** 请假开始时间 */
    internal var leaveStartTime = ""
    internal var leaveStartPeriod = ""
    /** 请假结束时间 */
    internal var leaveFinishTime = ""
    internal var leaveFinishPeriod = ""
//      ---------------------------------------------------------------------------

//      -------------------------------会议-------------------------------------------
    /** 会议时间 小时*/
    internal var meetingsHoursTime = ""
    /** 会议时间 分钟 */
    internal var meetingsMinutesTime = ""
    /** 会议适配器 */
    private var approvalMeetingsAdapter: ApprovalMeetingsAdapter? = null
//      ---------------------------------------------------------------------------

//      -------------------------------出差-------------------------------------------
    /** 出差开始时间 */
    internal var businessTripStartTime = ""
    internal var businessTripStartPeriod = ""
    /** 出差结束时间 */
    internal var businessTripFinishTime = ""
    internal var businessTripFinishPeriod = ""
//      ---------------------------------------------------------------------------

//      -------------------------------外出-------------------------------------------
    /** 外出开始时间 */
    internal var goOutStartTime = ""
    internal var goOutStartPeriod = ""
    /** 外出结束时间 */
    internal var goOutFinishTime = ""
    internal var goOutFinishPeriod = ""

//      ---------------------------------------------------------------------------

//      -------------------------------加班-------------------------------------------
    /** 加班开始时间 */
    internal var overtimeStartTime = ""
    internal var overtimeStartPeriod = ""
    /** 加班结束时间 */
    internal var overtimeFinishTime = ""
    internal var overtimeFinishPeriod = ""

//      ---------------------------------------------------------------------------

    private var timePicker: TimePickerView? = null
    private var timePicker1: TimePickerView? = null

//            //-----------------------添加成交分析报告-----------------------------------
    /** 购房目的 */
    private var purchasePurposeAdapter: PurchasePurposeAdapter? = null
    /** 名下 */
    private var ownerAdapter: OwnersownersAdapter? = null

    private var customerAdapter: OwnersownersAdapter? = null
    /** 物业类型 */
    private var propertyTypeAdapter: PropertyTypeAdapter? = null
            //-----------------------------------------------------------------
    private var houseTypeAdapter: LabelAdapter? = null
    private var estateDialog: SelectSingleDialog? = null
    private var estateAdapter: ReportSingleSelectAdapter? = null
    /** 选择名下人 */
    private var ownersDialog: SelectSingleDialog? = null
    private var ownersAdapter: ReportSingleSelectAdapter? = null

    /**
     * Each entry pairs a label, a string key from "1" to "4", and a HouseType. The list order is
     * the order shown to the user.
     */
    private val findTypes = mutableListOf(KeyValue("新房", "1", HouseType.New),
            KeyValue("二手房", "2", HouseType.Second),
            KeyValue("租房", "3", HouseType.Rental),
            KeyValue("新房（示例平台）", "4", HouseType.RentalHappy))

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        // Lays the items out in five columns per row.
        return LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5)
    }

    override fun getToolbarParam(): ToolbarParam {
        // The last argument is the send label shown on the toolbar.
        return ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white, "", "", 0, mContext.getString(R.string.text_send))
    }

    override fun createPresenter(): ApprovalInputPresenter {
        return ApprovalInputPresenter(this)
    }

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<PicAndDel, BaseViewHolder> {
        // The picture list starts empty. Items are added through the presenter after clickAddPic.
        return PicAndDelAdapter(ArrayList())
    }

    override fun initView() {
        super.initView()

        // Lets the reason field scroll its own text while it sits inside a NestedScrollView,
        // instead of the outer view taking the gesture.
        findViewById<AppCompatEditText>(R.id.etReason).setCanScrollVerticallyInNestedScrollView()

        findViewById<TextView>(R.id.tvApprovalTips).setMultipleClick {
            // The tips text is fixed. It states the day thresholds at which higher approvers are
            // required.
            TipsDialogFragment.getInstance("请假3天需要上级审批，请假5天还需要总监审批，请假10天以上需要总经理审批。", "我已了解")
                    .show(supportFragmentManager, "tips")
        }

        // 审核人
        initRecyclerView(findViewById<RecyclerView>(R.id.rvApprover), recyclerViewLayoutManager, approverAdapter)
        // The boolean selects the list the presenter edits: false is the approver list and true is
        // the copy-to list. It must match the adapter the listener sits on.
        approverAdapter.setOnItemClickListener { adapter, view, position -> mPresenter.clickSelectApprover(position, false) }
        approverAdapter.setOnItemDelChangeListener(object : ApproverAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                // Deletions from the approver list are reported with false, matching the click
                // handler above.
                mPresenter.onReceiverItemDelChange(position, false)
            }
        })
        // 抄送人
        initRecyclerView(findViewById<RecyclerView>(R.id.rvDuplicateApprover), recyclerViewLayoutManager, duplicateApproverAdapter)
        // true routes clicks to the copy-to list. The same presenter method serves both lists.
        duplicateApproverAdapter.setOnItemClickListener { adapter, view, position -> mPresenter.clickSelectApprover(position, true) }
        duplicateApproverAdapter.setOnItemDelChangeListener(object : ApproverAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                // Deletions from the copy-to list are reported with true, so the presenter removes
                // the entry from that list only.
                mPresenter.onReceiverItemDelChange(position, true)
            }
        })

        (mAdapter as PicAndDelAdapter).setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                // The main list's adapter holds the pictures. Deletion is passed to the presenter
                // by position, and the presenter owns the list contents.
                mPresenter.onPicItemDelChange(position)
            }
        })
        // 添加图片
        mAdapter.setOnItemClickListener { adapter, view, position ->  mPresenter.clickAddPic(position) }
    }

    /** 设置是否显示申请原因布局 */
    override fun setReasonLayoutVisible(visible: Boolean) {
        // GONE removes the layout's space as well, so the sections below move up when the reason
        // is hidden.
        findViewById<LinearLayout>(R.id.llReason).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** 设置是否显示图片选择布局 */
    override fun setPicLayoutVisible(visible: Boolean) {
        // GONE collapses the whole picture block, including its title.
        findViewById<LinearLayout>(R.id.llPic).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** 设置图片布局标题 */
    override fun setPicLayoutTitle(title: String) {
        findViewById<TextView>(R.id.tvPicTitle).text = title
    }

    private fun showCalendar(textView:TextView){
        val now = Calendar.getInstance()
        // The dialog opens on today. Calendar.MONTH is zero-based, the same as the dialog's month
        // index, so no adjustment is needed here.
        val datePicker = DatePickerDialog.newInstance(
                object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {

                        // monthOfYear is zero-based, so 1 is added before padding, and "> 8" means
                        // the shown month is 10 or more and needs no leading zero. For example,
                        // monthOfYear 2 and dayOfMonth 5 give "-03-05" after the year.
                        textView.text = "$year-${(if (monthOfYear > 8) (monthOfYear + 1).toString() else "0" + (monthOfYear + 1))}-${if (dayOfMonth > 9) dayOfMonth.toString() else "0$dayOfMonth"}"

                        // Only these text view ids copy the choice into a field. For any other
                        // text view, the picked date lives only in the displayed text.
                        if (textView.id == R.id.tvLeaveStartTime){
                            // The stored value is not zero-padded, unlike the displayed text.
                            // Month index 2 and day 5 give "...-3-5", so code reading these fields
                            // must not expect the "03-05" form.
                            leaveStartTime = view!!.selectedDay.year.toString() + "-" + (view.selectedDay.month + 1) + "-" + view.selectedDay.day
                        }else if (textView.id == R.id.tvLeaveFinishTime){
                            leaveFinishTime = view!!.selectedDay.year.toString() + "-" + (view.selectedDay.month + 1) + "-" + view.selectedDay.day
                        }else if (textView.id == R.id.tvOvertimeStartTime){
                            leaveStartTime = view!!.selectedDay.year.toString() + "-" + (view.selectedDay.month + 1) + "-" + view.selectedDay.day
                        }
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        )
        // Colours are resolved from resources against mContext, so it must be available before the
        // dialog is shown.
        datePicker.accentColor = ContextCompat.getColor(mContext, R.color.light_blue)
        datePicker.cancelColor = ContextCompat.getColor(mContext, R.color.light_gray)
        datePicker.okColor = ContextCompat.getColor(mContext, R.color.blue)
        // The tag "datePicker" names the dialog in the manager. Each call builds and shows a new
        // instance.
        datePicker.show(fragmentManager, "datePicker")
    }

}
