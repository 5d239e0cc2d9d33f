/*
 * Collects input for an approval. The presenter picks the form kind and calls one init*Layout
 * method, which inflates that section into the shared container, wires its pickers and dialogs,
 * and prefills it from an existing detail. Each such inflate attaches to the container and returns
 * the container itself, so every stored section view is that container. User actions go to
 * ApprovalInputPresenter, which answers through the setters and reads the form back through the
 * getters when sending. In the deal report, text watchers, row changes and the house-type label
 * recompute tvTotalPerformance, then hand the split rows back so their percentage amounts follow
 * that figure.
 */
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
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.widget.EditText
import com.melvovel.widget.wheel.CalendarUtil
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.TextWatcher
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.dalvolix.broker.config.GridDecoration
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.utils.DisplayUtil
import android.Manifest
import android.app.Dialog
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dalvolix.broker.model.entity.ApproverAndDel
import com.dalvolix.broker.utils.CommonUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnCompressListener
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import com.dalvolix.broker.adapter.ApprovalHandleTypeAdapter
import com.dalvolix.broker.model.entity.AchievementSplit
import com.dalvolix.broker.widget.AchievementSplitKotlinDialog
import android.widget.ImageView
import com.dalvolix.broker.widget.AchievementFunSplitDialog
import com.dalvolix.broker.widget.ProjectDialog
import com.dalvolix.broker.model.entity.ReportCustomer
import com.dalvolix.broker.widget.CustomerAddDialog
import com.dalvolix.broker.widget.OwnersAddDialog
import com.dalvolix.broker.model.entity.ConsultingFees
import com.dalvolix.broker.widget.ConsultingFeeDialog
import com.dalvolix.broker.widget.ChannelDialog
import android.support.constraint.ConstraintLayout
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.model.entity.CompanyContact
import android.graphics.Color

/**
 * Screen for filling in an approval. Each init*Layout method appends one type-specific form into
 * llApprovalTypeContainer and, when given an existing entry, fills that form in.
 */
// Fills in the change-department and staff-promotion form sections: inflates each section into the
// approval container, wires its click handlers, and populates its fields from the detail data.
/**
 * Screen for entering an approval: it keeps rows for the split list (llAchievementSplit) and the
 * fee split list (llAchievementFunSplit), both inside dealReportItemView.
 */
// Excerpt: this file shows part of ApprovalInputActivity. It covers adding a project
// split row to the deal report and recalculating the total performance figure.
// Members declared in other parts that this code uses:
//   private fun initProjectItemLayout(): View
//   fun getCommission8(): String
//   class LabelAdapter : BaseRecyclerAdapter<ApprovalHandleType>
// Getters that read the text of the approval form sections from their item views.
class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>(), IApprovalInputContract.IApprovalInputView {
    /** 类型view */
    private var typeView: View? = null
    /** 类型 */
    /**
     * This is the text view that should receive the picked type. It is null until the leave-office
     * type row is first clicked.
     */
    // 当前选择类型的TextView
    //会议类型
    private var typeTextView: TextView? = null
    /** 类型选择对话框 */
    private var typeDialog: MaterialDialog? = null
    /** 类型适配器 */
    private var typeAdapter: BaseAdapter<ApprovalHandleType>? = null
    /** 请假item view */
    internal var leaveItemView: View? = null
    /** 会议item view */
    /**
     * 会议类型
     */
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
    // 确保收款
    private var ensureCollectionItemView: View? = null
    /** 付款item view */
    private var paymentItemView: View? = null
    /** 交成交分析报告item view */
    /**
     * 处理报告
     */
    /** 成交单视图 */
    private var dealReportItemView: View? = null
    /** 转正审批item view */
    private var staffPromotionItemView: View? = null // 升职申请单
    /** 离职审批item view */
    private var leaveOfficeItemView: View? = null // 离职
    /** 入职审批item view */
    //入职申请表
    private var entryOfficeItemView: View? = null
    /** 调岗/调薪item view */
    private var changeDepartmentItemView: View? = null // 调岗申请单
    /** 降职/降薪/辞退item view */
    private var staffDemotionItemView: View? = null // 降职申请单
    /** 给公章item view */
    private var inChapterItemView: View? = null
    /** 归档item view */
    private var fileItemView: View? = null
    /** 报销item view */
    private var reimbursementItemView: View? = null
    /** 打款item view */
    private var chargeItemView: View? = null
    /** 特殊申请item view */
    private var specialRequestItemView: View? = null // 特殊申请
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
    //成交凭证
    private var transferVoucherAdapter = PicAndDelAdapter(ArrayList())
    /** 合约原件 */
    //合同原件
    private var contractOriginAdapter = PicAndDelAdapter(ArrayList())
    /** 业主身份证复印件*/
    //房东身份证
    private var ownersIdCardAdapter = PicAndDelAdapter(ArrayList())
    /** 客户身份证复印件 */
    //客户身份证
    private var clientsIdCardAdapter = PicAndDelAdapter(ArrayList())
    /** 对方刷卡小票 */
    //征信身份证
    private var creditCardAdapter = PicAndDelAdapter(ArrayList())
    /** 房产证复印件 */
    //实勘
    private var houseAdapter = PicAndDelAdapter(ArrayList())
    /** 佣金给付协议 */
    //佣金结算
    private var commissionAdapter = PicAndDelAdapter(ArrayList())
    /** 担保函 */
    //承诺函与担保书
    private var letterGuaranteeAdapter = PicAndDelAdapter(ArrayList())

    /** 公共配套图（地铁、校区） */
    //House配套合同
    private var facilitiesAdapter = PicAndDelAdapter(ArrayList())
    /** 其他图片 */
    //House其他材料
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
    //已选择参会人 list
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
    /**
     * Picker for the meeting finish time, built lazily by showTimePicker1. The start time has its
     * own instance in timePicker, so each keeps its own range and callback target.
     */
    private var timePicker1: TimePickerView? = null

//            //-----------------------添加成交分析报告-----------------------------------
    /** 购房目的 */
    private lateinit var purchasePurposeAdapter: PurchasePurposeAdapter
    /** 名下 */
    private lateinit var ownerAdapter: OwnersownersAdapter

    /**
     * Set by setCustomerDatas. getCustomer reads its string property, so calling that getter
     * before the presenter has supplied customer data throws the uninitialized-property error of
     * lateinit.
     */
    private lateinit var customerAdapter: OwnersownersAdapter
    /** 物业类型 */
    private lateinit var propertyTypeAdapter: PropertyTypeAdapter
            //-----------------------------------------------------------------
    /**
     * While this is null or has no selected label, the performance watchers on the confirmed
     * total, cash prize and closing price return without doing anything.
     */
    // 户型下拉框适配器
    private var houseTypeAdapter: LabelAdapter? = null
    /**
     * Created in initDealReportLayout together with ownersDialog. showHouseType asserts it is
     * non-null, so the property-type chooser can only open once the deal report section exists.
     */
    private var estateDialog: SelectSingleDialog? = null
    /**
     * Built on the first showHouseType call from the presenter's property-type data. After that it
     * is reused, so the data is fetched once and the selection survives between openings.
     */
    private var estateAdapter: ReportSingleSelectAdapter? = null
    /** 选择名下人 */
    private var ownersDialog: SelectSingleDialog? = null
    /**
     * Lazily built owner-source adapter, the counterpart of estateAdapter for showOwnersType.
     */
    private var ownersAdapter: ReportSingleSelectAdapter? = null

    /**
     * Fixed house-kind choices. Each of the four KeyValue entries pairs a display label with a
     * string code and a HouseType value.
     */
    private val findTypes = mutableListOf(KeyValue("新房", "1", HouseType.New),
            KeyValue("二手房", "2", HouseType.Second),
            KeyValue("租房", "3", HouseType.Rental),
            KeyValue("新房（示例平台）", "4", HouseType.RentalHappy))

