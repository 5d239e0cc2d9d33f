/*
 * Drives a chat list screen: it loads the pinned-chat ids from the server, queries the IM SDK's
 * recent contacts, and shows them sorted with pinned chats first. loadNetData starts three network
 * requests; the pinned-id request, on success or failure, chains into getChattingList, which
 * rebuilds recentContacts and hands them to setViewData for sorting, caching, app-badge update and
 * display. Pinned ids live as a JSON array in SPUtils under "topStickImId", and their order sets
 * the pin order. A registered observer merges live recent-contact changes into the same list and
 * cache, and receiveEvent reacts to bus events for pinning, opening, creating, leaving and notice
 * refresh.
 */
package com.dalvolix.broker.main.presenter.msg

import android.content.Intent
import android.net.Uri
import android.os.Parcelable

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.melvovel.utils.JsonTool
import com.melvovel.utils.OSUtils
import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.melvovel.widget.AlertDialogFragment
import com.netease.nim.uikit.common.badger.Badger
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.dalvolix.broker.chat.ConnUIKit
import com.dalvolix.broker.estate.ui.EstateLinkmanListActivity
import com.dalvolix.broker.estate.ui.LoginUI
import com.dalvolix.broker.main.contract.IMsgTabContract
import com.dalvolix.broker.main.view.ScanQRCodeActivity
import com.dalvolix.broker.main.view.msg.SearchContactActivity
import com.dalvolix.broker.main.view.msg.SysNotifyActivity
import com.dalvolix.broker.model.api.usecase.CreateTeamChatUseCase
import com.dalvolix.broker.model.api.usecase.GetAppUpdateInfoUseCase
import com.dalvolix.broker.model.api.usecase.GetChatStickTopListUseCase
import com.dalvolix.broker.model.api.usecase.GetSysNotifyCountUseCase
import com.dalvolix.broker.model.entity.EPerformClickMsg
import com.dalvolix.broker.model.entity.RecentChatContact
import com.dalvolix.broker.model.entity.SysNotifyCount
import com.dalvolix.broker.model.entity.TeamIDResult
import com.dalvolix.broker.model.entity.UpdateInfo
import com.dalvolix.broker.model.event.EOAReceiver
import com.dalvolix.broker.model.event.EQuitTeamChat
import com.dalvolix.broker.model.event.ERefreshSysNotify
import com.dalvolix.broker.model.event.EStickTopChange
import com.dalvolix.broker.model.param.CreateTeamChatParam
import com.dalvolix.broker.model.param.UpdateInfoParam
import com.dalvolix.broker.oa.view.LinkmanListActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Collections

class MsgTabPresenter(view: IMsgTabContract.IMsgTabView) : BaseListPresenter<IMsgTabContract.IMsgTabView>(view), IMsgTabContract.IMsgTabPresenter {

    /**
     * Each execute* method builds a fresh use case into one of these fields and passes it to
     * addUseCase before executing.
     */
    private lateinit var getSysNotifyUnReadCountUseCase: GetSysNotifyCountUseCase
    private lateinit var getChatStickTopListUseCase: GetChatStickTopListUseCase
    private lateinit var createTeamChatUseCase: CreateTeamChatUseCase
    private lateinit var getAppUpdateInfoUseCase: GetAppUpdateInfoUseCase

    /**
     * Unread system-notice count from the last successful fetch; it starts at 0 and is added to
     * the chat unread total in updateBadger.
     */
    private var notifyMsgCount: Int = 0

    /**
     * Chat most recently opened through clickChatItem; EStickTopChange events apply to this entry.
     */
    private var currentRecentContact: RecentChatContact? = null

    internal var recentContacts: MutableList<RecentChatContact> = arrayListOf()

    /**
     * Rows keyed by contactId, so the live observer can update an existing row in place instead of
     * adding a duplicate.
     */
    internal var recentContactsCached: MutableMap<String, RecentChatContact> = mutableMapOf()

    /**
     * Set by clickStartGroupChat and consumed by the next EOAReceiver event, so only a contact
     * pick started here creates a group.
     */
    private var isMyOperate = false

    override fun initData(param: Parcelable?) {

    }

