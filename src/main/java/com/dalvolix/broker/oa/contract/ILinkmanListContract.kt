/*
 * Links a linkman list view, with check-all, a select mode and a clearable search word, with a
 * presenter for item taps, text changes, search, check-all, checkbox changes and confirm.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.Linkman

interface ILinkmanListContract {
    interface ILinkmanListView : IBaseListView<Linkman> {
        fun notifyItemChange()

        fun setIsCheckAll(isCheckAll: Boolean)

        fun setSelectMode(buildGroup: Boolean)

        fun clearSearchKeyWord()
    }

    interface ILinkmanListPresenter : IBaseListPresenter {
        fun clickItem(linkman: Linkman)

        fun onTextChange(text: String)

        fun searchLinkman(searchText: String)

        fun clickCheckAll()

        fun clickEnsure()

        fun onItemCheckedChange(isChecked: Boolean, position: Int)
    }
}
