/*
 * Lets the user pick a place in a property tree through five levels in order (stage, building,
 * unit, floor and room), each shown by one fragment in a ViewPager with a matching tab button. The
 * stage page is filled from a tree request made in onCreate. The building and unit pages get the
 * child nodes of the node picked above them, while the floor and room pages come from a per-unit
 * request. Each pick clears the tab labels and event fields of all deeper levels and stores its
 * own value in the shared TowerEvent. It then opens the next tab or, when nothing lies below,
 * posts the event through EventBus, sets RESULT_OK and finishes. An edit action on a level clears
 * that level and every deeper one, stores the level's page number in event.index, posts the event
 * and finishes.
 */
package com.dalvolix.broker.estate.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.gson.JsonObject
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.HomeAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.BuildingTreeBean
import com.dalvolix.broker.estate.bean.UnitInfoBean
import com.dalvolix.broker.estate.event.TowerEvent
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.fragment.BaseFm
import com.dalvolix.broker.estate.fragment.FloorSelectionStageFm
import com.dalvolix.broker.estate.fragment.FloorSelectionBuildingFm
import com.dalvolix.broker.estate.fragment.FloorSelectionUnitFm
import com.dalvolix.broker.estate.fragment.FloorSelectionFloorFm
import com.dalvolix.broker.estate.fragment.FloorSelectionHouseFm
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.http.HttpManager
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.ui_eatate_floor_selection.*
import org.greenrobot.eventbus.EventBus

class FloorSelectionUI : ActionBarUI() {

