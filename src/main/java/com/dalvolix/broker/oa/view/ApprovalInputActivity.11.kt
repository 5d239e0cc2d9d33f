package com.dalvolix.broker.oa.view

import android.annotation.SuppressLint
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.adapter.BaseAdapter
import com.melvovel.utils.LayoutManagerHelper
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ApprovalHandleTypeAdapter
import com.dalvolix.broker.adapter.ApproverAdapter
import com.dalvolix.broker.adapter.PicAndDelAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.ApprovalHandleType
import com.dalvolix.broker.model.entity.ApproverAndDel
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>(), IApprovalInputContract.IApprovalInputView {

    private lateinit var customerAdapter: OwnersownersAdapter
    private lateinit var propertyTypeAdapter: PropertyTypeAdapter
    private lateinit var purchasePurposeAdapter: PurchasePurposeAdapter
    private var dealReportItemView: View? = null

    /**
     * One selectable option; it starts unselected.
     */
    class CheckKey(var key: String?, var isSelected: Boolean = false)

    override fun setCustomerDatas(list: List<String>, typeName: String?, selectType: String) {
        /**
         * Copies into a new list so the two blanks added below never touch the caller's list.
         */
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
        /**
         * The adapter is always assigned, but it is only attached when dealReportItemView is set.
         */
        dealReportItemView?.findViewById<RecyclerView>(R.id.customerRecycler)?.adapter = customerAdapter
    }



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
     * Unlike customers and purchase purposes, no blank entries are put in front here.
     */
    override fun setPropertyTypeDatas(list: List<String>, typeName: String?, selectType: String) {
        val checkKeys = arrayListOf<CheckKey>()
        list.forEach { checkKeys.add(CheckKey(it)) }
        propertyTypeAdapter = PropertyTypeAdapter(checkKeys, typeName, selectType) {
        }
        dealReportItemView?.findViewById<RecyclerView>(R.id.propertyTypeRecycler)?.adapter = propertyTypeAdapter
    }

    private lateinit var duplicateApproverAdapter: ApproverAdapter

    override fun setDuplicateApprover(approverList: List<ApproverAndDel>) {
        setDataList(duplicateApproverAdapter, approverList)
        // Waits 500 ms and then runs on the main thread, so the height change happens after
        // setDataList has handed the list to the adapter.
        addDispose(Observable.just("").delay(500, TimeUnit.MILLISECONDS).observeOn(
                AndroidSchedulers.mainThread()).subscribe {
            duplicateApproverAdapter.initLayoutHeightChange()
        })
    }





    private lateinit var idCardPositiveAdapter: PicAndDelAdapter
    private lateinit var idCardNegativeAdapter: PicAndDelAdapter
    private lateinit var bankCardAdapter: PicAndDelAdapter
    private lateinit var transferVoucherAdapter: PicAndDelAdapter
    private lateinit var contractOriginAdapter: PicAndDelAdapter
    private lateinit var ownersIdCardAdapter: PicAndDelAdapter
    private lateinit var clientsIdCardAdapter: PicAndDelAdapter
    private lateinit var creditCardAdapter: PicAndDelAdapter
    private lateinit var houseAdapter: PicAndDelAdapter
    private lateinit var commissionAdapter: PicAndDelAdapter
    private lateinit var letterGuaranteeAdapter: PicAndDelAdapter
    private lateinit var facilitiesAdapter: PicAndDelAdapter
    private lateinit var otherPicAdapter: PicAndDelAdapter

    /**
     * The lateinit adapter must be assigned before any of these setters run, or Kotlin throws on
     * access.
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

    override fun setTransferVoucherPicList(picList: List<PicAndDel>) {
        transferVoucherAdapter.setNewData(picList)
    }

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




    override fun onToolbarRightClick(view: View?) {
        super.onToolbarRightClick(view)
        // Runs the base toolbar handling first, then asks the presenter to send.
        mPresenter.clickSend()
    }

    override fun setRightClickEnabled(enabled: Boolean) {
        mTvRight.isEnabled = enabled
    }

    override fun setPicTitle(tips: String) {
        val tvPicTitle = findViewById<TextView>(R.id.tvPicTitle)
        tvPicTitle.text = tips
    }

    override fun setPicTitleAsteriskVisible(visible: Boolean) {
        val tvPicTitleAsterisk = findViewById<TextView>(R.id.tvPicTitleAsterisk)
        tvPicTitleAsterisk.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setPicTipsVisible(visible: Boolean) {
        val tvPicTips = findViewById<TextView>(R.id.tvPicTips)
        tvPicTips.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private var typeView: View? = null
    private var typeTextView: TextView? = null
    private var typeAdapter: BaseAdapter<ApprovalHandleType>? = null
    private var typeDialog: MaterialDialog? = null
    @SuppressLint("InflateParams")
    override fun setApprovalHandleTypeList(typeText: String, typeList: List<ApprovalHandleType>, selectType: String) {
        // The view is inflated once. The title and the ensure handler keep the typeText and
        // selectType of the first call, and later calls reuse them unchanged.
        if (typeView == null) {
            typeView = LayoutInflater.from(mContext).inflate(R.layout.dialog_approval_handle_type, null)
            typeView?.findViewById<TextView>(R.id.tvTitle)?.text = typeText
            typeView?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
            typeView?.findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(getDividerItemDecoration())
            typeView?.findViewById<TextView>(R.id.tvEnsure)?.setMultipleClick {
                val selectedType = (typeAdapter!! as ApprovalHandleTypeAdapter).getCheckedApprovalHandleTypeItem()
                // With nothing checked, a toast is shown and the dialog stays open.
                if (selectedType == null) {
                    showToast("请选择类型")
                    return@setMultipleClick
                }
                typeDialog?.dismiss()

                // "0" means single choice, anything else multiple choice
                if (selectType == "0") {
                    typeTextView?.text = selectedType.getName()
                    mPresenter?.selectHandleType(selectedType)
                } else {
                    // In multiple choice, the checked item's code is overwritten with the
                    // checked-type string, so the presenter gets every selection through one item.
                    typeTextView?.text = (typeAdapter!! as ApprovalHandleTypeAdapter).getCheckedApprovalHandleTypeString()
                    selectedType.setCode((typeAdapter!! as ApprovalHandleTypeAdapter).getCheckedApprovalHandleTypeString())
                    mPresenter?.selectHandleType(selectedType)
                }
            }
        }
        // Created and bound once. Later calls only swap its data and click listener.
        if (typeAdapter == null) {
            typeAdapter = ApprovalHandleTypeAdapter()
            typeAdapter?.bindToRecyclerView(typeView?.findViewById(R.id.recyclerView))
            typeView?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = typeAdapter
        }

        // Replaced on every call, so clicks use the latest typeList and selectType. Position
        // indexes typeList because that list is the adapter's data (set below).
        typeAdapter?.setOnItemClickListener { adapter, view, position ->
            if (selectType == "0") {
                // Single choice: clear all, then check only the tapped item.
                typeList.forEach {
                    it.setChecked(false)
                }
                typeList[position].setChecked(true)
                typeAdapter?.notifyDataSetChanged()
            } else {
                // Multiple choice: each tap toggles just that item.
                typeList[position].setChecked(!typeList[position].isChecked())
                typeAdapter?.notifyDataSetChanged()
            }
        }
        typeAdapter?.setNewData(typeList)
        // Each call builds a new dialog around the same typeView. typeDialog holds the latest one,
        // which is what the ensure button dismisses.
        typeDialog = MaterialDialog.Builder(mContext)
                .customView(typeView!!, true)
                .show()
    }

    override fun getReason(): String {
        val etReason: AppCompatEditText? = findViewById(R.id.etReason)
        // If the view is absent, Kotlin's toString on null gives the text "null", not an empty
        // string.
        return etReason?.text.toString()
    }

    var leaveItemView: View? = null
    var meetingsItemView: View? = null

    override fun getLeaveType(): String {
        // Returns "null" as text when leaveItemView is not set.
        return leaveItemView?.findViewById<TextView>(R.id.tvLeaveType)?.text.toString()
    }

    override fun getMeetingsType(): String {
        // Reads the tvLeaveType id inside meetingsItemView, not leaveItemView.
        return meetingsItemView?.findViewById<TextView>(R.id.tvLeaveType)?.text.toString()
    }

    override fun setLeaveType(type: String) {
        // Does nothing while leaveItemView is null.
        leaveItemView?.findViewById<TextView>(R.id.tvLeaveType)?.text = type
    }

    override fun getMeetingsStartTime(): String {
        return meetingsItemView?.findViewById<TextView>(R.id.tvMeetingsStartTime)?.text.toString()
    }

}
