/*
 * Presents a team's members. initData stores the DTeamInfo and subscribes to picker results, and
 * loadNetData fetches members from the IM TeamService so the view can render either the full list
 * or a search-filtered copy. Adding or removing sets isMyOperate and opens a contact picker. Its
 * RxBus result is turned into IM account ids and sent through a network use case, whose success
 * asks the view to refresh, which reloads the list. initData must run first, since loading, adding
 * and removing all read dTeam.
 */
package com.dalvolix.broker.chat.presenter

import android.annotation.SuppressLint
import android.os.Parcelable
import android.util.Log

import com.blankj.utilcode.util.SPUtils
import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.PinyinUtils
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamMemberType
import com.netease.nimlib.sdk.team.model.TeamMember
import com.dalvolix.broker.chat.contract.ITeamChatMemberListContract
import com.dalvolix.broker.estate.ui.EstateAddLinkmanListActivity
import com.dalvolix.broker.estate.ui.EstateDelLinkmanListActivity
import com.dalvolix.broker.model.api.usecase.AddTeamMemberUseCase
import com.dalvolix.broker.model.api.usecase.DelTeamMemberUseCase
import com.dalvolix.broker.model.event.EOADelReceiver
import com.dalvolix.broker.model.event.EOAReceiver
import com.dalvolix.broker.model.extra.DLinkmanList
import com.dalvolix.broker.model.extra.DTeamInfo
import com.dalvolix.broker.model.extra.DUserId
import com.dalvolix.broker.model.param.AddTeamMemberParam
import com.dalvolix.broker.oa.view.ContactInfoDetailActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class TeamChatMemberListPresenter(view: ITeamChatMemberListContract.ITeamChatMemberListView)
    : BaseListPresenter<ITeamChatMemberListContract.ITeamChatMemberListView>(view),
        ITeamChatMemberListContract.ITeamChatMemberListPresenter {

    /**
     * Team passed to initData; while it is null, loadNetData does nothing.
     */
    private var dTeam: DTeamInfo? = null
    /**
     * Full member list from the last successful load, with the owner moved to index 0; backs the
     * unfiltered view.
     */
    private val teamMemberList: MutableList<TeamMember> = mutableListOf()
    /**
     * Search results; while empty, the view is taken to show teamMemberList, and clickMemberItem
     * uses this to choose which list a position indexes.
     */
    private val teamMembers: MutableList<TeamMember> = mutableListOf()
    /**
     * Accounts of every loaded member in server order, handed to the add picker inside a
     * DLinkmanList.
     */
    private val teamMemberAccountList: MutableList<String> = mutableListOf()
    /**
     * Set when this presenter opens a picker and cleared by the first matching RxBus event, so
     * events not started here are ignored and each pick is acted on once.
     */
    private var isMyOperate = false


    /**
     * data must be a non-null DTeamInfo, or the cast throws. The title first uses DTeamInfo's
     * count, and loadNetData later replaces it with the loaded size.
     */
    override fun initData(data: Parcelable?) {
        dTeam = data as DTeamInfo
        view?.setToolbarTitle("群成员（${dTeam!!.teamMemberCount}）")
        // Both subscriptions go through addDispose and are observed on the main thread because
        // their handlers touch the view.
        addDispose(RxBus.get().toFlowable(EOAReceiver::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The flag is reset before the request, so a second event for the same pick is
                    // dropped.
                    if (!isMyOperate) return@subscribe
                    isMyOperate = false
                    // Maps each selected contact to its imId, e.g. two picked contacts give a
                    // two-element id list.
                    val list = ArrayList<String>()
                    it.receiverList.forEach { contact ->
                        list.add(contact.imId)
                    }
                    executeAddTeamMember(list)
                })
        // Mirrors the add subscription for the removal picker, sending the ids to
        // executeDelTeamMember.
        addDispose(RxBus.get().toFlowable(EOADelReceiver::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (!isMyOperate) return@subscribe
                    isMyOperate = false
                    val list = ArrayList<String>()
                    it.receiverList.forEach { contact ->
                        list.add(contact.imId)
                    }
                    executeDelTeamMember(list)
                })
    }

    /**
     * Clears all three lists together so search results and the account list never mix with an
     * earlier load.
     */
    override fun clearDataList() {
        teamMemberList.clear()
        teamMembers.clear()
        teamMemberAccountList.clear()
    }

    /**
     * isRefresh is not read; every call does a full reload. The current user's imId comes from
     * SPUtils and is compared with the owner's account to drive setRightText.
     */
    override fun loadNetData(isRefresh: Boolean) {
        if (dTeam == null) return
        val imId = SPUtils.getInstance().getString("imId", "")
        NIMClient.getService(TeamService::class.java)
                .queryMemberList(dTeam!!.teamId)
                .setCallback(object : RequestCallback<List<TeamMember>> {
                    override fun onSuccess(member: List<TeamMember>?) {
                        view?.endLoadData()
                        view?.showContentView()
                        // Lists are cleared only when the query succeeds, so on failure the
                        // previous data stays in memory.
                        clearDataList()
                        member?.let { teamMemberList.addAll(it) }
                        var teamMember: TeamMember? = null
                        // Collects every account and remembers the Owner member. If none is Owner,
                        // setRightText is not called and the order stays unchanged.
                        teamMemberList.forEach {
                            teamMemberAccountList.add(it.account)
                            if (it.type == TeamMemberType.Owner) {
                                view?.setRightText(imId == it.account)
                                teamMember = it
                            }
                        }
                        // the team owner is shown first
                        teamMember?.let {
                            // Example: members [A, B(owner), C] become [B, A, C], while
                            // teamMemberAccountList keeps [A, B, C].
                            teamMemberList.remove(it)
                            teamMemberList.add(0, it)
                        }
                        view?.setToolbarTitle("群成员（${teamMemberList.size}）")
                        view?.setDataList(teamMemberList)
                    }

                    // Failure leaves the lists untouched and shows the error view with the SDK
                    // code in a toast.
                    override fun onFailed(code: Int) {
                        view?.endLoadData()
                        view?.showErrView()
                        view?.showToast("获取成员出错，code:$code")
                    }

                    override fun onException(exception: Throwable?) {
                        view?.endLoadData()
                        view?.showErrView()
                        view?.showToast("$exception")
                    }

                })
    }

    override fun clickMemberItem(position: Int) {
        val account = teamMemberList[position].account
        Log.e("测试", account)
        if (teamMembers.isNullOrEmpty()) {
            view?.toActivity(ContactInfoDetailActivity::class.java, DUserId("", teamMemberList[position].account))
        } else {
            val dUserId = DUserId("", teamMembers[position].account)
            view?.toActivity(ContactInfoDetailActivity::class.java, dUserId)
        }
    }


    @SuppressLint("CheckResult")
    override fun search(keyword: String) {
        view?.showLoadingDialog()
        teamMembers.clear()
        Observable.fromIterable(teamMemberList)
                .filter { ts ->
                    val info = NimUIKit.getUserInfoProvider().getUserInfo(ts.account)
                    // Names and accounts match case-sensitively. Their pinyin forms match ignoring
                    // case. A member whose user info is not cached yet matches by account only.
                    info?.name?.contains(keyword) == true
                            || ts.account.contains(keyword)
                            || PinyinUtils.getPinyin(info?.name).contains(keyword, true)
                            || PinyinUtils.getPinyin(ts.account).contains(keyword, true)
                }
                .doOnComplete {
                    view?.closeLoadingDialog()
                    view?.setDataList(teamMembers)
                }
                .subscribe {
                    teamMembers.add(it)
                }
    }


    /**
     * Only emptied text restores the full list; non-empty text changes nothing until search is
     * called.
     */
    override fun onTextChange(text: String) {
        if (text.isEmpty()) {
            teamMembers.clear()
            view?.setDataList(teamMemberList)
        }
    }

    /**
     * isMyOperate is set before leaving so that the EOAReceiver result is handled. The picker gets
     * the current accounts in a multi-select DLinkmanList.
     */
    override fun cliAddTeamMember() {
        isMyOperate = true
        val list = DLinkmanList(teamMemberAccountList)
        list.setMulti(true)
        view?.toActivity(EstateAddLinkmanListActivity::class.java, list)

    }

    /**
     * The removal picker receives the team info, and its result comes back as an EOADelReceiver
     * event.
     */
    override fun cliDelTeamMember() {
        isMyOperate = true
        view?.toActivity(EstateDelLinkmanListActivity::class.java, dTeam)
    }

    /**
     * Builds the param from the team id and picked accounts. It reuses a lazily created use case
     * and registers it through addUseCase. On success, beginRefresh reloads the members; on
     * failure, the server message is toasted.
     */
    private fun executeAddTeamMember(members: List<String>) {
        view?.showLoadingDialog()
        val param = AddTeamMemberParam()
        param.setTid(dTeam!!.teamId)
        param.setMembers(members)
        if (addTeamMemberUseCase == null) {
            addTeamMemberUseCase = AddTeamMemberUseCase()
        }
        addTeamMemberUseCase!!.setParam(param)
        addUseCase(addTeamMemberUseCase!!)
        addTeamMemberUseCase?.execute(object : NetRequestCallback<ObjEntity<Void>>() {
            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                view?.closeLoadingDialog()
                view?.beginRefresh()
            }

            public override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }
        })
    }

    /**
     * Same flow as executeAddTeamMember through DelTeamMemberUseCase, carrying the team id and
     * accounts in an AddTeamMemberParam.
     */
    private fun executeDelTeamMember(members: List<String>) {
        view?.showLoadingDialog()
        val param = AddTeamMemberParam()
        param.setTid(dTeam!!.teamId)
        param.setMembers(members)
        if (delTeamMemberUseCase == null) {
            delTeamMemberUseCase = DelTeamMemberUseCase()
        }
        delTeamMemberUseCase!!.setParam(param)
        addUseCase(delTeamMemberUseCase!!)
        delTeamMemberUseCase?.execute(object : NetRequestCallback<ObjEntity<Void>>() {
            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                view?.closeLoadingDialog()
                view?.beginRefresh()
            }

            public override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }
        })
    }

    /**
     * Created on the first add or remove and reused for later calls.
     */
    private var addTeamMemberUseCase: AddTeamMemberUseCase? = null
    private var delTeamMemberUseCase: DelTeamMemberUseCase? = null
    override fun getTotalCount(): Int {
        return 1
    }
}
