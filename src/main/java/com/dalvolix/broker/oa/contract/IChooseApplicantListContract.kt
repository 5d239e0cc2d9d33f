/*
 * Contract for choosing an applicant from a list of SearchUserResult items; neither interface adds
 * members to its base.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.SearchUserResult

interface IChooseApplicantListContract {

    interface IChooseApplicantListView : IBaseListView<SearchUserResult>

    interface IChooseApplicantListPresenter : IBaseListPresenter
}
