/*
 * Loads the contact list and lets the user search it, tick contacts and send the picks back to
 * whoever opened the screen. Each reload drops contacts whose imId is in the filter list, gives
 * each contact an initial letter from its real name, sorts the list and passes it to the view. The
 * full list, the last search result and the selected contacts live in separate lists. Row indexes
 * are read against the search result while a search is shown and against the full list otherwise.
 * Confirming posts the picks on RxBus, and the subscription made in initData closes the page when
 * any such event arrives.
 */
package com.dalvolix.broker.main.presenter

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
import com.dalvolix.broker.model.extra.DUserId
import com.dalvolix.broker.model.param.KeywordParam
import com.dalvolix.broker.oa.contract.ILinkmanListContract
import com.dalvolix.broker.oa.view.ContactInfoDetailActivity
import com.dalvolix.broker.utils.LinkmanLetterComparator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.Collections

@SuppressLint("CheckResult")
class EstateLinkmanListPresenter(view: ILinkmanListContract.ILinkmanListView) : BaseListPresenter<ILinkmanListContract.ILinkmanListView>(view), ILinkmanListContract.ILinkmanListPresenter {

    /**
     * Holds the filter id list and the multi-select flag; it starts as DLinkmanList(true) until
     * initData gets a value to replace it.
     */
    lateinit var dLinkmanList: DLinkmanList

    /**
     * Every loaded contact after filtering and sorting; this list is shown whenever no search is
     * active.
     */
    var linkmanList: MutableList<Linkman> = ArrayList()

    /**
     * Selected contacts, kept apart from each contact's isChecked flag; clearDataList empties it
     * on every non-empty reload.
     */
    private var selectedLinkmanList: MutableList<Linkman> = ArrayList()

    init {
        dLinkmanList = DLinkmanList(true)
    }

    /**
     * While true, onTextChange does nothing, so clearing the search box during a load cannot show
     * a list that is not ready.
     */
    var isLoadingData: Boolean = true
    private var isSearch: Boolean = false
    /**
     * Last search result; onItemCheckedChange reads indexes from it while isSearch is true.
     */
    private var linkSearchmanList: MutableList<Linkman> = ArrayList()
    private lateinit var getFriendListUseCase: GetFriendListUseCase
    /**
     * isRefresh is ignored; each call fetches and rebuilds the whole list.
     */
    override fun loadNetData(isRefresh: Boolean) {
        executeGetFriendList()
    }

