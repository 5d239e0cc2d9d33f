package com.dalvolix.broker.oa.presenter

import com.melvovel.mvp.presenter.BaseListPresenter
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.model.api.usecase.PreApprovalUseCase
import com.dalvolix.broker.model.api.usecase.PublishApprovalUseCase
import com.dalvolix.broker.model.entity.AchievementSplit
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import com.dalvolix.broker.model.entity.ApprovalHandleType
import com.dalvolix.broker.model.entity.ApproverAndDel
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.entity.ConsultingFees
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.model.entity.ReportCustomer
import com.dalvolix.broker.model.extra.DApprovalInput
import com.dalvolix.broker.oa.contract.IApprovalInputContract

/**
 * Holds the approval input form's state as mutable fields: option lists, selected types, picture
 * lists, approvers and receivers.
 */
class ApprovalInputPresenter(view: IApprovalInputContract.IApprovalInputView) :
    BaseListPresenter<IApprovalInputContract.IApprovalInputView>(view),
    IApprovalInputContract.IApprovalInputPresenter {

    /**
     * These collaborators are nullable and start null, so every use needs a null check or a safe
     * call.
     */
    private var publishApprovalUseCase: PublishApprovalUseCase? = null
    private var preApprovalUseCase: PreApprovalUseCase? = null
    private var oSSHelper: OSSHelper? = null
    private var extra: DApprovalInput = DApprovalInput(1)


    private var lastSelectedModule: ApprovalHandleType? = null

    private var examineTypeList: MutableList<ApprovalHandleType> = ArrayList()

    /**
     * Both contacts start null, and isChoseActualApplicant starts false.
     */
    private var department: CompanyContact? = null
    private var actualApplicant: CompanyContact? = null
    private var isChoseActualApplicant: Boolean = false


    private var picIndex: Int = 0

    private var idCardPositivePicIndex: Int = 0
    private var idCardNegativePicIndex: Int = 0

    private var bankCardPicIndex: Int = 0

    private var transferVoucherPicIndex: Int = 0

    /**申请类型*/
    private var approvalHandleTypeItem: ApprovalHandleType? = null
    /**房屋性质*/
    private var propertyTypeList: MutableList<String> = ArrayList()
    /**房屋所有权*/
    private var ownersTypeList: MutableList<String> = ArrayList()
    /**代理方式*/
    private var customerTypeList: MutableList<String> = ArrayList()
    /**购买用途*/
    private var buyUseTypeList: MutableList<String> = ArrayList()
    /**客户身份*/
    private var customerIdentityTypeList: MutableList<String> = ArrayList()
    /**面积范围*/
    private var areaTypeList: MutableList<String> = ArrayList()
    /**户主类型*/
    private var ownerIdentityTypeList: MutableList<String> = ArrayList()
    /**圈子类型*/
    private var assignmentTypeTypeList: MutableList<String> = ArrayList()
    /**作业类型*/
    private var assignmentTypeFunTypeList: MutableList<String> = ArrayList()
    /**项目类型*/
    private var projectTypeTypeList: MutableList<String> = ArrayList()
    /**会议室性质*/
    private var meetingTypeList: MutableList<String> = ArrayList()

    /**
     * Starts with one ApproverAndDel of type 0 instead of being empty, so a fresh list has size 1,
     * not 0.
     */
    private var mApproverList: MutableList<ApproverAndDel> = mutableListOf(ApproverAndDel(type = 0))
    private var mReceiverList: MutableList<CompanyContact> = ArrayList()
    private var defaultApproverList: MutableList<CompanyContact> = ArrayList()

    /**
     * Starts with the same single type 0 entry as mApproverList, so it is not empty at
     * construction either.
     */
    private var mDuplicateApproverList: MutableList<ApproverAndDel> =
        mutableListOf(ApproverAndDel(type = 0))
    private var mDuplicateReceiverList: MutableList<CompanyContact> = ArrayList()
    private var defaultDuplicateReceiverList: MutableList<CompanyContact> = ArrayList()

    /**
     * Each picture list starts with one PicAndDel of type 0, so none is empty at construction. The
     * matching index fields all start at 0.
     */
    private var mPicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(type = 0))
    private var mIdCardPositivePicDataList: MutableList<PicAndDel> =
        mutableListOf(PicAndDel(type = 0))
    private var mIdCardNegativePicDataList: MutableList<PicAndDel> =
        mutableListOf(PicAndDel(type = 0))
    private var mBankCardPicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(type = 0))
    private var mTransferVoucherPicDataList: MutableList<PicAndDel> =
        mutableListOf(PicAndDel(type = 0))


    /**
     * All picture flags start false. By name, each flag goes with one picture list and its index.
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

    private var isSelectDepartment = false
    private var isSelectApprovalCopy = false
    private var isSelectDuplicatePerson = false

    /**
     * Starts with the same single type 0 entry as the other picture lists.
     */
    private var mContractOriginPicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(type = 0))

    private var contractOriginPicIndex: Int = 0

    private var ownersIdCardIndex: Int = 0
    private var mOwnersIdCardDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(type = 0))

    private var clientsIdCardIndex: Int = 0
    private var mClientsIdCardDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(type = 0))

    private var creditCardIndex: Int = 0
    private var mCreditCardDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(type = 0))

    private var houseIndex: Int = 0
    private var mHouseDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(type = 0))

    private var commissionIndex: Int = 0
    private var mCommissionDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(type = 0))

    private var letterGuaranteeIndex: Int = 0
    private var mLetterGuaranteeDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(type = 0))

    private var facilitiesIndex: Int = 0
    private var mFacilitiesDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(type = 0))

    private var otherPicIndex: Int = 0
    private var mOtherPicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(type = 0))

    /**
     * Selected types are stored as strings that all start at "0" rather than null, so reading them
     * never needs a null check.
     */
    private var customerIdentitySelectType: String = "0"

    private var ownerIdentitySelectType: String = "0"

    private var areaSelectType: String = "0"

    private var achievementTypeSelectType: String = "0"

    private var achievementTypeFunSelectType: String = "0"

    private var projectTypeSelectType: String = "0"

    /**业绩分成*/
    private var achievementList: MutableList<AchievementSplit> = ArrayList()
    /**业绩作业分成*/
    private var achievementFunList: MutableList<AchievementSplit> = ArrayList()
    /**项目分成*/
    private var projectList: MutableList<AchievementSplit> = ArrayList()

    /**报备人信息*/
    private var reportCustomerList: MutableList<ReportCustomer> = ArrayList()

    /**业主信息*/
    private var ownersList: MutableList<ReportCustomer> = ArrayList()

    /**中介费用*/
    private var consultingFeesList: MutableList<ConsultingFees> = java.util.ArrayList()

    private var channelItemList: MutableList<ApprovalDetailResult.Info19Bean.ChannelItemBean> =
        ArrayList()

    private var approvalHandleTypeList: MutableList<ApprovalHandleType> = ArrayList()

    private var meetingApprovalHandleTypeList: MutableList<ApprovalHandleType> = ArrayList()

    private var meetingSelectType: String = "0"

    /**
     * The out projection lets a list of any CompanyContact subtype be assigned here, but it makes
     * add calls with a CompanyContact fail to compile, so new receivers cannot be put into this
     * list through this field.
     */
    private var receiverList: MutableList<out CompanyContact> = ArrayList()

}
