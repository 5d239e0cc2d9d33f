package com.dalvolix.broker.oa.presenter

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.PublishApprovalUseCase
import com.dalvolix.broker.model.entity.AchievementSplit
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import com.dalvolix.broker.model.entity.ApprovalHandleType
import com.dalvolix.broker.model.entity.ConsultingFees
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.model.entity.ReportCustomer
import com.dalvolix.broker.model.extra.DApproval
import com.dalvolix.broker.model.extra.DSelectOAReceiver
import com.dalvolix.broker.model.param.PublishApprovalParam
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.view.ApprovalXiuActivity
import com.dalvolix.broker.oa.view.DepartmentStaffListActivity
import com.dalvolix.broker.oa.view.ModuleFilterActivity

class ApprovalInputPresenter : BaseListPresenter<IApprovalInputContract.IApprovalInputView>(),
    IApprovalInputContract.IApprovalInputPresenter {
    private var customerIdentityTypeList = mutableListOf<String>()
    private var areaTypeList = mutableListOf<String>()
    private var ownerIdentityTypeList = mutableListOf<String>()
    private var assignmentTypeTypeList = mutableListOf<String>()
    private var assignmentTypeFunTypeList = mutableListOf<String>()
    private var projectTypeTypeList = mutableListOf<String>()
    var achievementList = mutableListOf<AchievementSplit>()
        private set
    var achievementFunList = mutableListOf<AchievementSplit>()
        private set
    private var projectList = mutableListOf<AchievementSplit>()
    private var reportCustomerList = mutableListOf<ReportCustomer>()
    private var ownersList = mutableListOf<ReportCustomer>()
    var consultingFeesList = mutableListOf<ConsultingFees>()
        private set
    var channelItemList = mutableListOf<ApprovalDetailResult.Info19Bean.ChannelItemBean>()
        private set

    /**
     * Every select type starts at "0" and is passed unchanged to the matching dialog.
     */
    private var customerIdentitySelectType = "0"
    private var ownerIdentitySelectType = "0"
    private var areaSelectType = "0"
    private var achievementTypeSelectType = "0"
    private var achievementTypeFunSelectType = "0"
    private var projectTypeSelectType = "0"

    private var lastSelectedModule: ApprovalHandleType? = null
    private var isSelectDepartment = false
    private var isSelectApprovalCopy = false
    private var isChoseActualApplicant = false
    fun getProjectListList(): MutableList<AchievementSplit> {
        return projectList
    }

    private var publishApprovalUseCase: PublishApprovalUseCase? = null
    override fun loadNetData(isRefresh: Boolean) {
        //nothing
    }

    /**
     * Joins the paths of itemType 1 entries with commas, e.g. paths "a.jpg" and "b.jpg" give
     * "a.jpg,b.jpg". Entries of any other itemType are skipped, and an empty list gives "".
     */
    private fun getPicStr(picList: MutableList<PicAndDel>): String {
        val sb = StringBuilder()
        for (pic in picList) {
            if (pic.itemType == 1) {
                sb.append(pic.picPath).append(",")
            }
        }
        // Drops the comma left after the last path.
        if (sb.length > 1) {
            sb.deleteCharAt(sb.length - 1)
        }
        return sb.toString()
    }

    /**
     * Sends the approval. The right-hand action stays disabled until the request finishes, so a
     * second tap cannot submit the same approval twice.
     */
    private fun executePublishApproval(param: PublishApprovalParam) {

        getView()?.setRightClickEnabled(false)
        getView()?.showLoadingDialog()
        // The use case is created once and reused on later submits, with the new param set before
        // each run.
        publishApprovalUseCase = publishApprovalUseCase ?: PublishApprovalUseCase()
        publishApprovalUseCase?.let {
            it.setParam(param)
            addUseCase(it)
            it.execute(object : NetRequestCallback<ObjEntity<Void>>() {
                override fun onRequestFail(errBundle: ErrBundle?) {
                    // Both outcomes re-enable the action and close the dialog, so a failed request
                    // can be retried.
                    getView()?.setRightClickEnabled(true)
                    getView()?.closeLoadingDialog()
                    getView()?.showToast(errBundle?.msg)
                }

                override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                    getView()?.setRightClickEnabled(true)
                    getView()?.closeLoadingDialog()
                    // On success it opens ApprovalXiuActivity with DApproval(2) and then finishes
                    // this screen.
                    getView()?.toActivity(ApprovalXiuActivity::class.java, DApproval(2))
                    getView()?.finishActivity()
                }

            })
        }
    }

    override fun clickSelectModule() {
        // Reopens the filter with the last chosen module when there is one, otherwise with no
        // preset.
        val module = lastSelectedModule
        if (module != null)
            getView()?.toActivity(ModuleFilterActivity::class.java, module)
        else
            getView()?.toActivity(ModuleFilterActivity::class.java)
    }

    override fun clickAchievementSplit() {
        // Index numbers are 1-based, so size + 1 is the number for a new entry. For example, two
        // entries already listed give 3.
        getView()?.showAchievementSplitDialog(achievementList.size + 1, null, assignmentTypeTypeList, achievementTypeSelectType)
    }

    override fun clickAchievementSplit(
        index: Int,
        achievementSplit: AchievementSplit?
    ) {
        getView()?.showAchievementSplitDialog(
            index,
            achievementSplit,
            assignmentTypeTypeList,
            achievementTypeSelectType
        )
    }

    /**
     * The same pattern is used for every list below. Matching is done with equals, so an item
     * already in the list is not added again. Instead, its view row is refreshed at index - 1, the
     * 0-based position. The row is then updated with the 1-based index in both cases.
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
     * Each remaining item is passed to the view again, in list order. If the item is null or not
     * in the list, nothing is removed, but the remaining items are still passed again.
     */
    override fun deleteAchievementSplit(achievementSplit: AchievementSplit?) {
        achievementList.remove(achievementSplit)
        achievementList.forEach {
            getView()?.addAchievementItem(it)
        }
    }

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
        getView()?.showAchievementFunSplitDialog(
            index,
            achievementSplit,
            assignmentTypeFunTypeList,
            achievementTypeFunSelectType
        )
    }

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

    override fun deleteAchievementFunSplit(achievementSplit: AchievementSplit?) {
        achievementFunList.remove(achievementSplit)
        achievementFunList.forEach {
            getView()?.addAchievementFunItem(it)
        }
    }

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
        getView()?.showProjectDialog(
            index,
            achievementSplit,
            projectTypeTypeList,
            projectTypeSelectType
        )
    }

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
     * Unlike the other deletes, this one also tells the view that a project was deleted.
     */
    override fun deleteProjectSplit(achievementSplit: AchievementSplit?) {
        projectList.remove(achievementSplit)
        projectList.forEach {
            getView()?.addProjectItem(it)
        }
        getView()?.notiDelProject()
    }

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
        getView()?.showReportCustomerDialog(
            index,
            reportCustomer,
            customerIdentityTypeList,
            areaTypeList,
            customerIdentitySelectType,
            areaSelectType
        )
    }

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

    override fun deleteReportCustomer(reportCustomer: ReportCustomer?) {
        reportCustomerList.remove(reportCustomer)
        reportCustomerList.forEach {
            getView()?.addReportCustomerItem(it)
        }
    }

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
        getView()?.showOwnersDialog(
            index,
            reportCustomer,
            ownerIdentityTypeList,
            areaTypeList,
            ownerIdentitySelectType,
            areaSelectType
        )
    }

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

    override fun deleteOwners(reportCustomer: ReportCustomer?) {
        ownersList.remove(reportCustomer)
        ownersList.forEach {
            getView()?.addOwnersItem(it)
        }
    }

    override fun clickConsultingFees() {
        getView()?.showConsultingFeesDialog(consultingFeesList.size + 1, null)
    }

    override fun clickConsultingFees(index: Int, consultingFees: ConsultingFees?) {
        getView()?.showConsultingFeesDialog(index, consultingFees)
    }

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

    override fun deleteConsultingFees(consultingFees: ConsultingFees?) {
        consultingFeesList.remove(consultingFees)
        consultingFeesList.forEach {
            getView()?.addConsultingFeesItem(it)
        }
        getView()?.notiDelConsultingFees()
    }

    override fun clickChannelDistribution() {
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
        channelItemList.remove(channelItemBean)
        channelItemList.forEach {
            getView()?.addChannelDistributionItem(it)
        }
        getView()?.notiDelChannelDistribution()
    }


    /**
     * Only one selection-mode flag is true at a time, so the result of the staff list is read as a
     * department choice.
     */
    override fun clickSelectDepartment() {
        isChoseActualApplicant = false
        isSelectDepartment = true
        isSelectApprovalCopy = false
        getView()?.toActivity(DepartmentStaffListActivity::class.java, DSelectOAReceiver(arrayListOf(),1000,1005,2002,3000,4000))
    }

    /**
     * Turns a comma-separated picture string into items for the view. Every non-empty path becomes
     * an itemType 1 entry.
     */
    fun switchData(picture : String, click: (Int, MutableList<PicAndDel>) -> Unit){
        val split = picture.split(",")
        val picAndDels = mutableListOf<PicAndDel>()
        split.forEach{
            // Empty pieces are skipped. They come from an empty input or from doubled or trailing
            // commas, so "" gives no picture entries.
            if (it.isNotEmpty()){
                picAndDels.add(PicAndDel(1,null,it))
            }
        }
        // A single itemType 0 entry is appended after the pictures when none is present. For
        // example, "a,b" gives three items: two pictures and then the type 0 entry.
        var navigate = true
        for (picAndDel in picAndDels){
            if (picAndDel.itemType == 0){
                navigate = false
                break
            }
        }
        if (navigate)
            picAndDels.add(PicAndDel(0))
        // The count passed on includes the appended type 0 entry, so "" gives 1.
        click.invoke(picAndDels.size, picAndDels)

    }

    override fun clearDataList() {}

    /**
     * Always reports one item, whatever the lists hold.
     */
    override fun getTotalCount(): Int = 1
}
