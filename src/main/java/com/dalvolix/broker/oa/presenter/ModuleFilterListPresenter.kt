/*
 * Loads approval handle types and drives a two-pane picker. Items with an empty or "0" parentId go
 * to the left pane, and the rest are grouped by parentId for the right pane. After a successful
 * load the first left item is checked, which fills the right pane with its children. A right-pane
 * click checks one item, keeps it for selectedItem and posts an ESelectModule event. The checked
 * state is stored on the ApprovalHandleType objects, so the view sees it each time a list is sent
 * again.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetApprovalHandleTypeUseCase
import com.dalvolix.broker.model.entity.ApprovalHandleType
import com.dalvolix.broker.model.event.ESelectModule
import com.dalvolix.broker.model.param.ApprovalHandleTypeParam
import com.dalvolix.broker.oa.contract.IModuleFilterListContract

/**
 * 功能模块筛选列表Presenter实现类
 */
class ModuleFilterListPresenter : BaseListPresenter<IModuleFilterListContract.IModuleFilterListView>,
        IModuleFilterListContract.IModuleFilterListPresenter {

    private val leftDataList = ArrayList<ApprovalHandleType>()
    /**
     * Children keyed by parentId, in response order. For example, A(id "1", parentId "0") and
     * B(parentId "1") give left [A] and map {"1": [B]}.
     */
    private val rightDataMap = HashMap<String, MutableList<ApprovalHandleType>>()
    /**
     * The list shown on the right. When the checked left item has children, this is the same
     * object as its rightDataMap entry, not a copy.
     */
    private var rightDataList: MutableList<ApprovalHandleType> = ArrayList()
    private lateinit var getApprovalHandleTypeUseCase: GetApprovalHandleTypeUseCase

    /**
     * 上一次选中的项
     */
    private var lastSelectedRight: ApprovalHandleType? = null

    constructor(view: IModuleFilterListContract.IModuleFilterListView) : super(view)

    /**
     * 执行获取功能模块列表操作
     */
    private fun executeGetApprovalHandleType() {
        view?.showLoadingView()
        val param = ApprovalHandleTypeParam(19)
        // A new use case is created and registered on every load or retry.
        getApprovalHandleTypeUseCase = GetApprovalHandleTypeUseCase()
        getApprovalHandleTypeUseCase.setParam(param)
        addUseCase(getApprovalHandleTypeUseCase)
        getApprovalHandleTypeUseCase.execute(object : NetRequestCallback<ArrEntity<ApprovalHandleType>>() {
            override fun onRequestSuccess(entity: ArrEntity<ApprovalHandleType>?) {
                view?.showContentView()
                // A null entity or data leaves the earlier lists as they were.
                entity?.data?.also { list ->
                    clearDataList()
                    for (item in list) {
                        if (item.parentId.isEmpty() || item.parentId == "0") {
                            leftDataList.add(item)
                        } else {
                            // Gets the parent's bucket or creates it. The put is needed to store a
                            // newly created list.
                            var rightList = rightDataMap.get(item.parentId!!)
                            if (rightList == null) {
                                rightList = ArrayList()
                            }
                            rightList.add(item)
                            rightDataMap.put(item.parentId!!, rightList)
                        }
                    }
                    view?.setLeftDataList(leftDataList)

                    if (leftDataList.isNotEmpty()) {
                        // Checks the first top-level item so the right pane is filled without a
                        // click.
                        clickLeftItem(0)
                    }
                }
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.showErrView()
                view?.showToast(errBundle?.msg)
            }
        })
    }

    override fun clickRetry() {
        executeGetApprovalHandleType()
    }

    override fun initData(data: Parcelable?) {
        executeGetApprovalHandleType()
    }

    override fun loadNetData(isRefresh: Boolean) {

    }

    override fun clearDataList() {
        leftDataList.clear()
        rightDataList.clear()
        rightDataMap.clear()
    }

    override fun getTotalCount(): Int {
        return 1
    }

    override fun clickLeftItem(position: Int) {
        for (item in leftDataList) {
            item.isChecked = false
        }
        // position must be a valid index into leftDataList.
        leftDataList[position].isChecked = true
        view?.setLeftDataList(leftDataList)

        // A left item with no children shows a fresh empty list.
        rightDataList = rightDataMap[leftDataList[position].id]
                ?: ArrayList()

        view?.setRightDataList(rightDataList)
    }

    override fun clickRightItem(position: Int) {
        // The earlier selection may sit in another left item's list, which the loop below does not
        // reach.
        lastSelectedRight?.isChecked = false
        for (item in rightDataList) {
            item.isChecked = false
        }
        lastSelectedRight = rightDataList[position]
        lastSelectedRight?.isChecked = true
        view?.setRightDataList(rightDataList)

        // Tells listeners which item was chosen.
        sentEvent(ESelectModule(lastSelectedRight))
    }

    override val selectedItem: ApprovalHandleType?
        get() = lastSelectedRight
}