    /**
     * 联系人
     */
    private fun executeGetFriendList() {
        isLoadingData = true
        val param = KeywordParam("")
        // A new use case is built and registered on each load.
        getFriendListUseCase = GetFriendListUseCase()
        getFriendListUseCase.setParam(param)
        addUseCase(getFriendListUseCase)
        getFriendListUseCase.execute(object : NetRequestCallback<ArrEntity<Linkman>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                isLoadingData = false
                this@EstateLinkmanListPresenter.view?.endLoadData()
                this@EstateLinkmanListPresenter.view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ArrEntity<Linkman>?) {
                this@EstateLinkmanListPresenter.view?.endLoadData()
                // Null or empty data only clears the loading flag; the current list stays, because
                // the block below runs only for non-empty data.
                if (entity?.data.isNullOrEmpty()) isLoadingData = false
                entity?.let {
                    it.data.let { data ->

                        if (data.isNotEmpty()) {
                            clearDataList()

                            if (dLinkmanList.filterIdList.isNullOrEmpty()) {
                                linkmanList.addAll(data)
                            } else {
                                // Example: with filterIdList holding "a" and contacts with imIds
                                // "a" and "b", only "b" is kept.
                                linkmanList.addAll(data.filter { !dLinkmanList.filterIdList.contains(it.imId) })
                            }

                            // Letters are set one by one on the main thread; doFinally then sorts
                            // once all are set, shows the list and ends loading.
                            Observable.fromIterable(linkmanList)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .map { it.letter = PinyinUtils.getFirstLetter(it.realName) }
                                    .doFinally {
                                        Collections.sort(linkmanList, LinkmanLetterComparator())
                                        view?.setDataList(linkmanList)

                                        isLoadingData = false
                                    }
                                    .subscribe()
                        }
                    }
                }
            }
        })
    }

    /**
     * A passed value replaces the default settings and sets the view's select mode; a null value
     * keeps the default.
     */
    override fun initData(data: Parcelable?) {
        data?.let {
            dLinkmanList = it as DLinkmanList
            this@EstateLinkmanListPresenter.view?.setSelectMode(dLinkmanList.isMulti)
        }

        // clickEnsure posts this event, so confirming also closes the page through this
        // subscription.
        addDispose(RxBus.get().toFlowable(EOAReceiver::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    //收到联系人选择事件后关闭页面
                    this@EstateLinkmanListPresenter.view?.finishActivity()
                })
    }


    override fun getTotalCount(): Int = 1

    override fun clearDataList() {
        linkmanList.clear()
        selectedLinkmanList.clear()
        this@EstateLinkmanListPresenter.view?.clearSearchKeyWord()
    }

    /**
     * A keyword that RegexUtils.isZh accepts is matched as a case-sensitive substring of the real
     * name; any other keyword is matched against the name's pinyin, ignoring case. The search
     * always runs over the full list.
     */
    override fun searchLinkman(keyword: String) {
        if (checkViewIsNotNull()) {
            val searchList: MutableList<Linkman> = ArrayList<Linkman>()
            Observable.fromIterable(linkmanList)
                    .filter {
                        if (RegexUtils.isZh(keyword)) {
                            it.realName.contains(keyword, false)
                        } else {
                            PinyinUtils.getPinyin(it.realName).contains(keyword, true/*ignoreCase*/)
                        }
                    }
                    .doOnComplete {
                        this@EstateLinkmanListPresenter.view?.setDataList(searchList)
                        linkSearchmanList = searchList
                        isSearch = true
                    }
                    .subscribe {
                        searchList.add(it)
                    }
        }
    }

    override fun onTextChange(text: String) {
        if (isLoadingData) {
            return
        }
        // Only an empty text brings back the full list; non-empty text does not start a search
        // here.
        if (text.isEmpty()) {
            isSearch = false
            view?.setDataList(linkmanList)
        }
    }

    /**
     * If every contact is checked, all are unchecked and the selection is cleared; otherwise all
     * are checked and all are selected. The search is left, so the full list is shown.
     */
    override fun clickCheckAll() {
        if (checkViewIsNotNull()) {
            val checkIsSelectedAll = checkIsSelectedAll()
            for (linkman in linkmanList) {
                linkman.isChecked = !checkIsSelectedAll
            }
            isSearch = false
            view?.setDataList(linkmanList)
            view?.setIsCheckAll(!checkIsSelectedAll)
            if (!checkIsSelectedAll) {
                selectedLinkmanList.clear()
                selectedLinkmanList.addAll(linkmanList)
            } else {
                selectedLinkmanList.clear()
            }
        }
    }

    override fun onItemCheckedChange(isChecked: Boolean, index: Int) {
        if (checkViewIsNotNull()) {
            // The index refers to the list the view shows: the search result if a search is
            // active, the full list if not.
            val realdataList = if (isSearch) linkSearchmanList else linkmanList
            val linkman = realdataList[index]
            if (!isChecked) {
                selectedLinkmanList.remove(linkman)
            } else {
                selectedLinkmanList.add(linkman)
            }
            checkIsSelectedAll()
        }
    }

    /**
     * The filter keeps order, so the checked list equals linkmanList only when every contact is
     * checked; an empty list counts as all selected. The result is also sent to the view.
     */
    private fun checkIsSelectedAll(): Boolean {
        val list = java.util.ArrayList<Linkman>()
        Observable.fromIterable(linkmanList)
                .filter {
                    it.isChecked
                }.subscribe {
                    list.add(it)
                }
        val isSelectAll = (list == linkmanList)
        view?.setIsCheckAll(isSelectAll)
        return isSelectAll
    }

    override fun clickItem(linkman: Linkman) {
        view?.toActivity(ContactInfoDetailActivity::class.java, DUserId(linkman.userId))
    }

    override fun clickEnsure() {
        if (selectedLinkmanList.isEmpty()) {
            view?.showToast("请选择联系人")
            return
        }
        // Each selected contact becomes a CompanyContact that keeps its userId, realName, headIcon
        // and imId.
        val companyContactList = selectedLinkmanList.map {
            CompanyContact(it.userId, it.realName, userType = 2, headIcon = it.headIcon, UserAccount = "", imId = it.imId)
        }
        //返回选中的联系人
        RxBus.get().post(EOAReceiver(companyContactList))
        view?.finishActivity()
    }
}
