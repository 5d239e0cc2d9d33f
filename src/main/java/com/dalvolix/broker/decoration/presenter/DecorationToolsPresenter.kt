/*
 * Routes the decoration tools menu clicks to their management screens through the view. The two
 * material clicks open the same screen and differ only in the DMaterialType code they pass. The
 * model house click opens its screen with no extra, and initData ignores its input.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.dalvolix.broker.decoration.contract.IDecorationToolsContract
import com.dalvolix.broker.decoration.view.MaterialManageActivity
import com.dalvolix.broker.decoration.view.ModelHouseManageActivity
import com.dalvolix.broker.model.extra.DMaterialType

/**
 * 功能简述:装修工具
 */
class DecorationToolsPresenter internal constructor(view: IDecorationToolsContract.IDecorationToolsView)
    : BasePresenter<IDecorationToolsContract.IDecorationToolsView>(view),
        IDecorationToolsContract.IDecorationToolsPresenter{

    override fun initData(data: Parcelable?) {
    }

    /**
     * 点击：样品材料管理
     */
    override fun clickAdvocateMaterialManage() {
        // Type 1 here and type 2 in the next click are all that tell the two material lists apart
        // on the shared screen.
        view?.toActivity(MaterialManageActivity::class.java,
                DMaterialType(1))
    }

    /**
     * 点击：辅材管理
     */
    override fun clickComplementaryMaterialManage() {
        view?.toActivity(MaterialManageActivity::class.java,
                DMaterialType(2))
    }

    /**
     * 点击：模板房管理
     */
    override fun clickModelHouse() {
        // Unlike the material clicks, no Parcelable extra is passed, so the target screen gets no
        // type.
        view?.toActivity(ModelHouseManageActivity::class.java)
    }
}