    /**
     * Staggered vertical grid with five spans for the base list's picture grid. Each section
     * picture grid below builds its own five-span manager instead of sharing one, because a
     * RecyclerView layout manager can be attached to only one RecyclerView.
     */
    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5)
    }

    /**
     * Toolbar with the primary color, a white back icon, no title and the send label on the right.
     * Tapping that label reaches onToolbarRightClick, which asks the presenter to send.
     */
    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white, "", "", 0, mContext.getString(R.string.text_send))
    }

    /**
     * The presenter gets this activity as its view. It drives which sections are built and calls
     * back through the overrides below.
     */
    override fun createPresenter(): ApprovalInputPresenter {
        return ApprovalInputPresenter(this)
    }

    /**
     * Adapter for the main picture grid. initView casts mAdapter to PicAndDelAdapter to attach the
     * delete listener, so this must keep returning that type.
     */
    override fun getRecyclerViewAdapter(): BaseQuickAdapter<PicAndDel, BaseViewHolder> {
        return PicAndDelAdapter(ArrayList())
    }

    /**
     * Wires the parts shared by every approval kind: reason box scrolling, the tips button, the
     * approver and copy-recipient lists, and the main picture grid. The parts that belong to one
     * kind are added later by the init*Layout methods.
     */
    override fun initView() {
        super.initView()

        // Lets the multi-line reason box scroll its own text while it sits inside the page's
        // nested scroll view.
        findViewById<AppCompatEditText>(R.id.etReason).setCanScrollVerticallyInNestedScrollView()

        // Shows a fixed notice about which approval levels longer leave needs. initLeaveLayout and
        // initMeetingsLayout are the methods that make this row visible.
        findViewById<TextView>(R.id.tvApprovalTips).setMultipleClick {
            TipsDialogFragment.getInstance("请假3天需要上级审批，请假5天还需要总监审批，请假10天以上需要总经理审批。", "我已了解")
                    .show(supportFragmentManager, "tips")
        }

        // 审核人
        initRecyclerView(findViewById<RecyclerView>(R.id.rvApprover), recyclerViewLayoutManager, approverAdapter)
        // false marks the approver list. The copy-recipient list below passes true to the same two
        // presenter methods, so one handler serves both lists, distinguished only by that flag.
        approverAdapter.setOnItemClickListener { adapter, view, position -> mPresenter.clickSelectApprover(position, false) }
        // A deleted approver chip is reported by its position only, together with the same list
        // flag that clicks use.
        approverAdapter.setOnItemDelChangeListener(object : ApproverAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onReceiverItemDelChange(position, false)
            }
        })
        // 抄送人
        initRecyclerView(findViewById<RecyclerView>(R.id.rvDuplicateApprover), recyclerViewLayoutManager, duplicateApproverAdapter)
        // Copy recipients reuse the approver flow with the flag set to true.
        duplicateApproverAdapter.setOnItemClickListener { adapter, view, position -> mPresenter.clickSelectApprover(position, true) }
        duplicateApproverAdapter.setOnItemDelChangeListener(object : ApproverAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onReceiverItemDelChange(position, true)
            }
        })

        (mAdapter as PicAndDelAdapter).setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                // Reports a removed main-grid picture by its position in the adapter.
                mPresenter.onPicItemDelChange(position)
            }
        })
        // 添加图片
        mAdapter.setOnItemClickListener { adapter, view, position ->  mPresenter.clickAddPic(position) }
    }

    /** 设置是否显示申请原因布局 */
    override fun setReasonLayoutVisible(visible: Boolean) {
        // The presenter toggles the shared reason block per approval kind. GONE also frees the
        // space the block would take.
        findViewById<LinearLayout>(R.id.llReason).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** 设置是否显示图片选择布局 */
    override fun setPicLayoutVisible(visible: Boolean) {
        // Shows or hides the whole picture block, including the main grid built by the base list.
        findViewById<LinearLayout>(R.id.llPic).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** 设置图片布局标题 */
    override fun setPicLayoutTitle(title: String) {
        // Sets the heading above the main picture grid. setPicTitle further down writes the same
        // view.
        findViewById<TextView>(R.id.tvPicTitle).text = title
    }

    /**
     * Opens a date picker preset to today and writes the chosen day into textView as
     * year-month-day. A null textView still lets the dialog open; the pick then changes nothing on
     * screen.
     */
    private fun showCalendar(textView:TextView?){
        val now = Calendar.getInstance()
        val datePicker = DatePickerDialog.newInstance(
                object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {

                        // monthOfYear is zero-based, so it is shifted by one; values above 8
                        // already give two digits. monthOfYear 2 with day 5 gives the parts 03 and
                        // 05, while monthOfYear 10 with day 12 gives 11 and 12.
                        textView?.text = "$year-${(if (monthOfYear > 8) (monthOfYear + 1).toString() else "0" + (monthOfYear + 1))}-${if (dayOfMonth > 9) dayOfMonth.toString() else "0$dayOfMonth"}"

                        // Three target views also store the date in a field, built from the
                        // picker's selected day without zero padding, so a month 3 day 5 pick is
                        // stored with 3 and 5 rather than 03 and 05. Every other view, such as the
                        // reimbursement or payment date, only receives the text.
                        if (textView?.id == R.id.tvLeaveStartTime){
                            // The dialog passed to the listener is asserted non-null here. Its
                            // selectedDay month is zero-based like monthOfYear, hence the plus
                            // one.
                            leaveStartTime = view!!.selectedDay.year.toString() + "-" + (view.selectedDay.month + 1) + "-" + view.selectedDay.day
                        }else if (textView?.id == R.id.tvLeaveFinishTime){
                            leaveFinishTime = view!!.selectedDay.year.toString() + "-" + (view.selectedDay.month + 1) + "-" + view.selectedDay.day
                        }else if (textView?.id == R.id.tvOvertimeStartTime){
                            overtimeStartTime = view!!.selectedDay.year.toString() + "-" + (view.selectedDay.month + 1) + "-" + view.selectedDay.day
                        }
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        )
        // Accent, cancel and OK colors come from app resources. The dialog is shown through
        // fragmentManager, whereas the other dialogs in this class use supportFragmentManager.
        datePicker.accentColor = ContextCompat.getColor(mContext, R.color.light_blue)
        datePicker.setCancelColor(ContextCompat.getColor(mContext, R.color.light_gray))
        datePicker.setOkColor(ContextCompat.getColor(mContext, R.color.blue))
        datePicker.show(fragmentManager, "datePicker")
    }

    /**
     * Shows the property-type single-choice dialog. Picking a tag writes it into tvPropertyType,
     * when the deal report section exists, and closes the dialog. estateDialog is created in
     * initDealReportLayout, so calling this earlier fails at the non-null assertion.
     */
    private fun showHouseType() {
        if (null == estateAdapter) {
            estateAdapter = ReportSingleSelectAdapter(this, mPresenter.getPropertyTypeData()) { tag ->
                if (null != dealReportItemView) {
                    val tvPropertyType = dealReportItemView!!.findViewById<TextView>(R.id.tvPropertyType)
                    tvPropertyType?.text = tag
                }
                estateDialog!!.dismiss()
            }
            // The first entry is preselected only when the adapter is created. Later openings
            // reuse this adapter instead of resetting it.
            estateAdapter!!.selectData = estateAdapter!!.getItem(0)
        }
        estateDialog!!.setAdapter("请选择物业类型", estateAdapter!!)
        estateDialog!!.show()
    }

    /**
     * Same pattern as showHouseType for the owner source: lazy adapter from getOwnersTypeData,
     * first entry preselected, the pick written into tvOwnersSource, and ownersDialog must already
     * exist from initDealReportLayout.
     */
    private fun showOwnersType() {
        if (null == ownersAdapter) {
            ownersAdapter = ReportSingleSelectAdapter(this, mPresenter.getOwnersTypeData()) { tag ->
                if (null != dealReportItemView) {
                    val tvOwnersSource = dealReportItemView!!.findViewById<TextView>(R.id.tvOwnersSource)
                    tvOwnersSource?.text = tag
                }
                ownersDialog!!.dismiss()
            }
            ownersAdapter!!.selectData = ownersAdapter!!.getItem(0)
        }
        ownersDialog!!.setAdapter("请选择业主来源", ownersAdapter!!)
        ownersDialog!!.show()
    }

    /**
     * Offers the two sex options. A new dialog is built on every call, and SexSelectCallback
     * receives the target view so the tapped item can be shown there.
     */
    private fun showSexDialog(textView: TextView?) {
        MaterialDialog.Builder(mContext)
                .items("男", "女")
                .itemsCallback(SexSelectCallback(textView))
                .show()
    }

    /**
     * Three marital-status options, handled by MarriageSelectCallback with the target view.
     */
    private fun showMarriageDialog(textView: TextView?) {
        MaterialDialog.Builder(mContext)
                .items("未婚", "已婚", "其他")
                .itemsCallback(MarriageSelectCallback(textView))
                .show()
    }

    /**
     * Five recruiting-source options for the entry form, passed with the target view to
     * RecruitSourceSelectCallback.
     */
    private fun showRecruitSourceDialog(textView: TextView?) {
        MaterialDialog.Builder(mContext)
                .items("网络招聘", "现场招聘", "亲友介绍", "招聘部招聘", "其他")
                .itemsCallback(RecruitSourceSelectCallback(textView))
                .show()
    }

    /**
     * Yes/no choice used by the transfer, promotion and demotion forms for their department-change
     * row.
     */
    private fun showNoFollowDialog(textView: TextView?) {
        MaterialDialog.Builder(mContext)
                .items("是", "否")
                .itemsCallback(NoFollowSelectCallback(textView))
                .show()
    }

    /**
     * Fixed list of receiving channels for the collection form, built anew on each call.
     */
    private fun showCollectionBankDialog(textView: TextView?) {
        MaterialDialog.Builder(mContext)
                .items("中行", "建行", "农行", "微信", "支付宝")
                .itemsCallback(CollectionBankSelectCallback(textView))
                .show()
    }

    /**
     * Fixed list of payment ways for the collection form, handled by
     * CollectionPaymentTypeSelectCallback with the target view.
     */
    private fun showCollectionPaymentTypeDialog(textView: TextView?) {
        MaterialDialog.Builder(mContext)
                .items("现金", "刷卡", "转账", "存现金", "代收款转", "微信", "支付宝")
                .itemsCallback(CollectionPaymentTypeSelectCallback(textView))
                .show()
    }

    /**
     * Example: date "d" with type 2 becomes "d 下午", with one space between the parts. A null date
     * is not filtered out; the string template renders it as the text null, so type 1 would show
     * "null 上午".
     */
    @SuppressLint("InflateParams")
    /** A date with its half of the day (type 1 上午, else 下午), as the pickers write it. */
    private fun withHalfDay(date: String?, type: Int) = "$date ${if (type == 1) "上午" else "下午"}"

    /**
     * Builds the leave section. It shows the tips row, inflates the leave form, points the type
     * row at the presenter's type dialog and the two time rows at dedicated click handlers, then
     * prefills the form when info1Bean is given. With info1Bean null the fields keep the layout's
     * defaults.
     */
    override fun initLeaveLayout(info1Bean: ApprovalDetailResult.Info1Bean?) {
        val tvApprovalTips = findViewById<TextView>(R.id.tvApprovalTips)
        tvApprovalTips.visibility = View.VISIBLE

        val includeId = R.layout.include_approval_leave
        // inflate with attachToRoot true adds the form to llApprovalTypeContainer and returns the
        // container, not the form's root. leaveItemView is therefore the container, and lookups
        // through it search every section inside.
        leaveItemView = LayoutInflater.from(mContext).inflate(includeId, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)
        val leaveType = leaveItemView?.findViewById<LinearLayout>(R.id.llLeaveType)
        leaveType?.setMultipleClick {
            // typeTextView must be set before clickHandleType. The presenter answers through
            // setApprovalHandleTypeList, whose ensure button writes the chosen type into whatever
            // typeTextView holds at that moment. The number is this form's fixed code for the
            // presenter.
            typeTextView = leaveItemView?.findViewById(R.id.tvLeaveType)
            mPresenter.clickHandleType(1)
        }

        val llLeaveStartTime = leaveItemView?.findViewById<LinearLayout>(R.id.llLeaveStartTime)
        // Each time row gets its own handler object built with this activity, instead of a lambda
        // like the other forms use.
        llLeaveStartTime?.setMultipleClick(LeaveStartClickHandler(this))

        val llLeaveFinishTime = leaveItemView?.findViewById<LinearLayout>(R.id.llLeaveFinishTime)
        llLeaveFinishTime?.setMultipleClick(LeaveFinishClickHandler(this))

        // Prefill for an existing leave: the start and end views get the date plus the half-day
        // word, the duration goes into the edit box as given, and the shared reason box takes the
        // content.
        if (info1Bean != null) {
            leaveItemView?.findViewById<TextView>(R.id.tvLeaveType)?.text = info1Bean.typeName
            leaveItemView?.findViewById<TextView>(R.id.tvLeaveStartTime)?.text = withHalfDay(info1Bean.startTime, info1Bean.startTimeType)
            leaveItemView?.findViewById<TextView>(R.id.tvLeaveFinishTime)?.text = withHalfDay(info1Bean.endTime, info1Bean.endTimeType)
            leaveItemView?.findViewById<AppCompatEditText>(R.id.etLeaveDuration)?.setText(info1Bean.duration)
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(info1Bean.content)
        }
    }

    // Writes the interval into editText; returns false when it is not positive.
    internal fun calIntervalTime(startTime: String, startTimeTab: String, finishTime: String, finishTimeTab: String, editText: EditText?): Boolean {
        // CalendarUtil computes the span from the two dates and their half-day tabs. A result of
        // zero or below leaves editText unchanged and returns false. A result of 1.5 is written as
        // the text 1.5 and returns true.
        val timeInterval = CalendarUtil.getTimeInterval(startTime, startTimeTab, finishTime, finishTimeTab)
        return if (timeInterval <= 0) {
            false
        } else {
            editText?.setText(timeInterval.toString())
            true
        }
    }

    /**
     * Business-trip form: the leave form without a type row or tips, plus a location box. Its two
     * time rows use dedicated listener objects.
     */
    @SuppressLint("InflateParams")
    override fun initBusinessTripLayout(info2Bean: ApprovalDetailResult.Info2Bean?) {
        val includeId = R.layout.include_approval_business_trip
        // Like every section, the stored view is the shared container, because inflate with
        // attachToRoot true returns the root it attached to.
        businessTripItemView = LayoutInflater.from(mContext).inflate(includeId, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)

        val llBusinessTripStartTime = businessTripItemView?.findViewById<LinearLayout>(R.id.llBusinessTripStartTime)
        llBusinessTripStartTime?.setMultipleClick(BusinessTripStartClickListener(this))

        val llBusinessTripFinishTime = businessTripItemView?.findViewById<LinearLayout>(R.id.llBusinessTripFinishTime)
        llBusinessTripFinishTime?.setMultipleClick(BusinessTripFinishClickListener(this))

        // The prefill sets place, the two times with their half-day words, the duration as given
        // and the shared reason.
        if (info2Bean != null) {
            businessTripItemView?.findViewById<AppCompatEditText>(R.id.etBusinessTripLocation)?.setText(info2Bean.place)
            businessTripItemView?.findViewById<TextView>(R.id.tvBusinessTripStartTime)?.text = withHalfDay(info2Bean.startTime, info2Bean.startTimeType)
            businessTripItemView?.findViewById<TextView>(R.id.tvBusinessTripFinishTime)?.text = withHalfDay(info2Bean.endTime, info2Bean.endTimeType)
            businessTripItemView?.findViewById<AppCompatEditText>(R.id.etBusinessTripDuration)?.setText(info2Bean.duration)
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(info2Bean.content)
        }
    }

    /**
     * Going-out form: two time rows and a duration, no location. The local names still say
     * business trip but refer to the go-out rows.
     */
    @SuppressLint("InflateParams")
    override fun initGoOutLayout(info3Bean: ApprovalDetailResult.Info3Bean?) {
        val includeId = R.layout.include_approval_go_out
        goOutItemView = LayoutInflater.from(mContext).inflate(includeId, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)

        val llBusinessTripStartTime = goOutItemView?.findViewById<LinearLayout>(R.id.llGoOutStartTime)
        llBusinessTripStartTime?.setMultipleClick(GoOutStartClickListener(this))

        val llBusinessTripFinishTime = goOutItemView?.findViewById<LinearLayout>(R.id.llGoOutFinishTime)
        llBusinessTripFinishTime?.setMultipleClick(GoOutFinishClickListener(this))
        // Prefill mirrors the business-trip form, minus the place.
        if (info3Bean != null) {
            goOutItemView?.findViewById<TextView>(R.id.tvGoOutStartTime)?.text = withHalfDay(info3Bean.startTime, info3Bean.startTimeType)
            goOutItemView?.findViewById<TextView>(R.id.tvGoOutFinishTime)?.text = withHalfDay(info3Bean.endTime, info3Bean.endTimeType)
            goOutItemView?.findViewById<AppCompatEditText>(R.id.etGoOutDuration)?.setText(info3Bean.duration)
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(info3Bean.content)
        }
    }

    /**
     * Overtime form with the same layout pattern as going out, handled by its own start and finish
     * handlers.
     */
    @SuppressLint("InflateParams")
    override fun initOvertimeLayout(info4Bean: ApprovalDetailResult.Info4Bean?) {
        val includeId = R.layout.include_approval_overtime
        overtimeItemView = LayoutInflater.from(mContext).inflate(includeId, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)

        val llBusinessTripStartTime = overtimeItemView?.findViewById<LinearLayout>(R.id.llOvertimeStartTime)
        llBusinessTripStartTime?.setMultipleClick(OvertimeStartClickHandler(this))

        val llBusinessTripFinishTime = overtimeItemView?.findViewById<LinearLayout>(R.id.llOvertimeFinishTime)
        llBusinessTripFinishTime?.setMultipleClick(OvertimeFinishClickHandler(this))
        if (info4Bean != null) {
            overtimeItemView?.findViewById<TextView>(R.id.tvOvertimeStartTime)?.text = withHalfDay(info4Bean.startTime, info4Bean.startTimeType)
            overtimeItemView?.findViewById<TextView>(R.id.tvOvertimeFinishTime)?.text = withHalfDay(info4Bean.endTime, info4Bean.endTimeType)
            overtimeItemView?.findViewById<AppCompatEditText>(R.id.etOvertimeDuration)?.setText(info4Bean.duration)
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(info4Bean.content)
        }
    }


    /*************** 项目布局 ***************/

    /*************** 通用布局 ***************/

    /*************** 《报销》布局 ***************/
    @SuppressLint("InflateParams")
    override fun initReimbursementLayout(info: ApprovalDetailResult.Info5Bean?) {
        // Reimbursement form: a type row using code 5 and a date row through showCalendar.
        // tvReimbursementDate is not one of the three views showCalendar stores in fields, so the
        // date lives only in the view and is read back by getReimbursementDate.
        reimbursementItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_reimbursement, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)
        reimbursementItemView?.findViewById<LinearLayout>(R.id.llReimbursementType)?.setMultipleClick {
            typeTextView = reimbursementItemView?.findViewById(R.id.tvReimbursementType)
            mPresenter.clickHandleType(5)
        }
        reimbursementItemView?.findViewById<LinearLayout>(R.id.llReimbursementDate)?.setMultipleClick {
            showCalendar(reimbursementItemView?.findViewById(R.id.tvReimbursementDate))
        }

        // Prefill sets the type name, amount from money, date from startTime and the shared
        // reason.
        info?.let {
            reimbursementItemView?.findViewById<TextView>(R.id.tvReimbursementType)?.text = it.typeName
            reimbursementItemView?.findViewById<AppCompatEditText>(R.id.etReimbursementAmount)?.setText(it.money)
            reimbursementItemView?.findViewById<TextView>(R.id.tvReimbursementDate)?.text = it.startTime
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(it.content)
        }
    }

    /*************** 《文件》布局 ***************/

    @SuppressLint("InflateParams")
    override fun initFileLayout(info: ApprovalDetailResult.Info6Bean?) {
        // File form: edit boxes only, no pickers. sum goes through toString, so the count box
        // shows its textual form.
        fileItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_file, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)
        info?.let {
            fileItemView?.findViewById<AppCompatEditText>(R.id.etPurpose)?.setText(it.filePurposes)
            fileItemView?.findViewById<AppCompatEditText>(R.id.etFileName)?.setText(it.name)
            fileItemView?.findViewById<AppCompatEditText>(R.id.etFileAmount)?.setText(it.sum.toString())
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(it.content)
        }
    }

    /*************** 《采购》布局 ***************/

    @SuppressLint("InflateParams")
    override fun initProcurementLayout(info: ApprovalDetailResult.Info7Bean?) {
        // Procurement form: type row with code 7 and a delivery-date row. Prefill maps name, count
        // from sum and price from money.
        procurementItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_procurement, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)
        procurementItemView?.findViewById<LinearLayout>(R.id.llProcurementType)?.setMultipleClick {
            typeTextView = procurementItemView?.findViewById(R.id.tvProcurementType)
            mPresenter.clickHandleType(7)
        }
        procurementItemView?.findViewById<LinearLayout>(R.id.llDeliveryDate)?.setMultipleClick {
            showCalendar(procurementItemView?.findViewById(R.id.tvDeliveryDate))
        }

        info?.let {
            procurementItemView?.findViewById<TextView>(R.id.tvProcurementType)?.text = it.typeName
            procurementItemView?.findViewById<TextView>(R.id.tvDeliveryDate)?.text = it.startTime
            procurementItemView?.findViewById<AppCompatEditText>(R.id.etProcurementName)?.setText(it.name)
            procurementItemView?.findViewById<AppCompatEditText>(R.id.etProcurementAmount)?.setText(it.sum.toString())
            procurementItemView?.findViewById<AppCompatEditText>(R.id.etProcurementPrice)?.setText(it.money)
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(it.content)
        }
    }

    /*************** 《费用》布局 ***************/

    @SuppressLint("InflateParams")
    override fun initChargeLayout(info: ApprovalDetailResult.Info8Bean?) {
        // Charge form: type row with code 8, a date row, and a total filled from money.
        chargeItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_charge, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)
        chargeItemView?.findViewById<LinearLayout>(R.id.llChargeType)?.setMultipleClick {
            typeTextView = chargeItemView?.findViewById(R.id.tvChargeType)
            mPresenter.clickHandleType(8)
        }
        chargeItemView?.findViewById<LinearLayout>(R.id.llChargeDate)?.setMultipleClick {
            showCalendar(chargeItemView?.findViewById(R.id.tvChargeDate))
        }

        info?.let {
            chargeItemView?.findViewById<TextView>(R.id.tvChargeType)?.text = it.typeName
            chargeItemView?.findViewById<TextView>(R.id.tvChargeDate)?.text = it.startTime
            chargeItemView?.findViewById<AppCompatEditText>(R.id.etChargeTotal)?.setText(it.money)
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(it.content)
        }
    }

    /*************** 《付款》布局 ***************/

    @SuppressLint("InflateParams")
    override fun initPaymentLayout(info: ApprovalDetailResult.Info9Bean?) {
        // Payment form: no type row, just amount, date and payer.
        paymentItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_payment, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)
        paymentItemView?.findViewById<LinearLayout>(R.id.llPaymentDate)?.setMultipleClick {
            showCalendar(paymentItemView?.findViewById(R.id.tvPaymentDate))
        }

        info?.let {
            paymentItemView?.findViewById<AppCompatEditText>(R.id.etPaymentTotal)?.setText(it.money)
            paymentItemView?.findViewById<TextView>(R.id.tvPaymentDate)?.text = it.startTime
            paymentItemView?.findViewById<AppCompatEditText>(R.id.etPayer)?.setText(it.payer)
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(it.content)
        }
    }

    /*************** 《用章》布局 ***************/

    @SuppressLint("InflateParams")
    override fun initInChapterLayout(info: ApprovalDetailResult.Info10Bean?) {
        // Seal-use form: type row with code 10, a date row, a file name and a count filled from
        // sum.
        inChapterItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_in_chapter, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)
        inChapterItemView?.findViewById<LinearLayout>(R.id.llInChapterType)?.setMultipleClick {
            typeTextView = inChapterItemView?.findViewById(R.id.tvInChapterType)
            mPresenter.clickHandleType(10)
        }
        inChapterItemView?.findViewById<LinearLayout>(R.id.llInChapterDate)?.setMultipleClick {
            showCalendar(inChapterItemView?.findViewById(R.id.tvInChapterDate))
        }

        info?.let {
            inChapterItemView?.findViewById<TextView>(R.id.tvInChapterType)?.text = it.typeName
            inChapterItemView?.findViewById<TextView>(R.id.tvInChapterDate)?.text = it.startTime
            inChapterItemView?.findViewById<AppCompatEditText>(R.id.etInChapterFileName)?.setText(it.name)
            inChapterItemView?.findViewById<AppCompatEditText>(R.id.etInChapterCount)?.setText(it.sum.toString())
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(it.content)
        }
    }


    /**
     * 用车申请详情
     */
    @SuppressLint("InflateParams")
    override fun initUseTheCarLayout(info: ApprovalDetailResult.Info11Bean?) {
        // Car-use form. Both times go through showCalendar, so a pick sets a date with no hour.
        // The prefill writes startTime and endTime exactly as received, without reformatting.
        useTheCarItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_use_the_car, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)

        // 用车开始时间选择点击事件
        useTheCarItemView?.findViewById<LinearLayout>(R.id.llUseTheCarStartTime)?.setMultipleClick {
            // 开始时间选择
            showCalendar(useTheCarItemView?.findViewById(R.id.tvUseTheCarStartTime))
        }

        // 用车结束时间选择点击事件
        useTheCarItemView?.findViewById<LinearLayout>(R.id.llUseTheCarFinishTime)?.setMultipleClick {
            // 结束时间选择
            showCalendar(useTheCarItemView?.findViewById(R.id.tvUseTheCarFinishTime))
        }

        info?.apply {
            // 目的地
            useTheCarItemView?.findViewById<AppCompatEditText>(R.id.etTransportDestination)?.setText(place)
            // 用车开始时间
            useTheCarItemView?.findViewById<TextView>(R.id.tvUseTheCarStartTime)?.text = startTime
            // 用车结束时间
            useTheCarItemView?.findViewById<TextView>(R.id.tvUseTheCarFinishTime)?.text = endTime
            // 用车事由
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(content)
        }
    }

    /**
     * 离职申请详情
     */
    @SuppressLint("InflateParams")
    override fun initLeaveOfficeLayout(info: ApprovalDetailResult.Info12Bean?) {
        // Leave-office form: a type row with code 12, a chooser for the actual applicant, and two
        // date rows. The presenter reports the applicant name later through setActuallyApplicant.
        leaveOfficeItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_leave_office, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)

        // 类型点击事件
        leaveOfficeItemView?.findViewById<LinearLayout>(R.id.llLeaveOfficeType)?.setMultipleClick {
            // 类型选择
            typeTextView = leaveOfficeItemView?.findViewById(R.id.tvLeaveOfficeType)
            mPresenter.clickHandleType(12)
        }

        // 实际申请人点击事件
        leaveOfficeItemView?.findViewById<LinearLayout>(R.id.llActuallyApplicant)?.setMultipleClick {
            // 实际申请人选择
            mPresenter.clickSelectActualApplicant()
        }

        // 入职日期点击事件
        leaveOfficeItemView?.findViewById<LinearLayout>(R.id.llDateOfEntry)?.setMultipleClick {
            // 入职日期
            showCalendar(leaveOfficeItemView?.findViewById(R.id.tvDateOfEntry))
        }

        // 离职日期点击事件
        leaveOfficeItemView?.findViewById<LinearLayout>(R.id.llLastWorkingDay)?.setMultipleClick {
            // 离职日期
            showCalendar(leaveOfficeItemView?.findViewById(R.id.tvLastWorkingDay))
        }

        // Prefill: type name, applicant name, entry date from startTime, last working day from
        // endTime, and the content into the shared reason box.
        info?.apply {
            // 类型
            leaveOfficeItemView?.findViewById<TextView>(R.id.tvLeaveOfficeType)?.text = typeName
            // 实际申请人
            leaveOfficeItemView?.findViewById<TextView>(R.id.tvActuallyApplicant)?.text = applyUserName
            // 入职日期
            leaveOfficeItemView?.findViewById<TextView>(R.id.tvDateOfEntry)?.text = startTime
            // 离职日期
            leaveOfficeItemView?.findViewById<TextView>(R.id.tvLastWorkingDay)?.text = endTime
            // 离职理由
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(content)
        }
    }

    /**
     * Entry form, the largest HR section: pickers for arrival date, job (code 13 through the type
     * dialog), sex, birthday, marriage and recruiting source, plus three picture grids.
     */
    @SuppressLint("InflateParams")
    override fun initEntryOfficeLayout(info: ApprovalDetailResult.Info13Bean?) {
        entryOfficeItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_entry_office, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)
        entryOfficeItemView?.findViewById<LinearLayout>(R.id.llEntryOfficeDate)?.run {
            setMultipleClick(this) {
                showCalendar(entryOfficeItemView?.findViewById<TextView>(R.id.tvEntryOfficeDate))
            }
        }

        entryOfficeItemView?.findViewById<LinearLayout>(R.id.llJobApply)?.run {
            setMultipleClick(this) {
                // The job row uses the same type dialog as the type rows of other forms, so
                // typeTextView is pointed at tvJobApply first.
                typeTextView = entryOfficeItemView?.findViewById<TextView>(R.id.tvJobApply)
                mPresenter.clickHandleType(13)
            }
        }


        entryOfficeItemView?.findViewById<LinearLayout>(R.id.llEntryOfficeSex)?.run {
            setMultipleClick(this) {
                showSexDialog(entryOfficeItemView?.findViewById<TextView>(R.id.tvEntryOfficeSex))
            }
        }

        entryOfficeItemView?.findViewById<LinearLayout>(R.id.llBirthday)?.run {
            setMultipleClick(this) {
                showCalendar(entryOfficeItemView?.findViewById<TextView>(R.id.tvBirthday))
            }
        }

        entryOfficeItemView?.findViewById<LinearLayout>(R.id.llMarriage)?.run {
            setMultipleClick(this) {
                showMarriageDialog(entryOfficeItemView?.findViewById<TextView>(R.id.tvMarriage))
            }
        }

        entryOfficeItemView?.findViewById<LinearLayout>(R.id.llRecruitSource)?.run {
            setMultipleClick(this) {
                showRecruitSourceDialog(entryOfficeItemView?.findViewById<TextView>(R.id.tvRecruitSource))
            }
        }

        // The two ID card sides and the bank card each have their own adapter field and their own
        // presenter calls. The presenter refreshes them through the setEntryOffice*PicList
        // setters.
        initRecyclerView(entryOfficeItemView?.findViewById<RecyclerView>(R.id.rvIDCardPositive), LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), idCardPositiveAdapter)
        idCardPositiveAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onIDCardPositivePicDelChange(position)
            }
        })
        // Tap positions go to the presenter unchanged, whether they land on a picture or on the
        // add tile.
        idCardPositiveAdapter.setOnItemClickListener { _, _, i ->
            mPresenter.clickIDCardPositiveAddPic(i)
        }
        initRecyclerView(entryOfficeItemView?.findViewById<RecyclerView>(R.id.rvIDCardNegative), LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), idCardNegativeAdapter)
        idCardNegativeAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onIDCardNegativePicDelChange(position)
            }
        })
        idCardNegativeAdapter.setOnItemClickListener { _, _, i ->
            mPresenter.clickIDCardNegativeAddPic(i)
        }

        initRecyclerView(entryOfficeItemView?.findViewById<RecyclerView>(R.id.rvBankCardOrigin), LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), bankCardAdapter)
        bankCardAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onBankCardPicDelChange(position)
            }
        })
        bankCardAdapter.setOnItemClickListener { _, _, i ->
            mPresenter.clickBankCardAddPic(i)
        }
        // Prefill maps the generic fields in a fixed order, starting text1 sex, text2 household
        // register, text3 birthday, text4 marriage and ending text17 family relations; startTime
        // is the arrival date and typeName the job. The getters further down read the same views,
        // so this mapping and those getters must change together.
        info?.run {
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etActuallyApplicant)?.setText(applyUserName)
            entryOfficeItemView?.findViewById<TextView>(R.id.tvEntryOfficeDate)?.setText(startTime)//到职日期
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etApplyDepartment)?.setText(departmentName)
            entryOfficeItemView?.findViewById<TextView>(R.id.tvJobApply)?.setText(typeName)
            entryOfficeItemView?.findViewById<TextView>(R.id.tvEntryOfficeSex)?.setText(text1)
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etCensusRegister)?.setText(text2)
            entryOfficeItemView?.findViewById<TextView>(R.id.tvBirthday)?.setText(text3)
            entryOfficeItemView?.findViewById<TextView>(R.id.tvMarriage)?.setText(text4)


            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etContactPhone)?.setText(text5)//联系电话
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etGraduate)?.setText(text6)//毕业学校
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etMajor)?.setText(text7)//学历  专业


            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etEmergentContactPhone)?.setText(text8)//紧急联系电话
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etEmergentContactRelation)?.setText(text9)//紧急联系人关系
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etWorkDetail)?.setText(text10)//工作内容描述

            entryOfficeItemView?.findViewById<TextView>(R.id.tvRecruitSource)?.setText(text11)//工作来源
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etTechnique)?.setText(text12)//工作技能介绍
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etJoinCompanyTime)?.setText(text13)/**入司时间*/
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etOvertimeAccept)?.setText(text14)/**是否加班*/
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etResidenceNow)?.setText(text15)//现居地址

            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etHealthCondition)?.setText(text16)/**健康状况 */
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etKithAndKin)?.setText(text17)/**亲友关系*/
        }


    }

    /**
     * Transfer form: applicant chooser, sex dialog, change date and a yes/no department-change
     * row.
     */
    @SuppressLint("InflateParams")
    override fun initChangeDepartmentLayout(info: ApprovalDetailResult.Info14Bean?) {
            changeDepartmentItemView = LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_change_department, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)

            changeDepartmentItemView?.findViewById<LinearLayout>(R.id.llChangeDepartmentActuallyApplicant)?.setMultipleClick {
                mPresenter.clickSelectActualApplicant()
            }

            changeDepartmentItemView?.findViewById<LinearLayout>(R.id.llChangeDepartmentSex)?.setMultipleClick {
                showSexDialog(changeDepartmentItemView?.findViewById(R.id.tvChangeDepartmentSex))
            }

            changeDepartmentItemView?.findViewById<LinearLayout>(R.id.llChangeDate)?.setMultipleClick {
                showCalendar(changeDepartmentItemView?.findViewById(R.id.tvChangeDate))
            }

            changeDepartmentItemView?.findViewById<LinearLayout>(R.id.llTransDepartment)?.setMultipleClick {
                showNoFollowDialog(changeDepartmentItemView?.findViewById(R.id.tvTransDepartment))
            }

            // Prefill maps text5 to sex, text1 to the old and text2 to the new department, text3
            // to the yes/no row and text4 to handover. These indices differ from the promotion and
            // demotion forms, so each form must be checked on its own.
            info?.let {
                changeDepartmentItemView?.findViewById<TextView>(R.id.tvChangeDepartmentActuallyApplicant)?.text =
                    it.applyUserName
                changeDepartmentItemView?.findViewById<TextView>(R.id.tvChangeDepartmentSex)?.text = it.text5
                changeDepartmentItemView?.findViewById<AppCompatEditText>(R.id.etOldDepartment)?.setText(it.text1)
                changeDepartmentItemView?.findViewById<AppCompatEditText>(R.id.etNewDepartment)?.setText(it.text2)
                changeDepartmentItemView?.findViewById<TextView>(R.id.tvChangeDate)?.text = it.startTime
                changeDepartmentItemView?.findViewById<TextView>(R.id.tvTransDepartment)?.text = it.text3
                findViewById<AppCompatEditText>(R.id.etReason)?.setText(it.content)
                changeDepartmentItemView?.findViewById<AppCompatEditText>(R.id.etHandOver)?.setText(it.text4)
            }

    }

    /**
     * Promotion form: shares the applicant chooser and the yes/no dialog with the transfer form,
     * and adds entry and promotion dates.
     */
    @SuppressLint("InflateParams")
    override fun initPromotionLayout(info: ApprovalDetailResult.Info15Bean?) {
            staffPromotionItemView = LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_promotion, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)

            staffPromotionItemView?.findViewById<LinearLayout>(R.id.llPromotionActuallyApplicant)?.setMultipleClick {
                mPresenter?.clickSelectActualApplicant()
            }

            staffPromotionItemView?.findViewById<LinearLayout>(R.id.llPromotionSex)?.setMultipleClick {
                showSexDialog(staffPromotionItemView?.findViewById(R.id.tvPromotionSex))
            }

            staffPromotionItemView?.findViewById<LinearLayout>(R.id.llEntryDate)?.setMultipleClick {
                showCalendar(staffPromotionItemView?.findViewById(R.id.tvEntryDate))
            }

            staffPromotionItemView?.findViewById<LinearLayout>(R.id.llPromotionDate)?.setMultipleClick {
                showCalendar(staffPromotionItemView?.findViewById(R.id.tvPromotionDate))
            }

            staffPromotionItemView?.findViewById<LinearLayout>(R.id.llPromotionTransDepartment)?.setMultipleClick {
                showNoFollowDialog(staffPromotionItemView?.findViewById(R.id.tvPromotionTransDepartment))
            }

            // Here text1 is sex, startTime the entry date and endTime the promotion date. content
            // fills etPromotionImpression, not the shared reason box.
            info?.let {
                staffPromotionItemView?.findViewById<TextView>(R.id.tvPromotionActuallyApplicant)?.text =
                    it.applyUserName
                staffPromotionItemView?.findViewById<TextView>(R.id.tvPromotionSex)?.text = it.text1
                staffPromotionItemView?.findViewById<TextView>(R.id.tvEntryDate)?.text = it.startTime
                staffPromotionItemView?.findViewById<TextView>(R.id.tvPromotionDate)?.text = it.endTime
                staffPromotionItemView?.findViewById<AppCompatEditText>(R.id.etWorkDepartment)?.setText(it.text2)
                staffPromotionItemView?.findViewById<AppCompatEditText>(R.id.etNowJob)?.setText(it.text3)
                staffPromotionItemView?.findViewById<AppCompatEditText>(R.id.etPromotionJob)?.setText(it.text4)
                staffPromotionItemView?.findViewById<TextView>(R.id.tvPromotionTransDepartment)?.text = it.text5
                staffPromotionItemView?.findViewById<AppCompatEditText>(R.id.etPromotionNewDepartment)?.setText(it.text6)
                staffPromotionItemView?.findViewById<AppCompatEditText>(R.id.etPromotionImpression)?.setText(it.content)
            }
    }


    /**
     * Demotion form. The click wiring runs inside apply on the returned container, and each
     * handler looks its target up through staffDemotionItemView only when tapped, by which time
     * that property holds the same container.
     */
    @SuppressLint("InflateParams")
    override fun initDemotionLayout(info: ApprovalDetailResult.Info16Bean?) {
        staffDemotionItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_demotion, findViewById(R.id.llApprovalTypeContainer) as LinearLayout, true)
                .apply {
                    findViewById<LinearLayout>(R.id.llDemotionActuallyApplicant)?.run {
                        setMultipleClick(this) {
                            mPresenter?.clickSelectActualApplicant()
                        }
                    }
                    // The target views are looked up in the stored item view when clicked
                    findViewById<LinearLayout>(R.id.llDemotionSex)?.run {
                        setMultipleClick(this) {
                            showSexDialog(staffDemotionItemView?.findViewById(R.id.tvDemotionSex))
                        }
                    }
                    findViewById<LinearLayout>(R.id.llDemotionEntryDate)?.run {
                        setMultipleClick(this) {
                            showCalendar(staffDemotionItemView?.findViewById(R.id.tvDemotionEntryDate))
                        }
                    }
                    findViewById<LinearLayout>(R.id.llDemotionDate)?.run {
                        setMultipleClick(this) {
                            showCalendar(staffDemotionItemView?.findViewById(R.id.tvDemotionDate))
                        }
                    }
                    findViewById<LinearLayout>(R.id.llDemotionTransDepartment)?.run {
                        setMultipleClick(this) {
                            showNoFollowDialog(staffDemotionItemView?.findViewById(R.id.tvDemotionTransDepartment))
                        }
                    }
                }

        // Same field order as the promotion form up to text6, plus text7 for the impression.
        // content fills etDemotionReason.
        info?.run {
            staffDemotionItemView?.findViewById<TextView>(R.id.tvDemotionActuallyApplicant)?.text = applyUserName
            staffDemotionItemView?.findViewById<TextView>(R.id.tvDemotionSex)?.text = text1
            staffDemotionItemView?.findViewById<TextView>(R.id.tvDemotionEntryDate)?.text = startTime
            staffDemotionItemView?.findViewById<TextView>(R.id.tvDemotionDate)?.text = endTime
            staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionWorkDepartment)?.setText(text2)
            staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionNowJob)?.setText(text3)
            staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionJob)?.setText(text4)
            staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionReason)?.setText(content)
            staffDemotionItemView?.findViewById<TextView>(R.id.tvDemotionTransDepartment)?.text = text5
            staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionNewDepartment)?.setText(text6)
            staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionImpression)?.setText(text7)
        }
    }

    /**
     * Special-request form: person chooser, level row with code 17 through the type dialog, and a
     * date row.
     */
    @SuppressLint("InflateParams")
    override fun initSpecialRequestLayout(info: ApprovalDetailResult.Info17Bean?) {
        specialRequestItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_special_request, findViewById(R.id.llApprovalTypeContainer) as LinearLayout, true)
                .apply {
                    findViewById<LinearLayout>(R.id.llRequestPerson)?.run {
                        setMultipleClick(this) {
                            mPresenter?.clickSelectActualApplicant()
                        }
                    }
                    findViewById<LinearLayout>(R.id.llRequestLevel)?.run {
                        setMultipleClick(this) {
                            typeTextView = specialRequestItemView?.findViewById(R.id.tvRequestLevel)
                            mPresenter?.clickHandleType(17)
                        }
                    }
                    findViewById<LinearLayout>(R.id.llRequestDate)?.run {
                        setMultipleClick(this) {
                            showCalendar(specialRequestItemView?.findViewById(R.id.tvRequestDate))
                        }
                    }
                }

        // The person row is llRequestPerson, but both this prefill and setActuallyApplicant write
        // the name into tvRequestPeople. Department comes from text2 and request content from
        // text1.
        info?.run {
            specialRequestItemView?.findViewById<TextView>(R.id.tvRequestPeople)?.text = applyUserName
            specialRequestItemView?.findViewById<TextView>(R.id.tvRequestLevel)?.text = typeName
            specialRequestItemView?.findViewById<AppCompatEditText>(R.id.etRequestDepartment)?.setText(text2)
            specialRequestItemView?.findViewById<TextView>(R.id.tvRequestDate)?.text = startTime
            specialRequestItemView?.findViewById<AppCompatEditText>(R.id.etRequestReason)?.setText(content)
            specialRequestItemView?.findViewById<AppCompatEditText>(R.id.etRequestContent)?.setText(text1)
        }
    }

    /**
     * Collection form: date, type (code 18), receiving channel, payment way and a transfer-voucher
     * picture grid.
     */
    @SuppressLint("InflateParams")
    override fun initEnsureCollectionLayout(info: ApprovalDetailResult.Info18Bean?) {

        ensureCollectionItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_ensure_collection,
                findViewById<LinearLayout>(R.id.llApprovalTypeContainer),
                true)

        // 收款时间
        ensureCollectionItemView?.findViewById<LinearLayout>(R.id.llCollectionDate)?.setMultipleClick {
            showCalendar(ensureCollectionItemView?.findViewById(R.id.tvCollectionDate))
        }

        // 收款类型
        ensureCollectionItemView?.findViewById<LinearLayout>(R.id.llCollectionType)?.setMultipleClick {
            typeTextView = ensureCollectionItemView?.findViewById(R.id.tvCollectionType)
            mPresenter.clickHandleType(18)
        }

        // 收款银行
        ensureCollectionItemView?.findViewById<LinearLayout>(R.id.llCollectionBank)?.setMultipleClick {
            showCollectionBankDialog(ensureCollectionItemView?.findViewById(R.id.tvCollectionBank))
        }

        // 付款方式
        ensureCollectionItemView?.findViewById<LinearLayout>(R.id.llPaymentType)?.setMultipleClick {
            showCollectionPaymentTypeDialog(ensureCollectionItemView?.findViewById(R.id.tvPaymentType))
        }

        // 转账凭证
        initRecyclerView(ensureCollectionItemView?.findViewById(R.id.rvTransferVoucher), LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), transferVoucherAdapter)
        // transferVoucherAdapter is the same instance the deal report binds to its own voucher
        // grid, so both sections share one picture list and the presenter's voucher callbacks.
        transferVoucherAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onTransferVoucherPicDelChange(position)
            }
        })
        // The click listener is set by assigning the adapter property with an explicit object,
        // which has the same effect as the setOnItemClickListener calls elsewhere.
        transferVoucherAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                mPresenter.clickTransferVoucherAddPic(position)
            }
        }

        // 回显
        info?.apply {
            // Prefill maps text1 to receipt number, text2 to department, text3 to channel, text4
            // to card digits, text5 to payer and text6 to payment way.
            ensureCollectionItemView?.findViewById<AppCompatEditText>(R.id.etCollectionDepartment)?.setText(text2)
            ensureCollectionItemView?.findViewById<TextView>(R.id.tvCollectionDate)?.text = startTime
            ensureCollectionItemView?.findViewById<TextView>(R.id.tvCollectionType)?.text = typeName
            ensureCollectionItemView?.findViewById<AppCompatEditText>(R.id.etReceiptNum)?.setText(text1)
            ensureCollectionItemView?.findViewById<TextView>(R.id.tvCollectionBank)?.text = text3
            ensureCollectionItemView?.findViewById<AppCompatEditText>(R.id.etAdvanceBankLastDigit)?.setText(text4)
            ensureCollectionItemView?.findViewById<AppCompatEditText>(R.id.etPaymentUserName)?.setText(text5)
            ensureCollectionItemView?.findViewById<TextView>(R.id.tvPaymentType)?.text = text6
            ensureCollectionItemView?.findViewById<AppCompatEditText>(R.id.etCollectionContent)?.setText(content)
        }
    }

    /**
     * Deal report section. The steps run in order: inflate, pickers, tag grids, picture grids,
     * row-list buttons, dialogs, watchers, then prefill. The watchers are registered before the
     * prefill, so each setText on a watched box runs its watcher. The three watchers that need a
     * house type return early while houseTypeAdapter is null; the commission watchers do not.
     */
    @SuppressLint("InflateParams")
    override fun initDealReportLayout(info: ApprovalDetailResult.Info19Bean?) {
        dealReportItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_clinch_deal_report, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)

        dealReportItemView?.findViewById<LinearLayout>(R.id.llActualClinchDeal)?.setMultipleClick {
            // The deal person is chosen through the presenter, which later writes the name through
            // setActuallyApplicant.
            mPresenter.clickSelectActualApplicant()
        }

        dealReportItemView?.findViewById<LinearLayout>(R.id.llDealDate)?.setMultipleClick {
            showCalendar(dealReportItemView?.findViewById(R.id.tvDealDate))
        }

        dealReportItemView?.findViewById<LinearLayout>(R.id.llBelongModule)?.setMultipleClick {
            // Module and department choices are made by the presenter and shown through
            // setModuleName and setDepartmentName.
            mPresenter.clickSelectModule()
        }

        dealReportItemView?.findViewById<LinearLayout>(R.id.llBelongDepartment)?.setMultipleClick {
            mPresenter.clickSelectDepartment()
        }

        // Spacings of 7 dp and 15 dp are converted to pixels for GridDecoration. The larger value
        // is used only by the three five-column tag grids.
        val mSpacing = DisplayUtil.dp2px(this, 7f)
        val mOpeStatusSpacing = DisplayUtil.dp2px(this, 15f)

        // Flexbox with items pushed to the end edge, so house-type tags line up at the end of the
        // row and wrap onto new lines.
        val manager = FlexboxLayoutManager(this)
            .also {
                it.justifyContent = JustifyContent.FLEX_END
            }
        // The house-type tag list gets no adapter here; setExamineTypeDatas attaches a
        // LabelAdapter once the presenter supplies the types.
        dealReportItemView?.findViewById<RecyclerView>(R.id.typeRecycler)?.run {
            layoutManager = manager
        }
        dealReportItemView?.findViewById<RecyclerView>(R.id.typeRecycler)?.run {
            addItemDecoration(GridDecoration(this@ApprovalInputActivity).setDivider(mSpacing, mSpacing))
        }

        val layoutManager2 = FlexboxLayoutManager(this)
            .also {
                it.justifyContent = JustifyContent.FLEX_END
            }
        dealReportItemView?.findViewById<RecyclerView>(R.id.propertyTypeRecycler)?.run {
            layoutManager = layoutManager2
        }
        dealReportItemView?.findViewById<RecyclerView>(R.id.propertyTypeRecycler)?.run {
            // Nested scrolling is turned off so the inner list scrolls with the page rather than
            // on its own; ownerRecycler keeps the default.
            isNestedScrollingEnabled = false
        }
        dealReportItemView?.findViewById<RecyclerView>(R.id.propertyTypeRecycler)?.run {
            addItemDecoration(GridDecoration(this@ApprovalInputActivity).setDivider(mSpacing, mSpacing))
        }

        dealReportItemView?.findViewById<RecyclerView>(R.id.customerRecycler)?.run {
            // Customer tags in five columns. The adapter arrives later through setCustomerDatas.
            layoutManager = GridLayoutManager(this@ApprovalInputActivity, 5)
        }
        dealReportItemView?.findViewById<RecyclerView>(R.id.customerRecycler)?.run {
            isNestedScrollingEnabled = false
        }
        dealReportItemView?.findViewById<RecyclerView>(R.id.customerRecycler)?.run {
            addItemDecoration(GridDecoration(this@ApprovalInputActivity).setDivider(mSpacing, mOpeStatusSpacing))
        }

        dealReportItemView?.findViewById<RecyclerView>(R.id.purchasePurposeRecycler)?.run {
            layoutManager = GridLayoutManager(this@ApprovalInputActivity, 5)
        }
        dealReportItemView?.findViewById<RecyclerView>(R.id.purchasePurposeRecycler)?.run {
            isNestedScrollingEnabled = false
        }
        dealReportItemView?.findViewById<RecyclerView>(R.id.purchasePurposeRecycler)?.run {
            addItemDecoration(GridDecoration(this@ApprovalInputActivity).setDivider(mSpacing, mOpeStatusSpacing))
        }

        // Owner tags in five columns. The adapter arrives later through setOwnerDatas.
        dealReportItemView?.findViewById<RecyclerView>(R.id.ownerRecycler)?.run {
            layoutManager = GridLayoutManager(this@ApprovalInputActivity, 5)
        }
        dealReportItemView?.findViewById<RecyclerView>(R.id.ownerRecycler)?.run {
            addItemDecoration(GridDecoration(this@ApprovalInputActivity).setDivider(mSpacing, mOpeStatusSpacing))
        }

        //合同原件
        initRecyclerView(dealReportItemView?.findViewById(R.id.rvContractOrigin),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), contractOriginAdapter)
        // Seven picture grids follow. Each pairs an adapter field with add and delete presenter
        // calls, and the presenter refreshes it through the matching set*DataList or set*PicList
        // setter.
        contractOriginAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onContractOriginPicDelChange(position)
            }
        })
        contractOriginAdapter.setOnItemClickListener { _, _, i -> mPresenter.clickContractOriginAddPic(i) }
        //房东身份证
        initRecyclerView(dealReportItemView?.findViewById(R.id.rvOwnersIdCard),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), ownersIdCardAdapter)
        ownersIdCardAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onOwnersIdCardPicDelChange(position)
            }
        })
        ownersIdCardAdapter.setOnItemClickListener { _, _, i -> mPresenter.clickOwnersIdCardAddPic(i) }
        //客户身份证
        initRecyclerView(dealReportItemView?.findViewById(R.id.rvClientsIdCard),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), clientsIdCardAdapter)
        clientsIdCardAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onClientsIdCardPicDelChange(position)
            }
        })
        clientsIdCardAdapter.setOnItemClickListener { _, _, i -> mPresenter.clickClientsIdCardAddPic(i) }
        //征信身份证
        initRecyclerView(dealReportItemView?.findViewById(R.id.rvCreditCard),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), creditCardAdapter)
        creditCardAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onCreditCardPicDelChange(position)
            }
        })
        creditCardAdapter.setOnItemClickListener { _, _, i -> mPresenter.clickCreditCardAddPic(i) }
        //实勘
        initRecyclerView(dealReportItemView?.findViewById(R.id.rvHouse),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), houseAdapter)
        houseAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onHousePicDelChange(position)
            }
        })
        houseAdapter.setOnItemClickListener { _, _, i -> mPresenter.houseAddPic(i) }
        //佣金结算
        initRecyclerView(dealReportItemView?.findViewById(R.id.rvCommission),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), commissionAdapter)
        commissionAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onCommissionPicDelChange(position)
            }
        })
        commissionAdapter.setOnItemClickListener { _, _, i -> mPresenter.commissionAddPic(i) }
        //承诺函与担保书
        initRecyclerView(dealReportItemView?.findViewById(R.id.rvLetterGuarantee),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), letterGuaranteeAdapter)
        letterGuaranteeAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onLetterGuaranteePicDelChange(position)
            }
        })
        letterGuaranteeAdapter.setOnItemClickListener { _, _, i -> mPresenter.letterGuaranteeAddPic(i) }
        //配套合同
        initRecyclerView(dealReportItemView?.findViewById(R.id.rvFacilities),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), facilitiesAdapter)
        facilitiesAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onFacilitiesPicDelChange(position)
            }
        })
        facilitiesAdapter.setOnItemClickListener { _, _, i -> mPresenter.facilitiesAddPic(i) }

        // Each of these buttons only forwards the tap to the presenter. The dialogs and rows come
        // back through the show*Dialog, add*, modify* and notifi* overrides below.
        dealReportItemView?.findViewById<TextView>(R.id.tvAchievementSplit)?.setMultipleClick {
            mPresenter?.clickAchievementSplit()
        }

        dealReportItemView?.findViewById<TextView>(R.id.tvAchievementFunSplit)?.setMultipleClick {
            mPresenter?.clickAchievementFunSplit()
        }

        dealReportItemView?.findViewById<TextView>(R.id.tvAddCustomer)?.setMultipleClick {
            mPresenter?.clickReportCustomer()
        }

        dealReportItemView?.findViewById<TextView>(R.id.tvAddowner)?.setMultipleClick {
            mPresenter?.clickOwners()
        }

        dealReportItemView?.findViewById<TextView>(R.id.tvConsultingFee)?.setMultipleClick {
            mPresenter?.clickConsultingFees()
        }

        dealReportItemView?.findViewById<TextView>(R.id.tvChannelDistribution)?.setMultipleClick {
            mPresenter?.clickChannelDistribution()
        }

        dealReportItemView?.findViewById<TextView>(R.id.tvProjectAllocation)?.setMultipleClick {
            mPresenter?.clickProjectSplit()
        }

        //凭证
        initRecyclerView(dealReportItemView?.findViewById(R.id.rvDealTransferVoucher),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), transferVoucherAdapter)
        // The shared voucher adapter is bound a second time here, and its listeners are set again
        // to the same presenter calls.
        transferVoucherAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onTransferVoucherPicDelChange(position)
            }
        })
        transferVoucherAdapter.setOnItemClickListener { _, _, i -> mPresenter.clickTransferVoucherAddPic(i) }
        //其他
        initRecyclerView(dealReportItemView?.findViewById(R.id.rvOtherDealData),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), otherPicAdapter)
        otherPicAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onOtherPicDelChange(position)
            }
        })
        otherPicAdapter.setOnItemClickListener { _, _, i -> mPresenter.clickOtherAddPic(i) }

        // Both single-choice dialogs must exist before showHouseType or showOwnersType runs.
        estateDialog = SelectSingleDialog(this)
        ownersDialog = SelectSingleDialog(this)

        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etOwnersTotalCommission)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Keeps tvTotalCommission equal to the owner plus client total commission, an empty
            // box counting as 0: 1200 and 800 give 2000.0. Text that is not a number makes toFloat
            // throw, and the catch leaves the previous total on screen.
            override fun afterTextChanged(s: Editable) {
                try {
                    var f1 = 0.0f
                    var f2 = 0.0f
                    if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientsTotalCommission)?.text!!.isEmpty()) {
                        f2 = 0.0f
                    } else {
                        f2 = dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientsTotalCommission)?.text.toString().toFloat()
                    }

                    if (s.isEmpty()) {
                        f1 = 0.0f + f2
                    } else {
                        f1 = s.toString().toFloat() + f2
                    }
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalCommission)?.text = f1.toString()
                } catch (ignored: Exception) {

                }
            }

        })

        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientsTotalCommission)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Mirror of the watcher above, triggered from the client side. Either box changing
            // gives the same sum.
            override fun afterTextChanged(s: Editable) {
                try {
                    var f1 = 0.0f
                    var f2 = 0.0f
                    if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etOwnersTotalCommission)?.text!!.isEmpty()) {
                        f2 = 0.0f
                    } else {
                        f2 = dealReportItemView?.findViewById<AppCompatEditText>(R.id.etOwnersTotalCommission)?.text.toString().toFloat()
                    }

                    if (s.isEmpty()) {
                        f1 = 0.0f + f2
                    } else {
                        f1 = s.toString().toFloat() + f2
                    }
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalCommission)?.text = f1.toString()
                } catch (ignored: Exception) {

                }
            }

        })

        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etOwnersActualCommission)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Owner plus client actual commission becomes tvTotalActualCommission, then consulting
            // fees are subtracted for tvTotalPerformance: 1000 and 500 with one fee of 200 show
            // 1500.0 and 1300.0. This path ignores the house type.
            override fun afterTextChanged(s: Editable) {
                try {
                    var f1 = 0.0f
                    var f2 = 0.0f
                    if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientsActualCommission)?.text!!.isEmpty()) {
                        f2 = 0.0f
                    } else {
                        f2 = dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientsActualCommission)?.text.toString().toFloat()
                    }

                    if (s.isEmpty()) {
                        f1 = 0.0f + f2
                    } else {
                        f1 = s.toString().toFloat() + f2
                    }
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission)?.text = f1.toString()

                    for (bean in mPresenter.consultingFeesList) {
                        f1 -= bean.fee.toFloat()
                    }
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = f1.toString()

                    // Every split is handed back to the presenter with its one-based position once
                    // the total has changed. The row views read tvTotalPerformance when they
                    // render their amounts.
                    for ((index, bean) in mPresenter.achievementList.withIndex()) {
                        mPresenter?.addAchievementSplit(index + 1, bean)
                    }

                    for ((index, bean) in mPresenter.achievementFunList.withIndex()) {
                        mPresenter?.addAchievementFunSplit(index + 1, bean)
                    }

                } catch (ignored: Exception) {

                }
            }

        })

        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientsActualCommission)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Mirror of the owner-side watcher, triggered from the client actual commission, with
            // the same fee subtraction and re-sent splits.
            override fun afterTextChanged(s: Editable) {
                try {
                    var f1 = 0.0f
                    var f2 = 0.0f
                    if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etOwnersActualCommission)?.text!!.isEmpty()) {
                        f2 = 0.0f
                    } else {
                        f2 = dealReportItemView?.findViewById<AppCompatEditText>(R.id.etOwnersActualCommission)?.text.toString().toFloat()
                    }

                    if (s.isEmpty()) {
                        f1 = 0.0f + f2
                    } else {
                        f1 = s.toString().toFloat() + f2
                    }
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission)?.text = f1.toString()

                    for (bean in mPresenter.consultingFeesList) {
                        f1 -= bean.fee.toFloat()
                    }
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = f1.toString()

                    for ((index, bean) in mPresenter.achievementList.withIndex()) {
                        mPresenter?.addAchievementSplit(index + 1, bean)
                    }

                    for ((index, bean) in mPresenter.achievementFunList.withIndex()) {
                        mPresenter?.addAchievementFunSplit(index + 1, bean)
                    }

                } catch (ignored: Exception) {

                }
            }

        })

        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission)?.addTextChangedListener(
            object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                // Runs only once a house-type label exists. For a label containing 新 but not the
                // marker string the code tests beside it, the capped rule applies to this
                // confirmed commission. Every other label takes the channel and project path
                // further down.
                override fun afterTextChanged(s: Editable) {
                    try {
                        houseTypeAdapter?.selectLabel?.name ?: return

                        if (houseTypeAdapter?.selectLabel?.name?.contains("新") == true && houseTypeAdapter?.selectLabel?.name?.contains(
                                "乐房"
                            ) == false
                        ) {
                            //新房
                            //申报业绩＝现金奖+申报业绩
                            val cashPrizeText = dealReportItemView!!.findViewById<AppCompatEditText>(R.id.etCashPrize)!!
                            // An empty cash-prize box counts as 0, and the closing price is
                            // handled the same way below.
                            val cashPrize = if (cashPrizeText.isEmpty()) 0.0f
                            else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.text.toString().toFloat()
                            val confirmedTotal = if (s.isEmpty()) 0.0f else s.toString().toFloat()
                            val closingPriceText = dealReportItemView!!.findViewById<AppCompatEditText>(R.id.etClosingPrice)!!
                            val closingPrice = if (closingPriceText.isEmpty()) 0.0f
                            else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.text.toString().toFloat()
                            var total = confirmedTotal

                            if (mPresenter.consultingFeesList.isNotEmpty()) {
                                for (bean in mPresenter.consultingFeesList) {
                                    total -= bean.fee.toFloat()
                                }
                            }

                            // The cap is 3% of the closing price. With closing price 200000 the
                            // cap is 6000. Confirmed 9000 with fees 1000 gives 8000, which is
                            // above the cap and stays. Confirmed 5000 with cash 2000 and no fees
                            // gives 7000, so the cap 6000 is used. Confirmed 3000 with cash 1000
                            // gives 4000.
                            val maxTotal = closingPrice * 0.03f

                            // When the amount after fees already exceeds the cap, nothing changes
                            // and the cash prize is not added.
                            if (total > maxTotal) {
                                //已超过上限时申报业绩不变
                            } else if (total + cashPrize > maxTotal) {
                                //申报业绩＝3%*成交底价
                                total = maxTotal
                            } else {
                                total = confirmedTotal + cashPrize
                                if (mPresenter.consultingFeesList.isNotEmpty()) {
                                    for (bean in mPresenter.consultingFeesList) {
                                        total -= bean.fee.toFloat()
                                    }
                                }
                            }

                            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = total.toString()
                        } else {
                            // Any other label, including names without 新, subtracts every channel
                            // amount and every project amount from this value.
                            var confirmedTotal = if (s.isEmpty()) 0.0f else s.toString().toFloat()
                            if (mPresenter.channelItemList.isNotEmpty()) {
                                for (bean in mPresenter.channelItemList) {
                                    confirmedTotal -= bean.amount.toFloat()
                                }
                            }
                            if (mPresenter.projectListList.isNotEmpty()) {
                                for (bean in mPresenter.projectListList) {
                                    confirmedTotal -= bean.amount.toFloat()
                                }
                            }
                            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = confirmedTotal.toString()
                        }

                        for ((index, bean) in mPresenter.achievementList.withIndex()) {
                            mPresenter?.addAchievementSplit(index + 1, bean)
                        }

                        for ((index, bean) in mPresenter.achievementFunList.withIndex()) {
                            mPresenter?.addAchievementFunSplit(index + 1, bean)
                        }
                    } catch (e: Exception) {

                    }

                }

            })

        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Same capped rule, with the cash prize taken from this box and the confirmed
            // commission read from etNewTotalActualCommission.
            override fun afterTextChanged(s: Editable) {

                try {
                    houseTypeAdapter?.selectLabel?.name ?: return
                    if (houseTypeAdapter?.selectLabel?.name?.contains("新") == true && houseTypeAdapter?.selectLabel?.name?.contains(
                            "乐房"
                        ) == false
                    ) {
                        //新房
                        //申报业绩＝现金奖+申报业绩
                        val cashPrize = if (s.isEmpty()) 0.0f else s.toString().toFloat()
                        // An empty or null confirmed box counts as 0.
                        val confirmedTotalText = dealReportItemView!!.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission)!!
                        val confirmedTotal = if (confirmedTotalText.text.isNullOrEmpty()) 0.0f
                        else confirmedTotalText.text.toString().toFloat()
                        val closingPrice = dealReportItemView!!.findViewById<AppCompatEditText>(R.id.etClosingPrice)!!
                        val closingPriceType = if (closingPrice.isEmpty()) 0.0f
                        else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.text.toString().toFloat()
                        var total = confirmedTotal

                        if (mPresenter.consultingFeesList.isNotEmpty()) {
                            for (bean in mPresenter.consultingFeesList) {
                                total -= bean.fee.toFloat()
                            }
                        }

                        val maxTotal = closingPriceType * 0.03f

                        if (total > maxTotal) {
                            //已超过上限时申报业绩不变
                        } else if (total + cashPrize > maxTotal) {
                            //申报业绩＝3%*成交底价
                            total = maxTotal
                        } else {
                            total = confirmedTotal + cashPrize
                            if (mPresenter.consultingFeesList.isNotEmpty()) {
                                for (bean in mPresenter.consultingFeesList) {
                                    total -= bean.fee.toFloat()
                                }
                            }
                        }

                        dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = total.toString()
                    } else {
                        // For other labels the starting amount in this watcher is the cash-prize
                        // value itself, minus the channel and project amounts.
                        var confirmedTotal = if (s.isEmpty()) 0.0f
                        else s.toString().toFloat()
                        if (mPresenter.channelItemList.isNotEmpty()) {
                            for (bean in mPresenter.channelItemList) {
                                confirmedTotal -= bean.amount.toFloat()
                            }
                        }
                        if (mPresenter.projectListList.isNotEmpty()) {
                            for (bean in mPresenter.projectListList) {
                                confirmedTotal -= bean.amount.toFloat()
                            }
                        }
                        dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = confirmedTotal.toString()
                    }

                    for ((index, bean) in mPresenter.achievementList.withIndex()) {
                        mPresenter?.addAchievementSplit(index + 1, bean)
                    }

                    for ((index, bean) in mPresenter.achievementFunList.withIndex()) {
                        mPresenter?.addAchievementFunSplit(index + 1, bean)
                    }

                } catch (e: Exception) {

                }

            }

        })

        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Only the capped label recalculates here, using the new closing price for the cap.
            // For any other label the total is left as it is, though the splits are still re-sent.
            override fun afterTextChanged(s: Editable) {
                try {
                    houseTypeAdapter?.selectLabel?.name ?: return
                    if (houseTypeAdapter?.selectLabel?.name?.contains("新") == true && houseTypeAdapter?.selectLabel?.name?.contains(
                            "乐房"
                        ) == false
                    ) {
                        //新房
                        //申报业绩＝现金奖+申报业绩
                        val cashPrizeText = dealReportItemView!!.findViewById<AppCompatEditText>(R.id.etCashPrize)!!
                        val cashPrize = if (cashPrizeText.isEmpty()) 0.0f
                        else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.text.toString().toFloat()
                        // getCommission8 reads etNewTotalActualCommission. Its result is only
                        // checked for null or empty, so text that does not parse ends up in the
                        // catch.
                        val confirmedTotal = if (getCommission8().isNullOrEmpty()) 0.0f else getCommission8().toFloat()
                        val closingPrice = if (s.isEmpty()) 0.0f else s.toString().toFloat()
                        var total = confirmedTotal

                        if (mPresenter.consultingFeesList.isNotEmpty()) {
                            for (bean in mPresenter.consultingFeesList) {
                                total -= bean.fee.toFloat()
                            }
                        }

                        val maxTotal = closingPrice * 0.03f

                        if (total > maxTotal) {
                            //已超过上限时申报业绩不变
                        } else if (total + cashPrize > maxTotal) {
                            //申报业绩＝3%*成交底价
                            total = maxTotal
                        } else {
                            total = confirmedTotal + cashPrize
                            if (mPresenter.consultingFeesList.isNotEmpty()) {
                                for (bean in mPresenter.consultingFeesList) {
                                    total -= bean.fee.toFloat()
                                }
                            }
                        }

                        dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = total.toString()
                    }

                    for ((index, bean) in mPresenter.achievementList.withIndex()) {
                        mPresenter?.addAchievementSplit(index + 1, bean)
                    }

                    for ((index, bean) in mPresenter.achievementFunList.withIndex()) {
                        mPresenter?.addAchievementFunSplit(index + 1, bean)
                    }

                } catch (e: Exception) {

                }

            }

        })

        // These boxes scroll their own text inside the page's nested scroll view, like the reason
        // box.
        setCanScrollVerticallyInNestedScrollView(
            dealReportItemView?.findViewById<AppCompatEditText>(R.id.etContractNum)
        )

        setCanScrollVerticallyInNestedScrollView(
            dealReportItemView?.findViewById<AppCompatEditText>(R.id.etHouseNum)
        )

        setCanScrollVerticallyInNestedScrollView(dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientAddress))

        setCanScrollVerticallyInNestedScrollView(dealReportItemView?.findViewById<AppCompatEditText>(R.id.etPropertyName))

        setCanScrollVerticallyInNestedScrollView(dealReportItemView?.findViewById<AppCompatEditText>(R.id.etPropertyAddress))

        // Prefill runs only when editing. Ids ride in contentDescription: applyUserId on the deal
        // person and text1 on the department, which getActualClinchDealId and
        // getBelongDepartmentId read back.
        info ?: return
        dealReportItemView?.findViewById<TextView>(R.id.tvActualClinchDeal)?.text = info.applyUserName
        dealReportItemView?.findViewById<TextView>(R.id.tvActualClinchDeal)?.contentDescription = info.applyUserId
        dealReportItemView?.findViewById<TextView>(R.id.tvDealDate)?.text = info.startTime
        dealReportItemView?.findViewById<TextView>(R.id.tvBelongDepartment)?.text = info.text1Name
        dealReportItemView?.findViewById<TextView>(R.id.tvBelongDepartment)?.contentDescription = info.text1
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etContractNum)?.setText(info.text2)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etHouseNum)?.setText(info.text3)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientAddress)?.setText(info.text4)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etOwnerAddress)?.setText(info.text7)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etPropertyName)?.setText(info.text12)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etPropertyAddress)?.setText(info.text13)
        dealReportItemView?.findViewById<TextView>(R.id.tvPropertyType)?.text = info.text14
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etHouseType)?.setText(info.text15)
        // Setting the closing price runs its watcher, which only recalculates if a house-type
        // label is already set.
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.setText(info.text16)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etAcreage)?.setText(info.text11)
        // Acreage and transaction area are both filled from text11.
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etTransactionArea)?.setText(info.text11)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etTeamMall)?.setText(info.text10)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.setText(info.text9)
        // These two setText calls run the actual-commission watchers, which write a computed
        // tvTotalActualCommission. The next line then replaces it with the stored text35.
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etOwnersActualCommission)?.setText(info.text33)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientsActualCommission)?.setText(info.text34)
        dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission)?.setText(info.text35)
        // The confirmed commission box also takes text35. Its watcher returns early unless a
        // house-type label has been set.
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission)?.setText(info.text35)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etHandlingCharge)?.setText(info.text36)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etRemark)?.setText(info.content)
    }


    /**
     * Tag item for the owner, customer, property and purchase-purpose adapters: key is both the
     * shown text and the returned value, isSelected the checkbox-mode state. It is a plain class,
     * so radio mode compares entries by identity.
     */
    class CheckKey(var key: String?, var isSelected: Boolean = false)

    /**
     * Meeting form: shows the tips row, a type row with code 20, start and end date-time pickers,
     * a duration row handled by MeetingsClickHandler, and a participant chooser.
     */
    @SuppressLint("InflateParams")
    override fun initMeetingsLayout(info: ApprovalDetailResult.Info20Bean?) {
        val tvApprovalTips: TextView = findViewById(R.id.tvApprovalTips)
        tvApprovalTips.visibility = View.VISIBLE
        meetingsItemView = LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_meetings,
                        findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)
        meetingsItemView?.findViewById<LinearLayout>(R.id.llMeetingsType)?.setMultipleClick {
            typeTextView = meetingsItemView?.findViewById(R.id.tvMeetingsType)
            mPresenter.clickHandleType(20)
        }
        meetingsItemView?.findViewById<LinearLayout>(R.id.llMeetingsStartTime)?.setMultipleClick {
            showTimePicker()
        }
        meetingsItemView?.findViewById<LinearLayout>(R.id.llMeetingsFinishTime)?.setMultipleClick {
            showTimePicker1()
        }
        meetingsItemView?.findViewById<LinearLayout>(R.id.llMeetingsTime)?.setMultipleClick(MeetingsClickHandler(this))
        meetingsItemView?.findViewById<LinearLayout>(R.id.llSelectPlayer)?.setMultipleClick {
            mPresenter.clickSelectMeeting()
        }
        /**
         * Chosen participants appear in a four-column grid that scrolls with the page.
         * setSelectDatas fills it and hides it when empty.
         */
        meetingsItemView?.findViewById<RecyclerView>(R.id.rvSelect)?.layoutManager = GridLayoutManager(this, 4)
        meetingsItemView?.findViewById<RecyclerView>(R.id.rvSelect)?.isNestedScrollingEnabled = false
        /**
         * Each chip's delete callback passes its argument on to delSelectMeeting.
         */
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
            // text2 must contain a dot. Without one, indexOf gives -1 and substring throws. "2.30"
            // splits into 2 and 30, which are shown as hours and minutes.
            val timeA = b.text2.substring(0, indexOf)
            val timeB = b.text2.substring(indexOf + 1, b.text2.length)

            meetingsItemView?.findViewById<TextView>(R.id.tvMeetingsTime)?.text = "${timeA}小时 ${timeB}分钟"
            // The raw text2 is kept in contentDescription, and getMeetingsTime returns that
            // instead of the shown text.
            meetingsItemView?.findViewById<TextView>(R.id.tvMeetingsTime)?.contentDescription = b.text2
            meetingsItemView?.findViewById<AppCompatEditText>(R.id.etMeetingsTitle)?.setText(b.text1)
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(b.content)
        }
    }

    /**
     * Start-time picker, built on the first call and reused afterwards, so its lower bound is the
     * moment it was first built. It shows year to minute without seconds and writes the choice as
     * yyyy-MM-dd HH:mm into tvMeetingsStartTime.
     */
    private fun showTimePicker() {
        if (timePicker == null) {
            val selectedDate: Calendar = Calendar.getInstance()
            val endDate: Calendar = Calendar.getInstance()
            // Calendar months are zero-based, so month 11 sets the upper bound to the last day of
            // a year.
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
            // The dialog exists only in dialog mode. Its container gets full-width layout params
            // anchored at the bottom with no side margins, and the window gets a bottom animation
            // and gravity.
            val mDialog: Dialog? = timePicker!!.dialog
            mDialog?.let {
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

    /**
     * Same as showTimePicker but for tvMeetingsFinishTime, with a separate instance and therefore
     * its own lower bound.
     */
    private fun showTimePicker1() {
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

    /**
     * Only toasts the first entry of typeList; an empty list throws.
     */
    override fun showMeetingDialog(selectType: String, typeList: List<String>) {
        showToast(typeList[0])
    }

    /**
     * Requests storage and camera permission, then hands the result to AddPicSelectConsumer built
     * with this activity.
     */
    @SuppressLint("CheckResult")
    override fun showAddPicSelectDialog() {
        RxPermissions(mActivity as FragmentActivity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(AddPicSelectConsumer(this))
    }

    /**
     * An empty path stops here. A null path passes this check and fails at the non-null assertion
     * below.
     */
    override fun onTakePicSuccess(picPath: String?) {
        if (picPath != null) {
            if (picPath.isEmpty()) return
        }
        // The picture is compressed before the presenter sees it. onStart shows the loading
        // dialog, onError closes it and toasts the error, and onSuccess passes the compressed file
        // to the presenter.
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
        // After the list is set, initLayoutHeightChange runs after a 500 ms delay on the main
        // thread. The subscription goes through addDispose.
        setDataList(approverAdapter, approverList)
        addDispose(Observable.just("")
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    approverAdapter.initLayoutHeightChange()
                })
    }

    /**
     * Copies the list and puts two empty keys in front: ["a","b"] becomes ["","","a","b"].
     * OwnersownersAdapter draws positions 0 and 1 as transparent placeholders and defaults to
     * index 2, the first real entry. An empty source list leaves only the two placeholders, and
     * the adapter's tags[2] then throws.
     */
    override fun setOwnerDatas(list: List<String>, typeName: String?, selectType: String) {
        val list1: MutableList<String> = ArrayList()
        for (s in list) {
            list1.add(s)
        }
        list1.add(0, "")
        list1.add(0, "")
        val list2: MutableList<CheckKey> = ArrayList()
        for (s in list1) {
            list2.add(CheckKey(s))
        }
        // OwnerCheckKeyCallback is passed as the tap callback. Customer, property and
        // purchase-purpose adapters get empty lambdas instead.
        ownerAdapter = OwnersownersAdapter(list2, typeName, selectType, OwnerCheckKeyCallback)
        dealReportItemView?.findViewById<RecyclerView>(R.id.ownerRecycler)?.adapter = ownerAdapter
    }


    /**
     * Same two-placeholder padding as the owner list, built with a copied list and a no-op tap
     * callback.
     */
    override fun setCustomerDatas(list: List<String>, typeName: String?, selectType: String) {
        val keys = arrayListOf<String>()
        list.forEach {
            keys.add(it)
        }
        // two empty entries at the front of the list
        keys.add(0, "")
        keys.add(0, "")
        val checkKeys = arrayListOf<CheckKey>()
        keys.forEach { checkKeys.add(CheckKey(it)) }
        customerAdapter = OwnersownersAdapter(checkKeys, typeName, selectType) {
        }
        dealReportItemView?.findViewById<RecyclerView>(R.id.customerRecycler)?.adapter = customerAdapter
    }



    /**
     * Unlike the owner and customer setters, this inserts the placeholders into the caller's own
     * list, so passing the same list twice would leave four empty keys.
     */
    override fun setPurchasePurposeDatas(purchasePurposeList: MutableList<String>, typeName: String?, selectType: String) {
        // two empty entries at the front of the list
        purchasePurposeList.add(0, "")
        purchasePurposeList.add(0, "")
        val list = arrayListOf<CheckKey>()
        purchasePurposeList.forEach { list.add(CheckKey(it)) }
        purchasePurposeAdapter = PurchasePurposeAdapter(list, typeName, selectType) {
        }
        dealReportItemView?.findViewById<RecyclerView>(R.id.purchasePurposeRecycler)?.adapter = purchasePurposeAdapter
    }

    /**
     * No placeholders here; PropertyTypeAdapter defaults to index 0, so an empty list throws when
     * the adapter is built.
     */
    override fun setPropertyTypeDatas(list: List<String>, typeName: String?, selectType: String) {
        val checkKeys = arrayListOf<CheckKey>()
        list.forEach { checkKeys.add(CheckKey(it)) }
        propertyTypeAdapter = PropertyTypeAdapter(checkKeys, typeName, selectType) {
        }
        dealReportItemView?.findViewById<RecyclerView>(R.id.propertyTypeRecycler)?.adapter = propertyTypeAdapter
    }

    /**
     * Same delayed height update as setApprover, for the copy-recipient list.
     */
    override fun setDuplicateApprover(approverList: List<ApproverAndDel>) {
        setDataList(duplicateApproverAdapter, approverList)
        addDispose(Observable.just("").delay(500, TimeUnit.MILLISECONDS).observeOn(
                AndroidSchedulers.mainThread()).subscribe {
            duplicateApproverAdapter.initLayoutHeightChange()
        })
    }

    /**
     * The picture setters replace the grid's whole data with the presenter's list, which the
     * presenter rebuilds after each add or delete.
     */
    override fun setEntryOfficeIdCardPositivePicList(picList: List<PicAndDel>) {
        idCardPositiveAdapter.setNewData(picList)
    }

    override fun setEntryOfficeIdCardNegativePicList(picList: List<PicAndDel>) {
        idCardNegativeAdapter.setNewData(picList)
    }

    override fun setEntryOfficeBankCardPicList(picList: List<PicAndDel>) {
        bankCardAdapter.setNewData(picList)
    }

    /**
     * Fills the voucher grid shared by the collection and deal report sections.
     */
    override fun setTransferVoucherPicList(picList: List<PicAndDel>) {
        transferVoucherAdapter.setNewData(picList)
    }

    /**
     * Fills the base list's main picture grid.
     */
    override fun setPicList(picList: List<PicAndDel>) {
        mAdapter.setNewData(picList)
    }

    override fun setContractOriginPicList(picList: List<PicAndDel>) {
        contractOriginAdapter.setNewData(picList)
    }

    override fun setOwnersIdCardDataList(picList: List<PicAndDel>) {
        ownersIdCardAdapter.setNewData(picList)
    }

    override fun setClientsIdCardDataList(picList: List<PicAndDel>) {
        clientsIdCardAdapter.setNewData(picList)
    }

    override fun setCreditCardDataList(picList: List<PicAndDel>) {
        creditCardAdapter.setNewData(picList)
    }

    override fun setHouseDataList(picList: List<PicAndDel>) {
        houseAdapter.setNewData(picList)
    }

    override fun setCommissionDataList(picList: List<PicAndDel>) {
        commissionAdapter.setNewData(picList)
    }

    override fun setLetterGuaranteeDataList(picList: List<PicAndDel>) {
        letterGuaranteeAdapter.setNewData(picList)
    }

    override fun setFacilitiesDataList(picList: List<PicAndDel>) {
        facilitiesAdapter.setNewData(picList)
    }

    override fun setOtherPicList(picList: List<PicAndDel>) {
        otherPicAdapter.setNewData(picList)
    }




    /**
     * The base handling runs first, then the presenter is asked to send.
     */
    override fun onToolbarRightClick(view: View?) {
        super.onToolbarRightClick(view)
        mPresenter.clickSend()
    }

    /**
     * mTvRight is the toolbar's right label, the send button.
     */
    override fun setRightClickEnabled(enabled: Boolean) {
        mTvRight.isEnabled = enabled
    }

    override fun setPicTitle(tips: String) {
        val tvPicTitle = findViewById<TextView>(R.id.tvPicTitle)
        tvPicTitle.text = tips
    }

    /**
     * Shows or hides the marker next to the picture title.
     */
    override fun setPicTitleAsteriskVisible(visible: Boolean) {
        val tvPicTitleAsterisk = findViewById<TextView>(R.id.tvPicTitleAsterisk)
        tvPicTitleAsterisk.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setPicTipsVisible(visible: Boolean) {
        val tvPicTips = findViewById<TextView>(R.id.tvPicTips)
        tvPicTips.visibility = if (visible) View.VISIBLE else View.GONE
    }
    /**
     * Shows the type dialog for the row whose TextView is in typeTextView. The dialog view and its
     * ensure handler are built only on the first call, so the title and the selectType tested by
     * ensure come from that call. The item-click listener and data are replaced on every call, and
     * each call wraps the same view in a new MaterialDialog.
     */
    @SuppressLint("InflateParams")
    override fun setApprovalHandleTypeList(typeText: String, typeList: List<ApprovalHandleType>, selectType: String) {
        if (typeView == null) {
            typeView = LayoutInflater.from(mContext).inflate(R.layout.dialog_approval_handle_type, null)
            typeView?.findViewById<TextView>(R.id.tvTitle)?.text = typeText
            typeView?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
            typeView?.findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(getDividerItemDecoration())
            typeView?.findViewById<TextView>(R.id.tvEnsure)?.setMultipleClick {
                // With nothing checked, ensure keeps the dialog open and toasts a prompt.
                val selectedType = (typeAdapter!! as ApprovalHandleTypeAdapter).getCheckedApprovalHandleTypeItem()
                if (selectedType == null) {
                    showToast("请选择类型")
                    return@setMultipleClick
                }
                typeDialog?.dismiss()

                // "0" means single choice, anything else multiple choice
                if (selectType == "0") {
                    // In single choice ("0") the row shows the chosen name and the item goes to
                    // the presenter unchanged.
                    typeTextView?.text = selectedType.getName()
                    mPresenter?.selectHandleType(selectedType)
                } else {
                    // In multi choice the row shows the adapter's joined checked names, and that
                    // same string is stored as the code of the item returned by
                    // getCheckedApprovalHandleTypeItem before it is passed on.
                    typeTextView?.text = (typeAdapter!! as ApprovalHandleTypeAdapter).getCheckedApprovalHandleTypeString()
                    selectedType.setCode((typeAdapter!! as ApprovalHandleTypeAdapter).getCheckedApprovalHandleTypeString())
                    mPresenter?.selectHandleType(selectedType)
                }
            }
        }
        // Created once and bound to the dialog's list, so later calls only swap its data.
        if (typeAdapter == null) {
            typeAdapter = ApprovalHandleTypeAdapter()
            typeAdapter?.bindToRecyclerView(typeView?.findViewById(R.id.recyclerView))
            typeView?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = typeAdapter
        }

        // Single choice unchecks every item and checks the tapped one; multi choice toggles only
        // the tapped one. The flags live on the ApprovalHandleType objects, so a list the
        // presenter reuses keeps its checks between openings.
        typeAdapter?.setOnItemClickListener { adapter, view, position ->
            if (selectType == "0") {
                typeList.forEach {
                    it.setChecked(false)
                }
                typeList[position].setChecked(true)
                typeAdapter?.notifyDataSetChanged()
            } else {
                typeList[position].setChecked(!typeList[position].isChecked())
                typeAdapter?.notifyDataSetChanged()
            }
        }
        typeAdapter?.setNewData(typeList)
        typeDialog = MaterialDialog.Builder(mContext)
                .customView(typeView!!, true)
                .show()
    }

    /**
     * Each getter turns view text into a String. If the section was never built, the ?. chain
     * gives null and toString returns the text null, not an empty string.
     */
    override fun getReason(): String {
        val etReason: AppCompatEditText? = findViewById(R.id.etReason)
        return etReason?.text.toString()
    }

    /**
     * Reads the type that setApprovalHandleTypeList or setLeaveType wrote into tvLeaveType.
     */
    override fun getLeaveType(): String {
        return leaveItemView?.findViewById<TextView>(R.id.tvLeaveType)?.text.toString()
    }

    override fun getMeetingsType(): String {
        // Reads the room that the meeting-room dialog wrote into tvMeetingsType.
        return meetingsItemView?.findViewById<TextView>(R.id.tvMeetingsType)?.text.toString()
    }

    /**
     * Lets the presenter write the leave type directly, without going through the type dialog.
     */
    override fun setLeaveType(type: String) {
        leaveItemView?.findViewById<TextView>(R.id.tvLeaveType)?.text = type
    }

    override fun getMeetingsStartTime(): String {
        return meetingsItemView?.findViewById<TextView>(R.id.tvMeetingsStartTime)?.text.toString()
    }


    /** 会议 */
    override fun getMeetingsTime(): String = meetingsItemView?.findViewById<TextView>(R.id.tvMeetingsTime)?.contentDescription.toString()

    /**
     * Meeting title, read as typed.
     */
    override fun getMeetingsTitle(): String = meetingsItemView?.findViewById<AppCompatEditText>(R.id.etMeetingsTitle)?.text.toString()

    override fun getMeetingsFinishTime(): String = meetingsItemView?.findViewById<TextView>(R.id.tvMeetingsFinishTime)?.text.toString()

    /** 请假单 */
    override fun getLeaveStartTime(): String = leaveItemView?.findViewById<TextView>(R.id.tvLeaveStartTime)?.text.toString()

    /**
     * Returns the shown text, including the half-day word when prefilled.
     */
    override fun getLeaveFinishTime(): String = leaveItemView?.findViewById<TextView>(R.id.tvLeaveFinishTime)?.text.toString()

    override fun getLeaveDuration(): String = leaveItemView?.findViewById<AppCompatEditText>(R.id.etLeaveDuration)?.text.toString()

    /** 出差申请单 */
    override fun getBusinessTripLocation(): String = businessTripItemView?.findViewById<AppCompatEditText>(R.id.etBusinessTripLocation)?.text.toString()

    override fun getBusinessTripStartTime(): String = businessTripItemView?.findViewById<TextView>(R.id.tvBusinessTripStartTime)?.text.toString()

    override fun getBusinessTripFinishTime(): String = businessTripItemView?.findViewById<TextView>(R.id.tvBusinessTripFinishTime)?.text.toString()

    override fun getBusinessTripDuration(): String = businessTripItemView?.findViewById<AppCompatEditText>(R.id.etBusinessTripDuration)?.text.toString()

    /** 外出申请单 */
    override fun getGoOutStartTime(): String = goOutItemView?.findViewById<TextView>(R.id.tvGoOutStartTime)?.text.toString()

    override fun getGoOutFinishTime(): String = goOutItemView?.findViewById<TextView>(R.id.tvGoOutFinishTime)?.text.toString()

    override fun getGoOutDuration(): String = goOutItemView?.findViewById<AppCompatEditText>(R.id.etGoOutDuration)?.text.toString()

    /** 加班单 */
    override fun getOvertimeStartTime(): String = overtimeItemView?.findViewById<TextView>(R.id.tvOvertimeStartTime)?.text.toString()

    override fun getOvertimeFinishTime(): String = overtimeItemView?.findViewById<TextView>(R.id.tvOvertimeFinishTime)?.text.toString()

    override fun getOvertimeDuration(): String = overtimeItemView?.findViewById<AppCompatEditText>(R.id.etOvertimeDuration)?.text.toString()

    /** 报销 */
    override fun getReimbursementType(): String = reimbursementItemView?.findViewById<TextView>(R.id.tvReimbursementType)?.text.toString()

    /**
     * Lets the presenter write the reimbursement type directly.
     */
    override fun setReimbursementType(type: String) {
        reimbursementItemView?.findViewById<TextView>(R.id.tvReimbursementType)?.text = type
    }

    override fun getReimbursementAmount(): String = reimbursementItemView?.findViewById<AppCompatEditText>(R.id.etReimbursementAmount)?.text.toString()

    override fun getReimbursementDate(): String = reimbursementItemView?.findViewById<TextView>(R.id.tvReimbursementDate)?.text.toString()

    /** 文件复印/发函 */
    override fun getFilePurpose(): String = fileItemView?.findViewById<AppCompatEditText>(R.id.etPurpose)?.text.toString()

    override fun getFileName(): String = fileItemView?.findViewById<AppCompatEditText>(R.id.etFileName)?.text.toString()

    override fun getFileCount(): String = fileItemView?.findViewById<AppCompatEditText>(R.id.etFileAmount)?.text.toString()

    /** 采购单 */
    override fun getProcurementType(): String = procurementItemView?.findViewById<TextView>(R.id.tvProcurementType)?.text.toString()

    /**
     * Lets the presenter write the procurement type directly.
     */
    override fun setProcurementType(type: String) {
        procurementItemView?.findViewById<TextView>(R.id.tvProcurementType)?.text = type
    }

    override fun getProcurementDate(): String = procurementItemView?.findViewById<TextView>(R.id.tvDeliveryDate)?.text.toString()

    override fun getProcurementName(): String = procurementItemView?.findViewById<AppCompatEditText>(R.id.etProcurementName)?.text.toString()

    override fun getProcurementCount(): String = procurementItemView?.findViewById<AppCompatEditText>(R.id.etProcurementAmount)?.text.toString()

    override fun getProcurementPrice(): String = procurementItemView?.findViewById<AppCompatEditText>(R.id.etProcurementPrice)?.text.toString()

    /** 收款确认单 */
    override fun getChargeType(): String = chargeItemView?.findViewById<TextView>(R.id.tvChargeType)?.text.toString()

    override fun setChargeType(type: String) {
        chargeItemView?.findViewById<TextView>(R.id.tvChargeType)?.text = type
    }

    override fun getChargeDate(): String = chargeItemView?.findViewById<TextView>(R.id.tvChargeDate)?.text.toString()

    override fun getChargeAmount(): String = chargeItemView?.findViewById<AppCompatEditText>(R.id.etChargeTotal)?.text.toString()

    /** 付款单*/
    override fun getPaymentAmount(): String = paymentItemView?.findViewById<AppCompatEditText>(R.id.etPaymentTotal)?.text.toString()

    override fun getPaymentDate(): String = paymentItemView?.findViewById<TextView>(R.id.tvPaymentDate)?.text.toString()

    override fun getPaymentPayer(): String = paymentItemView?.findViewById<AppCompatEditText>(R.id.etPayer)?.text.toString()

    /** 入章申请单 */
    override fun getInChapterType(): String = inChapterItemView?.findViewById<TextView>(R.id.tvInChapterType)?.text.toString()

    override fun setInChapterType(type: String) {
        inChapterItemView?.findViewById<TextView>(R.id.tvInChapterType)?.text = type
    }

    /**
     * Writes the chosen name into the applicant view of each section that exists; sections never
     * built are skipped by the ?. chain. Only the text changes, so the id in tvActualClinchDeal's
     * contentDescription stays as it was.
     */
    override fun setActuallyApplicant(actuallyApplicant: String) {
        // 离职
        leaveOfficeItemView?.findViewById<TextView>(R.id.tvActuallyApplicant)?.text = actuallyApplicant
        // 调岗
        changeDepartmentItemView?.findViewById<TextView>(R.id.tvChangeDepartmentActuallyApplicant)?.text = actuallyApplicant
        // 升职
        staffPromotionItemView?.findViewById<TextView>(R.id.tvPromotionActuallyApplicant)?.text = actuallyApplicant
        // 降职
        staffDemotionItemView?.findViewById<TextView>(R.id.tvDemotionActuallyApplicant)?.text = actuallyApplicant
        // 特殊申请
        specialRequestItemView?.findViewById<TextView>(R.id.tvRequestPeople)?.text = actuallyApplicant
        // 成交报备
        dealReportItemView?.findViewById<TextView>(R.id.tvActualClinchDeal)?.text = actuallyApplicant
    }

    /**
     * Clears focus, then shows the split dialog. Ensure returns the position and split to the
     * presenter.
     */
    override fun showAchievementSplitDialog(index: Int, achievementSplit: AchievementSplit?, assignmentTypeTypeList: List<String>, achievementTypeSelectType: String) {
        clearAllFocus()
        AchievementSplitKotlinDialog.getInstance(index, achievementSplit, assignmentTypeTypeList, achievementTypeSelectType)
                .setOnDialogClickListener(object : AchievementSplitKotlinDialog.OnDialogClickListener {
                    override fun onEnsureClick(position: Int, achievementSplit: AchievementSplit?) {
                        mPresenter?.addAchievementSplit(position, achievementSplit)
                    }
                })
                .show(supportFragmentManager, "AchievementSplitKotlinDialog")
    }

    /**
     * Inflated with the split list as parent for its layout params, but not attached;
     * addAchievementItem does the attaching.
     */
    private fun initAchievementSplitItemLayout(): View =
            LayoutInflater.from(mContext).inflate(R.layout.item_achievement_split, dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit), false)

    /**
     * index is one-based here, and a row is added only when index exceeds the current row count.
     * With two rows, index 3 adds a row and index 2 does nothing. A missing list throws
     * NullPointerException.
     */
    override fun modifyAchievementSplitItem(index: Int, achievementSplit: AchievementSplit) {
        val achievementSplits = dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit) ?: throw NullPointerException()
        if (achievementSplits.childCount >= index) {
            return
        } else {
            addAchievementItem(achievementSplit)
        }
    }


    /**
     * 通知修改业绩分配文本
     * @param index 下标
     * @param achievementSplit AchievementSplit
     */
    override fun notifiAchievementSplitItem(index: Int, achievementSplit: AchievementSplit) {
        // index is zero-based here. With two rows, index 1 updates the second row and index 2
        // returns without change.
        if (dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit)?.childCount!! <= index) {
            return
        }
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvAchievementTitle).text = String.format("%s", achievementSplit.userName)
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvType).text = String.format("%s", achievementSplit.type)

        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvReason).let {
            if (achievementSplit.reason.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
        }
        // The note text is set every time, even while the view is hidden.
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvReason).text = "备注：" + achievementSplit.reason
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvProportion).text = "分配比例：${achievementSplit.proportion}%"

        // The amount is the total performance times the proportion over 100: 6000 with proportion
        // 25 gives 1500.0. tvTotalPerformance must hold a number, because this parse is not
        // guarded.
        val price = ((dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text.toString().toFloat()) * achievementSplit.proportion.toFloat())/100
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvAmount).text = "分配金额：${price}元"

    }

    /**
     * 添加业绩item
     * @param achievementSplit AchievementSplit
     */
    @SuppressLint("SetTextI18n")
    override fun addAchievementItem(achievementSplit: AchievementSplit) {
        // Appends a row and tags it with the child count after adding, which is its one-based
        // position. A tap sends that tag and the split to the presenter. With two rows present,
        // the new row is tagged 3.
        val view = initAchievementSplitItemLayout()
        view.setMultipleClick { v ->
            mPresenter?.clickAchievementSplit(v.tag as Int, achievementSplit)
        }
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit)?.addView(view)
       view.tag = dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit)?.childCount
        view.findViewById<TextView>(R.id.tvAchievementTitle).text = achievementSplit.userName.toString()
        val reason = view.findViewById<TextView>(R.id.tvReason)
        if (achievementSplit.reason.isNullOrEmpty()) {
            reason.visibility = View.GONE
        } else {
            reason.visibility = View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tvReason).text = "备注：" + achievementSplit.reason

        view.findViewById<TextView>(R.id.tvProportion).text = "分配比例：${achievementSplit.proportion}%"
        view.findViewById<TextView>(R.id.tvType).text = achievementSplit.type
        // Same percentage-of-total rule as notifiAchievementSplitItem, applied when the row is
        // first drawn.
        val price = ((dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text.toString().toFloat()) * achievementSplit.proportion.toFloat())/100

        view.findViewById<TextView>(R.id.tvAmount).text = "分配金额：${price}元"
        // Deleting clears every row of the list, not just this one, and then reports this split to
        // the presenter.
        view.findViewById<ImageView>(R.id.ivFork).setMultipleClick {
            dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit)?.removeAllViews()
            mPresenter.deleteAchievementSplit(achievementSplit)
        }
    }


    /**
     * 显示添加业绩弹窗
     * @param index Int
     * @param achievementSplit AchievementSplit?
     * @param assignmentTypeTypeList MutableList<String>
     * @param achievementTypeSelectType String
     */
    override fun showAchievementFunSplitDialog(index: Int, achievementSplit: AchievementSplit?, assignmentTypeTypeList: MutableList<String>, achievementTypeSelectType: String) {
        // Fee-split counterpart of showAchievementSplitDialog, with ensure going to
        // addAchievementFunSplit.
        clearAllFocus()
        AchievementFunSplitDialog.getInstance(index, achievementSplit, assignmentTypeTypeList, achievementTypeSelectType)
                .setOnDialogClickListener(object : AchievementFunSplitDialog.OnDialogClickListener {
                    override fun onEnsureClick(position: Int, achievementSplit: AchievementSplit?) {
                        mPresenter?.addAchievementFunSplit(position, achievementSplit)
                    }
                })
                .show(supportFragmentManager, "AchievementFunSplitDialog")
    }


    /**
     * 初始化业绩费用分配item layout
     */
    private fun initAchievementFunSplitItemLayout(): View {
        // Uses the same row layout as the achievement split list, parented to
        // llAchievementFunSplit for layout params only.
        val inflater = LayoutInflater.from(mContext)
        return inflater.inflate(R.layout.item_achievement_split, dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit), false)
    }

    /**
     * 修改业绩费用分配item
     * @param index Int
     * @param achievementSplit AchievementSplit
     */
    override fun modifyAchievementFunSplitItem(index: Int, achievementSplit: AchievementSplit) {
        // Same one-based rule as modifyAchievementSplitItem: add only when index is above the row
        // count.
        if (dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)?.childCount!! >= index) {
            return
        }

        addAchievementFunItem(achievementSplit)
    }

    /**
     * 通知修改业绩费用文本
     * @param index 下标
     * @param achievementSplit AchievementSplit
     */
    override fun notifiAchievementFunSplitItem(index: Int, achievementSplit: AchievementSplit) {
        // Same zero-based update as notifiAchievementSplitItem, applied to the fee-split list.
        if (dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)?.childCount!! <= index) {
            return
        }
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvAchievementTitle).text = String.format("%s", achievementSplit.userName)
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvType).text = String.format("%s", achievementSplit.type)

        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvReason).let {
            if (achievementSplit.reason.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
        }
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvReason).text = "备注：" + achievementSplit.reason

        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvProportion).text = "分配比例：${achievementSplit.proportion}%"

        // The fee-split amount also derives from tvTotalPerformance, so both lists follow the same
        // total.
        val price = ((dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text.toString().toFloat()) * achievementSplit.proportion.toFloat())/100
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvAmount).text = "分配金额：${price}元"

    }

    @SuppressLint("SetTextI18n")
    override fun addAchievementFunItem(achievementSplit: AchievementSplit) {
        // Appends a fee-split row tagged with its one-based position, mirroring
        // addAchievementItem.
        val itemView = initAchievementFunSplitItemLayout()
        itemView.setMultipleClick{
            mPresenter?.clickAchievementFunSplit(it.tag as Int,achievementSplit)
        }
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)?.addView(itemView)
        // The tag holds the item's position (child count after adding)
        itemView.tag = dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)?.childCount
        itemView.findViewById<TextView>(R.id.tvAchievementTitle).text = "${achievementSplit.userName}"
        itemView.findViewById<TextView>(R.id.tvReason).visibility = if (achievementSplit.reason.isNullOrEmpty()) View.GONE else View.VISIBLE
        itemView.findViewById<TextView>(R.id.tvReason).text = "备注：${achievementSplit.reason}"
        itemView.findViewById<TextView>(R.id.tvProportion).text = "分配比例：${achievementSplit.proportion}%"
        itemView.findViewById<TextView>(R.id.tvType).text = achievementSplit.type
        var tvTotalPerformance = dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text
        var totalAmount = tvTotalPerformance.toString().toFloat() * achievementSplit.proportion.toFloat()/100
        itemView.findViewById<TextView>(R.id.tvAmount).text = "分配金额：${totalAmount}元"
        // Deleting clears all fee-split rows and then reports this split to the presenter.
        itemView.findViewById<View>(R.id.ivFork).setMultipleClick{
            dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)?.removeAllViews()
            mPresenter.deleteAchievementFunSplit(achievementSplit)
        }
    }


    /**
     * Clears focus and shows the project dialog; ensure goes to addProjectSplit with the position.
     */
    override fun showProjectDialog(index: Int,achievementSplit: AchievementSplit?, assignmentTypeTypeList: MutableList<String>, achievementTypeSelectType: String) {
        clearAllFocus()
        ProjectDialog.getInstance(index,achievementSplit,assignmentTypeTypeList,achievementTypeSelectType)
            .setOnDialogClickListener(object : ProjectDialog.OnDialogClickListener{
            override fun onEnsureClick(position: Int,achievementSplit: AchievementSplit?) {
                mPresenter?.addProjectSplit(position,achievementSplit)
            }
        }).show(supportFragmentManager, "ProjectDialog")
    }

    /**
     * 初始化项目分配item的布局
     */
    private fun initProjectItemLayout(): View {
        // Project rows use their own layout, with a reason container and an amount but no
        // proportion.
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_project_split, dealReportItemView?.findViewById<LinearLayout>(R.id.llProjectAllocation), false)
        return itemView
    }

    override fun modifyProjectItem(index: Int, achievementSplit: AchievementSplit) {
        // One-based rule: add only when index is above the project row count.
        if (dealReportItemView?.findViewById<LinearLayout>(R.id.llProjectAllocation)?.childCount!! >= index){
            return
        }
        addProjectItem(achievementSplit)
    }

    override fun notifiProjectItem(index: Int, achievementSplit: AchievementSplit) {
        // Zero-based update of a project row's name, note visibility, note text and amount.
        if (dealReportItemView?.findViewById<LinearLayout>(R.id.llProjectAllocation)?.childCount!! <= index){
            return
        }else{
            dealReportItemView?.findViewById<LinearLayout>(R.id.llProjectAllocation)!!.getChildAt(index).findViewById<TextView>(R.id.tvAchievementTitle).text = "${achievementSplit.userName}"
            dealReportItemView?.findViewById<LinearLayout>(R.id.llProjectAllocation)!!.getChildAt(index).findViewById<View>(R.id.llReason).visibility = if (achievementSplit.reason.isNullOrEmpty()) View.GONE else View.VISIBLE
            dealReportItemView?.findViewById<LinearLayout>(R.id.llProjectAllocation)!!.getChildAt(index).findViewById<TextView>(R.id.tvReason).text = "备注：${achievementSplit.reason}"
            dealReportItemView?.findViewById<LinearLayout>(R.id.llProjectAllocation)!!.getChildAt(index).findViewById<TextView>(R.id.tvAmount).text = "${achievementSplit.amount}元"
        }
    }



    @SuppressLint("SetTextI18n")
    override fun addProjectItem(achievementSplit: AchievementSplit) {
        // Unlike the split rows, adding a project row also recomputes tvTotalPerformance by house
        // type. It does not re-send the splits.
        val itemView = initProjectItemLayout()
        itemView.setMultipleClick {
            mPresenter?.clickProjectSplit(it.tag as Int, achievementSplit)
        }
        dealReportItemView?.findViewById<LinearLayout>(R.id.llProjectAllocation)?.addView(itemView)
        itemView.tag = dealReportItemView?.findViewById<LinearLayout>(R.id.llProjectAllocation)?.childCount
        itemView.findViewById<TextView>(R.id.tvAchievementTitle).text = achievementSplit.userName.toString()
        itemView.findViewById<View>(R.id.llReason).visibility = if (achievementSplit.reason.isNullOrEmpty()) View.GONE else View.VISIBLE
        itemView.findViewById<TextView>(R.id.tvReason).text = "备注：" + achievementSplit.reason
        itemView.findViewById<TextView>(R.id.tvAmount).text = "${achievementSplit.amount}元"
        itemView.findViewById<View>(R.id.ivFork).setMultipleClick {
            dealReportItemView?.findViewById<LinearLayout>(R.id.llProjectAllocation)?.removeAllViews()
            mPresenter.deleteProjectSplit(achievementSplit)
        }
        // Nothing is recomputed until a house-type label exists.
        houseTypeAdapter?.let {
            when {
                (it.selectLabel.name.contains("新") && !it.selectLabel.name.contains("乐房")) -> {
                        // Capped rule for 新 labels without the marker: commission from
                        // getCommission8 minus fees, capped at 3% of the closing price when the
                        // cash prize would pass it, as in the confirmed-commission watcher.
                        val cashPrize = if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)!!.isEmpty()) 0f
                        else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.text.toString().toFloat()
                        //全程佣
                        val allCommission = if (getCommission8().isNullOrEmpty()) {
                            0f
                        } else {
                            getCommission8().toFloat()
                        }
                        //元成交价
                        val closingPrice = if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)!!.isEmpty()) 0f
                        else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.text.toString().toFloat()
                        var totalActualCommission = allCommission
                        mPresenter.consultingFeesList.forEach { bean -> totalActualCommission -= bean.fee.toFloat() }
                        // Cap at 3% of the closing price only when the cash prize pushes the total over it
                        if (!(totalActualCommission > closingPrice * 0.03f)) {
                            if (totalActualCommission + cashPrize > closingPrice * 0.03f) {
                                totalActualCommission = closingPrice * 0.03f
                            } else {
                                totalActualCommission = allCommission + cashPrize
                                mPresenter.consultingFeesList.forEach { bean -> totalActualCommission -= bean.fee.toFloat() }
                            }
                        }
                        dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = totalActualCommission.toString()
                }
                // The remaining 新 labels, which here must carry the marker: the confirmed
                // commission minus every channel and project amount.
                it.selectLabel.name.contains("新") -> {
                    var achievement = if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission).isEmpty()) 0f
                    else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission)?.text.toString().toFloat()
                    mPresenter.channelItemList.forEach { bean -> achievement -= bean.amount.toFloat() }
                    mPresenter.projectListList.forEach { bean -> achievement -= bean.amount.toFloat() }
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = achievement.toString()
                }
                else -> {
                    // Labels without 新: tvTotalActualCommission minus consulting fees.
                    var achievement = if (dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission).isEmpty()) 0f
                    else dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission)?.text.toString().toFloat()
                    mPresenter.consultingFeesList.forEach { bean -> achievement -= bean.fee.toFloat() }
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = achievement.toString()
                }
            }
        }
    }



    /**
     * After a project is deleted, recomputes the total with the same three rules, then re-sends
     * both split lists with one-based positions.
     */
    override fun notiDelProject() {
        if (houseTypeAdapter == null)
            return
        //总业绩
        var total = 0.0f
        if (houseTypeAdapter!!.selectLabel.name.contains("新") && !houseTypeAdapter!!.selectLabel.name.contains("乐房")) {
            var ivCashPrize = if (isEmpty(dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)!!)) 0f else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.text.toString().toFloat()

            var othercommission = if (getCommission8().isNullOrEmpty()) 0f else getCommission8().toFloat()

            //成交总价
            var closingPrice = if (isEmpty(dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)!!)) 0f else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.text.toString().toFloat()
            var totalPerformance = othercommission
            mPresenter.consultingFeesList.forEach {
                totalPerformance -= it.fee.toFloat()
            }
            // With closing price 100000 the cap is 3000. An after-fee amount of 3500 stays. An
            // amount of 2500 with a cash prize of 1000 becomes 3000. An amount of 1000 with a cash
            // prize of 500 becomes 1500.
            totalPerformance = if (totalPerformance > 0.03f * closingPrice) {
                totalPerformance
            } else if ((totalPerformance + ivCashPrize) > 0.03f * closingPrice) {
                0.03f * closingPrice
            } else {
                var performance = othercommission + ivCashPrize
                mPresenter.consultingFeesList.forEach {
                    performance -= it.fee.toFloat()
                }
                performance
            }
            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = totalPerformance.toString()
        } else if (houseTypeAdapter!!.selectLabel.name.contains("新")) {

            // The marker branch subtracts both channel and project amounts, so a deleted project
            // no longer reduces the total.
            total = if (isEmpty(dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission))) 0f else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission)?.text.toString().toFloat()

            mPresenter.channelItemList.forEach { total -= it.amount.toFloat() }

            mPresenter.projectListList.forEach { total -= it.amount.toFloat() }

            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = total.toString()
        } else {
            // Labels without 新 depend only on consulting fees, so deleting a project leaves this
            // figure as it was.
            total = if (isEmpty(dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission))) 0f else dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission)?.text.toString().toFloat()

            mPresenter.consultingFeesList.forEach {
                total -= it.fee.toFloat()
            }

            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = total.toString()
        }

        mPresenter.achievementList.forEachIndexed { index, achivementSplit ->
            mPresenter?.addAchievementSplit(index + 1, achivementSplit)
        }
        mPresenter.achievementFunList.forEachIndexed { index, achievementSplit ->
            mPresenter?.addAchievementFunSplit(index + 1, achievementSplit)
        }
    }

    /**
     * Clears focus and shows the customer dialog with its identity and area choices; ensure goes
     * to addReportCustomer.
     */
    override fun showReportCustomerDialog(index: Int, reportCustomer: ReportCustomer?, customerIdentityTypeList: List<String>, areaTypeList: List<String>, customerIdentitySelectType: String, areaSelectType: String) {
        clearAllFocus()
        CustomerAddDialog.getInstance(index, reportCustomer, customerIdentityTypeList, areaTypeList, customerIdentitySelectType, areaSelectType)
               .setOnDialogClickListener(object : CustomerAddDialog.OnDialogClickListener {
                   override fun onEnsureClick(position: Int, reportCustomer: ReportCustomer?) {
                       mPresenter?.addReportCustomer(position, reportCustomer)
                   }
               })
               .show(supportFragmentManager, "CustomerAddDialog")
    }

    /**
     * Customer rows reuse the owner row layout and show only the name.
     */
    private fun initReportCustomerItemLayout(): View =
            LayoutInflater.from(mContext).inflate(R.layout.item_owners_split, dealReportItemView?.findViewById<LinearLayout>(R.id.llAddCustomer), false)

    /**
     * One-based rule: a row is added only when index is above the customer row count.
     */
    override fun modifyReportCustomerItem(index: Int, reportCustomer: ReportCustomer) {
        if (dealReportItemView?.findViewById<LinearLayout>(R.id.llAddCustomer)?.childCount!! >= index)
            return
        addReportCustomerItem(reportCustomer)
    }
    /**
     * Zero-based update of the customer row's name.
     */
    override fun notifiReportCustomerItem(index: Int, reportCustomer: ReportCustomer) {
        if (dealReportItemView?.findViewById<LinearLayout>(R.id.llAddCustomer)?.childCount!! <= index)
            return
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAddCustomer)!!.getChildAt(index).findViewById<TextView>(R.id.tvAchievementTitle).text = reportCustomer.userName.toString()
    }
    /**
     * Appends a customer row tagged with its one-based position. Customer rows do not change any
     * total.
     */
    override fun addReportCustomerItem(reportCustomer: ReportCustomer) {
        //添加摊成员资view
        val inflate: View = initReportCustomerItemLayout()

        setMultipleClick(inflate) {
            mPresenter?.clickReportCustomer(it.tag as Int, reportCustomer)
        }

        dealReportItemView?.findViewById<LinearLayout>(R.id.llAddCustomer)?.addView(inflate)
        inflate.tag = dealReportItemView?.findViewById<LinearLayout>(R.id.llAddCustomer)?.childCount

        val tvAchievementTitle = inflate.findViewById<TextView>(R.id.tvAchievementTitle)

        //摊成员
        tvAchievementTitle.text = reportCustomer.userName.toString()
        //删除view
        val ivFork: ImageView = inflate.findViewById(R.id.ivFork)
        // Deleting clears all customer rows and then reports this customer to the presenter.
        setMultipleClick(ivFork) {
            dealReportItemView?.findViewById<LinearLayout>(R.id.llAddCustomer)?.removeAllViews()
            mPresenter.deleteReportCustomer(reportCustomer)
        }
    }
    /**
     * Owner counterpart of showReportCustomerDialog; ensure goes to addOwners.
     */
    override fun showOwnersDialog(index: Int, reportCustomer: ReportCustomer?,
                                  ownerIdentityTypeList: List<String>, areaTypeList: List<String>,
                                  ownerIdentitySelectType: String, areaSelectType: String) {

        clearAllFocus()
        OwnersAddDialog.getInstance(index, reportCustomer, ownerIdentityTypeList, areaTypeList, ownerIdentitySelectType, areaSelectType)
                .setOnDialogClickListener(object : OwnersAddDialog.OnDialogClickListener {
                    override fun onEnsureClick(position: Int, reportCustomer: ReportCustomer?) {
                        mPresenter?.addOwners(position, reportCustomer)
                    }

                })
                .show(supportFragmentManager, "OwnersAddDialog")
    }

    private fun initOwnersItemLayout(): View =
            LayoutInflater.from(mContext).inflate(R.layout.item_owners_split,
                    dealReportItemView?.findViewById<LinearLayout>(R.id.llAddowner), false)

    /**
     * One-based rule for owner rows, mirroring the customer list.
     */
    override fun modifyOwnersItem(index: Int, reportCustomer: ReportCustomer) {
        if (dealReportItemView?.findViewById<LinearLayout>(R.id.llAddowner)?.childCount!! >= index)
            return
        addOwnersItem(reportCustomer)
    }

    /**
     * Zero-based update of the owner row's name.
     */
    override fun notifiOwnersItem(index: Int, reportCustomer: ReportCustomer) {
        if (dealReportItemView?.findViewById<LinearLayout>(R.id.llAddowner)?.childCount!! <= index)
            return
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAddowner)!!.getChildAt(index).findViewById<TextView>(R.id.tvAchievementTitle).text = reportCustomer.userName.toString()
    }


    /**
     * Appends an owner row tagged with its one-based position. Deleting clears all owner rows
     * before notifying the presenter.
     */
    override fun addOwnersItem(reportCustomer: ReportCustomer) {
        val vg = initOwnersItemLayout()
        vg.setMultipleClick {
            mPresenter?.clickOwners(it.tag as Int, reportCustomer)
        }
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAddowner)?.addView(vg)
        vg.tag = dealReportItemView?.findViewById<LinearLayout>(R.id.llAddowner)?.childCount
        val tvName = vg.findViewById<TextView>(R.id.tvAchievementTitle)
        tvName.text = "${reportCustomer.userName}"

        // 删除
        vg.findViewById<ImageView>(R.id.ivFork).setMultipleClick {
            dealReportItemView?.findViewById<LinearLayout>(R.id.llAddowner)?.removeAllViews()
            mPresenter.deleteOwners(reportCustomer)
        }
    }
    /**
     * Clears focus and shows the consulting fee dialog; ensure goes to addConsultingFees with the
     * position.
     */
    override fun showConsultingFeesDialog(index: Int, consultingFees: ConsultingFees?) {
        clearAllFocus()
        ConsultingFeeDialog.getInstance(index, consultingFees).setOnDialogClickListener(object : ConsultingFeeDialog.OnDialogClickListener {
            override fun onEnsureClick(position: Int,consultingFees: ConsultingFees?) {
                mPresenter?.addConsultingFees(position, consultingFees)
            }
        }).show(supportFragmentManager, "ConsultingFeeDialog")
    }
    /**
     * 初始化咨询费分单的item View
     */
    private fun initConsultingFeesItemLayout(): View {
        // Consulting fee rows use a name-and-fee layout that the channel rows also use.
        val inflater = LayoutInflater.from(mContext)
        return inflater.inflate(R.layout.item_consulting_split, dealReportItemView?.findViewById<LinearLayout>(R.id.llConsultingFee), false)
    }
    /**
     * Adds only when the row count is below index, which is the same one-based rule as the other
     * lists written the other way round. A missing list throws NullPointerException.
     */
    override fun modifyConsultingFeesItem(index: Int, consultingFees: ConsultingFees) {
        val lIndex = dealReportItemView?.findViewById<LinearLayout>(R.id.llConsultingFee)?.childCount ?: throw  NullPointerException()
        if (lIndex < index) {
            addConsultingFeesItem(consultingFees)
        }
    }
    /**
     * Zero-based update of a fee row's name and amount, shown with the currency unit appended.
     */
    override fun notifiConsultingFeesItem(index: Int, consultingFees: ConsultingFees) {
        val lIndex = dealReportItemView?.findViewById<LinearLayout>(R.id.llConsultingFee)?.childCount ?: throw  NullPointerException()
        if (lIndex <= index) {
            return
        }

        dealReportItemView?.findViewById<LinearLayout>(R.id.llConsultingFee)!!.getChildAt(index).findViewById<TextView>(R.id.tvName)
                .apply {
                    text = "${consultingFees.userName}"
                }

        dealReportItemView?.findViewById<LinearLayout>(R.id.llConsultingFee)!!.getChildAt(index).findViewById<TextView>(R.id.tvFee)
                .apply {
                    text = "${consultingFees.fee}元"
                }
    }

    /**
     * Appends a fee row tagged with its one-based position, then recomputes the total, because
     * fees feed the capped rule and the rule for labels without 新.
     */
    override fun addConsultingFeesItem(consultingFees: ConsultingFees) {
        val vg = initConsultingFeesItemLayout()
        vg.setMultipleClick {
            mPresenter?.clickConsultingFees(it.tag as Int, consultingFees)
        }
        dealReportItemView?.findViewById<LinearLayout>(R.id.llConsultingFee)?.addView(vg)
        vg.tag = dealReportItemView?.findViewById<LinearLayout>(R.id.llConsultingFee)?.childCount
        val tvUserName = vg.findViewById<TextView>(R.id.tvName)
        tvUserName.text = "${consultingFees.userName}"
        val tvFee = vg.findViewById<TextView>(R.id.tvFee)
        tvFee.text = "${consultingFees.fee}元"
        // 删除
        vg.findViewById<ImageView>(R.id.ivFork).setMultipleClick {
            dealReportItemView?.findViewById<LinearLayout>(R.id.llConsultingFee)?.removeAllViews()
            mPresenter.deleteConsultingFees(consultingFees)
        }

        // 金额统计
        if (houseTypeAdapter == null) return
        // Capped rule: here actualCommission holds the cash prize and houseRAC the closing price.
        if (houseTypeAdapter!!.selectLabel.name.contains("新")
                && !houseTypeAdapter!!.selectLabel.name.contains("乐房")
        ) {
            var actualCommission = if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)!!.isEmpty()) 0f
            else ("${dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.text}"
                    .toFloat())
            // 总佣金
            val commission8 = (getCommission8()?.takeIf { it.isNotEmpty() }?.toFloat()
                    ?: 0f)
            var totalActualCommission = commission8
            var houseRAC = dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.let {
                if (it.isEmpty())
                    0f
                else
                    ("${dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.text}"
                            .toFloat())
            }!!
            for (bean in mPresenter.consultingFeesList) {
                totalActualCommission -= (bean.fee.toFloat())
            }
            // With houseRAC 200000 the cap is 6000. commission8 7000 with fees 500 gives 6500 and
            // stays. Fees of 2000 give 5000, which with a cash prize of 1500 exceeds the cap and
            // becomes 6000.
            val maxActualCommission: Float = houseRAC * 0.03f
            if (!(totalActualCommission > maxActualCommission)) {
                if (totalActualCommission + actualCommission > maxActualCommission) totalActualCommission = maxActualCommission
                else {
                    totalActualCommission = commission8 + actualCommission
                    for (bean in mPresenter.consultingFeesList) {
                        totalActualCommission -= (bean.fee.toFloat())
                    }
                }
            }
            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = "$totalActualCommission"
        } else if (houseTypeAdapter!!.selectLabel.name.contains("新")) {
            // The marker label's total ignores consulting fees, so adding one leaves the figure
            // unchanged apart from re-reading the inputs.
            var settlementAmount = dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission).let {
                if (it.isEmpty())
                    0f
                else
                    ("${dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission)?.text}".toFloat())
            }
            for (bean in mPresenter.channelItemList) {
                settlementAmount -= bean.amount.toFloat()
            }
            for (bean in mPresenter.projectListList) {
                settlementAmount -= bean.amount.toFloat()
            }
            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = "$settlementAmount"
        } else {
            // Labels without 新: tvTotalActualCommission minus every fee, including the one just
            // added.
            var totalActualCommission = dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission).let {
                if (it.isEmpty()) {
                    0f
                } else {
                    ("${dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission)?.text}"
                            .toFloat())
                }
            }
            for (bean in mPresenter.consultingFeesList) {
                totalActualCommission -= bean.fee.toFloat()
            }
            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = "$totalActualCommission"
        }
        // Counters start at 0 and are pre-incremented, giving one-based positions like the index+1
        // loops elsewhere.
        var i = 0
        for (bean in mPresenter.achievementList) {
            mPresenter?.addAchievementSplit(++i, bean)
        }
        var j = 0
        for (bean in mPresenter.achievementFunList) {
            mPresenter?.addAchievementFunSplit(++j, bean)
        }
    }

    /**
     * Recomputes the total after a consulting fee is removed, returning at once when no house-type
     * label exists.
     */
    override fun notiDelConsultingFees() {
        val selectHouseType = houseTypeAdapter?.selectLabel ?: return

        if (selectHouseType.name.contains("新") && !selectHouseType.name.contains("乐房")) {
            // Here dealPrice holds the cash prize, commission the confirmed commission, and
            // performance the closing price.
            val dealPrice = if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)!!.isEmpty()) {
                0f
            } else {
                dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.text.toString().toFloat()
            }

            val dealCommission = getCommission8()
            val commission = if (dealCommission.isNullOrEmpty()) {
                0f
            } else {
                dealCommission.toFloat()
            }

            val performance = dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)!!.let {
                if (it.isEmpty()) 0f else it?.text.toString().toFloat()
            }

            var realCommission = commission
            mPresenter.consultingFeesList.forEach {
                realCommission -= it.fee.toFloat()
            }


            var deductPerformance = 0f

            // Capped rule: keep realCommission above the cap, use the cap when the cash prize
            // would cross it, otherwise add the cash prize and subtract the fees again.
            when {
                (realCommission > performance * 0.03f) -> deductPerformance = realCommission
                //预留 业绩 大于抽佣部分
                (realCommission + dealPrice) > performance * 0.03f -> deductPerformance = performance * 0.03f
                else -> {
                    deductPerformance = commission + dealPrice
                    mPresenter.consultingFeesList.forEach {
                        deductPerformance -= it.fee.toFloat()
                    }
                }
            }

            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = deductPerformance.toString()

        } else if (selectHouseType.name.contains("新")) {
            // In the marker branch dealPrice is the confirmed commission, minus channel and
            // project amounts.
            val dealPrice = if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission).isEmpty()) {
                0f
            } else {
                dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission)?.text.toString().toFloat()
            }

            var afterTaxIncome = dealPrice

            mPresenter.channelItemList.forEach {
                afterTaxIncome -= it.amount.toFloat()
            }

            mPresenter.projectListList.forEach {
                afterTaxIncome -= it.amount.toFloat()
            }

            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = afterTaxIncome.toString()
        } else {

            // For labels without 新, dealPrice starts from tvTotalActualCommission and loses each
            // remaining fee.
            var dealPrice = if (dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission).isEmpty()) {
                0f
            } else {
                dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission)?.text.toString().toFloat()
            }



            mPresenter.consultingFeesList.forEach {
                dealPrice -= it.fee.toFloat()
            }

            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = dealPrice.toString()


        }

        // Both split lists are re-sent with one-based positions so their amounts can follow the
        // new total.
        var newAchievementIndex = 1
        mPresenter.achievementList.forEach {
            mPresenter?.addAchievementSplit(newAchievementIndex++, it)
        }

        var newAchievementFunIndex = 1
        mPresenter.achievementFunList.forEach {
            mPresenter?.addAchievementFunSplit(newAchievementFunIndex++, it)
        }
    }

    /**
     * 渠道分配
     */
    override fun showChannelDistributionDialog(index: Int, channelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean?) {
        // Clears focus and shows the channel dialog; ensure goes to addChannelDistribution with
        // the position.
        clearAllFocus()
        ChannelDialog.getInstance(index, channelItemBean)
                .setOnDialogClickListener(object : ChannelDialog.OnDialogClickListener {
                    override fun onEnsureClick(position: Int, channelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean?) {
                        mPresenter?.addChannelDistribution(position, channelItemBean)
                    }
                })
                .show(supportFragmentManager, "ChanneDialog")
    }

    private fun initChannelItemLayout(): View {
        val inflater = LayoutInflater.from(mContext)
        // Channel rows reuse the consulting fee row layout: tvName gets text1 and tvFee gets the
        // amount.
        return inflater.inflate(R.layout.item_consulting_split, dealReportItemView?.findViewById<LinearLayout>(R.id.llChannelDistribution), false)
    }

    /**
     * One-based rule: add only when index is above the channel row count.
     */
    override fun modifyChannelDistributionItem(index: Int, channelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean) {
        val childCount = dealReportItemView?.findViewById<LinearLayout>(R.id.llChannelDistribution)!!.childCount
        if (childCount >= index) {
            return
        }
        addChannelDistributionItem(channelItemBean)
    }

    /**
     * Zero-based update of a channel row's name and amount.
     */
    override fun notifiChannelDistributionItem(index: Int, channelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean) {
        val childCount = dealReportItemView?.findViewById<LinearLayout>(R.id.llChannelDistribution)!!.childCount
        if (childCount <= index) {
            return
        }

        dealReportItemView?.findViewById<LinearLayout>(R.id.llChannelDistribution)!!
                .getChildAt(index)
                .findViewById<TextView>(R.id.tvName).let {
                    it.text = channelItemBean.text1.toString()
                }

        dealReportItemView?.findViewById<LinearLayout>(R.id.llChannelDistribution)!!
                .getChildAt(index)
                .findViewById<TextView>(R.id.tvFee).let {
                    it.text = channelItemBean.amount + "元"
                }

    }

    /**
     * 添加渠道方
     */
    override fun addChannelDistributionItem(channelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean) {
        // Appends a channel row tagged with its one-based position, then recomputes the total and
        // re-sends the splits.
        val childView = initChannelItemLayout()
        childView.setMultipleClick {
            mPresenter?.clickChannelDistribution(it.tag as Int, channelItemBean)
        }
        dealReportItemView?.findViewById<LinearLayout>(R.id.llChannelDistribution)?.addView(childView)
        childView.tag = dealReportItemView?.findViewById<LinearLayout>(R.id.llChannelDistribution)?.childCount
        childView.findViewById<TextView>(R.id.tvName).text = "${channelItemBean.text1}"
        childView.findViewById<TextView>(R.id.tvFee).text = "${channelItemBean.amount}元"
        childView.findViewById<ImageView>(R.id.ivFork).setMultipleClick {
            dealReportItemView?.findViewById<LinearLayout>(R.id.llChannelDistribution)?.removeAllViews()
            mPresenter.deleteChannelDistribution(channelItemBean)
        }
        // perAmount stays 0 in the two later branches when their source box is empty.
        if (houseTypeAdapter == null) return
        var perAmount = 0f

        // Capped rule, identical to the other recomputations: the cash prize may raise the
        // after-fee commission only up to 3% of the closing price.
        if (houseTypeAdapter!!.selectLabel.name.contains("新")
                && !houseTypeAdapter!!.selectLabel.name.contains("乐房")) {
            val cashPrize = if (!dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)!!.isEmpty()) {
                "${(dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.text)}".toFloat()
            } else {
                0f
            }

            val commission8 = if (getCommission8().isNullOrEmpty()) {
                0f
            } else {
                getCommission8().toFloat()
            }

            val closingPrice = if (!dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)!!.isEmpty()) {
                "${(dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.text)}".toFloat()
            } else {
                0f
            }
            var amount = commission8
            mPresenter.consultingFeesList.forEach {
                amount -= it.fee.toFloat()
            }
            // The cash prize may only raise the performance up to 3% of the closing price
            perAmount = if (amount > closingPrice * 0.03f) {
                amount
            } else {
                if (amount + cashPrize > closingPrice * 0.03f) {
                    closingPrice * 0.03f
                } else {
                    var total = commission8 + cashPrize
                    mPresenter.consultingFeesList.forEach {
                        total -= it.fee.toFloat()
                    }
                    total
                }
            }
            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = "${perAmount}"
        } else if (houseTypeAdapter!!.selectLabel.name.contains("新")) {
            // 新房
            if (!(dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission).isEmpty())) {
                perAmount = "${(dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission)?.text)}".toFloat()
            }

            mPresenter.channelItemList.forEach {
                perAmount -= it.amount.toFloat()
            }
            mPresenter.projectListList.forEach {
                perAmount -= it.amount.toFloat()
            }
            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = "${perAmount}"
        } else {

            // Labels without 新 ignore channel amounts and start from tvTotalActualCommission minus
            // fees.
            if (!(dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission).isEmpty())) {
                perAmount = "${(dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission)?.text)}".toFloat()
            }

            mPresenter.consultingFeesList.forEach {
                perAmount -= it.fee.toFloat()
            }
            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = "${perAmount}"
        }

        // Splits are re-sent with one-based positions after the total changes.
        mPresenter.achievementList.forEachIndexed { index, info ->
            mPresenter?.addAchievementSplit(index + 1, info)
        }
        mPresenter.achievementFunList.forEachIndexed { index, info ->
            mPresenter?.addAchievementFunSplit(index + 1, info)
        }
    }



    // Recomputes the total performance of the deal report for the selected house type,
    // then re-adds the achievement splits.
    override fun notiDelChannelDistribution() {
        if (houseTypeAdapter == null) {
            return
        }
        val houseTypeName = houseTypeAdapter!!.selectLabel.name

        var amount = 0F
        if (houseTypeName.contains("新") && !houseTypeName.contains("乐房")) {
            amount = if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)!!.isEmpty()) 0F else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.text.toString().toFloat()
            val commission = if (getCommission8().isNullOrEmpty()) 0F else getCommission8().toFloat()
            // fee_count is the 3% cap, or 0 when the closing price is empty; amount holds the cash
            // prize until the result replaces it. Closing 50000 gives a cap of 1500. A commission
            // of 1800 with no fees stays 1800, while 1200 with a cash prize of 500 becomes 1500.
            val fee_count = if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)!!.isEmpty()) 0F else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.text.toString().toFloat() * 0.03F
            var fee = commission
            mPresenter.consultingFeesList.forEach {
                fee -= it.fee.toFloat()
            }
            amount = if (fee > fee_count) {
                fee
            } else {
                if (fee + amount > fee_count) {
                    fee_count
                } else {
                    var total = commission + amount
                    mPresenter.consultingFeesList.forEach {
                        total -= it.fee.toFloat()
                    }
                    total
                }
            }
        } else if (houseTypeName.contains("新")) {
            // Marker label: confirmed commission minus the remaining channel and project amounts.
            amount = if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission).isEmpty()) 0F else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission)?.text.toString().toFloat()
            mPresenter.channelItemList.forEach {
                amount -= it.amount.toFloat()
            }
            mPresenter.projectListList.forEach {
                amount -= it.amount.toFloat()
            }
        } else {
            // Labels without 新: tvTotalActualCommission minus fees.
            amount = if (dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission).isEmpty()) 0F else dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission)?.text.toString().toFloat()
            mPresenter.consultingFeesList.forEach {
                amount -= it.fee.toFloat()
            }
        }
        dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = amount.toString()

        mPresenter.achievementList.forEachIndexed { index, itemBean ->
            mPresenter?.addAchievementSplit(index + 1, itemBean)
        }
        mPresenter.achievementFunList.forEachIndexed { index, itemBean ->
            mPresenter?.addAchievementFunSplit(index + 1, itemBean)
        }
    }

    /**
     * Clears focus from the focused view, if there is one. Every dialog opener above calls it
     * before showing.
     */
    fun clearAllFocus() {
        currentFocus?.clearFocus()
    }

    override fun getInChapterDate(): String {
        return inChapterItemView?.findViewById<TextView>(R.id.tvInChapterDate)?.text.toString()
    }

    override fun getInChapterFileName(): String {
        return inChapterItemView?.findViewById<AppCompatEditText>(R.id.etInChapterFileName)?.text.toString()
    }

    override fun getInChapterCount(): String {
        return inChapterItemView?.findViewById<AppCompatEditText>(R.id.etInChapterCount)?.text.toString()
    }

    override fun getUseTheCarDestination(): String {
        return useTheCarItemView?.findViewById<AppCompatEditText>(R.id.etTransportDestination)?.text.toString()
    }

    override fun getUseTheCarStartTime(): String {
        return useTheCarItemView?.findViewById<TextView>(R.id.tvUseTheCarStartTime)?.text.toString()
    }

    override fun getUseTheCarFinishTime(): String {
        return useTheCarItemView?.findViewById<TextView>(R.id.tvUseTheCarFinishTime)?.text.toString()
    }

    /**
     * Leave-office entry date as shown.
     */
    override fun getDateOfEntry(): String {
        return leaveOfficeItemView?.findViewById<TextView>(R.id.tvDateOfEntry)?.text.toString()
    }

    override fun getLeaveOfficeReasonType(): String {
        return leaveOfficeItemView?.findViewById<TextView>(R.id.tvLeaveOfficeType)?.text.toString()
    }

    override fun getLastWorkingDay(): String {
        return leaveOfficeItemView?.findViewById<TextView>(R.id.tvLastWorkingDay)?.text.toString()
    }

    /**
     * The entry form takes the applicant as typed text, not from the chooser used by other forms.
     */
    override fun getEntryOfficeActualApplicant(): String {
        return entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etActuallyApplicant)?.text.toString()
    }

    override fun getEntryOfficeDate(): String {
        return entryOfficeItemView?.findViewById<TextView>(R.id.tvEntryOfficeDate)?.text.toString()
    }

    override fun getEntryOfficeJob(): String {
        return entryOfficeItemView?.findViewById<TextView>(R.id.tvJobApply)?.text.toString()
    }

    override fun getEntryOfficeDepartment(): String {
        return entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etApplyDepartment)?.text.toString()
    }
    override fun getEntryOfficeSex(): String {
        return entryOfficeItemView?.findViewById<TextView>(R.id.tvEntryOfficeSex)?.text.toString()
    }
    override fun getEntryOfficeHouseholdRegister(): String {
        return entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etCensusRegister)?.text.toString()
    }
    override fun getEntryOfficeBirthday(): String {
        return entryOfficeItemView?.findViewById<TextView>(R.id.tvBirthday)?.text.toString()
    }
    override fun getEntryOfficeMarriage(): String {
        return entryOfficeItemView?.findViewById<TextView>(R.id.tvMarriage)?.text.toString()
    }
    override fun getEntryOfficeContactPhone(): String {
        return entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etContactPhone)?.text.toString()
    }
    override fun getEntryOfficeEducate(): String {
        return entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etGraduate)?.text.toString()
    }
    override fun getEntryOfficeMajor(): String {
        return entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etMajor)?.text.toString()
    }
    override fun getEntryOfficeUrgentContactPhone(): String {
        return entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etEmergentContactPhone)?.text.toString()
    }
    override fun getEntryOfficeUrgentContactRelation(): String {
        return entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etEmergentContactRelation)?.text.toString()
    }
    override fun getEntryOfficeWorkExperience(): String {
        return entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etWorkDetail)?.text.toString()
    }
    override fun getEntryOfficeRecruitSource(): String {
        return entryOfficeItemView?.findViewById<TextView>(R.id.tvRecruitSource)?.text.toString()
    }
    override fun getEntryOfficeSkill(): String {
        return entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etTechnique)?.text.toString()
    }

    /**
     * Reads etJoinCompanyTime, which the prefill fills from text13.
     */
    override fun getEntryOfficeCount(): String = (entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etJoinCompanyTime)?.text).toString()

    override fun getEntryOfficeOvertimeAccept(): String = (entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etOvertimeAccept)?.text).toString()

    override fun getEntryOfficeCurrentResidence(): String = (entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etResidenceNow)?.text).toString()

    override fun getEntryOfficeHealth(): String = (entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etHealthCondition)?.text).toString()

    override fun getEntryOfficeKithAndKin(): String = (entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etKithAndKin)?.text).toString()

    //部门调动单

    override fun getChangeDepartmentSex(): String = (changeDepartmentItemView?.findViewById<TextView>(R.id.tvChangeDepartmentSex)?.text).toString()

    /**
     * Old and new department boxes of the transfer form, prefilled from text1 and text2.
     */
    override fun getOldDepartmentJob(): String = (changeDepartmentItemView?.findViewById<AppCompatEditText>(R.id.etOldDepartment)?.text).toString()

    override fun getNewDepartmentJob(): String = (changeDepartmentItemView?.findViewById<AppCompatEditText>(R.id.etNewDepartment)?.text).toString()
    override fun getChangeDepartmentDate(): String = (changeDepartmentItemView?.findViewById<TextView>(R.id.tvChangeDate)?.text.toString())
    override fun getTransDepartment(): String = (changeDepartmentItemView?.findViewById<TextView>(R.id.tvTransDepartment)?.text.toString())
    /**
     * Reads etChangeReason, a box in the transfer section, not the shared etReason that the
     * transfer prefill fills.
     */
    override fun getChangeDepartmentReason(): String = (changeDepartmentItemView?.findViewById<AppCompatEditText>(R.id.etChangeReason)?.text).toString()
    /**
     * Handover notes, prefilled from text4.
     */
    override fun getChangeDepartmentSpecial(): String = (changeDepartmentItemView?.findViewById<AppCompatEditText>(R.id.etHandOver)?.text).toString()

    //转正申请表
    override fun getPromotionSex(): String = (staffPromotionItemView?.findViewById<TextView>(R.id.tvPromotionSex)?.text).toString()
    /**
     * Entry and promotion dates come from the two date rows.
     */
    override fun getPromotionEntryDate(): String = (staffPromotionItemView?.findViewById<TextView>(R.id.tvEntryDate)?.text).toString()
    override fun getPromotionDate(): String = (staffPromotionItemView?.findViewById<TextView>(R.id.tvPromotionDate)?.text).toString()
    override fun getPromotionWorkDepartment(): String = (staffPromotionItemView?.findViewById<AppCompatEditText>(R.id.etWorkDepartment)?.text).toString()
    override fun getPromotionNowJob(): String = (staffPromotionItemView?.findViewById<AppCompatEditText>(R.id.etNowJob)?.text).toString()
    override fun getPromotionNewJob(): String = (staffPromotionItemView?.findViewById<AppCompatEditText>(R.id.etPromotionJob)?.text).toString()
    override fun getPromotionTransDepartment(): String = (staffPromotionItemView?.findViewById<TextView>(R.id.tvPromotionTransDepartment)?.text).toString()
    override fun getPromotionNewDepartment(): String = (staffPromotionItemView?.findViewById<AppCompatEditText>(R.id.etPromotionNewDepartment)?.text).toString()
    override fun getPromotionImpression(): String = (staffPromotionItemView?.findViewById<AppCompatEditText>(R.id.etPromotionImpression)?.text).toString()

    /**
     * The demotion getters read the views that the demotion prefill maps from text1 to text7.
     */
    override fun getDemotionSex(): String = (staffDemotionItemView?.findViewById<TextView>(R.id.tvDemotionSex)?.text).toString()
    override fun getDemotionEntryDate(): String = (staffDemotionItemView?.findViewById<TextView>(R.id.tvDemotionEntryDate)?.text).toString()
    override fun getDemotionDate(): String = (staffDemotionItemView?.findViewById<TextView>(R.id.tvDemotionDate)?.text).toString()
    override fun getDemotionWorkDepartment(): String = (staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionWorkDepartment)?.text).toString()
    override fun getDemotionNowJob(): String = (staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionNowJob)?.text).toString()
    override fun getDemotionNewJob(): String = (staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionJob)?.text).toString()
    override fun getDemotionReason(): String = (staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionReason)?.text).toString()
    override fun getDemotionTransDepartment(): String = (staffDemotionItemView?.findViewById<TextView>(R.id.tvDemotionTransDepartment)?.text).toString()
    override fun getDemotionNewDepartment(): String = (staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionNewDepartment)?.text).toString()
    override fun getDemotionImpression(): String = (staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionImpression)?.text).toString()

    //特殊申请表
    override fun getRequestLevel(): String = (specialRequestItemView?.findViewById<TextView>(R.id.tvRequestLevel)?.text).toString()
    /**
     * Department box of the special request, prefilled from text2.
     */
    override fun getRequestDepartment(): String = (specialRequestItemView?.findViewById<AppCompatEditText>(R.id.etRequestDepartment)?.text).toString()
    override fun getRequestDate(): String = (specialRequestItemView?.findViewById<TextView>(R.id.tvRequestDate)?.text).toString()
    override fun getRequestReason(): String = (specialRequestItemView?.findViewById<AppCompatEditText>(R.id.etRequestReason)?.text).toString()
    override fun getRequestContent(): String = (specialRequestItemView?.findViewById<AppCompatEditText>(R.id.etRequestContent)?.text).toString()


    //代收代付申请表
    override fun getCollectionDepartment(): String = (ensureCollectionItemView?.findViewById<AppCompatEditText>(R.id.etCollectionDepartment)?.text).toString()
    /**
     * The collection getters return the texts written by the pickers or prefill; the channel and
     * payment way come from the fixed option dialogs.
     */
    override fun getCollectionDate(): String = (ensureCollectionItemView?.findViewById<TextView>(R.id.tvCollectionDate)?.text).toString()
    override fun getCollectionType(): String = (ensureCollectionItemView?.findViewById<TextView>(R.id.tvCollectionType)?.text).toString()
    override fun getCollectionNum(): String = (ensureCollectionItemView?.findViewById<AppCompatEditText>(R.id.etReceiptNum)?.text).toString()
    override fun getCollectionBank(): String = (ensureCollectionItemView?.findViewById<TextView>(R.id.tvCollectionBank)?.text).toString()
    override fun getCollectionBankLastNum(): String = (ensureCollectionItemView?.findViewById<AppCompatEditText>(R.id.etAdvanceBankLastDigit)?.text).toString()
    override fun getCollectionUserName(): String = (ensureCollectionItemView?.findViewById<AppCompatEditText>(R.id.etPaymentUserName)?.text).toString()
    override fun getCollectionWay(): String = (ensureCollectionItemView?.findViewById<TextView>(R.id.tvPaymentType)?.text).toString()
    override fun getCollectionContent(): String = (ensureCollectionItemView?.findViewById<AppCompatEditText>(R.id.etCollectionContent)?.text).toString()

    //成交上报申请表
    override fun getActualClinchDeal(): String = (dealReportItemView?.findViewById<TextView>(R.id.tvActualClinchDeal)?.text).toString()
    // The deal id is kept in the view's content description
    override fun getActualClinchDealId(): String = (dealReportItemView?.findViewById<TextView>(R.id.tvActualClinchDeal)?.contentDescription).toString()



    /**
     * Deal date written by showCalendar, which only sets the text for this view.
     */
    override fun getDealDate(): String {
        return dealReportItemView?.findViewById<TextView>(R.id.tvDealDate)?.text.toString()
    }

    override fun getExpiredDate(): String {
        return dealReportItemView?.findViewById<TextView>(R.id.tvExpiredDate)?.text.toString()
    }

    override fun getBelongModule(): String {
        return dealReportItemView?.findViewById<TextView>(R.id.tvBelongModule)?.text.toString()
    }

    /**
     * The module ids are read from the view's contentDescription and tag, which this class never
     * sets; a null tag yields the text null.
     */
    override fun getBelongModuleText1Id(): String {
        return dealReportItemView?.findViewById<TextView>(R.id.tvBelongModule)?.contentDescription.toString()
    }
    override fun getBelongModuleText2Id(): String {
        return dealReportItemView?.findViewById<TextView>(R.id.tvBelongModule)?.tag.toString()
    }

    /**
     * Department name set by setDepartmentName or the prefill.
     */
    override fun getBelongDepartment(): String {
        return dealReportItemView?.findViewById<TextView>(R.id.tvBelongDepartment)?.text.toString()
    }

    override fun getBelongDepartmentId(): String {
        return dealReportItemView?.findViewById<TextView>(R.id.tvBelongDepartment)?.contentDescription.toString()
    }

    override fun getContractNum(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etContractNum)?.text.toString()
    }

    /**
     * Empty string until setExamineTypeDatas has built the label adapter.
     */
    override fun getHousetypeId(): String {
        return houseTypeAdapter?.selectLabel?.id ?: ""
    }

    override fun getHousetypeName(): String {
        return houseTypeAdapter?.selectLabel?.name ?: ""
    }

    override fun getHousetypeCode(): String {
        return houseTypeAdapter?.selectLabel?.code ?: ""
    }

    /**
     * These four read the adapters' joined selection and throw if the matching set*Datas has not
     * run yet.
     */
    override fun getCustomer(): String {
        return customerAdapter.string
    }

    override fun getOwner(): String {
        return ownerAdapter.string
    }

    override fun getProperty(): String {
        return propertyTypeAdapter.string
    }

    override fun getPurchasePurpose(): String {
        return purchasePurposeAdapter.string
    }

    override fun getHouseNum(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etHouseNum)?.text.toString()
    }

    override fun getAcreage(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etAcreage)?.text.toString()
    }

    override fun getTransactionArea(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etTransactionArea)?.text.toString()
    }

    override fun getIdCardNum(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientIdCardNum)?.text.toString()
    }

    override fun getClientAddress(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientAddress)?.text.toString()
    }

    override fun getOwnerAddress(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etOwnerAddress)?.text.toString()
    }

    override fun getPropertyName(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etPropertyName)?.text.toString()
    }

    override fun getPropertyAddress(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etPropertyAddress)?.text.toString()
    }

    override fun getPropertyType(): String {
        return dealReportItemView?.findViewById<TextView>(R.id.tvPropertyType)?.text.toString()
    }

    override fun getOwnersSourceType(): String {
        return dealReportItemView?.findViewById<TextView>(R.id.tvOwnersSource)?.text.toString()
    }

    override fun getHouseType(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etHouseType)?.text.toString()
    }

    override fun getClosingPrice(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.text.toString()
    }
    override fun getUnitPrice(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etUnitPrice)?.text.toString()
    }

    override fun getRent(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etRent)?.text.toString()
    }

    override fun getSecurityDeposit(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etSecurityDeposit)?.text.toString()
    }

    /**
     * Returns tvTotalPerformance, the figure computed by the watchers and row handlers, not
     * tvTotalActualCommission.
     */
    override fun getTotalActualCommission(): String {
        return dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text.toString()
    }

    override fun getClientName(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientName)?.text.toString()
    }

    override fun getClientName2(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientName2)?.text.toString()
    }

    override fun getClientPhone(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientPhone)?.text.toString()
    }

    /**
     * Owner total commission box, one of the two inputs of tvTotalCommission.
     */
    override fun getCommission1(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etOwnersTotalCommission)?.text.toString()
    }

    /**
     * Client total commission box, the other input of tvTotalCommission.
     */
    override fun getCommission2(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientsTotalCommission)?.text.toString()
    }

    /**
     * The computed sum shown in tvTotalCommission.
     */
    override fun getCommission3(): String {
        return dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalCommission)?.text.toString()
    }

    /**
     * Owner actual commission box, which feeds tvTotalActualCommission.
     */
    override fun getCommission4(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etOwnersActualCommission)?.text.toString()
    }

    /**
     * Client actual commission box.
     */
    override fun getCommission5(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientsActualCommission)?.text.toString()
    }

    /**
     * Computed or prefilled tvTotalActualCommission, the base for labels without 新.
     */
    override fun getCommission6(): String {
        return dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission)?.text.toString()
    }

    /**
     * Team box, shown only alongside the cash prize.
     */
    override fun getCommission7(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etTeamMall)?.text.toString()
    }

    /**
     * Confirmed commission box used by every new-house rule; the total code calls this getter
     * directly.
     */
    override fun getCommission8(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission)?.text.toString()
    }

    /**
     * Cash prize box.
     */
    override fun getCommission9(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.text.toString()
    }

    override fun getHandlingCharge(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etHandlingCharge)?.text.toString()
    }

    override fun getRemark(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etRemark)?.text.toString()
    }

    /**
     * Sets only the module text; the ids that getBelongModuleText1Id and getBelongModuleText2Id
     * read are not touched here.
     */
    override fun setModuleName(name: String?) {
        dealReportItemView?.findViewById<TextView>(R.id.tvBelongModule)?.text = name
    }

    override fun setDepartmentName(name: String?) {
        dealReportItemView?.findViewById<TextView>(R.id.tvBelongDepartment)?.text = name
    }


    /**
     * 设置审核类型列表
     */
    override fun setExamineTypeDatas(list: List<ApprovalHandleType>, type: Int) {
        // Does nothing unless the deal report section exists. The callback switches the form's
        // visible groups and titles by label name and then recomputes the total.
        dealReportItemView?.let {
            // LabelAdapter's init calls the callback with the initial label before the constructor
            // returns. The visibility and total below are therefore applied at once, while
            // houseTypeAdapter still holds its previous value.
            houseTypeAdapter = LabelAdapter(
                list,
                type
            ) { label ->
                //新房 租 二手房 - 交易交案信息
                dealReportItemView!!.findViewById<LinearLayout>(R.id.llHouseNum).visibility =
                        if (label.name.contains("新")) View.GONE else View.VISIBLE
                // Visibility follows substrings of the label name, not ids: 新 hides the house
                // number, and 租 hides the sales order and purchase purpose and shows the rent
                // slip.
                dealReportItemView!!.findViewById<LinearLayout>(R.id.llSalesOrder).visibility =
                        if (label.name.contains("租")) View.GONE else View.VISIBLE
                dealReportItemView!!.findViewById<LinearLayout>(R.id.llRentSlip).visibility =
                        if (label.name.contains("租")) View.VISIBLE else View.GONE
                dealReportItemView!!.findViewById<ConstraintLayout>(R.id.llPurchasePurpose).visibility =
                        if (label.name.contains("租")) View.GONE else View.VISIBLE
                // Rental and second-hand labels get the contract-number caption; the rest get the
                // subscription-number caption.
                dealReportItemView!!.findViewById<TextView>(R.id.tvContract).text =
                        if (label.name.contains("租") || label.name.contains("二手房")) "合同编号" else "认购书编号"

                //佣金返佣信息
                if (label.name.contains("新")) {
                    //新房
                    dealReportItemView!!.findViewById<TextView>(R.id.tvCommissionTitle).text = "认购书"
                    // New-house labels rename three picture titles and hide the
                    // supporting-contract, survey, owner ID card and voucher groups along with
                    // their divider views.
                    dealReportItemView!!.findViewById<TextView>(R.id.tvContractOriginTitle).text = "定金收据"
                    dealReportItemView!!.findViewById<TextView>(R.id.tvLetterGuaranteeTitle).text =
                        "报备确认书"
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llFacilities).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llFacilitiesView1).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llFacilitiesView2).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llHouse).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llHouseView1).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llHouseView2).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llOwnersIdCard).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llOwnersIdCardView1).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llOwnersIdCardView2).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llDealTransferVoucher).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llDealTransferVoucherView1).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llDealTransferVoucherView2).visibility =
                        View.GONE
                    // New houses show the confirmed commission box and hide the owner, client and
                    // total actual commission boxes and the owner tags. The else branch reverses
                    // each of these.
                    dealReportItemView!!.findViewById<View>(R.id.llNewTotalActualCommissionView).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llNewTotalActualCommission).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llTotalActualCommission).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llTotalActualCommissionView).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llClientsActualCommission).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llClientsActualCommissionView).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llOwnersActualCommission).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llOwnersActualCommissionView).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llOwner).visibility =
                        View.GONE
                } else {
                    //二手房、租
                    dealReportItemView!!.findViewById<TextView>(R.id.tvCommissionTitle).text =
                        "佣金支付承诺书原件及收款收据"
                    // Other labels restore the titles and groups that the new-house branch hides.
                    dealReportItemView!!.findViewById<TextView>(R.id.tvContractOriginTitle).text =
                        "收款证明原件（佣金收款收据）"
                    dealReportItemView!!.findViewById<TextView>(R.id.tvLetterGuaranteeTitle).text =
                        "保证函原件"
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llFacilities).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llFacilitiesView1).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llFacilitiesView2).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llHouse).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llHouseView1).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llHouseView2).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llOwnersIdCard).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llOwnersIdCardView1).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llOwnersIdCardView2).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llDealTransferVoucher).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llDealTransferVoucherView1).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llDealTransferVoucherView2).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llNewTotalActualCommissionView).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llNewTotalActualCommission).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llTotalActualCommission).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llTotalActualCommissionView).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llClientsActualCommission).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llClientsActualCommissionView).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llOwnersActualCommission).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llOwnersActualCommissionView).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llOwner).visibility =
                        View.VISIBLE
                }

                // The credit ID group and its dividers show only for 新 with the marker.
                dealReportItemView!!.findViewById<LinearLayout>(R.id.llCreditCard).visibility =
                        if (label.name.contains("新")) if (label.name.contains("乐房")) View.VISIBLE else View.GONE else View.GONE
                dealReportItemView!!.findViewById<View>(R.id.llCreditCardView1).visibility =
                        if (label.name.contains("新")) if (label.name.contains("乐房")) View.VISIBLE else View.GONE else View.GONE
                dealReportItemView!!.findViewById<View>(R.id.llCreditCardView2).visibility =
                        if (label.name.contains("新")) if (label.name.contains("乐房")) View.VISIBLE else View.GONE else View.GONE
                //返现奖励
                dealReportItemView!!.findViewById<LinearLayout>(R.id.llCashPrize).visibility =
                        when {
                            // The cash prize shows only for 新 without the marker; its divider and
                            // the team box with its divider copy that visibility.
                            label.name.contains("新") && label.name.contains("乐房") -> View.GONE
                            label.name.contains("新") -> View.VISIBLE
                            else -> View.GONE
                        }
                dealReportItemView!!.findViewById<View>(R.id.llCashPrizeView).visibility =
                        dealReportItemView!!.findViewById<LinearLayout>(R.id.llCashPrize).visibility
                dealReportItemView!!.findViewById<LinearLayout>(R.id.llTeamMall).visibility =
                        dealReportItemView!!.findViewById<LinearLayout>(R.id.llCashPrize).visibility
                dealReportItemView!!.findViewById<View>(R.id.llTeamMallView).visibility =
                        dealReportItemView!!.findViewById<LinearLayout>(R.id.llCashPrize).visibility
                //乐房不显示咨询费及客源来源
                dealReportItemView!!.findViewById<LinearLayout>(R.id.layoutConsultingFee).visibility =
                        if (label.name.contains("乐房")) View.GONE else View.VISIBLE
                // The marker hides the consulting fee block and the customer source tags.
                dealReportItemView!!.findViewById<ConstraintLayout>(R.id.llCustomerSource).visibility =
                        if (label.name.contains("乐房")) View.GONE else View.VISIBLE
                //乐房项目渠道
                dealReportItemView!!.findViewById<LinearLayout>(R.id.llProjectChannel).visibility =
                        if (label.name.contains("新")) if (label.name.contains("乐房")) View.VISIBLE else View.GONE else View.GONE
                //业绩来源拆分
                dealReportItemView!!.findViewById<LinearLayout>(R.id.layoutAchievementFunSplit).visibility =
                        if (label.name.contains("新")) View.VISIBLE else View.GONE
                // 新 labels show the fee-split list and hide the achievement split list; other
                // labels do the opposite.
                dealReportItemView!!.findViewById<LinearLayout>(R.id.layoutAchievementSplit).visibility =
                        if (label.name.contains("新")) View.GONE else View.VISIBLE
                //显示必填项样式
                dealReportItemView!!.findViewById<TextView>(R.id.tvMustCommission).visibility =
                        if (label.name.contains("新")) if (label.name.contains("乐房")) View.VISIBLE else View.GONE else View.GONE
                // Required-field markers show only for the marker label.
                dealReportItemView!!.findViewById<TextView>(R.id.tvMustContractOrigin).visibility =
                        if (label.name.contains("新")) if (label.name.contains("乐房")) View.VISIBLE else View.GONE else View.GONE
                dealReportItemView!!.findViewById<TextView>(R.id.tvMustLetterGuarantee).visibility =
                        if (label.name.contains("新")) if (label.name.contains("乐房")) View.VISIBLE else View.GONE else View.GONE
                dealReportItemView!!.findViewById<TextView>(R.id.tvMustClientsIdCard).visibility =
                        if (label.name.contains("新")) if (label.name.contains("乐房")) View.VISIBLE else View.GONE else View.GONE
                //业绩标题修改
                dealReportItemView!!.findViewById<TextView>(R.id.tvTotalPerformanceTitle).text =
                        if (label.name.contains("新")) if (label.name.contains("乐房")) "乐房总业绩" else "总业绩" else "总业绩"
                // Recomputes with the same three rules as the watchers, the last one starting from
                // getCommission6.
                if (label.name.contains("新") && !label.name.contains("乐房")) {
                    //新房
                    //    返现
                    val commissionTemp = if (dealReportItemView?.findViewById<AppCompatEditText>(
                            R.id.etCashPrize
                        )!!.isEmpty()
                    ) 0f else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.text.toString().toFloat()
                    //    报备确认书佣金
                    val confirmationCommission =
                        if (getCommission8().isNullOrEmpty()) 0f else getCommission8().toFloat()

                    //    成交总价
                    val totalPrice =
                        if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)!!.isEmpty()) 0f else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.text.toString().toFloat()

                    //    减去咨询费
                    var expectedCommission = confirmationCommission
                    mPresenter.consultingFeesList.forEach {
                        expectedCommission -= it.fee.toFloat()
                    }

                    //    成交总价*3%
                    val divideRateWithTotalPrice = totalPrice * 0.03f
                    // Example with closing price 300000 and a cap of 9000: an after-fee 10000
                    // stays, 8000 with a cash prize of 2000 becomes 9000, and 6000 with 1000
                    // becomes 7000.
                    if (!(expectedCommission > divideRateWithTotalPrice)) {
                        //    加上返现后超出成交总价*3%，则取成交总价*3%
                        val splitCommission = expectedCommission + commissionTemp
                        if (splitCommission > divideRateWithTotalPrice) {
                            expectedCommission = divideRateWithTotalPrice
                        } else {
                            expectedCommission = confirmationCommission + commissionTemp
                            mPresenter.consultingFeesList.forEach {
                                expectedCommission -= it.fee.toFloat()
                            }
                        }
                    }
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text =
                        expectedCommission.toString()
                } else if (label.name.contains("新")) {//乐房
                    // Marker label: confirmed commission minus channel amounts and project
                    // amounts.
                    var commission =  if (getCommission8().isNullOrEmpty()) 0f else getCommission8().toFloat()
                    //    渠道费
                    mPresenter.channelItemList.forEach {
                        commission -= it.amount.toFloat()
                    }
                    //    费用
                    mPresenter.projectListList.forEach {
                        commission -= it.amount.toFloat()
                    }
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text =
                        commission.toString()
                } else {
                    // Labels without 新 start from tvTotalActualCommission and subtract the
                    // consulting fees.
                    var commission =  if (getCommission6().isNullOrEmpty()) 0f else getCommission6().toFloat()
                    mPresenter.consultingFeesList.forEach {
                        commission -= it.fee.toFloat()
                    }
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text =
                        commission.toString()
                }

                // Splits are re-sent with one-based positions after the total changes.
                mPresenter.achievementList.forEachIndexed { index, achievementSplit ->
                    mPresenter?.addAchievementSplit(index + 1, achievementSplit)
                }
                mPresenter.achievementFunList.forEachIndexed { index, achievementSplit ->
                    mPresenter?.addAchievementFunSplit(index + 1, achievementSplit)
                }

            }
            // The adapter is attached after construction, so the initial callback above has
            // already run.
            dealReportItemView?.findViewById<RecyclerView>(R.id.typeRecycler)?.adapter =
                houseTypeAdapter
        }
    }

    //设置 已选择参会人
    override fun setSelectDatas(list: List<CompanyContact>) {
        // Refreshes the participant chips, hides the grid for an empty list, and shows a count
        // text such as 已选择3人 for three contacts or an empty text for none.
        list.run {
            approvalMeetingsAdapter?.resetNotify(this)
            meetingsItemView?.findViewById<RecyclerView>(R.id.rvSelect)?.visibility = if (isEmpty()) View.GONE else View.VISIBLE
            meetingsItemView?.findViewById<TextView>(R.id.tvPlayer)?.text = if (isEmpty()) "" else "已选择${this.size}人"
        }
    }

    //审批人布局是否显示
    override fun setApproverLayoutVisible(visible: Boolean) {
        // The top divider and the list block are toggled together.
        findViewById<View>(R.id.approverTop).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llApprover).visibility = if (visible) View.VISIBLE else View.GONE
    }

    //抄送人布局是否显示
    override fun setCopiedApproverLayoutVisible(visible: Boolean) {
        // Same pairing for the copy-recipient block.
        findViewById<View>(R.id.copiedApproverTop).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llCopiedApprover).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun getLayoutResId() = R.layout.activity_approval_input

    /**
     * The base list adds no item decoration to the main grid.
     */
    override fun isNeedItemDecoration() = false

    override fun isNeedToolbar() = true

    //标签 adapter
    inner class LabelAdapter(tags: List<ApprovalHandleType>, type: Int, val labelClick: (ApprovalHandleType) -> Unit) : BaseRecyclerAdapter<ApprovalHandleType>(this@ApprovalInputActivity, tags) {

        //已选择的标签
        var selectLabel: ApprovalHandleType = if (type==0) tags[0] else tags[type - 1]

        /**
         * type is one-based: 3 selects tags[2], and both 0 and 1 select the first tag. An empty
         * list or a type beyond the list throws. init reports the initial label straight away.
         */
        init {
            labelClick(selectLabel)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RecyclerHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_oa_tag_house_type, parent, false))

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val label = getItem(position)!!
            // Selection is compared by name, so two types with the same name would both draw as
            // selected.
            holder.itemView.isSelected = selectLabel.name == label.name
            holder.setText(R.id.tvType, label.name)
            // A tap stores the label, runs the callback and redraws every tag.
            holder.itemView.setOnClickListener {
                selectLabel = label
                labelClick(label)
                notifyDataSetChanged()
            }
        }
    }

    //业主类型
    inner class OwnersownersAdapter(tags: List<CheckKey>, typeName: String?, select: String?, val labelClick: (CheckKey) -> Unit) : BaseRecyclerAdapter<CheckKey>(this@ApprovalInputActivity, tags) {

        /**
         * "1" means checkbox mode. Any other value, null included, binds as radio.
         */
        var selectType: String? = select
            private set

        //已选择的标签
        var selectLabel: CheckKey = tags[2]

        /**
         * tags must have at least three entries, because index 2 is the default. With a null or
         * empty typeName the first real entry is flagged, which only shows in checkbox mode.
         */
        init {
            if (typeName.isNullOrEmpty()) tags[2].isSelected = true
            typeName?.run {
                // Checkbox mode flags every tag whose key equals any comma piece: "b,c" on
                // ["","","a","b","c"] flags b and c. An empty piece matches the two placeholder
                // keys.
                if (selectType == "1") {//多选
                    tags.forEachIndexed { index, it ->
                        split(",").forEach { s ->
                            if (s == it.key) {
                                tags[index].isSelected = true
                            }
                        }
                    }
                } else {//单选
                    // Radio mode takes only the first comma piece and keeps the last matching
                    // index, defaulting to 2. "b,a" on ["","","a","b"] selects tags[3]. An empty
                    // typeName still enters this block, and its empty piece selects placeholder 1.
                    split(",")[0].run {
                        var typeId = 2
                        tags.forEachIndexed { index, it ->
                            if (this == it.key) {
                                typeId = index
                            }
                        }
                        selectLabel = tags[typeId]
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_oa_tag_owner_type, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            if (selectType == "1") {
                onCheckboxBindViewHolder(holder, position)
            } else {
                onRadioBindViewHolder(holder, position)
            }
        }

        /**
         * Radio binding by identity with selectLabel. Placeholders also get the click listener,
         * but draw with a transparent background.
         */
        fun onRadioBindViewHolder(holder: RecyclerHolder, position: Int) {
            val label = getItem(position)!!
            holder.itemView.isSelected = selectLabel == label
            holder.setText(R.id.tvType, label.key)
            holder.itemView.setOnClickListener {
                selectLabel = label
                labelClick(label)
                notifyDataSetChanged()
            }
            when (position) {
                0 -> holder.itemView.setBackgroundResource(R.drawable.transparent)
                1 -> holder.itemView.setBackgroundResource(R.drawable.transparent)
                else -> holder.itemView.setBackgroundResource(R.drawable.oa_1276d2_d5d5d5_radius2)
            }
        }

        /**
         * Checkbox taps toggle the flag, run the callback and redraw.
         */
        fun onCheckboxBindViewHolder(holder: RecyclerHolder, position: Int) {
            val label = getItem(position)!!
            holder.itemView.isSelected = label.isSelected
            holder.setText(R.id.tvType, label.key)
            holder.itemView.setOnClickListener {
                label.isSelected = !label.isSelected
                labelClick(label)
                notifyDataSetChanged()
            }
            when (position) {
                0 -> holder.itemView.setBackgroundResource(R.drawable.transparent)
                1 -> holder.itemView.setBackgroundResource(R.drawable.transparent)
                else -> holder.itemView.setBackgroundResource(R.drawable.oa_1276d2_d5d5d5_radius2)
            }
        }

        /**
         * In "0" mode returns the selected key. Otherwise it joins the checked keys: a and c
         * checked give "a,c", and none gives an empty string. A selectType that is neither "0" nor
         * "1" binds as radio but is read back through the joined path.
         */
        val string: String get() {
            var key: String?
            if (selectType == "0") {
                key = selectLabel.key
            } else {
                key = ""
                datas?.forEach {
                    if (it.isSelected) {
                        key += ",${it.key}"
                    }
                }
                if (key!!.isNotEmpty()) key = key!!.substring(1)
            }
            return key!!
        }
    }
    //物业类型
    inner class PropertyTypeAdapter(tags: List<CheckKey>, typeName: String?, select: String?,val labelClick: (CheckKey) -> Unit) : BaseRecyclerAdapter<CheckKey>(this@ApprovalInputActivity, tags) {

        var selectType: String? = select
            private set

        //已选择的标签
        var selectLabel: CheckKey = tags[0]

        /**
         * Same setup as the owner adapter without placeholders: default index 0, with the same
         * comma matching.
         */
        init {
            if (typeName.isNullOrEmpty()) tags[0].isSelected = true
            typeName?.run {
                if (selectType == "1") {//多选
                    tags.forEachIndexed { index, it ->
                        split(",").forEach { s ->
                            if (s == it.key) {
                                tags[index].isSelected = true
                            }
                        }
                    }
                } else {//单选
                    // Radio mode uses the first comma piece, the last matching index, and 0 when
                    // nothing matches.
                    split(",")[0].run {
                        var typeId = 0
                        tags.forEachIndexed { index, it ->
                            if (this == it.key) {
                                typeId = index
                            }
                        }
                        selectLabel = tags[typeId]
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_oa_property_type, parent, false))
        }

        /**
         * Binds by item rather than position, using the same radio or checkbox split as the owner
         * adapter.
         */
        override fun onBindViewHolder(holder: RecyclerHolder, bean: CheckKey) {
            if (selectType == "1") {
                onCheckboxBindViewHolder(holder,bean)
            } else {
                onRadioBindViewHolder(holder,bean)
            }
        }
        fun onRadioBindViewHolder(holder: RecyclerHolder, bean: CheckKey) {
            holder.itemView.isSelected = selectLabel == bean
            holder.setText(R.id.tvType, bean.key)
            holder.itemView.setOnClickListener {
                selectLabel = bean
                labelClick(bean)
                notifyDataSetChanged()
            }
        }

        fun onCheckboxBindViewHolder(holder: RecyclerHolder, bean: CheckKey) {
            holder.itemView.isSelected = bean.isSelected
            holder.setText(R.id.tvType, bean.key)
            holder.itemView.setOnClickListener {
                bean.isSelected = !bean.isSelected
                labelClick(bean)
                notifyDataSetChanged()
            }
        }

        /**
         * Same joining rule as OwnersownersAdapter: the selected key in "0" mode, otherwise the
         * comma-joined checked keys.
         */
        val string: String get() {
            var key: String?
            if (selectType == "0") {
                key = selectLabel.key
            } else {
                key = ""
                datas?.forEach {
                    if (it.isSelected) {
                        key += ",${it.key}"
                    }
                }
                if (key!!.isNotEmpty()) key = key!!.substring(1)
            }
            return key!!
        }
    }

    /**
     * Purchase-purpose tags with two leading placeholders, default index 2, and a label view of
     * its own.
     */
    inner class PurchasePurposeAdapter(tags: MutableList<CheckKey>, typeName: String?, select: String?, val labelClick:(key: CheckKey) -> Unit) : BaseRecyclerAdapter<CheckKey>(this@ApprovalInputActivity, tags) {
        //标签选择状态
        var selectType = select
            private set
        var selectLabel = tags[2]

        /**
         * A null or empty typeName flags index 2; the list needs at least three entries, as in the
         * owner adapter.
         */
        init {
            if (typeName.isNullOrEmpty()) tags[2].isSelected = true

            typeName?.let { key ->

                if (selectType == "1") {
                    tags.forEachIndexed { kIndex, kv ->
                        key.split(",").forEach {
                            if (it == kv.key) {
                                tags[kIndex].isSelected = true
                            }
                        }
                    }
                } else {
                    // Radio mode compares only the first comma piece, keeps the last match, and
                    // defaults to index 2.
                    val arrLabel = key.split(",")
                    var lIndex = 2
                    tags.forEachIndexed { tagsIndex, kv ->
                        if (arrLabel[0] == kv.key) {
                            lIndex = tagsIndex
                        }
                    }
                    selectLabel = tags[lIndex]
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_oa_tag_owner_type, parent, false)
            return RecyclerHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            if (selectType == "1") {
                onCheckboxBindViewHolder(holder, position)
            } else {
                onRadioBindViewHolder(holder, position)
            }
        }

        fun onRadioBindViewHolder(holder: RecyclerHolder, position: Int) {
            val key = getItem(position)!!
            holder.itemView.isSelected = selectLabel == key

            holder.setText(R.id.item_label_name, key.key)
            holder.itemView.setOnClickListener {
                // Tapping the selected tag does nothing. Otherwise the callback runs before
                // selectLabel changes, so it sees the old selection through the adapter.
                if (!holder.itemView.isSelected) {
                    holder.itemView.isSelected = true
                    labelClick(key)
                    selectLabel = key
                    //刷新标签界面状态
                    notifyDataSetChanged()
                }
            }
            // The two placeholders get white text and a transparent background.
            when (position) {
                0 -> {
                    holder.itemView.findViewById<TextView>(R.id.item_label_name).setTextColor(Color.parseColor("#ffffff"))
                    holder.itemView.setBackgroundResource(R.drawable.transparent)
                }
                1 -> {
                    holder.itemView.findViewById<TextView>(R.id.item_label_name).setTextColor(Color.parseColor("#ffffff"))
                    holder.itemView.setBackgroundResource(R.drawable.transparent)
                }
                else -> {
                    holder.itemView.setBackgroundResource(R.drawable.oa_1276d2_d5d5d5_radius2)
                }
            }
        }

        fun onCheckboxBindViewHolder(holder: RecyclerHolder, position: Int) {
            val key = getItem(position)!!
            holder.itemView.isSelected = key.isSelected

            holder.setText(R.id.item_label_name, key.key)
            // Checkbox taps toggle the flag without calling labelClick.
            holder.itemView.setOnClickListener {
                key.isSelected = !key.isSelected
                notifyDataSetChanged()
            }

            when (position) {
                0 -> {
                    holder.itemView.findViewById<TextView>(R.id.item_label_name).setTextColor(Color.parseColor("#ffffff"))
                    holder.itemView.setBackgroundResource(R.drawable.transparent)
                }
                1 -> {
                    holder.itemView.findViewById<TextView>(R.id.item_label_name).setTextColor(Color.parseColor("#ffffff"))
                    holder.itemView.setBackgroundResource(R.drawable.transparent)
                }
                else -> {
                    holder.itemView.setBackgroundResource(R.drawable.oa_1276d2_d5d5d5_radius2)
                }
            }
        }

        /**
         * "0" mode returns the selected key and throws if that key is null. Otherwise the checked
         * keys are joined, for example "a,c", or an empty string when none is checked.
         */
        val string: String get() {
            if (selectType == "0") {
                return selectLabel.key!!
            }

            var keyName = ""
            getDatas()?.forEach { if (it.isSelected) keyName = "$keyName,${it.key}" }
            if (keyName.isNotEmpty()) keyName = keyName.substring(1)
            return keyName
        }
    }

}
