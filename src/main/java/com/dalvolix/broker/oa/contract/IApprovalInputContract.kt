/*
 * Declares the contract between the approval input screen and its presenter. The view shows one
 * approval form and returns every typed field as a String. The presenter takes clicks, picture and
 * approver changes, and sub-item edits. The view is a list view over PicAndDel, and further
 * picture groups have their own List<PicAndDel> setters. Data goes into the view through
 * init...Layout methods, each taking one nullable ApprovalDetailResult bean, and through set...
 * methods taking lists; it comes back through the parameterless get... methods. Each editable
 * sub-item list has a matching group of presenter click, add and delete methods and view
 * show...Dialog, add, modify and notifi methods.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.AchievementSplit
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import com.dalvolix.broker.model.entity.ApprovalHandleType
import com.dalvolix.broker.model.entity.ApproverAndDel
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.entity.ConsultingFees
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.model.entity.ReportCustomer
import java.io.File

/**
 * Holds no members of its own and only groups the two nested interfaces, so classes implement
 * IApprovalInputContract.IApprovalInputView or IApprovalInputContract.IApprovalInputPresenter
 * rather than this outer type.
 */
interface IApprovalInputContract {

    /**
     * Every get... method returns a non-null String, so the presenter never receives null from the
     * view and has to test emptiness on the text itself. Each init...Layout method takes a
     * nullable bean, so an implementation must cope with null. setApprovalHandleTypeList defaults
     * selectType to "0"; Kotlin forbids an override from redeclaring that default, so any call
     * that omits selectType passes "0" whichever class implements the view.
     * showAchievementFunSplitDialog and showProjectDialog require a MutableList, while
     * showAchievementSplitDialog accepts a plain List.
     */
    interface IApprovalInputView : IBaseListView<PicAndDel> {
        //设置申请部门名称
        fun setDepartmentName(name: String?)

        //设置模块名称
        fun setModuleName(name: String?)

        //设置事由输入框是否可见
        fun setReasonLayoutVisible(visible: Boolean)

        //显示图片列表布局
        fun setPicLayoutVisible(visible: Boolean)

        //显示图片提醒文本
        fun setPicTipsVisible(visible: Boolean)

        //设置图片列表标题*号是否可见
        fun setPicTitleAsteriskVisible(visible: Boolean)

        //设置图片列表标题
        fun setPicTitle(tips: String)

        //设置图片布局标题
        fun setPicLayoutTitle(title: String)

        //设置抄送人布局是否可见
        fun setCopiedApproverLayoutVisible(visible: Boolean)

        //设置抄送人
        fun setDuplicateApprover(approverList: List<ApproverAndDel>)

        //设置审批人布局是否可见
        fun setApproverLayoutVisible(visible: Boolean)

        //设置审批人
        fun setApprover(approverList: List<ApproverAndDel>)

        //置入选中的联系人数据
        fun setSelectDatas(list: List<CompanyContact>)

        //设置图片
        fun setPicList(picList: List<PicAndDel>)

        //通知删除渠道分配项目
        fun notiDelChannelDistribution()

        //通知删除咨询费项目
        fun notiDelConsultingFees()

        //通知删除渠道跟进项目
        fun notiDelProject()

        //显示添加图片选择框
        fun showAddPicSelectDialog()

        //初始化文件布局
        fun initFileLayout(info: ApprovalDetailResult.Info6Bean?)

        //初始化录入办公员工信息元数据
        fun initEntryOfficeLayout(info: ApprovalDetailResult.Info13Bean?)

        //初始化报备信息信息元数据
        fun initDealReportLayout(info: ApprovalDetailResult.Info19Bean?)

        //初始化请假元数据
        fun initLeaveLayout(info: ApprovalDetailResult.Info1Bean?)

        //初始化出差元数据
        fun initBusinessTripLayout(info: ApprovalDetailResult.Info2Bean?)

        //初始化外出元数据
        fun initGoOutLayout(info: ApprovalDetailResult.Info3Bean?)

        //初始化加班元数据
        fun initOvertimeLayout(info: ApprovalDetailResult.Info4Bean?)

