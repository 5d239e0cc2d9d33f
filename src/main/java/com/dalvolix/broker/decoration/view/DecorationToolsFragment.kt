/*
 * Hosts a tools screen whose three text entries each forward a tap to the matching presenter
 * method, and sizes a top spacer view from the notch height once layout has run. The fragment
 * holds no state of its own; the presenter from createPresenter receives every action.
 */
package com.dalvolix.broker.decoration.view

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView

import com.melvovel.mvp.fragment.BaseFragment
import com.melvovel.utils.bang.NotchUtil
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.decoration.contract.IDecorationToolsContract
import com.dalvolix.broker.decoration.presenter.DecorationToolsPresenter

class DecorationToolsFragment : BaseFragment<DecorationToolsPresenter>(), IDecorationToolsContract.IDecorationToolsView {
    override fun createPresenter(): DecorationToolsPresenter {
        return DecorationToolsPresenter(this)
    }

    /**
     * Only a positive height replaces topView's layout height; zero or negative leaves the layout
     * value as it was. The cast needs topView's parent to be a ConstraintLayout. Nothing changes
     * when mActivity is null.
     */
    private fun setTopMargin(height: Int) {
        mActivity?.runOnUiThread {
            if (height > 0) {
                val params = requireView().findViewById<View>(R.id.topView).layoutParams as ConstraintLayout.LayoutParams
                params.height = height
                requireView().findViewById<View>(R.id.topView).layoutParams = params
            }
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Posting defers the notch lookup until the view has been laid out; if topView is missing,
        // the safe call posts nothing.
        requireView().findViewById<View>(R.id.topView)?.post {
            val dis = NotchUtil.getNotchHeight(mActivity)
            setTopMargin(dis)
        }

        requireView().findViewById<TextView>(R.id.tvAdvocateMaterialManage).setMultipleClick {
            mPresenter.clickAdvocateMaterialManage()
        }
        requireView().findViewById<TextView>(R.id.tvComplementaryMaterialManage).setMultipleClick {
            mPresenter.clickComplementaryMaterialManage()
        }
        requireView().findViewById<TextView>(R.id.tvModelHouse).setMultipleClick {
            mPresenter.clickModelHouse()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_decoration_tools
    }
}
