/*
 * Hosts a ModuleFilterListFragment in flContainer, handing it the activity extras wrapped in a
 * DModuleFilter, and closes itself as soon as an ESelectModule event appears on RxBus. The
 * subscription is created in initView and released in onDestroy, so initView must have run before
 * onDestroy touches the lateinit field.
 */
package com.dalvolix.broker.oa.view

import com.melvovel.mvp.activity.AbstractActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.RxBus
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.ApprovalHandleType
import com.dalvolix.broker.model.event.ESelectModule
import com.dalvolix.broker.model.extra.DModuleFilter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 模块筛选
 */
class ModuleFilterActivity : AbstractActivity() {

  private lateinit var dispose: Disposable

  override fun getLayoutResId() = R.layout.activity_module_filter

  override fun isNeedToolbar() = true

  override fun getToolbarParam() = ToolbarParam(
      R.color.colorPrimary, R.mipmap.ic_back_white, "模块选择", "", 0, "")

  override fun initView() {
    super.initView()
    switchFragmentView(R.id.flContainer,
        ModuleFilterListFragment().apply {
          // The safe cast yields null when the extras are missing or are not an
          // ApprovalHandleType.
          putExtras(DModuleFilter(activityExtras as? ApprovalHandleType))
        })
    dispose = RxBus.get().toFlowable().observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          if (it is ESelectModule) {
            finishActivity()
          }
        }, {})
  }

  override fun onDestroy() {
    super.onDestroy()
    dispose.dispose()
  }
}
