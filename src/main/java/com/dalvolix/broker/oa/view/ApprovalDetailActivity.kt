/*
 * Shows the details of one approval request and lets the viewer act on it. The activity implements
 * IApprovalDetailView, so its methods are entry points for the ApprovalDetailPresenter built in
 * createPresenter. initView wires the accept, reject, urge, withdraw, re-approve and read/unread
 * controls to presenter calls. The init*Layout methods each inflate one include layout into
 * llContentContainer on their first call and fill its text fields, and two of them also bind
 * picture lists. Other methods fill the approval flow list, the bottom action bar, the reason
 * dialogs and the read/unread user list. The cached item views, the shared picture adapters and
 * the reused dialog views are the state that carries over between calls, and initView must run
 * before setUserData.
 */
package com.dalvolix.broker.oa.view

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.adapter.BaseAdapter
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.getColorById
import com.melvovel.utils.LayoutManagerHelper
import com.melvovel.utils.StatusBarUtil
import com.melvovel.widget.AlertDialogFragment
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.OaApprovalUserAdapter
import com.dalvolix.broker.adapter.PicAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.LinearDecoration
import com.dalvolix.broker.estate.extends_.setBold
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import com.dalvolix.broker.oa.contract.IApprovalDetailContract
import com.dalvolix.broker.oa.presenter.ApprovalDetailPresenter
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.PicLoaderHelper
import kotlinx.android.synthetic.main.activity_approval_detail.*

@SuppressLint("SetTextI18n", "InflateParams")
class ApprovalDetailActivity : BaseListActivity<ApprovalDetailPresenter, String>(), IApprovalDetailContract.IApprovalDetailView {

    // Inflated with a null root the first time a reject dialog is shown. The same view is then
    // reused for every later reject dialog, so text typed into etReason earlier is still there
    // when the dialog opens again.
    private val rejectReasonInputDialogView: View by lazy {
        LayoutInflater.from(mContext).inflate(R.layout.dialog_reject_reason_input, null)
    }
    // Inflated lazily with a null root and reused by every accept dialog, the same way as
    // rejectReasonInputDialogView.
    private val acceptReasonInputDialogView: View by lazy {
        LayoutInflater.from(mContext).inflate(R.layout.dialog_accept_reason_input, null)
    }

    // Assigned only in initView. Calling setUserData before initView has run throws
    // UninitializedPropertyAccessException.
    private lateinit var oAUserAdapter: OaApprovalUserAdapter
    // Each of these item views is null until its init*Layout method is first called. Because
    // inflate is called with attachToRoot true, the stored value is llContentContainer itself
    // rather than the included layout's root, so later findViewById calls search the whole
    // container.
    private var leaveItemView: View? = null
    private var businessTripItemView: View? = null
    private var goOutItemView: View? = null
    private var overtimeItemView: View? = null
    private var reimbursementItemView: View? = null
    private var fileItemView: View? = null
    private var procurementItemView: View? = null
    private var chargeItemView: View? = null
    private var paymentItemView: View? = null
    private var inChapterItemView: View? = null
    private var useTheCarItemView: View? = null
    private var leaveOfficeItemView: View? = null
    private var entryOfficeItemView: View? = null
    private var changeDepartmentItemView: View? = null
    private var staffPromotionItemView: View? = null
    private var staffDemotionItemView: View? = null
    private var specialRequestItemView: View? = null
    private var ensureCollectionItemView: View? = null
    private var dealReportItemView: View? = null
    private var meetingsItemView: View? = null

    // twoPicAdapter backs both rvIDCardPositive and rvTransferVoucher, and threePicAdapter backs
    // rvIDCardNegative. The other adapters are only created here.
    private var twoPicAdapter = PicAdapter()
    private var threePicAdapter = PicAdapter()
    private var fourPicAdapter = PicAdapter()
    private var picAdapter1 = PicAdapter()
    private var picAdapter2 = PicAdapter()
    private var picAdapter3 = PicAdapter()
    private var picAdapter4 = PicAdapter()