        //初始化报销审批元数据
        fun initReimbursementLayout(info: ApprovalDetailResult.Info5Bean?)

        //初始化采购审批元数据
        fun initProcurementLayout(info: ApprovalDetailResult.Info7Bean?)

        //初始化付款审批元数据
        fun initPaymentLayout(info: ApprovalDetailResult.Info9Bean?)

        //初始化收费审批元数据
        fun initChargeLayout(info: ApprovalDetailResult.Info8Bean?)

        //初始化刻章申请元数据
        fun initInChapterLayout(info: ApprovalDetailResult.Info10Bean?)

        //初始化会议审批元数据
        fun initMeetingsLayout(info: ApprovalDetailResult.Info20Bean?)

        //初始化用车申请元数据
        fun initUseTheCarLayout(info: ApprovalDetailResult.Info11Bean?)

        //初始化离职办公信息元数据
        fun initLeaveOfficeLayout(info: ApprovalDetailResult.Info12Bean?)

        //初始化特殊审批申请元数据
        fun initSpecialRequestLayout(info: ApprovalDetailResult.Info17Bean?)

        //初始化确定收款审批申请元数据
        fun initEnsureCollectionLayout(info: ApprovalDetailResult.Info18Bean?)

        //初始化人员降职申请元数据
        fun initDemotionLayout(info: ApprovalDetailResult.Info16Bean?)

        //初始化人员升职申请元数据
        fun initPromotionLayout(info: ApprovalDetailResult.Info15Bean?)

        //初始化调部申请元数据
        fun initChangeDepartmentLayout(info: ApprovalDetailResult.Info14Bean?)

        //获取审批申请日期
        fun getRequestDate(): String

        //获取审批申请部门
        fun getRequestDepartment(): String

        //获取申请级别
        fun getRequestLevel(): String

        //获取客户姓名
        fun getClientName(): String

        //获取客户姓名
        fun getClientName2(): String

        //获取客户电话号码
        fun getClientPhone(): String

        //获取房屋类型名称
        fun getHouseType(): String

        //获取房屋类型名称
        fun getHousetypeName(): String

        //获取房屋类型Id
        fun getHousetypeId(): String

        //获取房屋类型Code
        fun getHousetypeCode(): String

        //获取成交日期
        fun getDealDate(): String

        //获取成交价格
        fun getClosingPrice(): String

        //获取实际成交价
        fun getActualClinchDeal(): String

        //获取实际成交价格ID
        fun getActualClinchDealId(): String

        //获取委托编号
        fun getContractNum(): String

        //获取地址
        fun getClientAddress(): String

        //获取户号
        fun getHouseNum(): String

        //获取房主
        fun getOwner(): String

        //获取身份证号码
        fun getIdCardNum(): String

        //获取申请内容
        fun getRequestContent(): String

        //获取面积
        fun getAcreage(): String

        //获取物业
        fun getProperty(): String

        //获取物业地址
        fun getPropertyAddress(): String

        //获取租金
        fun getRent(): String

        //获取押金
        fun getSecurityDeposit(): String

        //设置实际申请人
        fun setActuallyApplicant(actuallyApplicant: String)

        //获取请假类型
        fun getLeaveType(): String

        //获取开始时间
        fun getLeaveStartTime(): String

        //获取结束时间
        fun getLeaveFinishTime(): String

        //设置请假类型
        fun setLeaveType(type: String)

        //获取离职原因
        fun getLeaveOfficeReasonType(): String

        //获取用车目的地
        fun getUseTheCarDestination(): String

        //获取用车起始时间
        fun getUseTheCarStartTime(): String

        //获取用车结束时间
        fun getUseTheCarFinishTime(): String

        //获取出差开始时间
        fun getBusinessTripStartTime(): String

        //获取出差结束时间
        fun getBusinessTripFinishTime(): String

        //获取出差时长
        fun getBusinessTripDuration(): String

        //获取出差地点
        fun getBusinessTripLocation(): String

        //获取外出开始时间
        fun getGoOutStartTime(): String

