/*
 * Provides a three-page welcome pager with one image per page. Only the last page responds to a
 * tap: it marks the first launch as done, opens LoginUI and finishes the host. Views are cached by
 * position from instantiateItem until destroyItem. The context must be an Activity, because the
 * click handler casts it.
 */
package com.dalvolix.broker.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.ui.LoginUI
import com.dalvolix.broker.utils.PreferenceUtils

/**
 * 欢迎页适配器
 */
class WelcomeAdapter(private val context: Context) : PagerAdapter() {

    /**
     * Maps each page position to its view; destroyItem removes the entry, so the next
     * instantiateItem for that page builds a new view.
     */
    private val views = HashMap<Int, View>()

    private val drawables = intArrayOf(
            R.mipmap.ic_launcher,
            R.mipmap.ic_launcher,
            R.mipmap.ic_launcher)

    override fun getCount(): Int {
        return drawables.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(views.remove(position))
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Reuses the view still held for this position, otherwise creates a new ImageView.
        val view = views[position] ?: ImageView(context)
        view.setBackgroundResource(drawables[position])
        // Only the final page gets the click, index 2 with three drawables.
        if (position == drawables.size - 1) {
            view.setMultipleClick({
                PreferenceUtils.setPrefBoolean(context, AppConfig.IS_FIRST, false)
                val intent = Intent(context, LoginUI::class.java)
                context.startActivity(intent)
                (context as Activity).finish()
            })
        }
        container.addView(view)
        views[position] = view
        return view
    }

    /**
     * instantiateItem returns the view itself as the page key, so an identity check is enough.
     */
    override fun isViewFromObject(arg0: View, arg1: Any): Boolean = arg0 === arg1

}
