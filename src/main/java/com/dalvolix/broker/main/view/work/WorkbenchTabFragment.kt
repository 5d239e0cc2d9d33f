/*
 * Shows a workbench tab of module icons whose visibility and size the presenter decides through
 * the view callbacks below, while clicks go back to the presenter or, for live, straight to
 * AnchorWorkspaceUI. The init flag, set in initView, gates onResume so the presenter refresh and
 * the notch-based resize of the top spacer run only once views are bound. Both resuming and
 * becoming unhidden trigger onViewChange.
 */
package com.dalvolix.broker.main.view.work

import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View

import com.blankj.utilcode.util.ScreenUtils
import com.melvovel.mvp.fragment.BaseFragment
import com.melvovel.utils.bang.NotchUtil
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.live.ui.AnchorWorkspaceUI
import com.dalvolix.broker.main.contract.IWorkbenchTabContract
import com.dalvolix.broker.main.presenter.WorkbenchTabPresenter
import kotlinx.android.synthetic.main.fragmnent_workbench_tab.*

class WorkbenchTabFragment : BaseFragment<WorkbenchTabPresenter>(),
    IWorkbenchTabContract.IWorkbenchTabView {

    // The presenter gets this fragment as its view; the base class exposes it as mPresenter.
    override fun createPresenter(): WorkbenchTabPresenter {
        return WorkbenchTabPresenter(this)
    }

    // Once set true it is never reset, so every later onResume refreshes.
    private var init = false//避免页面的视图未初始化就调到Presenter的方法。

    private fun resetTopView() {
        // 取刘海高度的 5/6，为 0 时按 20dp 处理。
        var topHeight = NotchUtil.getNotchHeight(mActivity) / 6 * 5
        // Division happens before multiplication, so a 100px notch gives 16 * 5 = 80, and any
        // notch under 6px gives 0.
        if (topHeight < 0) {
            topHeight = 0
        } else if (topHeight == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // At density 3.0 this is 60px.
            topHeight = (20 * ScreenUtils.getScreenDensity()).toInt()
        }
        //适配刘海。
        topView.layoutParams.height = topHeight
        // The title text is set on a later pass of the message queue, not immediately.
        tvWorkbench.post {
            tvWorkbench.setText(R.string.text_workbench)
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        // The car icon starts hidden; only setCarModuleVisible(true) brings it back.
        ivCarManage.visibility = View.GONE
        init = true
        Log.e("测试", "initView")
    }

    override fun initData() {
        super.initData()
        // Four icons delegate to the presenter; the live icon starts its activity directly.
        ivRealEstateManage.setMultipleClick { mPresenter.clickRealEstateManage() }
        ivDecorateManage.setMultipleClick { mPresenter.clickDecorateManage() }
        ivCarManage.setMultipleClick { mPresenter.clickCarManage() }
        ivOfficeOA.setMultipleClick { mPresenter.clickOfficeOA() }
        ivEstateLiveManage.setMultipleClick {
            val intent = Intent(mContext, AnchorWorkspaceUI::class.java)
            startActivity(intent)
        }
    }

    override fun setHouseModuleVisible(visible: Boolean) {
        // Posting queues the change on the view's UI thread instead of applying it at once.
        ivRealEstateManage.post {
            ivRealEstateManage.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun setDecorationModuleVisible(visible: Boolean) {
        ivDecorateManage.post {
            ivDecorateManage.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun setOAModuleVisible(visible: Boolean) {
        ivOfficeOA.post {
            ivOfficeOA.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun setCarModuleVisible(visible: Boolean) {
        ivCarManage.post {
            ivCarManage.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun setItemLayoutParam(width: Int, height: Int) {
        // The same size goes to all five icons, hidden ones included.
        ivRealEstateManage.layoutParams.width = width
        ivRealEstateManage.layoutParams.height = height
        ivDecorateManage.layoutParams.width = width
        ivDecorateManage.layoutParams.height = height
        ivCarManage.layoutParams.width = width
        ivCarManage.layoutParams.height = height
        ivOfficeOA.layoutParams.width = width
        ivOfficeOA.layoutParams.height = height
        ivEstateLiveManage.layoutParams.width = width
        ivEstateLiveManage.layoutParams.height = height
    }

    override fun onResume() {
        super.onResume()
        Log.e("测试", "onResume")
        if (!init) return
        // The top spacer resize is posted so it runs after the view is laid out.
        mPresenter?.onViewChange()
        topView.post {
            resetTopView()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A fragment shown again through hide/show gets no onResume, so the refresh is repeated
        // here.
        if (!hidden) {
            mPresenter?.onViewChange()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragmnent_workbench_tab
    }

}
