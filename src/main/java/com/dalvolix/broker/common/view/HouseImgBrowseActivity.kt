/*
 * Shows house photos grouped by category, reading the groups from the intent extra and building
 * one tab and one ViewPagerFragment for each. Each tab's tag holds its group index, which the
 * click handler uses to look up the group and its fragment. A click resets every tab to the
 * default colour and marks the chosen one red. It then swaps that fragment into the container and
 * rebinds the page counter to it. After building, the first tab is clicked in code so the first
 * group shows at start.
 */
package com.dalvolix.broker.common.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.melvovel.mvp.activity.AbstractActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.getColorById
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.HousePicsBean
import kotlinx.android.synthetic.main.activity_house_img_browse.*

class HouseImgBrowseActivity : AbstractActivity() {

    // Kept in the same order as the tabs and the intent list, so a tab's index selects its
    // fragment.
    private val fmList = mutableListOf<ViewPagerFragment>()

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        val list = intent.getSerializableExtra(AppConfig.Data) as MutableList<HousePicsBean>?
        if (list != null) {
            for (picBean in list) {
                val tvTab = createTab(picBean.title)
                // indexOf returns the first equal element, so if two beans compare equal, both
                // tabs get the earlier index.
                tvTab.tag = list.indexOf(picBean)
                val pagerFragment = ViewPagerFragment().apply {
                    val bundle = Bundle()
                    // The cast throws unless gallery is an ArrayList at runtime.
                    bundle.putStringArrayList(AppConfig.Data, picBean.gallery as ArrayList<String>)
                    arguments = bundle
                }
                fmList.add(pagerFragment)
                tvTab.setMultipleClick {
                    val index = it.tag as Int
                    val housePicsBean = list[index]
                    val titleCount = llTitle.childCount
                    for (i in 0 until titleCount) {
                        val tvChild = llTitle.getChildAt(i) as TextView
                        tvChild.setTextColor(getColorById(this, R.color.c_252525))
                    }
                    (it as TextView).setTextColor(getColorById(this, R.color.c_ed4040))
                    switchFragmentView(R.id.flContainer, fmList[index])
                    // currentPicIndex is zero-based: a fragment left on picture index 2 of 8 shows
                    // "3/8" when its tab is selected again.
                    tvIndicator.text =
                        "${(fmList[index].currentPicIndex + 1)}/${housePicsBean.gallery.size}"
                    // Re-registering on each click means only the fragment now shown updates the
                    // shared counter.
                    fmList[index].setOnPageSelectedChangeListener(object :
                        ViewPagerFragment.OnPageSelectedChangeListener {
                        override fun onPageSelected(p: Int) {
                            tvIndicator.text =
                                "${(p + 1)}/${housePicsBean.gallery.size}"
                        }
                    })
                }
                llTitle.addView(tvTab)
            }
            // Sets the counter before any click; the performClick below recomputes it from the
            // first fragment.
            if (list.isNotEmpty()) tvIndicator.text = "1/${list[0].gallery.size}"
        }
        if (llTitle.childCount > 0) {
            // A programmatic click runs the same selection path as a user tap, so the first group
            // is shown and highlighted.
            llTitle.getChildAt(0).performClick()
        }

        ivBack.setMultipleClick { onBackPressed() }
    }

    private fun createTab(title: String): TextView {
        val tvTab = TextView(mContext)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // Margins are 20 dp on each side, converted to pixels by screen density: density 3 gives
        // 60 px.
        params.leftMargin = (ScreenUtil.density * 20).toInt()
        params.rightMargin = (20 * ScreenUtil.density).toInt()
        tvTab.layoutParams = params
        tvTab.setTextColor(getColorById(this, R.color.c_252525))
        tvTab.text = title
        tvTab.gravity = Gravity.CENTER
        tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        return tvTab
    }

    override fun getToolbarParam(): ToolbarParam? {
        // Returning no toolbar setup matches isNeedToolbar returning false, so the layout's own
        // back button is used instead.
        return null
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_house_img_browse
    }

    override fun isNeedToolbar(): Boolean {
        return false
    }
}
