/*
 * Loads NIM teams into a list view and filters them locally. loadNetData queries TeamService;
 * success replaces groupList and shows it, while failure shows an error view and a toast.
 * searchLinkman shows the matching teams, and onTextChange restores the full list once the text is
 * cleared.
 */
package com.dalvolix.broker.main.presenter

import android.annotation.SuppressLint
import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.PinyinUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.model.Team
import com.dalvolix.broker.main.contract.IGroupListContract
import com.dalvolix.broker.model.api.usecase.GetGroupListUseCase

import io.reactivex.Observable

/**
 * Lets the Disposable returned by subscribe be ignored without a lint warning.
 */
@SuppressLint("CheckResult")
class EstateGroupListPresenter(view: IGroupListContract.IGroupListView) : BaseListPresenter<IGroupListContract.IGroupListView>(view), IGroupListContract.IGroupListPresenter {
    private var getGroupListUseCase: GetGroupListUseCase? = null
    /**
     * 是否在进行搜索动作
     */
    private var isSearch: Boolean = false

    private var groupList: MutableList<Team> = mutableListOf()

    private val selectedLinkmanList = mutableListOf<Team>()

    /**
     * Guards onTextChange: it is set true at each load start and set false by onFailed and by a
     * finished search, and while it is true, text changes are ignored.
     */
    private var isLoadingData = true

    private var linkSearchmanList: MutableList<Team> = mutableListOf()

    override fun initData(data: Parcelable?) {
    }

    override fun loadNetData(isRefresh: Boolean) {
        executeGetGroupList()
    }

    private fun executeGetGroupList() {
        isLoadingData = true
        val service = NIMClient.getService(TeamService::class.java)

        service.queryTeamList().setCallback(object : RequestCallback<MutableList<Team>> {
            override fun onSuccess(t: MutableList<Team>?) {
                getView()?.endLoadData()
                getView()?.showContentView()
                // Clears the old teams before adding, so a refresh replaces groupList instead of
                // appending to it; it also drops selections and the search keyword.
                clearDataList()
                if (t != null) {
                    groupList.addAll(t)
                }
                getView()?.setDataList(groupList)
            }

            override fun onFailed(code: Int) {
                isLoadingData = false
                getView()?.endLoadData()
                getView()?.showErrView()
                getView()?.showToast("获取成员出错，code:" + code)
            }

            override fun onException(exception: Throwable?) {
                getView()?.endLoadData()
                getView()?.showErrView()
                getView()?.showToast(exception.toString())
            }

        })
    }

    override fun clearDataList() {
        groupList.clear()
        selectedLinkmanList.clear()
        getView()?.clearSearchKeyWord()
    }

    override fun getTotalCount(): Int {
        // Returns the constant 1, whatever the number of teams.
        return 1
    }

    override fun searchLinkman(keyword: String) {
        if (checkViewIsNotNull()) {
            val searchList: MutableList<Team> = mutableListOf()
            // fromIterable with no scheduler runs synchronously, so doOnComplete runs after every
            // match is added and before searchLinkman returns. Name and id are matched
            // case-sensitively, while the strings from PinyinUtils.getPinyin are matched ignoring
            // case.
            Observable.fromIterable(groupList)
                    .filter { linkman -> linkman.name.contains(keyword) || linkman.id.contains(keyword) || PinyinUtils.getPinyin(linkman.name).contains(keyword, true) || PinyinUtils.getPinyin(linkman.id).contains(keyword, true) }
                    .doOnComplete {
                        getView()?.setDataList(searchList)
                        linkSearchmanList = searchList
                        isSearch = true
                        isLoadingData = false
                    }
                    .subscribe { searchList.add(it) }
        }
    }

    override fun onTextChange(text: String) {
        if (isLoadingData) {
            return
        }
        // Non-empty text changes the list only through searchLinkman; clearing the text ends
        // search mode and shows every loaded team again.
        if (text.isEmpty()) {
            isSearch = false
            getView()?.setDataList(groupList)
        }
    }

}
