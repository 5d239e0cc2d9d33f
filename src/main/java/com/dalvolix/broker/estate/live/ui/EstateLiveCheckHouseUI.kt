/*
 * Hosts a three-tab screen backed by a ViewPager. Two tabs show HouseCheckListFm pages of types
 * "1" and "2", and the third shows an EstateCheckNewHouseFm. The pager stays invisible until both
 * steps of a load chain succeed: loadAllData fetches areas, then loadFilterData fetches filter
 * options, attaches the adapter and jumps to the requested tab. The area and filters fields work
 * as a cache that decides what a tab tap does. While either is missing, a tap restarts the chain;
 * once both are set, a tap notifies the other two fragments and selects the chosen one.
 */
package com.dalvolix.broker.estate.live.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.melvovel.utils.bang.NotchUtil
import com.melvovel.utils.getColorById
import com.google.gson.JsonObject
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.HomeAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.AreaBean
import com.dalvolix.broker.estate.bean.FilterData
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.fragment.BaseFm
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.live.dialog.LiveCheckHouseDialog
import com.dalvolix.broker.estate.live.fragment.EstateCheckNewHouseFm
import com.dalvolix.broker.estate.live.fragment.HouseCheckListFm
import com.dalvolix.broker.estate.ui.FullUI
import com.dalvolix.broker.estate.ui.HouseRegisterUI
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.ui_estate_live_check_house.*

class EstateLiveCheckHouseUI  : FullUI(){

    // Order matters: indexes 0, 1 and 2 match btnTab1 to btnTab3 and the casts in tabSwitch.
    val fms:MutableList<BaseFm> = arrayListOf()

    // Created on the first bottom-layout click and reused on later clicks.
    private lateinit var liveCheckHouseDialog:LiveCheckHouseDialog

    // Sizes and tints the top strip; a height of zero or less leaves it untouched.
    private fun setTopView(h: Int,color:Int) {
        run {
            runOnUiThread {
                if (h > 0) {
                    val lp = topView.layoutParams
                    lp.height = h
                    topView.layoutParams = lp
                    topView.setBackgroundColor(color)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_estate_live_check_house)
        if(Build.VERSION.SDK_INT < 19){
            titleLayout.setPadding(0,0,0,0)
        }
        topView.post {
            setTopView(NotchUtil.getNotchHeight(this),getColorById(R.color.actionBarColor))
        }
        btnTab1.isSelected=true
        rightImage.setMultipleClick {
            // The register screen gets type "1" only when tab 1 is selected, so both tab 2 and tab
            // 3 send "2".
            startActivity(Intent(this,HouseRegisterUI::class.java).also {intent->
                if(btnTab1.isSelected){
                    intent.putExtra(AppConfig.Type,"1")
                }else{
                    intent.putExtra(AppConfig.Type,"2")
                }
            })
        }
        back.setMultipleClick {
            finish()
        }
        fms.add(HouseCheckListFm().setType("1",shopFilterMore))
        fms.add(HouseCheckListFm().setType("2",rentFilterMore))
        fms.add(EstateCheckNewHouseFm())
        btnTab1.setMultipleClick {
            tabSwitch(it,0)
        }
        btnTab2.setMultipleClick {
            tabSwitch(it,1)
        }
        btnTab3.setMultipleClick {
            tabSwitch(it,2)
        }
        // Stays hidden until loadFilterData attaches the adapter.
        viewPager.visibility=View.INVISIBLE
        bttomLayout.setMultipleClick {
            if(!this::liveCheckHouseDialog.isInitialized){
                liveCheckHouseDialog=LiveCheckHouseDialog(this)
            }
            liveCheckHouseDialog.show()
        }
        // Starts the load chain for tab 0, matching btnTab1's initial selection.
        loadAllData(0)
    }

    var area:List<AreaBean.Area>?=null

    var filters:HashMap<String, FilterData>?=null

    private fun tabSwitch(tab: View, index:Int){
        // While either cache is missing, the tap retries the load with this tab's index. The
        // button selection moves at once, but the pager is positioned only once the options
        // arrive.
        if(area==null || filters==null){
            loadAllData(index)
            btnTab1.isSelected=false
            btnTab2.isSelected=false
            btnTab3.isSelected=false
            tab.isSelected=true
        }else if(!tab.isSelected){
            // Example: for index 1, fms[0] and fms[2] get onsideTouch, then fms[1] gets onSelect
            // and the pager moves to page 1 without animation.
            when(index){
                0->{
                    (fms[1] as HouseCheckListFm).onsideTouch()
                    (fms[2] as EstateCheckNewHouseFm).onsideTouch()
                }
                1->{
                    (fms[0] as HouseCheckListFm).onsideTouch()
                    (fms[2] as EstateCheckNewHouseFm).onsideTouch()
                }
                2->{
                    (fms[0] as HouseCheckListFm).onsideTouch()
                    (fms[1] as HouseCheckListFm).onsideTouch()
                }
            }
            btnTab1.isSelected=false
            btnTab2.isSelected=false
            btnTab3.isSelected=false
            tab.isSelected=true
            fms[index].onSelect(index, null)
            viewPager.setCurrentItem(index,false)
        }
    }

    private fun loadAllData(index: Int){
        // Areas are kept after the first success, so a retry only repeats the options request.
        if(area!=null){
            loadFilterData(index)
            return
        }
        dialogJsonHttp(true, ApiUrl.FilterArea(), JsonObject(),{ss, str->
            val bean = JsonUtil.getBean(str, AreaBean::class.java)
            // A request error, an unparsable body, a failed check or null data all close the
            // loading dialog and show a failure toast; success skips both.
            if (ss && bean != null && bean.httpCheck()) {
                if(bean.data!=null){
                    area=bean.data
                    loadFilterData(index)
                    return@dialogJsonHttp
                }
            }
            closeLoadingDialog()
            showFailureToast(str, bean)
        },false)
    }

    private fun loadFilterData(index: Int){
        MyApplication.loadOptions(this, {
            filters=it
            viewPager.visibility=View.VISIBLE
            // A new adapter is built on each successful options load; its callback calls onSelect
            // on the fragment at the index it reports.
            viewPager.adapter=HomeAdapter(fragmentManager, fms){ itt ->
                fms[itt].onSelect(itt, null)
            }
            viewPager.setCurrentItem(index,false)
        }, "加载数据失败", false)
    }

}
