/*
 * Reuses the generic list view and presenter for DecorationNotify items and adds only a click by
 * item index.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.DecorationNotify

interface IAnnouncementListContract {
    interface IAnnouncementListView : IBaseListView<DecorationNotify>

    interface IAnnouncementListPresenter : IBaseListPresenter {
        /**
         * position refers to the list shown by the view.
         */
        fun clickAnnouncementItem(position: Int)
    }
}
