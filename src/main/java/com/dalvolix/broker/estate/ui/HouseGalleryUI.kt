/*
 * Shows a house's photo list, taken from the intent, in a vertical list, or an empty hint when
 * there are no photos. Tapping any item opens HouseImgBrowseActivity and hands it the same list
 * extra this screen received.
 */
package com.dalvolix.broker.estate.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.HousePicsGalleryAdapter
import com.dalvolix.broker.common.view.HouseImgBrowseActivity
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.HousePicsBean
import kotlinx.android.synthetic.main.ui_house_gallery.*

/**
 * Description:    楼盘相册
 */
class HouseGalleryUI : ActionBarUI() {

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_house_gallery)

        showBack(true, 0)
        showTitle(true, "楼盘相册")

        // The cast is unchecked; a missing extra or an empty list both lead to the empty-state
        // branch.
        @Suppress("UNCHECKED_CAST")
        val list = intent.getSerializableExtra(AppConfig.Data) as MutableList<HousePicsBean>?

        if (list.isNullOrEmpty()) {
            recyclerView.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
            tvHint.text = "暂无预览图"
        } else {
            emptyLayout.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            recyclerView.layoutManager = LinearLayoutManager(this)

            // This is the only place adapter is assigned, so it exists only when the list has
            // items.
            adapter = HousePicsGalleryAdapter(this, list)
            recyclerView.adapter = adapter
            adapter.setOnItemClickListener(object : HousePicsGalleryAdapter.OnItemClickListener {
                override fun onItemClickListener(bean: HousePicsBean) {
                    //相册点击事件
                    val intent = Intent(this@HouseGalleryUI, HouseImgBrowseActivity::class.java)
                    // The clicked bean is not forwarded; the browser gets the whole list exactly
                    // as this screen received it, re-read from its own intent.
                    intent.putExtra(AppConfig.Data, this@HouseGalleryUI.intent.getSerializableExtra(AppConfig.Data))
                    startActivity(intent)
                }
            })
        }
    }

    // lateinit: reading it after the empty branch ran would throw, since only the non-empty branch
    // initializes it.
    private lateinit var adapter: HousePicsGalleryAdapter
}
