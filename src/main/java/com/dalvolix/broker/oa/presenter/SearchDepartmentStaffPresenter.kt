/*
 * Drives a staff search screen for choosing OA receivers. initData reads the passed
 * DSelectOAReceiver, sets the choice modes on the view and restarts loading when an
 * ERefreshDepartment event arrives. loadNetData sends the keyword through SearchUserUseCase; on
 * success the lists are cleared, departmentStaffList is rebuilt and setViewData re-checks earlier
 * receivers. Check-all, single-row toggles and checkIsSelectedAll keep each row's isChecked flag,
 * selectDepartmentStaffList and the view's check-all state in step. clickEnsure posts the chosen
 * contacts as ESearchOAReceiver and closes the screen; initData must run first because several
 * methods dereference dSelectOAReceiver with !!.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable
import com.blankj.utilcode.util.SPUtils
import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.SearchUserUseCase
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.entity.SearchUserResult
import com.dalvolix.broker.model.event.ERefreshDepartment
import com.dalvolix.broker.model.event.ESearchOAReceiver
import com.dalvolix.broker.model.extra.DSelectOAReceiver
import com.dalvolix.broker.model.extra.DUserId
import com.dalvolix.broker.model.param.KeywordParam
import com.dalvolix.broker.oa.contract.ISearchDepartmentStaffContract
import com.dalvolix.broker.oa.view.ContactInfoDetailActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 查询部门人员，
 * @param view
 * @constructor
 */
