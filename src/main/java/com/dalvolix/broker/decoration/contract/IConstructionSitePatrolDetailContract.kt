/*
 * Read-only detail screen for one patrol. The presenter fills the view through one setter per
 * field plus the picture list, and its only user input is a tap on a picture URL.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IConstructionSitePatrolDetailContract {
    interface IConstructionSitePatrolDetailView : IBaseView {
        fun setProjectName(name: String)

        fun setCustomerName(name: String)

        fun setPhoneNum(phoneNum: String)

        fun setConstructionStage(constructionStage: String)

        /**
         * Unlike the add-patrol contract, this setter takes a non-null String.
         */
        fun setInspectingOfficer(inspectingOfficer: String)

        fun setInspectingDate(inspectingDate: String)

        fun setProcessSituation(processSituation: String)

        fun setTeamLeaderSituation(teamLeaderSituation: String)

        fun setInspectingSituation(inspectingSituation: String)

        fun setOwnerFeedback(ownerFeedback: String)

        fun setRectificationSituation(rectificationSituation: String)

        fun setDowntime(downtimeSituation: String)

        fun setRecoveryTime(recoveryTime: String)

        fun setShutdownCause(shutdownCause: String)

        fun setPicList(picList: List<String>)
    }

    interface IConstructionSitePatrolDetailPresenter : IBasePresenter {
        /**
         * Receives the URL string itself rather than an index, so no list lookup is needed to find
         * the tapped picture.
         */
        fun clickPicItem(picUrl: String)
    }
}
