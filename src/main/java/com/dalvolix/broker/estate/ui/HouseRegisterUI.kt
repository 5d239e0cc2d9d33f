/*
 * This screen lists a property for sale or for rent, chosen by the Type extra. Five editing
 * fragments sit in a ViewPager, and five buttons act as its tabs. The buttons keep one tab
 * selected and move the pager to the matching page. The companion holds the property-type codes
 * given to the fragments and two lookups that map a sale-or-rent flag and a code to a key string.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.view.View
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.HomeAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.fragment.BaseFm
import com.dalvolix.broker.estate.fragment.EditHouseOfficeFm
import com.dalvolix.broker.estate.fragment.EditHouseOtherFm
import com.dalvolix.broker.estate.fragment.EditHouseResidenceFm
import com.dalvolix.broker.estate.fragment.EditHouseStoreFm
import kotlinx.android.synthetic.main.ui_estate_register.*

class HouseRegisterUI : ActionBarUI() {
    // The order matters, because each fragment's index is the tab index the button handlers pass.
    private val fms : MutableList<BaseFm> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_estate_register)
        showBack(true, 0)
        val type = intent.getStringExtra(AppConfig.Type)
        // A missing extra is null, which is not "1", so it gets the rent title like any other
        // value.
        showTitle(true,if("1" == type)"出售登记" else "出租登记")
        // Page 0 shows first, so its button starts selected to match.
        btnResidence.isSelected = true
        fms.add(EditHouseResidenceFm().setTypes(type, Residence))
        // Residence and villa share one fragment class and differ only in the code passed.
        fms.add(EditHouseResidenceFm().setTypes(type, Villa))
        fms.add(EditHouseStoreFm().setTypes(type, Store))
        fms.add(EditHouseOfficeFm().setTypes(type, Office))
        fms.add(EditHouseOtherFm().setTypes(type))
        viewPager.adapter = HomeAdapter(fragmentManager, fms)
        btnResidence setMultipleClick { tabClick(it, 0) }
        btnVilla setMultipleClick { tabClick(it, 1) }
        btnStore setMultipleClick { tabClick(it, 2) }
        btnOffice setMultipleClick { tabClick(it, 3) }
        btnOther setMultipleClick { tabClick(it, 4) }
    }

    private fun tabClick(view: View, i: Int) {
        // Tapping the active tab does nothing; otherwise all five are cleared before the tapped
        // one is set, so exactly one stays selected.
        if (view.isSelected)return
        btnResidence.isSelected = false
        btnVilla.isSelected = false
        btnStore.isSelected = false
        btnOffice.isSelected = false
        btnOther.isSelected = false
        view.isSelected = true
        viewPager.currentItem = i
    }

    companion object {
        /**
         * Each code is a private var behind a read-only getter. Plant through land have no tab
         * here.
         */
        val residence: String
            get() = Residence
        private var Residence = "1"
        val villa: String
            get() = Villa
        private var Villa = "2"
        val store: String
            get() = Store
        private var Store = "3"
        val office: String
            get() = Office
        private var Office = "4"
        val plant: String
            get() = Plant
        private var Plant = "5"
        val warehouse: String
            get() = Warehouse
        private var Warehouse = "6"
        val carport: String
            get() = Carport
        private var Carport = "7"
        val land: String
            get() = Land
        private var Land = "8"

        /**
         * 获取不同房屋类型，不同出售/出租，的建筑类型标签值
         * @param type 用来判断出售还是出租
         * @param useType 用来判断物业类型
         */
        fun getBuildingTypeKey(type: String, useType: String): String {
            var key = ""
            // Codes without their own branch, such as plant "5", fall to else. A type of "1" picks
            // the OldHouse key and anything else the RentHouse key, so ("1", villa) gives
            // "OldHouse10" and ("2", "6") gives "RentHouse340".
            when (useType) {
                residence -> key = if (type == "1")"OldHouse01" else "RentHouse301"
                villa -> key = if (type == "1")"OldHouse10" else "RentHouse311"
                store -> key = if (type == "1")"OldHouse20" else "RentHouse320"
                office -> key = if (type == "1")"OldHouse30" else "RentHouse330"
                else -> key = if (type == "1")"OldHouse40" else "RentHouse340"
            }
            return key
        }
        /**
         * 获取不同房屋类型，不同出售/出租，的标签键值
         * @param type 用来判断出售还是出租
         * @param useType 用来判断物业类型
         */
        fun getTagKey(type: String, useType: String): String {
            var key = ""
            // This branches the same way with a second set of keys, so ("2", store) gives
            // "RentHouse322".
            when (useType) {
                residence -> key = if (type == "1")"OldHouse05" else "RentHouse303"
                villa -> key = if (type == "1")"OldHouse12" else "RentHouse313"
                store -> key = if (type == "1")"OldHouse24" else "RentHouse322"
                office -> key = if (type == "1")"OldHouse33" else "RentHouse332"
                else -> key = if (type == "1")"OldHouse41" else "RentHouse341"
            }
            return key
        }

    }
}