class SearchDepartmentStaffPresenter(view: ISearchDepartmentStaffContract.ISearchDepartmentStaffView) :
        BaseListPresenter<ISearchDepartmentStaffContract.ISearchDepartmentStaffView>(view),
        ISearchDepartmentStaffContract.ISearchDepartmentStaffPresenter {
    /**
     * Set once in initData and holds the keyword, both choice modes and the prior receivers; while
     * it is null, loadNetData does nothing.
     */
    private var dSelectOAReceiver: DSelectOAReceiver? = null
    private lateinit var searchStaffListUseCase: SearchUserUseCase
    /**
     * Filled in initData and never touched by clearDataList, so earlier picks survive every new
     * search and are merged back in clickEnsure.
     */
    private var lastSelectedReceiverList: List<CompanyContact> = emptyList()//保存上次选择的部门人员列表
    /**
     * Emptied on every reload, then refilled by setViewData, clickCheckAll and
     * onItemCheckedChange.
     */
    private var selectDepartmentStaffList = mutableListOf<CompanyContact>()//选中的部门人员列表
    var departmentStaffList = mutableListOf<CompanyContact>()//部门人员列表


    /**
     * isRefresh is ignored: every call refetches the whole keyword result.
     */
    override fun loadNetData(isRefresh: Boolean) {
        dSelectOAReceiver?.run {
            //仅传搜索关键字用来过滤
            executeSearchStaffList(keyword)
        }
    }

    private fun executeSearchStaffList(keyword: String) {
        val param = KeywordParam(keyword)
        // A fresh use case is built and registered with addUseCase for each request.
        searchStaffListUseCase = SearchUserUseCase()
        searchStaffListUseCase.setParam(param)
        addUseCase(searchStaffListUseCase)
        searchStaffListUseCase.execute(object : NetRequestCallback<ArrEntity<SearchUserResult>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                //请求出错，标记加载失败
                view?.showToast(errBundle?.msg)
                // Only marks the load as failed; departmentStaffList keeps its earlier contents.
                view?.setLoadDataErr(true)
            }

            override fun onRequestSuccess(entity: ArrEntity<SearchUserResult>?) {
                view?.endLoadData()
                // Clearing first stops a refresh from appending to old results and drops
                // selections that pointed at them.
                clearDataList()

                entity?.data?.let {
                    // Each result becomes a type 2 CompanyContact with an empty company name.
                    // setViewData sits in doFinally on the main thread, so it runs once after the
                    // list is filled, even if the stream errors.
                    Observable.fromIterable(it)
                            .map { staff ->
                                departmentStaffList.add(
                                        CompanyContact(staff.userId, staff.realName, 2, staff.headIcon, "", staff.imId))
                            }
                            //设置常规视图
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally { setViewData() }
                            .subscribe {}
                }

            }
        })
    }

    /**
     * Example: lastSelectedReceiverList holds ids 5 and 9 and the results contain only id 9. That
     * row is checked and added to the selection, while id 5 matches nothing and stays only in
     * lastSelectedReceiverList.
     */
    fun setViewData() {
        if (departmentStaffList.isEmpty()) {
            view?.showToast("列表为空")
        } else {
            //先检查传过来的部门人员列表，哪些结构成员需要被选中
            for (staff in lastSelectedReceiverList) {
                for (companyContact in departmentStaffList) {
                    //如果与上次选择的成员匹配，设为选中
                    if (staff.id == companyContact.id) {
                        companyContact.isChecked = true
                        //标记完后也要添加进，选中的部门人员列表中
                        //避免添加重复
                        if (!selectDepartmentStaffList.contains(companyContact)) {
                            selectDepartmentStaffList.add(companyContact)
                        }
                        // Stops at the first match, so only the first row with a repeated id is
                        // checked.
                        break
                    }
                }
            }
            //更新，是否全选
            checkIsSelectedAll()
            view?.setDataList(departmentStaffList)
        }
    }


    override fun initData(data: Parcelable?) {
        // The cast throws if data is null or another Parcelable type, so callers must pass a
        // DSelectOAReceiver.
        dSelectOAReceiver = data as DSelectOAReceiver
        lastSelectedReceiverList = dSelectOAReceiver?.receivers ?: emptyList()
        dSelectOAReceiver?.run {
            view?.setStaffSelectMode(staffChoiceMode)
            //部门模式为MODE_DEPARTMENT_CHOICE_NONE且人员模式为MODE_STAFF_CHOICE_NONE时，不显示「全选」「确定」布局
            if (departmentChoiceMode == DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_NONE && staffChoiceMode == DSelectOAReceiver.MODE_STAFF_CHOICE_NONE) {
                view?.setCheckLayoutVisible(false)
            } else {
                //任一模式为MODE_CHOICE_MULTI时显示「全选」按钮
                view?.setCheckAllBtnVisible(departmentChoiceMode == DSelectOAReceiver.MODE_CHOICE_MULTI || staffChoiceMode == DSelectOAReceiver.MODE_CHOICE_MULTI)
            }
        }

        // The subscription is registered with addDispose; each event only calls beginRefresh on
        // the main thread.
        addDispose(RxBus.get().toFlowable(ERefreshDepartment::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    view?.beginRefresh()
                })
    }

    override fun clearDataList() {
        departmentStaffList.clear()
        selectDepartmentStaffList.clear()
    }

    /**
     * Reads the current all-checked state, then sets every row to the opposite. Example: three
     * staff rows, all checked, give isCheckAll true, so all three are unchecked and the selection
     * is emptied.
     */
    override fun clickCheckAll() {
        val isCheckAll = checkIsSelectedAll()
        //点击操作前是全选状态，就要全部取消，否则全部选中
        departmentStaffList.forEach {
            it.isChecked = !isCheckAll
        }
        view?.setDataList(departmentStaffList)
        //取反上次状态
        view?.setIsCheckAll(!isCheckAll)

        //上一次选中的是否全部
        if (!isCheckAll) {
            //部门模式为MODE_DEPARTMENT_CHOICE_NONE时只把人员加到选中列表
            if (dSelectOAReceiver!!.departmentChoiceMode == DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_NONE) {
                //遍历列表，把人员加到选中列表中
                Observable.fromIterable(departmentStaffList)
                        .filter { it.type == 2 }
                        .subscribe {
                            if (!selectDepartmentStaffList.contains(it)) {
                                selectDepartmentStaffList.add(it)
                            }
                        }
            } else {
                // Any department mode other than none adds every unselected row, whatever its
                // type.
                selectDepartmentStaffList.addAll(departmentStaffList.filter { !selectDepartmentStaffList.contains(it) })
            }
        } else {
            //清空选中列表
            selectDepartmentStaffList.clear()
        }
    }

    /**
     * index must be a valid position in departmentStaffList, or the lookup throws.
     */
    override fun onItemCheckedChange(isChecked: Boolean, index: Int) {
        if (checkViewIsNotNull()) {
            //更新选中列表
            val staffContact = departmentStaffList[index]

            //点击人员查看人员详情，
            if (staffContact.type == 2) {
                //判断人员模式是否为可查看
                if (dSelectOAReceiver?.staffChoiceMode == DSelectOAReceiver.MODE_STAFF_CHOICE_NONE) {
                    //用户id
                    view?.toActivity(ContactInfoDetailActivity::class.java, DUserId(staffContact.id))
                }
            }

            //选中则添加进选中列表，取消则移除
            if (!isChecked) {
                // The method never writes the clicked row's own isChecked flag; unchecking only
                // removes it from the selection.
                selectDepartmentStaffList.remove(staffContact)
            } else {
                //人员模式为MODE_STAFF_CHOICE_SINGLE时，先把其他人员的选中状态设为false
                if (dSelectOAReceiver!!.staffChoiceMode == DSelectOAReceiver.MODE_STAFF_CHOICE_SINGLE) {
                    // In single staff mode, other type 2 rows are unchecked and the selection is
                    // cleared, so after the add below it holds just this contact.
                    departmentStaffList.forEach {
                        if (it.type == 2) {
                            if (it != staffContact) {
                                it.isChecked = false
                            }
                        }
                    }
                    view?.setDataList(departmentStaffList)
                    selectDepartmentStaffList.clear()
                } else if (dSelectOAReceiver!!.departmentChoiceMode == DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_SINGLE) {
                    //部门模式为MODE_DEPARTMENT_CHOICE_SINGLE时，先把其他部门的选中状态设为false
                    departmentStaffList.forEach {
                        // Same as the staff case, but it unchecks other type 1 rows when the
                        // department mode is single.
                        if (it.type == 1) {
                            if (it != staffContact) {
                                it.isChecked = false
                            }
                        }
                    }
                    view?.setDataList(departmentStaffList)
                    selectDepartmentStaffList.clear()
                }

                //添加，已选中的结构成员（添加前先检查，是否重复添加）
                if (!selectDepartmentStaffList.contains(staffContact)) {
                    selectDepartmentStaffList.add(staffContact)
                }
            }

            //把当前选中的添加进去后，校验是否选中全部
            checkIsSelectedAll()
        }

    }

    /**
     * Builds allList from the row types the modes allow, collects the checked ones, and returns
     * true only if both lists are equal and non-empty. Example: staff mode not none, department
     * none, rows are two checked type 2 plus one unchecked type 1. Both lists hold the two staff,
     * so the result is true.
     */
    private fun checkIsSelectedAll(): Boolean {
        var isCheckAll = false
        val allList = mutableListOf<CompanyContact>()
        var checkedList = mutableListOf<CompanyContact>()
        //根据人员选择模式，选择全部时只选择模式允许的范围结构或者人员
        val isStaffMultiChoice = dSelectOAReceiver!!.staffChoiceMode != DSelectOAReceiver.MODE_STAFF_CHOICE_NONE
        val isDepartmentMultiChoice = dSelectOAReceiver!!.departmentChoiceMode != DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_NONE

        if (isStaffMultiChoice) {
            // fromIterable with no scheduler emits synchronously, so allList is complete before
            // the comparison below.
            addDispose(Observable.fromIterable(departmentStaffList)
                    .filter { it.type == 2 }
                    .subscribe {
                        //添加结构中的全部人员
                        allList.add(it)
                    })
        }

        if (isDepartmentMultiChoice) {
            addDispose(Observable.fromIterable(departmentStaffList)
                    .filter { it.type == 1 }
                    .subscribe {
                        allList.add(it)
                    })
        }

        // When both modes are MODE_STAFF_CHOICE_NONE and MODE_DEPARTMENT_CHOICE_NONE, neither branch above adds anything, so every entry is
        // counted instead.
        if (!isStaffMultiChoice && !isDepartmentMultiChoice) {
            // Example: with both modes none, one checked row of two leaves the lists unequal, so
            // the result is false.
            allList.addAll(departmentStaffList)
        }

        addDispose(Observable.fromIterable(allList)
                .filter { it.isChecked }
                .subscribe {
                    //添加结构中已选中的人员、结构
                    checkedList.add(it)
                })

        //如果全部人员、机构都被选中，那么isCheckAll=true
        isCheckAll = (allList == checkedList) && (allList.isNotEmpty() && checkedList.isNotEmpty())

        // Pushes the result to the view, and the !! throws if the view is gone. setViewData relies
        // on this side effect, while clickCheckAll overwrites it afterwards.
        view!!.setIsCheckAll(isCheckAll)
        return isCheckAll
    }


    override fun clickEnsure() {
        if (checkViewIsNotNull()) {
            //只有选择过之后才能分发事件
            if (selectDepartmentStaffList.isEmpty()) {
                // Nothing is posted and the screen stays open when the selection is empty.
                return
            }

            //复制选中的部门人员，填入公司名
            val companyName = SPUtils.getInstance().getString("companyName")
            // Copies keep id, name, type, avatar, imId and isChecked, and take the company name
            // stored under companyName in SPUtils.
            val companyContacts = mutableListOf<CompanyContact>()
            selectDepartmentStaffList.forEach {
                companyContacts.add(CompanyContact(it.id, it.name, it.type, it.avatar, companyName, it.imId, it.isChecked))
            }

            //把保存下来的，上一次选中列表中仍选中的成员添加进去，如果已存在，则不添加
            lastSelectedReceiverList.forEach {
                // Earlier receivers still marked checked are appended unless contains finds an
                // equal contact already there.
                if (!companyContacts.contains(it) && it.isChecked)
                    companyContacts.add(it)
            }
            //发送选中的oa接收者
            RxBus.get().post(ESearchOAReceiver(companyContacts))
            view?.finishActivity()
        }
    }

    /**
     * Returns a fixed 1 whatever the number of results.
     */
    override fun getTotalCount(): Int = 1
}
