/*
 * Material detail contract. The presenter writes each field to the view as text and can reach the
 * view's cover ImageView. Delete is the only user action.
 */
package com.dalvolix.broker.decoration.contract

import android.widget.ImageView
import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface IMaterialDetailContract {
    interface IMaterialDetailView : IBaseView {
        fun setName(text: String)

        fun setMaterialType(text: String)

        fun setBrand(text: String)

        fun setSpec(text: String)

        fun setModel(text: String)

        fun setSupplier(text: String)

        fun setSupplyPrice(text: String)

        fun setBudget(text: String)

        fun setBudgetUnit(text: String)

        fun setRemark(text: String)

        /**
         * Nullable, so callers must handle a view that has no cover image available.
         */
        fun getCoverImageView(): ImageView?
    }

    interface IMaterialDetailPresenter : IBasePresenter {
        fun clickDelete()
    }
}
