/*
 * Pairs a CompanyContact list view with a staff picking presenter. The view takes an Int selection
 * mode and toggles its check-all controls. The presenter receives check changes by item index,
 * plus the check all and confirm actions.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.CompanyContact

interface ISearchDepartmentStaffContract {

    interface ISearchDepartmentStaffView : IBaseListView<CompanyContact> {

        //设置员工选择模式
        fun setStaffSelectMode(mode: Int)

        fun setCheckAllBtnVisible(visible: Boolean)

        fun setIsCheckAll(isCheckAll: Boolean)

        fun setCheckLayoutVisible(visible: Boolean)
    }

    interface ISearchDepartmentStaffPresenter : IBaseListPresenter {

        //点击全选按钮
        fun clickCheckAll()

        //点击确定
        fun clickEnsure()

        fun onItemCheckedChange(isChecked: Boolean, index: Int)
    }
}
