/*
 * Base for fragments that switch one layout between loading, failure and content states and track
 * load progress in two flags. A subclass calls setContentView from initViews before it calls any
 * show method. Until then the helper is null and those methods only change the flags.
 */
package com.dalvolix.broker.estate.fragment

import android.view.View
import com.dalvolix.broker.R
import com.dalvolix.broker.estate.extends_.LoadingHelper
import com.zhy.autolayout.AutoRelativeLayout

abstract class LoadingFm : TitleFm() {

    public var isLoading: Boolean = false
    public var isSuccess: Boolean = false

    private var loadingHelper: LoadingHelper? = null

    fun setContentView(contentView: View) {
        // Runs TitleFm's view setup here, so subclasses pass through this method instead of
        // calling super.initViews themselves.
        super.initViews()
        // Retrying from the failure view reloads through onSelect
        loadingHelper = LoadingHelper(getView().findViewById<AutoRelativeLayout>(R.id.loadingLayout), contentView) { onSelect(0, null) }
    }

    fun showLoadingView(loading: String = "正在加载") {
        isLoading = true
        loadingHelper?.showLoadingView(loading)
    }

    fun showFailureView(error: String = "加载失败") {
        isLoading = false
        loadingHelper?.showFailureView(error)
    }

    open fun showContentView() {
        isLoading = false
        isSuccess = true
        loadingHelper?.showContentView()
    }
}
