package com.dalvolix.broker.oa.presenter

import android.os.Parcelable
import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.RxBus
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.AchievementSplit
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import com.dalvolix.broker.model.entity.ApproverAndDel
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.entity.ConsultingFees
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.model.entity.ReportCustomer
import com.dalvolix.broker.model.event.EOAReceiver
import com.dalvolix.broker.model.extra.DApprovalInput
import com.dalvolix.broker.model.extra.DSelectOAReceiver
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Presenter for the approval input screen. It reads a DApprovalInput and fills the view according
 * to its type code, 1 to 20. Each code picks its own layout and its own picture lists.
 */
class ApprovalInputPresenter :
    BaseListPresenter<IApprovalInputContract.IApprovalInputView>(),
    IApprovalInputContract.IApprovalInputPresenter {


    /**
     * Type 1 is only a placeholder. initData replaces the whole extra before anything reads it.
     */
    private var extra: DApprovalInput = DApprovalInput(1)
    /**
     * Each index below is paired with the data list of the same name. Both are set together from
     * the same switchData callback.
     */
    private var picIndex: Int = 0
    private var idCardPositivePicIndex: Int = 0
    private var idCardNegativePicIndex: Int = 0
    private var bankCardPicIndex: Int = 0
    private var transferVoucherPicIndex: Int = 0
    private var contractOriginPicIndex: Int = 0
    private var ownersIdCardIndex: Int = 0
    private var clientsIdCardIndex: Int = 0
    private var creditCardIndex: Int = 0
    private var houseIndex: Int = 0
    private var commissionIndex: Int = 0
    private var letterGuaranteeIndex: Int = 0
    private var facilitiesIndex: Int = 0
    private var otherPicIndex: Int = 0
    private var mReceiverList: List<CompanyContact> = ArrayList()

    /**
     * Every picture and approver list starts with a single PicAndDel(0) or ApproverAndDel(0)
     * entry, never empty. When the source field is empty, the view receives this one-entry list.
     */
    private var mApproverList: List<ApproverAndDel> = mutableListOf(ApproverAndDel(0))
    private var mDuplicateApproverList: List<ApproverAndDel> = mutableListOf(ApproverAndDel(0))
    private var mPicDataList: List<PicAndDel> = mutableListOf(PicAndDel(0))
    private var mIdCardPositivePicDataList: List<PicAndDel> = mutableListOf(PicAndDel(0))
    private var mIdCardNegativePicDataList: List<PicAndDel> = mutableListOf(PicAndDel(0))
    private var mBankCardPicDataList: List<PicAndDel> = mutableListOf(PicAndDel(0))
    private var mTransferVoucherPicDataList: List<PicAndDel> = mutableListOf(PicAndDel(0))
    private var mContractOriginPicDataList: List<PicAndDel> = mutableListOf(PicAndDel(0))
    private var mOwnersIdCardDataList: List<PicAndDel> = mutableListOf(PicAndDel(0))
    private var mClientsIdCardDataList: List<PicAndDel> = mutableListOf(PicAndDel(0))
    private var mCreditCardDataList: List<PicAndDel> = mutableListOf(PicAndDel(0))
    private var mHouseDataList: List<PicAndDel> = mutableListOf(PicAndDel(0))
    private var mCommissionDataList: List<PicAndDel> = mutableListOf(PicAndDel(0))
    private var mLetterGuaranteeDataList: List<PicAndDel> =  mutableListOf(PicAndDel(0))
    private var mFacilitiesDataList: List<PicAndDel> = mutableListOf(PicAndDel(0))
    private var mOtherPicDataList: List<PicAndDel> = mutableListOf(PicAndDel(0))

    /**
     * These lists are filled only by the type 19 branch.
     */
    private var achievementList: MutableList<AchievementSplit> = ArrayList()
    private var achievementFunList: MutableList<AchievementSplit> = ArrayList()
    private var reportCustomerList: MutableList<ReportCustomer> = ArrayList()
    private var ownersList: MutableList<ReportCustomer> = ArrayList()
    private var consultingFeesList: MutableList<ConsultingFees> = ArrayList()
    private var channelItemList: MutableList<ApprovalDetailResult.Info19Bean.ChannelItemBean> = ArrayList()
    /**
     * Filled only by the type 20 branch, then replaced by each EOAReceiver event.
     */
    private var receiverList: List<CompanyContact> = ArrayList()

    override fun initData(data: Parcelable?) {
        // When the view check fails, none of the setup below runs. Only mReceiverList is assigned.
        if (checkViewIsNotNull()) {
            // This is a hard cast, so data must be a non-null DApprovalInput. Anything else throws
            // here.
            extra = data as DApprovalInput
            // The reason layout starts visible only for types 1 to 12. Types 19 and 20 set it
            // again explicitly.
            view?.setReasonLayoutVisible(extra.type <= 12)
            executeGetApprovalHandleType(extra.type)
            // For every type, the examine pictures go into the general picture list. Type 18 also
            // copies them into the transfer voucher list.
            extra.data?.examineInfo?.let { examineInfo ->
                if (examineInfo.picture.isNotEmpty()) {
                    switchData(examineInfo.picture) { index, picAndDel ->
                        picIndex = index
                        mPicDataList = picAndDel
                    }
                }
            }
            // This is pushed before the when block. So the type 18 text7 override reaches the view
            // only through setDataList after the when.
            view?.setPicList(mPicDataList)
            // Set up the layout for the selected approval type
            when (extra.type) {
                // A type without a branch here gets no toolbar text or layout. It still gets the
                // common list setters after the when.
                1 -> {
                    view.setToolbarLeftText(view.bindContext.getString(R.string.text_leave))
                    view.initLeaveLayout(extra.data?.info1)
                }
                2 -> {
                    view.setToolbarLeftText(view.bindContext.getString(R.string.text_business_trip))
                    view.initBusinessTripLayout(extra.data?.info2)
                }
                3 -> {
                    view.setToolbarLeftText(view.bindContext.getString(R.string.text_go_out))
                    view.initGoOutLayout(extra.data?.info3)
                }
                4 -> {
                    view.setToolbarLeftText(view.bindContext.getString(R.string.text_overtime))
                    view.initOvertimeLayout(extra.data?.info4)
                }
                5 -> {
                    view.setToolbarLeftText(view.bindContext.getString(R.string.text_reimbursement))
                    view.initReimbursementLayout(extra.data?.info5)
                }
                6 -> {
                    view.setToolbarLeftText(view.bindContext.getString(R.string.text_file))
                    view.initFileLayout(extra.data?.info6)
                }
                7 -> {
                    view.setToolbarLeftText(view.bindContext.getString(R.string.text_procurement))
                    view.initProcurementLayout(extra.data?.info7)
                }
                8 -> {
                    view.setToolbarLeftText(view.bindContext.getString(R.string.text_charge))
                    view.initChargeLayout(extra.data?.info8)
                }
                9 -> {
                    view.setToolbarLeftText(view.bindContext.getString(R.string.text_payment))
                    view.initPaymentLayout(extra.data?.info9)
                }
                10 -> {
                    view.setToolbarLeftText(view.bindContext.getString(R.string.text_in_chapter))
                    view.initInChapterLayout(extra.data?.info10)
                }
                11 -> {
                    view.setToolbarLeftText(view.bindContext.getString(R.string.text_use_the_car))
                    view.initUseTheCarLayout(extra.data?.info11)
                }
                12 -> {
                    view.setToolbarLeftText(view.bindContext.getString(R.string.text_leave_office))
                    view.initLeaveOfficeLayout(extra.data?.info12)
                }
                13 -> {
                    view.setToolbarLeftText(view.bindContext.getString(R.string.text_entry_office))
                    view.initEntryOfficeLayout(extra.data?.info13)
                    // Type 13 hides the general picture area. It uses the three lists filled from
                    // text18, text19 and text20 instead.
                    view?.setPicLayoutVisible(false)
                    extra.data?.info13?.run {
                        if (text18.isNotEmpty()) {
                            switchData(text18) { index, picAndDel ->
                                idCardPositivePicIndex = index
                                mIdCardPositivePicDataList = picAndDel
                            }
                        }
                        if (text19.isNotEmpty()) {
                            switchData(text19) { index, picAndDel ->
                                idCardNegativePicIndex = index
                                mIdCardNegativePicDataList = picAndDel
                            }
                        }
                        if (text20.isNotEmpty()) {
                            switchData(text20) { index, picAndDel ->
                                bankCardPicIndex = index
                                mBankCardPicDataList = picAndDel
                            }
                        }
                    }
                }
                14 -> {
                    view.setToolbarLeftText(view.bindContext.getString(R.string.text_change_department))
                    view.initChangeDepartmentLayout(extra.data?.info14)
                }
                15 -> {
                    view.setToolbarLeftText(view.bindContext.getString(R.string.text_job_promotion))
                    view.initPromotionLayout(extra.data?.info15)
                }
                16 -> {
                    view.setToolbarLeftText(view.bindContext.getString(R.string.text_job_demotion))
                    view.initDemotionLayout(extra.data?.info16)
                }
                17 -> {
                    view.setToolbarLeftText(view.bindContext.getString(R.string.text_special_request))
                    view.initSpecialRequestLayout(extra.data?.info17)
                    // For type 17 the picture section is retitled and shown as not required. The
                    // asterisk and the tips are hidden.
                    view?.setPicTitle("\u9644\u4ef6")
                    view?.setPicTitleAsteriskVisible(false)
                    view?.setPicTipsVisible(false)
                }
                18 -> {
                    view.setToolbarLeftText(view.bindContext.getString(R.string.text_ensure_collection))
                    view.initEnsureCollectionLayout(extra.data?.info18)
                    // For type 18 the picture section is retitled and marked as required, with
                    // tips shown.
                    view?.setPicTitle("\u8f6c\u8d26\u51ed\u8bc1\u6216\u5237\u5361\u5c0f\u7968")
                    view?.setPicTitleAsteriskVisible(true)
                    view?.setPicTipsVisible(true)
                    var info18 = extra.data?.info18
                    extra.data?.examineInfo?.let { examineInfo ->
                        if (examineInfo.picture.isNotEmpty()) {

                            // The examine pictures also land in the transfer voucher list for type
                            // 18. That list is pushed to the view at the end of initData.
                            switchData(examineInfo.picture) { index, picAndDel ->
                                transferVoucherPicIndex = index
                                mTransferVoucherPicDataList = picAndDel
                            }
                        }
                    }
                    info18?.run {
                        if (text7.isNotEmpty()) {

                            // When text7 is non-empty, it replaces the examine pictures loaded
                            // into mPicDataList above.
                            switchData(text7) { index, picAndDel ->
                                picIndex = index
                                mPicDataList = picAndDel
                            }
                        }
                    }

                }
                19 -> {
                    view.setToolbarLeftText(view.bindContext.getString(R.string.text_clinch_deal_report))
                    view.initDealReportLayout(extra.data?.info19)
                    // For type 19 both the general picture area and the reason area are hidden.
                    // Each document list gets its own setter instead.
                    view?.setPicLayoutVisible(false)
                    view?.setReasonLayoutVisible(false)
                    var info19 = extra.data?.info19
                    info19?.let { info19 ->
                        if (info19.text23.isNotEmpty()) {

                            switchData(info19.text23) { index, picAndDel ->
                                contractOriginPicIndex = index
                                mContractOriginPicDataList = picAndDel
                            }
                        }
                    }
                    // Each list is pushed right after its own fill. If the field is empty, the
                    // view gets the default one-entry list.
                    view?.setContractOriginPicList(mContractOriginPicDataList)
                    info19?.let { info19 ->
                        if (info19.text28.isNotEmpty()) {

                            switchData(info19.text28) { index, picAndDel ->
                                ownersIdCardIndex = index
                                mOwnersIdCardDataList = picAndDel
                            }
                        }
                    }
                    view?.setOwnersIdCardDataList(mOwnersIdCardDataList)
                    info19?.let { info19 ->
                        if (info19.text27.isNotEmpty()) {

                            switchData(info19.text27) { index, picAndDel ->
                                clientsIdCardIndex = index
                                mClientsIdCardDataList = picAndDel
                            }
                        }
                    }
                    view?.setClientsIdCardDataList(mClientsIdCardDataList)
                    info19?.let { info19 ->
                        if (info19.text40.isNotEmpty()) {

                            switchData(info19.text40) { index, picAndDel ->
                                creditCardIndex = index
                                mCreditCardDataList = picAndDel
                            }
                        }
                    }
                    view?.setCreditCardDataList(mCreditCardDataList)
                    info19?.let { info19 ->
                        if (info19.text26.isNotEmpty()) {

                            switchData(info19.text26) { index, picAndDel ->
                                houseIndex = index
                                mHouseDataList = picAndDel
                            }
                        }
                    }
                    view?.setHouseDataList(mHouseDataList)
                    info19?.let { info19 ->
                        if (info19.text22.isNotEmpty()) {

                            switchData(info19.text22) { index, picAndDel ->
                                commissionIndex = index
                                mCommissionDataList = picAndDel
                            }
                        }
                    }
                    view?.setCommissionDataList(mCommissionDataList)
                    info19?.let { info19 ->
                        if (info19.text24.isNotEmpty()) {

                            switchData(info19.text24) { index, picAndDel ->
                                letterGuaranteeIndex = index
                                mLetterGuaranteeDataList = picAndDel
                            }
                        }
                    }
                    view?.setLetterGuaranteeDataList(mLetterGuaranteeDataList)
                    info19?.let { info19 ->
                        if (info19.text25.isNotEmpty()) {

                            switchData(info19.text25) { index, picAndDel ->
                                facilitiesIndex = index
                                mFacilitiesDataList = picAndDel
                            }
                        }
                    }
                    view?.setFacilitiesDataList(mFacilitiesDataList)
                    info19?.let { info19 ->
                        if (info19.annex.isNotEmpty()) {

                            switchData(info19.annex) { index, picAndDel ->
                                otherPicIndex = index
                                mOtherPicDataList = picAndDel
                            }
                        }
                    }
                    view?.setOtherPicList(mOtherPicDataList)
                    info19?.let { info19 ->
                        if (info19.text29.isNotEmpty()) {

                            // text29 goes into the transfer voucher list. It is not pushed here
                            // but by setTransferVoucherPicList at the end of initData.
                            switchData(info19.text29) { index, picAndDel ->
                                transferVoucherPicIndex = index
                                mTransferVoucherPicDataList = picAndDel
                            }
                        }
                    }

                    // The typeName check decides whether itemList goes into the achievementFun
                    // list or the achievement list, never both. A null typeName counts as "" and
                    // takes the else branch.
                    if ((info19?.typeName ?: "").contains("\u4e50\u623f")) {
                        info19?.itemList?.forEach {
                            // Both branches map the fields the same way and differ only in the
                            // target list and the view call. scale maps to proportion, name to
                            // type, and amount is stored as its string form.
                            val achievementFun = AchievementSplit().apply {
                                userId = it.userId
                                userName = it.userName
                                departmentId = it.departmentId
                                departmentName = it.departmentName
                                amount = it.amount.toString()
                                reason = it.reason
                                proportion = it.scale
                                type = it.name
                            }
                            achievementFunList.add(achievementFun)
                            view?.addAchievementFunItem(achievementFun)
                        }

                    } else {
                        info19?.itemList?.forEach {
                            val achievement = AchievementSplit().apply {
                                userId = it.userId
                                userName = it.userName
                                departmentId = it.departmentId
                                departmentName = it.departmentName
                                amount = it.amount.toString()
                                reason = it.reason
                                proportion = it.scale
                                type = it.name
                            }
                            achievementList.add(achievement)
                            view?.addAchievementItem(achievement)
                        }

                    }
                    info19?.channelList?.forEach {
                        // Each channel item is copied into a new ChannelItemBean before it is
                        // stored. The stored entries are not the source objects.
                        val channel = ApprovalDetailResult.Info19Bean.ChannelItemBean().apply {
                            amount = it.amount
                            text1 = it.text1
                            text2 = it.text2
                            text3 = it.text3
                            text4 = it.text4
                            text5 = it.text5
                        }
                        channelItemList.add(channel)
                        view?.addChannelDistributionItem(channel)
                    }
                    info19?.customerList?.forEach {
                        // Customers and owners share the ReportCustomer mapping. identitys maps to
                        // userType, area to userRegion, and idCard to idNumber.
                        val customer = ReportCustomer().apply {
                            userType = it.identitys
                            userName = it.name
                            userRegion = it.area
                            phone = it.phone
                            idNumber = it.idCard
                        }
                        reportCustomerList.add(customer)
                        view?.addReportCustomerItem(customer)
                    }
                    info19?.ownerList?.forEach {
                        val owner = ReportCustomer().apply {
                            userType = it.identitys
                            userName = it.name
                            userRegion = it.area
                            phone = it.phone
                            idNumber = it.idCard
                        }
                        ownersList.add(owner)
                        view?.addOwnersItem(owner)
                    }
                    info19?.advisoryList?.forEach {
                        val fees = ConsultingFees().apply {
                            userName = it.userName
                            fee = it.amount
                        }
                        consultingFeesList.add(fees)
                        view?.addConsultingFeesItem(fees)
                    }

                }
                20 -> {
                    // Unlike the other types, this toolbar text is a literal rather than a string
                    // resource.
                    view.setToolbarLeftText("\u4f1a\u8bae")
                    view.initMeetingsLayout(extra.data?.info20)
                    // The reason layout is turned back on here, because type 20 is above 12.
                    view?.setReasonLayoutVisible(true)
                    // A null info20 or userList gives an empty receiver list.
                    receiverList = ArrayList<CompanyContact>().apply {
                        extra.data?.info20?.userList?.forEach {
                            add(CompanyContact(it.userId, it.realName))
                        }
                    }
                    // The view gets a mutable copy, so changes the view makes do not alter
                    // receiverList.
                    view?.setSelectDatas(receiverList.toMutableList())
                    // The subscription is handed to addDispose. Events are observed on the main
                    // thread because the handler updates the view.
                    addDispose(RxBus.get().toFlowable(EOAReceiver::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { selectOAReceiver ->
                            receiverList = selectOAReceiver.receiverList
                            view?.setSelectDatas(selectOAReceiver.receiverList)
                        }
                    )
                }


            }

            // These setters run for every type. Types that never fill a list still send its
            // default one-entry list. setDataList gets mPicDataList after any type 18 override.
            view.setDataList(mPicDataList)
            view.setEntryOfficeIdCardPositivePicList(mIdCardPositivePicDataList)
            view.setEntryOfficeIdCardNegativePicList(mIdCardNegativePicDataList)
            view.setEntryOfficeBankCardPicList(mBankCardPicDataList)
            view.setTransferVoucherPicList(mTransferVoucherPicDataList)
            // The approver lists are not changed anywhere in this class. The view receives their
            // initial one-entry lists.
            view.setApprover(mApproverList)
            view.setDuplicateApprover(mDuplicateApproverList)
        }
        // This runs even when the view check fails. The safe cast yields an empty list when data
        // is null or not a DSelectOAReceiver.
        mReceiverList = (data as? DSelectOAReceiver)?.receivers ?: ArrayList<CompanyContact>()
    }

}