        //获取外出结束时间
        fun getGoOutFinishTime(): String

        //获取外出时长
        fun getGoOutDuration(): String

        //获取加班开始时间
        fun getOvertimeStartTime(): String

        //获取加班结束时间
        fun getOvertimeFinishTime(): String

        //获取加班时长
        fun getOvertimeDuration(): String

        //获取报销类型
        fun getReimbursementType(): String

        //获取报销日期
        fun getReimbursementDate(): String

        //获取报销金额
        fun getReimbursementAmount(): String

        //设置报销类型
        fun setReimbursementType(type: String)

        //获取采购用途
        fun getPurchasePurpose(): String

        //获取采购日期
        fun getProcurementDate(): String

        //获取采购类型
        fun getProcurementType(): String

        //设置客户数据
        fun setCustomerDatas(list: List<String>, text6: String?, selectType: String)

        //设置采购类型
        fun setProcurementType(type: String)

        //获取收费类型
        fun getChargeType(): String

        //设置收费类型
        fun setChargeType(type: String)

        //获取收费日期
        fun getChargeDate(): String

        //获取收费金额
        fun getChargeAmount(): String

        //获取付款日期
        fun getPaymentDate(): String

        //获取付款金额
        fun getPaymentAmount(): String

        //获取申请原因
        fun getRequestReason(): String

        //获取所属模块Id
        fun getBelongModuleText2Id(): String

        //获取所属模块Id
        fun getBelongModuleText1Id(): String

        //获取所属模块
        fun getBelongModule(): String

        //获取名称
        fun getFileName(): String

        //获取刻章类型
        fun getInChapterType(): String

        //获取套数
        fun getInChapterCount(): String

        //获取刻章日期
        fun getInChapterDate(): String

        //获取刻章文件名称
        fun getInChapterFileName(): String

        //设置刻章类型
        fun setInChapterType(type: String)

        //获取名称
        fun getPropertyName(): String

        //获取物业类型
        fun getPropertyType(): String

        //获取事由
        fun getReason(): String

        //设置物业类型
        fun setPropertyTypeDatas(list: List<String>, typeName: String?, selectType: String)

        //获取用途
        fun getFilePurpose(): String

        //获取数量
        fun getFileCount(): String

        //获取名称
        fun getProcurementName(): String

        //获取数量
        fun getProcurementCount(): String

        //获取单价
        fun getProcurementPrice(): String

        //获取单价
        fun getUnitPrice(): String

        //获取付款人
        fun getPaymentPayer(): String

        //获取手续费
        fun getHandlingCharge(): String

        //获取最后工作日
        fun getLastWorkingDay(): String

        //获取日期
        fun getCollectionDate(): String

        //获取户名
        fun getCollectionUserName(): String

        //获取账号
        fun getCollectionNum(): String

        //获取开户行
        fun getCollectionBank(): String

        //获取账户尾号
        fun getCollectionBankLastNum(): String

        //获取收款方式
        fun getCollectionWay(): String

        //获取收款内容
        fun getCollectionContent(): String

        //获取收款部门
        fun getCollectionDepartment(): String

        //获取备注
        fun getRemark(): String

        //获取收款类型
        fun getCollectionType(): String

        //获取到期日期
        fun getExpiredDate(): String

        //设置购买用途数据
        fun setPurchasePurposeDatas(list: MutableList<String>, text6: String?, selectType: String)

        //会议类别
        fun getMeetingsType(): String

        //获取会议标题
        fun getMeetingsTitle(): String

        //获取会议开始时间
        fun getMeetingsStartTime(): String

        //获取会议结束时间
        fun getMeetingsFinishTime(): String

        //获取会议时间
        fun getMeetingsTime(): String

        //获取入职日期
        fun getDateOfEntry(): String

        //获取原部门岗位
        fun getOldDepartmentJob(): String

        //获取新部门岗位
        fun getNewDepartmentJob(): String

        //获取调岗日期
        fun getChangeDepartmentDate(): String

        //获取调岗原因
        fun getChangeDepartmentReason(): String

