/*
 * Fetches users matching an optional keyword and shows them in a list that has a single page. Both
 * initData and loadNetData go through executeGetUserListList without a keyword. Callers may also
 * pass a keyword to narrow the search. Each successful response replaces the contents of one
 * shared list, and that same list instance is handed to the view.
 */
package com.dalvolix.broker.oa.presenter

import android.annotation.SuppressLint
import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.SearchUserUseCase
import com.dalvolix.broker.model.entity.SearchUserResult
import com.dalvolix.broker.model.param.KeywordParam
import com.dalvolix.broker.oa.contract.IChooseApplicantListContract.IChooseApplicantListPresenter
import com.dalvolix.broker.oa.contract.IChooseApplicantListContract.IChooseApplicantListView

class ChooseApplicantListPresenter(view: IChooseApplicantListView) : BaseListPresenter<IChooseApplicantListView>(view), IChooseApplicantListPresenter {
    private lateinit var searchStaffListUseCase: SearchUserUseCase

    /**
     * The same list object is kept for the presenter's lifetime; it is cleared and refilled rather
     * than replaced.
     */
    private var searchUserResultList: MutableList<SearchUserResult> = ArrayList()

    override fun getTotalCount(): Int {
        //只有一页
        return 1
    }

    override fun loadNetData(isRefresh: Boolean) {
        executeGetUserListList(isRefresh)
    }

    /**
     * keyWord defaults to null, so the plain loads build KeywordParam(null); a fresh use case is
     * created and registered on every call.
     */
    fun executeGetUserListList(isRefresh: Boolean,keyWord: String? = null) {
        val param = KeywordParam(keyWord)
        searchStaffListUseCase = SearchUserUseCase()
        searchStaffListUseCase.setParam(param)
        addUseCase(searchStaffListUseCase)
        searchStaffListUseCase.execute(object : NetRequestCallback<ArrEntity<SearchUserResult>>() {
            // On failure the previous list contents stay as they were, and the view is only
            // flagged with a load error.
            override fun onRequestFail(err: ErrBundle?) {
                view?.let {
                    it.showToast(err?.msg)
                    it.setLoadDataErr(true)
                }
            }

            override fun onRequestSuccess(entity: ArrEntity<SearchUserResult>?) {
                view?.endLoadData()
                // Clearing before adding makes each response replace the list; without it,
                // repeated searches would append duplicates.
                clearDataList()
                val data = entity?.data

                if (null != data) {
                    searchUserResultList.addAll(data)
                }

                // The empty-list toast appears only on a refresh; the first load from initData
                // passes false and stays silent.
                if (isRefresh && searchUserResultList.isEmpty()) {
                    view?.showToast("列表为空")
                }

                view?.setDataList(searchUserResultList)
            }
        })
    }

    override fun clearDataList() {
        searchUserResultList.clear()
    }
    @SuppressLint("CheckResult")
    override fun initData(data: Parcelable?) {
        // The first load happens as soon as the screen's data is set, with isRefresh false.
        loadNetData(false)
    }
}