    /**
     * Reports a fixed total of 1 to the list base class.
     */
    override fun getTotalCount(): Int {
        return 1
    }

    private var isLoading = false

    /**
     * Ignores calls while a load is running; isLoading is cleared only in getChattingList's
     * callbacks.
     */
    override fun loadNetData(isRefresh: Boolean) {

        if(isLoading) return

        isLoading = true

        executeGetChatStickTopList()

        executeSysNotifyUnReadCount()

        executeGetAppUpdateInfo()
    }

    /**
     * Asks the server for update info for the installed version code. Type 1 shows a two-button
     * dialog whose confirm opens the store. Type 2 shows a one-button dialog whose confirm opens
     * the store and finishes the activity. Other types and failures show nothing.
     */
    private fun executeGetAppUpdateInfo() {

        val param = UpdateInfoParam(AppUtils.getAppVersionCode())

        getAppUpdateInfoUseCase = GetAppUpdateInfoUseCase()

        getAppUpdateInfoUseCase.setParam(param)

        addUseCase(getAppUpdateInfoUseCase)

        getAppUpdateInfoUseCase.execute(object : NetRequestCallback<ObjEntity<UpdateInfo>>() {

            override fun onRequestSuccess(result: ObjEntity<UpdateInfo>?) {

                if(result?.data == null){
                    return
                }

                if(result.data!!.type == 1) {
                    view?.showTwoBtnAlertDialog("更新", result.data!!.description, "取消", "确定", object : AlertDialogFragment.OnSimpleDialogClickListener {
                        override fun onPositiveButtonClickListener() {
                            checkAppUpdate()
                        }
                    })
                } else if (result.data!!.type == 2){
                    view?.showOneBtnAlertDialog("更新", result.data!!.description, "确定", object : AlertDialogFragment.OnSimpleDialogClickListener {
                        override fun onPositiveButtonClickListener() {
                            checkAppUpdate()
                            view?.finishActivity()
                        }
                    })

                }
            }

            override fun onRequestFail(errBundle: ErrBundle?) {

            }
        })
    }

