/*
 * Shows a list of system notifications that can be checked and deleted in bulk. Tapping an item
 * goes to the presenter's clickItem, and the presenter can call back toMailDetailsUI to open the
 * details screen. The delete button reads the checked items from SysNotifyAdapter and passes them
 * to executeDeleteSysNotify. Each new data set switches the empty layout and resets the button
 * label before the base class shows the rows. check and isCheck let outside code start or query
 * the adapter's selection mode.
 */
package com.dalvolix.broker.main.view.msg

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.fragment.BaseListFragment
import com.melvovel.utils.LayoutManagerHelper
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.SysNotifyAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.main.contract.ISysNotifyListContract
import com.dalvolix.broker.main.presenter.msg.SysNotifyListPresenter
import com.dalvolix.broker.model.entity.SysNotify
import com.dalvolix.broker.oa.ui.MailDetailsUI

class SysNotifyListFragment : BaseListFragment<SysNotifyListPresenter, SysNotify>(), ISysNotifyListContract.ISysNotifyListView {
    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager =
            LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)

    override fun createPresenter(): SysNotifyListPresenter = SysNotifyListPresenter(this)

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<SysNotify, BaseViewHolder> = SysNotifyAdapter()

    override fun isNeedItemDecoration(): Boolean = false

    override fun initView(view: View?) {
        super.initView(view)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mPresenter.clickItem(position)
        }
        // requireView works here because initView runs with the layout already inflated. The
        // view_list layout must therefore contain btnDel.
        requireView().findViewById<TextView>(R.id.btnDel).setMultipleClick {
            val list = (this.mAdapter as SysNotifyAdapter).getCheckList()
            // Both a null list and an empty list stop here with a toast, and no delete request is
            // sent.
            if (list.isNullOrEmpty()) {
                context?.showToast("请选择消息")
                return@setMultipleClick
            }
            mPresenter.executeDeleteSysNotify((mAdapter as SysNotifyAdapter).getCheckList())
        }
    }

    override fun toMailDetailsUI(id: String,type:String) {
        MailDetailsUI.startUI(mContext, id,type)
    }

    override fun setDataList(dataList: MutableList<SysNotify>?) {
        // post runs the visibility change on the view's message queue after the current pass. A
        // null or empty list shows the empty layout, and any other list hides it.
        requireView().findViewById<ConstraintLayout>(R.id.empty_Layout)?.post {
            requireView().findViewById<ConstraintLayout>(R.id.empty_Layout)?.visibility =
                    if (dataList.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        requireView().findViewById<TextView>(R.id.btnDel)?.post {
            // The label is reset to a count of zero on every new data set, including the data that
            // arrives after a deletion.
            requireView().findViewById<TextView>(R.id.btnDel).text = "删除(0)"
        }
        super.setDataList(dataList)
    }

    /**
     * Passes the delete button to the adapter's check method. This needs the fragment's view, so
     * it must not be called before the view exists or after it is destroyed.
     */
    fun check() {
        (this.mAdapter as SysNotifyAdapter).check(requireView().findViewById(R.id.btnDel))
    }

    fun isCheck(): Boolean {
        // The safe cast and the comparison with true together turn a missing or wrong adapter into
        // false, never null.
        return (this.mAdapter as? SysNotifyAdapter)?.isCheck() == true
    }

    override fun getLayoutResId(): Int = R.layout.view_list
}