        //获取调岗特点设定
        fun getChangeDepartmentSpecial(): String

        //获取性别
        fun getChangeDepartmentSex(): String

        //获取名字
        fun getEntryOfficeActualApplicant(): String

        //获取招聘来源
        fun getEntryOfficeRecruitSource(): String

        //获取部门
        fun getEntryOfficeDepartment(): String

        //获取是否接受加班
        fun getEntryOfficeOvertimeAccept(): String

        //获取录用日期
        fun getEntryOfficeDate(): String

        //获取性别
        fun getEntryOfficeSex(): String

        //获取出生日期
        fun getEntryOfficeBirthday(): String

        //获取婚姻状况
        fun getEntryOfficeMarriage(): String

        //获取健康状况
        fun getEntryOfficeHealth(): String

        //获取户口状况
        fun getEntryOfficeHouseholdRegister(): String

        //获取紧急联系人关系
        fun getEntryOfficeUrgentContactRelation(): String

        //获取联系电话
        fun getEntryOfficeContactPhone(): String

        //获取紧急联系人电话
        fun getEntryOfficeUrgentContactPhone(): String

        //获取亲属
        fun getEntryOfficeKithAndKin(): String

        //获取现居住地
        fun getEntryOfficeCurrentResidence(): String

        /**
         * Returns a non-null String like the entry-office getters around it; no getter in this
         * contract fixes a format, so any parsing into a number is left to the caller.
         */
        fun getEntryOfficeCount(): String

        //获取职位
        fun getEntryOfficeJob(): String

        //获取学历
        fun getEntryOfficeEducate(): String

        //获取专业
        fun getEntryOfficeMajor(): String

        //获取工作经历
        fun getEntryOfficeWorkExperience(): String

        //获取技能
        fun getEntryOfficeSkill(): String

        //获取成交面积
        fun getTransactionArea(): String

        //获取实际总佣金
        fun getTotalActualCommission(): String

        //获取所属部门
        fun getBelongDepartment(): String

        //获取所属部门Id
        fun getBelongDepartmentId(): String

        //获取客户
        fun getCustomer(): String

        //获取业主地址
        fun getOwnerAddress(): String

        //获取业主来源类型
        fun getOwnersSourceType(): String

        //获取请假时长
        fun getLeaveDuration(): String

        //获取部门
        fun getTransDepartment(): String

        //获取现职位
        fun getPromotionNowJob(): String

        //获取新职位
        fun getPromotionNewJob(): String

        //获取升职日期
        fun getPromotionDate(): String

        //获取性别
        fun getPromotionSex(): String

        //获取入职日期
        fun getPromotionEntryDate(): String

        //获取工作部门
        fun getPromotionWorkDepartment(): String

        //获取评价
        fun getPromotionImpression(): String

        //获取调动部门
        fun getPromotionTransDepartment(): String

        //获取新部门
        fun getPromotionNewDepartment(): String

        //获取现职位
        fun getDemotionNowJob(): String

        //获取新职位
        fun getDemotionNewJob(): String

        //获取降职日期
        fun getDemotionDate(): String

        //获取性别
        fun getDemotionSex(): String

        //获取入职日期
        fun getDemotionEntryDate(): String

        //获取工作部门
        fun getDemotionWorkDepartment(): String

        //获取评价
        fun getDemotionImpression(): String

        //获取调动部门
        fun getDemotionTransDepartment(): String

        //获取新部门
        fun getDemotionNewDepartment(): String

        //获取降职原因
        fun getDemotionReason(): String

        /**
         * Passes the transfer-voucher picture group as a read-only List, so the view cannot change
         * the list through this reference. The name pairs it with the presenter's
         * clickTransferVoucherAddPic and onTransferVoucherPicDelChange.
         */
        fun setTransferVoucherPicList(picList: List<PicAndDel>)

        /**
         * Takes the entry-office ID-card front pictures; the presenter's matching callbacks,
         * clickIDCardPositiveAddPic and onIDCardPositivePicDelChange, drop the EntryOffice prefix,
         * so a search by this name will not find them.
         */
        fun setEntryOfficeIdCardPositivePicList(picList: List<PicAndDel>)

