/*
 * Notification list contract: the presenter handles a tap by position, and the view can open a
 * mail details screen given an id and a type string.
 */
package com.dalvolix.broker.main.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.SysNotify

interface ISysNotifyListContract {

    interface ISysNotifyListView: IBaseListView<SysNotify> {

        fun toMailDetailsUI(id: String, type: String)

    }

    interface ISysNotifyListPresenter: IBaseListPresenter {

        fun clickItem(position: Int)

    }
}
