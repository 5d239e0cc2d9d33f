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
import android.os.Parcelable
import com.melvovel.utils.RxBus
import com.dalvolix.broker.R
import com.dalvolix.broker.model.event.EOAReceiver
import com.dalvolix.broker.model.extra.DSelectOAReceiver
import io.reactivex.android.schedulers.AndroidSchedulers
import com.dalvolix.broker.model.event.ESelectModule
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.oa.view.DepartmentStaffListActivity
import java.io.File
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.entity.Preprocessor
import com.dalvolix.broker.model.param.TypeParam
import android.util.Log
import com.dalvolix.broker.model.param.PublishApprovalParam
import com.dalvolix.broker.model.extra.DApproval
import com.dalvolix.broker.oa.view.ApprovalXiuActivity
import com.dalvolix.broker.oa.view.ModuleFilterActivity

/**
 * Presenter for the approval input form. It keeps the approver list, the copy list and many photo
 * lists, and each of these lists uses an itemType 0 entry as its add slot.
 */
// Presenter of the approval input page: checks the form fields for each approval type,
// fills the publish parameter and sends it.
class ApprovalInputPresenter(view: IApprovalInputContract.IApprovalInputView) :
    BaseListPresenter<IApprovalInputContract.IApprovalInputView>(view),
    IApprovalInputContract.IApprovalInputPresenter {

    /**
     * Created on the first send and reused for later sends; each send sets a new parameter on it
     * and registers it again with addUseCase before it runs.
     */
    private var publishApprovalUseCase: PublishApprovalUseCase? = null
    /**
     * Rebuilt on every load by executeGetApprovalHandleType, so clickRetry runs a fresh use case
     * with a new TypeParam rather than the one that failed.
     */
    private lateinit var preApprovalUseCase: PreApprovalUseCase
    /**
     * oss 上传工具类
     */
    private var oSSHelper: OSSHelper? = null
    /**
     * Placeholder until initData replaces it with the passed DApprovalInput. Its type picks the
     * layout in initData, the check branch in clickSend and the examineType that is sent; its data
     * holds the saved record used to refill the form.
     */
    private var extra: DApprovalInput = DApprovalInput(DApprovalInput.TYPE_LEAVE)


    /**
     * Set from each ESelectModule event in receiveEvent, and handed back to ModuleFilterActivity
     * by clickSelectModule so the filter can open with the previous choice.
     */
    private var lastSelectedModule: ApprovalHandleType? = null

    private var examineTypeList: MutableList<ApprovalHandleType> = ArrayList()

    /**
     * Holds the first contact of a picker result while isSelectDepartment is set. For type 19 its
     * id takes the place of the view's department id in text1; while it is null the view's id is
     * sent.
     */
    private var department: CompanyContact? = null
    /**
     * Holds the first contact of a picker result while isChoseActualApplicant is set. Types 12 and
     * 14 to 17 refuse to send while it is null, and type 19 sends its id in place of the view's
     * deal person id when it is set.
     */
    private var actualApplicant: CompanyContact? = null
    /**
     * 是否选的实际申请人
     */
    private var isChoseActualApplicant: Boolean = false


    /**
     * Count of uploaded entries (itemType 1) in mPicDataList. Uploads raise it, delete callbacks
     * lower it, and switchData sets it from restored data; once an upload brings it to 10, the
     * callback stops appending the add slot.
     */
    private var picIndex: Int = 0

    /**
     * Uploaded counts for the entry office ID card front and back lists; type 13 refuses to send
     * while either is 0, whatever the lists contain.
     */
    private var idCardPositivePicIndex: Int = 0
    private var idCardNegativePicIndex: Int = 0

    /**
     * Uploaded count for the entry office bank card list; type 13 also needs it above 0, and
     * uploads stop adding a slot at 10.
     */
    private var bankCardPicIndex: Int = 0

    /**
     * Uploaded count for the transfer voucher list, set from examineInfo.picture for type 18 and
     * from info19.text29 for type 19; uploads stop adding a slot at 10.
     */
    private var transferVoucherPicIndex: Int = 0

    /**申请类型*/
    private var approvalHandleTypeItem: ApprovalHandleType? = null
    /**房屋性质*/
    // 物业类型
    private var propertyTypeList: MutableList<String> = ArrayList()
    /**房屋所有权*/
    // 业主来源
    private var ownersTypeList: MutableList<String> = ArrayList()
    /**代理方式*/
    // 客户来源
    private var customerTypeList: MutableList<String> = ArrayList()
    /**购买用途*/
    // 购房用途
    private var buyUseTypeList: MutableList<String> = ArrayList()
    /**客户身份*/
    // 客户身份
    private var customerIdentityTypeList: MutableList<String> = ArrayList()
    /**面积范围*/
    // 区域
    private var areaTypeList: MutableList<String> = ArrayList()
    /**户主类型*/
    // 业主身份
    private var ownerIdentityTypeList: MutableList<String> = ArrayList()
    /**圈子类型*/
    // 分配类型（旧）
    private var assignmentTypeTypeList: MutableList<String> = ArrayList()
    /**作业类型*/
    // 分配类型（新）
    private var assignmentTypeFunTypeList: MutableList<String> = ArrayList()
    /**项目类型*/
    // 项目类型
    private var projectTypeTypeList: MutableList<String> = ArrayList()
    /**会议室性质*/
    private var meetingTypeList: MutableList<String> = ArrayList()

    /**
     *  审批人
     */
    // 审批人List
    private var mApproverList: MutableList<ApproverAndDel> = mutableListOf(ApproverAndDel(0))
    // 选择的审批人
    private var mReceiverList: MutableList<CompanyContact> = ArrayList()
    // 原有默认审批人
    private var defaultApproverList: MutableList<CompanyContact> = ArrayList()

    /**
     *  抄送人
     */
    // 抄送人List
    private var mDuplicateApproverList: MutableList<ApproverAndDel> = mutableListOf(ApproverAndDel(0))
    // 选择的抄送人
    private var mDuplicateReceiverList: MutableList<CompanyContact> = ArrayList()
    // 原有默认抄送人
    private var defaultDuplicateReceiverList: MutableList<CompanyContact> = ArrayList()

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
    //收据照片
    private var mTransferVoucherPicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))


    /**
     * Upload target flags. showAddPicSelect writes every one of them from its arguments at once,
     * so after a slot tap only the flag of the tapped list is true, and uploadPic checks them in a
     * fixed else-if order to choose the list that gets the URL.
     */
    private var isPic = false
    private var isIdCardPositivePic = false
    private var isIdCardNegativePic = false
    private var isBankCardPic = false
    /**
     * 转账凭证
     */
    /**
     * 是否为转账凭证照片上传
     */
    private var isTransferVoucherPic = false
    /**
     * 合同原件
     */
    /**
     * 是否为合同原件照片上传
     */
    private var isContractOriginPic = false
    /**
     * 业主身份证
     */
    /**
     * 是否为业主身份证上传
     */
    private var isOwnersIdCard = false
    /**
     * 客户身份证
     */
    /**
     * 是否为客户身份证上传
     */
    private var isClientsIdCard = false
    /**
     * 信用卡
     */
    /**
     * 是否为信用卡上传
     */
    private var isCreditCard = false
    /**
     * 房产
     */
    /**
     * 是否为房产上传
     */
    private var isHouse = false
    /**
     * 佣金
     */
    /**
     * 是否为佣金上传
     */
    private var isCommission = false
    /**
     * 保函
     */
    /**
     * 是否为保函上传
     */
    private var isLetterGuarantee = false
    /**
     * 配套设施
     */
    /**
     * 是否为配套设施上传
     */
    private var isFacilities = false
    /**
     * 是否为其他图片上传
     */
    private var isOtherPic = false

    /**
     * Set only by clickSelectDepartment; while it is true, receiveEvent stores the first returned
     * contact as department. It is cleared at the end of every EOAReceiver handled in
     * receiveEvent.
     */
    private var isSelectDepartment = false
    /**
     * Only clickSelectActualApplicant sets these three selection flags. clickSelectMeeting leaves
     * them as they were.
     */
    //是否选择抄送
    private var isSelectApprovalCopy = false
    /**
     * Set by clickSelectApprover from its argument; while isSelectApprovalCopy is set it decides
     * whether a picker result replaces the copy list or the approver list. receiveEvent never
     * resets it, so it keeps the last value chosen.
     */
    private var isSelectDuplicatePerson = false
    /**
     * Set to true by clickSelectMeeting and to false by the applicant, department and approver
     * pickers. The RxBus subscription made for type 20 replaces receiverList only while it is
     * true; receiveEvent does not change it.
     */
    private var isSelectMeeting = false

    /** 合同原件 */
    private var mContractOriginPicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))

    /**
     * Uploaded count for the contract origin list, restored from info19.text23. Type 19 with 乐房 in
     * the house type name refuses to send while it is 0; uploads stop adding a slot at 10.
     */
    private var contractOriginPicIndex: Int = 0

    /**
     * Uploaded count for the owner ID card list, restored from info19.text28; the upload callback
     * stops appending the add slot when this reaches 5.
     */
    private var ownersIdCardIndex: Int = 0
    /** 业主身份证 */
    private var mOwnersIdCardDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))

    /**
     * Uploaded count for the client ID card list, restored from info19.text27; capped at 5 by the
     * upload callback, and required above 0 for type 19 with 乐房 in the house type name.
     */
    private var clientsIdCardIndex: Int = 0
    /** 客户身份证 */
    private var mClientsIdCardDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))

    /**
     * Uploaded count for the credit card list, restored from info19.text40; capped at 5, and
     * required above 0 for type 19 with 乐房 in the house type name.
     */
    private var creditCardIndex: Int = 0
    /** 信用卡 */
    private var mCreditCardDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))

    /**
     * Uploaded count for the house list, restored from info19.text26; the upload callback stops
     * appending the add slot at 5, and no send check reads it.
     */
    private var houseIndex: Int = 0
    /** 房产证 */
    private var mHouseDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))

    /**
     * Uploaded count for the commission list, restored from info19.text22; capped at 5, and
     * required above 0 for type 19 with 乐房 in the house type name.
     */
    private var commissionIndex: Int = 0
    /** 委托书 */
    private var mCommissionDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))

    /**
     * Uploaded count for the letter guarantee list, restored from info19.text24; capped at 5, and
     * required above 0 for type 19 with 乐房 in the house type name.
     */
    private var letterGuaranteeIndex: Int = 0
    /** 保函原件 */
    private var mLetterGuaranteeDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))

    /**
     * Uploaded count for the facilities list, restored from info19.text25; the upload callback
     * stops appending the add slot at 5.
     */
    private var facilitiesIndex: Int = 0
    /** 设备清单 扫描件 */
    private var mFacilitiesDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))

    /**
     * Uploaded count for the other picture list, restored from info19.annex; unlike the other type
     * 19 lists it is capped at 10.
     */
    private var otherPicIndex: Int = 0
    /**
     * PicAndDel(0) passes itemType 0 by position, so this list starts with only the add slot, like
     * the lists above that name the argument.
     */
    private var mOtherPicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(0))

    /**
     * Default picks for the option dialogs; each is replaced by the selectType of its code from
     * the server's typeList and passed to the report customer, owner and split dialogs with its
     * option list.
     */
    private var customerIdentitySelectType: String = "0" //客户身份

    private var ownerIdentitySelectType: String = "0" //业主身份

    private var areaSelectType: String = "0" //区域

    private var achievementTypeSelectType: String = "0" //分配类型(旧)

    private var achievementTypeFunSelectType: String = "0" //分配类型(新)

    private var projectTypeSelectType: String = "0" //项目类型

    /**业绩分成*/
    var achievementList = mutableListOf<AchievementSplit>()
        /**
         * The view can read achievementList, but only this presenter changes it. initData fills it
         * from info19.itemList when the saved typeName lacks the escaped marker, the split dialog
         * callbacks add and remove rows, and clickSend sends it when the house type name does not
         * contain 新.
         */
        private set
    /**业绩作业分成*/
    var achievementFunList = mutableListOf<AchievementSplit>()
        /**
         * Filled from info19.itemList when the saved typeName contains the escaped marker, and by
         * the fun split callbacks; clickSend sends it in place of achievementList when the house
         * type name contains 新.
         */
        private set
    /**项目分成*/
    private var projectList: MutableList<AchievementSplit> = ArrayList()

    /**报备人信息*/
    private var reportCustomerList: MutableList<ReportCustomer> = ArrayList()

    /**业主信息*/
    private var ownersList: MutableList<ReportCustomer> = ArrayList()

    /**中介费用*/
    var consultingFeesList = mutableListOf<ConsultingFees>()
        /**
         * Filled from info19.advisoryList and by the consulting fee callbacks; clickSend sends it
         * as advisoryList only when the house type name does not contain 乐房.
         */
        private set

    /**
     * Channel rows from info19.channelList and from the channel dialog; clickSend turns each one
     * into a PublishApprovalParam channel bean whatever the house type.
     */
    var channelItemList = mutableListOf<ApprovalDetailResult.Info19Bean.ChannelItemBean>()
        private set

    /**
     * Options for the handle type dialog. Each load clears it and refills it from examineType on
     * success; clickHandleType shows it for every type except 20.
     */
    private var approvalHandleTypeList: MutableList<ApprovalHandleType> = ArrayList()

    /**
     * Meeting rooms wrapped as ApprovalHandleType with name and code both set to the room text, so
     * a room picked through selectHandleType comes back as its code and type 20 sends it as place.
     */
    private var meetingApprovalHandleTypeList: MutableList<ApprovalHandleType> = ArrayList()

    /**
     * Default room passed to both meeting dialogs, taken from the MeetingRoom selectType of the
     * last load.
     */
    private var meetingSelectType: String = "0" //会议室类型

    /**
     * Filled only by the type 20 branch, then replaced by each EOAReceiver event from the meeting
     * picker.
     */
    private var receiverList: MutableList<out CompanyContact> = ArrayList()

    /**
     * Casts data to DApprovalInput, so any other Parcelable throws ClassCastException here. Starts
     * the option load, restores examineInfo.picture into the general photo list, then builds the
     * layout of the chosen type and restores its photo lists and item lists from extra.data. The
     * lists go to the view after the when so that lists replaced inside a branch are the ones
     * shown.
     */
    override fun initData(data: Parcelable?) {
        // When the view is gone nothing below runs except the receiver reset at the end, and extra
        // keeps its default type.
        if (checkViewIsNotNull()) {
            extra = data as DApprovalInput
            // Types 1 to 12 show the reason field. Type 19 hides it again and type 20 shows it,
            // because the branch calls below come later and win.
            view?.setReasonLayoutVisible(extra.type <= 12)
            // Started before the layout is built; its success callback fills the approver and copy
            // lists, the option lists and the view's option data after this method returns.
            executeGetApprovalHandleType(extra.type)
            extra.data?.examineInfo?.let { examineInfo ->
                if (examineInfo.picture.isNotEmpty()) {
                    // switchData splits the comma list into uploaded entries and appends an add
                    // slot, so "u1,u2" gives two entries, a slot and a count of 2.
                    switchData(examineInfo.picture) { index, picAndDel ->
                        picIndex = index
                        mPicDataList = picAndDel
                    }
                }
            }
            // Given the list as it is at this point; branch 18 replaces mPicDataList later, which
            // is why setDataList below hands the list over again.
            view?.setPicList(mPicDataList)
            // Set up the layout for the selected approval type
            when (extra.type) {
                // A type number without a branch gets no layout and no toolbar text, but still
                // receives the shared list setup after the when.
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
                    // Entry office uses its own ID card front, back and bank card lists, so the
                    // general photo area is hidden.
                    view?.setPicLayoutVisible(false)
                    extra.data?.info13?.run {
                        // text18, text19 and text20 hold comma lists for front, back and bank
                        // card; clickSend joins the same lists back into these fields, so a saved
                        // record can be edited and sent again.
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
                    // The title is a fixed escaped literal; the asterisk and tips are hidden, and
                    // clickSend has no photo check for type 17.
                    view?.setPicTitle("\u9644\u4ef6")
                    view?.setPicTitleAsteriskVisible(false)
                    view?.setPicTipsVisible(false)
                }
                18 -> {
                    view.setToolbarLeftText(view.bindContext.getString(R.string.text_ensure_collection))
                    view.initEnsureCollectionLayout(extra.data?.info18)
                    // Type 18 shows the asterisk and tips, and clickSend refuses to send unless
                    // both the voucher list and the general list have uploads.
                    view?.setPicTitle("\u8f6c\u8d26\u51ed\u8bc1\u6216\u5237\u5361\u5c0f\u7968")
                    view?.setPicTitleAsteriskVisible(true)
                    view?.setPicTipsVisible(true)
                    var info18 = extra.data?.info18
                    // For type 18 the record's picture field goes to the voucher list, and text7
                    // below replaces the general list that was filled from picture above.
                    // clickSend does the reverse: picture gets the voucher list and text7 gets the
                    // general list.
                    extra.data?.examineInfo?.let { examineInfo ->
                        if (examineInfo.picture.isNotEmpty()) {

                            switchData(examineInfo.picture) { index, picAndDel ->
                                transferVoucherPicIndex = index
                                mTransferVoucherPicDataList = picAndDel
                            }
                        }
                    }
                    info18?.run {
                        if (text7.isNotEmpty()) {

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
                    // Type 19 hides the general photo and reason areas and uses its own photo
                    // groups below.
                    view?.setPicLayoutVisible(false)
                    view?.setReasonLayoutVisible(false)
                    var info19 = extra.data?.info19
                    // Each block restores one photo group from its info19 field and hands it to
                    // the view at once: text23 contract origin, text28 owner ID card, text27
                    // client ID card, text40 credit card, text26 house, text22 commission, text24
                    // letter guarantee, text25 facilities and annex for other pictures. clickSend
                    // writes the same fields back.
                    info19?.let { info19 ->
                        if (info19.text23.isNotEmpty()) {

                            switchData(info19.text23) { index, picAndDel ->
                                contractOriginPicIndex = index
                                mContractOriginPicDataList = picAndDel
                            }
                        }
                    }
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

                            // text29 restores the voucher list; it reaches the view through
                            // setTransferVoucherPicList after the when.
                            switchData(info19.text29) { index, picAndDel ->
                                transferVoucherPicIndex = index
                                mTransferVoucherPicDataList = picAndDel
                            }
                        }
                    }

                    // The saved typeName is searched for an escaped marker. If found, itemList
                    // rows go to achievementFunList and addAchievementFunItem; otherwise they go
                    // to achievementList and addAchievementItem. In both cases amount becomes
                    // text, scale becomes proportion and name becomes type.
                    if ((info19?.typeName ?: "").contains("\u4e50\u623f")) {
                        info19?.itemList?.forEach {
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
                    // Channel rows are copied field by field into new beans, kept in
                    // channelItemList and shown one by one.
                    info19?.channelList?.forEach {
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
                    // Customers and owners use the same mapping: identitys to userType, name to
                    // userName, area to userRegion and idCard to idNumber. Each row is kept in its
                    // list and passed to the view.
                    info19?.customerList?.forEach {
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
                    // Advisory rows keep only userName and amount, and the amount is stored as
                    // fee.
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
                    // The toolbar title for meetings is a fixed escaped literal here rather than a
                    // string resource.
                    view.setToolbarLeftText("\u4f1a\u8bae")
                    view.initMeetingsLayout(extra.data?.info20)
                    view?.setReasonLayoutVisible(true)
                    // Participants of a saved meeting become contacts with only id and name; the
                    // view gets a copy of the list, not the field itself.
                    receiverList = ArrayList<CompanyContact>().apply {
                        extra.data?.info20?.userList?.forEach {
                            add(CompanyContact(it.userId, it.realName))
                        }
                    }
                    view?.setSelectDatas(receiverList.toMutableList())
                    // Subscribed only for type 20 and registered through addDispose. A result from
                    // the staff picker replaces receiverList only while isSelectMeeting is set, so
                    // results picked for approvers or the applicant leave the participants alone.
                    addDispose(RxBus.get().toFlowable(EOAReceiver::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { selectOAReceiver ->
                            if (isSelectMeeting) {
                                receiverList = selectOAReceiver.receiverList
                                view?.setSelectDatas(selectOAReceiver.receiverList)
                            }
                        }
                    )
                }


            }

            // Every list is handed over after the branches, including those a branch replaced
            // through switchData. The presenter keeps changing these same objects later and calls
            // these setters again after each change.
            view.setDataList(mPicDataList)
            view.setEntryOfficeIdCardPositivePicList(mIdCardPositivePicDataList)
            view.setEntryOfficeIdCardNegativePicList(mIdCardNegativePicDataList)
            view.setEntryOfficeBankCardPicList(mBankCardPicDataList)
            view.setTransferVoucherPicList(mTransferVoucherPicDataList)
            view.setApprover(mApproverList)
            view.setDuplicateApprover(mDuplicateApproverList)
        }
        // Runs even when the view check failed. Unless data is a DSelectOAReceiver this starts
        // mReceiverList as a new empty list; the load callback later clears and refills whatever
        // list the field holds at that time.
        mReceiverList = (data as? DSelectOAReceiver)?.receivers ?: ArrayList<CompanyContact>()
    }




    /**
     * Routes picker results by the flags set before navigation: actual applicant first, then
     * department, then the approver or copy list. After handling, the applicant, department and
     * copy flags are cleared so the next result needs a new click; isSelectDuplicatePerson and
     * isSelectMeeting keep their values.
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
                // Ten or fewer picks are allowed. The early return skips the flag reset below, so
                // the flags stay set after this toast.
                if (event.receiverList.size > 10) {
                    view?.showToast("审批人最多选择10个")
                    return
                }
                // The display list is rebuilt: defaults first with isDelete false, then each
                // picked contact not already present, then the add slot when fewer than 10 were
                // picked. Example: 2 defaults and 3 new picks give 5 entries and a slot, and 10
                // picks give no slot.
                if (isSelectDuplicatePerson) {
                    // The picker's list object becomes the copy selection, so copyList on send is
                    // exactly this selection.
                    mDuplicateReceiverList = event.receiverList
                    mDuplicateApproverList.clear()
                    defaultDuplicateReceiverList.forEach {
                        mDuplicateApproverList.add(ApproverAndDel(1, isDelete = false, companyContact = it))
                    }
                    mDuplicateReceiverList.forEach {
                        val approverAndDel = ApproverAndDel(1, companyContact = it)
                        if (!mDuplicateApproverList.contains(approverAndDel)) mDuplicateApproverList.add(approverAndDel)
                    }
                    if (mDuplicateReceiverList.size < 10) {
                        mDuplicateApproverList.add(ApproverAndDel(itemType = 0))
                    }
                    view?.setDuplicateApprover(mDuplicateApproverList)
                } else {
                    // The picker's list object becomes the approver selection; acceptList on send
                    // comes from this list, not from the displayed mApproverList.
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
            // Reached after every routed result, so each picker result is applied once.
            isChoseActualApplicant =  false
            isSelectDepartment = false
            isSelectApprovalCopy = false
        } else if (event is ESelectModule) {
            // Module choice returned from ModuleFilterActivity; kept so clickSelectModule can open
            // the filter on it.
            lastSelectedModule = event.handleType
            view?.setModuleName(lastSelectedModule?.name)
        }
    }

    /**
     * 删除 审批人
     */
    override fun onReceiverItemDelChange(position: Int, isDuplicatePerson: Boolean) {
        // Removes the contact at position from the selected list of the chosen group, then appends
        // an add slot to the display list when it has fewer than 10 entries and none yet. The
        // display list is not shortened here, and position must be a valid index of the selected
        // list.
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

    /**
     * Opens the picture dialog only when position points at an add slot (itemType 0); a tap on an
     * uploaded photo does nothing. All fourteen flags are overwritten together and every caller
     * passes exactly one true, so exactly one target stays set for uploadPic.
     */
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
        // Targets the general photo list.
        showAddPicSelect(mPicDataList, position, isPicT = true)
    }

    /**
     * 删除 某一张照片
     */
    override fun onPicItemDelChange(position: Int) {
        // Lowers the uploaded count and makes sure an add slot exists; the entry itself is not
        // removed here and position is not used. Example: 10 uploads and no slot, one delete: the
        // count becomes 9, a slot is appended and the list is handed to the view again.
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
        // Same pattern for the ID card front list: count down by one, and a slot appended and the
        // list handed to the view only when no entry is a slot.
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
        // Targets the ID card front list of the entry office form.
        showAddPicSelect(mIdCardPositivePicDataList, position, isIdCardPositivePicT = true)
    }

    /**
     * 删除 某一张身份证反面照片
     */
    override fun onIDCardNegativePicDelChange(position: Int) {
        // Same pattern for the ID card back list; type 13 needs its count above 0 to send.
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
        // Targets the ID card back list of the entry office form.
        showAddPicSelect(mIdCardNegativePicDataList, position, isIdCardNegativePicT = true)
    }

    /**
     * 删除 某一张银行卡卡号照片
     */
    override fun onBankCardPicDelChange(position: Int) {
        // Same pattern for the bank card list; the list is handed to the view only when a slot had
        // to be added.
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
        // Targets the bank card list of the entry office form.
        showAddPicSelect(mBankCardPicDataList, position, isBankCardPicT = true)
    }

    /**
     * 删除 某一张转账凭证照片
     */
    override fun onTransferVoucherPicDelChange(position: Int) {
        // Same pattern for the transfer voucher list used by types 18 and 19.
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
        // Targets the transfer voucher list.
        showAddPicSelect(mTransferVoucherPicDataList, position, isTransferVoucherPicT = true)
    }

    /**
     * 获取房产类型数据
     */
    override fun getPropertyTypeData(): List<String> {
        // Options from the PropertyType code of the last load; the field stays empty until that
        // load succeeds.
        return propertyTypeList
    }

    /**
     * 获取房客户属性数据
     */
    override fun getOwnersTypeData(): List<String> {
        // Options from the OwnerSource code of the last load; empty until it succeeds.
        return ownersTypeList
    }

    /**
     * 删除 某一张合同原件照片
     */
    override fun onContractOriginPicDelChange(position: Int) {
        // Same pattern for the contract origin list; its count is one of the type 19 photo checks.
        contractOriginPicIndex--
        var isHasAdd = false
        mContractOriginPicDataList.forEach {
            if (it.itemType == 0) {
                isHasAdd = true
            }
        }
        if (!isHasAdd) {
            mContractOriginPicDataList.add(PicAndDel(0))
            view?.setContractOriginPicList(mContractOriginPicDataList)
        }
    }

    /**
     * 新增合同原件图片点击
     */
    override fun clickContractOriginAddPic(position: Int) {
        // Targets the contract origin list.
        showAddPicSelect(mContractOriginPicDataList, position, isContractOriginPicT = true)
    }

    /**
     * 删除 某一张业主身份证照片
     */
    override fun onOwnersIdCardPicDelChange(position: Int) {
        // Same pattern for the owner ID card list, whose upload limit is 5.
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
        // Targets the owner ID card list.
        showAddPicSelect(mOwnersIdCardDataList, position, isOwnersIdCardT = true)
    }

    /**
     * 删除 某一张客户身份证照片
     */
    override fun onClientsIdCardPicDelChange(position: Int) {
        // Same pattern for the client ID card list, whose upload limit is 5.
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
        // Targets the client ID card list.
        showAddPicSelect(mClientsIdCardDataList, position, isClientsIdCardT = true)
    }

    override fun onCreditCardPicDelChange(position: Int) {
        // Same pattern for the credit card list: count down by one, then a slot and a view update
        // only when no slot is present.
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
        // Targets the credit card list.
        showAddPicSelect(mCreditCardDataList, position, isCreditCardT = true)
    }

    override fun onHousePicDelChange(position: Int) {
        // Same pattern for the house list, whose upload limit is 5.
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

    /**
     * Targets the house list.
     */
    override fun houseAddPic(position: Int) {
        showAddPicSelect(mHouseDataList, position, isHouseT = true)
    }

    override fun onCommissionPicDelChange(position: Int) {
        // Same pattern for the commission list, whose count is one of the type 19 photo checks.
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

    /**
     * Targets the commission list.
     */
    override fun commissionAddPic(position: Int) {
        showAddPicSelect(mCommissionDataList, position, isCommissionT = true)
    }

    override fun onLetterGuaranteePicDelChange(position: Int) {
        // Same pattern for the letter guarantee list, also checked by type 19.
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

    /**
     * Targets the letter guarantee list.
     */
    override fun letterGuaranteeAddPic(position: Int) {
        showAddPicSelect(mLetterGuaranteeDataList, position, isLetterGuaranteeT = true)
    }

    override fun onFacilitiesPicDelChange(position: Int) {
        // Same pattern for the facilities list, whose upload limit is 5.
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

    /**
     * Targets the facilities list.
     */
    override fun facilitiesAddPic(position: Int) {
        showAddPicSelect(mFacilitiesDataList, position, isFacilitiesT = true)
    }


    override fun onOtherPicDelChange(position: Int) {
        otherPicIndex--

        // Re-append the add placeholder unless the last entry already is one
        var isHave = false
        // Example: with [p1, p2] and no slot, the last entry is p2, so a slot is appended and the
        // list goes to the view again.
        mOtherPicDataList.forEach {
            isHave = it.itemType == 0
        }
        if (!isHave) {
            mOtherPicDataList.add(PicAndDel(0))
            view?.setOtherPicList(mOtherPicDataList)
        }
    }

    override fun clickOtherAddPic(position: Int) {
        // Passed by position: the seventh flag is isOtherPicT and is the only true one, so the
        // upload goes to the other picture list.
        showAddPicSelect(mOtherPicDataList, position, false, false, false, false, false, false, true, false, false, false, false, false, false, false)

    }


    /**
     * A null file or a missing view ends here without an upload.
     */
    override fun takePicSuccess(file: File?) {
        if (checkViewIsNotNull()) {
            file?.let {
                uploadPic(file)
            }
        }
    }

    /**
     * Shows a loading dialog, creates the OSS helper on first use with the application instance,
     * and uploads by absolute path. The callback picks the target list from the flags, removes its
     * last entry, appends the uploaded entry with the file and URL, and appends a new slot while
     * the count stays under that list's limit. The dialog closes on success and on failure.
     */
    private fun uploadPic(file: File) {
        view?.showLoadingDialog()
        if (oSSHelper == null) {
            oSSHelper = OSSHelper(MyApplication.instance)
        }

        oSSHelper?.upLoadFile(file.absolutePath, object : OSSHelper.FileUpLoadListener {
            override fun callback(success: Boolean, url: String) {
                if (success) {
                    if (isPic) {
                        // The last entry is taken to be the add slot; showAddPicSelect only starts
                        // an upload from a slot tap. Example: count 9 becomes 10, the slot is
                        // swapped for the photo and no new slot follows, so the list ends with ten
                        // photos.
                        picIndex++
                        mPicDataList.removeAt(mPicDataList.size - 1)
                        mPicDataList.add(PicAndDel(1, file, url))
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
                        // From here on the type 19 groups stop at 5 uploads instead of 10; the
                        // other picture list below goes back to 10.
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
                    // A failed upload changes no list and no counter, so the add slot stays in
                    // place.
                    view?.showToast("图片上传失败")
                }
                view?.closeLoadingDialog()
            }

            // Progress is not reported to the view.
            override fun onProgress(
                putObjectRequest: PutObjectRequest?,
                currentSize: Long,
                totalSize: Long
            ) {

            }

        })
    }


    /**
     * Clears the other routing flags so receiveEvent treats the next result as the actual
     * applicant. The picker opens with nothing preselected, single staff choice and no department
     * choice.
     */
    override fun clickSelectActualApplicant() {
        isChoseActualApplicant = true
        isSelectDepartment = false
        isSelectApprovalCopy = false
        isSelectMeeting = false
        view?.toActivity(
            DepartmentStaffListActivity::class.java,
            DSelectOAReceiver(arrayListOf(), DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_NONE, DSelectOAReceiver.MODE_STAFF_CHOICE_SINGLE, DSelectOAReceiver.FILTER_NONE, DSelectOAReceiver.MENU_NONE, DSelectOAReceiver.ITEM_CLICK_NORMAL)
        )
    }

    /**
     * Only isSelectMeeting is set; the other flags keep their values. The picker opens in multi
     * choice for staff and departments with the current participants preselected.
     */
    override fun clickSelectMeeting() {
        isSelectMeeting = true
        view?.toActivity(
                DepartmentStaffListActivity::class.java,
                DSelectOAReceiver(receiverList, DSelectOAReceiver.MODE_CHOICE_MULTI, DSelectOAReceiver.MODE_CHOICE_MULTI, DSelectOAReceiver.FILTER_NONE, DSelectOAReceiver.MENU_NONE, DSelectOAReceiver.ITEM_CLICK_NORMAL)
        )
    }

    /**
     * Builds a new list without every entry equal to the one at position, so equal duplicates are
     * removed together; the view gets a copy of the result.
     */
    override fun delSelectMeeting(position: Int) {
        val newList: MutableList<CompanyContact> = mutableListOf()
        receiverList.forEach {
            if (it != receiverList[position]) {
                newList.add(it)
            }
        }
        receiverList = newList
        view?.setSelectDatas(receiverList.toMutableList())
    }
    /**
     * Passes the default room and the room names from the last load.
     */
    override fun showMeetingDialog() {
        view?.showMeetingDialog(meetingSelectType, meetingTypeList)
    }



    /**
     * Picks a dialog title by type; types without an entry get an empty title. Type 20 shows the
     * room list and its default, every other type the examineType list from the load.
     */
    override fun clickHandleType(type: Int) {
        val title = when (type) {
            1 -> "请选择请假类型"
            5 -> "请选择报销类型"
            8 -> "请选择费用类型"
            20 -> "请选择会议室"
            17 -> "请选择请示级别"
            7 -> "请选择采购类型"
            12 -> "请选择离职原因"
            13 -> "请选择职位"
            10 -> "请选择用章类型"
            18 -> "请选择收款类型"
            else -> ""
        }
        // 会议室使用会议室类型列表及已选类型
        if (type == 20) {
            view?.setApprovalHandleTypeList(title, meetingApprovalHandleTypeList, meetingSelectType)
        } else {
            view?.setApprovalHandleTypeList(title, approvalHandleTypeList)
        }
    }

    /**
     * Shows the loading view and clears the handle type and meeting lists before the request, so a
     * retry does not duplicate them. On success the server flags toggle the approver and copy
     * sections, default people fill both the default and the selected lists, the display lists are
     * rebuilt with a slot under 10, and each typeList entry is stored by its code. On failure only
     * the error view and message are shown.
     */
    private fun executeGetApprovalHandleType(type: Int) {
        view?.showLoadingView()
        approvalHandleTypeList.clear()
        meetingApprovalHandleTypeList.clear()
        meetingTypeList.clear()
        val param = TypeParam(type)
        preApprovalUseCase = PreApprovalUseCase()
        preApprovalUseCase.setParam(param)
        addUseCase(preApprovalUseCase)
        preApprovalUseCase.execute(object : NetRequestCallback<ObjEntity<Preprocessor>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.showErrView()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<Preprocessor>?) {
                view?.showContentView()
                entity?.data?.let {
                    // A value of 1 shows the section; any other value hides it.
                    view?.setApproverLayoutVisible(it.isApproval == 1)
                    view?.setCopiedApproverLayoutVisible(it.isCopy == 1)

                    approvalHandleTypeList.addAll(it.examineType)
                    // 抄送人
                    defaultDuplicateReceiverList.clear()
                    mDuplicateReceiverList.clear()
                    // Each default copy person becomes one contact placed in two lists: the
                    // defaults that receiveEvent always keeps at the top, and the current
                    // selection that is sent as copyList.
                    for (more in it.copyList) {
                        val receiver = CompanyContact(more.userId, more.userName, 2, more.headIcon)
                        defaultDuplicateReceiverList.add(receiver)
                        mDuplicateReceiverList.add(receiver)
                    }
                    mDuplicateApproverList.clear()
                    mDuplicateReceiverList.forEach { info ->
                        mDuplicateApproverList.add(ApproverAndDel(1, false, info))
                    }
                    // Example: 3 default copy people give three entries with isDelete false and
                    // one add slot.
                    if (mDuplicateReceiverList.size < 10) {
                        mDuplicateApproverList.add(ApproverAndDel(0))
                    }

                    view?.setDuplicateApprover(mDuplicateApproverList)
                    // 审批人
                    defaultApproverList.clear()
                    mReceiverList.clear()
                    // Approvers follow the same steps: defaults and selection both filled, then
                    // the display list rebuilt from the selection.
                    for (more in it.approvalList) {
                        val receiver = CompanyContact(more.userId, more.userName, 2, more.headIcon)
                        defaultApproverList.add(receiver)
                        mReceiverList.add(receiver)
                    }
                    mApproverList.clear()
                    mReceiverList.forEach { info ->
                        mApproverList.add(ApproverAndDel(1, false, info))
                    }
                    if (mReceiverList.size < 10) {
                        mApproverList.add(ApproverAndDel(0)) // 添加人 0=加号 1=其它
                    }
                    view?.setApprover(mApproverList) //初始化审批人
                    // 默认审批类型
                    view?.setExamineTypeDatas(it.examineType, if (extra.data?.info19 != null) extra.data.info19.type.toInt() else 0)

                    // Codes not listed are ignored. The first four pass their options to the view
                    // at once with the saved info19 value (text14, text8, text5, text6) or null
                    // when there is no saved record.
                    it.typeList.forEach { more ->
                        when (more.code) {
                            "PropertyType" -> {
                                propertyTypeList = more.itemValueList
                                view?.setPropertyTypeDatas(propertyTypeList, if (extra.data != null && extra.data.info19 != null) extra.data.info19.text14 else null, more.selectType)
                            }
                            "OwnerSource" -> {
                                ownersTypeList = more.itemValueList
                                view?.setOwnerDatas(ownersTypeList, if (extra.data != null && extra.data.info19 != null) extra.data.info19.text8 else null, more.selectType)
                            }
                            "CustomerSource" -> {
                                customerTypeList = more.itemValueList
                                view?.setCustomerDatas(customerTypeList, if (extra.data != null && extra.data.info19 != null) extra.data.info19.text5 else null, more.selectType)
                            }
                            "BuyUse" -> {
                                buyUseTypeList = more.itemValueList
                                view?.setPurchasePurposeDatas(buyUseTypeList, if (extra.data != null && extra.data.info19 != null) extra.data.info19.text6 else null, more.selectType)
                            }
                            "CustomerIdentity" -> {
                                // These codes only store options and defaults for the customer,
                                // owner and split dialogs opened later.
                                customerIdentityTypeList = more.itemValueList
                                customerIdentitySelectType = more.selectType
                            }
                            "OwnerIdentity" -> {
                                ownerIdentityTypeList = more.itemValueList
                                ownerIdentitySelectType = more.selectType
                            }
                            "Area" -> {
                                areaTypeList = more.itemValueList
                                areaSelectType = more.selectType
                            }
                            "AchievementType" -> {
                                assignmentTypeTypeList = more.itemValueList
                                achievementTypeSelectType = more.selectType
                            }
                            "NewAchievementType" -> {
                                assignmentTypeFunTypeList = more.itemValueList
                                achievementTypeFunSelectType = more.selectType
                            }
                            "MeetingRoom" -> {
                                // MeetingRoom appends into a list cleared at the start of the load
                                // and wraps each room for the handle type dialog, while the other
                                // codes replace their list reference.
                                meetingTypeList.addAll(more.itemValueList) //会议室数据
                                for (value in meetingTypeList) {
                                    val info = ApprovalHandleType()
                                    info.name = value
                                    info.code = value
                                    meetingApprovalHandleTypeList.add(info)
                                }
                                meetingSelectType = more.selectType
                            }
                            "AssignmentType" -> {
                                projectTypeTypeList = more.itemValueList
                                projectTypeSelectType = more.selectType
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Runs the base retry, then repeats the option load for the same type.
     */
    override fun clickRetry() {
        super.clickRetry()
        executeGetApprovalHandleType(extra.type)
    }

    /**
     * 点击“发送”
     */
    override fun clickSend() {
        //根据审批的类型填充不同的数据结构

        val param = PublishApprovalParam()

        // When the saved record has an examineId it is copied into the parameter; a new form
        // leaves it unset.
        extra.data?.examineInfo?.run {
            examineId?.apply {
                param.examineId = this
            }
        }

        // Each branch checks its fields in order and returns at the first missing one with a
        // toast, so nothing is sent. The test "?.isEmpty() != false" is true for a null view, a
        // null value or empty text. A type outside 1 to 20 skips all checks and sends only the
        // shared fields below.
        when (extra.type) {
            1 -> {
                // 请假
                if (view?.getLeaveType()?.isEmpty() != false) {
                    view?.showToast("请选择请假类型")
                    return
                }
                if (view?.getLeaveStartTime()?.isEmpty() != false) {
                    view?.showToast("请选择开始时间")
                    return
                }
                if (view?.getLeaveFinishTime()?.isEmpty() != false) {
                    view?.showToast("请选择结束时间")
                    return
                }
                if (view?.getLeaveDuration()?.isEmpty() != false) {
                    view?.showToast("请输入请假时长")
                    return
                }

                val info = PublishApprovalParam.Info1Bean()
                // The type picked in the dialog wins; otherwise the saved record's type is sent as
                // text, and a null saved type becomes the text null through toString.
                info.type = if (approvalHandleTypeItem != null) approvalHandleTypeItem!!.code else extra.data.info1?.type.toString()
                info.duration = view?.getLeaveDuration()
                info.content = view?.getReason()

                // Times come as two parts split at a space, for example "A B": A becomes
                // startTime, and B equal to 上午 gives type 1 while any other text gives 2. The end
                // time follows the same rule.
                var split = view?.getLeaveStartTime()?.split(" ")
                if (split != null && split.isNotEmpty()) {
                    info.startTime = split[0]
                    info.startTimeType = if (split[1] == "上午") 1 else 2
                }
                split = view?.getLeaveFinishTime()?.split(" ")
                if (split != null && split.isNotEmpty()) {
                    info.endTime = split[0]
                    info.endTimeType = if (split[1] == "上午") 1 else 2
                }

                param.info1 = info
            }
            2 -> {
                // 出差
                if (view?.getBusinessTripLocation()?.isEmpty() != false) {
                    view?.showToast("请输入出差地点")
                    return
                }
                if (view?.getBusinessTripStartTime()?.isEmpty() != false) {
                    view?.showToast("请选择出差开始时间")
                    return
                }
                if (view?.getBusinessTripFinishTime()?.isEmpty() != false) {
                    view?.showToast("请选择出差结束时间")
                    return
                }
                if (view?.getBusinessTripDuration()?.isEmpty() != false) {
                    view?.showToast("请输入出差天数")
                    return
                }

                val info = PublishApprovalParam.Info2Bean()
                info.place = view?.getBusinessTripLocation()
                info.duration = view?.getBusinessTripDuration()
                info.content = view?.getReason()

                // Same two-part time handling as the leave branch.
                var split = view?.getBusinessTripStartTime()?.split(" ")
                if (split != null && split.isNotEmpty()) {
                    info.startTime = split[0]
                    info.startTimeType = if (split[1] == "上午") 1 else 2
                }
                split = view?.getBusinessTripFinishTime()?.split(" ")
                if (split != null && split.isNotEmpty()) {
                    info.endTime = split[0]
                    info.endTimeType = if (split[1] == "上午") 1 else 2
                }

                param.info2 = info
            }
            3 -> {
                // 外出
                if (view?.getGoOutStartTime()?.isEmpty() != false) {
                    view?.showToast("请选择外出开始时间")
                    return
                }
                if (view?.getGoOutFinishTime()?.isEmpty() != false) {
                    view?.showToast("请选择外出结束时间")
                    return
                }
                if (view?.getGoOutDuration()?.isEmpty() != false) {
                    view?.showToast("请输入外出天数")
                    return
                }

                val info = PublishApprovalParam.Info3Bean()
                info.duration = view?.getGoOutDuration()
                info.content = view?.getReason()

                // Same two-part time handling for going out.
                var split = view?.getGoOutStartTime()?.split(" ")
                if (split != null && split.isNotEmpty()) {
                    info.startTime = split[0]
                    info.startTimeType = if (split[1] == "上午") 1 else 2
                }
                split = view?.getGoOutFinishTime()?.split(" ")
                if (split != null && split.isNotEmpty()) {
                    info.endTime = split[0]
                    info.endTimeType = if (split[1] == "上午") 1 else 2
                }

                param.info3 = info
            }
            4 -> {
                // 加班
                if (view?.getOvertimeStartTime()?.isEmpty() != false) {
                    view?.showToast("请选择加班开始时间")
                    return
                }
                if (view?.getOvertimeFinishTime()?.isEmpty() != false) {
                    view?.showToast("请选择加班结束时间")
                    return
                }
                if (view?.getOvertimeDuration()?.isEmpty() != false) {
                    view?.showToast("请输入加班天数")
                    return
                }

                val info = PublishApprovalParam.Info4Bean()
                info.duration = view?.getOvertimeDuration()
                info.content = view?.getReason()

                // Same two-part time handling for overtime.
                var split = view?.getOvertimeStartTime()?.split(" ")
                if (split != null && split.isNotEmpty()) {
                    info.startTime = split[0]
                    info.startTimeType = if (split[1] == "上午") 1 else 2
                }
                split = view?.getOvertimeFinishTime()?.split(" ")
                if (split != null && split.isNotEmpty()) {
                    info.endTime = split[0]
                    info.endTimeType = if (split[1] == "上午") 1 else 2
                }

                param.info4 = info
            }
            5 -> {
                // 报销
                if (view?.getReimbursementType()?.isEmpty() != false) {
                    view?.showToast("请选择报销类型")
                    return
                }
                if (view?.getReimbursementAmount()?.isEmpty() != false) {
                    view?.showToast("请输入报销金额")
                    return
                }
                if (view?.getReimbursementDate()?.isEmpty() != false) {
                    view?.showToast("请选择报销日期")
                    return
                }

                val info = PublishApprovalParam.Info5Bean()
                info.type = if (approvalHandleTypeItem != null) approvalHandleTypeItem!!.code else extra.data.info5?.type.toString()
                info.money = view?.getReimbursementAmount()
                info.startTime = view?.getReimbursementDate()
                info.content = view?.getReason()

                param.info5 = info
            }
            6 -> {
                // 文件
                if (view?.getFilePurpose()?.isEmpty() != false) {
                    view?.showToast("请输入用途")
                    return
                }
                if (view?.getFileName()?.isEmpty() != false) {
                    view?.showToast("请输入文件名称")
                    return
                }
                if (view?.getFileCount()?.isEmpty() != false) {
                    view?.showToast("请输入数量")
                    return
                }

                val info = PublishApprovalParam.Info6Bean()
                info.filePurposes = view?.getFilePurpose()
                info.name = view?.getFileName()
                // toInt throws NumberFormatException when the count text is not a whole number.
                info.sum = view?.getFileCount()!!.toInt()
                info.content = view?.getReason()

                param.info6 = info
            }
            7 -> {
                // 采购
                if (view?.getProcurementType()?.isEmpty() != false) {
                    view?.showToast("请选择采购类型")
                    return
                }
                if (view?.getProcurementDate()?.isEmpty() != false) {
                    view?.showToast("请选择交付日期")
                    return
                }
                if (view?.getProcurementName()?.isEmpty() != false) {
                    view?.showToast("请输入名称")
                    return
                }
                if (view?.getProcurementCount()?.isEmpty() != false) {
                    view?.showToast("请输入数量")
                    return
                }
                if (view?.getProcurementPrice()?.isEmpty() != false) {
                    view?.showToast("请输入价格")
                    return
                }

                val info = PublishApprovalParam.Info7Bean()
                info.type = if (approvalHandleTypeItem != null) approvalHandleTypeItem!!.code else extra.data.info7?.type.toString()
                info.startTime = view?.getProcurementDate()
                info.name = view?.getProcurementName()
                // The count is converted with toInt, which throws on text that is not a whole
                // number.
                info.sum = view?.getProcurementCount()!!.toInt()
                info.money = view?.getProcurementPrice()
                info.content = view?.getReason()

                param.info7 = info
            }
            8 -> {
                // 费用
                if (view?.getChargeType()?.isEmpty() != false) {
                    view?.showToast("请选择费用类型")
                    return
                }
                if (view?.getChargeDate()?.isEmpty() != false) {
                    view?.showToast("请选择日期")
                    return
                }
                if (view?.getChargeAmount()?.isEmpty() != false) {
                    view?.showToast("请输入费用总额")
                    return
                }

                val info = PublishApprovalParam.Info8Bean()
                info.type = if (approvalHandleTypeItem != null) approvalHandleTypeItem!!.code else extra.data.info8?.type.toString()
                info.startTime = view?.getChargeDate()
                info.money = view?.getChargeAmount()
                info.content = view?.getReason()

                param.info8 = info
            }
            9 -> {
                // 付款申请
                if (view?.getPaymentAmount()?.isEmpty() != false) {
                    view?.showToast("请输入付款总额")
                    return
                }
                if (view?.getPaymentDate()?.isEmpty() != false) {
                    view?.showToast("请选择付款日期")
                    return
                }
                if (view?.getPaymentPayer()?.isEmpty() != false) {
                    view?.showToast("请输入付款对象")
                    return
                }

                val info = PublishApprovalParam.Info9Bean()
                info.money = view?.getPaymentAmount()
                info.startTime = view?.getPaymentDate()
                info.payer = view?.getPaymentPayer()
                info.content = view?.getReason()

                param.info9 = info
            }
            10 -> {
                // 印章管理
                if (view?.getInChapterType()?.isEmpty() != false) {
                    view?.showToast("请选择印章类型")
                    return
                }
                if (view?.getInChapterDate()?.isEmpty() != false) {
                    view?.showToast("请选择日期")
                    return
                }
                if (view?.getInChapterFileName()?.isEmpty() != false) {
                    view?.showToast("请输入用章文件名称")
                    return
                }
                if (view?.getInChapterCount()?.isEmpty() != false) {
                    view?.showToast("请输入用章次数")
                    return
                }

                val info = PublishApprovalParam.Info10Bean()
                info.type = if (approvalHandleTypeItem != null) approvalHandleTypeItem!!.code else extra.data.info10?.type.toString()
                info.startTime = view?.getInChapterDate()
                info.name = view?.getInChapterFileName()
                // Same toInt conversion for the seal use count.
                info.sum = view?.getInChapterCount()!!.toInt()
                info.content = view?.getReason()

                param.info10 = info
            }
            11 -> {
                // 申请用车
                if (view?.getUseTheCarDestination()?.isEmpty() != false) {
                    view?.showToast("请输入用车目的地")
                    return
                }
                if (view?.getUseTheCarStartTime()?.isEmpty() != false) {
                    view?.showToast("请选择开始时间")
                    return
                }
                if (view?.getUseTheCarFinishTime()?.isEmpty() != false) {
                    view?.showToast("请选择结束时间")
                    return
                }

                val info = PublishApprovalParam.Info11Bean()
                info.place = view?.getUseTheCarDestination()
                info.startTime = view?.getUseTheCarStartTime()
                info.endTime = view?.getUseTheCarFinishTime()
                info.content = view?.getReason()

                param.info11 = info
            }
            12 -> {
                // 离职申请
                if (view?.getLeaveOfficeReasonType()?.isEmpty() != false) {
                    view?.showToast("请选择离职原因")
                    return
                }
                // The applicant is checked through the picker result, not through a text field.
                if (actualApplicant == null) {
                    view?.showToast("请选择实际申请人")
                    return
                }
                if (view?.getLastWorkingDay()?.isEmpty() != false) {
                    view?.showToast("最后工作日不能为空")
                    return
                }

                val info = PublishApprovalParam.Info12Bean()
                info.type = if (approvalHandleTypeItem != null) approvalHandleTypeItem!!.code else extra.data.info12?.type.toString()
                info.applyUserId = actualApplicant?.id
                // The entry date is sent without a check.
                info.startTime = view?.getDateOfEntry()
                info.endTime = view?.getLastWorkingDay()
                info.content = view?.getReason()

                param.info12 = info
            }
            13 -> {
                // 入职申请
                if (view?.getEntryOfficeActualApplicant()?.isEmpty() != false) {
                    view?.showToast("请输入实际申请人")
                    return
                }
                if (view?.getEntryOfficeDepartment()?.isEmpty() != false) {
                    view?.showToast("请输入申请部门")
                    return
                }
                if (view?.getEntryOfficeJob()?.isEmpty() != false) {
                    view?.showToast("请选择职位")
                    return
                }
                if (view?.getEntryOfficeSex()?.isEmpty() != false) {
                    view?.showToast("请选择性别")
                    return
                }
                if (view?.getEntryOfficeHouseholdRegister()?.isEmpty() != false) {
                    view?.showToast("请输入户籍")
                    return
                }
                if (view?.getEntryOfficeBirthday()?.isEmpty() != false) {
                    view?.showToast("请选择出生日期")
                    return
                }
                if (view?.getEntryOfficeContactPhone()?.isEmpty() != false) {
                    view?.showToast("请输入联系电话")
                    return
                }
                if (view?.getEntryOfficeEducate()?.isEmpty() != false) {
                    view?.showToast("请输入毕业学校")
                    return
                }
                if (view?.getEntryOfficeUrgentContactPhone()?.isEmpty() != false) {
                    view?.showToast("请输入紧急联络人电话")
                    return
                }
                if (view?.getEntryOfficeWorkExperience()?.isEmpty() != false) {
                    view?.showToast("请输入工作履历")
                    return
                }
                if (view?.getEntryOfficeRecruitSource()?.isEmpty() != false) {
                    view?.showToast("请选择招聘信息来源")
                    return
                }
                if (view?.getEntryOfficeSkill()?.isEmpty() != false) {
                    view?.showToast("请输入特长与技能")
                    return
                }
                if (view?.getEntryOfficeCount()?.isEmpty() != false) {
                    view?.showToast("请输入第几次入职本司")
                    return
                }
                if (view?.getEntryOfficeOvertimeAccept()?.isEmpty() != false) {
                    view?.showToast("请输入能否接受加班")
                    return
                }
                if (view?.getEntryOfficeCurrentResidence()?.isEmpty() != false) {
                    view?.showToast("请输入现居住地")
                    return
                }
                if (view?.getEntryOfficeHealth()?.isEmpty() != false) {
                    view?.showToast("请输入健康状况")
                    return
                }
                if (view?.getEntryOfficeKithAndKin()?.isEmpty() != false) {
                    view?.showToast("请输入是否有亲友在公司上班")
                    return
                }
                // The photo checks read the counters, not the list contents.
                if (idCardPositivePicIndex == 0) {
                    view?.showToast("请上传身份证正面")
                    return
                }
                if (idCardNegativePicIndex == 0) {
                    view?.showToast("请上传身份证反面")
                    return
                }
                if (bankCardPicIndex == 0) {
                    view?.showToast("请上传银行卡原件拍照")
                    return
                }

                val info = PublishApprovalParam.Info13Bean()
                info.type = if (approvalHandleTypeItem != null) approvalHandleTypeItem!!.code else extra.data.info13?.type.toString()
                info.applyUserName = view?.getEntryOfficeActualApplicant()
                info.startTime = view?.getEntryOfficeDate()
                info.name = view?.getEntryOfficeDepartment()
                info.text1 = view?.getEntryOfficeSex()
                info.text2 = view?.getEntryOfficeHouseholdRegister()
                info.text3 = view?.getEntryOfficeBirthday()
                info.text4 = view?.getEntryOfficeMarriage()
                info.text5 = view?.getEntryOfficeContactPhone()
                info.text6 = view?.getEntryOfficeEducate()
                info.text7 = view?.getEntryOfficeMajor()
                info.text8 = view?.getEntryOfficeUrgentContactPhone()
                info.text9 = view?.getEntryOfficeUrgentContactRelation()
                info.text10 = view?.getEntryOfficeWorkExperience()
                info.text11 = view?.getEntryOfficeRecruitSource()
                info.text12 = view?.getEntryOfficeSkill()
                info.text13 = view?.getEntryOfficeCount()
                info.text14 = view?.getEntryOfficeOvertimeAccept()
                info.text15 = view?.getEntryOfficeCurrentResidence()
                info.text16 = view?.getEntryOfficeHealth()
                info.text17 = view?.getEntryOfficeKithAndKin()

                // Joins uploaded paths with commas and drops the trailing one; [u1, u2, slot]
                // gives "u1,u2". With no uploads the builder stays empty and the trim is skipped.
                val sb18 = StringBuilder()
                mIdCardPositivePicDataList.forEach {
                    if (it.itemType == 1) {
                        sb18.append(it.picPath)
                        sb18.append(",")
                    }
                }
                if (sb18.length > 1) sb18.deleteCharAt(sb18.length - 1)
                info.text18 = sb18.toString()

                val sb19 = StringBuilder()
                mIdCardNegativePicDataList.forEach {
                    if (it.itemType == 1) {
                        sb19.append(it.picPath)
                        sb19.append(",")
                    }
                }
                if (sb19.length > 1) sb19.deleteCharAt(sb19.length - 1)
                info.text19 = sb19.toString()

                val sb20 = StringBuilder()
                mBankCardPicDataList.forEach {
                    if (it.itemType == 1) {
                        sb20.append(it.picPath)
                        sb20.append(",")
                    }
                }
                if (sb20.length > 1) sb20.deleteCharAt(sb20.length - 1)
                info.text20 = sb20.toString()

                param.info13 = info
            }
            14 -> {
                // 调动申请
                if (actualApplicant == null) {
                    view?.showToast("请选择实际申请人")
                    return
                }
                if (view?.getChangeDepartmentSex()?.isEmpty() != false) {
                    view?.showToast("请选择性别")
                    return
                }
                if (view?.getOldDepartmentJob()?.isEmpty() != false) {
                    view?.showToast("请输入原部门及职位")
                    return
                }
                if (view?.getNewDepartmentJob()?.isEmpty() != false) {
                    view?.showToast("请输入新部门及职位")
                    return
                }
                if (view?.getChangeDepartmentDate()?.isEmpty() != false) {
                    view?.showToast("请选择调动日期")
                    return
                }
                if (view?.getTransDepartment()?.isEmpty() != false) {
                    view?.showToast("请选择是否跨部门")
                    return
                }
                if (view?.getChangeDepartmentReason()?.isEmpty() != false) {
                    view?.showToast("请输入调动原因")
                    return
                }

                val info = PublishApprovalParam.Info14Bean()
                info.applyUserId = actualApplicant?.id
                info.startTime = view?.getChangeDepartmentDate()
                info.content = view?.getChangeDepartmentReason()
                info.text1 = view?.getOldDepartmentJob()
                info.text2 = view?.getNewDepartmentJob()
                info.text3 = view?.getTransDepartment()
                info.text4 = view?.getChangeDepartmentSpecial()
                info.text5 = view?.getChangeDepartmentSex()

                param.info14 = info
            }
            15 -> {
                // 晋升申请
                if (actualApplicant == null) {
                    view?.showToast("请选择实际申请人")
                    return
                }
                if (view?.getPromotionSex()?.isEmpty() != false) {
                    view?.showToast("请选择性别")
                    return
                }
                if (view?.getPromotionDate()?.isEmpty() != false) {
                    view?.showToast("请选择晋升日期")
                    return
                }
                if (view?.getPromotionWorkDepartment()?.isEmpty() != false) {
                    view?.showToast("请输入工作部门")
                    return
                }
                if (view?.getPromotionNowJob()?.isEmpty() != false) {
                    view?.showToast("请输入现任职位")
                    return
                }
                if (view?.getPromotionNewJob()?.isEmpty() != false) {
                    view?.showToast("请输入晋升职位")
                    return
                }
                if (view?.getPromotionTransDepartment()?.isEmpty() != false) {
                    view?.showToast("请选择是否跨部门")
                    return
                }
                if (view?.getPromotionImpression()?.isEmpty() != false) {
                    view?.showToast("请输入工作自评及晋升感想")
                    return
                }

                val info = PublishApprovalParam.Info15Bean()
                info.applyUserId = actualApplicant?.id
                info.startTime = view?.getPromotionEntryDate()
                info.endTime = view?.getPromotionDate()
                info.text1 = view?.getPromotionSex()
                info.text2 = view?.getPromotionWorkDepartment()
                info.text3 = view?.getPromotionNowJob()
                info.text4 = view?.getPromotionNewJob()
                info.text5 = view?.getPromotionTransDepartment()
                info.text6 = view?.getPromotionNewDepartment()
                info.content = view?.getPromotionImpression()

                param.info15 = info
            }
            16 -> {
                // 降职申请
                if (actualApplicant == null) {
                    view?.showToast("请选择实际申请人")
                    return
                }
                if (view?.getDemotionSex()?.isEmpty() != false) {
                    view?.showToast("请选择性别")
                    return
                }
                if (view?.getDemotionDate()?.isEmpty() != false) {
                    view?.showToast("请选择降职日期")
                    return
                }
                if (view?.getDemotionWorkDepartment()?.isEmpty() != false) {
                    view?.showToast("请输入工作部门")
                    return
                }
                if (view?.getDemotionNowJob()?.isEmpty() != false) {
                    view?.showToast("请输入现任职位")
                    return
                }
                if (view?.getDemotionNewJob()?.isEmpty() != false) {
                    view?.showToast("请输入降职职位")
                    return
                }
                if (view?.getDemotionReason()?.isEmpty() != false) {
                    view?.showToast("请输入降职原因")
                    return
                }
                if (view?.getDemotionTransDepartment()?.isEmpty() != false) {
                    view?.showToast("请选择是否跨部门")
                    return
                }
                if (view?.getDemotionImpression()?.isEmpty() != false) {
                    view?.showToast("请输入个人自评及感想")
                    return
                }

                val info = PublishApprovalParam.Info16Bean()
                info.applyUserId = actualApplicant?.id
                info.startTime = view?.getDemotionEntryDate()
                info.endTime = view?.getDemotionDate()
                info.text1 = view?.getDemotionSex()
                info.text2 = view?.getDemotionWorkDepartment()
                info.text3 = view?.getDemotionNowJob()
                info.text4 = view?.getDemotionNewJob()
                info.text5 = view?.getDemotionTransDepartment()
                info.text6 = view?.getDemotionNewDepartment()
                info.text7 = view?.getDemotionImpression()
                info.content = view?.getDemotionReason()

                param.info16 = info
            }
            17 -> {
                // 请示
                if (actualApplicant == null) {
                    view?.showToast("请选择请示人")
                    return
                }
                if (view?.getRequestLevel()?.isEmpty() != false) {
                    view?.showToast("请选择请示级别")
                    return
                }
                if (view?.getRequestDepartment()?.isEmpty() != false) {
                    view?.showToast("请输入部门")
                    return
                }
                if (view?.getRequestDate()?.isEmpty() != false) {
                    view?.showToast("请选择请示日期")
                    return
                }
                if (view?.getRequestReason()?.isEmpty() != false) {
                    view?.showToast("请输入请示事由")
                    return
                }
                if (view?.getRequestContent()?.isEmpty() != false) {
                    view?.showToast("请输入请示内容摘要")
                    return
                }

                val info = PublishApprovalParam.Info17Bean()
                info.type = if (approvalHandleTypeItem != null) approvalHandleTypeItem!!.code else extra.data.info17?.type.toString()
                info.applyUserId = actualApplicant?.id
                info.startTime = view?.getRequestDate()
                info.text1 = view?.getRequestContent()
                info.text2 = view?.getRequestDepartment()
                info.content = view?.getRequestReason()

                param.info17 = info
            }
            18 -> {
                // 收款申请
                if (view?.getCollectionDepartment()?.isEmpty() != false) {
                    view?.showToast("请输入收款部门")
                    return
                }
                if (view?.getCollectionDate()?.isEmpty() != false) {
                    view?.showToast("请选择收款日期")
                    return
                }
                if (view?.getCollectionType()?.isEmpty() != false) {
                    view?.showToast("请选择收款类型")
                    return
                }
                if (view?.getCollectionNum()?.isEmpty() != false) {
                    view?.showToast("请输入收据编号")
                    return
                }
                if (view?.getCollectionBank()?.isEmpty() != false) {
                    view?.showToast("请选择款项进账银行")
                    return
                }
                if (view?.getCollectionBankLastNum()?.isEmpty() != false) {
                    view?.showToast("请输入款项进账银行尾号")
                    return
                }
                if (view?.getCollectionUserName()?.isEmpty() != false) {
                    view?.showToast("请输入交款人姓名")
                    return
                }
                if (view?.getCollectionWay()?.isEmpty() != false) {
                    view?.showToast("请选择收款方式")
                    return
                }
                if (view?.getCollectionContent()?.isEmpty() != false) {
                    view?.showToast("请输入交易款项")
                    return
                }
                // Both photo groups are required: the voucher list and the general list. getPicStr
                // returns empty text when a list holds only its slot.
                if (getPicStr(mTransferVoucherPicDataList).isEmpty()) {
                    view?.showToast("请上传收据照片")
                    return
                }
                if (getPicStr(mPicDataList).isEmpty()) {
                    view?.showToast("请上传转账凭证或刷卡小票")
                    return
                }

                val info = PublishApprovalParam.Info18Bean()
                info.type = if (approvalHandleTypeItem != null) approvalHandleTypeItem!!.code else extra.data.info18?.type.toString()
                info.startTime = view?.getCollectionDate()
                info.text1 = view?.getCollectionNum()
                info.text2 = view?.getCollectionDepartment()
                info.text3 = view?.getCollectionBank()
                info.text4 = view?.getCollectionBankLastNum()
                info.text5 = view?.getCollectionUserName()
                info.text6 = view?.getCollectionWay()
                info.content = view?.getCollectionContent()

                param.info18 = info

                // Writes a fixed debug line to the log.
                Log.e("测试", "2222")
            }
            19 -> {
                // 交易审批
                if (view?.getActualClinchDeal()?.isEmpty() != false) {
                    view?.showToast("请选择实际成交人")
                    return
                }
                if (view?.getDealDate()?.isEmpty() != false) {
                    view?.showToast("请选择成交日期")
                    return
                }
                if (view?.getBelongDepartment()?.isEmpty() != false) {
                    view?.showToast("请选择所属部门")
                    return
                }
                // The deal checks depend on marker texts in getHousetypeName, which is asserted
                // non-null with !!. With 新, contract number, owner address, owner source and both
                // commissions are not required, but actual full commission is. With 乐房, customer
                // source is not required, but five photo groups are. With 租, total price is not
                // required.
                if (view?.getContractNum()?.isEmpty() != false && !view?.getHousetypeName()!!.contains("新")) {
                    view?.showToast("请输入合同编号")
                    return
                }
                if (view?.getClientAddress()?.isEmpty() != false) {
                    view?.showToast("请输入客户联系地址")
                    return
                }
                if (view?.getCustomer()?.isEmpty() != false && !view?.getHousetypeName()!!.contains("乐房")) {
                    view?.showToast("请选择客户来源")
                    return
                }
                if (view?.getOwnerAddress()
                        ?.isEmpty() != false && !view?.getHousetypeName()!!.contains("新")
                ) {
                    view?.showToast("请输入业主地址")
                    return
                }
                if (view?.getOwner()
                        ?.isEmpty() != false && !view?.getHousetypeName()!!.contains("新")
                ) {
                    view?.showToast("请选择业主来源")
                    return
                }
                if (view?.getPropertyName()?.isEmpty() != false) {
                    view?.showToast("请输入物业名称")
                    return
                }
                if (view?.getPropertyAddress()?.isEmpty() != false) {
                    view?.showToast("请输入物业地址")
                    return
                }
                if (view?.getProperty()?.isEmpty() != false) {
                    view?.showToast("请选择物业类型")
                    return
                }
                if (view?.getClosingPrice()?.isEmpty() != false && !view?.getHousetypeName()!!.contains("租")) {
                    view?.showToast("请输入成交总价")
                    return
                }
                if (view?.getCommission4()?.isEmpty() != false && !view?.getHousetypeName()!!.contains("新")) {
                    view?.showToast("请输入业主收佣")
                    return
                }
                if (view?.getCommission5()?.isEmpty() != false && !view?.getHousetypeName()!!.contains("新")) {
                    view?.showToast("请输入客户收佣")
                    return
                }
                // Required only when the name contains 新 and not 乐房.
                if (view?.getCommission7()?.isEmpty() != false && (view?.getHousetypeName()!!
                        .contains("新") && !view?.getHousetypeName()!!.contains("乐房"))
                ) {
                    view?.showToast("请输入合作电商")
                    return
                }
                if (view?.getCommission8()?.isEmpty() != false && view?.getHousetypeName()!!
                        .contains("新")
                ) {
                    view?.showToast("请输入实际全佣")
                    return
                }
                // Split rows are required from achievementFunList for 新 and from achievementList
                // otherwise, matching the list that is sent below.
                if (view?.getHousetypeName()!!.contains("新")) {
                    if (achievementFunList.isEmpty()) {
                        view?.showToast("请输入业绩拆分")
                        return
                    }
                } else {
                    if (achievementList.isEmpty()) {
                        view?.showToast("请输入业绩拆分")
                        return
                    }
                }
                // Each of these five groups needs at least one upload when the name contains 乐房.
                if (commissionIndex == 0 && view?.getHousetypeName()!!.contains("乐房")) {
                    view?.showToast("请上传认购书")
                    return
                }
                if (contractOriginPicIndex == 0 && view?.getHousetypeName()!!.contains("乐房")) {
                    view?.showToast("请上传定金收据")
                    return
                }
                if (letterGuaranteeIndex == 0 && view?.getHousetypeName()!!.contains("乐房")) {
                    view?.showToast("请上传报备确认书")
                    return
                }
                if (clientsIdCardIndex == 0 && view?.getHousetypeName()!!
                        .contains("乐房")
                ) {
                    view?.showToast("请上传客户身份证")
                    return
                }
                if (creditCardIndex == 0 && view?.getHousetypeName()!!.contains("乐房")) {
                    view?.showToast("请上传刷卡小票")
                    return
                }

                Log.e("测试", "444")
                val info = PublishApprovalParam.Info19Bean()
                // Picker choices take the place of the ids the view holds for the deal person and
                // department.
                info.applyUserId = if (actualApplicant == null) {
                    view?.getActualClinchDealId()
                } else {
                    actualApplicant?.id
                }
                info.startTime = view?.getDealDate()
                info.text21 = view?.getExpiredDate()
                info.text1 = if (department == null) {
                    view?.getBelongDepartmentId()
                } else {
                    department?.id
                }
                // Overwritten by getHousetypeCode at the end of this branch, so the code is what
                // is sent as type.
                info.type = view?.getHousetypeId()
                info.text2 = view?.getContractNum()
                info.text4 = view?.getClientAddress()
                // Fields skipped because of a marker keep whatever value PublishApprovalParam
                // starts with.
                if (!view?.getHousetypeName()!!.contains("乐房")) {
                    info.text5 = view?.getCustomer()
                }
                info.text6 = view?.getPurchasePurpose()
                if (!view?.getHousetypeName()!!.contains("新")) {
                    info.text3 = view?.getHouseNum()
                    info.text7 = view?.getOwnerAddress()
                    info.text8 = view?.getOwner()
                }
                if (!view?.getHousetypeName()!!.contains("乐房")) {
                    info.text9 = view?.getCommission9()
                    info.text10 = view?.getCommission7()
                }
                // Area comes from the transaction area for 租 and from the acreage otherwise.
                info.text11 = if (view?.getHousetypeName()!!.contains("租")) {
                    view?.getTransactionArea()
                } else {
                    view?.getAcreage()
                }
                info.text12 = view?.getPropertyName()
                info.text13 = view?.getPropertyAddress()
                info.text14 = view?.getProperty()
                info.text15 = view?.getHouseType()
                info.text16 = view?.getClosingPrice()
                info.text17 = view?.getUnitPrice()
                info.text18 = view?.getRent()
                info.text19 = view?.getSecurityDeposit()
                info.text38 = view?.getTotalActualCommission()
                if (!view?.getHousetypeName()!!.contains("新")) {
                    info.text33 = view?.getCommission4()
                    info.text34 = view?.getCommission5()
                }
                // text35 takes commission 8 for 新 and commission 6 otherwise.
                info.text35 = if (view?.getHousetypeName()!!.contains("新")) {
                    view?.getCommission8()
                } else {
                    view?.getCommission6()
                }
                info.text36 = view?.getHandlingCharge()
                // text22 and text28 are set only when they have uploads; the other groups are set
                // even when their text is empty.
                if (getPicStr(mCommissionDataList).isNotEmpty()) {
                    info.text22 = getPicStr(mCommissionDataList)
                }
                info.text23 = getPicStr(mContractOriginPicDataList)
                info.text24 = getPicStr(mLetterGuaranteeDataList)
                info.text25 = getPicStr(mFacilitiesDataList)
                info.text26 = getPicStr(mHouseDataList)
                if (getPicStr(mOwnersIdCardDataList).isNotEmpty()) {
                    info.text28 = getPicStr(mOwnersIdCardDataList)
                }
                info.text27 = getPicStr(mClientsIdCardDataList)
                info.text40 = getPicStr(mCreditCardDataList)
                info.text29 = getPicStr(mTransferVoucherPicDataList)
                info.annex = getPicStr(mOtherPicDataList)
                info.content = view?.getRemark()
                info.type = view?.getHousetypeCode()

                Log.e("测试", "333")
                // Split rows are sent with a null amount plus the row's reason, type and
                // proportion; project rows below keep their amount.
                val itemList = ArrayList<PublishApprovalParam.Info19Bean.ItemListBean>()
                if (!view?.getHousetypeName()!!.contains("新")) {
                    achievementList.forEach {
                        if (it.amount.isNotEmpty()) {
                            val temp = it.amount.toFloat()
                        }
                        itemList.add(
                            PublishApprovalParam.Info19Bean.ItemListBean(
                                it.userId,
                                null,
                                it.reason,
                                it.type,
                                it.proportion
                            )
                        )
                    }
                } else {
                    achievementFunList.forEach {
                        if (it.amount.isNotEmpty()) {
                            val temp = it.amount.toFloat()
                        }
                        itemList.add(
                            PublishApprovalParam.Info19Bean.ItemListBean(
                                it.userId,
                                null,
                                it.reason,
                                it.type,
                                it.proportion
                            )
                        )
                    }
                }
                info.itemList = itemList

                // Every channel row is sent whatever the house type.
                val channelList = ArrayList<PublishApprovalParam.Info19Bean.ChannelItemBean>()
                channelItemList.forEach {
                    channelList.add(
                        PublishApprovalParam.Info19Bean.ChannelItemBean(
                            it.amount,
                            it.text1,
                            it.text2,
                            it.text3,
                            it.text4,
                            it.text5
                        )
                    )
                }
                info.channelList = channelList

                val itemList2 = ArrayList<PublishApprovalParam.Info19Bean.ItemListBean>()
                projectList.forEach {
                    itemList2.add(
                        PublishApprovalParam.Info19Bean.ItemListBean(
                            it.userId,
                            it.amount,
                            it.reason,
                            it.type,
                            it.proportion
                        )
                    )
                }
                info.projectList = itemList2

                val customerList = ArrayList<PublishApprovalParam.Info19Bean.CustomerListBean>()
                reportCustomerList.forEach {
                    customerList.add(
                        PublishApprovalParam.Info19Bean.CustomerListBean(
                            it.userType,
                            it.userName,
                            it.userRegion,
                            it.phone,
                            it.idNumber
                        )
                    )
                }
                info.customerList = customerList

                // Owners are sent only without 新, and advisory fees only without 乐房.
                if (!view?.getHousetypeName()!!.contains("新")) {
                    val ownerList = ArrayList<PublishApprovalParam.Info19Bean.CustomerListBean>()
                    ownersList.forEach {
                        ownerList.add(
                            PublishApprovalParam.Info19Bean.CustomerListBean(
                                it.userType,
                                it.userName,
                                it.userRegion,
                                it.phone,
                                it.idNumber
                            )
                        )
                    }
                    info.ownerList = ownerList
                }

                if (!view?.getHousetypeName()!!.contains("乐房")) {
                    val advisoryItemList =
                        ArrayList<PublishApprovalParam.Info19Bean.AdvisoryItemBean>()
                    consultingFeesList.forEach {
                        advisoryItemList.add(
                            PublishApprovalParam.Info19Bean.AdvisoryItemBean(
                                it.userName,
                                it.fee
                            )
                        )
                    }
                    info.advisoryList = advisoryItemList
                }

                param.info19 = info
            }
            20 -> {
                // 会议
                if (view?.getMeetingsTitle()?.isEmpty() != false) {
                    view?.showToast("请选择会议主题")
                    return
                }
                if (view?.getMeetingsType()?.isEmpty() != false) {
                    view?.showToast("请选择会议室")
                    return
                }
                if (view?.getMeetingsStartTime()?.isEmpty() != false) {
                    view?.showToast("请选择开始时间")
                    return
                }
                if (view?.getMeetingsTime()?.isEmpty() != false) {
                    view?.showToast("请选择会议时长")
                    return
                }
                // The participant list must not be empty; receiverList is filled from the saved
                // meeting and from picker results.
                if (receiverList.isEmpty()) {
                    view?.showToast("请选择参与人")
                    return
                }

                val info = PublishApprovalParam.Info20Bean()
                // The room comes from the dialog code; otherwise the saved place is put into a
                // string template, which gives the text null when there is none.
                info.place = if (approvalHandleTypeItem != null) approvalHandleTypeItem!!.code else "${extra.data.info20?.place}"
                info.content = view?.getReason()
                val s = view?.getMeetingsStartTime() ?: ""
                if (s.isNotEmpty()) {
                    info.startTime = s
                }
                val e = view?.getMeetingsFinishTime() ?: ""
                if (e.isNotEmpty()) {
                    info.endTime = e
                }
                info.text1 = view?.getMeetingsTitle()
                info.text2 = view?.getMeetingsTime()
                // Participant ids joined with a leading comma that substring removes; ids 7 and 9
                // give ",7,9", sent as "7,9".
                var temp = ""
                receiverList.forEach {
                    temp += ("," + it.id)
                }
                info.text3 = if (receiverList.isEmpty()) {
                    ""
                } else {
                    temp.substring(1)
                }

                param.info20 = info
            }
        }

        // Shared fields for every type follow; examineType is the type number itself.
        param.examineType = extra.type

        // General photos are joined into picture the same way as the type 13 fields.
        val sb1 = StringBuilder()
        mPicDataList.forEach {
            if (it.itemType == 1) {
                sb1.append(it.picPath)
                sb1.append(",")
            }
        }
        if (sb1.length > 1) sb1.deleteCharAt(sb1.length - 1)
        param.picture = sb1.toString()

        val sb2 = StringBuilder()
        // For the collection type picture is replaced by the voucher list and text7 gets the
        // general list; param.info18 is used directly, so the branch for that type must have set
        // it.
        if (extra.type == DApprovalInput.TYPE_ENSURE_COLLECTION) {
            mTransferVoucherPicDataList.forEach {
                if (it.itemType == 1) {
                    sb2.append(it.picPath)
                    sb2.append(",")
                }
            }
            if (sb2.length > 1) sb2.deleteCharAt(sb2.length - 1)
            param.info18.text7 = sb1.toString()
            param.picture = sb2.toString()
        }

        // Approver ids come from mReceiverList and copy ids from mDuplicateReceiverList. After a
        // load these hold the defaults, and a picker result replaces them with its own selection.
        val acceptList = ArrayList<String>()
        mReceiverList.forEach {
            acceptList.add(it.id)
        }
        param.acceptList = acceptList

        val array = ArrayList<String>()
        mDuplicateReceiverList.forEach {
            array.add(it.id)
        }
        param.copyList = array

        // Reached only when every check of the chosen type has passed.
        executePublishApproval(param)
    }

    //region ---------------------===选择人===-----------------------


    /**
     * 选择审批人或抄送人
     */
    override fun clickSelectApprover(position: Int, isDuplicatePerson: Boolean) {
        // Routes the next result to the approver or copy branch of receiveEvent, and opens the
        // picker with the current selection of that group preselected.
        isChoseActualApplicant = false
        isSelectDepartment = false
        isSelectApprovalCopy = true
        isSelectDuplicatePerson = isDuplicatePerson
        isSelectMeeting = false
        view?.toActivity(
            DepartmentStaffListActivity::class.java,
            DSelectOAReceiver(
                if (isDuplicatePerson) mDuplicateReceiverList else mReceiverList,
                DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_NONE,
                DSelectOAReceiver.MODE_CHOICE_MULTI,
                DSelectOAReceiver.FILTER_NONE,
                DSelectOAReceiver.MENU_NONE,
                DSelectOAReceiver.ITEM_CLICK_NORMAL
            )
        )
    }

    /**
     * 使用什么类型来发放审批记录
     */
    override fun selectHandleType(approvalHandleTypeItem: ApprovalHandleType) {
        // Kept until the next pick; clickSend uses its code as info.type for types with a type
        // dialog and as the place for type 20.
        this.approvalHandleTypeItem = approvalHandleTypeItem
    }

    //endregion

    //region ---------------------===选择部门===-----------------------


    //endregion

    //region ---------------------===选择实际申请人===-----------------------
    //endregion

    //region ---------------------===选择请假类型===-----------------------


    //endregion

    //region ---------------------===图片选择器操作===-----------------------

    //endregion

    //region ---------------------=== 交易审批选择人 ===-----------------------


    //endregion

    //region ---------------------=== 会议选择人 ===-----------------------


    //endregion

    val projectListList: MutableList<AchievementSplit> get() {
        // Returns the same list object that the project split methods change.
        return projectList
    }
    /**
     * The form has no paged data, so there is nothing to load.
     */
    override fun loadNetData(isRefresh: Boolean) {
        //nothing
    }

    /**
     * Joins the paths of uploaded entries with commas and skips slots. [u1, slot] gives "u1", and
     * a list holding only its slot gives empty text, which clickSend treats as missing.
     */
    private fun getPicStr(picList: MutableList<PicAndDel>): String {
        val sb = StringBuilder()
        for (pic in picList) {
            if (pic.itemType == 1) {
                sb.append(pic.picPath).append(",")
            }
        }
        if (sb.length > 1) {
            sb.deleteCharAt(sb.length - 1)
        }
        return sb.toString()
    }

    private fun executePublishApproval(param: PublishApprovalParam) {

        // The right button is disabled before the request and enabled in both callbacks, so it
        // stays off while a send is pending.
        getView()?.setRightClickEnabled(false)
        getView()?.showLoadingDialog()
        // Reuses the use case from an earlier send when there is one.
        publishApprovalUseCase = publishApprovalUseCase ?: PublishApprovalUseCase()
        publishApprovalUseCase?.let {
            it.setParam(param)
            addUseCase(it)
            it.execute(object : NetRequestCallback<ObjEntity<Void>>() {
                override fun onRequestFail(errBundle: ErrBundle?) {
                    getView()?.setRightClickEnabled(true)
                    getView()?.closeLoadingDialog()
                    getView()?.showToast(errBundle?.msg)
                }

                // On success this page opens ApprovalXiuActivity with DApproval(2) and then
                // finishes itself.
                override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                    getView()?.setRightClickEnabled(true)
                    getView()?.closeLoadingDialog()
                    getView()?.toActivity(ApprovalXiuActivity::class.java, DApproval(2))
                    getView()?.finishActivity()
                }

            })
        }
    }

    /**
     * Opens the module filter with the last chosen module when there is one, otherwise without an
     * argument.
     */
    override fun clickSelectModule() {
        val module = lastSelectedModule
        if (module != null)
            getView()?.toActivity(ModuleFilterActivity::class.java, module)
        else
            getView()?.toActivity(ModuleFilterActivity::class.java)
    }

    /**
     * A new row gets index size + 1, one past the end counting from 1, and no row data; options
     * and default come from the AchievementType code.
     */
    override fun clickAchievementSplit() {
        getView()?.showAchievementSplitDialog(achievementList.size + 1, null, assignmentTypeTypeList, achievementTypeSelectType)
    }

    override fun clickAchievementSplit(
        index: Int,
        achievementSplit: AchievementSplit?
    ) {
        // Editing passes the row's 1-based index and the row itself with the same options.
        getView()?.showAchievementSplitDialog(
            index,
            achievementSplit,
            assignmentTypeTypeList,
            achievementTypeSelectType
        )
    }

    /**
     * A row not in the list (by equals) is appended; a known row was edited in place, so the view
     * refreshes position index - 1. Both cases then call modifyAchievementSplitItem with the
     * 1-based index. Example: with 2 rows a new row at index 3 is appended, and editing row 2
     * refreshes position 1.
     */
    override fun addAchievementSplit(index: Int, achievementSplit: AchievementSplit?) {
        achievementSplit?.let {
            if (achievementList.contains(it).not()) {
                achievementList.add(it)
            } else {
                getView()?.notifiAchievementSplitItem(index - 1, it)
            }
            getView()?.modifyAchievementSplitItem(index, it)
        }
    }

    /**
     * Removes the row and hands every remaining row to addAchievementItem again, in list order.
     */
    override fun deleteAchievementSplit(achievementSplit: AchievementSplit?) {
        achievementList.remove(achievementSplit)
        achievementList.forEach {
            getView()?.addAchievementItem(it)
        }
    }

    /**
     * Same as the plain split, but with the NewAchievementType options and achievementFunList.
     */
    override fun clickAchievementFunSplit() {
        getView()?.showAchievementFunSplitDialog(
            achievementFunList.size + 1,
            null,
            assignmentTypeFunTypeList,
            achievementTypeFunSelectType
        )
    }

    override fun clickAchievementFunSplit(
        index: Int,
        achievementSplit: AchievementSplit?
    ) {
        // Edits a fun split row with its 1-based index.
        getView()?.showAchievementFunSplitDialog(
            index,
            achievementSplit,
            assignmentTypeFunTypeList,
            achievementTypeFunSelectType
        )
    }

    /**
     * Same add-or-refresh rule as addAchievementSplit, applied to achievementFunList.
     */
    override fun addAchievementFunSplit(index: Int, achievementSplit: AchievementSplit?) {
        achievementSplit?.let {
            if (achievementFunList.contains(it).not()) {
                achievementFunList.add(it)
            } else {
                getView()?.notifiAchievementFunSplitItem(index - 1, it)
            }
            getView()?.modifyAchievementFunSplitItem(index, it)
        }
    }

    /**
     * Removes the row and passes every remaining fun row back to the view.
     */
    override fun deleteAchievementFunSplit(achievementSplit: AchievementSplit?) {
        achievementFunList.remove(achievementSplit)
        achievementFunList.forEach {
            getView()?.addAchievementFunItem(it)
        }
    }

    /**
     * Project rows use the AssignmentType code options; a new row gets index size + 1.
     */
    override fun clickProjectSplit() {
        getView()?.showProjectDialog(
            projectList.size + 1,
            null,
            projectTypeTypeList,
            projectTypeSelectType
        )
    }

    override fun clickProjectSplit(
        index: Int,
        achievementSplit: AchievementSplit?
    ) {
        // Edits a project row with its 1-based index.
        getView()?.showProjectDialog(
            index,
            achievementSplit,
            projectTypeTypeList,
            projectTypeSelectType
        )
    }

    /**
     * Same add-or-refresh rule for projectList; clickSend sends these rows with their amount.
     */
    override fun addProjectSplit(index: Int, achievementSplit: AchievementSplit?) {
        achievementSplit?.let {
            if (projectList.contains(it).not()) {
                projectList.add(it)
            } else {
                getView()?.notifiProjectItem(index - 1, it)
            }
            getView()?.modifyProjectItem(index, it)
        }
    }

    /**
     * Re-adds the remaining rows, then calls notiDelProject once.
     */
    override fun deleteProjectSplit(achievementSplit: AchievementSplit?) {
        projectList.remove(achievementSplit)
        projectList.forEach {
            getView()?.addProjectItem(it)
        }
        getView()?.notiDelProject()
    }

    /**
     * A new customer row uses the CustomerIdentity and Area options with their defaults.
     */
    override fun clickReportCustomer() {
        getView()?.showReportCustomerDialog(
            reportCustomerList.size + 1,
            null,
            customerIdentityTypeList,
            areaTypeList,
            customerIdentitySelectType,
            areaSelectType
        )
    }

    override fun clickReportCustomer(index: Int, reportCustomer: ReportCustomer?) {
        // Edits a customer row with its 1-based index.
        getView()?.showReportCustomerDialog(
            index,
            reportCustomer,
            customerIdentityTypeList,
            areaTypeList,
            customerIdentitySelectType,
            areaSelectType
        )
    }

    /**
     * Same add-or-refresh rule for reportCustomerList.
     */
    override fun addReportCustomer(index: Int, reportCustomer: ReportCustomer?) {
        reportCustomer?.let {
            if (reportCustomerList.contains(it).not()) {
                reportCustomerList.add(it)
            } else {
                getView()?.notifiReportCustomerItem(index - 1, it)
            }
            getView()?.modifyReportCustomerItem(index, it)
        }
    }

    /**
     * Removes the customer and passes the remaining ones back to the view.
     */
    override fun deleteReportCustomer(reportCustomer: ReportCustomer?) {
        reportCustomerList.remove(reportCustomer)
        reportCustomerList.forEach {
            getView()?.addReportCustomerItem(it)
        }
    }

    /**
     * Owner rows use the OwnerIdentity options and the same Area options as customers.
     */
    override fun clickOwners() {
        getView()?.showOwnersDialog(
            ownersList.size + 1,
            null,
            ownerIdentityTypeList,
            areaTypeList,
            ownerIdentitySelectType,
            areaSelectType
        )
    }

    override fun clickOwners(index: Int, reportCustomer: ReportCustomer?) {
        // Edits an owner row with its 1-based index.
        getView()?.showOwnersDialog(
            index,
            reportCustomer,
            ownerIdentityTypeList,
            areaTypeList,
            ownerIdentitySelectType,
            areaSelectType
        )
    }

    /**
     * Same add-or-refresh rule for ownersList.
     */
    override fun addOwners(index: Int, reportCustomer: ReportCustomer?) {
        reportCustomer?.let {
            if (ownersList.contains(it).not()) {
                ownersList.add(it)
            } else {
                getView()?.notifiOwnersItem(index - 1, it)
            }
            getView()?.modifyOwnersItem(index, it)
        }
    }

    /**
     * Removes the owner and passes the remaining ones back to the view.
     */
    override fun deleteOwners(reportCustomer: ReportCustomer?) {
        ownersList.remove(reportCustomer)
        ownersList.forEach {
            getView()?.addOwnersItem(it)
        }
    }

    override fun clickConsultingFees() {
        // The fee dialog gets no option lists, only the index and the row.
        getView()?.showConsultingFeesDialog(consultingFeesList.size + 1, null)
    }

    override fun clickConsultingFees(index: Int, consultingFees: ConsultingFees?) {
        getView()?.showConsultingFeesDialog(index, consultingFees)
    }

    /**
     * Same add-or-refresh rule for consultingFeesList.
     */
    override fun addConsultingFees(index: Int, consultingFees: ConsultingFees?) {
        consultingFees?.let {
            if (consultingFeesList.contains(it).not()) {
                consultingFeesList.add(it)
            } else {
                getView()?.notifiConsultingFeesItem(index - 1, it)
            }
            getView()?.modifyConsultingFeesItem(index, it)
        }
    }

    /**
     * Re-adds the remaining fees, then calls notiDelConsultingFees once.
     */
    override fun deleteConsultingFees(consultingFees: ConsultingFees?) {
        consultingFeesList.remove(consultingFees)
        consultingFeesList.forEach {
            getView()?.addConsultingFeesItem(it)
        }
        getView()?.notiDelConsultingFees()
    }

    override fun clickChannelDistribution() {
        // A new channel row gets index size + 1 and no data.
        getView()?.showChannelDistributionDialog(channelItemList.size + 1, null)
    }

    override fun clickChannelDistribution(
        index: Int,
        channelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean?
    ) {
        getView()?.showChannelDistributionDialog(index, channelItemBean)
    }

    override fun addChannelDistribution(
        index: Int,
        channelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean?
    ) {
        // Same add-or-refresh rule for channelItemList.
        channelItemBean?.let {
            if (channelItemList.contains(it).not()) {
                channelItemList.add(it)
            } else {
                getView()?.notifiChannelDistributionItem(index - 1, it)
            }
            getView()?.modifyChannelDistributionItem(index, it)
        }
    }

    override fun deleteChannelDistribution(
        channelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean?
    ) {
        // Re-adds the remaining channel rows, then calls notiDelChannelDistribution once.
        channelItemList.remove(channelItemBean)
        channelItemList.forEach {
            getView()?.addChannelDistributionItem(it)
        }
        getView()?.notiDelChannelDistribution()
    }


    override fun clickSelectDepartment() {
        // Routes the next result to department. The picker allows a single department, no staff
        // choice and uses FILTER_STAFF.
        isChoseActualApplicant = false
        isSelectDepartment = true
        isSelectApprovalCopy = false
        isSelectMeeting = false
        getView()?.toActivity(DepartmentStaffListActivity::class.java, DSelectOAReceiver(arrayListOf(),DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_SINGLE,DSelectOAReceiver.MODE_STAFF_CHOICE_NONE,DSelectOAReceiver.FILTER_STAFF,DSelectOAReceiver.MENU_NONE,DSelectOAReceiver.ITEM_CLICK_NORMAL))
    }

    /**
     * Splits the comma list, skips empty parts and turns each part into an uploaded entry. Every
     * entry built here has itemType 1, so navigate stays true and a slot is always appended. The
     * callback receives the uploaded count and the list, and each caller stores both; "a,,b" gives
     * a, b and a slot with count 2.
     */
    fun switchData(picture : String, click: (Int, MutableList<PicAndDel>) -> Unit){
        val split = picture.split(",")
        val picAndDels = mutableListOf<PicAndDel>()
        split.forEach{
            if (it.isNotEmpty()){
                picAndDels.add(PicAndDel(1,null,it))
            }
        }
        var navigate = true
        for (picAndDel in picAndDels){
            if (picAndDel.itemType == 0){
                navigate = false
                break
            }
        }
        if (navigate)
            picAndDels.add(PicAndDel(0))
        // The count passed on counts only the type 1 entries, so "" gives 0.
        click.invoke(picAndDels.count { it.itemType == 1 }, picAndDels)

    }

    /**
     * The list is owned by the fields above, so there is nothing to clear here.
     */
    override fun clearDataList() {}

    /**
     * A fixed count of 1, whatever the form contains.
     */
    override fun getTotalCount(): Int = 1

}
