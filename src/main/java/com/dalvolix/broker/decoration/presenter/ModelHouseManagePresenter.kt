/*
 * Runs a paged, searchable model-house list filtered by a style type. Each load sends the view's
 * keyword, houseFilterType and the base presenter's current page, then appends the returned page
 * to houseList and passes that list to the view. The style options are a fixed set built on the
 * first filter click. Picking one or searching restarts the list through view.beginRefresh, and
 * tapping an item opens its url in WebActivity.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.adapter.PopSortAdapter
import com.dalvolix.broker.common.view.WebActivity
import com.dalvolix.broker.decoration.contract.IModelHouseManageContract
import com.dalvolix.broker.model.api.usecase.SearchModeHouseInfoUseCase
import com.dalvolix.broker.model.entity.ModelHouseInfo
import com.dalvolix.broker.model.extra.DWeb
import com.dalvolix.broker.model.param.KeywordTypePageParam

class ModelHouseManagePresenter(view: IModelHouseManageContract.IModelHouseManageView): BaseListPresenter<IModelHouseManageContract.IModelHouseManageView>(view), IModelHouseManageContract.IModelHouseManagePresenter {
    private lateinit var searchModeHouseInfoUseCase: SearchModeHouseInfoUseCase
    private lateinit var param:KeywordTypePageParam
    private var totalCount: Int = 1
    /**
     * Sent as the type of every search; 0 until a filter is picked.
     */
    private var houseFilterType = 0
    private var houseFilterList:MutableList<PopSortAdapter.Filter> = mutableListOf()
    private var houseList:MutableList<ModelHouseInfo> = mutableListOf()

    override fun clickFilterItem(filter: PopSortAdapter.Filter?) {
        // The value is parsed as an int; the built-in options carry "1" to "4", so picking the
        // third gives type 3.
        houseFilterType = Integer.parseInt(filter!!.value)
        view?.beginRefresh()
    }

    override fun loadNetData(isRefresh: Boolean) {
        executeSearchHouseList(view?.getKeyword(),isRefresh)
    }

    private fun executeSearchHouseList(keyword: String?,isRefresh:Boolean) {
        // A fresh param per load carries the current keyword and type, so a changed filter applies
        // on the next request.
        param = KeywordTypePageParam(keyword,houseFilterType)
        param.page = mCurrentPage
        searchModeHouseInfoUseCase = SearchModeHouseInfoUseCase()
        searchModeHouseInfoUseCase.setParam(param)
        addUseCase(searchModeHouseInfoUseCase)
        searchModeHouseInfoUseCase.execute(object : NetRequestCallback<ObjEntity<PageObjEntity<ModelHouseInfo>>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.showToast(errBundle?.msg)
                view?.setLoadDataErr(isRefresh)
                loadNetDataFailure()
            }

            override fun onRequestSuccess(entity: ObjEntity<PageObjEntity<ModelHouseInfo>>?) {
                entity?.data?.run {
                    // Refresh clears before appending; next-page loads add onto earlier pages.
                    if (isRefresh) clearDataList()
                    houseList.addAll(items)
                    // Labelled because inside run a bare totalCount would name the page entity's
                    // property.
                    this@ModelHouseManagePresenter.totalCount = totalCount
                    if(houseList.isEmpty()&&isRefresh) view?.showToast("列表为空")
                    view?.setDataList(houseList)
                }
            }
        })
    }

    override fun getTotalCount(): Int {
        return totalCount
    }

    override fun clearDataList() {
        houseList.clear()
    }

    override fun clickSearch() {
        view?.beginRefresh()
    }

    override fun clickFilter() {
        if (houseFilterList.isEmpty())
            // Options are added only while the list is empty, so repeated clicks reuse the same
            // four entries.
            houseFilterList.addAll(arrayOf(PopSortAdapter.Filter("美式风格", "1"),
                    PopSortAdapter.Filter("欧式风格", "2"),
                    PopSortAdapter.Filter("中式风格", "3"),
                    PopSortAdapter.Filter("地中海风格", "4")))
        view?.showFilterList(houseFilterList)
    }

    override fun clickHouseItem(position: Int) {
        // Position indexes houseList, the same list given to setDataList.
        view?.toActivity(WebActivity::class.java, DWeb("样板房详情",houseList[position].url))
    }

    /**
     * No launch extra is read.
     */
    override fun initData(data: Parcelable?) {}
}
