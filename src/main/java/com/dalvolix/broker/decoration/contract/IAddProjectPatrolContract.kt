/*
 * Defines the view and presenter roles for recording a site patrol. The view shows header values
 * and the picture list. The presenter collects nine free-text fields on save and manages adding
 * and deleting pictures.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView
import java.io.File

interface IAddProjectPatrolContract {
    interface IAddProjectPatrolView : IBaseView {
        fun setProjectName(name: String)

        fun setCustomerName(name: String)

        fun setPhoneNum(phoneNum: String)

        fun setConstructionStage(constructionStage: String)

        /**
         * The officer may be null here, while clickSave receives it as a non-null String, so the
         * shown value and the submitted value differ in nullability.
         */
        fun setInspectingOfficer(inspectingOfficer: String?)

        fun setInspectingDate(inspectingDate: String)

        fun setPicList(picList: List<String>)

        fun showAddPicSelectDialog()

        /**
         * Removes one picture view by position, while setPicList replaces the whole list.
         */
        fun removePicView(position: Int)
    }

    interface IAddProjectPatrolPresenter : IBasePresenter {
        fun clickSave(
            progressSituation: String,
            teamLeaderSituation: String,
            patrolSituation: String,
            ownerFeedback: String,
            rectificationSituation: String,
            downTime: String,
            recoverTime: String,
            shutdownCause: String,
            inspectingOfficer: String
        )

        fun clickAddPic()

        /**
         * viewIndex names a position among the shown picture views, and range checking is left to
         * the implementation.
         */
        fun clickDelPic(viewIndex: Int)

        fun takePicSuccess(file: File?)
    }
}
