/*
 * Keeps a list of live activities and a count of resumed activities, both driven by lifecycle
 * callbacks, and also reads the app's version info. The callback object adds each activity to
 * activitys on create and removes it on destroy. It raises the resumed counter on resume and
 * lowers it on pause. Both values stay correct only if getActivityLifecycleCallbacks() is
 * registered with the Application before any activity starts. foregroundActivity reads the last
 * entry of that shared list.
 */
package com.dalvolix.broker

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.dalvolix.broker.estate.extends_.getLogTag
import com.dalvolix.broker.estate.http.HttpManager
import com.dalvolix.broker.utils.LogUtil

object AppManager {

    /**
     * 统计 Resumed
     */
    private var resumed: Int = 0

    /**
     * Returns `true` if this app is currently in the foreground, `false` otherwise (if it's in the
     * background).
     */
    fun appInForeground(): Boolean = resumed > 0

    val activitys = ArrayList<Activity>()
    /**
     * Returns the last element of activitys, which is the most recently created activity still
     * alive; it throws IndexOutOfBoundsException when the list is empty.
     */
    val foregroundActivity: Activity
        get() = activitys[activitys.size - 1]

    /**
     * 生命周期监听
     */
    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            LogUtil.i("UiLifeCycle ", "${activity.getLogTag()}: onCreate(${activity.hashCode()})")
            // This check stops the same activity instance from being listed twice if its create
            // event is reported again.
            if (!activitys.contains(activity))
                activitys.add(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            LogUtil.i("UiLifeCycle ", "${activity.getLogTag()}: onStart(${activity.hashCode()})")
        }

        override fun onActivityResumed(activity: Activity) {
            LogUtil.i("UiLifeCycle ", "${activity.getLogTag()}: onResume(${activity.hashCode()})")
            // One activity that is resumed and then paused moves the count from 1 to 0, which
            // makes appInForeground() return false. initLoginInfo runs on every resume.
            resumed++
            MyApplication.instance.initLoginInfo()
        }

        override fun onActivityPaused(activity: Activity) {
            LogUtil.i("UiLifeCycle ", "${activity.getLogTag()}: onPause(${activity.hashCode()})")
            resumed--
        }

        override fun onActivityStopped(activity: Activity) {
            LogUtil.i("UiLifeCycle ", "${activity.getLogTag()}: onStop(${activity.hashCode()})")
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
            LogUtil.i("UiLifeCycle ", "${activity.getLogTag()}: saveInstanceState(${activity.hashCode()})")
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Passes the activity as the tag to HttpManager before the activity is removed from
            // activitys.
            HttpManager.cancelHttpForTag(activity)
            LogUtil.i("UiLifeCycle ", "${activity.getLogTag()}: onDestroy(${activity.hashCode()})")

            if (activitys.contains(activity))
                activitys.remove(activity)
        }
    }

    /**
     * 获取生命周期监听
     * @return ActivityLifecycleCallbacks
     */
    fun getActivityLifecycleCallbacks(): Application.ActivityLifecycleCallbacks {
        return activityLifecycleCallbacks
    }

    /**
     * 获取app版本号
     * @param context 上下文对象
     * @return 版本号
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppVersionCode(context: Context): Int {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }

    /**
     * 获取app版本名
     * @param context 上下文对象
     * @return 版本名
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppVersionName(context: Context): String? {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    /**
     * The activitys property already compiles to a JVM getter named getActivitys, so this function
     * needs a different JVM name. It returns that same list, not a copy.
     */
    @JvmName("getActivitys_2")
    fun getActivitys() : List<Activity> {
        return activitys
    }
}
