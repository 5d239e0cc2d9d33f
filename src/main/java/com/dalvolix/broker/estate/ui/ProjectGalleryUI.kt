/*
 * Shows a project gallery in a two-page view pager. ProjectGalleryFloorFm gets a picture list and
 * ProjectGalleryUnitTypeFm gets the house data, both read as nullable intent extras. The start
 * helper writes those extras under the same keys that onCreate reads, plus an index that picks the
 * first tab. The tab buttons keep their selected state in step with the pager page.
 */
package com.dalvolix.broker.estate.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.umeng.socialize.UMShareAPI
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.HomeAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.HousePicsBean
import com.dalvolix.broker.estate.bean.NewHouseDetailsBean
import com.dalvolix.broker.estate.fragment.BaseFm
import com.dalvolix.broker.estate.fragment.ProjectGalleryFloorFm
import com.dalvolix.broker.estate.fragment.ProjectGalleryUnitTypeFm
import kotlinx.android.synthetic.main.ui_project_gallery.*

class ProjectGalleryUI : BaseUI() {
    // Nullable because start accepts null house data; it is handed to the second page unchanged.
    private var newHouse: NewHouseDetailsBean.NewHouseData? = null
    private val fms = mutableListOf<BaseFm>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_project_gallery)

        // The cast is unchecked; it gives null when start was called with a null picture list.
        val list = intent.getSerializableExtra(AppConfig.Data) as MutableList<HousePicsBean>?
        newHouse = intent.getSerializableExtra(AppConfig.Data1) as NewHouseDetailsBean.NewHouseData?
        fms.add(ProjectGalleryFloorFm().setData(list))
        fms.add(ProjectGalleryUnitTypeFm().setData(newHouse))
        viewPager.adapter = HomeAdapter(fragmentManager, fms)


        back.setMultipleClick { finish() }
        btnDetails.setMultipleClick {
            tabClick(btnDetails, 0)
        }
        btnHouseType.setMultipleClick {
            tabClick(btnHouseType, 1)
        }
        // Neither tab is preselected, so this tabClick call always selects one. An index of 0
        // opens page 0, and any other value, such as 3, opens page 1.
        val index = intent.getIntExtra(AppConfig.INDEX, 0)
        if (index == 0) {
            tabClick(btnDetails, 0)
        } else {
            tabClick(btnHouseType, 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the Umeng API, so share flows started from this screen can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    // Taps on the already selected tab are ignored. Otherwise the selection moves to the tapped
    // button and the pager moves to the given index.
    private fun tabClick(view: View, index: Int) {
        if (view.isSelected) return
        btnDetails.isSelected = false
        btnHouseType.isSelected = false

        view.isSelected = true
        viewPager.currentItem = index
    }

    companion object {
        /**
         * The extras written here use the keys onCreate reads. The index defaults to 0, which
         * opens the first page.
         */
        fun start(context: Context, picture: ArrayList<HousePicsBean>?, newHouseData: NewHouseDetailsBean.NewHouseData?, index: Int = 0) {
            val intent = Intent(context, ProjectGalleryUI::class.java)
            intent.putExtra(AppConfig.Data, picture)
            intent.putExtra(AppConfig.Data1, newHouseData)
            intent.putExtra(AppConfig.INDEX, index)
            context.startActivity(intent)
        }
    }
}
