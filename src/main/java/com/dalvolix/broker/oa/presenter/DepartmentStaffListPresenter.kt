/*
 * Runs a department and staff picker that can nest several screens deep. Each screen loads one
 * department's rows from the network, or runs a keyword search, then keeps the rows that match the
 * filter and re-checks the picks passed in from earlier. The screen records what the user picks in
 * selectDepartmentStaffList. initData must run before anything else, because almost every method
 * reads dSelectOAReceiver with !!. Opening a type-1 row starts a child screen at currentLevel + 1,
 * and each child hands its picks back through onActivityResult with the level one lower, until the
 * root (level 0) merges them and posts an EOAReceiver on RxBus.
 */
package com.dalvolix.broker.oa.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import com.blankj.utilcode.util.SPUtils
import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetDepartmentStaffListUseCase
import com.dalvolix.broker.model.api.usecase.GetSearchDepartmentStaffListUseCase
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.entity.DepartmentStaffResult
import com.dalvolix.broker.model.event.EOAReceiver
import com.dalvolix.broker.model.event.ERefreshDepartment
import com.dalvolix.broker.model.event.ESearchOAReceiver
import com.dalvolix.broker.model.extra.DSelectOAReceiver
import com.dalvolix.broker.model.extra.DUserId
import com.dalvolix.broker.model.param.GetDepartmentStaffParam
import com.dalvolix.broker.oa.contract.IDepartmentStaffListContract
import com.dalvolix.broker.oa.view.ContactInfoDetailActivity
import com.dalvolix.broker.oa.view.DepartmentStaffListActivity
import com.dalvolix.broker.oa.view.SearchDepartmentStaffActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Rows in selectDepartmentStaffList are, apart from returned copies, the same objects held in
 * departmentStaffList, so setting isChecked on a row also changes the selected entry.
 */
