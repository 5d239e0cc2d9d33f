/*
 * Shows a money list screen: a horizontal row of status tabs above a pull-enabled list of money
 * rows. Tab state lives only in TabAdapter, whose click handler updates the selection and passes
 * the chosen tab's status string to the callback given when the adapter is built. The money list
 * does not read that status; MoneyAdapter always draws the same fixed rows.
 */
package com.dalvolix.broker.estate.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.LinearDecoration
import com.dalvolix.broker.estate.extends_.setMatchingColorText
import com.dalvolix.broker.utils.DisplayUtil
import kotlinx.android.synthetic.main.ui_money_list.*

class MoneyListUI : FullUI() {
    // Each tab pairs a label with a status string sent to the tab callback; the first tab carries
    // a null status.
    private val tabs = arrayListOf<Tab>().apply {
        add(Tab("全部",null))
        add(Tab("未发送","1"))
        add(Tab("待付款","3"))
        add(Tab("已付款","5"))
        add(Tab("已完成/失效","7"))
        add(Tab("已过期","8"))
    }

    private lateinit var tabAdapter:TabAdapter
    private lateinit var moneyAdapter:MoneyAdapter

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_money_list)
        setNightStatus()
        initMarginStatusBarHeight(titleLayout)
        back.setMultipleClick {
            finish()
        }

        tabRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        tabAdapter = TabAdapter(tabs) {

        }
        tabRecycler.adapter = tabAdapter

        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val padding = DisplayUtil.dp2px(this, 16F)
        pullView.swipeRecyclerView.addItemDecoration(LinearDecoration(this).setBorder(padding,padding,padding,padding).setSizeDp(16F))
        pullView.setPullEnable(false,true)

        moneyAdapter = MoneyAdapter(this)
        pullView.adapter = moneyAdapter
    }





    inner class TabAdapter(tabs:List<Tab>, val tabClick:(status:String?)->Unit): BaseRecyclerAdapter<Tab>(this@MoneyListUI, tabs){
        /**
         * Starts on the first tab, so an empty list would throw here when the adapter is built.
         */
        var selectTab:Tab? = tabs[0]
            private set

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_money_tab, parent, false))
        }

        @SuppressLint("ResourceType")
        override fun onBindViewHolder(holder: RecyclerHolder, bean: Tab) {
            holder.itemView.findViewById<TextView>(R.id.tvTab).text = bean.text
            // Tab is not a data class, so this is an identity check; only the exact instance from
            // the tabs list counts as selected.
            holder.itemView.isSelected = selectTab == bean
            if(holder.itemView.isSelected){
                // getDimensionPixelSize already turns the sp dimension into pixels, so the size is
                // set in PX to avoid scaling it a second time.
                holder.itemView.findViewById<TextView>(R.id.tvTab).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.size_18sp).toFloat())
            }else{
                holder.itemView.findViewById<TextView>(R.id.tvTab).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.size_15sp).toFloat())
            }
            holder.itemView.setMultipleClick {
                // Tapping the tab that is already selected does nothing, so the callback never
                // fires twice in a row for the same status.
                if(holder.itemView.isSelected){
                    return@setMultipleClick
                }
                selectTab = bean
                // Rebinds every tab so the old tab loses its selected state and large text, and
                // the new one gains them.
                notifyDataSetChanged()

                tabClick(bean.status)
            }
        }
    }


    // Ignores any data list: every row is bound from the same literal text, whatever the selected
    // tab.
    private inner class MoneyAdapter(context: Context): BaseRecyclerAdapter<String>(context){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_money, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            super.onBindViewHolder(holder, position)

            // Sets the full row text and colors the matching prefix passed as the second argument
            // in the red color resource.
            holder.itemView.findViewById<TextView>(R.id.tvHouseName).setMatchingColorText("诚意金项目：佛奥湾电梯口旁我是标题我是标佛奥湾电梯口旁我是标题佛奥湾电梯口...","诚意金项目",ContextCompat.getColor(this@MoneyListUI, R.color.c_e40000))
        }

        // Fixed number of sample rows
        override fun getItemCount(): Int {
            return 5
        }
    }


    // Plain class with no equals override, so two tabs with equal fields are still different tabs.
    class Tab(val text:String,val status:String?)
}