    /**
     * 检查更新
     */
    internal fun checkAppUpdate() {
        // Opens the app's store page through a market URI, pinned to a fixed store package when
        // OSUtils.isSmartisan() is true. NEW_TASK is added because bindContext is not known to be
        // an activity.
        try {
            val uri = Uri.parse("market://details?id=" + AppUtils.getAppPackageName())
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (OSUtils.isSmartisan()) {
                intent.`package` = "com.tencent.android.qqdownloader"
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            view?.bindContext?.startActivity(intent)

        } catch (e: Exception) {
            // If the market intent throws, for example when no app handles it, the same package id
            // is opened as a web page instead.
            val uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" + AppUtils.getAppPackageName())
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.data = uri
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            view?.bindContext?.startActivity(intent)
        }
    }


    /**
     * Loads recent contacts from the IM SDK. Every outcome clears isLoading and ends the view's
     * loading state. On exception, a message containing "login" sends the user to LoginUI and
     * finishes this screen, and other errors are shown as a toast.
     */
    private fun getChattingList() {
        NIMClient.getService(MsgService::class.java).queryRecentContacts()
                .setCallback(object : RequestCallback<List<RecentContact>> {
                    override fun onSuccess(recentContactList: List<RecentContact>?) {

                        isLoading = false

                        view?.endLoadData()

                        // A null result keeps the old rows. Otherwise both the list and the cache
                        // are rebuilt from scratch, and setViewData refills the cache.
                        if (recentContactList != null) {

                            recentContacts.clear()

                            recentContactsCached.clear()

                            for (recentContact in recentContactList) {

                                // Each lookup re-reads and re-parses the stored pinned-id JSON.
                                // The index is -1 for chats that are not pinned.
                                val isStickToTop = isStickToTop(recentContact.contactId)

                                val stickTopIndex = indexOfStickTop(recentContact.contactId)

                                recentContacts.add(RecentChatContact(recentContact.unreadCount > 0,
                                        isStickToTop, stickTopIndex, recentContact.contactId, recentContact.time, recentContact))

                            }

                            setViewData(recentContacts)
                        }
                    }

                    override fun onFailed(code: Int) {

                        isLoading = false

                        view?.showToast(code.toString())

                        view?.endLoadData()

                    }

                    override fun onException(throwable: Throwable?) {

                        isLoading = false

                        view?.endLoadData()

                        if(throwable.toString().contains("login"))
                        {
                            view?.toActivity(LoginUI::class.java)
                            view?.finishActivity()
                        }else{
                            view?.showToast(throwable.toString())
                        }
                    }
                }
        )
    }

    /**
     * Dispatches bus events by type. Pin changes update currentRecentContact and persist the id
     * list, then trigger a refresh. EPerformClickMsg and EQuitTeamChat find the row whose
     * contactId matches and open it or delete it. EOAReceiver only counts after
     * clickStartGroupChat.
     */
    override fun receiveEvent(event: Any?) {
        if (event is EStickTopChange) {
            // A pin event that arrives before any chat has been opened here is ignored.
            if (currentRecentContact != null) {
                currentRecentContact!!.isStickTop = event.isStickTop
                updateStickTopImIdList(event)
                view?.beginRefresh()
            }
        } else if(event is EPerformClickMsg){
            var i = 0
            for(item in recentContacts){

                if(event.sessionId!!.contentEquals(item.recentContact!!.contactId)){

                    clickChatItem(i)

                    break
                }

                i++
            }
        } else if (event is EOAReceiver) {
            // The flag is reset before the request starts, so a later receiver event without a new
            // clickStartGroupChat is ignored.
            if(isMyOperate) {
                isMyOperate = false

                val imIdList = arrayListOf<String>()

                for (contact in event.getReceiverList()) {
                    imIdList.add(contact.imId)
                }

                executeCreateTeamChat(imIdList)
            }
        } else if (event is EQuitTeamChat) {
            var i = 0
            for(item in recentContacts){
                if(event.teamId == item.recentContact!!.contactId){

                    deleteChatItem(i)

                    break
                }
                i++
            }
        } else if (event is ERefreshSysNotify) {

            executeSysNotifyUnReadCount()
        }
    }

    /**
     * 清理数据
     */
    override fun clearDataList() {
        recentContacts.clear()
    }

    /**
     * The server's pinned-id list overwrites the stored JSON, but only when data is present.
     * Either way the chat list is queried next, so a failed request falls back to the previously
     * stored pins.
     */
    private fun executeGetChatStickTopList() {

        getChatStickTopListUseCase = GetChatStickTopListUseCase()

        addUseCase(getChatStickTopListUseCase)

        getChatStickTopListUseCase.execute(object : NetRequestCallback<ArrEntity<String>>() {

            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.showToast(errBundle?.msg)

                getChattingList()
            }

            override fun onRequestSuccess(result: ArrEntity<String>?) {

                if(result?.data != null){

                    val topStickImIdStr = JsonTool.list2Json(result.data!!)

                    SPUtils.getInstance().put("topStickImId", topStickImIdStr)

                }

                getChattingList()
            }
        })
    }

    /**
     * Sorts the given list in place, maps each row into the cache by contactId, updates the
     * launcher badge, then pushes the list to the view.
     */
    internal fun setViewData(recentContactList: List<RecentChatContact>) {

        view?.endLoadData()

        sortRecentContacts(recentContactList)

        // Without a scheduler, fromIterable emits on the calling thread, so the cache is filled
        // before updateBadger and setDataList run.
        addDispose(Observable.fromIterable(recentContactList)
                .subscribe { data ->
                    data.recentContact?.let {
                        recentContactsCached[it.contactId] = data
                    }

                })

        updateBadger()

        view?.setDataList(recentContactList)
    }


    /**
     * Returns a new mutable list parsed from the stored JSON. It is empty when nothing is stored
     * or the parse yields null.
     */
    private fun getTopStickImIdList(): MutableList<String> {

        val topStickImId: MutableList<String> = arrayListOf()

        val topStickImIdStr = SPUtils.getInstance().getString("topStickImId", "")

        if(topStickImIdStr.isNotEmpty()) {

            val array = JsonTool.jsonObj2Array(topStickImIdStr, String::class.java)

            if(array != null) {
                topStickImId.addAll(array)
            }
        }

        return topStickImId
    }

