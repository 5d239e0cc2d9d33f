package com.dalvolix.broker.oa.presenter

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.melvovel.mvp.presenter.BaseListPresenter
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.model.extra.DSelectOAReceiver
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.view.DepartmentStaffListActivity
import java.io.File

class ApprovalInputPresenter : BaseListPresenter<IApprovalInputContract.IApprovalInputView>(), IApprovalInputContract.IApprovalInputPresenter {

    /**
     * oss 上传工具类
     */
    private var oSSHelper: OSSHelper? = null

    /**
     * Only clickSelectActualApplicant sets these three selection flags. clickSelectMeeting leaves
     * them as they were.
     */
    private var isSelectApprovalCopy: Boolean = false

    private var isSelectDepartment: Boolean = false

    /**
     * 是否选的实际申请人
     */
    private var isChoseActualApplicant: Boolean = false

    private var isPic: Boolean = false
    private var picIndex: Int = 0
    private var isIdCardPositivePic: Boolean = false
    private var idCardPositivePicIndex: Int = 0
    private var isIdCardNegativePic: Boolean = false
    private var idCardNegativePicIndex: Int = 0
    private var isBankCardPic: Boolean = false
    private var bankCardPicIndex: Int = 0

    /**
     * Each picture list starts with one PicAndDel(0) entry, the add placeholder. Uploaded pictures
     * are added as type 1 ahead of it, and the matching index counts type 1 entries only.
     */
    private var mPicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(0))
    private var mIdCardPositivePicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(0))
    private var mIdCardNegativePicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(0))
    private var mBankCardPicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(0))

    /**
     * 转账凭证
     */

    /**
     * 是否为转账凭证照片上传
     */
    private var isTransferVoucherPic: Boolean = false
    private var transferVoucherPicIndex: Int = 0
    private var mTransferVoucherPicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(0))


    /**
     * 合同原件
     */

    /**
     * 是否为合同原件照片上传
     */
    private var isContractOriginPic: Boolean = false
    private var contractOriginPicIndex: Int = 0
    private var mContractOriginPicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(0))


    /**
     * 业主身份证
     */

    /**
     * 是否为业主身份证上传
     */
    private var isOwnersIdCard: Boolean = false
    private var ownersIdCardIndex: Int = 0
    private var mOwnersIdCardDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(0))


    /**
     * 客户身份证
     */

    /**
     * 是否为客户身份证上传
     */
    private var isClientsIdCard: Boolean = false
    private var clientsIdCardIndex: Int = 0
    private var mClientsIdCardDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(0))


    /**
     * 信用卡
     */

    /**
     * 是否为信用卡上传
     */
    private var isCreditCard: Boolean = false
    private var creditCardIndex: Int = 0
    private var mCreditCardDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(0))


    /**
     * 房产
     */

    /**
     * 是否为房产上传
     */
    private var isHouse: Boolean = false
    private var houseIndex: Int = 0
    private var mHouseDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(0))


    /**
     * 佣金
     */

    /**
     * 是否为佣金上传
     */
    private var isCommission: Boolean = false
    private var commissionIndex: Int = 0
    private var mCommissionDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(0))


    /**
     * 保函
     */

    /**
     * 是否为保函上传
     */
    private var isLetterGuarantee: Boolean = false
    private var letterGuaranteeIndex: Int = 0
    private var mLetterGuaranteeDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(0))


    /**
     * 配套设施
     */

    /**
     * 是否为配套设施上传
     */
    private var isFacilities: Boolean = false
    private var facilitiesIndex: Int = 0
    private var mFacilitiesDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(0))


    /**
     * 是否为其他图片上传
     */
    private var isOtherPic: Boolean = false
    private var otherPicIndex: Int = 0
    private var mOtherPicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(0))

    private var receiverList: List<CompanyContact> = arrayListOf()

    override fun onOtherPicDelChange(position: Int) {
        // This keeps otherPicIndex equal to the number of uploaded other pictures, so the limit of
        // 10 in uploadPic still holds after a delete.
        otherPicIndex--

        // Re-append the add placeholder unless the last entry already is one
        var isHave = false
        // Each pass overwrites isHave, so only the last entry's type counts. An empty list leaves
        // it false, and a placeholder gets added.
        mOtherPicDataList.forEach {
            isHave = it.itemType == 0
        }
        if (!isHave) {
            mOtherPicDataList.add(PicAndDel(0))
            view?.setOtherPicList(mOtherPicDataList)
        }
    }

    override fun clickOtherAddPic(position: Int) {
        showAddPicSelect(mOtherPicDataList, position, false, false, false, false, false, false, true, false, false, false, false, false, false, false)

    }


    override fun takePicSuccess(file: File?) {
        // Nothing is uploaded when the view is gone or the file is null, and no loading dialog is
        // shown in that case.
        if (checkViewIsNotNull()) {
            file?.let {
                uploadPic(file)
            }
        }
    }

    private fun uploadPic(file: File) {
        view?.showLoadingDialog()
        // The helper is created once, on the first upload, with the application instance, and
        // reused after that.
        if (oSSHelper == null) {
            oSSHelper = OSSHelper(MyApplication.instance)
        }

        oSSHelper?.upLoadFile(file.absolutePath, object : OSSHelper.FileUpLoadListener {
            override fun callback(success: Boolean, url: String) {
                if (success) {
                    // Only the first set flag in this chain decides which list gets the upload. If
                    // none is set, the URL is dropped, but the dialog still closes.
                    if (isPic) {
                        picIndex++
                        mPicDataList.removeAt(mPicDataList.size - 1)
                        mPicDataList.add(PicAndDel(1, file, url))
                        // The placeholder comes back only while under the limit. For example, the
                        // 10th upload takes picIndex from 9 to 10, so no slot is re-added and the
                        // list holds 10 pictures.
                        if (picIndex < 10) {
                            mPicDataList.add(PicAndDel(0))
                        }
                        view?.setDataList(mPicDataList)
                    } else if (isIdCardPositivePic) {
                        idCardPositivePicIndex++
                        mIdCardPositivePicDataList.removeAt(mIdCardPositivePicDataList.size - 1)
                        mIdCardPositivePicDataList.add(PicAndDel(1, file, url))
                        if (idCardPositivePicIndex < 10) {
                            mIdCardPositivePicDataList.add(PicAndDel(0))
                        }
                        view?.setEntryOfficeIdCardPositivePicList(mIdCardPositivePicDataList)
                    } else if (isIdCardNegativePic) {
                        idCardNegativePicIndex++
                        mIdCardNegativePicDataList.removeAt(mIdCardNegativePicDataList.size - 1)
                        mIdCardNegativePicDataList.add(PicAndDel(1, file, url))
                        if (idCardNegativePicIndex < 10) {
                            mIdCardNegativePicDataList.add(PicAndDel(0))
                        }
                        view?.setEntryOfficeIdCardNegativePicList(mIdCardNegativePicDataList)
                    } else if (isBankCardPic) {
                        bankCardPicIndex++
                        mBankCardPicDataList.removeAt(mBankCardPicDataList.size - 1)
                        mBankCardPicDataList.add(PicAndDel(1, file, url))
                        if (bankCardPicIndex < 10) {
                            mBankCardPicDataList.add(PicAndDel(0))
                        }
                        view?.setEntryOfficeBankCardPicList(mBankCardPicDataList)
                    }else if (isTransferVoucherPic) {
                        transferVoucherPicIndex++
                        mTransferVoucherPicDataList.removeAt(mTransferVoucherPicDataList.size - 1)
                        mTransferVoucherPicDataList.add(PicAndDel(1, file, url))
                        if (transferVoucherPicIndex < 10) {
                            mTransferVoucherPicDataList.add(PicAndDel(0))
                        }
                        view?.setTransferVoucherPicList(mTransferVoucherPicDataList)
                    }else if (isContractOriginPic) {
                        contractOriginPicIndex++
                        mContractOriginPicDataList.removeAt(mContractOriginPicDataList.size - 1)
                        mContractOriginPicDataList.add(PicAndDel(1, file, url))
                        if (contractOriginPicIndex < 10) {
                            mContractOriginPicDataList.add(PicAndDel(0))
                        }
                        view?.setContractOriginPicList(mContractOriginPicDataList)
                    }else if (isOwnersIdCard) {
                        ownersIdCardIndex++
                        mOwnersIdCardDataList.removeAt(mOwnersIdCardDataList.size - 1)
                        mOwnersIdCardDataList.add(PicAndDel(1, file, url))
                        // This group and the ones that follow, up to facilities, cap at 5 pictures
                        // instead of 10. Most of the other groups use 10.
                        if (ownersIdCardIndex < 5) {
                            mOwnersIdCardDataList.add(PicAndDel(0))
                        }
                        view?.setOwnersIdCardDataList(mOwnersIdCardDataList)
                    }else if (isClientsIdCard) {
                        clientsIdCardIndex++
                        mClientsIdCardDataList.removeAt(mClientsIdCardDataList.size - 1)
                        mClientsIdCardDataList.add(PicAndDel(1, file, url))
                        if (clientsIdCardIndex < 5) {
                            mClientsIdCardDataList.add(PicAndDel(0))
                        }
                        view?.setClientsIdCardDataList(mClientsIdCardDataList)
                    }else if (isCreditCard) {
                        creditCardIndex++
                        mCreditCardDataList.removeAt(mCreditCardDataList.size - 1)
                        mCreditCardDataList.add(PicAndDel(1, file, url))
                        if (creditCardIndex < 5) {
                            mCreditCardDataList.add(PicAndDel(0))
                        }
                        view?.setCreditCardDataList(mCreditCardDataList)
                    }else if (isHouse) {
                        houseIndex++
                        mHouseDataList.removeAt(mHouseDataList.size - 1)
                        mHouseDataList.add(PicAndDel(1, file, url))
                        if (houseIndex < 5) {
                            mHouseDataList.add(PicAndDel(0))
                        }
                        view?.setHouseDataList(mHouseDataList)
                    }else if (isCommission) {
                        commissionIndex++
                        mCommissionDataList.removeAt(mCommissionDataList.size - 1)
                        mCommissionDataList.add(PicAndDel(1, file, url))
                        if (commissionIndex < 5) {
                            mCommissionDataList.add(PicAndDel(0))
                        }
                        view?.setCommissionDataList(mCommissionDataList)
                    }else if (isLetterGuarantee) {
                        letterGuaranteeIndex++
                        mLetterGuaranteeDataList.removeAt(mLetterGuaranteeDataList.size - 1)
                        mLetterGuaranteeDataList.add(PicAndDel(1, file, url))
                        if (letterGuaranteeIndex < 5) {
                            mLetterGuaranteeDataList.add(PicAndDel(0))
                        }
                        view?.setLetterGuaranteeDataList(mLetterGuaranteeDataList)
                    }else if (isFacilities) {
                        facilitiesIndex++
                        mFacilitiesDataList.removeAt(mFacilitiesDataList.size - 1)
                        mFacilitiesDataList.add(PicAndDel(1, file, url))
                        if (facilitiesIndex < 5) {
                            mFacilitiesDataList.add(PicAndDel(0))
                        }
                        view?.setFacilitiesDataList(mFacilitiesDataList)
                    }  else if (isOtherPic) {
                        otherPicIndex++
                        mOtherPicDataList.removeAt(mOtherPicDataList.size - 1)
                        mOtherPicDataList.add(PicAndDel(1, file, url))
                        if (otherPicIndex < 10) {
                            mOtherPicDataList.add(PicAndDel(0))
                        }
                        view?.setOtherPicList(mOtherPicDataList)
                    }
                } else {
                    // On failure no list changes and no counter moves, so the placeholder stays
                    // and the user can retry.
                    view?.showToast("图片上传失败")
                }
                // The dialog closes on both success and failure, matching the showLoadingDialog at
                // the start of uploadPic.
                view?.closeLoadingDialog()
            }

            override fun onProgress(
                putObjectRequest: PutObjectRequest?,
                currentSize: Long,
                totalSize: Long
            ) {

            }

        })
    }


    override fun clickSelectActualApplicant() {
        // Only the actual-applicant flag is set, so a later result is taken as the actual
        // applicant and not as a department or copy selection.
        isChoseActualApplicant = true
        isSelectDepartment = false
        isSelectApprovalCopy = false
        view?.toActivity(
            DepartmentStaffListActivity::class.java,
            DSelectOAReceiver(arrayListOf(), 1002, 1003, 2000, 3000, 4000)
        )
    }

    override fun clickSelectMeeting() {
        // The current receiverList is passed along, whereas the actual-applicant picker starts
        // from an empty list.
        view?.toActivity(
                DepartmentStaffListActivity::class.java,
                DSelectOAReceiver(receiverList, 1001, 1001, 2000, 3000, 4000)
        )
    }

    override fun delSelectMeeting(position: Int) {
        val newList: MutableList<CompanyContact> = mutableListOf()
        receiverList.forEach {
            // Every entry equal to the one at position is dropped, so duplicates go too. A
            // position outside the list throws before anything changes.
            if (it != receiverList[position]) {
                newList.add(it)
            }
        }
        // receiverList is read-only, so it is replaced by a new list instead of edited in place.
        receiverList = newList
        // The view gets a mutable copy, so edits on that side do not touch receiverList.
        view?.setSelectDatas(receiverList.toMutableList())
    }

    private var meetingTypeList: List<String> = arrayListOf()
    private var meetingSelectType: String = "0"
    override fun showMeetingDialog() {
        view?.showMeetingDialog(meetingSelectType, meetingTypeList)
    }


}
