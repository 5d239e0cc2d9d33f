package com.dalvolix.broker.oa.view

import android.annotation.SuppressLint
import android.support.v7.widget.AppCompatEditText
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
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


    private val transferVoucherAdapter = PicAndDelAdapter()

    // 确保收款
    private var ensureCollectionItemView: View? = null
    // 当前选择类型的TextView
    private var typeTextView: TextView? = null

    @SuppressLint("InflateParams")
    override fun initEnsureCollectionLayout(info: ApprovalDetailResult.Info18Bean?) {

        // With attachToRoot true, inflate returns the container rather than the inflated layout,
        // so every later lookup through this field searches the whole llApprovalTypeContainer
        // subtree.
        ensureCollectionItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_ensure_collection,
                findViewById<LinearLayout>(R.id.llApprovalTypeContainer),
                true)

        // 收款时间
        ensureCollectionItemView?.findViewById<LinearLayout>(R.id.llCollectionDate)?.setMultipleClick {
            // The date TextView is looked up on each click, not held in a field.
            showCalendar(ensureCollectionItemView?.findViewById(R.id.tvCollectionDate))
        }

        // 收款类型
        ensureCollectionItemView?.findViewById<LinearLayout>(R.id.llCollectionType)?.setMultipleClick {
            // The field is set before calling the presenter so it names the TextView for this type
            // choice.
            typeTextView = ensureCollectionItemView?.findViewById(R.id.tvCollectionType)
            mPresenter.clickHandleType(18)
        }

        // 收款银行
        ensureCollectionItemView?.findViewById<LinearLayout>(R.id.llCollectionBank)?.setMultipleClick {
            showCollectionBankDialog(ensureCollectionItemView?.findViewById(R.id.tvCollectionBank))
        }

        // 付款方式
        ensureCollectionItemView?.findViewById<LinearLayout>(R.id.llPaymentType)?.setMultipleClick {
            showCollectionPaymentTypeDialog(ensureCollectionItemView?.findViewById(R.id.tvPaymentType))
        }

        // 转账凭证
        initRecyclerView(ensureCollectionItemView?.findViewById(R.id.rvTransferVoucher), LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), transferVoucherAdapter)
        // Deletion and add-picture clicks pass only the adapter position to the presenter, so
        // positions must stay in step with the presenter's picture list.
        transferVoucherAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onTransferVoucherPicDelChange(position)
            }
        })
        transferVoucherAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                mPresenter.clickTransferVoucherAddPic(position)
            }
        }

        // 回显
        info?.apply {
            ensureCollectionItemView?.findViewById<AppCompatEditText>(R.id.etCollectionDepartment)?.setText(text2)
            ensureCollectionItemView?.findViewById<TextView>(R.id.tvCollectionDate)?.text = startTime
            ensureCollectionItemView?.findViewById<TextView>(R.id.tvCollectionType)?.text = typeName
            ensureCollectionItemView?.findViewById<AppCompatEditText>(R.id.etReceiptNum)?.setText(text1)
            ensureCollectionItemView?.findViewById<TextView>(R.id.tvCollectionBank)?.text = text3
            ensureCollectionItemView?.findViewById<AppCompatEditText>(R.id.etAdvanceBankLastDigit)?.setText(text4)
            ensureCollectionItemView?.findViewById<AppCompatEditText>(R.id.etPaymentUserName)?.setText(text5)
            ensureCollectionItemView?.findViewById<TextView>(R.id.tvPaymentType)?.text = text6
            ensureCollectionItemView?.findViewById<AppCompatEditText>(R.id.etCollectionContent)?.setText(content)
        }
    }
}
