/*
 * Shows a contact circle list in flContainer, and the activity extras decide whose circle it is.
 * DUserId extras load that user's circle. With any other extras, or none, the screen shows the
 * viewer's own circle, and a camera icon on the toolbar opens PublishCircleActivity.
 */
package com.dalvolix.broker.oa.view

import android.support.v4.content.ContextCompat
import android.view.MotionEvent
import android.view.View

import com.melvovel.mvp.activity.AbstractActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.StatusBarUtil
import com.dalvolix.broker.R
import com.dalvolix.broker.model.extra.DCircle
import com.dalvolix.broker.model.extra.DUserId

class CircleActivity : AbstractActivity() {

    override fun getToolbarParam(): ToolbarParam {
        val toolbarParam = ToolbarParam(R.color.colorPrimary,
                R.mipmap.ic_back_white, "商友圈", "", 0, "")
        return toolbarParam
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_circle
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(mContext, R.color.actionBarBlueColor))
        val extras = activityExtras
        // The as? cast gives null for missing extras or for any other extra type, and null leads
        // to the own-circle branch.
        val toUserId = extras as? DUserId
        val circleListFragment = ContactCircleListFragment()

        if (toUserId != null) {
            // Another user's circle is loaded by their id, and no camera icon is set.
            circleListFragment.putExtras(DCircle(toUserId.userId))
        } else {
            // Own circle: allow publishing via the camera icon
            setToolbarRightIcon(R.mipmap.ic_camera_white)
            circleListFragment.putExtras(DCircle())
        }
        // Extras are attached before the fragment is switched in, so it already holds its DCircle
        // when added.
        switchFragmentView(R.id.flContainer, circleListFragment)
    }

    /**
     * This always returns false, so a touch on this screen never counts as a reason to hide the
     * keyboard.
     */
    override fun isShouldHideKeyboard(v: View?, event: MotionEvent?): Boolean {
        return false
    }

    override fun onToolbarRightClick(view: View?) {
        super.onToolbarRightClick(view)
        toActivity(PublishCircleActivity::class.java)
    }
}
