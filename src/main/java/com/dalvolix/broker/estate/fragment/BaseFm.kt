/*
 * Base for the app's android.app.Fragment screens. It inflates the subclass's layout, runs
 * initViews once the view exists and logs each lifecycle step. It also cancels HTTP requests
 * tagged with the fragment when its view is destroyed. jsonHttp sends JSON requests under that
 * same tag, so those requests are the ones cancelled. The tab-group callbacks are empty defaults
 * that subclasses may override.
 */
package com.dalvolix.broker.estate.fragment

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import com.dalvolix.broker.estate.extends_.getLogTag
import com.dalvolix.broker.estate.http.HttpCallBack
import com.dalvolix.broker.estate.http.HttpManager
import com.dalvolix.broker.estate.ui.BaseUI
import com.dalvolix.broker.estate.view.HomeTabButton
import com.dalvolix.broker.estate.view.HomeTabGroup
import com.dalvolix.broker.utils.LogUtil

abstract class BaseFm : Fragment(), HomeTabGroup.OnCheckedChangeListener {
    abstract val layout: Int
    abstract fun initViews()

    /**
     * Shadows Fragment.getContext and is only set in onCreateView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: BaseUI

    override fun onSelect(index: Int, tabButton: HomeTabButton?) {
    }

    override fun onUnSelect(index: Int, tabButton: HomeTabButton?) {
    }

    override fun onReSelect(index: Int, tabButton: HomeTabButton?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.i("FmLifeCycle ", getLogTag(this@BaseFm) + ": onCreate(${hashCode()})")
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        LogUtil.i("FmLifeCycle ", getLogTag(this@BaseFm) + ": onDestroy(${hashCode()})")
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtil.i("FmLifeCycle ", getLogTag(this@BaseFm) + ": onCreateView(${hashCode()})")
        // The host activity must be a BaseUI, or this cast throws ClassCastException.
        context = activity as BaseUI
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater!!.inflate(layout, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        // initViews runs before super.onViewCreated, and getView lookups already work here.
        initViews()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        LogUtil.i("FmLifeCycle ", getLogTag(this@BaseFm) + ": onDestroyView(${hashCode()})")
        // Cancels the requests tagged with this fragment, which is the tag jsonHttp passes.
        HttpManager.cancelHttpForTag(this)
        super.onDestroyView()
    }

    /**
     * Returns null before onCreateView and after onDestroyView. T is inferred from the caller's
     * expected type.
     */
    fun <T : View> getView(viewId: Int): T? {
        return view?.findViewById(viewId)
    }

    /**
     * Throws NullPointerException when no view exists.
     */
    fun requireView(): View = view!!

    fun getStr(strId: Int): String {
        // Id 0 returns an empty string instead of a resource lookup, which would fail for id 0.
        return if (strId == 0) "" else context.resources.getString(strId)
    }


    fun getColor(color: Int): Int {
        return context.resources.getColor(color)
    }

    /**
     * 请求网络
     * @param callback: 回调，内部为方法：   { success, result ->
     *                                        if (success) {
     *                                            //访问成功
     *                                        } else {
     *                                            //访问异常
     *                                        }
     *                                     }
     */
    fun jsonHttp(url: String, params: JsonObject, callback: (success: Boolean, result: String) -> Unit) {
        // The first argument is null and this fragment is the tag. The callback just forwards
        // success and the raw result string.
        HttpManager.httpDialogJsonRequest(null, this, url, params, object : HttpCallBack {
            override fun result(success: Boolean, result: String) {
                callback.invoke(success, result)
            }
        })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Logs the screen name whenever a hidden fragment is shown again, as onStart does on
            // every start.
            Logger.e("当前界面：" + this::class.java.simpleName)
        }
    }

    override fun onStart() {
        super.onStart()
        Logger.e("当前界面：" + this::class.java.simpleName)
    }
}
