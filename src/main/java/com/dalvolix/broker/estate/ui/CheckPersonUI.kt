/*
 * Shows a vertical list of lettered groups, each expanding into rows of names, and opens a
 * confirmation dialog when a row is tapped. onCreate offsets the title bar, attaches the inner
 * GalleryAdapter to the RecyclerView, and then hands it six fixed groups, A through F. The adapter
 * reads everything through the inherited datas field, so group counts, child counts and bindings
 * all index into whatever list resetNotify last supplied.
 */
package com.dalvolix.broker.estate.ui

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ExpandableAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.CheckPersonBean
import com.dalvolix.broker.estate.dialog.SincerityDialog
import com.dalvolix.broker.utils.showToast

class CheckPersonUI : FullUI() {

    private lateinit var adapter: GalleryAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_check_person)
        setNightStatus()
        val titleLayout = findViewById<RelativeLayout>(R.id.titleLayout)
        initMarginStatusBarHeight(titleLayout)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = GalleryAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)

        var list = ArrayList<String>()
        list.add("莲果冻")
        list.add("莲果冻")
        list.add("莲果冻")
        list.add("莲果冻")
        list.add("莲果冻")

        // All six beans hold the same list instance, so any change to it would show up under every
        // group at once.
        var list1 = ArrayList<CheckPersonBean>()
        list1.add(CheckPersonBean("A", list))
        list1.add(CheckPersonBean("B", list))
        list1.add(CheckPersonBean("C", list))
        list1.add(CheckPersonBean("D", list))
        list1.add(CheckPersonBean("E", list))
        list1.add(CheckPersonBean("F", list))
        adapter.resetNotify(list1)

        findViewById<ImageView>(R.id.back).setMultipleClick { finish() }
    }


    /**
     * Turns each CheckPersonBean into one group row showing its title, followed by one child row
     * per entry in its person list.
     */
    inner class GalleryAdapter(context: Context) : ExpandableAdapter<CheckPersonBean>(context) {


        override fun getGroupCount(): Int {
            // Returns 0 while no data has been set, so the list renders empty rather than
            // dereferencing a null datas.
            return datas?.size ?: 0
        }

        override fun getChildCount(groupPosition: Int): Int {
            // Unlike getGroupCount, this assumes datas is already set. With the sample data every
            // group reports 5 children, so six groups give 30 child rows.
            return datas!![groupPosition].person.size
        }

        override fun onBindGroup(holder: RecyclerHolder, groupPosition: Int) {
            val tvTitle = holder.itemView.findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = datas!![groupPosition].title
        }

        override fun onBindChild(holder: RecyclerHolder, groupPosition: Int, childPosition: Int) {
            val msg = datas!![groupPosition].person[childPosition]
            val tvMsg = holder.itemView.findViewById<TextView>(R.id.tvMsg)
            tvMsg.text = msg
            // Tapping any child opens a SincerityDialog whose callback only shows a toast. The
            // cast requires mContext to be a BaseUI; any other context would throw
            // ClassCastException on click.
            holder.itemView.setMultipleClick {
                SincerityDialog(mContext as BaseUI) {
                    showToast(mContext, "发起收款")
                }.show()
            }
        }


        override fun getChildLayout(): Int {
            return R.layout.item_estate_check_person_child
        }

        override fun getGroupLayout(): Int {
            return R.layout.item_estate_check_person_group
        }
    }
}
