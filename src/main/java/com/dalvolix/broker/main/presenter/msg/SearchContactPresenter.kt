/*
 * Backs a contact search list: loadNetData reads the view's search text, sends it as a keyword in
 * a friend-list request, and collects the results in contactList, which the view shows and
 * clickContactItem indexes into. A refresh clears the list before adding new results, and any
 * other load appends to it. clickSearch only asks the view to begin a refresh, so a new search
 * reaches the network through the base list presenter's refresh path.
 */
package com.dalvolix.broker.main.presenter.msg

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.main.contract.ISearchContactContract.ISearchContactPresenter
import com.dalvolix.broker.main.contract.ISearchContactContract.ISearchContactView
import com.dalvolix.broker.model.api.usecase.GetFriendListUseCase
import com.dalvolix.broker.model.entity.Linkman
import com.dalvolix.broker.model.extra.DUserId
import com.dalvolix.broker.model.param.KeywordParam
import com.dalvolix.broker.oa.view.ContactInfoDetailActivity

/**
 * Desc 搜索联系人
 */
class SearchContactPresenter(view: ISearchContactView) : BaseListPresenter<ISearchContactView>(view), ISearchContactPresenter {

    private var totalPage = 1

    override fun loadNetData(isRefresh: Boolean) {
        executeSearchContact(isRefresh, view?.getSearchText())
    }

    private lateinit var getFriendListUseCase: GetFriendListUseCase

    private var contactList = mutableListOf<Linkman>()

    override fun initData(data: Parcelable?) {

    }

    /**
     * Each call builds a new use case and registers it with addUseCase before running it, so the
     * field holds only the latest one.
     */
    private fun executeSearchContact(isRefresh: Boolean, keyword: String?) {
        val param = KeywordParam(keyword)
        getFriendListUseCase = GetFriendListUseCase()
        getFriendListUseCase.setParam(param)
        addUseCase(getFriendListUseCase)
        getFriendListUseCase.execute(object : NetRequestCallback<ArrEntity<Linkman>>() {
            override fun onRequestSuccess(entity: ArrEntity<Linkman>?) {
                // endLoadData runs even when the entity or its data is null, and in that case the
                // list is left unchanged.
                view?.endLoadData()
                entity?.data?.let {
                    totalPage = totalCount
                    if (isRefresh) {
                        clearDataList()
                    }
                    contactList.addAll(it)
                    // The empty-list toast appears only on a refresh, so a later load that adds
                    // nothing stays silent.
                    if (isRefresh && contactList.isEmpty()) {
                        view?.showToast("列表为空")
                    }
                    view?.setDataList(contactList)
                }
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
                loadNetDataFailure()
                view?.endLoadData()
                view?.showToast(errBundle?.msg)
            }
        })
    }

    override fun getTotalCount(): Int {
        return totalPage
    }

    override fun clearDataList() {
        contactList.clear()
    }

    /**
     * position must be a valid index into contactList as last given to the view, otherwise the
     * list access throws.
     */
    override fun clickContactItem(position: Int) {
        view?.toActivity(ContactInfoDetailActivity::class.java, DUserId(contactList[position].userId))
    }

    override fun clickSearch() {
        view?.beginRefresh()
    }
}
