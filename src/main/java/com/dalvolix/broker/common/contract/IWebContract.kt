/*
 * Pairs a web page view, which can show a share dialog or open a friends-circle publish screen,
 * with a presenter that handles the right toolbar button and the circle-share click.
 */
package com.dalvolix.broker.common.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView
import com.dalvolix.broker.model.extra.DShareInfo

interface IWebContract {

    interface IWebView : IBaseView {
        fun showShareDialog(shareInfo: DShareInfo)
        fun toPublishFriendsCircleUI(shareInfo: DShareInfo)
    }

    interface IWebPresenter : IBasePresenter {
        fun clickRightBtn()
        fun clickShareToContactCircle()
    }
}
