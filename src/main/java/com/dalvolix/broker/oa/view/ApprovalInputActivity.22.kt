package com.dalvolix.broker.oa.view

import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.TextView
import com.melvovel.mvp.activity.BaseListActivity
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.ApprovalHandleType
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter

/**
 * Screen view for the approval form. Every getter reads its value live from the widgets inside
 * dealReportItemView, so it returns whatever is on screen at the moment of the call.
 */
class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>(), IApprovalInputContract.IApprovalInputView {

    /**
     * These lateinit adapters must be assigned before getOwner, getCustomer, getProperty or
     * getPurchasePurpose is called. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ownerAdapter: OwnersownersAdapter
    private lateinit var customerAdapter: OwnersownersAdapter
    private lateinit var propertyTypeAdapter: PropertyTypeAdapter

    /**
     * Unlike the lateinit adapters, this one is nullable, so the house-type getters can run before
     * it exists.
     */
    private var houseTypeAdapter: LabelAdapter? = null
    private lateinit var purchasePurposeAdapter: PurchasePurposeAdapter

    /**
     * Root of the form fields. While it is null, every getter built on `?.text.toString()` returns
     * the four-letter string "null", not an empty string.
     */
    private var dealReportItemView: View? = null


    override fun getDealDate(): String {
        // `?.text` yields null when the view or widget is missing, and Kotlin's `toString()` on
        // null gives "null". Callers checking for blank input will not catch that case.
        return dealReportItemView?.findViewById<TextView>(R.id.tvDealDate)?.text.toString()
    }

    override fun getExpiredDate(): String {
        return dealReportItemView?.findViewById<TextView>(R.id.tvExpiredDate)?.text.toString()
    }

    override fun getBelongModule(): String {
        return dealReportItemView?.findViewById<TextView>(R.id.tvBelongModule)?.text.toString()
    }

    override fun getBelongModuleText1Id(): String {
        // tvBelongModule carries three values: the visible name in text, one id in
        // contentDescription and another in tag. An unset tag also comes back as "null".
        return dealReportItemView?.findViewById<TextView>(R.id.tvBelongModule)?.contentDescription.toString()
    }
    override fun getBelongModuleText2Id(): String {
        return dealReportItemView?.findViewById<TextView>(R.id.tvBelongModule)?.tag.toString()
    }

    override fun getBelongDepartment(): String {
        return dealReportItemView?.findViewById<TextView>(R.id.tvBelongDepartment)?.text.toString()
    }

    override fun getBelongDepartmentId(): String {
        // The department id is kept in contentDescription, beside the department name shown as
        // text.
        return dealReportItemView?.findViewById<TextView>(R.id.tvBelongDepartment)?.contentDescription.toString()
    }

    override fun getContractNum(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etContractNum)?.text.toString()
    }

    override fun getHousetypeId(): String {
        // These three getters fall back to "" when there is no adapter or no selected label. They
        // differ from the widget getters, which give "null".
        return houseTypeAdapter?.selectLabel?.id ?: ""
    }

    override fun getHousetypeName(): String {
        return houseTypeAdapter?.selectLabel?.name ?: ""
    }

    override fun getHousetypeCode(): String {
        return houseTypeAdapter?.selectLabel?.code ?: ""
    }

    override fun getCustomer(): String {
        // Delegates to the adapter's own `string` value.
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

    override fun getTotalActualCommission(): String {
        // This reads tvTotalPerformance, not tvTotalActualCommission. getCommission6 reads that
        // other view.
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

    override fun getCommission1(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etOwnersTotalCommission)?.text.toString()
    }

    override fun getCommission2(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientsTotalCommission)?.text.toString()
    }

    override fun getCommission3(): String {
        return dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalCommission)?.text.toString()
    }

    override fun getCommission4(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etOwnersActualCommission)?.text.toString()
    }

    override fun getCommission5(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientsActualCommission)?.text.toString()
    }

    override fun getCommission6(): String {
        // The generic type passed to findViewById must match the widget in the layout, or the cast
        // throws ClassCastException.
        return dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission)?.text.toString()
    }

    override fun getCommission7(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etTeamMall)?.text.toString()
    }

    override fun getCommission8(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission)?.text.toString()
    }

    override fun getCommission9(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.text.toString()
    }

    override fun getHandlingCharge(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etHandlingCharge)?.text.toString()
    }

    override fun getRemark(): String {
        return dealReportItemView?.findViewById<AppCompatEditText>(R.id.etRemark)?.text.toString()
    }

    override fun setModuleName(name: String?) {
        // Only the visible name changes here. The ids held in contentDescription and tag stay as
        // they were.
        dealReportItemView?.findViewById<TextView>(R.id.tvBelongModule)?.text = name
    }

    override fun setDepartmentName(name: String?) {
        dealReportItemView?.findViewById<TextView>(R.id.tvBelongDepartment)?.text = name
    }
}