        /**
         * Back-side counterpart of the setter above, pairing by name with
         * clickIDCardNegativeAddPic and onIDCardNegativePicDelChange.
         */
        fun setEntryOfficeIdCardNegativePicList(picList: List<PicAndDel>)

        /**
         * Bank-card picture group for the entry-office form; on the presenter its callbacks are
         * clickBankCardAddPic and onBankCardPicDelChange.
         */
        fun setEntryOfficeBankCardPicList(picList: List<PicAndDel>)

        /**
         * Ends in DataList rather than PicList but takes the same List<PicAndDel>; the presenter
         * side uses the Pic form, clickCreditCardAddPic and onCreditCardPicDelChange.
         */
        fun setCreditCardDataList(picList: List<PicAndDel>)

        /**
         * Contract-origin picture group, named to pair with clickContractOriginAddPic and
         * onContractOriginPicDelChange.
         */
        fun setContractOriginPicList(picList: List<PicAndDel>)

        /**
         * Catch-all picture group, named to pair with clickOtherAddPic and onOtherPicDelChange.
         */
        fun setOtherPicList(picList: List<PicAndDel>)

        /**
         * House picture group; its presenter counterparts are houseAddPic, which has no click
         * prefix, and onHousePicDelChange.
         */
        fun setHouseDataList(picList: List<PicAndDel>)

        /**
         * Facilities picture group, matched by name with facilitiesAddPic and
         * onFacilitiesPicDelChange.
         */
        fun setFacilitiesDataList(picList: List<PicAndDel>)

        /**
         * Commission picture group, matched by name with commissionAddPic and
         * onCommissionPicDelChange; it is separate from the getCommission1 to getCommission9 text
         * getters.
         */
        fun setCommissionDataList(picList: List<PicAndDel>)

        /**
         * Letter-of-guarantee picture group, matched by name with letterGuaranteeAddPic and
         * onLetterGuaranteePicDelChange.
         */
        fun setLetterGuaranteeDataList(picList: List<PicAndDel>)

        /**
         * Clients' ID-card picture group, matched by name with clickClientsIdCardAddPic and
         * onClientsIdCardPicDelChange.
         */
        fun setClientsIdCardDataList(picList: List<PicAndDel>)

        /**
         * Owners' ID-card picture group, matched by name with clickOwnersIdCardAddPic and
         * onOwnersIdCardPicDelChange.
         */
        fun setOwnersIdCardDataList(picList: List<PicAndDel>)

        //增加渠道分配项目
        fun addChannelDistributionItem(channelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean)

        //编辑渠道分配项目
        fun modifyChannelDistributionItem(index: Int, channelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean)

        //通知渠道分配项目
        fun notifiChannelDistributionItem(index: Int, channelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean)

        //渠道分配显示编辑dialog
        fun showChannelDistributionDialog(index: Int, channelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean?)

        //设置右侧点击是否可用
        fun setRightClickEnabled(enabled: Boolean)

        /**
         * getCommission1 to getCommission9 are nine separate String getters with no shared index
         * parameter. Adding a tenth value therefore means declaring a new method here and
         * implementing it in every class that implements this view.
         */
        fun getCommission1(): String

        fun getCommission2(): String

        fun getCommission3(): String

        fun getCommission4(): String

        fun getCommission5(): String

        fun getCommission6(): String

        fun getCommission7(): String

        fun getCommission8(): String

        fun getCommission9(): String

        //设置审批类型数据
        fun setExamineTypeDatas(list: List<ApprovalHandleType>, type: Int)

        //设置业主数据
        fun setOwnerDatas(list: List<String>, text6: String?, selectType: String)

        //设置审批处理类型列表
        fun setApprovalHandleTypeList(typeText: String, typeList: List<ApprovalHandleType>, selectType: String = "0")

        //增加事务申报项目到列表
        fun addAchievementFunItem(achievementSplit: AchievementSplit)