    /**
     * Written by every listener below. Before a new value is stored, the fields from the changed
     * level down are set to null, so a posted event never carries a deeper value left from an
     * earlier pick.
     */
    private var event: TowerEvent? = null
    /**
     * Page list for the ViewPager: positions 0 to 4 are stage, building, unit, floor and room. The
     * casts on fms[n] and the index passed to tabClick both depend on this order.
     */
    private val fms = mutableListOf<BaseFm>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_eatate_floor_selection)
        showBack(true, 0)
        showTitle(true, intent.getStringExtra(AppConfig.Title))
        // The caller may put a TowerEvent under AppConfig.Event; without one, event stays null.
        // The same instance is filled in level by level and posted back through EventBus.
        event = intent.getSerializableExtra(AppConfig.Event) as? TowerEvent
        // Changing this add order moves the pages and makes the fms[n] casts below throw
        // ClassCastException.
        fms.add(FloorSelectionStageFm())
        fms.add(FloorSelectionBuildingFm())
        fms.add(FloorSelectionUnitFm())
        fms.add(FloorSelectionFloorFm())
        fms.add(FloorSelectionHouseFm())
        (fms[0] as FloorSelectionStageFm).setOnItemClickListener(object :
            FloorSelectionStageFm.OnItemClickListener {
            override fun onClick(bean: BuildingTreeBean.BuildingTree) {
                // Compares labels, not values. A stage whose label equals the current one keeps
                // every deeper choice and only moves to the building tab. A different one hides
                // the deeper tabs, resets their labels to the placeholder texts and clears the
                // event from buildingStage down.
                if (bean.text != tvResidence.text) {
                    btnVilla.visibility = View.INVISIBLE
                    btnStore.visibility = View.INVISIBLE
                    btnOffice.visibility = View.INVISIBLE
                    btnOther.visibility = View.INVISIBLE
                    tvVilla.text = "选择栋数"
                    tvStore.text = "选择单元"
                    tvOffice.text = "选择层数"
                    tvOther.text = "选择房号"
                    event?.let {
                        it.buildingStage = null
                        it.buildingNum = null
                        it.unitNum = null
                        it.floorNum = null
                        it.roomNum = null
                    }
                    // A stage with children hands its child nodes to the building page. A leaf
                    // stage ends the selection here, posting an event that has only buildingStage
                    // set.
                    if (bean.hasChildren) {
                        tvResidence.text = bean.text
                        event?.let {
                            it.buildingStage = bean.value
                        }
                        (fms[1] as FloorSelectionBuildingFm).setData(bean.childNodes)
                        tabClick(btnVilla, 1)
                    } else {
                        event?.let {
                            it.buildingStage = bean.value
                            EventBus.getDefault().post(it)
                        }
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                } else {
                    tabClick(btnVilla, 1)
                }
            }
        })
        (fms[1] as FloorSelectionBuildingFm).setOnItemClickListener(object :
            FloorSelectionBuildingFm.OnItemClickListener {
            override fun onClick(bean: BuildingTreeBean.BuildingTree) {
                // Same scheme one level down: event.buildingStage is kept, while building, unit,
                // floor and room are reset.
                if (bean.text != tvVilla.text) {
                    btnStore.visibility = View.INVISIBLE
                    btnOffice.visibility = View.INVISIBLE
                    btnOther.visibility = View.INVISIBLE
                    tvStore.text = "选择单元"
                    tvOffice.text = "选择层数"
                    tvOther.text = "选择房号"
                    event?.let {
                        it.buildingNum = null
                        it.unitNum = null
                        it.floorNum = null
                        it.roomNum = null
                    }
                    if (bean.hasChildren) {
                        tvVilla.text = bean.text
                        event?.let {
                            it.buildingNum = bean.value
                        }
                        (fms[2] as FloorSelectionUnitFm).setData(bean.childNodes)
                        tabClick(btnStore, 2)
                    } else {
                        event?.let {
                            it.buildingNum = bean.value
                            EventBus.getDefault().post(it)
                        }
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                } else {
                    tabClick(btnStore, 2)
                }
            }
        })
        (fms[1] as FloorSelectionBuildingFm).setOnEditListener(object :
            FloorSelectionBuildingFm.OnEditListener {
            // Clears the building level and all below it but keeps buildingStage. Index 1 is the
            // building page's position in fms.
            override fun OnEdit() {
                event?.let {
                    it.buildingNum = null
                    it.unitNum = null
                    it.floorNum = null
                    it.roomNum = null
                }
                event?.let {
                    it.index = 1
                    EventBus.getDefault().post(it)
                }
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
        (fms[2] as FloorSelectionUnitFm).setOnItemClickListener(object :
            FloorSelectionUnitFm.OnItemClickListener {
            // The unit's child nodes are not used here. Floors come from a separate request, and
            // the unit label and event update only in its response.
            override fun onClick(bean: BuildingTreeBean.BuildingTree) {
                getUnitInfo(bean)
            }
        })
        (fms[2] as FloorSelectionUnitFm).setOnEditListener(object :
            FloorSelectionUnitFm.OnEditListener {
            // Keeps stage and building, clears unit, floor and room, and posts with index 2.
            override fun OnEdit() {
                event?.let {
                    it.unitNum = null
                    it.floorNum = null
                    it.roomNum = null
                }
                event?.let {
                    it.index = 2
                    EventBus.getDefault().post(it)
                }
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
        (fms[3] as FloorSelectionFloorFm).setOnItemClickListener(object :
            FloorSelectionFloorFm.OnItemClickListener {
            override fun onClick(bean: UnitInfoBean.UnitFloor) {
                if (bean.name != tvOffice.text) {
                    // The label gets the floor suffix: a floor named 12 shows as 12层.
                    tvOffice.text = bean.name + "层"
                    btnOther.visibility = View.INVISIBLE
                    tvOther.text = "选择房号"
                    event?.let {
                        it.floorNum = null
                        it.roomNum = null
                    }
                    // A floor whose house list is null or empty ends the selection with floorNum
                    // set. Otherwise its houses fill the room page.
                    if (bean.houseList.isNullOrEmpty()) {
                        event?.let {
                            it.floorNum = bean.name
                            EventBus.getDefault().post(it)
                        }
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        event?.let {
                            it.floorNum = bean.name
                        }
                        (fms[4] as FloorSelectionHouseFm).setData(bean.houseList)
                        tabClick(btnOther, 4)
                    }
                } else {
                    tabClick(btnOther, 4)
                }
            }
        })
        (fms[3] as FloorSelectionFloorFm).setOnEditListener(object :
            FloorSelectionFloorFm.OnEditListener {
            // Keeps everything above the floor, clears floor and room, and posts with index 3.
            override fun OnEdit() {
                event?.let {
                    it.floorNum = null
                    it.roomNum = null
                }
                event?.let {
                    it.index = 3
                    EventBus.getDefault().post(it)
                }
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
        (fms[4] as FloorSelectionHouseFm).setOnItemClickListener(object :
            FloorSelectionHouseFm.OnItemClickListener {
            // Room is the last level, so any pick posts the event and finishes without opening
            // another tab.
            override fun onClick(bean: UnitInfoBean.UnitHouse) {
                tvOther.text = bean.name
                event?.let {
                    it.roomNum = bean.name
                    EventBus.getDefault().post(it)
                }
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
        (fms[4] as FloorSelectionHouseFm).setOnEditListener(object :
            FloorSelectionHouseFm.OnEditListener {
            // Clears only roomNum and posts with index 4.
            override fun OnEdit() {
                event?.let {
                    it.roomNum = null
                }
                event?.let {
                    it.index = 4
                    EventBus.getDefault().post(it)
                }
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
        viewPager.adapter = HomeAdapter(fragmentManager, fms)
        // Tab buttons map to pages 0 to 4 in the same order as fms.
        btnResidence.setMultipleClick {
            tabClick(it, 0)
        }
        btnVilla.setMultipleClick {
            tabClick(it, 1)
        }
        btnStore.setMultipleClick {
            tabClick(it, 2)
        }
        btnOffice.setMultipleClick {
            tabClick(it, 3)
        }
        btnOther.setMultipleClick {
            tabClick(it, 4)
        }
        // Uses the id that startUI puts under AppConfig.Id.
        loadTreeData(intent.getStringExtra(AppConfig.Id))
    }

    /**
     * Makes view the only selected tab and shows page index. It also makes the tab for that level
     * visible; deeper tabs stay INVISIBLE until a pick on the level above opens them through this
     * call. Index 0 has no case because no listener here hides the stage tab.
     */
    private fun tabClick(view: View, index: Int) {
        //防止重复点击
        if (view.isSelected) return
        btnResidence.isSelected = false
        btnVilla.isSelected = false
        btnStore.isSelected = false
        btnOffice.isSelected = false
        btnOther.isSelected = false
        view.isSelected = true
        viewPager.currentItem = index
        when (index) {
            1 -> {
                btnVilla.visibility = View.VISIBLE
            }
            2 -> {
                btnStore.visibility = View.VISIBLE
            }
            3 -> {
                btnOffice.visibility = View.VISIBLE
            }
            4 -> {
                btnOther.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 获取楼盘信息
     */
    private fun loadTreeData(s: String) {
        // Calls cancelHttpForTag with this activity before sending, as getUnitInfo also does.
        HttpManager.cancelHttpForTag(this)
        val params = JsonObject()
        // The stage page receives data.data as the top level of the tree.
        params.addProperty("id", s)
        dialogJsonHttp(
            isShow = false,
            host = ApiUrl.GetBuildingTree(),
            param = params,
            channel = { isSuccess: Boolean, result: String ->
                val data: BuildingTreeBean? = JsonUtil.getBean(result, BuildingTreeBean::class.java)
                if (isSuccess && data != null && data.httpCheck()) {
                    // Leaves the stage page untouched when the page list is empty.
                    if (fms.isNullOrEmpty()) return@dialogJsonHttp
                    //初始化数据
                    (fms[0] as FloorSelectionStageFm).setData(data.data)
                } else {
                    showToast(getFailureMsg(result, data))
                }
            }
        )
    }

    //获取单元信息
    private fun getUnitInfo(buildingTree: BuildingTreeBean.BuildingTree) {
        // Runs on every unit tap, including a tap on the unit already shown, so each tap sends a
        // request.
        HttpManager.cancelHttpForTag(this)
        val params = JsonObject()
        params.addProperty("id", buildingTree.id)
        dialogJsonHttp(
            isShow = false,
            host = ApiUrl.getUnitInfo(),
            param = params,
            channel = { isSuccess: Boolean, result: String ->
                val data: UnitInfoBean? = JsonUtil.getBean(result, UnitInfoBean::class.java)
                if (isSuccess && data != null && data.httpCheck()) {
                    // The label check happens only after the response. For the unit already shown,
                    // only the tab changes, and the floor page keeps the list it got earlier.
                    if (buildingTree.text != tvStore.text) {
                        tvStore.text = buildingTree.text
                        btnOffice.visibility = View.INVISIBLE
                        btnOther.visibility = View.INVISIBLE
                        tvOffice.text = "选择层数"
                        tvOther.text = "选择房号"
                        event?.let {
                            it.unitNum = null
                            it.floorNum = null
                            it.roomNum = null
                        }
                        // A unit with no floors, including null data, ends the selection with
                        // unitNum set.
                        if (data.data?.floorList.isNullOrEmpty()) {
                            event?.let {
                                it.unitNum = buildingTree.value
                                EventBus.getDefault().post(it)
                            }
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            event?.let {
                                it.unitNum = buildingTree.value
                            }
                            (fms[3] as FloorSelectionFloorFm).setData(data.data?.floorList)
                            tabClick(btnOffice, 3)
                        }
                    } else {
                        tabClick(btnOffice, 3)
                    }
                } else {
                    showToast(getFailureMsg(result, data))
                }
            }
        )
    }

    companion object {
        /**
         * context must be an Activity, or the cast throws ClassCastException. The request code
         * defaults to 0. Only the id and title extras are put, so an activity opened this way gets
         * no TowerEvent, event stays null and nothing is posted.
         */
        fun startUI(context: Context, buildingId: String?, title: String?, requestCode: Int = 0) {
            Intent(context, FloorSelectionUI::class.java).let { intent ->
                intent.putExtra(AppConfig.Id, buildingId)
                intent.putExtra(AppConfig.Title, title)
                (context as Activity).startActivityForResult(intent, requestCode)
            }
        }
    }
}