    override fun getLayoutResId(): Int {
        return R.layout.activity_approval_detail
    }

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(
                R.color.actionBarBlueColor,
                R.mipmap.ic_back_white,
                mContext.getText(R.string.text_oa_approval),
                "", 0, ""
        )
    }

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        // The main picture list is laid out as a vertical staggered grid with 5 columns.
        return LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5)
    }

    override fun createPresenter(): ApprovalDetailPresenter {
        return ApprovalDetailPresenter(this)
    }

    override fun getRecyclerViewAdapter(): BaseAdapter<String> {
        // The item click listener set in initView casts mAdapter to PicAdapter to read its data.
        return PicAdapter()
    }

    override fun isNeedItemDecoration(): Boolean {
        return false
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    // Sets the status bar to the toolbar colour, wires every action control to the presenter, and
    // sets up the horizontal read/unread user list with the read tab selected.
    override fun initView() {
        super.initView()
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(mContext, R.color.actionBarBlueColor))

        // Accept, reject, urge and re-approve go straight to the presenter. Only withdraw asks for
        // confirmation first.
        llAccept.setMultipleClick {
            mPresenter.clickAccept()
        }
        llReject.setMultipleClick {
            mPresenter.clickReject()
        }
        llPush.setMultipleClick {
            mPresenter.urgentApproval()
        }
        llWithdrawn.setMultipleClick {
            // The revocation request is sent only when the user confirms in the two-button dialog.
            // Cancel does nothing.
            showConfirmDialog("确认撤回?", onConfirmClick = {
                mPresenter.revocationApproval()
            })
        }
        llAgainApproval.setMultipleClick {
            mPresenter.clickAgain()
        }

        // Passes the string stored at the tapped position, which is the same value the picture
        // adapter was given, to the presenter.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            mPresenter.clickPicItem((adapter as PicAdapter).data[position])
        }

        // recyclerView2 lists the users who have or have not read the approval, scrolling
        // horizontally.
        recyclerView2.setLayoutManager(LayoutManagerHelper.getHorizontalLinearLayoutManager(this@ApprovalDetailActivity))
        // The 15dp value is passed as both the left and right border, and the 24dp value, despite
        // its name, is passed to setSize.
        val leftPadding = DisplayUtil.dp2px(this@ApprovalDetailActivity, 15f)
        val rightPadding = DisplayUtil.dp2px(this@ApprovalDetailActivity, 24f)
        recyclerView2.addItemDecoration(
                LinearDecoration(this@ApprovalDetailActivity)
                        .setBorder(leftPadding, 0, leftPadding, 0)
                        .setSize(rightPadding))
        oAUserAdapter = OaApprovalUserAdapter()
        recyclerView2.setAdapter(oAUserAdapter)
        recyclerView2.setNestedScrollingEnabled(false)
        // The read tab starts selected. setUserData chooses its list from btnYiDu.isSelected, so
        // until a tab is tapped the read list is shown.
        btnYiDu.setSelected(true)
        btnWeiDu.setSelected(false)
        // Switching to the unread tab swaps the selected state, colour (c_1276d2 or c_c7c7c7),
        // bold and size (dp_15 or dp_13) of both buttons and the two underline views. The btnYiDu
        // handler below mirrors this, so a style change must be made in both.
        btnWeiDu.setMultipleClick {
            btnWeiDu.setSelected(true)
            btnYiDu.setSelected(false)
            btnWeiDu.setTextColor(ContextCompat.getColor(mContext, R.color.c_1276d2))
            btnYiDu.setTextColor(ContextCompat.getColor(mContext, R.color.c_c7c7c7))
            btnWeiDu.setBold(true)
            btnWeiDu.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.dp_15).toFloat())
            btnYiDu.setBold(false)
            btnYiDu.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.dp_13).toFloat())
            viewWeiDu.setVisibility(View.VISIBLE)
            viewYiDu.setVisibility(View.GONE)
            // The selected flags are already updated at this point, so a following setUserData
            // call picks the unread list.
            mPresenter.setUnReadListData()
        }
        btnYiDu.setMultipleClick {
            btnYiDu.setSelected(true)
            btnWeiDu.setSelected(false)
            btnYiDu.setTextColor(ContextCompat.getColor(mContext, R.color.c_1276d2))
            btnWeiDu.setTextColor(ContextCompat.getColor(mContext, R.color.c_c7c7c7))
            btnYiDu.setBold(true)
            btnYiDu.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.dp_15).toFloat())
            btnWeiDu.setBold(false)
            btnWeiDu.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.dp_13).toFloat())
            viewWeiDu.setVisibility(View.GONE)
            viewYiDu.setVisibility(View.VISIBLE)
            // Asks the presenter for the read list after the read tab has been marked selected.
            mPresenter.setReadListData()
        }
    }


    // Lets code outside the activity load the applicant's avatar into ivCover.
    override fun getApplicantAvatar(): ImageView? = ivCover

    override fun setApprovalTitle(title: String) {
        tvApprovalTitle.setText(title)
    }

    // Despite its name, reject is a status code. For example, 3 shows ic_reject, 2 shows ic_pass,
    // and any other value, such as 1, shows ic_revocation. show only toggles visibility, and the
    // image is set either way.
    override fun setApplyStatus(reject: Int, show: Boolean) {
        ivApplyStatus.setVisibility(if (show) View.VISIBLE else View.GONE)
        ivApplyStatus.setImageResource(
                when (reject) {
                    3 -> R.mipmap.ic_reject     //已驳回
                    2 -> R.mipmap.ic_pass       //已通过
                    else -> R.mipmap.ic_revocation      //已撤销
                }
        )
    }

    override fun initLeaveLayout(info: ApprovalDetailResult.Info1Bean) {
        // The ?: keeps the first inflated view, so a second call does not add another copy of the
        // layout and only refreshes the texts. Every init*Layout method below uses the same
        // pattern.
        leaveItemView = leaveItemView ?: LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_leave_display, llContentContainer, true)

        // Inside apply, typeName, startTime and the other names are fields of info. If a TextView
        // id is not found, the ?. skips that field without failing.
        info.apply {
            leaveItemView?.run { findViewById<TextView>(R.id.tvLeaveType)?.setText(typeName) }
            leaveItemView?.run { findViewById<TextView>(R.id.tvLeaveStartTime)?.setText(startTime) }
            leaveItemView?.run { findViewById<TextView>(R.id.tvLeaveFinishTime)?.setText(endTime) }
            leaveItemView?.run { findViewById<TextView>(R.id.tvLeaveDuration)?.setText(duration) }
            leaveItemView?.run { findViewById<TextView>(R.id.tvLeaveReason)?.setText(content) }
        }
    }

    override fun initBusinessTripLayout(info: ApprovalDetailResult.Info2Bean) {
        businessTripItemView = businessTripItemView ?: LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_business_trip_display, llContentContainer, true)

        info.apply {
            businessTripItemView?.run { findViewById<TextView>(R.id.tvBusinessTripLocation)?.setText(place) }
            businessTripItemView?.run { findViewById<TextView>(R.id.tvBusinessTripStartTime)?.setText(startTime) }
            businessTripItemView?.run { findViewById<TextView>(R.id.tvBusinessTripFinishTime)?.setText(endTime) }
            businessTripItemView?.run { findViewById<TextView>(R.id.tvBusinessTripDuration)?.setText(duration) }
            businessTripItemView?.run { findViewById<TextView>(R.id.tvBusinessReason)?.setText(content) }
        }
    }

    override fun initGoOutLayout(info: ApprovalDetailResult.Info3Bean) {
        goOutItemView = goOutItemView ?: LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_go_out_display, llContentContainer, true)

        info.apply {
            goOutItemView?.run { findViewById<TextView>(R.id.tvGoOutStartTime)?.setText(startTime) }
            goOutItemView?.run { findViewById<TextView>(R.id.tvGoOutFinishTime)?.setText(endTime) }
            goOutItemView?.run { findViewById<TextView>(R.id.tvGoOutDuration)?.setText(duration) }
            goOutItemView?.run { findViewById<TextView>(R.id.tvGoOutReason)?.setText(content) }
        }
    }

    override fun initOvertimeLayout(info: ApprovalDetailResult.Info4Bean) {
        overtimeItemView = overtimeItemView ?: LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_overtime_display, llContentContainer, true)

        info.apply {
            overtimeItemView?.run { findViewById<TextView>(R.id.tvOvertimeStartTime)?.setText(startTime) }
            overtimeItemView?.run { findViewById<TextView>(R.id.tvOvertimeFinishTime)?.setText(endTime) }
            overtimeItemView?.run { findViewById<TextView>(R.id.tvOvertimeDuration)?.setText(duration) }
            overtimeItemView?.run { findViewById<TextView>(R.id.tvOvertimeReason)?.setText(content) }
        }
    }

    override fun initReimbursementLayout(info: ApprovalDetailResult.Info5Bean) {
        reimbursementItemView = reimbursementItemView ?: LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_reimbursement_display, llContentContainer, true)

        info.apply {
            reimbursementItemView?.run { findViewById<TextView>(R.id.tvReimbursementType)?.setText(typeName) }
            // The amount is shown with the yuan suffix appended, so money 120 becomes "120元".
            reimbursementItemView?.run { findViewById<TextView>(R.id.tvReimbursementAmount)?.setText("${money}元") }
            reimbursementItemView?.run { findViewById<TextView>(R.id.tvReimbursementDate)?.setText(startTime) }
            reimbursementItemView?.run { findViewById<TextView>(R.id.tvReimbursementReason)?.setText(content) }
        }
    }

    override fun initFileLayout(info: ApprovalDetailResult.Info6Bean) {
        fileItemView = fileItemView ?: LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_file_display, llContentContainer, true)

        info.apply {
            fileItemView?.run { findViewById<TextView>(R.id.tvPurpose)?.setText(filePurposes) }
            fileItemView?.run { findViewById<TextView>(R.id.tvFileName)?.setText(name) }
            // "$sum" turns sum into text whatever its type, so a count of 3 is shown as "3".
            fileItemView?.run { findViewById<TextView>(R.id.tvFileAmount)?.setText("$sum") }
            fileItemView?.run { findViewById<TextView>(R.id.tvFileReason)?.setText(content) }
        }
    }

    override fun initProcurementLayout(info: ApprovalDetailResult.Info7Bean) {
        procurementItemView = procurementItemView ?: LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_procurement_display, llContentContainer, true)

        info.apply {
            procurementItemView?.run { findViewById<TextView>(R.id.tvProcurementType)?.setText(typeName) }
            procurementItemView?.run { findViewById<TextView>(R.id.tvDeliveryDate)?.setText(startTime) }
            procurementItemView?.run { findViewById<TextView>(R.id.tvProcurementName)?.setText(name) }
            procurementItemView?.run { findViewById<TextView>(R.id.tvProcurementAmount)?.setText("$sum") }
            // As with reimbursement, the price text is money followed by 元.
            procurementItemView?.run { findViewById<TextView>(R.id.tvProcurementPrice)?.setText("${money}元") }
            procurementItemView?.run { findViewById<TextView>(R.id.tvProcurementReason)?.setText(content) }
        }
    }

    override fun initChargeLayout(info: ApprovalDetailResult.Info8Bean) {
        chargeItemView = chargeItemView ?: LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_charge_display, llContentContainer, true)

        info.apply {
            chargeItemView?.run { findViewById<TextView>(R.id.tvChargeType)?.setText(typeName) }
            chargeItemView?.run { findViewById<TextView>(R.id.tvChargeDate)?.setText(startTime) }
            // The charge total uses the same money plus 元 format.
            chargeItemView?.run { findViewById<TextView>(R.id.tvChargeTotal)?.setText("${money}元") }
            chargeItemView?.run { findViewById<TextView>(R.id.tvChargeReason)?.setText(content) }
        }
    }

    override fun initPaymentLayout(info: ApprovalDetailResult.Info9Bean) {
        paymentItemView = paymentItemView ?: LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_payment_display, llContentContainer, true)

        info.apply {
            // The payment total uses the same money plus 元 format.
            paymentItemView?.run { findViewById<TextView>(R.id.tvPaymentTotal)?.setText("${money}元") }
            paymentItemView?.run { findViewById<TextView>(R.id.tvPaymentDate)?.setText(startTime) }
            paymentItemView?.run { findViewById<TextView>(R.id.tvPayer)?.setText(payer) }
            paymentItemView?.run { findViewById<TextView>(R.id.tvPaymentReason)?.setText(content) }
        }
    }

    override fun initInChapterLayout(info: ApprovalDetailResult.Info10Bean) {
        inChapterItemView = inChapterItemView ?: LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_in_chapter_display, llContentContainer, true)

        info.apply {
            inChapterItemView?.run { findViewById<TextView>(R.id.tvInChapterType)?.setText(typeName) }
            inChapterItemView?.run { findViewById<TextView>(R.id.tvInChapterDate)?.setText(startTime) }
            inChapterItemView?.run { findViewById<TextView>(R.id.tvInChapterFileName)?.setText(name) }
            // The seal count is shown as the plain string form of sum.
            inChapterItemView?.run { findViewById<TextView>(R.id.tvInChapterCount)?.setText("$sum") }
            inChapterItemView?.run { findViewById<TextView>(R.id.tvChapterReason)?.setText(content) }
        }
    }

    override fun initUseTheCarLayout(info: ApprovalDetailResult.Info11Bean) {
        useTheCarItemView = useTheCarItemView ?: LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_use_the_car_display, llContentContainer, true)

        info.apply {
            useTheCarItemView?.run { findViewById<TextView>(R.id.tvTransportDestination)?.setText(place) }
            useTheCarItemView?.run { findViewById<TextView>(R.id.tvUseTheCarStartTime)?.setText(startTime) }
            useTheCarItemView?.run { findViewById<TextView>(R.id.tvUseTheCarFinishTime)?.setText(endTime) }
            useTheCarItemView?.run { findViewById<TextView>(R.id.tvUseCarReason)?.setText(content) }
        }
    }

    override fun initLeaveOfficeLayout(info: ApprovalDetailResult.Info12Bean) {
        leaveOfficeItemView = leaveOfficeItemView ?: LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_leave_office_display, llContentContainer, true)

        info.apply {
            // Each field lookup runs in its own run block on the cached view. The order only
            // decides the order of setText calls.
            leaveOfficeItemView?.run {
                findViewById<TextView>(R.id.tvLeaveOfficeType)?.setText(typeName)
            }
            leaveOfficeItemView?.run {
                findViewById<TextView>(R.id.tvActuallyApplicant)?.setText(applyUserName)
            }
            leaveOfficeItemView?.run {
                findViewById<TextView>(R.id.tvDateOfEntry)?.setText(startTime)
            }
            leaveOfficeItemView?.run {
                findViewById<TextView>(R.id.tvLastWorkingDay)?.setText(endTime)
            }
            leaveOfficeItemView?.run {
                findViewById<TextView>(R.id.tvLeaveOfficeReason)?.setText(content)
            }
        }
    }

    override fun initEntryOfficeLayout(info: ApprovalDetailResult.Info13Bean) {
        // The picture lists are only set up when the layout is first inflated
        if (entryOfficeItemView == null) {
            entryOfficeItemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.include_approval_entry_office_display, llContentContainer, true)
            // Both ID card lists get a 5-column grid. The front uses twoPicAdapter and the back
            // uses threePicAdapter, and they are bound only once because this runs only when the
            // view is first inflated.
            initRecyclerView(entryOfficeItemView?.findViewById<RecyclerView>(R.id.rvIDCardPositive), LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), twoPicAdapter)
            initRecyclerView(entryOfficeItemView?.findViewById<RecyclerView>(R.id.rvIDCardNegative), LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), threePicAdapter)
        }
        // text1 to text17 map one to one onto the entry form's text views, in the order shown
        // below.
        info.apply {
            entryOfficeItemView?.run {
                findViewById<TextView>(R.id.tvEntryOfficeActuallyApplicant)?.setText(applyUserName)
            }
            entryOfficeItemView?.run {
                findViewById<TextView>(R.id.tvEntryOfficeDate)?.setText(startTime)
            }
            entryOfficeItemView?.run {
                findViewById<TextView>(R.id.tvApplyDepartment)?.setText(departmentName)
            }
            entryOfficeItemView?.run {
                findViewById<TextView>(R.id.tvJobApply)?.setText(typeName)
            }
            entryOfficeItemView?.run {
                findViewById<TextView>(R.id.tvEntryOfficeSex)?.setText(text1)
            }
            entryOfficeItemView?.run {
                findViewById<TextView>(R.id.tvCensusRegister)?.setText(text2)
            }
            entryOfficeItemView?.run {
                findViewById<TextView>(R.id.tvBirthday)?.setText(text3)
            }
            entryOfficeItemView?.run {
                findViewById<TextView>(R.id.tvMarriage)?.setText(text4)
            }
            entryOfficeItemView?.run {
                findViewById<TextView>(R.id.tvContactPhone)?.setText(text5)
            }
            entryOfficeItemView?.run {
                findViewById<TextView>(R.id.tvGraduate)?.setText(text6)
            }
            entryOfficeItemView?.run {
                findViewById<TextView>(R.id.tvMajor)?.setText(text7)
            }
            entryOfficeItemView?.run {
                findViewById<TextView>(R.id.tvEmergentContactPhone)?.setText(text8)
            }
            entryOfficeItemView?.run {
                findViewById<TextView>(R.id.tvEmergentContactRelation)?.setText(text9)
            }
            entryOfficeItemView?.run {
                findViewById<TextView>(R.id.tvWorkDetail)?.setText(text10)
            }
            entryOfficeItemView?.run {
                findViewById<TextView>(R.id.tvRecruitSource)?.setText(text11)
            }
            entryOfficeItemView?.run {
                findViewById<TextView>(R.id.tvTechnique)?.setText(text12)
            }
            entryOfficeItemView?.run {
                findViewById<TextView>(R.id.tvJoinCompanyTime)?.setText(text13)
            }
            entryOfficeItemView?.run {
                findViewById<TextView>(R.id.tvOvertimeAccept)?.setText(text14)
            }
            entryOfficeItemView?.run {
                findViewById<TextView>(R.id.tvResidenceNow)?.setText(text15)
            }
            entryOfficeItemView?.run {
                findViewById<TextView>(R.id.tvHealthCondition)?.setText(text16)
            }
            entryOfficeItemView?.run {
                findViewById<TextView>(R.id.tvKithAndKin)?.setText(text17)
            }
            // text18 is a comma-separated list of pictures. Empty pieces are dropped, so "a,,b,"
            // becomes [a, b]. When text18 is empty, setNewData is not called and the adapter keeps
            // whatever data it already had.
            if (text18.isNotEmpty()) {
                val fileList = arrayListOf<String>()
                text18.split(",").forEach {
                    if (it.isNotEmpty()) {
                        fileList.add(it)
                    }
                }
                twoPicAdapter.setNewData(fileList)
            }
            // The listener is set again on every call and replaces the previous one. A tap
            // forwards the tapped picture's string to the presenter.
            twoPicAdapter.setOnItemClickListener { adapter, _, position ->
                mPresenter.clickPicItem((adapter as PicAdapter).data[position])
            }
            // text19 fills the second ID card list with the same splitting rules as text18.
            if (text19.isNotEmpty()) {
                val fileList = arrayListOf<String>()
                text19.split(",").forEach {
                    if (it.isNotEmpty()) {
                        fileList.add(it)
                    }
                }
                threePicAdapter.setNewData(fileList)
            }
            threePicAdapter.setOnItemClickListener { adapter, _, position ->
                mPresenter.clickPicItem((adapter as PicAdapter).data[position])
            }
        }
    }

    // In this layout, text5 goes to the sex field while text1 to text4 fill the department and
    // hand-over fields.
    override fun initChangeDepartmentLayout(info: ApprovalDetailResult.Info14Bean) {
        changeDepartmentItemView = changeDepartmentItemView ?: LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_change_department_display, llContentContainer, true)

        info.apply {
            changeDepartmentItemView?.run {
                findViewById<TextView>(R.id.tvChangeDepartmentActuallyApplicant)?.setText(applyUserName)
            }
            changeDepartmentItemView?.run {
                findViewById<TextView>(R.id.tvChangeDepartmentSex)?.setText(text5)
            }
            changeDepartmentItemView?.run {
                findViewById<TextView>(R.id.tvOldDepartment)?.setText(text1)
            }
            changeDepartmentItemView?.run {
                findViewById<TextView>(R.id.tvNewDepartment)?.setText(text2)
            }
            changeDepartmentItemView?.run {
                findViewById<TextView>(R.id.tvChangeDate)?.setText(startTime)
            }
            changeDepartmentItemView?.run {
                findViewById<TextView>(R.id.tvTransDepartment)?.setText(text3)
            }
            changeDepartmentItemView?.run {
                findViewById<TextView>(R.id.tvChangeReason)?.setText(content)
            }
            changeDepartmentItemView?.run {
                findViewById<TextView>(R.id.tvHandOver)?.setText(text4)
            }
        }
    }

    // startTime is shown as the entry date and endTime as the promotion date. text1 to text6 fill
    // the remaining labels in order.
    override fun initPromotionLayout(info: ApprovalDetailResult.Info15Bean) {
        staffPromotionItemView = staffPromotionItemView ?: LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_promotion_display, llContentContainer, true)

        info.apply {
            staffPromotionItemView?.run {
                findViewById<TextView>(R.id.tvPromotionActuallyApplicant)?.setText(applyUserName)
            }
            staffPromotionItemView?.run {
                findViewById<TextView>(R.id.tvPromotionSex)?.setText(text1)
            }
            staffPromotionItemView?.run {
                findViewById<TextView>(R.id.tvEntryDate)?.setText(startTime)
            }
            staffPromotionItemView?.run {
                findViewById<TextView>(R.id.tvPromotionDate)?.setText(endTime)
            }
            staffPromotionItemView?.run {
                findViewById<TextView>(R.id.tvWorkDepartment)?.setText(text2)
            }
            staffPromotionItemView?.run {
                findViewById<TextView>(R.id.tvNowJob)?.setText(text3)
            }
            staffPromotionItemView?.run {
                findViewById<TextView>(R.id.tvPromotionJob)?.setText(text4)
            }
            staffPromotionItemView?.run {
                findViewById<TextView>(R.id.tvPromotionTransDepartment)?.setText(text5)
            }
            staffPromotionItemView?.run {
                findViewById<TextView>(R.id.tvPromotionNewDepartment)?.setText(text6)
            }
            staffPromotionItemView?.run {
                findViewById<TextView>(R.id.tvPromotionImpression)?.setText(content)
            }
        }
    }

    // The demotion form uses content for the reason and text7 for the impression, unlike the
    // promotion form, where content is the impression.
    override fun initDemotionLayout(info: ApprovalDetailResult.Info16Bean) {
        staffDemotionItemView = staffDemotionItemView ?: LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_demotion_display, llContentContainer, true)

        info.apply {
            staffDemotionItemView?.run {
                findViewById<TextView>(R.id.tvDemotionActuallyApplicant)?.setText(applyUserName)
            }
            staffDemotionItemView?.run {
                findViewById<TextView>(R.id.tvDemotionSex)?.setText(text1)
            }
            staffDemotionItemView?.run {
                findViewById<TextView>(R.id.tvDemotionEntryDate)?.setText(startTime)
            }
            staffDemotionItemView?.run {
                findViewById<TextView>(R.id.tvDemotionDate)?.setText(endTime)
            }
            staffDemotionItemView?.run {
                findViewById<TextView>(R.id.tvDemotionWorkDepartment)?.setText(text2)
            }
            staffDemotionItemView?.run {
                findViewById<TextView>(R.id.tvDemotionNowJob)?.setText(text3)
            }
            staffDemotionItemView?.run {
                findViewById<TextView>(R.id.tvDemotionJob)?.setText(text4)
            }
            staffDemotionItemView?.run {
                findViewById<TextView>(R.id.tvDemotionReason)?.setText(content)
            }
            staffDemotionItemView?.run {
                findViewById<TextView>(R.id.tvDemotionTransDepartment)?.setText(text5)
            }
            staffDemotionItemView?.run {
                findViewById<TextView>(R.id.tvDemotionNewDepartment)?.setText(text6)
            }
            staffDemotionItemView?.run {
                findViewById<TextView>(R.id.tvDemotionImpression)?.setText(text7)
            }
        }
    }

    // The requester name, level, department, date, reason and request content come from
    // applyUserName, typeName, text2, startTime, content and text1 respectively.
    override fun initSpecialRequestLayout(info: ApprovalDetailResult.Info17Bean) {
        specialRequestItemView = specialRequestItemView
                ?: LayoutInflater.from(mContext).inflate(R.layout.include_approval_special_request_display, llContentContainer, true)

        info.apply {
            specialRequestItemView?.run {
                findViewById<TextView>(R.id.tvRequestPeople)?.setText(applyUserName)
            }
            specialRequestItemView?.run {
                findViewById<TextView>(R.id.tvRequestLevel)?.setText(typeName)
            }
            specialRequestItemView?.run {
                findViewById<TextView>(R.id.tvRequestDepartment)?.setText(text2)
            }
            specialRequestItemView?.run {
                findViewById<TextView>(R.id.tvRequestDate)?.setText(startTime)
            }
            specialRequestItemView?.run {
                findViewById<TextView>(R.id.tvRequestReason)?.setText(content)
            }
            specialRequestItemView?.run {
                findViewById<TextView>(R.id.tvRequestContent)?.setText(text1)
            }
        }
    }

    // The voucher pictures arrive as a separate comma-separated string and are not taken from
    // info.
    override fun initEnsureCollectionLayout(transferVoucherPic: String, info: ApprovalDetailResult.Info18Bean) {
        // The voucher picture list is only set up when the layout is first inflated
        if (ensureCollectionItemView == null) {
            ensureCollectionItemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.include_approval_ensure_collection_display, llContentContainer, true)
            // This binds rvTransferVoucher to twoPicAdapter, the same adapter instance that
            // initEntryOfficeLayout binds to rvIDCardPositive, so both lists would show whatever
            // data was set last.
            initRecyclerView(ensureCollectionItemView?.findViewById<RecyclerView>(R.id.rvTransferVoucher), LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), twoPicAdapter)
        }
        info.apply {
            ensureCollectionItemView?.run {
                findViewById<TextView>(R.id.tvCollectionDepartment)?.setText(text2)
            }
            ensureCollectionItemView?.run {
                findViewById<TextView>(R.id.tvCollectionDate)?.setText(startTime)
            }
            ensureCollectionItemView?.run {
                findViewById<TextView>(R.id.tvCollectionType)?.setText(typeName)
            }
            ensureCollectionItemView?.run {
                findViewById<TextView>(R.id.tvReceiptNum)?.setText(text1)
            }
            ensureCollectionItemView?.run {
                findViewById<TextView>(R.id.tvCollectionBank)?.setText(text3)
            }
            ensureCollectionItemView?.run {
                findViewById<TextView>(R.id.tvAdvanceBankLastDigit)?.setText(text4)
            }
            ensureCollectionItemView?.run {
                findViewById<TextView>(R.id.tvPaymentUserName)?.setText(text5)
            }
            ensureCollectionItemView?.run {
                findViewById<TextView>(R.id.tvPaymentType)?.setText(text6)
            }
            ensureCollectionItemView?.run {
                findViewById<TextView>(R.id.tvCollectionContent)?.setText(content)
            }
            // The split drops empty pieces, so "x,y," gives [x, y]. An empty string leaves the
            // adapter's current data unchanged.
            if (transferVoucherPic.isNotEmpty()) {
                val fileList = arrayListOf<String>()
                transferVoucherPic.split(",").forEach {
                    if (it.isNotEmpty()) {
                        fileList.add(it)
                    }
                }
                twoPicAdapter.setNewData(fileList)
            }
            // Replaces any earlier click listener on twoPicAdapter, including one set by
            // initEntryOfficeLayout.
            twoPicAdapter.setOnItemClickListener { adapter, _, position ->
                mPresenter.clickPicItem((adapter as PicAdapter).data[position])
            }
        }
    }

    // Only the name, date and department are filled in here. The module row is a click target, not
    // a text field.
    override fun initDealReportLayout(info: ApprovalDetailResult.Info19Bean) {
        dealReportItemView = dealReportItemView
                ?: LayoutInflater.from(mContext).inflate(R.layout.include_approval_clinch_deal_report_display1, llContentContainer, true)

        info.apply {
            dealReportItemView?.run {
                findViewById<TextView>(R.id.tvActualClinchDeal)?.setText(applyUserName)
            }
            dealReportItemView?.run {
                findViewById<TextView>(R.id.tvDealDate)?.setText(startTime)
            }
            dealReportItemView?.run {
                findViewById<TextView>(R.id.tvBelongDepartment)?.setText(text1Name)
            }
            dealReportItemView?.run {
                // Tapping the module row calls the presenter's clickRead. The listener is set
                // again on every call to this method.
                findViewById<TextView>(R.id.tvBelongModule)?.setMultipleClick {
                    mPresenter.clickRead()
                }
            }
        }
    }

    // The meeting duration is split out of text2, and the attendee names are joined from userList.
    override fun initMeetingsLayout(info: ApprovalDetailResult.Info20Bean) {
        meetingsItemView = meetingsItemView ?: LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_meetings_trip_display, llContentContainer, true)


        info.apply {
            meetingsItemView?.run {
                findViewById<TextView>(R.id.tvMeetingsTitle)?.setText(text1)
            }
            meetingsItemView?.run {
                findViewById<TextView>(R.id.tvMeetings)?.setText(place)
            }
            meetingsItemView?.run {
                findViewById<TextView>(R.id.tvMeetingsStartTime)?.setText(startTime)
            }
            // text2 holds the duration as "hours.minutes"
            val hours = text2.substringBefore(".")
            // Without a '.', the whole text is taken as hours and the minutes part is "0".
            val minute = text2.substringAfter(".", "0")
            // Worked examples: text2 "2.30" shows 2小时 30分钟, and text2 "3" shows 3小时 0分钟. The
            // minute part is shown exactly as written after the dot, so "1.5" shows 5分钟.
            meetingsItemView?.run {
                findViewById<TextView>(R.id.tvMeetingsTime)?.setText("${hours}小时 ${minute}分钟")
            }
            // Each attendee's name is added with a leading comma. For users A and B, person
            // becomes ",A,B".
            var person = ""
            userList.forEach {
                person += ",${it.realName}"
            }
            meetingsItemView?.run {
                // substring(1) drops the leading comma, giving "A,B". An empty userList leaves
                // person empty, and the empty text is shown as is.
                findViewById<TextView>(R.id.tvPerson)?.setText(if (person.isNotEmpty()) person.substring(1) else person)
            }
            meetingsItemView?.run {
                findViewById<TextView>(R.id.tvMeetingsReason)?.setText(content)
            }
        }
    }

    // The first picture block and its three divider views are always shown or hidden together.
    override fun setPicLayoutVisible(visible: Boolean) {
        llApprovalPhotoOne.setVisibility(if (visible) View.VISIBLE else View.GONE)
        photoOneDividerBottom.setVisibility(if (visible) View.VISIBLE else View.GONE)
        photoOneDivider.setVisibility(if (visible) View.VISIBLE else View.GONE)
        photoTwoDivider.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    override fun setPicTitle(title: String) {
        tvPicTitleOne.setText(title)
    }

    override fun setItemPicTips(tips: String) {
        tvItemPicTipsOne.setText(tips)
    }

    // Rebuilds the approval flow from scratch. removeAllViews first means a repeated call replaces
    // the rows instead of appending duplicates.
    override fun setApprovalStatusList(approvalStatusItemList: List<ApprovalDetailResult.ApprovalListBean>) {
        rlApproval.removeAllViews()
        approvalStatusItemList.forEach {
            // Inflated with attachToRoot false so the row can be filled in before addView attaches
            // it at the end of the loop.
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_approval_flow, rlApproval, false)
            PicLoaderHelper.loadPic(mContext, it.headIcon, view.findViewById(R.id.ivFlowAvatar))
            view.findViewById<TextView>(R.id.tvApprovalUser).setText(it.userName)
            view.findViewById<TextView>(R.id.tvApprovalStatus).setText(it.stateName)
            // States 3 and 4 colour the state name red, and every other state uses dark_blue.
            when (it.state) {
                3, 4 -> {
                    view.findViewById<TextView>(R.id.tvApprovalStatus).setTextColor(getColorById(R.color.red))
                }
                else -> {
                    view.findViewById<TextView>(R.id.tvApprovalStatus).setTextColor(getColorById(R.color.dark_blue))
                }
            }

            view.findViewById<TextView>(R.id.tvTime).setText(it.approvalDate)
            view.findViewById<TextView>(R.id.tvReason).setText(it.reason)
            // The reason line is hidden when reason is null or empty, so rows without a comment
            // take no extra height.
            view.findViewById<TextView>(R.id.tvReason).setVisibility(
                    if (it.reason == null || it.reason.isEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    })
            rlApproval.addView(view)
        }
    }

    // Shows or hides the whole bottom action bar.
    override fun setBottomOperateVisible(visible: Boolean) {
        llBottom.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    // Shows or hides the block around the read/unread user list.
    override fun setBottomUserVisible(visible: Boolean) {
        llBottomUser.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    // Withdraw and urge share one visibility, and re-approve takes the opposite one. For example,
    // true shows withdraw and urge and hides re-approve.
    override fun setRevocationVisible(visible: Boolean) {
        llWithdrawn.setVisibility(if (visible) View.VISIBLE else View.GONE)
        llPush.setVisibility(if (visible) View.VISIBLE else View.GONE)
        llAgainApproval.setVisibility(if (visible) View.GONE else View.VISIBLE)
    }

    // The flag works in reverse of its name: true disables the urge control and shows the fixed
    // 已催办 text, while false enables it and restores the text_push string.
    override fun setPushEnabled(visible: Boolean) {
        llPush.setEnabled(!visible)
        tvPush.setText(if (visible) "已催办" else getString(R.string.text_push))
    }

    // Each show replaces the stored dialog reference, so the ensure click dismisses the dialog
    // that was shown most recently.
    private var rejectReasonInputDialog: MaterialDialog? = null
    private var acceptReasonInputDialog: MaterialDialog? = null

    override fun showRejectReasonInputDialog(approvalId: String) {
        // The click handler is set again on every show, so it captures the current approvalId.
        rejectReasonInputDialogView.findViewById<TextView>(R.id.tvEnsure).setMultipleClick {
            // The reason text is read when ensure is tapped, not when the dialog opens. The dialog
            // is dismissed after the presenter call returns.
            mPresenter?.ensureReject(rejectReasonInputDialogView.findViewById<AppCompatEditText>(R.id.etReason).text.toString(), approvalId)
            rejectReasonInputDialog?.dismiss()
        }
        rejectReasonInputDialog = MaterialDialog.Builder(mContext)
                .customView(rejectReasonInputDialogView, true).show()
    }

    override fun showAcceptReasonInputDialog(approvalId: String) {
        acceptReasonInputDialogView.findViewById<TextView>(R.id.tvEnsure).setMultipleClick {
            // Reads the typed reason at tap time and sends it with the approvalId captured for
            // this show, then dismisses the dialog.
            mPresenter?.ensureAccept(acceptReasonInputDialogView.findViewById<AppCompatEditText>(R.id.etReason).text.toString(), approvalId)
            acceptReasonInputDialog?.dismiss()
        }
        acceptReasonInputDialog = MaterialDialog.Builder(mContext)
                .customView(acceptReasonInputDialogView, true).show()
    }

    // Both lists are passed on each call, and the current tab picks one. When btnYiDu is not
    // selected the unread list is shown, otherwise the read list.
    override fun setUserData(yiDudata: List<ApprovalDetailResult.ReadUser>, weiDudata: List<ApprovalDetailResult.ReadUser>) {
        oAUserAdapter.setNewData(if (!btnYiDu.isSelected) {
            weiDudata
        } else {
            yiDudata
        })
    }

    override fun setYiDuNum(string: String) {
        // The count string is placed inside the tab label, so "3" becomes 已读(3).
        btnYiDu.text = "已读($string)"
    }

    override fun setWeiDuNum(string: String) {
        // The unread tab label wraps the count the same way, so "2" becomes 未读(2).
        btnWeiDu.text = "未读($string)"
    }

    override fun onToolbarLeftClick(view: View?) {
        // When notify is 1, the toolbar back button opens ApprovalXiuActivity and finishes this
        // screen, and the default handling is skipped. Any other value falls through to the base
        // behaviour.
        if (mPresenter.getDApprovalDetailInfo().notify == 1) {
            this.toActivity(ApprovalXiuActivity::class.java)
            finish()
            return
        }
        super.onToolbarLeftClick(view)
    }

    override fun onBackPressed() {
        // The system back key follows the same notify rule as the toolbar back button, so a change
        // to one should be made to both.
        if (mPresenter.getDApprovalDetailInfo().notify == 1) {
            this.toActivity(ApprovalXiuActivity::class.java)
            finish()
            return
        }
        super.onBackPressed()
    }


    /**
     * Asks to confirm msg and runs onConfirmClick on 确定.
     */
    private fun showConfirmDialog(msg: String, onConfirmClick: () -> Unit) {
        // The dialog has an empty title and the buttons 取消 and 确定. Only the positive callback is
        // overridden, so the cancel button runs no code from here.
        showTwoBtnAlertDialog("", msg, "取消", "确定", object : AlertDialogFragment.OnSimpleDialogClickListener {
            override fun onPositiveButtonClickListener() = onConfirmClick()
        })
    }
}
