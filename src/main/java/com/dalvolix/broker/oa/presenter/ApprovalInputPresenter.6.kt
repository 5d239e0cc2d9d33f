package com.dalvolix.broker.oa.presenter

import android.util.Log
import com.melvovel.mvp.presenter.BaseListPresenter
import com.dalvolix.broker.model.entity.AchievementSplit
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import com.dalvolix.broker.model.entity.ApprovalHandleType
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.entity.ConsultingFees
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.model.entity.ReportCustomer
import com.dalvolix.broker.model.extra.DApprovalInput
import com.dalvolix.broker.model.extra.DSelectOAReceiver
import com.dalvolix.broker.model.param.PublishApprovalParam
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.view.DepartmentStaffListActivity

// Presenter of the approval input page: checks the form fields for each approval type,
// fills the publish parameter and sends it.
class ApprovalInputPresenter : BaseListPresenter<IApprovalInputContract.IApprovalInputView>(), IApprovalInputContract.IApprovalInputPresenter {

    /**
     * 点击“发送”
     */
    override fun clickSend() {
        //根据审批的类型填充不同的数据结构

        val param = PublishApprovalParam()

        // When editing an existing record, its examineId is carried over. For a new record param
        // keeps its default.
        extra.data?.examineInfo?.run {
            examineId?.apply {
                param.examineId = this
            }
        }

        // extra.type picks the single infoN bean that is filled. A type outside 1..20 fills none
        // but is still sent with the common fields below.
        when (extra.type) {
            // Each check below uses `?.isEmpty() != false`. It is true when the view is gone, the
            // getter returns null, or the text is empty. The first failing field shows its toast
            // and returns, so nothing is sent until every required field passes.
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
                // A handle type picked by the user wins. Otherwise the existing record's info1
                // type is reused as text. If info1 is null, Kotlin's toString() on null yields the
                // text "null".
                info.type = if (approvalHandleTypeItem != null) approvalHandleTypeItem!!.code else extra.data.info1?.type.toString()
                info.duration = view?.getLeaveDuration()
                info.content = view?.getReason()

                // The picker text is read as "<date> <half-day>". The part before the first space
                // becomes startTime. The second part maps to 1 when it is "上午" and to 2 for any
                // other word.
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
                // The count text must parse as an Int. toInt() throws on anything else, including
                // a blank made only of spaces, which isEmpty() lets through.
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
                // Same rule as the file count: the quantity text must be a whole number for
                // toInt().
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
                // The seal use count must also be a whole number for toInt().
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
                // The actual applicant comes from a contact picked in this presenter, not from a
                // text field. Types 12, 14, 15, 16 and 17 all require it.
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
                info.applyUserId = actualApplicant?.getId()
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
                // Entry applications need all three ID and bank card uploads. A counter of 0 means
                // that picture kind was never added.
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

                // Only entries with itemType 1 are joined, so the leading PicAndDel(0) placeholder
                // never appears. Paths p1 and p2 give "p1,p2,", and the trailing comma is then
                // removed to give "p1,p2". With no pictures the result is "".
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
                info.applyUserId = actualApplicant?.getId()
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
                info.applyUserId = actualApplicant?.getId()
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
                info.applyUserId = actualApplicant?.getId()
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
                info.applyUserId = actualApplicant?.getId()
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
                // Collection needs both picture sets, judged by getPicStr returning a non-empty
                // string. The receipt photos are in mTransferVoucherPicDataList, and the voucher
                // or card slip is in mPicDataList.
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

                Log.e("测试", "2222")
            }
            // Trade approval. The house type name changes which fields are required. A name
            // containing "新" waives the contract number, owner address, owner source and both
            // owner and client commissions, and requires the actual full commission. A name
            // containing "乐房" waives customer source and requires five uploads. A name containing
            // "租" waives the closing price.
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
                // getHousetypeName() is read with !!, so it must not be null whenever the
                // right-hand side is reached. Here that happens only when the contract number is
                // empty, because && short-circuits.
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
                // The cooperating e-commerce field is required only for a "新" house type whose
                // name does not also contain "乐房".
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
                // From here getHousetypeName() is evaluated on every path. A null name throws on
                // the !!. The "新" types split performance through achievementFunList and all
                // others through achievementList.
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
                // These counters stay 0 until a picture of that kind is added. The checks use them
                // rather than the lists, because every picture list starts with a PicAndDel(0)
                // entry and is never empty.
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
                // A contact picked in this presenter wins over the id the view reports for the
                // deal maker. The department at text1 follows the same rule.
                info.applyUserId = if (actualApplicant == null) {
                    view?.getActualClinchDealId()
                } else {
                    actualApplicant?.getId()
                }
                info.startTime = view?.getDealDate()
                info.text21 = view?.getExpiredDate()
                info.text1 = if (department == null) {
                    view?.getBelongDepartmentId()
                } else {
                    department?.getId()
                }
                // This type is set again near the end from getHousetypeCode(), so the code, not
                // the id, is what gets sent.
                info.type = view?.getHousetypeId()
                info.text2 = view?.getContractNum()
                info.text4 = view?.getClientAddress()
                // Fields waived by the checks above are also left unset in the payload. Customer
                // source and the commission9/commission7 fields are skipped for "乐房", and house
                // number and owner fields are skipped for "新".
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
                // Rentals send the transaction area in text11; other types send the acreage.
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
                // text35 carries the actual full commission (commission8) for "新" types and
                // commission6 otherwise.
                info.text35 = if (view?.getHousetypeName()!!.contains("新")) {
                    view?.getCommission8()
                } else {
                    view?.getCommission6()
                }
                info.text36 = view?.getHandlingCharge()
                // text22 and text28 are assigned only when non-empty, so an empty result leaves
                // the bean's own value. The other picture fields below are always assigned, even
                // with an empty string.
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
                val itemList = ArrayList<PublishApprovalParam.Info19Bean.ItemListBean>()
                // Performance items are sent with a null amount. Only the share (proportion),
                // reason and type travel with the user id. projectList below is the one list that
                // keeps its amount.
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

                // The owner list is sent only for house types without "新", matching the waived
                // owner checks.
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

                // Consulting fees are sent only for house types without "乐房".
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
                if (receiverList.isEmpty()) {
                    view?.showToast("请选择参与人")
                    return
                }

                val info = PublishApprovalParam.Info20Bean()
                // The meeting room travels in place: the picked handle type code, or else the
                // existing record's place. A null place becomes the text "null" through the string
                // template.
                info.place = if (approvalHandleTypeItem != null) approvalHandleTypeItem!!.code else "${extra.data.info20?.place}"
                info.content = view?.getReason()
                // Start and end are set only when non-empty. The finish time is not among the
                // required fields, so endTime may be left unset.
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
                var temp = ""
                // Ids are joined with a leading comma that substring(1) drops. Ids a and b give
                // ",a,b", which becomes "a,b". The check above guarantees at least one
                // participant.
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

        // The type is set after the branch, for every type, including ones without a matching
        // branch.
        param.examineType = extra.type

        // The general pictures are joined the same way as the ID card lists: itemType 1 only,
        // trailing comma removed, "" when none.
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
        // For type 18 the two picture strings swap roles. The receipt photos from
        // mTransferVoucherPicDataList become param.picture. The general pictures already joined
        // into sb1 move to info18.text7. param.info18 was set in the type 18 branch, so it is
        // present here.
        if (extra.type == 18) {
            mTransferVoucherPicDataList.forEach {
                if (it.itemType == 1) {
                    sb2.append(it.picPath)
                    sb2.append(",")
                }
            }
            if (sb2.length > 1) sb2.deleteCharAt(sb2.length - 1)
            // sb1 holds the joined mPicDataList paths built above. For type 18 these are the
            // transfer voucher or card slip pictures.
            param.info18.text7 = sb1.toString()
            param.picture = sb2.toString()
        }

        // Approver and copy ids keep the order of their lists. An empty selection is sent as an
        // empty list, not left out.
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

        // This is reached only after every required field of the chosen type has passed.
        executePublishApproval(param)
    }

