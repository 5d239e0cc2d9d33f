/*
 * Runs a contact picker: it loads the friend list through GetFriendListUseCase, removes contacts
 * whose imId is in dLinkmanList.filterIdList, gives each a pinyin first letter, sorts the list and
 * hands it to the view. Keyword search, single or multi selection with a check-all control, and
 * confirmation all work on the in-memory lists. Confirming turns the selection into CompanyContact
 * objects and posts an EOAReceiver event over RxBus. initData replaces dLinkmanList, so its filter
 * and mode apply only to loads after that call. isSearch decides whether item indexes refer to the
 * search results or to the full list.
 */
package com.dalvolix.broker.oa.presenter

import android.annotation.SuppressLint
import android.os.Parcelable
import com.blankj.utilcode.util.RegexUtils
import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.PinyinUtils
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetFriendListUseCase
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.entity.Linkman
import com.dalvolix.broker.model.event.EOAReceiver
import com.dalvolix.broker.model.extra.DLinkmanList
import com.dalvolix.broker.model.param.KeywordParam
import com.dalvolix.broker.oa.contract.ILinkmanListContract
import com.dalvolix.broker.utils.LinkmanLetterComparator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Collections

@SuppressLint("CheckResult")
class LinkmanListPresenter(view: ILinkmanListContract.ILinkmanListView) : BaseListPresenter<ILinkmanListContract.ILinkmanListView>(view), ILinkmanListContract.ILinkmanListPresenter {

    private lateinit var getFriendListUseCase: GetFriendListUseCase

    /***是否搜索条件*/
    private var isSearch = false
    internal var dLinkmanList = DLinkmanList(true)
    internal val linkmanList = mutableListOf<Linkman>()
    private val selectedLinkmanList = mutableListOf<Linkman>()
    internal var isLoadingData = true
    private var linkSearchmanList = mutableListOf<Linkman>()

    override fun getTotalCount(): Int = 1

    override fun loadNetData(isRefresh: Boolean) {
        executeGetFriendList()
    }

    /**
     * 请求数据
     */
    private fun executeGetFriendList() {
        // Stays true until the sorted list is shown or the request fails, so onTextChange ignores
        // edits made while loading.
        isLoadingData = true
        // A new use case is created for each load and registered with addUseCase.
        getFriendListUseCase = GetFriendListUseCase()
        getFriendListUseCase.setParam(KeywordParam(""))
        addUseCase(getFriendListUseCase)
        getFriendListUseCase.execute(object : NetRequestCallback<ArrEntity<Linkman>>() {
            override fun onRequestSuccess(entity: ArrEntity<Linkman>?) {
                view?.endLoadData()
                entity?.run {
                    // An empty result returns before anything is cleared, so the list already on
                    // screen stays.
                    if (data.isEmpty()) {
                        return
                    }
                    // Besides the list, this also drops the current selection, leaves search mode
                    // and clears the search box.
                    clearDataList()
                    // For example, with filterIdList ["a"] and data whose imIds are a and b, only
                    // b is kept.
                    if (dLinkmanList.filterIdList != null && dLinkmanList.filterIdList!!.isNotEmpty()) {
                        linkmanList.addAll(data.filter { !dLinkmanList.filterIdList!!.contains(it.imId) })
                    } else {
                        linkmanList.addAll(data)
                    }
                    Observable
                            .fromIterable(linkmanList)
                            .observeOn(AndroidSchedulers.mainThread())
                            .map { it.letter = PinyinUtils.getFirstLetter(it.realName) }
                            .doFinally {
                                Collections.sort(linkmanList, LinkmanLetterComparator())
                                view?.setDataList(linkmanList)
                                isLoadingData = false
                            }.subscribe()
                }
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
                isLoadingData = false
                view?.endLoadData()
                view?.showToast(errBundle?.msg)
            }
        })
    }

    /**
     * 初始化参数
     */
    override fun initData(data: Parcelable?) {

        if (data != null) {
            dLinkmanList = data as DLinkmanList
            view?.setSelectMode(dLinkmanList.isMulti)
        }

        //收到联系人选择事件后关闭页面
        addDispose(RxBus.get().toFlowable(EOAReceiver::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Every EOAReceiver posted closes the page, including the one posted by
                    // clickEnsure.
                    view?.finishActivity()
                })
    }

    override fun clearDataList() {
        linkmanList.clear()
        selectedLinkmanList.clear()
        isSearch = false
        view?.clearSearchKeyWord()
    }