        //编辑事务申报项目到列表
        fun modifyAchievementFunSplitItem(index: Int, achievementSplit: AchievementSplit)

        //通知编辑指定事务申报项目
        fun notifiAchievementFunSplitItem(index: Int, achievementSplit: AchievementSplit)

        //显示事务申报编辑弹出框
        fun showAchievementFunSplitDialog(index: Int, achievementSplit: AchievementSplit?, assignmentTypeTypeList: MutableList<String>, achievementTypeSelectType: String)


        //增加渠道跟进项目到列表
        fun addProjectItem(achievementSplit: AchievementSplit)

        //编辑渠道跟进项目到列表
        fun modifyProjectItem(index: Int, achievementSplit: AchievementSplit)

        //通知编辑指定渠道跟进项目
        fun notifiProjectItem(index: Int, achievementSplit: AchievementSplit)

        //显示渠道跟进编辑弹出框
        fun showProjectDialog(index: Int, achievementSplit: AchievementSplit?, assignmentTypeTypeList: MutableList<String>, achievementTypeSelectType: String)


        //增加业绩分配项目到列表
        fun addAchievementItem(achievementSplit: AchievementSplit)

        //编辑业绩分配项目到列表
        fun modifyAchievementSplitItem(index: Int, achievementSplit: AchievementSplit)

        //通知编辑指定业绩分配项目
        fun notifiAchievementSplitItem(index: Int, achievementSplit: AchievementSplit)

        //显示业绩分配编辑弹出框
        fun showAchievementSplitDialog(index: Int, achievementSplit: AchievementSplit?, assignmentTypeTypeList: List<String>, achievementTypeSelectType: String)


        //增加客户信息项目到列表
        fun addReportCustomerItem(reportCustomer: ReportCustomer)

        //编辑客户信息项目到列表
        fun modifyReportCustomerItem(index: Int, reportCustomer: ReportCustomer)

        //通知编辑指定客户信息项目
        fun notifiReportCustomerItem(index: Int, reportCustomer: ReportCustomer)

        //显示客户信息编辑弹出框
        fun showReportCustomerDialog(index: Int, reportCustomer: ReportCustomer?, customerIdentityTypeList: List<String>, areaTypeList: List<String>, customerIdentitySelectType: String, areaSelectType: String)


        //增加业主信息项目到列表
        fun addOwnersItem(reportCustomer: ReportCustomer)

        //编辑业主信息项目到列表
        fun modifyOwnersItem(index: Int, reportCustomer: ReportCustomer)

        //通知编辑指定业主信息项目
        fun notifiOwnersItem(index: Int, reportCustomer: ReportCustomer)

        //显示业主信息编辑弹出框
        fun showOwnersDialog(index: Int, reportCustomer: ReportCustomer?, ownerIdentityTypeList: List<String>, areaTypeList: List<String>, ownerIdentitySelectType: String, areaSelectType: String)


        //增加咨询费项目到列表
        fun addConsultingFeesItem(consultingFees: ConsultingFees)

        //编辑咨询费项目到列表
        fun modifyConsultingFeesItem(index: Int, consultingFees: ConsultingFees)

        //通知编辑指定咨询费项目
        fun notifiConsultingFeesItem(index: Int, consultingFees: ConsultingFees)

        //显示咨询费编辑弹出框
        fun showConsultingFeesDialog(index: Int, consultingFees: ConsultingFees?)

        //显示选择会议列表
        fun showMeetingDialog(selectType: String, typeList: List<String>)
    }

    /**
     * Only getPropertyTypeData and getOwnersTypeData return a value; every other method returns
     * Unit. Seven names are overloaded by arity: clickChannelDistribution,
     * clickAchievementFunSplit, clickProjectSplit, clickAchievementSplit, clickReportCustomer,
     * clickOwners and clickConsultingFees. Each has a no-argument form and an (index, item?) form,
     * so a signature change can make a call bind to the other form. showMeetingDialog here takes
     * no arguments, unlike the view method of the same name.
     */
    interface IApprovalInputPresenter : IBaseListPresenter {
        //选择处理类型
        fun selectHandleType(approvalHandleTypeItem: ApprovalHandleType)

