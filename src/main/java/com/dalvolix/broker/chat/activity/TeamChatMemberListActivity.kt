/*
 * Shows a team's members as a vertical list, with a search bar and a toolbar action. The activity
 * only wires views to TeamChatMemberListPresenter, which holds the data. Item taps, every edit of
 * the search text and submitted searches go straight to the presenter. The presenter calls
 * setRightText to choose the toolbar label, and that call also sets the click that opens the
 * add/delete dialog, whose buttons call back into the presenter.
 */
package com.dalvolix.broker.chat.activity

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.jakewharton.rxbinding2.widget.RxTextView
import com.netease.nimlib.sdk.team.model.TeamMember
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.TeamMemberAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.chat.contract.ITeamChatMemberListContract
import com.dalvolix.broker.chat.presenter.TeamChatMemberListPresenter
import com.dalvolix.broker.estate.dialog.GroupDelDialog

import kotlinx.android.synthetic.main.activity_team_chat_member_list.*

class TeamChatMemberListActivity : BaseListActivity<TeamChatMemberListPresenter, TeamMember>(), ITeamChatMemberListContract.ITeamChatMemberListView {
    // Stays null until the first toolbar click after setRightText; from then on the same dialog
    // instance is shown again.
    var groupDelDialog: GroupDelDialog? = null

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white, "", "", 0, "添加")
    }

    override fun onToolbarRightClick(view: View?) {
        super.onToolbarRightClick(view)
    }

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun isNeedItemDecoration(): Boolean {
        return false
    }

    override fun createPresenter(): TeamChatMemberListPresenter {
        return TeamChatMemberListPresenter(this)
    }

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<TeamMember, BaseViewHolder> {
        return TeamMemberAdapter()
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        // Only the adapter position is passed on; the presenter maps it to a member.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            mPresenter.clickMemberItem(position)
        }
        // RxTextView.textChanges also emits the current text on subscribe, so onTextChange runs
        // once before any typing; the returned subscription is not stored.
        RxTextView.textChanges(searchBar.editTextView as TextView)
            .subscribe(
                { t: CharSequence ->
                    mPresenter.onTextChange(t.toString())
                })
        searchBar.setOnSearchListener {
            mPresenter.search(it)
        }
    }

    // Each call sets the label and replaces the click listener. The dialog is built only once, so
    // hideOrShowbtnDel gets the boolean captured when the dialog is first created, and later calls
    // change only the label.
    override fun setRightText(boolean: Boolean) {
        mTvRight.text = if (boolean) "添加/删除" else "添加"
        // The add/delete dialog is created once, on the first click
        mTvRight?.setMultipleClick {
            if (groupDelDialog == null) {
                groupDelDialog = GroupDelDialog(this)
                groupDelDialog!!.setAddClick { mPresenter.cliAddTeamMember() }
                groupDelDialog!!.setDelClick { mPresenter.cliDelTeamMember() }
                groupDelDialog?.hideOrShowbtnDel(boolean)
            }
            // The branch above assigns groupDelDialog when it is null, so it is set by this point.
            groupDelDialog!!.show()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_team_chat_member_list
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }
}
