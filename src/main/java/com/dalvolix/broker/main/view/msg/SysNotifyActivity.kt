package com.dalvolix.broker.main.view.msg

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View

import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.StatusBarUtil
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.main.contract.ISysNotifyContract
import com.dalvolix.broker.main.presenter.SysNotifyPresenter
import com.dalvolix.broker.model.extra.DNotify
import com.dalvolix.broker.utils.getNotifyText
import kotlinx.android.synthetic.main.activity_sys_msg.*

class SysNotifyActivity : BaseActivity<SysNotifyPresenter>(), ISysNotifyContract.ISysNotifyView {
    private val fragmentList = mutableListOf<SysNotifyListFragment>()

    private lateinit var oaNotifyListFragment: SysNotifyListFragment
    private lateinit var decorationNotifyListFragment: SysNotifyListFragment
    private lateinit var carNotifyListFragment: SysNotifyListFragment
    private lateinit var realEstateNotifyListFragment: SysNotifyListFragment

    override fun getLayoutResId(): Int {
        return R.layout.activity_sys_msg
    }

    override fun createPresenter(): SysNotifyPresenter {
        return SysNotifyPresenter(this)
    }

    override fun getToolbarParam(): ToolbarParam? {
        return null
    }

    override fun isNeedToolbar(): Boolean {
        return false
    }

    override fun setRealEstateRedCount(count: Int) {
        realEstateRed.text = count.getNotifyText()
        realEstateRed.visibility = if (count > 0) View.VISIBLE else View.INVISIBLE
    }

    override fun setDecorationRedCount(count: Int) {
        decorationRed.text = count.getNotifyText()
        decorationRed.visibility = if (count > 0) View.VISIBLE else View.INVISIBLE
    }

    override fun setCarRedCount(count: Int) {
        carRed.text = count.getNotifyText()
        carRed.visibility = if (count > 0) View.VISIBLE else View.INVISIBLE
    }

    override fun setOARedCount(count: Int) {
        oaRed.text = count.getNotifyText()
        oaRed.visibility = if (count > 0) View.VISIBLE else View.INVISIBLE
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setColorNoTranslucent(mActivity, -0x1, true)

        ivBack.setMultipleClick {
            finish()
        }

        oaNotifyListFragment = SysNotifyListFragment()
        oaNotifyListFragment.putExtras(DNotify(1))
        fragmentList.add(oaNotifyListFragment)

        decorationNotifyListFragment = SysNotifyListFragment()
        decorationNotifyListFragment.putExtras(DNotify(2))
        fragmentList.add(decorationNotifyListFragment)

        carNotifyListFragment = SysNotifyListFragment()
        carNotifyListFragment.putExtras(DNotify(3))
        fragmentList.add(carNotifyListFragment)

        realEstateNotifyListFragment = SysNotifyListFragment()
        realEstateNotifyListFragment.putExtras(DNotify(4))
        fragmentList.add(realEstateNotifyListFragment)

        viewPager.adapter = NotifyFragmentAdapter(supportFragmentManager, fragmentList)

        viewPager.offscreenPageLimit = 4

        clOA.setMultipleClick {
            viewPager.currentItem = 0
            changeTab(false, false, false, true)
        }

        clDecoration.setMultipleClick {
            viewPager.currentItem = 1
            changeTab(false, true, false, false)
        }

        clCar.setMultipleClick {
            viewPager.currentItem = 2
            changeTab(false, false, true, false)
        }

        clRealEstate.setMultipleClick {
            viewPager.currentItem = 3
            changeTab(true, false, false, false)
        }

        btnEdit1.setMultipleClick {
            if (btnEdit.visibility == View.VISIBLE) {
                //点击了编辑
                btnCance.visibility = View.VISIBLE
                btnEdit.visibility = View.GONE
            } else {
                //点击了取消
                btnEdit.visibility = View.VISIBLE
                btnCance.visibility = View.GONE
            }
            when (viewPager.currentItem) {
                0 -> oaNotifyListFragment.check()
                1 -> decorationNotifyListFragment.check()
                2 -> carNotifyListFragment.check()
                3 -> realEstateNotifyListFragment.check()
            }
        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        changeTab(false, false, false, true)
                        btnEdit.visibility = if (oaNotifyListFragment.isCheck()) View.GONE else View.VISIBLE
                        btnCance.visibility = if (oaNotifyListFragment.isCheck()) View.VISIBLE else View.GONE
                    }

                    1 -> {
                        changeTab(false, true, false, false)
                        btnEdit.visibility = if (decorationNotifyListFragment.isCheck()) View.GONE else View.VISIBLE
                        btnCance.visibility = if (decorationNotifyListFragment.isCheck()) View.VISIBLE else View.GONE
                    }

                    2 -> {
                        changeTab(false, false, true, false)
                        btnEdit.visibility = if (carNotifyListFragment.isCheck()) View.GONE else View.VISIBLE
                        btnCance.visibility = if (carNotifyListFragment.isCheck()) View.VISIBLE else View.GONE
                    }

                    3 -> {
                        changeTab(true, false, false, false)
                        btnEdit.visibility = if (realEstateNotifyListFragment.isCheck()) View.GONE else View.VISIBLE
                        btnCance.visibility = if (realEstateNotifyListFragment.isCheck()) View.VISIBLE else View.GONE
                    }
                }
            }
        })

        val type = intent?.getStringExtra("extra")
        selectTab(type)

    }

    class NotifyFragmentAdapter(fm: FragmentManager, private val fragmentList: MutableList<SysNotifyListFragment>) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }
    }

    private fun changeTab(isSelectRealEstateTab: Boolean,
                          isSelectDecorationTab: Boolean,
                          isSelectCarTab: Boolean,
                          isSelectOATab: Boolean) {
        tvRealEstate.setTextColor(ContextCompat.getColor(bindContext,
                if (isSelectRealEstateTab) R.color.actionBarColor else R.color.c_252525))
        tabRealEstateIndicator.visibility = if (isSelectRealEstateTab) View.VISIBLE else View.INVISIBLE

        tvDecoration.setTextColor(ContextCompat.getColor(bindContext,
                if (isSelectDecorationTab) R.color.actionBarColor else R.color.c_252525))
        tabDecorationIndicator.visibility = if (isSelectDecorationTab) View.VISIBLE else View.INVISIBLE

        tvCar.setTextColor(ContextCompat.getColor(bindContext,
                if (isSelectCarTab) R.color.actionBarColor else R.color.c_252525))
        tabCarIndicator.visibility = if (isSelectCarTab) View.VISIBLE else View.INVISIBLE

        tvOA.setTextColor(ContextCompat.getColor(bindContext,
                if (isSelectOATab) R.color.actionBarColor else R.color.c_252525))
        tabOAIndicator.visibility = if (isSelectOATab) View.VISIBLE else View.INVISIBLE

    }

    override fun onResume() {
        super.onResume()
        mPresenter.onResume()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val type = intent?.getStringExtra("extra")
        selectTab(type)
    }

    private fun selectTab(type: String?) {
        when (type) {
            "HouseERP" -> {
                clRealEstate.performClick()
                return
            }
            "DecorationERP" -> {
                clDecoration.performClick()
                return
            }
            "CarERP" -> {
                clCar.performClick()
                return
            }
            else -> {
                clOA.performClick()
                return
            }
        }
    }

}