    /**
     * extra.type selects the branch in clickSend and is also sent as examineType. extra.data
     * supplies the fallback values when no handle type is picked.
     */
    private var extra: DApprovalInput = DApprovalInput(1)

    //region ---------------------===选择人===-----------------------

    private var mReceiverList: List<CompanyContact> = ArrayList()
    /**
     * These ids are sent as copyList; mReceiverList's ids are sent as acceptList.
     */
    private var mDuplicateReceiverList: List<CompanyContact> = ArrayList()

    //是否选择抄送
    private var isSelectApprovalCopy = false
    private var isSelectDuplicatePerson = false
    private var isSelectDepartment = false
    private var isChoseActualApplicant = false

    /**
     * 选择审批人或抄送人
     */
    override fun clickSelectApprover(position: Int, isDuplicatePerson: Boolean) {
        // Only one selection mode is on at a time. Applicant and department modes are cleared, and
        // isSelectDuplicatePerson records whether the copy list or the approver list is being
        // edited.
        isChoseActualApplicant = false
        isSelectDepartment = false
        isSelectApprovalCopy = true
        isSelectDuplicatePerson = isDuplicatePerson
        // The list being edited is handed over, so the staff page opens with the current picks.
        view?.toActivity(
            DepartmentStaffListActivity::class.java,
            DSelectOAReceiver(
                if (isDuplicatePerson) mDuplicateReceiverList else mReceiverList,
                1002,
                1001,
                2000,
                3000,
                4000
            )
        )
    }

