/*
 * Shows a menu of seven entries, each forwarding its click to one presenter method. After the root
 * view is laid out, it reads the notch height through NotchUtil and resizes the top spacer to it
 * on the UI thread.
 */
package com.dalvolix.broker.decoration.view

import android.support.constraint.ConstraintLayout
import android.view.View
import com.melvovel.mvp.fragment.BaseFragment
import com.melvovel.utils.bang.NotchUtil
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.decoration.contract.IDecorationCustomerContract
import com.dalvolix.broker.decoration.presenter.DecorationCustomerPresenter
import kotlinx.android.synthetic.main.fragment_decoration_customer.view.*

class DecorationCustomerFragment :
    BaseFragment<DecorationCustomerPresenter>(),
    IDecorationCustomerContract.IDecorationCustomerView {

    override fun createPresenter() = DecorationCustomerPresenter(this)

    override fun getLayoutResId(): Int {
        return R.layout.fragment_decoration_customer
    }

    // Sizes the top spacer to the notch height
    private fun setTopMargin(height: Int) {
        // If mActivity is null, nothing runs. A height of zero or less leaves the spacer at its
        // layout-defined size.
        mActivity?.runOnUiThread {
            if (height > 0) {
                // requireView throws if the fragment's view has already been destroyed by the time
                // this runs.
                var layoutParams = requireView().topView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = height
                requireView().topView.layoutParams = layoutParams
            }
        }
    }

    override fun initView(root: View?) {
        super.initView(root)

        // Posting defers the notch lookup until the view is attached; the safe call skips it
        // entirely if topView is absent.
        requireView().topView?.post {
            setTopMargin(NotchUtil.getNotchHeight(mActivity))
        }

        // Each handler only forwards to the presenter, so the fragment keeps no state of its own
        // for these entries.
        setMultipleClick(requireView().tvProjectQuery){
            mPresenter.clickProjectQuery()
        }
        setMultipleClick(requireView().tvHighSeaProject){
            mPresenter.clickHighSeaProject()
        }
        setMultipleClick(requireView().tvAddProject){
            mPresenter.clickAddProject()
        }
        setMultipleClick(requireView().tvAddProjectFollow){
            mPresenter.clickAddProjectFollow()
        }
        setMultipleClick(requireView().tvProjectManage){
            mPresenter.clickProjectManage()
        }
        setMultipleClick(requireView().tvPatrolManage){
            mPresenter.clickPatrolManage()
        }
        setMultipleClick(requireView().tvReturnVisitManage){
            mPresenter.clickReturnVisitManage()
        }
    }
}
