/*
 * Switches a screen between loading, failure and content states by toggling view visibility. The
 * show methods choose the visible inner panel and start or stop the spinner animation, and a tap
 * on the failure text runs the reload callback.
 */
package com.dalvolix.broker.estate.extends_

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick

class LoadingHelper(private val loadingLayout: View, private val contentView: View, private val reload: () ->Unit){

    private var loadingAnim : AnimationDrawable
    private var tvLoading : TextView
    private var layout_loading : View
    private var layout_failure : TextView

    init {
        // Requires ivLoading to hold an AnimationDrawable, because a missing view or any other
        // drawable makes this cast throw during construction.
        loadingAnim = (loadingLayout.findViewById<ImageView>(R.id.ivLoading)?.drawable) as AnimationDrawable
        tvLoading = loadingLayout.findViewById(R.id.tvLoading)
        layout_loading = loadingLayout.findViewById(R.id.layout_loading)
        layout_failure = loadingLayout.findViewById(R.id.layout_failure)
    }


    fun showLoadingView(loading : String = "正在加载") {
        contentView.visibility = View.GONE
        loadingLayout.visibility = View.VISIBLE
        layout_failure.visibility = View.GONE
        layout_loading.visibility = View.VISIBLE
        tvLoading.text = loading
        loadingAnim.start()
    }

    fun showFailureView(error :String = "加载失败") {
        loadingAnim.stop()
        contentView.visibility = View.GONE
        loadingLayout.visibility = View.VISIBLE
        layout_loading.visibility = View.GONE
        layout_failure.visibility = View.VISIBLE
        layout_failure.text = error
        // The click handler is set again on every failure display, so a tap runs the constructor's
        // reload lambda.
        layout_failure.setMultipleClick {
            reload()
        }
    }

    /**
     * Hides only the outer loading layout, so the inner panels and the animation keep whatever
     * state the last call left.
     */
    fun showContentView() {
        contentView.visibility = View.VISIBLE
        loadingLayout.visibility = View.GONE
    }
}