class DepartmentStaffListPresenter(view: IDepartmentStaffListContract.IDepartmentStaffListView) :
    BaseListPresenter<IDepartmentStaffListContract.IDepartmentStaffListView>(view),
    IDepartmentStaffListContract.IDepartmentStaffListPresenter {

    companion object {
        /**
         * Used both for launching child DepartmentStaffListActivity screens and as the only
         * request code onActivityResult accepts; the ESearchOAReceiver handler reuses it to enter
         * the same result path.
         */
        const val REQUEST_CODE_DEPARTMENT = 100
    }

    private var departmentId = ""
    private var departmentName = ""
    /**
     * Copied from the launch extra; when true, setViewData checks every row through clickCheckAll
     * instead of restoring earlier picks by id.
     */
    private var isSelectAll = false
    /**
     * Nesting depth, 0 for the first screen; decides whether results are posted as an EOAReceiver
     * (root) or returned to the parent screen with level - 1.
     */
    private var currentLevel = 0
    /**
     * Picks made before this screen opened; rows with a matching id are checked on load, and the
     * entries are merged into what this screen returns.
     */
    private var lastSelectedReceiverList = listOf<CompanyContact>()
    /**
     * This screen's current picks; emptied on every reload by clearDataList and on un-select-all.
     */
    private var selectDepartmentStaffList = mutableListOf<CompanyContact>()
    /**
     * Rows currently shown; the index and position values passed to the item callbacks refer to
     * this list.
     */
    private var departmentStaffList = mutableListOf<CompanyContact>()
    private var dSelectOAReceiver: DSelectOAReceiver? = null
    /**
     * Both use cases are created on the first load and reused for every later load.
     */
    private var getDepartmentStaffListUseCase: GetDepartmentStaffListUseCase? = null
    private var getSearchDepartmentStaffListUseCase: GetSearchDepartmentStaffListUseCase? = null

    /**
     * Constant 1, independent of how many rows the last load produced.
     */
    override fun getTotalCount(): Int = 1

    /**
     * Uses the search request when the extra carries a non-empty keyword, otherwise the plain
     * department listing; nothing is requested if initData has not set dSelectOAReceiver yet.
     */
    override fun loadNetData(isRefresh: Boolean) {
        dSelectOAReceiver?.let {
            if (!it.searchKeyword.isNullOrEmpty()) {
                executeSearchGetDepartmentStaffList(it.departmentParentId, it.searchKeyword)
            } else {
                executeGetDepartmentStaffList(it.departmentParentId, it.searchKeyword)
            }
        }
    }

    /**
     * A null or different Parcelable makes the cast throw, and the later !! reads assume it
     * succeeded; the mode setup below decides which selection controls the view shows before any
     * data arrives.
     */
    override fun initData(data: Parcelable?) {
        dSelectOAReceiver = data as DSelectOAReceiver
        lastSelectedReceiverList = dSelectOAReceiver?.receivers ?: emptyList()
        isSelectAll = dSelectOAReceiver!!.isSelectAll
        currentLevel = dSelectOAReceiver!!.level
        // Only the root screen offers the search bar, so nested screens are reached only through
        // row taps or clickSearch.
        view?.setSearchBarVisible(currentLevel == 0)
        // 部门/通讯录选择模式
        dSelectOAReceiver?.let {
            view?.setDepartmentSelectMode(it.departmentChoiceMode)
            view?.setStaffSelectMode(it.staffChoiceMode)
            // When departmentChoiceMode is MODE_DEPARTMENT_CHOICE_NONE and staffChoiceMode is MODE_STAFF_CHOICE_NONE the check layout is
            // hidden. Otherwise check-all shows only if either mode is MODE_CHOICE_MULTI.
            if (it.departmentChoiceMode == DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_NONE && it.staffChoiceMode == DSelectOAReceiver.MODE_STAFF_CHOICE_NONE) {
                view?.setCheckLayoutVisible(false)
            } else {
                view?.setCheckAllBtnVisible(it.departmentChoiceMode == DSelectOAReceiver.MODE_CHOICE_MULTI
                        || it.staffChoiceMode == DSelectOAReceiver.MODE_CHOICE_MULTI)
            }
        }
        // Both subscriptions observe on the main thread because their handlers touch the view;
        // they are registered with addDispose so they share the presenter's disposal.
        addDispose(
            RxBus.get().toFlowable(ERefreshDepartment::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    view?.beginRefresh()
                },
            RxBus.get().toFlowable(ESearchOAReceiver::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The search picks are wrapped as a level 0 result and sent through
                    // onActivityResult as if a child had returned. Level 0 is hard-coded, so the
                    // root merge branch runs at any depth: it posts EOAReceiver and finishes this
                    // screen.
                    val list = arrayListOf<CompanyContact>()
                    list.addAll(it.receiverList)
                    val intent = Intent()
                    val b = Bundle()
                    b.putInt("level", 0)
                    b.putParcelableArrayList("receiverList", list)
                    intent.putExtras(b)
                    onActivityResult(REQUEST_CODE_DEPARTMENT, Activity.RESULT_OK, intent)
                }
        )
    }

    /**
     * isPermission is 1 only when isNeedPermission is exactly true; false or a null extra both
     * send 0.
     */
    private fun executeGetDepartmentStaffList(id: String?, searchKeyword: String?) {
        val param = GetDepartmentStaffParam()
        param.departmentId = id
        param.keyword = searchKeyword
        param.isPermission = if (dSelectOAReceiver?.isNeedPermission == true) 1 else 0
        getDepartmentStaffListUseCase = getDepartmentStaffListUseCase ?: GetDepartmentStaffListUseCase()
        getDepartmentStaffListUseCase?.apply {
            this.setParam(param)
            // Registered on each call, before execute, even though the same instance is reused
            // across loads.
            addUseCase(this)
            execute(object : NetRequestCallback<ObjEntity<DepartmentStaffResult>>() {
                // A failure keeps the previous rows and selection, puts the view into its error
                // state and reports the failure to the base list logic.
                override fun onRequestFail(errBundle: ErrBundle?) {
                    view?.showToast(errBundle?.msg)
                    view?.setLoadDataErr(true)
                    loadNetDataFailure()
                }

                override fun onRequestSuccess(entity: ObjEntity<DepartmentStaffResult>?) {
                    // Loading ends before the payload is checked, so a null entity or null data
                    // stops the spinner without touching the toolbar or the rows.
                    view?.endLoadData()
                    entity?.data?.let {
                        departmentId = it.departmentId
                        departmentName = it.departmentName
                        // Department id "0" gets a fixed label instead of a name.
                        // departmentChoiceMode MODE_DEPARTMENT_CHOICE_SINGLE leaves out the member count.
                        val name = if (it.departmentId.contentEquals("0")) {
                            // For example, id "0" with single department choice shows "部门" and
                            // otherwise "通讯录"; a department named Sales with subordinateNum 12
                            // shows "Sales" in single mode and "Sales(12人)" in the other modes.
                            if (dSelectOAReceiver!!.departmentChoiceMode == DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_SINGLE) "部门"
                            else "通讯录"
                        } else {
                            if (dSelectOAReceiver!!.departmentChoiceMode == DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_SINGLE) {
                                "${it.departmentName}"
                            } else {
                                "${it.departmentName}(${it.subordinateNum}人)"
                            }
                        }
                        view?.setToolbarLeftText(name)
                        // When subordinateList is null, setViewData is not called, so the old rows
                        // and selection stay and only the empty-list toast is shown.
                        val subordinateList = it.subordinateList
                        subordinateList?.let { _list ->
                            val list = arrayListOf<CompanyContact>()
                            // filter FILTER_STAFF keeps type 1, FILTER_DEPARTMENT keeps type 2 and FILTER_NONE keeps all. Any
                            // other value yields an empty list, which setViewData reports with a
                            // toast.
                            _list.forEach { contact ->
                                if (dSelectOAReceiver?.filter == DSelectOAReceiver.FILTER_STAFF && contact.type == 1) {
                                    list.add(contact)
                                } else if (dSelectOAReceiver?.filter == DSelectOAReceiver.FILTER_DEPARTMENT && contact.type == 2) {
                                    list.add(contact)
                                } else if (dSelectOAReceiver?.filter == DSelectOAReceiver.FILTER_NONE) {
                                    list.add(contact)
                                }
                            }
                            setViewData(list)
                        } ?: run {
                            view?.showToast("列表为空")
                        }
                    }
                }
            })
        }
    }

    /**
     * Works like executeGetDepartmentStaffList but sends no isPermission value, and for a
     * department other than "0" the toolbar always includes the member count, for example
     * "Sales(12人)", whatever the department choice mode.
     */
    private fun executeSearchGetDepartmentStaffList(id: String?, searchKeyword: String?) {
        val param = GetDepartmentStaffParam()
        param.departmentId = id
        param.keyword = searchKeyword
        getSearchDepartmentStaffListUseCase = getSearchDepartmentStaffListUseCase ?: GetSearchDepartmentStaffListUseCase()
        getSearchDepartmentStaffListUseCase?.apply {
            this.setParam(param)
            addUseCase(this)
            execute(object : NetRequestCallback<ObjEntity<DepartmentStaffResult>>() {
                override fun onRequestFail(errBundle: ErrBundle?) {
                    view?.showToast(errBundle?.msg)
                    view?.setLoadDataErr(true)
                    loadNetDataFailure()
                }

                override fun onRequestSuccess(entity: ObjEntity<DepartmentStaffResult>?) {
                    view?.endLoadData()
                    entity?.data?.let {
                        departmentId = it.departmentId
                        departmentName = it.departmentName
                        val name = if (it.departmentId.contentEquals("0")) {
                            if (dSelectOAReceiver!!.departmentChoiceMode == DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_SINGLE) "部门"
                            else "通讯录"
                        } else {
                            "${it.departmentName}(${it.subordinateNum}人)"
                        }
                        view?.setToolbarLeftText(name)
                        val subordinateList = it.subordinateList
                        subordinateList?.let { _list ->
                            val list = arrayListOf<CompanyContact>()
                            // Same type filter as the plain listing: FILTER_STAFF keeps type 1,
                            // FILTER_DEPARTMENT keeps type 2, FILTER_NONE keeps every row.
                            _list.forEach { contact ->
                                if (dSelectOAReceiver?.filter == DSelectOAReceiver.FILTER_STAFF && contact.type == 1) {
                                    list.add(contact)
                                } else if (dSelectOAReceiver?.filter == DSelectOAReceiver.FILTER_DEPARTMENT && contact.type == 2) {
                                    list.add(contact)
                                } else if (dSelectOAReceiver?.filter == DSelectOAReceiver.FILTER_NONE) {
                                    list.add(contact)
                                }
                            }
                            setViewData(list)
                        } ?: run {
                            view?.showToast("列表为空")
                        }
                    }
                }
            })
        }
    }

    /**
     * Replaces both the rows and the selection, so any picks made on the previous load are
     * dropped. For example, with earlier picks A and C and loaded rows A, B and C, rows A and C
     * are checked and selected, and then the check-all state is recomputed.
     */
    private fun setViewData(dataList: MutableList<CompanyContact>) {
        clearDataList()
        departmentStaffList.addAll(dataList)
        when {
            // On an empty result only a toast is shown; setDataList is not called, so the view is
            // not handed the emptied list.
            departmentStaffList.isEmpty() -> view?.showToast("列表为空")
            else -> {
                view?.showContentView()
                if (isSelectAll) {
                    clickCheckAll()
                } else {
                    lastSelectedReceiverList.forEach { last ->
                        for (departmentStaff in departmentStaffList) {
                            if (last.id == departmentStaff.id) {
                                departmentStaff.isChecked = true
                                if (!selectDepartmentStaffList.contains(departmentStaff)) {
                                    selectDepartmentStaffList.add(departmentStaff)
                                }
                                // Stops at the first row with that id, so duplicate ids in the
                                // loaded rows get only their first occurrence checked.
                                break
                            }
                        }
                    }
                    checkIsSelectedAll()
                }
                view?.setDataList(departmentStaffList)
            }
        }
    }

    override fun clearDataList() {
        departmentStaffList.clear()
        selectDepartmentStaffList.clear()
    }

    /**
     * Toggles against the current state: if every counted row is already checked, all rows are
     * unchecked and the selection is emptied; otherwise every row is checked and added. The
     * counted rows are the ones checkIsSelectedAll counts, so rows of a type that is not counted
     * still flip with the rest.
     */
    override fun clickCheckAll() {
        val checkIsSelectedAll = checkIsSelectedAll()
        departmentStaffList.forEach {
            it.isChecked = !checkIsSelectedAll
        }
        view?.setDataList(departmentStaffList)
        view?.setIsCheckAll(!checkIsSelectedAll)
        if (!checkIsSelectedAll) {
            // With departmentChoiceMode MODE_DEPARTMENT_CHOICE_NONE, select-all adds only type-2 rows, while all rows are
            // still shown as checked.
            if (dSelectOAReceiver!!.departmentChoiceMode == DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_NONE) {
                departmentStaffList.map {
                    if (it.type == 2) {
                        if (!selectDepartmentStaffList.contains(it)) selectDepartmentStaffList.add(it)
                    }
                }
            } else {
                // The filter skips rows already selected, so repeating select-all never adds an
                // entry twice.
                selectDepartmentStaffList.addAll(departmentStaffList.filter { !selectDepartmentStaffList.contains(it) })
            }
        } else {
            selectDepartmentStaffList.clear()
        }
    }

    /**
     * isChecked is the row's new state; index must be valid for departmentStaffList, and nothing
     * happens when the view is gone.
     */
    override fun onItemCheckedChange(isChecked: Boolean, index: Int) {
        if (checkViewIsNotNull()) {
            val contact = departmentStaffList[index]
            // A type-2 row under staffChoiceMode MODE_STAFF_CHOICE_NONE opens the contact details, and the check
            // handling below still runs.
            if (contact.type == 2) {
                if (dSelectOAReceiver?.staffChoiceMode == DSelectOAReceiver.MODE_STAFF_CHOICE_NONE) {
                    view?.toActivity(
                        ContactInfoDetailActivity::class.java,
                        DUserId(contact.id)
                    )
                }
            }
            // Unchecking a row removes it from the selection at the root. Deeper screens keep it
            // in the selection with isChecked false, so it is returned unchecked, and the root
            // merge then drops it along with any earlier pick that has the same id.
            if (!isChecked) {
                if (currentLevel == 0) {
                    selectDepartmentStaffList.remove(contact)
                } else {
                    contact.isChecked = false
                }
            } else {
                // With staffChoiceMode MODE_STAFF_CHOICE_SINGLE, checking one item unchecks every other type-2 item
                // and empties the whole selection, including any type-1 picks. This branch takes
                // precedence over the departmentChoiceMode MODE_DEPARTMENT_CHOICE_SINGLE branch below.
                if (dSelectOAReceiver!!.staffChoiceMode == DSelectOAReceiver.MODE_STAFF_CHOICE_SINGLE) {
                    departmentStaffList.filter {
                        it.type == 2 && it != contact
                    }.forEach { _contact ->
                        _contact.isChecked = false
                    }
                    view?.setDataList(departmentStaffList)
                    selectDepartmentStaffList.clear()
                } else if (dSelectOAReceiver!!.departmentChoiceMode == DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_SINGLE) {
                    departmentStaffList.filter {
                        it.type == 1 && it != contact
                    }.forEach { _contact ->
                        _contact.isChecked = false
                    }
                    view?.setDataList(departmentStaffList)
                    selectDepartmentStaffList.clear()
                }
                // The contains check stops repeated check events from adding the same row twice.
                if (!selectDepartmentStaffList.contains(contact)) {
                    selectDepartmentStaffList.add(contact)
                }
            }
            // Called only to refresh the check-all button; its result is not used here.
            checkIsSelectedAll()
        }
    }

    /**
     * Gathers the rows that count toward "all" (type 2 first, then type 1) and then the checked
     * ones among them. The Observables have no scheduler, so they run synchronously and both lists
     * are filled before the comparison. Because the checked list is drawn from allList in order,
     * the two are equal when every counted row is checked. No counted rows gives false. For
     * example, with staff multi-choice and departments off, rows D1, S1 and S2 with only S1
     * checked give allList [S1, S2] against [S1], so the result is false.
     */
    private fun checkIsSelectedAll(): Boolean {
        val allCheckedList = arrayListOf<CompanyContact>()
        val allList = arrayListOf<CompanyContact>()
        // Which rows count toward "all": type 2 unless staffChoiceMode is MODE_STAFF_CHOICE_NONE, and type 1 unless
        // departmentChoiceMode is MODE_DEPARTMENT_CHOICE_NONE. When both exclusions apply, every row counts instead.
        if (dSelectOAReceiver!!.staffChoiceMode != DSelectOAReceiver.MODE_STAFF_CHOICE_NONE) {
            addDispose(
                Observable.fromIterable(departmentStaffList)
                    .filter {
                        it.type == 2
                    }
                    .subscribe {
                        allList.add(it)
                    }
            )
        }
        if (dSelectOAReceiver!!.departmentChoiceMode != DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_NONE) {
            addDispose(
                Observable.fromIterable(departmentStaffList)
                    .filter {
                        it.type == 1
                    }
                    .subscribe {
                        allList.add(it)
                    }
            )
        }
        if (dSelectOAReceiver!!.staffChoiceMode == DSelectOAReceiver.MODE_STAFF_CHOICE_NONE
            && dSelectOAReceiver!!.departmentChoiceMode == DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_NONE
        ) {
            allList.addAll(departmentStaffList)
        }

        addDispose(
            Observable.fromIterable(allList)
                .filter {
                    it.isChecked
                }
                .subscribe { checkedItem ->
                    allCheckedList.add(checkedItem)
                }
        )
        val boolean = allCheckedList == allList
                && allCheckedList.isNotEmpty()
                && allList.isNotEmpty()
        // Updates the check-all control on every call, including calls from setViewData and
        // onItemCheckedChange.
        view?.setIsCheckAll(boolean)
        return boolean
    }

    /**
     * Only type-1 rows respond to a tap; the position must be valid for departmentStaffList.
     */
    override fun clickDepartmentStaffItem(position: Int) {
        dSelectOAReceiver?.let {
            val contact = departmentStaffList[position]
            if (contact.type == 1) {
                // A menu of MENU_NONE is passed on as is, and any other value becomes MENU_OTHER_DEPARTMENT.
                val module = if (it.menu == DSelectOAReceiver.MENU_NONE) {
                    DSelectOAReceiver.MENU_NONE
                } else {
                    DSelectOAReceiver.MENU_OTHER_DEPARTMENT
                }
                // The child receives the earlier picks followed by this screen's picks, so it can
                // re-check them by id and return them again.
                val list = arrayListOf<CompanyContact>()
                lastSelectedReceiverList.forEach { last ->
                    list.add(last)
                }
                selectDepartmentStaffList.forEach { selectStaff ->
                    list.add(selectStaff)
                }
                // A type-1 row with deptNum "0" under departmentChoiceMode MODE_DEPARTMENT_CHOICE_SINGLE is selected alone
                // and returned at once. The root posts EOAReceiver; every level sets a result for
                // the parent.
                if (contact.deptNum == "0" && dSelectOAReceiver!!.departmentChoiceMode == DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_SINGLE) {
                    // Within this branch the tapped row unchecks every other type-1 row and
                    // becomes part of the selection before it is returned.
                    if (checkViewIsNotNull()) {
                        if (contact.type == 2) {
                            if (dSelectOAReceiver?.staffChoiceMode == DSelectOAReceiver.MODE_STAFF_CHOICE_NONE) {
                                view?.toActivity(
                                    ContactInfoDetailActivity::class.java,
                                    DUserId(contact.id)
                                )
                            }
                        }
                        if (dSelectOAReceiver!!.departmentChoiceMode == DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_SINGLE) {
                            departmentStaffList.filter {
                                it.type == 1 && it != contact
                            }.forEach { _contact ->
                                _contact.isChecked = false
                            }
                            view?.setDataList(departmentStaffList)
                        }
                        if (!selectDepartmentStaffList.contains(contact)) {
                            selectDepartmentStaffList.add(contact)
                        }
                        checkIsSelectedAll()
                    }
                    if (checkViewIsNotNull()) {
                        // The screen stays open if nothing ended up selected.
                        if (selectDepartmentStaffList.isEmpty()) return
                        // Returned entries are rebuilt checked, so the root's merge keeps them,
                        // with the stored company name. Earlier picks are added only if still
                        // checked and not already present.
                        val currentCompanyName = SPUtils.getInstance().getString("companyName")
                        val list1 = arrayListOf<CompanyContact>()
                        selectDepartmentStaffList.forEach { selectedItem ->
                            list1.add(
                                CompanyContact(
                                    selectedItem.id,
                                    selectedItem.name,
                                    selectedItem.type,
                                    selectedItem.avatar,
                                    currentCompanyName,
                                    selectedItem.imId,
                                    true
                                )
                            )
                        }
                        lastSelectedReceiverList.forEach { checkedItem ->
                            if (!list1.contains(checkedItem) && checkedItem.isChecked) {
                                list1.add(checkedItem)
                            }
                        }
                        // The root also posts EOAReceiver; every screen sets the result with level
                        // currentLevel - 1 and then finishes.
                        if (currentLevel == 0) RxBus.get().post(EOAReceiver(list1))
                        val intent = Intent()
                        val b = Bundle()
                        b.putInt("level", currentLevel - 1)
                        b.putParcelableArrayList("receiverList", list1)
                        intent.putExtras(b)
                        view?.bindActivity?.setResult(Activity.RESULT_OK, intent)
                        view?.finishActivity()
                    }
                } else {
                    // Descends into the tapped department. The child is built from the row's
                    // checked flag and id, the merged picks, this screen's choice modes, filter
                    // and itemClick, the mapped menu and currentLevel + 1; its answer comes back
                    // to onActivityResult under REQUEST_CODE_DEPARTMENT.
                    view?.startActivityForResult(
                        DepartmentStaffListActivity::class.java,
                        DSelectOAReceiver(
                            contact.isChecked,
                            contact.id,
                            null,
                            list,
                            dSelectOAReceiver!!.departmentChoiceMode,
                            dSelectOAReceiver!!.staffChoiceMode,
                            dSelectOAReceiver!!.filter,
                            module,
                            dSelectOAReceiver!!.itemClick,
                            currentLevel + 1
                        ),
                        REQUEST_CODE_DEPARTMENT
                    )
                }
            }
        }
    }

    /**
     * Does nothing when the view is gone or nothing is selected. The root rebuilds each pick with
     * the stored company name, appends earlier picks that are still checked and not yet present,
     * and posts EOAReceiver. Deeper screens return their raw selection, including entries
     * unchecked there, with level currentLevel - 1. Either way the screen then finishes.
     */
    override fun clickEnsure() {
        if (checkViewIsNotNull()) {
            if (selectDepartmentStaffList.isEmpty()) return
            val currentCompanyName = SPUtils.getInstance().getString("companyName")
            if (currentLevel == 0) {
                val list = arrayListOf<CompanyContact>()
                selectDepartmentStaffList.forEach { selectedItem ->
                    list.add(
                        CompanyContact(
                            selectedItem.id,
                            selectedItem.name,
                            selectedItem.type,
                            selectedItem.avatar,
                            currentCompanyName,
                            selectedItem.imId
                        )
                    )
                }
                lastSelectedReceiverList.forEach { checkedItem ->
                    if (!list.contains(checkedItem) && checkedItem.isChecked) {
                        list.add(checkedItem)
                    }
                }
                RxBus.get().post(EOAReceiver(list))
            } else {
                val list = arrayListOf<CompanyContact>()
                list.addAll(selectDepartmentStaffList)
                val intent = Intent()
                val b = Bundle()
                b.putInt("level", currentLevel - 1)
                b.putParcelableArrayList("receiverList", list)
                intent.putExtras(b)
                view?.bindActivity?.setResult(Activity.RESULT_OK, intent)
            }
            view?.finishActivity()
        }
    }

    override fun onResume() {

    }

    /**
     * Only a successful result for REQUEST_CODE_DEPARTMENT that carries data is handled; anything
     * else is ignored and the screen stays open. The "level" extra defaults to 0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_DEPARTMENT
            && resultCode == Activity.RESULT_OK && data != null) {
            var level = data.getIntExtra("level", 0)
            val list = arrayListOf<CompanyContact>()
            val currentCompanyName = SPUtils.getInstance().getString("companyName")
            val onResultReceiverList = data.getParcelableArrayListExtra<CompanyContact>("receiverList")
            // At the root the results are merged: current selection first, then checked returned
            // items, then earlier picks not yet present and not returned unchecked.
            if (level == 0) {
                // For example, with the selection [A, B] and the returned list [A unchecked, C
                // checked], A is dropped, B is kept because it was not returned, and the next loop
                // adds C.
                selectDepartmentStaffList.forEach { selectedItem ->
                    val onResultIndex = onResultReceiverList.indexOf(selectedItem)
                    // Stays -1 whenever the returned list has no entry matching this pick.
                    val selectIndex = if (onResultIndex != -1) selectDepartmentStaffList.indexOf(onResultReceiverList[onResultIndex]) else -1
                    val selectCompanyContact = CompanyContact(
                        selectedItem.id,
                        selectedItem.name,
                        selectedItem.type,
                        selectedItem.avatar,
                        currentCompanyName,
                        selectedItem.imId
                    )
                    // The && terms bind before ||, so a pick is kept either when it has no
                    // returned counterpart, or when its returned counterpart is checked and an
                    // equal rebuilt entry is not already in the list.
                    if (!list.contains(selectCompanyContact)
                        && selectIndex != -1
                        && onResultReceiverList[onResultIndex].isChecked
                        || selectIndex == -1) {
                        list.add(selectCompanyContact)
                    }
                }
                onResultReceiverList.forEach { onResultItem ->
                    if (!list.contains(onResultItem)) {
                        if (onResultItem.isChecked) list.add(onResultItem)
                    }
                }
                // 回显之前选择的数据
                lastSelectedReceiverList.forEach { lastItem ->
                    if (list.indexOf(lastItem) == -1
                        && onResultReceiverList.none { it.id == lastItem.id && !it.isChecked }) {
                        list.add(lastItem)
                    }
                }
                RxBus.get().post(EOAReceiver(list))
            } else {
                // A screen between a child and the root forwards everything one level up: its own
                // selection, then the returned entries, each rebuilt with the stored company name
                // and its isChecked kept. For example, a level-2 child returns level 1 to its
                // level-1 parent, which forwards level 0, and the root then runs the merge branch.
                list.addAll(selectDepartmentStaffList)
                list.addAll(onResultReceiverList)
                val intent = Intent()
                val b = Bundle()
                b.putInt("level", --level)
                val copyList = arrayListOf<CompanyContact>()
                list.forEach {
                    copyList.add(
                        CompanyContact(
                            it.id,
                            it.name,
                            it.type,
                            it.avatar,
                            currentCompanyName,
                            it.imId,
                            it.isChecked
                        )
                    )
                }
                b.putParcelableArrayList("receiverList", copyList)
                intent.putExtras(b)
                view?.bindActivity?.setResult(Activity.RESULT_OK, intent)
            }
            // Every handled result finishes this screen, so a return closes one screen per level,
            // the root included.
            view?.finishActivity()
        }
    }

    /**
     * Combines the picks passed in with this screen's picks and stores the keyword in a new extra.
     */
    override fun clickSearch(keyword: String) {
        dSelectOAReceiver?.let {
            val list = arrayListOf<CompanyContact>()
            list.addAll(it.receivers)
            list.addAll(selectDepartmentStaffList)
            val newDSelectOAReceiver = DSelectOAReceiver(
                list,
                it.departmentChoiceMode,
                it.staffChoiceMode,
                it.filter,
                it.menu,
                it.itemClick
            )
            newDSelectOAReceiver.setKeyword(keyword)
            // 部门单选时在部门列表页中展示搜索结果
            if (it.departmentChoiceMode == DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_SINGLE) {
                if (dSelectOAReceiver != null) {
                    val module = if (dSelectOAReceiver!!.menu == DSelectOAReceiver.MENU_NONE) {
                        DSelectOAReceiver.MENU_NONE
                    } else {
                        DSelectOAReceiver.MENU_OTHER_DEPARTMENT
                    }
                    val selectList = arrayListOf<CompanyContact>()
                    lastSelectedReceiverList.forEach { last ->
                        selectList.add(last)
                    }
                    selectDepartmentStaffList.forEach { selectStaff ->
                        selectList.add(selectStaff)
                    }
                    view?.startActivityForResult(
                        DepartmentStaffListActivity::class.java,
                        DSelectOAReceiver(
                            false,
                            null,
                            keyword,
                            selectList,
                            dSelectOAReceiver!!.departmentChoiceMode,
                            dSelectOAReceiver!!.staffChoiceMode,
                            dSelectOAReceiver!!.filter,
                            module,
                            dSelectOAReceiver!!.itemClick,
                            currentLevel + 1
                        ),
                        REQUEST_CODE_DEPARTMENT
                    )
                }
                // The return keeps this branch from also opening SearchDepartmentStaffActivity.
                return
            }
            // Any other mode opens SearchDepartmentStaffActivity with the combined picks and the
            // keyword, without a request code.
            view?.toActivity(
                SearchDepartmentStaffActivity::class.java,
                newDSelectOAReceiver
            )
        }
    }
}
