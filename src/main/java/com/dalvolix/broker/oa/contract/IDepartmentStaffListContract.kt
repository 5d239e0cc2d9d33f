/*
 * Pairs a department and staff list view, a CompanyContact list with check-all, select modes and
 * search bar, with a presenter for item taps, search, check changes and confirm; its
 * onActivityResult and onResume let screens opened through the view's startActivityForResult
 * report back.
 */
package com.dalvolix.broker.oa.contract

import android.content.Intent
import android.os.Parcelable

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.CompanyContact

interface IDepartmentStaffListContract {
    interface IDepartmentStaffListView : IBaseListView<CompanyContact> {

        /**
         * Takes a target class, an optional Parcelable and a request code; onActivityResult must
         * match that code, and its Intent data may be null.
         */
        fun startActivityForResult(clazz: Class<*>, parcelable: Parcelable?, requestCode: Int)

        fun setCheckLayoutVisible(visible: Boolean)

        fun setIsCheckAll(isCheckAll: Boolean)

        fun setDepartmentSelectMode(selectMode: Int)

        fun setStaffSelectMode(selectMode: Int)

        fun setSearchBarVisible(visible: Boolean)

        fun setCheckAllBtnVisible(visible: Boolean)
    }

    interface IDepartmentStaffListPresenter : IBaseListPresenter {

        fun clickDepartmentStaffItem(position: Int)

        fun clickSearch(searchText: String)

        fun clickEnsure()

        fun clickCheckAll()

        fun onItemCheckedChange(isChecked: Boolean, position: Int)

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        fun onResume()
    }
}