    /**
     * 使用什么类型来发放审批记录
     */
    override fun selectHandleType(approvalHandleTypeItem: ApprovalHandleType) {
        // Once set, this code replaces the stored type for types 1, 5, 7, 8, 10, 12, 13, 17 and
        // 18, and the meeting place for type 20.
        this.approvalHandleTypeItem = approvalHandleTypeItem
    }

    //endregion

    //region ---------------------===选择部门===-----------------------

    private var department: CompanyContact? = null

    //endregion

    //region ---------------------===选择实际申请人===-----------------------
    private var actualApplicant: CompanyContact? = null
    //endregion

    //region ---------------------===选择请假类型===-----------------------

    private var approvalHandleTypeItem: ApprovalHandleType? = null

    //endregion

    //region ---------------------===图片选择器操作===-----------------------
    private var bankCardPicIndex = 0
    /**
     * Each counter is 0 while no picture of its kind is held. Types 13 and 19 refuse to send while
     * a required one is 0.
     */
    private var idCardPositivePicIndex = 0
    private var idCardNegativePicIndex = 0

    private var contractOriginPicIndex = 0
    private var letterGuaranteeIndex = 0
    private var clientsIdCardIndex = 0
    private var commissionIndex = 0
    private var creditCardIndex = 0

    /**
     * Every picture list starts with one PicAndDel(0) entry. Only itemType 1 entries count as real
     * pictures when paths are joined.
     */
    private var mPicDataList = mutableListOf(PicAndDel(0))
    private var mIdCardPositivePicDataList = mutableListOf(PicAndDel(0))
    private var mIdCardNegativePicDataList = mutableListOf(PicAndDel(0))
    private var mBankCardPicDataList = mutableListOf(PicAndDel(0))

    //收据照片
    private var mTransferVoucherPicDataList = mutableListOf(PicAndDel(0))

    private var mContractOriginPicDataList = mutableListOf(PicAndDel(0))
    private var mOwnersIdCardDataList = mutableListOf(PicAndDel(0))
    private var mClientsIdCardDataList = mutableListOf(PicAndDel(0))
    private var mCreditCardDataList = mutableListOf(PicAndDel(0))
    private var mHouseDataList = mutableListOf(PicAndDel(0))
    private var mCommissionDataList = mutableListOf(PicAndDel(0))
    private var mLetterGuaranteeDataList = mutableListOf(PicAndDel(0))
    private var mFacilitiesDataList = mutableListOf(PicAndDel(0))
    private var mOtherPicDataList = mutableListOf(PicAndDel(0))

    //endregion

    //region ---------------------=== 交易审批选择人 ===-----------------------

    private var achievementList: List<AchievementSplit> = ArrayList()
    /**
     * achievementFunList is used for "新" house types, achievementList for all others. The check
     * and the payload follow the same split.
     */
    private var achievementFunList: List<AchievementSplit> = ArrayList()
    private var consultingFeesList: List<ConsultingFees> = ArrayList()
    private var reportCustomerList: List<ReportCustomer> = ArrayList()
    private var ownersList: List<ReportCustomer> = ArrayList()
    private var channelItemList: List<ApprovalDetailResult.Info19Bean.ChannelItemBean> =
        ArrayList()
    /**
     * Unlike the two performance lists, these items keep their amount in the payload.
     */
    private var projectList: List<AchievementSplit> = ArrayList()

    //endregion

    //region ---------------------=== 会议选择人 ===-----------------------

    private var receiverList: List<CompanyContact> = ArrayList()

    //endregion

}
