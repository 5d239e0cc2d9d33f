/*
 * Runs a paged, searchable material list whose kind comes from the DMaterialType extra stored by
 * initData, which must run first because both requests read its type. Each load sends the base
 * presenter's current page, that type, the chosen category id and the view's keyword. It then
 * appends the results to materialList and passes that same list to the view. Category filters are
 * fetched on the first filter click and cached for later clicks. Picking a filter, searching, or
 * an ERefreshMaterialList event each restart the list through view.beginRefresh.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.adapter.PopSortAdapter
import com.dalvolix.broker.decoration.contract.IMaterialManageContract
import com.dalvolix.broker.decoration.view.MaterialDetailActivity
import com.dalvolix.broker.model.api.usecase.GetMaterialTypeListUseCase
import com.dalvolix.broker.model.api.usecase.SearchMaterialListUseCase
import com.dalvolix.broker.model.entity.Material
import com.dalvolix.broker.model.entity.MaterialType
import com.dalvolix.broker.model.event.ERefreshMaterialList
import com.dalvolix.broker.model.extra.DId
import com.dalvolix.broker.model.extra.DMaterialType
import com.dalvolix.broker.model.param.GetMaterialTypeParam
import com.dalvolix.broker.model.param.SearchMaterialParam

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * MVP 主材/基材管理列表界面 Presenter 实现
 */
class MaterialManagePresenter(view: IMaterialManageContract.IMaterialManageView) :
        BaseListPresenter<IMaterialManageContract.IMaterialManageView>(view),
        IMaterialManageContract.IMaterialManagePresenter {
    private lateinit var param: SearchMaterialParam
    private var dExtra: DMaterialType? = null
    private lateinit var getMaterialTypeListUseCase: GetMaterialTypeListUseCase
    private lateinit var searchMaterialListUseCase: SearchMaterialListUseCase
    /**
     * Total reported by getTotalCount; stays 1 until the first successful search overwrites it
     * with the server's count.
     */
    private var totalCount: Int = 1
    /**
     * Sent as classId on every search; replaced by the picked filter's value, and null if a null
     * filter is picked.
     */
    private var materialFilterTypeId: String? = ""
    /**
     * Accumulates every page since the last refresh; the view receives this very list, so item
     * positions match its indexes.
     */
    private var materialList: MutableList<Material> = mutableListOf()
    private var materialFilterList: MutableList<PopSortAdapter.Filter> = mutableListOf()

    override fun loadNetData(isRefresh: Boolean) {
        executeSearchMaterialList(view?.getKeyword(),isRefresh)
    }

    private fun executeSearchMaterialList(keyword: String?,isRefresh:Boolean) {
        param = SearchMaterialParam()
        param.page = mCurrentPage
        param.run {
            type = dExtra!!.type
            classId = materialFilterTypeId
            this.keyword = keyword
        }
        searchMaterialListUseCase = SearchMaterialListUseCase()
        searchMaterialListUseCase.setParam(param)
        addUseCase(searchMaterialListUseCase)
        searchMaterialListUseCase.execute(object : NetRequestCallback<ObjEntity<PageObjEntity<Material>>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.showToast(errBundle?.msg)
                view?.setLoadDataErr(isRefresh)
                loadNetDataFailure()
            }

            override fun onRequestSuccess(entity: ObjEntity<PageObjEntity<Material>>?) {
                entity?.data?.run {
                    // Only a refresh clears; a next-page load appends, so page 1 and page 2 of 10
                    // items each leave 20 entries.
                    if (isRefresh) clearDataList()
                    materialList.addAll(items)
                    // The label is needed: inside run, a bare totalCount names the page entity's
                    // own property, so the assignment would miss the presenter field.
                    this@MaterialManagePresenter.totalCount = totalCount
                    // The empty toast only fires on refresh, so a later empty page over a
                    // non-empty list stays silent.
                    if(materialList.isEmpty() && isRefresh) view?.showToast("列表为空")
                    view?.setDataList(materialList)
                }
            }
        })
    }

    override fun getTotalCount(): Int {
        return totalCount
    }

    override fun initData(data: Parcelable?) {
        dExtra = data as DMaterialType
        if(dExtra!!.type==1){
            view?.setTitle("主材管理")
        }else{
            view?.setTitle("基材管理")
        }
        // Each ERefreshMaterialList posted on RxBus triggers a view refresh on the main thread;
        // the subscription is handed to addDispose.
        addDispose(RxBus.get().toFlowable(ERefreshMaterialList::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    view?.beginRefresh()
                })
    }

    override fun clearDataList() {
        materialList.clear()
    }

    override fun clickFilter() {
        // Categories are requested lazily; after a failed request the list stays empty, so the
        // next click retries.
        if (materialFilterList.isEmpty())
            executeGetMaterialTypeList()
        else
            view?.showFilterList(materialFilterList)
    }

    private fun executeGetMaterialTypeList() {
        view?.showLoadingDialog()
        val type = dExtra!!.type
        val param = GetMaterialTypeParam(type)
        getMaterialTypeListUseCase = GetMaterialTypeListUseCase()
        getMaterialTypeListUseCase.setParam(param)
        addUseCase(getMaterialTypeListUseCase)
        getMaterialTypeListUseCase.execute(object : NetRequestCallback<ArrEntity<MaterialType>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg);
            }

            override fun onRequestSuccess(entity: ArrEntity<MaterialType>?) {
                view?.closeLoadingDialog()
                entity?.let {
                    // Cleared before refilling so a repeat fetch cannot duplicate entries.
                    materialFilterList.clear()
                    entity.data.forEach {
                        materialFilterList.add(PopSortAdapter.Filter(it.name, it.id))
                    }
                    view?.showFilterList(materialFilterList)
                }
            }
        })
    }

    override fun clickFilterItem(filter: PopSortAdapter.Filter?) {
        materialFilterTypeId = filter?.value
        view?.beginRefresh()
    }

    override fun clickMaterialItem(position: Int) {
        // Position indexes materialList, which is the list given to setDataList, and the material
        // id goes to the detail screen.
        view?.toActivity(MaterialDetailActivity::class.java, DId(materialList[position].id))
    }

    override fun clickSearch() {
        view?.beginRefresh()
    }
}