    internal fun isStickToTop(contactId: String): Boolean {
        return getTopStickImIdList().contains(contactId)
    }

    internal fun indexOfStickTop(contactId: String): Int {
        return getTopStickImIdList().indexOf(contactId)
    }

    /**
     * Pinning puts the id at index 0 unless it is already pinned, so the newest pin sorts first
     * among pinned chats. Unpinning removes it. The result is written back as JSON.
     */
    private fun updateStickTopImIdList(it: EStickTopChange) {

        val topStickImIdList = getTopStickImIdList()

        if (it.isStickTop) {
            if (!topStickImIdList.contains(currentRecentContact!!.contactId)) {

                topStickImIdList.add(0, currentRecentContact!!.contactId)
            }
        } else {
            topStickImIdList.remove(currentRecentContact!!.contactId)
        }

        val topStickImIdStr = JsonTool.list2Json(topStickImIdList)

        SPUtils.getInstance().put("topStickImId", topStickImIdStr)
    }

    /**
     * Creates a server-side team with a fixed name and the chosen IM ids behind a loading dialog.
     * On success it opens a team chat session with the returned tid.
     */
    private fun executeCreateTeamChat(members: List<String>) {

        view?.showLoadingDialog()

        val createTeamChatParam = CreateTeamChatParam()

        createTeamChatParam.tname = "群聊"
        createTeamChatParam.members = members

        createTeamChatUseCase = CreateTeamChatUseCase()

        createTeamChatUseCase.setParam(createTeamChatParam)

        addUseCase(createTeamChatUseCase)

        createTeamChatUseCase.execute(object : NetRequestCallback<ObjEntity<TeamIDResult>>() {

            override fun onRequestFail(errBundle: ErrBundle?) {

                view?.closeLoadingDialog()

                view?.showToast(errBundle?.msg)

            }

            override fun onRequestSuccess(result: ObjEntity<TeamIDResult>?) {

                view?.closeLoadingDialog()

                if (result != null) {
                    ConnUIKit.toChatting(view?.bindContext, false, false, result.data!!.tid, SessionTypeEnum.Team, null)
                }
            }
        })
    }

    override fun clickSysMsg() {
        view?.toActivity(SysNotifyActivity::class.java)
    }

    override fun clickContact() {
        view?.toActivity(EstateLinkmanListActivity::class.java)
    }

    override fun clickScan() {
        view?.toActivity(ScanQRCodeActivity::class.java)
    }

    override fun clickSearchContact() {
        view?.toActivity(SearchContactActivity::class.java)
    }

    /**
     * Remembers the row for later pin events, hides its badge, and opens the chat. The session's
     * pin state is passed from the stored list.
     */
    override fun clickChatItem(position: Int) {

        currentRecentContact = recentContacts[position]

        currentRecentContact!!.isShowBadge = false

        ConnUIKit.toChatting(view?.bindContext, false,
                isStickToTop(currentRecentContact!!.contactId), currentRecentContact!!.contactId,
                currentRecentContact!!.recentContact!!.sessionType, null)
    }


    /**
     * Stores the server's unread notice count in notifyMsgCount and shows the notice title,
     * content and count on the view.
     */
    private fun executeSysNotifyUnReadCount() {

        getSysNotifyUnReadCountUseCase = GetSysNotifyCountUseCase()

        addUseCase(getSysNotifyUnReadCountUseCase)

        getSysNotifyUnReadCountUseCase.execute(object : NetRequestCallback<ObjEntity<SysNotifyCount>>() {

            override fun onRequestSuccess(result: ObjEntity<SysNotifyCount>?) {

                if (result?.data != null) {

                    notifyMsgCount = result.data!!.unReadNum
                    view?.setUnReadMsgCount(result.data!!.title, result.data!!.content, result.data!!.unReadNum)
                }
            }

            override fun onRequestFail(errBundle: ErrBundle?) {

            }
        })
    }

    /**
     * Deletes the session from the IM SDK's recent contacts and from the cache, then tells the
     * view that the row at position was removed.
     */
    override fun deleteChatItem(position: Int) {

        val action = recentContacts[position].recentContact

        val service = NIMClient.getService(MsgService::class.java)

        service.deleteRecentContact2(action!!.contactId, action.sessionType)
        recentContactsCached.remove(action.contactId)

        view?.notifyItemRemove(position)

    }

