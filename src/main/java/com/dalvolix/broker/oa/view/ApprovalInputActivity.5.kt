package com.dalvolix.broker.oa.view

import android.annotation.SuppressLint
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.utils.LayoutManagerHelper
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.PicAndDelAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter

class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>(), IApprovalInputContract.IApprovalInputView {


    private var entryOfficeItemView: View? = null


    private var typeTextView: TextView? = null

    private var idCardPositiveAdapter: PicAndDelAdapter = PicAndDelAdapter()
    private var idCardNegativeAdapter: PicAndDelAdapter = PicAndDelAdapter()
    private var bankCardAdapter: PicAndDelAdapter = PicAndDelAdapter()
    @SuppressLint("InflateParams")
    override fun initEntryOfficeLayout(info: ApprovalDetailResult.Info13Bean?) {
        // With attachToRoot true, inflate returns the container llApprovalTypeContainer rather
        // than the inflated layout, so every lookup below searches the whole container. If that
        // container is missing, the inflated layout itself is returned.
        entryOfficeItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_entry_office, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)
        entryOfficeItemView?.findViewById<LinearLayout>(R.id.llEntryOfficeDate)?.run {
            setMultipleClick(this) {
                // The date view is looked up on each click, not captured once when the listener is
                // set.
                showCalendar(entryOfficeItemView?.findViewById<TextView>(R.id.tvEntryOfficeDate))
            }
        }

        entryOfficeItemView?.findViewById<LinearLayout>(R.id.llJobApply)?.run {
            setMultipleClick(this) {
                // Assigned before asking the presenter so the job-apply text view is already the
                // selection target when type 13 is handled.
                typeTextView = entryOfficeItemView?.findViewById<TextView>(R.id.tvJobApply)
                mPresenter.clickHandleType(13)
            }
        }


        entryOfficeItemView?.findViewById<LinearLayout>(R.id.llEntryOfficeSex)?.run {
            setMultipleClick(this) {
                showSexDialog(entryOfficeItemView?.findViewById<TextView>(R.id.tvEntryOfficeSex))
            }
        }

        entryOfficeItemView?.findViewById<LinearLayout>(R.id.llBirthday)?.run {
            setMultipleClick(this) {
                showCalendar(entryOfficeItemView?.findViewById<TextView>(R.id.tvBirthday))
            }
        }

        entryOfficeItemView?.findViewById<LinearLayout>(R.id.llMarriage)?.run {
            setMultipleClick(this) {
                showMarriageDialog(entryOfficeItemView?.findViewById<TextView>(R.id.tvMarriage))
            }
        }

        entryOfficeItemView?.findViewById<LinearLayout>(R.id.llRecruitSource)?.run {
            setMultipleClick(this) {
                showRecruitSourceDialog(entryOfficeItemView?.findViewById<TextView>(R.id.tvRecruitSource))
            }
        }

        // A staggered grid with 5 spans puts at most five pictures in a row. Each of the three
        // picture lists reports deletions and add clicks to its own presenter method, so their
        // positions never mix.
        initRecyclerView(entryOfficeItemView?.findViewById<RecyclerView>(R.id.rvIDCardPositive), LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), idCardPositiveAdapter)
        idCardPositiveAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onIDCardPositivePicDelChange(position)
            }
        })
        // i is the adapter position of the clicked cell, passed unchanged to the presenter.
        idCardPositiveAdapter.setOnItemClickListener { _, _, i ->
            mPresenter.clickIDCardPositiveAddPic(i)
        }
        initRecyclerView(entryOfficeItemView?.findViewById<RecyclerView>(R.id.rvIDCardNegative), LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), idCardNegativeAdapter)
        idCardNegativeAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onIDCardNegativePicDelChange(position)
            }
        })
        idCardNegativeAdapter.setOnItemClickListener { _, _, i ->
            mPresenter.clickIDCardNegativeAddPic(i)
        }

        initRecyclerView(entryOfficeItemView?.findViewById<RecyclerView>(R.id.rvBankCardOrigin), LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), bankCardAdapter)
        bankCardAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onBankCardPicDelChange(position)
            }
        })
        bankCardAdapter.setOnItemClickListener { _, _, i ->
            mPresenter.clickBankCardAddPic(i)
        }
        // With no info, the listeners above are still attached and the fields keep their layout
        // defaults. Filling happens after wiring, so prefilled values sit alongside live pickers.
        info?.run {
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etActuallyApplicant)?.setText(applyUserName)
            entryOfficeItemView?.findViewById<TextView>(R.id.tvEntryOfficeDate)?.setText(startTime)//到职日期
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etApplyDepartment)?.setText(departmentName)
            entryOfficeItemView?.findViewById<TextView>(R.id.tvJobApply)?.setText(typeName)
            // text1 to text17 carry no field names of their own; each one is matched to a view
            // only by the pairing in these lines.
            entryOfficeItemView?.findViewById<TextView>(R.id.tvEntryOfficeSex)?.setText(text1)
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etCensusRegister)?.setText(text2)
            entryOfficeItemView?.findViewById<TextView>(R.id.tvBirthday)?.setText(text3)
            entryOfficeItemView?.findViewById<TextView>(R.id.tvMarriage)?.setText(text4)


            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etContactPhone)?.setText(text5)//联系电话
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etGraduate)?.setText(text6)//毕业学校
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etMajor)?.setText(text7)//学历  专业


            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etEmergentContactPhone)?.setText(text8)//紧急联系电话
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etEmergentContactRelation)?.setText(text9)//紧急联系人关系
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etWorkDetail)?.setText(text10)//工作内容描述

            entryOfficeItemView?.findViewById<TextView>(R.id.tvRecruitSource)?.setText(text11)//工作来源
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etTechnique)?.setText(text12)//工作技能介绍
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etJoinCompanyTime)?.setText(text13)/**入司时间*/
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etOvertimeAccept)?.setText(text14)/**是否加班*/
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etResidenceNow)?.setText(text15)//现居地址

            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etHealthCondition)?.setText(text16)/**健康状况 */
            entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etKithAndKin)?.setText(text17)/**亲友关系*/
        }


    }
}