        /**
         * Takes a bare Int type, the same kind of value the view's setExamineTypeDatas receives as
         * its type argument, whereas selectHandleType above takes a whole ApprovalHandleType.
         */
        fun clickHandleType(type: Int)

        //点击选择部门
        fun clickSelectDepartment()

        //点击选择模块
        fun clickSelectModule()

        //点击发送
        fun clickSend()

        //成功拍照获取图片
        fun takePicSuccess(file: File?)

        //点击选择审批人
        fun clickSelectApprover(position: Int, isDuplicatePerson: Boolean)

        //点击选择实发申请人
        fun clickSelectActualApplicant()

        //点击图片添加按钮
        fun clickAddPic(position: Int)

        //点击了转账凭证图片添加按钮
        fun clickTransferVoucherAddPic(position: Int)

        //录入办公员工信息申请点击了身份证正面图片添加按钮
        fun clickIDCardPositiveAddPic(position: Int)

        //录入办公员工信息申请点击了身份证反面图片添加按钮
        fun clickIDCardNegativeAddPic(position: Int)

        //录入办公员工信息申请点击了银行卡图片添加按钮
        fun clickBankCardAddPic(position: Int)

        /**
         * Credit-card add-picture click; position is a bare Int, and the contract sets no range
         * for it, so the implementation has to check it against its list.
         */
        fun clickCreditCardAddPic(position: Int)

        /**
         * Add-picture click for the contract-origin group, with the same unchecked Int position.
         */
        fun clickContractOriginAddPic(position: Int)

        /**
         * Add-picture click for the catch-all group set through setOtherPicList.
         */
        fun clickOtherAddPic(position: Int)

        /**
         * Unlike most add-picture methods it has no click prefix; facilitiesAddPic,
         * commissionAddPic and letterGuaranteeAddPic below follow the same form.
         */
        fun houseAddPic(position: Int)

        /**
         * Add-picture entry for the facilities group set by setFacilitiesDataList.
         */
        fun facilitiesAddPic(position: Int)

        /**
         * Add-picture entry for the commission picture group set by setCommissionDataList.
         */
        fun commissionAddPic(position: Int)

        /**
         * Add-picture entry for the letter-of-guarantee group set by setLetterGuaranteeDataList.
         */
        fun letterGuaranteeAddPic(position: Int)

        /**
         * Add-picture click for the clients' ID-card group set by setClientsIdCardDataList.
         */
        fun clickClientsIdCardAddPic(position: Int)

        /**
         * Add-picture click for the owners' ID-card group set by setOwnersIdCardDataList.
         */
        fun clickOwnersIdCardAddPic(position: Int)

        /**
         * Lets the caller pull a read-only List<String>, the same element type the view's
         * setPropertyTypeDatas accepts as its list argument.
         */
        fun getPropertyTypeData(): List<String>

        /**
         * Deletion callback named to pair with clickAddPic and the view's setPicList; like the
         * other del-change methods it carries only an Int position and no PicAndDel item.
         */
        fun onPicItemDelChange(position: Int)

        /**
         * Carries the same isDuplicatePerson flag as clickSelectApprover, which matches the view's
         * split into setApprover and setDuplicateApprover.
         */
        fun onReceiverItemDelChange(position: Int, isDuplicatePerson: Boolean)

        /**
         * Deletion callback for the transfer-voucher group, identified only by position.
         */
        fun onTransferVoucherPicDelChange(position: Int)

        /**
         * Deletion callback for the clients' ID-card group, identified only by position.
         */
        fun onClientsIdCardPicDelChange(position: Int)

        /**
         * Deletion callback for the ID-card front group of the entry-office form.
         */
        fun onIDCardPositivePicDelChange(position: Int)

        /**
         * Deletion callback for the ID-card back group of the entry-office form.
         */
        fun onIDCardNegativePicDelChange(position: Int)

        /**
         * Deletion callback for the bank-card group of the entry-office form.
         */
        fun onBankCardPicDelChange(position: Int)

