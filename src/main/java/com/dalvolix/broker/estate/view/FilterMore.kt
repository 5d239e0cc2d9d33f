/*
 * Builds a panel that slides in from the end edge and holds extra filters. It has three parts: a
 * cascading tower → period → building → unit picker opened from tvSearch, a house-number text
 * field, and a RecyclerView whose rows are secondary filter fragments. Tapping a row opens that
 * row's own sub-panel. setFilterData fills the rows from a server map plus fixed option lists, and
 * the public String properties then expose each fragment's saved value. One shared
 * FilterResultListener updates either the tvSelect path label or the row list when a sub-panel
 * closes with changed data. saveStatus, resetSelectedDataWithSaveData and reset keep all fragments
 * in step.
 */
package com.dalvolix.broker.estate.view

import android.content.Context
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.BuildingTreeBean
import com.dalvolix.broker.estate.bean.FilterBean
import com.dalvolix.broker.estate.bean.FilterData
import com.dalvolix.broker.estate.extends_.FilterBase
import com.dalvolix.broker.estate.extends_.FilterResultListener
import com.dalvolix.broker.utils.DisplayUtil
import kotlinx.android.synthetic.main.filter_more.view.*

class FilterMore constructor(context: Context, attrs: AttributeSet? = null) :
    FilterBaseView(context, attrs,R.layout.filter_more) {
    // Counts how many of eleven criteria are non-empty: towerId, range, faceTo, useType, time,
    // decoration, floor, roomType, status, houseNumber and collect. It returns null when none is
    // set, otherwise a label with the count; for example, a saved tower plus a typed house number
    // gives "更多(2)". Period, building and unit are not counted. Every property except houseNumber
    // reads its fragment's saved data rather than the current selection.
    override fun getSelectData(): String? {
            var i = 0
            if (towerId.isNotEmpty()) {
                i += 1
            }
            if (range.isNotEmpty()) {
                i += 1
            }
            if (faceTo.isNotEmpty()) {
                i += 1
            }
            if (useType.isNotEmpty()) {
                i += 1
            }
            if (time.isNotEmpty()) {
                i += 1
            }
            if (decoration.isNotEmpty()) {
                i += 1
            }
            if (floor.isNotEmpty()) {
                i += 1
            }
            if (roomType.isNotEmpty()) {
                i += 1
            }
            if (status.isNotEmpty()) {
                i += 1
            }
            if (houseNumber.isNotEmpty()) {
                i += 1
            }
            if (collect.isNotEmpty()) {
                i += 1
            }

            return if (i == 0) null else "更多($i)"
        }

    // Holds the row fragments built by setFilterData. Its datas list is what reset, saveStatus,
    // resetSelectedDataWithSaveData, dismissFragment and hasShowing iterate over.
    private val moreAdapter: FilterMoreAdapter

    // Allows creation from code without attributes by delegating to the primary constructor with a
    // null AttributeSet.
    constructor(context: Context) : this(context, null)

    init {
        // On API levels below 19 the statusBar view is hidden.
        if (Build.VERSION.SDK_INT < 19) {
            statusBar.visibility = View.GONE
        }
        // Anchors the panel at the end edge and pairs it with push-right animations for showing
        // and hiding.
        setFilterGravity(Gravity.END)
        val animIn = AnimationUtils.loadAnimation(context, R.anim.push_right_in)
        val animOut = AnimationUtils.loadAnimation(context, R.anim.push_right_out)
        setFilterAnim(animIn, animOut)


        homeRecycle.layoutManager = LinearLayoutManager(context)
        // The divider padding is given as 11dp converted to pixels for this display, with 0 as the
        // second value.
        homeRecycle.addItemDecoration(DefaultItemDecoration(context).setDividerPadding(DisplayUtil.dp2px(context, 11f), 0))
        moreAdapter = FilterMoreAdapter(context)
        homeRecycle.adapter = moreAdapter
        // The tower picker opens only when no sub-panel is showing and animLoading is false, so
        // taps during a transition do nothing.
        tvSearch.setMultipleClick {
            if (!(hasShowing() || animLoading)) {
                towerFragment.show(true)
            }
        }
        btnCancel.setMultipleClick { dismiss() }
        // Confirm closes through dismiss(true, true) while cancel uses the no-argument form. Reset
        // only clears selections and leaves the panel open.
        btnConfirm.setMultipleClick { dismiss(true, true) }
        btnReset.setMultipleClick { reset() }

        initFragmentFilterResultListener()

    }

    // Registers one listener on all thirteen fragments. It also wires the cascade callbacks that
    // feed each tower/period/building/unit level from the level above it.
    private fun initFragmentFilterResultListener() {
        val listener = object : FilterResultListener {
            override fun dismiss(filterView: FilterBase, selectDataChange: Boolean) {
                // Only changed data is handled. When towerFragment closes, tvSelect is rebuilt by
                // joining the tower name with the selected period, building and unit using "-".
                // For example, tower "A", no period, building "3" and unit "2" gives "A-3-2"; with
                // no tower the label is cleared. A close from any other fragment, including
                // period, building and unit, only redraws the rows.
                if (selectDataChange) {
                    if (towerFragment == filterView) {
                        if (towerFragment.getSelectData() == null) {
                            tvSelect.text = ""
                        } else if (periodFragment.getSelectData() == null) {
                            if (buildingFragment.getSelectData() == null) {
                                tvSelect.text =
                                    (towerFragment.getSelectData()?.name ?: null).toString()
                            } else if (unitFragment.getSelectData() == null) {


                                tvSelect.text =
                                    (towerFragment.getSelectData()?.name ?:
                                        null).toString() + "-" + (buildingFragment.getSelectData()?.text ?:
                                        null).toString()
                            } else {


                                tvSelect.text =
                                    (towerFragment.getSelectData()?.name ?:
                                        null).toString() + "-" + (buildingFragment.getSelectData()?.text ?:
                                        null).toString() + "-" + (unitFragment.getSelectData()?.text ?: null).toString()
                            }
                        } else if (buildingFragment.getSelectData() == null) {
                            tvSelect.text =
                                (towerFragment.getSelectData()?.name ?: null).toString() + "-" + (periodFragment.getSelectData()?.text ?: null).toString()
                        } else if (unitFragment.getSelectData() == null) {
                            tvSelect.text = (towerFragment.getSelectData()?.name ?:
                                null).toString() + "-" + (periodFragment.getSelectData()?.text ?:
                                null).toString() + "-" + (buildingFragment.getSelectData()?.text ?: null).toString()
                        } else {
                            tvSelect.text = (towerFragment.getSelectData()?.name ?:
                                null).toString() + "-" + (periodFragment.getSelectData()?.text ?:
                                null).toString() + "-" + (buildingFragment.getSelectData()?.text ?:
                                null).toString() + "-" +
                                    (unitFragment.getSelectData()?.text ?: null).toString()
                        }
                    } else {
                        moreAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
        // The same listener instance serves every fragment, so it tells them apart only by
        // comparing filterView with towerFragment.
        towerFragment.setFilterResultListener(listener)
        rangeFragment.setFilterResultListener(listener)
        useTypeFragment.setFilterResultListener(listener)
        timeFragment.setFilterResultListener(listener)
        orientationFragment.setFilterResultListener(listener)
        decorationFragment.setFilterResultListener(listener)
        roomTypeFragment.setFilterResultListener(listener)
        floorFragment.setFilterResultListener(listener)
        statusFragment.setFilterResultListener(listener)
        collectFragment.setFilterResultListener(listener)
        periodFragment.setFilterResultListener(listener)
        buildingFragment.setFilterResultListener(listener)
        unitFragment.setFilterResultListener(listener)


        // Picking a tower first resets period, building and unit, so no lower-level selection from
        // the previous tower survives.
        towerFragment.setOnItemClickListener(object : FilterTowerFragment.OnItemClickListener {
            override fun onClick(
                list: List<BuildingTreeBean.BuildingTree>?,
                checkName: String
            ) {
                Log.e("测试", "periodFragment")

                periodFragment.reset()
                buildingFragment.reset()
                unitFragment.reset()

                // A tower with no children has nothing to drill into, so all four cascade panels
                // are closed.
                if (list == null || list.isEmpty()) {
                    clostFms()
                    return
                }
                // The first child's category chooses the next level: "1" opens periodFragment, "2"
                // opens buildingFragment and "3" opens unitFragment, each loaded with the list and
                // the tower's checkName. Any other value opens nothing. Only list[0] is inspected.
                if (list[0].category == "1") {
                    periodFragment.setFilterData(list)
                    periodFragment.setCheckName(checkName)
                    periodFragment.show(true)

                } else if (list[0].category == "2") {
                    buildingFragment.setFilterData(list)
                    buildingFragment.setCheckName(checkName, "")
                    buildingFragment.show(true)
                } else if (list[0].category == "3") {
                    unitFragment.setFilterData(list)
                    unitFragment.setCheckName(checkName, "", "")
                    unitFragment.show(true)
                }

            }

        })

        // Picking a building reloads unitFragment with that building's childNodes and the names
        // chosen so far. The unit panel opens only when reset is false.
        buildingFragment.setOnItemClickListener(object:FilterBuildingFragment.OnItemClickListener{
            override fun onClick(
                buildingTree: BuildingTreeBean.BuildingTree,
                checkName: String,
                checkId: String,
                checkChildName: String,
                reset: Boolean
            ) {
                unitFragment.reset()
                unitFragment.setFilterData(buildingTree.childNodes)
                unitFragment.setCheckName(checkName, checkId, checkChildName)
                Log.e("测试", "buildingFragment")
                if (!reset) {
                    unitFragment.show(true)
                }
            }

        })
        // Picking a period clears buildingFragment, reloads it with the period's childNodes and
        // always opens the building panel.
        periodFragment.setOnItemClickListener(object:FilterPeriodFragment.OnItemClickListener{
            override fun onClick(
                buildingTree: BuildingTreeBean.BuildingTree,
                checkName: String,
                checkChildName: String
            ) {

                buildingFragment.reset()
                buildingFragment.setFilterData(buildingTree.childNodes)
                buildingFragment.setCheckName(checkName, checkChildName)
                Log.e("测试", "buildingFragment")

                    buildingFragment.show(true)

            }

        })
        // Post on the period level clears the building level and then closes all four cascade
        // panels, tower included.
        periodFragment.setOnPostClickListener(object:FilterPeriodFragment.OnPostClickListener{
            override fun onClick() {
                buildingFragment.reset()

                clostFms()
            }

        })
        // The reset buttons of period, unit and building go through clostFms1, which closes those
        // three panels but keeps the tower list open.
        periodFragment.setOnResetClickListener(object:FilterPeriodFragment.OnResetClickListener{
            override fun onClick() {
                clostFms1()
            }

        })
        // Unit is the last level, so its post has nothing below it to clear and just closes the
        // cascade.
        unitFragment.setOnPostClickListener(object:FilterUnitFragment.OnPostClickListener{
            override fun onClick() {
                clostFms()
            }

        })
        unitFragment.setOnResetClickListener(object:FilterUnitFragment.OnResetClickListener{
            override fun onClick() {
                clostFms1()
            }

        })
        // Post on the building level clears the unit level before closing the whole cascade.
        buildingFragment.setOnPostClickListener(object:FilterBuildingFragment.OnPostClickListener{
            override fun onClick() {
                unitFragment.reset()
                clostFms()
            }

        })
        buildingFragment.setOnResetClickListener(object :FilterBuildingFragment.OnResetClickListener{
            override fun onClick() {
                clostFms1()
            }

        })

    }

    //楼盘ID
    val towerId: String
        get() = towerFragment.getSaveData()?.id ?: ""

    // Tower name from saved data, or an empty string when no tower is saved.
    val towerName: String
        get() = towerFragment.getSaveData()?.name ?: ""

    //房号
    val houseNumber: String
        get() = etSearch.text.toString()

    //范围
    val range: String
        get() = rangeFragment.getSaveData()?.value ?: ""

    //住宅类型
    val useType: String
        get() = useTypeFragment.getSaveData()

    //时间
    val time: String
        get() = timeFragment.getSaveData()?.value ?: ""

    //朝向
    val faceTo: String
        get() = orientationFragment.getSaveData()?.value ?: ""

    //装修
    val decoration: String
        get() = decorationFragment.getSaveData()?.value ?: ""

    //楼层
    val floor: String
        get() = floorFragment.getSaveDataValue() ?: ""

    //房型
    val roomType: String
        get() = roomTypeFragment.getSaveData()?.value ?: ""

    //状态
    val status: String
        get() = statusFragment.getSaveData()?.value ?: ""

    //收藏
    val collect: String
        get() = collectFragment.getSaveData()?.value ?: ""

    //分期
    val period: String
        get() = periodFragment.saveData?.value ?: ""

    //单元
    val unit: String
        get() = unitFragment.getSaveData()?.value ?: ""

    //楼栋
    val building: String
        get() = buildingFragment.getSaveData()?.value ?: ""


    // Rebuilds the rows on every call, and showList order becomes the on-screen order. A null
    // filterMap skips every server-driven group, leaving only room type, collect, floor and
    // status.
    fun setFilterData(filterMap: HashMap<String, com.dalvolix.broker.estate.bean.FilterData>?,saleType:String,isHousing:Boolean) {
        hasFilterData = true
        val showList = ArrayList<FilterBaseFragment>()
        filterMap?.let {
            // Each server group is copied into a new FilterData with the same type, classCode and
            // value plus a fixed title. "不限" is put first and the server's options follow, so the
            // no-limit choice always leads the list.
            var data = filterMap["Range"]
            if (data != null) {
                val f = FilterData(data.type, data.classCode).setValue_2(data.value).setName_2("范围")
                f.put(FilterBean.Filter("不限"))
                f.filters.addAll(data.filters)
                rangeFragment.setFilterData(f)
                showList.add(rangeFragment)
            }

			// sampleT starts with the "不限" entry with an empty value, so it is never empty and
			// useTypeFragment is added whenever filterMap is non-null. Each OldHouse group found
			// is appended with a title and a value from "1" to "5".
			val sampleT = mutableListOf<FilterData>(FilterData("不限").setValue_2(""))
			data = filterMap["OldHouse01"]
			if (data != null) {
				sampleT.add(data.setName_2("住宅").setValue_2("1"))
			}
			data = filterMap["OldHouse10"]
			if (data != null) {
				sampleT.add(data.setName_2("别墅").setValue_2("2"))
			}
			data = filterMap["OldHouse20"]
			if (data != null) {
				sampleT.add(data.setName_2("商铺").setValue_2("3"))
			}
			data = filterMap["OldHouse30"]
			if (data != null) {
				sampleT.add(data.setName_2("写字楼").setValue_2("4"))
			}
			data = filterMap["OldHouse40"]
			if (data != null) {
				sampleT.add(data.setName_2("其他").setValue_2("5"))
			}
            if (sampleT.size > 0) {
                useTypeFragment.setFilterData(sampleT)
                showList.add(useTypeFragment)
            }

            // The time row exists only when saleType is "2".
            if (saleType=="2"){
                data = filterMap["RentHouseLeasePeriod"]
                if (data != null) {
                    val f = FilterData(data.type, data.classCode).setValue_2(data.value).setName_2("时间")
                    f.put(FilterBean.Filter("不限"))
                    f.filters.addAll(data.filters)
                    timeFragment.setFilterData(f)
                    showList.add(timeFragment)
                }
            }

            data = filterMap["HouseFaceTo"]
            if (data != null) {
                val f = FilterData(data.type, data.classCode).setValue_2(data.value).setName_2("朝向")
                f.put(FilterBean.Filter("不限"))
                f.filters.addAll(data.filters)
                orientationFragment.setFilterData(f)
                showList.add(orientationFragment)
            }

            data = filterMap["RentHouse302"]
            if (data != null) {
                val f = FilterData(data.type, data.classCode).setValue_2(data.value).setName_2("装修")
                f.put(FilterBean.Filter("不限"))
                f.filters.addAll(data.filters)
                decorationFragment.setFilterData(f)
                showList.add(decorationFragment)
            }

        }
        //房型
        val roomType = FilterData("房型")
                .put(FilterBean.Filter("不限"))
                .put(FilterBean.Filter("1室", "1-1"))
                .put(FilterBean.Filter("2室", "2-2"))
                .put(FilterBean.Filter("3室", "3-3"))
                .put(FilterBean.Filter("4室", "4-4"))
                .put(FilterBean.Filter("5室", "5-5"))
                .put(FilterBean.Filter("6室", "6-6"))
                .put(FilterBean.Filter("7室", "7-7"))
                .put(FilterBean.Filter("8室", "8-8"))
                .put(FilterBean.Filter("8室以上", "8-"))
        // Room type, floor, status and collect use fixed option lists and are added whether or not
        // filterMap is present.
        roomTypeFragment.setFilterData(roomType)
        showList.add(roomTypeFragment)

        //楼层
        val floor = FilterData("楼层")
                .put(FilterBean.Filter("不限"))
                .put(FilterBean.Filter("6层以下", "1-6"))
                .put(FilterBean.Filter("6-12层", "6-12"))
                .put(FilterBean.Filter("12层以上", "12-"))
        floorFragment.setFilterData(floor)
        // setEdit receives the lowest-floor, highest-floor and floor-unit labels.
        floorFragment.setEdit("最底层", "最高层", "层")
        showList.add(floorFragment)

        //状态
        if (isHousing){
            // isHousing selects between two status option sets. Both start with "不限" and "有效", and
            // their codes are passed through as written.
            val status = FilterData("状态")
                .put(FilterBean.Filter("不限"))
                .put(FilterBean.Filter("有效", "1"))
                .put(FilterBean.Filter("外成交", "3"))
                .put(FilterBean.Filter("内成交", "4"))
                .put(FilterBean.Filter("私盘", "8"))
            statusFragment.setFilterData(status)
            showList.add(statusFragment)

        }else{
            val status = FilterData("状态")
                .put(FilterBean.Filter("不限"))
                .put(FilterBean.Filter("有效", "1"))
                .put(FilterBean.Filter("私客", "8"))
                .put(FilterBean.Filter("公客", "9"))
            statusFragment.setFilterData(status)
            showList.add(statusFragment)

        }


        //收藏
        val collect = FilterData("收藏")
                .put(FilterBean.Filter("未收藏", "0"))
                .put(FilterBean.Filter("已收藏", "1"))
        // Collect has no "不限" entry, only its two states.
        collectFragment.setFilterData(collect)
        // Collect is inserted at index 1 rather than appended. showList already holds at least
        // room type, floor and status here, so index 1 is always valid. Without filterMap the
        // order becomes room type, collect, floor, status. With a filterMap, collect follows range
        // if range exists, otherwise use type.
        showList.add(1,collectFragment)

        moreAdapter.resetNotify(showList)
    }

    // Clears the path label, the house number, the four cascade fragments and every row fragment,
    // then redraws the rows.
    override fun reset() {
        tvSelect.text = ""
        etSearch.setText(null)
        towerFragment.reset()
        periodFragment.reset()
        unitFragment.reset()
        buildingFragment.reset()
        moreAdapter.datas?.forEach { filterBaseFragment -> filterBaseFragment.reset() }
        moreAdapter.notifyDataSetChanged()
    }

    // Closes every cascade panel, tower included, each with dismiss(true, true).
    fun clostFms(){

        periodFragment.dismiss(true, true)
        unitFragment.dismiss(true, true)
        towerFragment.dismiss(true, true)
        buildingFragment.dismiss(true, true)
    }

    // Same as clostFms, except that towerFragment stays open.
    fun clostFms1(){
        periodFragment.dismiss(true, true)
        unitFragment.dismiss(true, true)
        buildingFragment.dismiss(true, true)
    }

    // Calls saveStatus on the four cascade fragments and on every row, then redraws the rows so
    // their labels match.
    override fun saveStatus() {
        towerFragment.saveStatus()
        periodFragment.saveStatus()
        unitFragment.saveStatus()
        buildingFragment.saveStatus()
        moreAdapter.datas?.forEach { filterBaseFragment -> filterBaseFragment.saveStatus() }
        moreAdapter.notifyDataSetChanged()
    }

    // Rolls each cascade fragment back to its saved data. It then rebuilds tvSelect from the saved
    // values using the same tower-period-building-unit joining rule as the dismiss listener, so
    // the label matches the restored picks.
    override fun resetSelectedDataWithSaveData() {
        towerFragment.resetSelectedDataWithSaveData()
        periodFragment.resetSelectedDataWithSaveData()
        unitFragment.resetSelectedDataWithSaveData()
        buildingFragment.resetSelectedDataWithSaveData()

        if (towerFragment.getSaveData() == null) {
            tvSelect.text = ""
        } else if (periodFragment.saveData == null) {
            if (buildingFragment.getSaveData() == null) {
                tvSelect.text =
                    (towerFragment.getSaveData()?.name ?: null).toString() }
            else if (unitFragment.getSaveData() == null) {


                tvSelect.text =
                    (towerFragment.getSaveData()?.name ?:
                        null).toString() + "-" + (buildingFragment.getSaveData()?.text ?: null).toString()
            }
            else {


                tvSelect.text =
                    (towerFragment.getSaveData()?.name ?:
                        null).toString() + "-" + (buildingFragment.getSaveData()?.text ?:
                        null).toString() + "-" + (unitFragment.getSaveData()?.text ?: null).toString()
            }
        } else if (buildingFragment.getSaveData() == null) {
            tvSelect.text =
                (towerFragment.getSaveData()?.name ?: null).toString() + "-" + (periodFragment.saveData?.text ?: null).toString()
        } else if (unitFragment.getSaveData() == null) {
            tvSelect.text = (towerFragment.getSaveData()?.name ?:
                null).toString() + "-" + (periodFragment.saveData?.text ?:
                null).toString() + "-" + (buildingFragment.getSaveData()?.text ?: null).toString()
        } else {
            tvSelect.text = (towerFragment.getSaveData()?.name ?:
                null).toString() + "-" + (periodFragment.saveData?.text ?:
                null).toString() + "-" + (buildingFragment.getSaveData()?.text ?:
                null).toString() + "-" +
                    (unitFragment.getSaveData()?.text ?: null).toString()
        }



        // Row fragments are rolled back as well, and the final notifyDataSetChanged redraws their
        // selection text.
        moreAdapter.datas?.run {
            forEach { filterBaseFragment ->
                filterBaseFragment.resetSelectedDataWithSaveData()
            }
        }


        moreAdapter.notifyDataSetChanged()
    }

    // An outside tap first closes only the open sub-panels. A later tap, when none is open, closes
    // the whole view.
    override fun outsideClick() {
        if (hasShowing()) {
            dismissFragment()
        } else {
            dismiss()
        }
    }

    /**关闭二级菜单*/
    private fun dismissFragment() {
        // Each open panel is dismissed with the no-argument form, unlike the dismiss(true, true)
        // used by the cascade callbacks.
        if (towerFragment.isShow) {
            towerFragment.dismiss()
        }
        if (periodFragment.isShow) {
            periodFragment.dismiss()
        }
        if (buildingFragment.isShow) {
            buildingFragment.dismiss()
        }
        if (unitFragment.isShow) {
            unitFragment.dismiss()
        }
        moreAdapter.datas?.run {
            forEach { filterBaseFragment ->
                if (filterBaseFragment.isShow) {
                    filterBaseFragment.dismiss()
                }
            }
        }
    }

    // Returns true if any cascade or row fragment is showing. forEach is inline, so the return
    // inside it leaves hasShowing itself and stops at the first open row.
    internal fun hasShowing(): Boolean {
        if (towerFragment.isShow) {
            return true
        }
        if (periodFragment.isShow) {
            return true
        }
        if (unitFragment.isShow) {
            return true
        }
        if (buildingFragment.isShow) {
            return true
        }
        moreAdapter.datas?.run {
            forEach { filterBaseFragment ->
                if (filterBaseFragment.isShow) {
                    return true
                }
            }
        }
        return false
    }


    // Declared inner so that row clicks can read hasShowing and animLoading from the enclosing
    // view.
    inner class FilterMoreAdapter(context: Context) :
    BaseRecyclerAdapter<FilterBaseFragment>(context, null) {

        override fun onCreateViewHolder(itemParent: ViewGroup, itemType: Int): RecyclerHolder {
            val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_more, itemParent, false)
        return RecyclerHolder(itemView)
        }

        /**
         * The selection text depends on the fragment's type; the first matching is-branch wins,
         * and any other type shows an empty string. A tapped row opens its fragment only when
         * nothing else is showing and animLoading is false.
         */
        override fun onBindViewHolder(holder: RecyclerHolder, item: FilterBaseFragment) {
            holder.setText(R.id.tvTitle, item.getTitle())
            when (item) {
                is FilterUseTypeFragment -> holder.setText(R.id.tvSelect, item.getSelectData())
                is FilterSingleFragment -> holder.setText(R.id.tvSelect, item.getSelectData()?.name ?: "")
                is FilterSingleEditFragment -> holder.setText(R.id.tvSelect, item.getSelectData() ?: "")
                else -> holder.setText(R.id.tvSelect, "")
            }
            holder.convertView.setMultipleClick {
                if (!(hasShowing() || animLoading)) {
                    item.show(true)
                }
            }
        }
	}
}