    /**
     * Observer registration and removal are paired with onDestroyView, so changes stop arriving
     * after the view is destroyed.
     */
    override fun onActivityCreated() {
        registerObservers(true)
    }

    override fun onDestroyView() {
        registerObservers(false)
    }

    /**
     * Arms isMyOperate before opening the contact picker, whose selection returns as an
     * EOAReceiver event.
     */
    override fun clickStartGroupChat() {
        isMyOperate = true
        view?.toActivity(LinkmanListActivity::class.java)
    }

    private fun registerObservers(register: Boolean) {
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(messageObserver, register)
    }

    /**
     * Receives changed recent contacts from the IM SDK. Known ids get their RecentContact swapped
     * and the badge shown. Unknown ids are inserted at the front and cached. The whole list is
     * then re-sorted and redisplayed.
     */
    private var messageObserver = object : Observer<List<RecentContact>> {

        override fun onEvent(recentContactList: List<RecentContact>) {

            for (recentContact in recentContactList) {

                val item = recentContactsCached[recentContact.contactId]

                if (item != null) {
                    item.isShowBadge = true
                    item.recentContact = recentContact
                } else {
                    val chatItem = RecentChatContact(true,
                            isStickToTop(recentContact.contactId), indexOfStickTop(recentContact.contactId),
                            recentContact.contactId, recentContact.time, recentContact)

                    recentContacts.add(0, chatItem)

                    recentContactsCached[recentContact.contactId] = chatItem
                }
            }

            // The new rows are sorted here, so inserting them at index 0 does not fix their final
            // position.
            setViewData(recentContacts)

            // Recomputes each row's badge from its unread count on the main thread. Rows with no
            // RecentContact keep their current flag. doOnComplete pushes the list to the view
            // again once iteration completes.
            Observable.fromIterable(recentContacts)
                    .doOnComplete {
                        view.setDataList(recentContacts)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe{ chatItem ->

                        val contact = chatItem.recentContact

                        if (contact != null) {
                            chatItem.isShowBadge = contact.unreadCount > 0
                        }
                    }
        }
    }

    /**
     * Sets the app icon badge to the sum of unread counts over all rows plus notifyMsgCount. For
     * example, chats with 3 and 2 unread and 4 unread notices give 9.
     */
    private fun updateBadger() {

        var badgerCount = 0

        for(item in recentContacts) {

            if(item.recentContact != null) {
                badgerCount += item.recentContact!!.unreadCount
            }
        }

        Badger.updateBadgerCount(badgerCount + notifyMsgCount)
    }

    /**
     * Pinned rows come before unpinned rows. Ties are ordered by ascending stickTopIndex, and then
     * by descending stickTime. For example, pinned rows at indices 0 and 2 keep that order, and
     * two unpinned rows (both index -1) with stickTime 500 and 300 put 500 first.
     */
    private val comparator = object : Comparator<RecentChatContact> {


        override fun compare(o1: RecentChatContact, o2: RecentChatContact): Int {
            // Compares rows lacking a RecentContact as greater, which pushes them toward the end.
            o1.recentContact ?: return 1
            o2.recentContact ?: return 1

            if (o1.isStickTop && !o2.isStickTop) {
                return -1
            } else if (!o1.isStickTop && o2.isStickTop) {
                return 1
            } else {
                // The subtraction is done in Long, so differences of Int indices cannot overflow.
                var delta = o1.stickTopIndex.toLong() - o2.stickTopIndex
                if(delta > 0) {
                    return 1
                } else if (delta < 0) {
                    return -1
                } else {
                    delta = o1.stickTime - o2.stickTime

                    return when {
                        delta == 0L -> 0
                        delta > 0L -> -1
                        else -> 1
                    }
                }
            }
        }
    }

    /**
     * Sorts in place, so the caller's list, usually recentContacts, is reordered.
     */
    private fun sortRecentContacts(list: List<RecentChatContact>) {

        if (list.isEmpty()) {
            return
        }
        Collections.sort(list, comparator)
    }
}