    override fun searchLinkman(keyword: String) {
        if (checkViewIsNotNull()) {

            val searchList = mutableListOf<Linkman>()
            Observable
                    .fromIterable(linkmanList)
                    .filter {
                        var isContains = false
                        // A keyword that RegexUtils.isZh accepts is matched as a substring of
                        // realName. Any other keyword is matched against
                        // PinyinUtils.getPinyin(realName), ignoring case.
                        if (RegexUtils.isZh(keyword)) {
                            isContains = it.realName.contains(keyword)
                        } else {
                            isContains = PinyinUtils.getPinyin(it.realName).contains(keyword, true)
                        }
                        isContains
                    }
                    .doOnComplete {
                        view?.setDataList(searchList)
                        // The results are kept so that onItemCheckedChange can resolve indexes
                        // against what the view shows.
                        linkSearchmanList = searchList
                        isSearch = true
                    }
                    .subscribe {
                        searchList.add(it)
                    }

        }
    }

    override fun onTextChange(text: String) {
        if (isLoadingData) return
        // Clearing the text leaves search mode and shows the full list again.
        if (text.isEmpty()) {
            isSearch = false
            view?.setDataList(linkmanList)
        }
    }

    /***全选操作*/
    override fun clickCheckAll() {
        if (checkViewIsNotNull()) {
            // This toggles the check state. If every item is already checked, all are unchecked
            // and the selection is emptied; otherwise all are checked and selected.
            val b = checkIsSelectedAll()
            linkmanList.forEach {
                it.isChecked = !b
            }

            view?.setDataList(linkmanList)
            // The view now shows the full list, so indexes must refer to linkmanList again.
            isSearch = false
            view?.setIsCheckAll(!b)
            if (!b) {
                //全选
                selectedLinkmanList.clear()
                selectedLinkmanList.addAll(linkmanList)
            } else {
                selectedLinkmanList.clear()
            }
        }
    }

    /***单选操作*/
    override fun onItemCheckedChange(isChecked: Boolean, index: Int) {
        if (checkViewIsNotNull()) {
            // The index is a position in whichever list is currently displayed.
            val linkman = if (isSearch) {
                linkSearchmanList[index]
            } else {
                linkmanList[index]
            }

            if (!isChecked) {
                selectedLinkmanList.remove(linkman)
            } else {
                selectedLinkmanList.add(linkman)
            }
            // This is called only to refresh the check-all control; its result is ignored.
            checkIsSelectedAll()
        }
    }

    /***
     * 判断是否处于全选状态
     */
    private fun checkIsSelectedAll(): Boolean {
        val list = mutableListOf<Linkman>()
        Observable.fromIterable(linkmanList)
                .filter {
                    it.isChecked
                }.subscribe { list.add(it) }
        // List equality compares the items in order, so this is true only when every item is
        // checked. For example, 2 checked out of 3 gives sizes 2 and 3, so false. An empty
        // linkmanList gives true.
        val b = list == linkmanList
        view?.setIsCheckAll(b)
        return b
    }

    override fun clickItem(linkman: Linkman) {
        // In multi mode a click toggles the item. In single mode the click replaces the selection
        // and confirms at once.
        if (dLinkmanList.isMulti) {
            linkman.isChecked = !linkman.isChecked
            if (linkman.isChecked) {
                selectedLinkmanList.add(linkman)
            } else {
                selectedLinkmanList.remove(linkman)
            }
            //检查是否全选
            checkIsSelectedAll()
            view?.notifyItemChange()
        } else {
            selectedLinkmanList.clear()
            selectedLinkmanList.add(linkman)
            clickEnsure()
        }
    }

    override fun clickEnsure() {
        if (selectedLinkmanList.isEmpty()) {
            view?.showToast("请选择联系人")
            return
        }
        val contactList = mutableListOf<CompanyContact>()
        for (linkman in selectedLinkmanList) {
            // Each contact's checked flag is copied into the CompanyContact.
            contactList.add(CompanyContact(linkman.userId, linkman.realName, 2, linkman.headIcon, "", linkman.imId, linkman.isChecked))
        }
        val receiver = EOAReceiver(contactList)
        //是否发送名片
        receiver.sendCard = dLinkmanList.isSendCard
        // The subscription set up in initData also receives this event and finishes the activity.
        RxBus.get().post(receiver)
        view?.finishActivity()
    }

}
