package com.dalvolix.broker.oa.presenter

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.PreApprovalUseCase
import com.dalvolix.broker.model.entity.ApprovalHandleType
import com.dalvolix.broker.model.entity.ApproverAndDel
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.entity.Preprocessor
import com.dalvolix.broker.model.extra.DApprovalInput
import com.dalvolix.broker.model.param.TypeParam
import com.dalvolix.broker.oa.contract.IApprovalInputContract

class ApprovalInputPresenter : BaseListPresenter<IApprovalInputContract.IApprovalInputView>(), IApprovalInputContract.IApprovalInputPresenter {

    private lateinit var preApprovalUseCase: PreApprovalUseCase

    private var extra: DApprovalInput = DApprovalInput(1)

    // 物业类型
    private var propertyTypeList: MutableList<String> = ArrayList()
    // 业主来源
    private var ownersTypeList: MutableList<String> = ArrayList()
    // 客户来源
    private var customerTypeList: MutableList<String> = ArrayList()
    // 购房用途
    private var buyUseTypeList: MutableList<String> = ArrayList()
    // 客户身份
    private var customerIdentityTypeList: MutableList<String> = ArrayList()
    // 区域
    private var areaTypeList: MutableList<String> = ArrayList()
    // 业主身份
    private var ownerIdentityTypeList: MutableList<String> = ArrayList()
    // 分配类型（旧）
    private var assignmentTypeTypeList: MutableList<String> = ArrayList()
    // 分配类型（新）
    private var assignmentTypeFunTypeList: MutableList<String> = ArrayList()
    // 项目类型
    private var projectTypeTypeList: MutableList<String> = ArrayList()

    // 审批人List
    private var mApproverList: MutableList<ApproverAndDel> = mutableListOf(ApproverAndDel(0))
    // 选择的审批人
    private var mReceiverList: MutableList<CompanyContact> = ArrayList()
    // 原有默认审批人
    private var defaultApproverList: MutableList<CompanyContact> = ArrayList()

    // 抄送人List
    private var mDuplicateApproverList: MutableList<ApproverAndDel> = mutableListOf(ApproverAndDel(0))
    // 选择的抄送人
    private var mDuplicateReceiverList: MutableList<CompanyContact> = ArrayList()
    // 原有默认抄送人
    private var defaultDuplicateReceiverList: MutableList<CompanyContact> = ArrayList()

    private var approvalHandleTypeList: MutableList<ApprovalHandleType> = ArrayList()
    private var meetingApprovalHandleTypeList: MutableList<ApprovalHandleType> = ArrayList()
    private var meetingTypeList: MutableList<String> = ArrayList()

    /**
     * Each select type defaults to "0" until a response supplies its selectType.
     */
    private var customerIdentitySelectType: String = "0" //客户身份
    private var ownerIdentitySelectType: String = "0" //业主身份
    private var areaSelectType: String = "0" //区域
    private var achievementTypeSelectType: String = "0" //分配类型(旧)
    private var achievementTypeFunSelectType: String = "0" //分配类型(新)
    private var projectTypeSelectType: String = "0" //项目类型
    private var meetingSelectType: String = "0" //会议室类型

    /**
     * Show the handle types from the last successful load. They are empty before any load or after
     * a failed one.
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

    private fun executeGetApprovalHandleType(type: Int) {
        view?.showLoadingView()
        // Clear the picker lists before the request so a retry does not append to the previous
        // results. On failure they stay empty until a later load succeeds.
        approvalHandleTypeList.clear()
        meetingApprovalHandleTypeList.clear()
        meetingTypeList.clear()
        val param = TypeParam(type)
        // A new use case is created per request and registered with addUseCase.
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
                    // Approver and copy sections are shown only when the flag equals 1.
                    view?.setApproverLayoutVisible(it.isApproval == 1)
                    view?.setCopiedApproverLayoutVisible(it.isCopy == 1)

                    approvalHandleTypeList.addAll(it.examineType)
                    // 抄送人
                    defaultDuplicateReceiverList.clear()
                    mDuplicateReceiverList.clear()
                    // The same CompanyContact instance goes into both the default list and the
                    // selected list, so a change to one contact shows in both.
                    for (more in it.copyList) {
                        val receiver = CompanyContact(more.userId, more.userName, 2, more.headIcon)
                        defaultDuplicateReceiverList.add(receiver)
                        mDuplicateReceiverList.add(receiver)
                    }
                    // Rebuild the display list: one type-1 entry per contact, then a type-0 add
                    // entry only while fewer than 10 are selected. For example, 9 contacts give 10
                    // entries, and 10 contacts give 10 entries with no add entry.
                    mDuplicateApproverList.clear()
                    mDuplicateReceiverList.forEach { info ->
                        mDuplicateApproverList.add(ApproverAndDel(1, false, info))
                    }
                    if (mDuplicateReceiverList.size < 10) {
                        mDuplicateApproverList.add(ApproverAndDel(0))
                    }

                    view?.setDuplicateApprover(mDuplicateApproverList)
                    // 审批人
                    defaultApproverList.clear()
                    mReceiverList.clear()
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

                    // Each type entry is routed by its code, and unknown codes are ignored. A code
                    // that is absent keeps its previous list and selectType.
                    it.typeList.forEach { more ->
                        when (more.code) {
                            "PropertyType" -> {
                                propertyTypeList = more.itemValueList
                                // Prefill from the matching info19 text field when info19 is
                                // present; otherwise pass null.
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
                                // These identity, area and achievement types are only stored here
                                // and are not pushed to the view.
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
                                // Meeting rooms are appended to a cleared list, while the other
                                // codes replace their list by reference. Each room value becomes
                                // both the name and the code of its handle type.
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

    override fun clickRetry() {
        super.clickRetry()
        // Retry reloads the handle types for extra.type.
        executeGetApprovalHandleType(extra.type)
    }
}
