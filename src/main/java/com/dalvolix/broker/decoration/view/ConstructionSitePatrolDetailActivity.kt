/*
 * Shows one patrol record as read-only text fields plus a grid of picture thumbnails. The
 * presenter is created with this activity as its view and pushes each value through the
 * view-interface setters. Each setter writes its string straight into one TextView from the
 * synthetic layout bindings. setPicList rebuilds the thumbnail grid from a list of picture paths,
 * and a tap on a thumbnail hands that path back to the presenter through clickPicItem. Toolbar,
 * layout and presenter are supplied through the BaseActivity overrides.
 */
package com.dalvolix.broker.decoration.view

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ScreenUtils
import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.decoration.contract.IConstructionSitePatrolDetailContract
import com.dalvolix.broker.decoration.presenter.ConstructionSitePatrolDetailPresenter
import com.dalvolix.broker.utils.PicLoaderHelper
import kotlinx.android.synthetic.main.activity_construction_site_patrol_detail.*

class ConstructionSitePatrolDetailActivity :
    BaseActivity<ConstructionSitePatrolDetailPresenter>(),
    IConstructionSitePatrolDetailContract.IConstructionSitePatrolDetailView {

    // The toolbar uses the action bar colour, a white back icon and the text 巡查详情; the other
    // arguments are left empty or zero.
    override fun getToolbarParam() = ToolbarParam(
        R.color.actionBarColor,
        R.mipmap.title_back_white,
        "",
        "巡查详情",
        0,
        ""
    )

    // Passing this activity lets the presenter call back into the setters below.
    override fun createPresenter() = ConstructionSitePatrolDetailPresenter(this)

    override fun getLayoutResId(): Int {
        return R.layout.activity_construction_site_patrol_detail
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun setProjectName(name: String) {
        tvProjectName.text = name
    }

    override fun setCustomerName(name: String) {
        tvCustomerName.text = name
    }

    override fun setPhoneNum(phoneNum: String) {
        tvPhoneNum.text = phoneNum
    }

    override fun setConstructionStage(constructionStage: String) {
        tvConstructionStage.text = constructionStage
    }

    override fun setInspectingOfficer(inspectingOfficer: String) {
        tvInspectingOfficer.text = inspectingOfficer
    }

    override fun setInspectingDate(inspectingDate: String) {
        tvInspectingDate.text = inspectingDate
    }

    override fun setProcessSituation(processSituation: String) {
        tvProcessSituation.text = processSituation
    }

    override fun setTeamLeaderSituation(teamLeaderSituation: String) {
        tvTeamLeaderSituation.text = teamLeaderSituation
    }

    override fun setInspectingSituation(inspectingSituation: String) {
        tvInspectingSituation.text = inspectingSituation
    }

    override fun setOwnerFeedback(ownerFeedback: String) {
        tvOwnerFeedback.text = ownerFeedback
    }

    override fun setRectificationSituation(rectificationSituation: String) {
        tvRectificationSituation.text = rectificationSituation
    }

    override fun setDowntime(downtimeSituation: String) {
        tvDowntime.text = downtimeSituation
    }

    override fun setRecoveryTime(recoveryTime: String) {
        tvRecoveryTime.text = recoveryTime
    }

    override fun setShutdownCause(shutdownCause: String) {
        tvShutdownCause.text = shutdownCause
    }

    override fun setPicList(picList: List<String>) {
        // Clearing first means a repeated call replaces the grid instead of appending a second
        // one.
        llPicContainer.removeAllViews()
        // Lay the pictures out in rows of three once the title width is known
        tvPicTitle.post {
            val printCount = 3
            // Ceiling division: 7 pictures give 7/3 = 2 plus 1 = 3 rows, 6 give exactly 2, and an
            // empty list gives 0 rows, so nothing is added.
            val rowCount = picList.size / printCount + if (picList.size % printCount == 0) 0 else 1

            // Thumbnail side in pixels, kept as a Float because density is a Float: screen width
            // minus the title width minus 60dp of fixed spacing, split three ways. With a 1080px
            // screen, density 3 and a 240px title: (1080 - 240 - 180) / 3 = 220px.
            val picWidth = (ScreenUtils.getScreenWidth() - tvPicTitle.width - (10 + 50) * ScreenUtils.getScreenDensity()) / printCount

            (0..rowCount - 1).forEach { rowIndex ->
                val linearLayout = LinearLayout(mContext)
                linearLayout.orientation = LinearLayout.HORIZONTAL
                linearLayout.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                // Only the last row can be short. With 7 pictures, rows 0 and 1 hold 3 each and
                // row 2 holds 7 % 3 = 1.
                val itemCount = if (rowIndex == rowCount - 1 && picList.size % printCount != 0) picList.size % printCount else printCount
                (0..itemCount - 1).forEach { itemIndex ->
                    val imageView = ImageView(mContext)
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    // Width and height are the same truncated value, so each thumbnail is square
                    // and CENTER_CROP fills it.
                    imageView.layoutParams = LinearLayout.LayoutParams(
                        picWidth.toInt(),
                        picWidth.toInt()
                    )
                    // A 6dp gap (2 * 3 * density) goes after every image except the last in its
                    // row, so the row has no trailing space.
                    if (itemIndex != itemCount - 1) {
                        val layoutParams = imageView.layoutParams as LinearLayout.LayoutParams
                        layoutParams.marginEnd = (2 * 3 * ScreenUtils.getScreenDensity()).toInt()
                    }
                    // The flat index is row * 3 + item. For 7 pictures, row 2 item 0 gives index
                    // 6, the last path.
                    val pic = picList[rowIndex * printCount + itemIndex]
                    // Glide keeps its request in the view's tag, so the click handler takes the path
                    // from the loop variable.
                    PicLoaderHelper.loadPic(mContext, pic, imageView)
                    // The lambda captures this iteration's path, so each thumbnail reports its own
                    // picture to the presenter.
                    setMultipleClick(imageView) {
                        mPresenter.clickPicItem(pic)
                    }

                    linearLayout.addView(imageView)
                }

                // Only rows after the first get a 6dp top margin, which places the gaps between
                // rows and none above the grid.
                if (rowIndex != 0) {
                    val layoutParams = linearLayout.layoutParams as LinearLayout.LayoutParams
                    layoutParams.topMargin = (2 * 3 * ScreenUtils.getScreenDensity()).toInt()
                }
                llPicContainer.addView(linearLayout)
            }
        }
    }

}
