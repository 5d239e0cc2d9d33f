/*
 * Shows a screen for choosing team members to delete. It plugs a vertical layout manager, a
 * DelLinkmanAdapter and a DelLinkmanListPresenter into the base list activity. It then forwards
 * each user action to the presenter: check changes, item clicks, side-bar letters, searches, text
 * edits, check-all and confirm. The presenter updates the screen through the contract callbacks:
 * clearing the keyword, setting the check-all icon, filling the header member, switching the
 * select mode and refreshing rows. Deleting always passes through one confirmation dialog, which
 * is created on first use and then reused.
 */
package com.dalvolix.broker.estate.ui

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.InputMethodUtils
import com.melvovel.utils.LayoutManagerHelper
import com.melvovel.widget.SearchBar
import com.melvovel.widget.WaveSideBarView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.SimpleCallback
import com.netease.nimlib.sdk.team.model.TeamMember
import com.netease.nimlib.sdk.uinfo.model.UserInfo
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.DelLinkmanAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.dialog.EstateGroupDelDialog
import com.dalvolix.broker.model.entity.Linkman
import com.dalvolix.broker.oa.contract.IDelLinkmanListContract
import com.dalvolix.broker.oa.presenter.DelLinkmanListPresenter
import com.dalvolix.broker.utils.PicLoaderHelper

import kotlinx.android.synthetic.main.activity_estate_del_linkman_list.*

class EstateDelLinkmanListActivity : BaseListActivity<DelLinkmanListPresenter, Linkman>(), IDelLinkmanListContract.IDelLinkmanListView {

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white, "", "\u522a\u9664\u6210\u5458", 0, "取消")
    }

    override fun createPresenter(): DelLinkmanListPresenter {
        return DelLinkmanListPresenter(this)
    }

    override fun isNeedItemDecoration(): Boolean {
        return false
    }

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<Linkman, BaseViewHolder> {
        return DelLinkmanAdapter()
    }

    // The toolbar's right-hand text action leaves the screen without deleting anything.
    override fun onToolbarRightClick(v: View?) {
        finish()
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    @SuppressLint("InflateParams", "CheckResult")
    override fun initView() {
        super.initView()

        // The cast holds only while getRecyclerViewAdapter returns a DelLinkmanAdapter;
        // setSelectMode relies on the same cast.
        val adapter = mAdapter as DelLinkmanAdapter
        adapter.setOnItemCheckedChange(object : DelLinkmanAdapter.OnItemCheckedChangeListener {
            override fun onItemCheckedChange(isChecked: Boolean, index: Int) {
                mPresenter.onItemCheckedChange(isChecked, index)
            }
        })
        // The lambda's own adapter parameter shadows the outer val, and its data list is untyped
        // here, so the row at index i is cast to Linkman before it goes to the presenter.
        adapter.setOnItemClickListener { adapter, _, i ->
            val data = adapter.data
            mPresenter.clickItem(data[i] as Linkman)
        }
        // A touched side-bar letter is turned into the adapter's first position for that letter,
        // and that row is scrolled to the very top (offset 0). The cast assumes the layout manager
        // is a LinearLayoutManager.
        sbView.setOnTouchLetterChangeListener(object : WaveSideBarView.OnTouchLetterChangeListener {
            override fun onLetterChange(letter: String) {
                adapter.getLetterFirstPosition(letter, object : DelLinkmanAdapter.OnLetterPositionCallback {
                    override fun callback(position: Int) {
                        (mRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
                    }
                })
            }
        })

        // A submitted search runs the presenter's search first and then hides the soft keyboard.
        searchBar.setOnSearchListener(object : SearchBar.OnSearchListener {
            override fun onSearch(keyWord: String) {
                mPresenter.searchLinkman(keyWord)
                InputMethodUtils.closeInputKeyboard(mContext)
            }
        })

        // RxBinding's textChanges emits the current text as soon as it is subscribed and again on
        // every edit, so the presenter also sees the empty text written by clearSearchKeyWord.
        RxTextView.textChanges(searchBar.getEditTextView()).subscribe { charSequence -> mPresenter.onTextChange(charSequence.toString()) }

        tvCheckAll.setMultipleClick {
            mPresenter.clickCheckAll()
        }

        // With nothing selected, a toast is shown and no dialog opens; otherwise the dialog's
        // delete action calls clickEnsure.
        tvEnsure.setMultipleClick {
            if (mPresenter.getSelectedLinkmanList().isEmpty()) {
                showToast("请选择群员")
                return@setMultipleClick
            }
            // The dialog is built on the first confirm tap that has a selection, and the same
            // instance is shown again after that.
            if (estateGroupDelDialog == null) {
                estateGroupDelDialog = EstateGroupDelDialog(this)
            }
            estateGroupDelDialog!!.setDelClick {
                mPresenter.clickEnsure()
            }
            estateGroupDelDialog!!.show()
        }
    }

    // Stays null until the first confirm tap with a non-empty selection, then holds the reused
    // dialog.
    var estateGroupDelDialog: EstateGroupDelDialog? = null

    override fun clearSearchKeyWord() {
        searchBar.getEditTextView().setText("")
    }

    // Only the left compound drawable changes; the top, right and bottom slots are cleared to 0.
    override fun setIsCheckAll(isCheckAll: Boolean) {
        if (isCheckAll) {
            tvCheckAll.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.ic_circle_check_blue, 0, 0, 0)
        } else {
            tvCheckAll.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.ic_circle_gray, 0, 0, 0)
        }
    }

    // The header is filled first from the cached user info. A non-empty team nickname wins;
    // otherwise the cached name is used. For example, a null teamNick becomes "", so the name
    // shown is userInfo?.name, which may be null.
    override fun setTopTeamMember(data: TeamMember) {
        val userInfo = NimUIKit.getUserInfoProvider().getUserInfo(data.account)
        PicLoaderHelper.loadPic(mContext, userInfo?.avatar, ivLinkmanAvatar)
        val teamNick = data.teamNick
        val name = teamNick ?: ""
        tvContactName.text = if (name.isNotEmpty()) name else userInfo?.name
        // When the async lookup succeeds, its avatar and name replace the header, including any
        // team nickname shown above.
        NimUIKit.getUserInfoProvider().getUserInfoAsync(data.account, object : SimpleCallback<UserInfo> {
            override fun onResult(success: Boolean, param: UserInfo?, code: Int) {
                // A failed or null lookup leaves the cached header unchanged.
                if (!success || param == null) return
                PicLoaderHelper.loadPic(mContext, param?.avatar, ivLinkmanAvatar)
                tvContactName.text = param?.name
            }
        })
    }

    // In multi-select mode the divider and bottom bar are visible and the adapter switches its
    // rows; in single mode both views are GONE.
    override fun setSelectMode(isMulti: Boolean) {
        divider.visibility = if (isMulti) View.VISIBLE else View.GONE
        llBottom.visibility = if (isMulti) View.VISIBLE else View.GONE
        (mAdapter as DelLinkmanAdapter).setSelectMode(isMulti)
    }

    // Rebinds every row instead of a single item.
    override fun notifyItemChange() {
        mAdapter.notifyDataSetChanged()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_estate_del_linkman_list
    }
}
