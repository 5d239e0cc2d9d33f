/*
 * Shows a team's members as a checkable list so the user can pick members and send them on as an
 * event. initData must run first to store the team info, because loading only queries members when
 * it is set. Each successful query rebuilds the list, moves the owner to a separate header and
 * wraps every other member as a Linkman. Search, check-all and item toggles all edit the shared
 * selected list, and isSearch records whether view positions refer to the filtered list or the
 * full one.
 */
package com.dalvolix.broker.oa.presenter

import android.annotation.SuppressLint
import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.PinyinUtils
import com.melvovel.utils.RxBus
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamMemberType
import com.netease.nimlib.sdk.team.model.TeamMember
import com.dalvolix.broker.model.api.usecase.GetFriendListUseCase
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.entity.Linkman
import com.dalvolix.broker.model.event.EOADelReceiver
import com.dalvolix.broker.model.event.EOAReceiver
import com.dalvolix.broker.model.extra.DLinkmanList
import com.dalvolix.broker.model.extra.DTeamInfo
import com.dalvolix.broker.oa.contract.IDelLinkmanListContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The suppression covers the subscriptions in searchLinkman and checkIsSelectedAll, whose
 * disposables are dropped; fromIterable without a scheduler finishes them synchronously.
 */
@SuppressLint("CheckResult")
class DelLinkmanListPresenter(view: IDelLinkmanListContract.IDelLinkmanListView) :
        BaseListPresenter<IDelLinkmanListContract.IDelLinkmanListView>(view),
        IDelLinkmanListContract.IDelLinkmanListPresenter {

    /**
     * Set only by initData; while it is null, loading does nothing.
     */
    private var dTeam: DTeamInfo? = null
    private var dLinkmanList: DLinkmanList = DLinkmanList(true)

    /**
     * Full list shown to the user, owner excluded, rebuilt on each successful query.
     */
    private var linkmanList = arrayListOf<Linkman>()
    /**
     * Checked members in the order they were checked; clickEnsure sends this list.
     */
    private var selectedLinkmanList = arrayListOf<Linkman>()
    /**
     * Starts true so onTextChange ignores input until the first query succeeds or fails.
     */
    private var isLoadingData = true

    private var getFriendListUseCase: GetFriendListUseCase? = null

    private var teamMemberList = mutableListOf<TeamMember>()
    private var teamMembers = mutableListOf<TeamMember>()

    private var teamMemberAccountList = mutableListOf<String>()

    override fun loadNetData(isRefresh: Boolean) {
        executeGetGroupFriendList()
    }

    /**
     * 获取群成员列表
     */
    private fun executeGetGroupFriendList() {
        dTeam?.let {
            isLoadingData = true
            NIMClient.getService(TeamService::class.java).queryMemberList(it.teamId).setCallback(object : RequestCallback<List<TeamMember>?> {
                override fun onSuccess(members: List<TeamMember>?) {
                    view?.endLoadData()
                    view?.showContentView()
                    // Clearing first keeps a refresh from appending to the previous result, and it
                    // also resets the selection and search box.
                    clearDataList()

                    members?.let {
                        teamMemberList.addAll(it)
                    }
                    // With no Owner-type member, no header is set and everyone stays in the list.
                    var owner: TeamMember? = null

                    for (teamMember in teamMemberList) {
                        val imId = teamMember.account
                        teamMemberAccountList.add(imId)
                        if (teamMember.type == TeamMemberType.Owner) {
                            owner = teamMember
                        }
                    }

                    owner?.let {
                        view?.setTopTeamMember(it)
                        // Removed after the loop so teamMemberList is not changed while it is
                        // being iterated.
                        teamMemberList.remove(it)
                    }
                    for (teamMember in teamMemberList) {
                        val linkman = Linkman().apply {
                            this.imId = teamMember.account
                        }
                        // Nickname and real name both take the provider's name and stay null when
                        // it returns no user info.
                        val userInfo = NimUIKit.getUserInfoProvider().getUserInfo(teamMember.account)
                        linkman.nickName = userInfo?.name
                        linkman.realName = userInfo?.name
                        linkmanList.add(linkman)
                    }
                    view?.setDataList(linkmanList)
                    isLoadingData = false
                }

                // Both failure paths clear the loading flag, then show the error view with the
                // code or exception text.
                override fun onFailed(errCode: Int) {
                    isLoadingData = false
                    view?.apply {
                        endLoadData()
                        showErrView()
                        showToast("获取成员出错，code:$errCode")
                    }
                }

                override fun onException(exception: Throwable?) {
                    isLoadingData = false
                    view?.apply {
                        endLoadData()
                        showErrView()
                        showToast(exception.toString())
                    }
                }
            })
        }
    }

    override fun initData(data: Parcelable?) {
        data?.let {
            // Any non-null data that is not a DTeamInfo makes this cast throw ClassCastException.
            this.dTeam = it as DTeamInfo
            view?.setSelectMode(true)
        }

        // Any EOAReceiver event closes this screen; the subscription is released through
        // addDispose.
        addDispose(RxBus.get().toFlowable(EOAReceiver::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            view?.finishActivity()
        })
    }

    override fun clearDataList() {
        linkmanList.clear()
        teamMemberList.clear()
        selectedLinkmanList.clear()
        view?.clearSearchKeyWord()
    }

    private var linkSearchmanList = arrayListOf<Linkman>()

    private var isSearch = false

    /**
     * A member matches if realName or imId contains the keyword as typed, or their
     * PinyinUtils.getPinyin form contains it ignoring case.
     */
    override fun searchLinkman(keyword: String) {
        if (checkViewIsNotNull()) {
            val searchLinkmanList = arrayListOf<Linkman>()
            Observable.fromIterable(linkmanList).filter {
                it.realName.contains(keyword) || it.imId.contains(keyword)
                        || PinyinUtils.getPinyin(it.realName).contains(keyword, true)
                        || PinyinUtils.getPinyin(it.imId).contains(keyword, true)
            }
                    .doOnComplete {
                        view?.setDataList(searchLinkmanList)
                        linkSearchmanList = searchLinkmanList
                        isSearch = true
                    }
                    .subscribe {
                        searchLinkmanList.add(it)
                    }
        }
    }


    override fun onTextChange(text: String) {
        if (isLoadingData) return

        // Only empty text restores the full list; other text does not start a search here.
        if (text.isEmpty()) {
            isSearch = false
            view?.setDataList(linkmanList)
        }
    }

    /**
     * If every item is checked, all are unchecked; otherwise all are checked. For example, with 2
     * of 3 checked, all 3 become checked and selected.
     */
    override fun clickCheckAll() {
        if (checkViewIsNotNull()) {
            val isCheckAll = checkIsSelectedAll()
            linkmanList.forEach {
                it.isChecked = !isCheckAll
            }
            view?.setDataList(linkmanList)
            // The full list is shown again, so positions must refer to linkmanList.
            isSearch = false
            view?.setIsCheckAll(!isCheckAll)
            if (!isCheckAll) {
                // 先清空，避免已选中的成员被重复加入
                selectedLinkmanList.clear()
                selectedLinkmanList.addAll(linkmanList)
            } else {
                selectedLinkmanList.clear()
            }
        }
    }

    override fun onItemCheckedChange(isChecked: Boolean, index: Int) {
        if (checkViewIsNotNull()) {
            // The index is a position in whichever list is currently displayed.
            val list = if (isSearch) linkSearchmanList else linkmanList
            var linkman = list[index]
            if (!isChecked) {
                selectedLinkmanList.remove(linkman)
            } else {
                selectedLinkmanList.add(linkman)
            }
            checkIsSelectedAll()
        }
    }

    private fun checkIsSelectedAll(): Boolean {
        var tempList = arrayListOf<Linkman>()
        Observable.fromIterable(linkmanList).filter {
            it.isChecked
        }.subscribe {
            tempList.add(it)
        }
        // tempList keeps linkmanList order, so the two are equal only when every item is checked.
        // With 3 of 4 checked, the sizes differ and the result is false; an empty member list
        // gives true.
        val isCheckAll = tempList == linkmanList
        view?.setIsCheckAll(isCheckAll)
        return isCheckAll
    }

    override fun clickItem(linkman: Linkman) {
        // Flips the item's own flag and mirrors the change in the selection.
        linkman.isChecked = !linkman.isChecked
        if (linkman.isChecked) {
            selectedLinkmanList.add(linkman)
        } else {
            selectedLinkmanList.remove(linkman)
        }

        checkIsSelectedAll()
        view?.notifyItemChange()
    }

    /**
     * Returns the live list, so a caller's changes alter what clickEnsure sends.
     */
    fun getSelectedLinkmanList(): MutableList<Linkman> {
        return selectedLinkmanList
    }

    override fun clickEnsure() {
        // With an empty selection nothing is posted, and the user is prompted instead.
        if (selectedLinkmanList.isEmpty()) {
            view?.showToast("请选择群员")
            return
        }
        val linkmanList = arrayListOf<CompanyContact>()
        selectedLinkmanList.forEach {
            // Each selected Linkman becomes one CompanyContact carrying its user id, real name,
            // head icon and imId.
            linkmanList.add(CompanyContact(it.userId, it.realName, 2, it.headIcon, "", it.imId))
        }
        val event = EOADelReceiver(linkmanList)
        RxBus.get().post(event)
        view?.finishActivity()
    }

    override fun getTotalCount(): Int {
        return 1
    }
}
