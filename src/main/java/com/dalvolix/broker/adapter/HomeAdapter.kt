/*
 * Pages a fixed list of fragments in a ViewPager. Each fragment is attached through the given
 * FragmentManager the first time its page is requested, and its view is placed into the pager.
 * destroyItem does nothing, so a view stays in the container once added. The optional finishUpdate
 * callback receives the pager's current item once.
 */
package com.dalvolix.broker.adapter

import android.app.Fragment
import android.app.FragmentManager
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup

class HomeAdapter(private val  fmManager: FragmentManager,private val fms:List<Fragment>,private val finishUpdate:(Int)->Unit={}) :PagerAdapter(){
    override fun getCount(): Int {
        return fms.size
    }
    // The callback runs only on the first update, and later page changes do not trigger it.
    private var isFirst=true
    override fun finishUpdate(container: ViewGroup) {
        super.finishUpdate(container)
        if(isFirst){
            finishUpdate((container as ViewPager).currentItem)
            isFirst=false
        }
    }
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val  fragment=fms[position]
        if(!fragment.isAdded){
            val  ft=fmManager.beginTransaction()
            ft.add(fragment,fragment.javaClass.simpleName)
            ft.commitAllowingStateLoss()
            // Running pending transactions right away makes the fragment create its view now,
            // which the next line needs; if the view is still null there, the !! throws.
            fmManager.executePendingTransactions()
        }
        // A view left in the container by an earlier call is not added a second time.
        if(fragment.view!!.parent==null){
            container.addView(fragment.view)
        }
        return fragment.view
    }
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
