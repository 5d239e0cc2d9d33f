package com.dalvolix.broker.oa.presenter

import com.melvovel.mvp.presenter.BaseListPresenter
import com.dalvolix.broker.model.entity.ApprovalHandleType
import com.dalvolix.broker.model.entity.ApproverAndDel
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.model.event.EOAReceiver
import com.dalvolix.broker.model.event.ESelectModule
import com.dalvolix.broker.oa.contract.IApprovalInputContract

/**
 * Presenter for the approval input form. It keeps the approver list, the copy list and many photo
 * lists, and each of these lists uses an itemType 0 entry as its add slot.
 */
class ApprovalInputPresenter : BaseListPresenter<IApprovalInputContract.IApprovalInputView>(), IApprovalInputContract.IApprovalInputPresenter {

    private var isSelectApprovalCopy = false
    private var isSelectDuplicatePerson = false

    private var actualApplicant: CompanyContact? = null
    private var department: CompanyContact? = null
    private var lastSelectedModule: ApprovalHandleType? = null

    private var propertyTypeList: MutableList<String> = mutableListOf()
    private var ownersTypeList: MutableList<String> = mutableListOf()
    private var receiverList: List<CompanyContact> = mutableListOf()

    /**
     *  审批人
     */
    private var mApproverList: MutableList<ApproverAndDel> = mutableListOf(ApproverAndDel(0))
    private var mReceiverList: MutableList<CompanyContact> = mutableListOf()
    private var defaultApproverList: MutableList<CompanyContact> = mutableListOf()
    /**
     *  抄送人
     */
    private var mDuplicateApproverList: MutableList<ApproverAndDel> = mutableListOf(ApproverAndDel(0))
    private var mDuplicateReceiverList: MutableList<CompanyContact> = mutableListOf()
    private var defaultDuplicateReceiverList: MutableList<CompanyContact> = mutableListOf()
    /**
     *  照片
     */
    private var mPicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))

    /** 身份证正面 */
    private var mIdCardPositivePicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))

    /** 身份证反面 */
    private var mIdCardNegativePicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))

    /** 银行卡卡号 */
    private var mBankCardPicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))

    /** 转账凭证 */
    private var mTransferVoucherPicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))

    /** 合同原件 */
    private var mContractOriginPicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))

    /** 业主身份证 */
    private var mOwnersIdCardDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))

    /** 客户身份证 */
    private var mClientsIdCardDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))

    /** 信用卡 */
    private var mCreditCardDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))
    /** 房产证 */
    private var mHouseDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))

    /** 委托书 */
    private var mCommissionDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))

    /** 保函原件 */
    private var mLetterGuaranteeDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))

    /** 设备清单 扫描件 */
    private var mFacilitiesDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))

    private var isChoseActualApplicant = false
    private var isSelectDepartment = false



    /**
     * Each delete handler for the matching photo list decrements its counter by one.
     */
    private var picIndex = 0
    private var idCardPositivePicIndex = 0
    private var idCardNegativePicIndex = 0
    private var bankCardPicIndex = 0
    private var transferVoucherPicIndex = 0
    private var contractOriginPicIndex = 0
    private var ownersIdCardIndex = 0
    private var clientsIdCardIndex = 0
    private var creditCardIndex = 0
    private var houseIndex = 0
    private var commissionIndex  = 0
    private var letterGuaranteeIndex  = 0
    private var facilitiesIndex  = 0

    /**
     * showAddPicSelect sets these flags together, so at most one of them is true after the add
     * slot is tapped.
     */
    private var isPic = false
    private var isIdCardPositivePic = false
    private var isIdCardNegativePic = false
    private var isBankCardPic = false
    private var isTransferVoucherPic = false
    private var isContractOriginPic = false
    private var isOwnersIdCard = false
    private var isClientsIdCard = false
    private var isCreditCard = false
    private var isHouse = false
    private var isCommission = false
    private var isLetterGuarantee = false
    private var isFacilities = false
    private var isOtherPic = false



    /**
     * Which field an EOAReceiver fills depends on the selection flag that is set, checked in this
     * order: actual applicant, then department, then approver or copy list. All three flags are
     * cleared after any accepted EOAReceiver.
     */
    override fun receiveEvent(event: Any?) {
        if (event is EOAReceiver) {
            if (isChoseActualApplicant) {
                //真实申请人
                actualApplicant = event.receiverList[0] as CompanyContact
                view?.setActuallyApplicant(actualApplicant!!.name)
            } else if (isSelectDepartment){//选择申请部门
                department = event.receiverList[0] as CompanyContact
                view?.setDepartmentName(department?.name)
            } else if (isSelectApprovalCopy){//抄送 经办人/主管
                // Returning here skips the flag reset at the end of this branch, so the selection
                // flags stay set and the next EOAReceiver still fills the same list. Neither list
                // is changed when the selection is rejected.
                if (event.receiverList.size > 10 - picIndex) {
                    view?.showToast("审批人最多选择10个")
                    return
                }
                // Both branches rebuild the displayed list in the same order. Default contacts
                // come first with isDelete = false, then picked contacts not already present, then
                // one add slot (itemType 0) only when fewer than 10 contacts were picked. Example:
                // 2 defaults and 3 picked give 5 contact items plus a trailing add slot, while 10
                // picked give no add slot.
                if (isSelectDuplicatePerson) {
                    // This keeps the event's own list, not a copy, so the removeAt in
                    // onReceiverItemDelChange also changes that list.
                    mDuplicateReceiverList = event.receiverList
                    mDuplicateApproverList.clear()
                    defaultDuplicateReceiverList.forEach {
                        mDuplicateApproverList.add(ApproverAndDel(1, isDelete = false, companyContact = it))
                    }
                    mDuplicateReceiverList.forEach {
                        val approverAndDel = ApproverAndDel(1, companyContact = it)
                        // contains depends on how ApproverAndDel compares. A picked contact that
                        // matches a default is skipped, so the default's isDelete = false entry is
                        // the one that stays.
                        if (!mDuplicateApproverList.contains(approverAndDel)) mDuplicateApproverList.add(approverAndDel)
                    }
                    if (mDuplicateReceiverList.size < 10) {
                        mDuplicateApproverList.add(ApproverAndDel(itemType = 0))
                    }
                    view?.setDuplicateApprover(mDuplicateApproverList)
                } else {
                    mReceiverList = event.receiverList
                    mApproverList.clear()
                    defaultApproverList.forEach {
                        mApproverList.add(ApproverAndDel(1, isDelete = false, companyContact = it))
                    }
                    mReceiverList.forEach {
                        val approverAndDel = ApproverAndDel(1, companyContact = it)
                        if (!mApproverList.contains(approverAndDel))
                            mApproverList.add(approverAndDel)
                    }
                    if (mReceiverList.size < 10) {
                        mApproverList.add(ApproverAndDel(itemType = 0))
                    }
                    view?.setApprover(mApproverList)
                }

            }
            // Clearing the flags here means a later EOAReceiver with no new selection started
            // changes none of the fields.
            isChoseActualApplicant =  false
            isSelectDepartment = false
            isSelectApprovalCopy = false
        } else if (event is ESelectModule) {
            // The chosen module is kept even when its name is null, and the view gets null in that
            // case.
            lastSelectedModule = event.handleType
            view?.setModuleName(lastSelectedModule?.name)
        }
    }

    /**
     * 删除 审批人
     */
    override fun onReceiverItemDelChange(position: Int, isDuplicatePerson: Boolean) {
        // Only the picked-contact list loses an item here. The displayed approver list keeps its
        // entries and only gets an add slot back when it has fewer than 10 items and none is
        // present. A position outside the picked list throws IndexOutOfBoundsException.
        if (isDuplicatePerson) {
            mDuplicateReceiverList.removeAt(position)
            if (mDuplicateApproverList.size < 10) {
                var isHasAdd = false
                mDuplicateApproverList.forEach {
                    if (it.itemType == 0) {
                        isHasAdd = true
                    }
                }
                if (!isHasAdd) {
                    mDuplicateApproverList.add(ApproverAndDel(0))
                }
            }
        } else {
            mReceiverList.removeAt(position)
            if (mApproverList.size < 10) {
                var isHasAdd = false
                mApproverList.forEach {
                    if (it.itemType == 0) {
                        isHasAdd = true
                    }
                }
                if (!isHasAdd) {
                    mApproverList.add(ApproverAndDel(0))
                }
            }
        }

    }

    private fun showAddPicSelect(picDataList: List<PicAndDel>, position: Int,
                                 isPicT: Boolean = false,
                                 isIdCardPositivePicT: Boolean = false,
                                 isIdCardNegativePicT: Boolean = false,
                                 isBankCardPicT: Boolean = false,
                                 isTransferVoucherPicT: Boolean = false,
                                 isContractOriginPicT: Boolean = false,
                                 isOtherPicT: Boolean = false,
                                 isOwnersIdCardT: Boolean = false,
                                 isClientsIdCardT: Boolean = false,
                                 isHouseT: Boolean = false,
                                 isCommissionT: Boolean = false,
                                 isLetterGuaranteeT: Boolean = false,
                                 isFacilitiesT: Boolean = false,
                                 isCreditCardT: Boolean = false
                                 ) {
        // Only a tap on the add slot (itemType 0) opens the picker, and tapping an existing photo
        // does nothing. Each caller passes exactly one flag as true and every other flag defaults
        // to false, so after this at most one target flag is set. A position outside the list
        // throws IndexOutOfBoundsException.
        if (picDataList[position].itemType == 0) {
            isPic = isPicT
            isIdCardPositivePic = isIdCardPositivePicT
            isIdCardNegativePic = isIdCardNegativePicT
            isBankCardPic = isBankCardPicT
            isTransferVoucherPic = isTransferVoucherPicT
            isContractOriginPic = isContractOriginPicT
            isOtherPic = isOtherPicT
            isOwnersIdCard = isOwnersIdCardT
            isClientsIdCard = isClientsIdCardT
            isHouse = isHouseT
            isCommission = isCommissionT
            isLetterGuarantee = isLetterGuaranteeT
            isFacilities = isFacilitiesT
            isCreditCard = isCreditCardT
            view?.showAddPicSelectDialog()
        }
    }

    /**
     * 新增图片点击
     */
    override fun clickAddPic(position: Int) {
        showAddPicSelect(mPicDataList, position, isPicT = true)
    }

    /**
     * 删除 某一张照片
     */
    override fun onPicItemDelChange(position: Int) {
        // Each delete handler lowers its own counter by one and then makes sure the list ends with
        // exactly one add slot. The view is refreshed only when a slot had to be added back.
        picIndex--
        var isHasAdd = false
        mPicDataList.forEach {
            if (it.itemType == 0) {
                isHasAdd = true
            }
        }
        if (!isHasAdd) {
            mPicDataList.add(PicAndDel(0))
            view?.setDataList(mPicDataList)
        }
    }

    /**
     * 删除 某一张身份证正面照片
     */
    override fun onIDCardPositivePicDelChange(position: Int) {
        idCardPositivePicIndex--
        var isHasAdd = false
        mIdCardPositivePicDataList.forEach {
            if (it.itemType == 0) {
                isHasAdd = true
            }
        }
        if (!isHasAdd) {
            mIdCardPositivePicDataList.add(PicAndDel(0))
            view?.setEntryOfficeIdCardPositivePicList(mIdCardPositivePicDataList)
        }
    }

    /**
     * 新增身份证正面图片点击
     */
    override fun clickIDCardPositiveAddPic(position: Int) {
        showAddPicSelect(mIdCardPositivePicDataList, position, isIdCardPositivePicT = true)
    }

    /**
     * 删除 某一张身份证反面照片
     */
    override fun onIDCardNegativePicDelChange(position: Int) {
        idCardNegativePicIndex--
        var isHasAdd = false
        mIdCardNegativePicDataList.forEach {
            if (it.itemType == 0) {
                isHasAdd = true
            }
        }
        if (!isHasAdd) {
            mIdCardNegativePicDataList.add(PicAndDel(0))
            view?.setEntryOfficeIdCardNegativePicList(mIdCardNegativePicDataList)
        }
    }

    /**
     * 新增身份证反面图片点击
     */
    override fun clickIDCardNegativeAddPic(position: Int) {
        showAddPicSelect(mIdCardNegativePicDataList, position, isIdCardNegativePicT = true)
    }

    /**
     * 删除 某一张银行卡卡号照片
     */
    override fun onBankCardPicDelChange(position: Int) {
        bankCardPicIndex--
        var isHasAdd = false
        mBankCardPicDataList.forEach {
            if (it.itemType == 0) {
                isHasAdd = true
            }
        }
        if (!isHasAdd) {
            mBankCardPicDataList.add(PicAndDel(0))
            view?.setEntryOfficeBankCardPicList(mBankCardPicDataList)
        }
    }

    /**
     * 新增银行卡卡号图片点击
     */
    override fun clickBankCardAddPic(position: Int) {
        showAddPicSelect(mBankCardPicDataList, position, isBankCardPicT = true)
    }

    /**
     * 删除 某一张转账凭证照片
     */
    override fun onTransferVoucherPicDelChange(position: Int) {
        transferVoucherPicIndex--
        var isHasAdd = false
        mTransferVoucherPicDataList.forEach {
            if (it.itemType == 0) {
                isHasAdd = true
            }
        }
        if (!isHasAdd) {
            mTransferVoucherPicDataList.add(PicAndDel(0))
            view?.setTransferVoucherPicList(mTransferVoucherPicDataList)
        }
    }

    /**
     * 新增转账凭证图片点击
     */
    override fun clickTransferVoucherAddPic(position: Int) {
        showAddPicSelect(mTransferVoucherPicDataList, position, isTransferVoucherPicT = true)
    }

    /**
     * 获取房产类型数据
     */
    override fun getPropertyTypeData(): List<String> {
        // This returns the backing mutable list itself, so callers see any later changes to it.
        return propertyTypeList
    }

    /**
     * 获取房客户属性数据
     */
    override fun getOwnersTypeData(): List<String> {
        return ownersTypeList
    }

    /**
     * 删除 某一张合同原件照片
     */
    override fun onContractOriginPicDelChange(position: Int) {
        contractOriginPicIndex--
        var isHasAdd = false
        mContractOriginPicDataList.forEach {
            if (it.itemType == 0) {
                isHasAdd = true
            }
        }
        if (!isHasAdd) {
            mContractOriginPicDataList.add(PicAndDel(0))
            view?.setTransferVoucherPicList(mContractOriginPicDataList)
        }
    }

    /**
     * 新增合同原件图片点击
     */
    override fun clickContractOriginAddPic(position: Int) {
        showAddPicSelect(mContractOriginPicDataList, position, isContractOriginPicT = true)
    }

    /**
     * 删除 某一张业主身份证照片
     */
    override fun onOwnersIdCardPicDelChange(position: Int) {
        ownersIdCardIndex--
        var isHasAdd = false
        mOwnersIdCardDataList.forEach {
            if (it.itemType == 0) {
                isHasAdd = true
            }
        }
        if (!isHasAdd) {
            mOwnersIdCardDataList.add(PicAndDel(0))
            view?.setOwnersIdCardDataList(mOwnersIdCardDataList)
        }
    }

    /**
     * 新增业主身份证图片点击
     */
    override fun clickOwnersIdCardAddPic(position: Int) {
        showAddPicSelect(mOwnersIdCardDataList, position, isOwnersIdCardT = true)
    }

    /**
     * 删除 某一张客户身份证照片
     */
    override fun onClientsIdCardPicDelChange(position: Int) {
        clientsIdCardIndex--
        var isHasAdd = false
        mClientsIdCardDataList.forEach {
            if (it.itemType == 0) {
                isHasAdd = true
            }
        }
        if (!isHasAdd) {
            mClientsIdCardDataList.add(PicAndDel(0))
            view?.setClientsIdCardDataList(mClientsIdCardDataList)
        }
    }

    /**
     * 新增客户身份证图片点击
     */
    override fun clickClientsIdCardAddPic(position: Int) {
        showAddPicSelect(mClientsIdCardDataList, position, isClientsIdCardT = true)
    }

    override fun onCreditCardPicDelChange(position: Int) {
        creditCardIndex--
        val isCreditCard = this.isCreditCard
        var isHasAdd = false
        mCreditCardDataList.forEach {
            if (it.itemType == 0) {
                isHasAdd = true
            }
        }
        if (!isHasAdd) {
            mCreditCardDataList.add(PicAndDel(0))
            view?.setCreditCardDataList(mCreditCardDataList)
        }
    }

    /**
     * 新增信用卡照片点击
     */
    override fun clickCreditCardAddPic(position: Int) {
        showAddPicSelect(mCreditCardDataList, position, isCreditCardT = true)
    }

    override fun onHousePicDelChange(position: Int) {
        houseIndex--
        var isHasAdd = false
        mHouseDataList.forEach {
            if (it.itemType == 0) {
                isHasAdd = true
            }
        }
        if (!isHasAdd) {
            mHouseDataList.add(PicAndDel(0))
            view?.setHouseDataList(mHouseDataList)
        }
    }

    override fun houseAddPic(position: Int) {
        showAddPicSelect(mHouseDataList, position, isHouseT = true)
    }

    override fun onCommissionPicDelChange(position: Int) {
        commissionIndex--
        var isHasAdd = false
        mCommissionDataList.forEach {
            if (it.itemType == 0) {
                isHasAdd = true
            }
        }
        if (!isHasAdd) {
            mCommissionDataList.add(PicAndDel(0))
            view?.setCommissionDataList(mCommissionDataList)
        }
    }

    override fun commissionAddPic(position: Int) {
        showAddPicSelect(mCommissionDataList, position, isCommissionT = true)
    }

    override fun onLetterGuaranteePicDelChange(position: Int) {
        letterGuaranteeIndex--
        var isHasAdd = false
        mLetterGuaranteeDataList.forEach {
            if (it.itemType == 0) {
                isHasAdd = true
            }
        }
        if (!isHasAdd) {
            mLetterGuaranteeDataList.add(PicAndDel(0))
            view?.setLetterGuaranteeDataList(mLetterGuaranteeDataList)
        }
    }

    override fun letterGuaranteeAddPic(position: Int) {
        showAddPicSelect(mLetterGuaranteeDataList, position, isLetterGuaranteeT = true)
    }

    override fun onFacilitiesPicDelChange(position: Int) {
        facilitiesIndex--
        var isHasAdd = false
        mFacilitiesDataList.forEach {
            if (it.itemType == 0) {
                isHasAdd = true
            }
        }
        if (!isHasAdd) {
            mFacilitiesDataList.add(PicAndDel(0))
            view?.setFacilitiesDataList(mFacilitiesDataList)
        }
    }

    override fun facilitiesAddPic(position: Int) {
        showAddPicSelect(mFacilitiesDataList, position, isFacilitiesT = true)
    }

}