        /**
         * Deletion callback for the group set by setCreditCardDataList.
         */
        fun onCreditCardPicDelChange(position: Int)

        /**
         * Deletion callback for the contract-origin group.
         */
        fun onContractOriginPicDelChange(position: Int)

        /**
         * Deletion callback for the catch-all picture group.
         */
        fun onOtherPicDelChange(position: Int)

        /**
         * Deletion callback for the group set by setHouseDataList.
         */
        fun onHousePicDelChange(position: Int)

        /**
         * Deletion callback for the group set by setFacilitiesDataList.
         */
        fun onFacilitiesPicDelChange(position: Int)

        /**
         * Deletion callback for the commission picture group.
         */
        fun onCommissionPicDelChange(position: Int)

        /**
         * Deletion callback for the letter-of-guarantee group.
         */
        fun onLetterGuaranteePicDelChange(position: Int)

        /**
         * Deletion callback for the owners' ID-card group.
         */
        fun onOwnersIdCardPicDelChange(position: Int)

        /**
         * The second value-returning presenter method; its List<String> has the same type as the
         * list the view's setOwnerDatas takes.
         */
        fun getOwnersTypeData(): List<String>

        //点击渠道分配添加按钮
        fun clickChannelDistribution()

        //点击渠道分配项目
        fun clickChannelDistribution(index: Int, channelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean?)

        //增加渠道分配项目
        fun addChannelDistribution(index: Int, channelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean?)

        //删除渠道分配项目
        fun deleteChannelDistribution(channelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean?)

        //添加事务申报
        fun clickAchievementFunSplit()

        //添加事务申报
        fun clickAchievementFunSplit(index: Int, achievementSplit: AchievementSplit?)

        //增加事务申报项目
        fun addAchievementFunSplit(index: Int, achievementSplit: AchievementSplit?)

        //删除事务申报项目
        fun deleteAchievementFunSplit(achievementSplit: AchievementSplit?)

        //添加渠道跟进
        fun clickProjectSplit()

        //添加渠道跟进
        fun clickProjectSplit(index: Int, achievementSplit: AchievementSplit?)

        //增加渠道跟进项目
        fun addProjectSplit(index: Int, achievementSplit: AchievementSplit?)

        //删除渠道跟进项目
        fun deleteProjectSplit(achievementSplit: AchievementSplit?)

        //业绩分配
        fun clickAchievementSplit()

        //业绩分配
        fun clickAchievementSplit(index: Int, achievementSplit: AchievementSplit?)

        //增加业绩分配项目
        fun addAchievementSplit(index: Int, achievementSplit: AchievementSplit?)

        //删除业绩分配项目
        fun deleteAchievementSplit(achievementSplit: AchievementSplit?)

        //添加客户信息
        fun clickReportCustomer()

        //添加客户信息
        fun clickReportCustomer(index: Int, reportCustomer: ReportCustomer?)

        //增加客户信息项目
        fun addReportCustomer(index: Int, reportCustomer: ReportCustomer?)

        //删除客户信息项目
        fun deleteReportCustomer(reportCustomer: ReportCustomer?)

        //添加业主信息
        fun clickOwners()

        //添加业主信息
        fun clickOwners(index: Int, reportCustomer: ReportCustomer?)

        //增加业主信息项目
        fun addOwners(index: Int, reportCustomer: ReportCustomer?)

        //删除业主信息项目
        fun deleteOwners(reportCustomer: ReportCustomer?)

        //添加咨询费
        fun clickConsultingFees()

        //添加咨询费
        fun clickConsultingFees(index: Int, consultingFees: ConsultingFees?)

        //增加咨询费
        fun addConsultingFees(index: Int, consultingFees: ConsultingFees?)

        //删除咨询费
        fun deleteConsultingFees(consultingFees: ConsultingFees?)

        //删除已选会议
        fun delSelectMeeting(position: Int)

        //点击选择会议
        fun clickSelectMeeting()

        //显示会议选择框
        fun showMeetingDialog()

    }
}
