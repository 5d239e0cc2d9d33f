package com.dalvolix.broker.oa.view

import android.annotation.SuppressLint
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.utils.LayoutManagerHelper
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.PicAndDelAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.GridDecoration
import com.dalvolix.broker.estate.dialog.SelectSingleDialog
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.setCanScrollVerticallyInNestedScrollView
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter
import com.dalvolix.broker.utils.DisplayUtil

/**
 * This screen enters the deal-report approval form. It wires the picture grids, pickers and
 * commission fields to ApprovalInputPresenter, and it keeps the derived totals (total commission,
 * actual commission, performance) recomputed as fields change.
 */
class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>(),
    IApprovalInputContract.IApprovalInputView {

    /**
     * While this is null or has no selected label, the performance watchers on the confirmed
     * total, cash prize and closing price return without doing anything.
     */
    private var houseTypeAdapter: LabelAdapter? = null

    /**
     * This is set by initDealReportLayout. Until then, every lookup through it yields null and the
     * calls are skipped.
     */
    private var dealReportItemView: View? = null

    //成交凭证
    private lateinit var transferVoucherAdapter: PicAndDelAdapter
    //合同原件
    private lateinit var contractOriginAdapter: PicAndDelAdapter

    //房东身份证
    private lateinit var ownersIdCardAdapter: PicAndDelAdapter

    //客户身份证
    private lateinit var clientsIdCardAdapter: PicAndDelAdapter

    //征信身份证
    private lateinit var creditCardAdapter: PicAndDelAdapter

    //实勘
    private lateinit var houseAdapter: PicAndDelAdapter

    //佣金结算
    private lateinit var commissionAdapter: PicAndDelAdapter

    //承诺函与担保书
    private lateinit var letterGuaranteeAdapter: PicAndDelAdapter

    //House配套合同
    private lateinit var facilitiesAdapter: PicAndDelAdapter

    //House其他材料
    private lateinit var otherPicAdapter: PicAndDelAdapter

    @SuppressLint("InflateParams")
    override fun initDealReportLayout(info: ApprovalDetailResult.Info19Bean?) {
        // With attachToRoot true, inflate() returns the container llApprovalTypeContainer rather
        // than the inflated report layout, so dealReportItemView is the container and every
        // findViewById below searches the whole container.
        dealReportItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_clinch_deal_report, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)

        dealReportItemView?.findViewById<LinearLayout>(R.id.llActualClinchDeal)?.setMultipleClick {
            mPresenter.clickSelectActualApplicant()
        }

        dealReportItemView?.findViewById<LinearLayout>(R.id.llDealDate)?.setMultipleClick {
            showCalendar(dealReportItemView?.findViewById(R.id.tvDealDate))
        }

        dealReportItemView?.findViewById<LinearLayout>(R.id.llBelongModule)?.setMultipleClick {
            mPresenter.clickSelectModule()
        }

        dealReportItemView?.findViewById<LinearLayout>(R.id.llBelongDepartment)?.setMultipleClick {
            mPresenter.clickSelectDepartment()
        }

        val mSpacing = DisplayUtil.dp2px(this, 7f)
        val mOpeStatusSize = DisplayUtil.dp2px(this, 48f)
        val mOpeStatusSpacing = DisplayUtil.dp2px(this, 15f)
        val flexSpacing = DisplayUtil.dp2px(this, 8f)

        val manager = FlexboxLayoutManager(this)
            .also {
                // FLEX_END packs the labels toward the end edge of each line instead of the start.
                it.justifyContent = JustifyContent.FLEX_END
            }
        dealReportItemView?.findViewById<RecyclerView>(R.id.typeRecycler)?.run {
            layoutManager = manager
        }
        dealReportItemView?.findViewById<RecyclerView>(R.id.typeRecycler)?.run {
            addItemDecoration(GridDecoration(this@ApprovalInputActivity).setDivider(mSpacing, mSpacing))
        }

        val layoutManager2 = FlexboxLayoutManager(this)
            .also {
                it.justifyContent = JustifyContent.FLEX_END
            }
        dealReportItemView?.findViewById<RecyclerView>(R.id.propertyTypeRecycler)?.run {
            layoutManager = layoutManager2
        }
        dealReportItemView?.findViewById<RecyclerView>(R.id.propertyTypeRecycler)?.run {
            // With nested scrolling off, the list scrolls together with the outer scroll view
            // instead of on its own.
            isNestedScrollingEnabled = false
        }
        dealReportItemView?.findViewById<RecyclerView>(R.id.propertyTypeRecycler)?.run {
            addItemDecoration(GridDecoration(this@ApprovalInputActivity).setDivider(mSpacing, mSpacing))
        }

        dealReportItemView?.findViewById<RecyclerView>(R.id.customerRecycler)?.run {
            // These are fixed five-column grids. Rows are spaced horizontally by mSpacing and
            // vertically by mOpeStatusSpacing.
            layoutManager = GridLayoutManager(this@ApprovalInputActivity, 5)
        }
        dealReportItemView?.findViewById<RecyclerView>(R.id.customerRecycler)?.run {
            isNestedScrollingEnabled = false
        }
        dealReportItemView?.findViewById<RecyclerView>(R.id.customerRecycler)?.run {
            addItemDecoration(GridDecoration(this@ApprovalInputActivity).setDivider(mSpacing, mOpeStatusSpacing))
        }

        dealReportItemView?.findViewById<RecyclerView>(R.id.purchasePurposeRecycler)?.run {
            layoutManager = GridLayoutManager(this@ApprovalInputActivity, 5)
        }
        dealReportItemView?.findViewById<RecyclerView>(R.id.purchasePurposeRecycler)?.run {
            isNestedScrollingEnabled = false
        }
        dealReportItemView?.findViewById<RecyclerView>(R.id.purchasePurposeRecycler)?.run {
            addItemDecoration(GridDecoration(this@ApprovalInputActivity).setDivider(mSpacing, mOpeStatusSpacing))
        }

        dealReportItemView?.findViewById<RecyclerView>(R.id.ownerRecycler)?.run {
            layoutManager = GridLayoutManager(this@ApprovalInputActivity, 5)
        }
        dealReportItemView?.findViewById<RecyclerView>(R.id.ownerRecycler)?.run {
            addItemDecoration(GridDecoration(this@ApprovalInputActivity).setDivider(mSpacing, mOpeStatusSpacing))
        }

        //合同原件
        initRecyclerView(dealReportItemView?.findViewById(R.id.rvContractOrigin),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), contractOriginAdapter)
        // Each picture grid has five staggered columns. A delete reports the item position to the
        // presenter, and a tap sends the position to the presenter's add-picture handler. The
        // grids below follow the same pattern.
        contractOriginAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onContractOriginPicDelChange(position)
            }
        })
        contractOriginAdapter.setOnItemClickListener { _, _, i -> mPresenter.clickContractOriginAddPic(i) }
        //房东身份证
        initRecyclerView(dealReportItemView?.findViewById(R.id.rvOwnersIdCard),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), ownersIdCardAdapter)
        ownersIdCardAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onOwnersIdCardPicDelChange(position)
            }
        })
        ownersIdCardAdapter.setOnItemClickListener { _, _, i -> mPresenter.clickOwnersIdCardAddPic(i) }
        //客户身份证
        initRecyclerView(dealReportItemView?.findViewById(R.id.rvClientsIdCard),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), clientsIdCardAdapter)
        clientsIdCardAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onClientsIdCardPicDelChange(position)
            }
        })
        clientsIdCardAdapter.setOnItemClickListener { _, _, i -> mPresenter.clickClientsIdCardAddPic(i) }
        //征信身份证
        initRecyclerView(dealReportItemView?.findViewById(R.id.rvCreditCard),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), creditCardAdapter)
        creditCardAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onCreditCardPicDelChange(position)
            }
        })
        creditCardAdapter.setOnItemClickListener { _, _, i -> mPresenter.clickCreditCardAddPic(i) }
        //实勘
        initRecyclerView(dealReportItemView?.findViewById(R.id.rvHouse),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), houseAdapter)
        houseAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onHousePicDelChange(position)
            }
        })
        houseAdapter.setOnItemClickListener { _, _, i -> mPresenter.houseAddPic(i) }
        //佣金结算
        initRecyclerView(dealReportItemView?.findViewById(R.id.rvCommission),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), commissionAdapter)
        commissionAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onCommissionPicDelChange(position)
            }
        })
        commissionAdapter.setOnItemClickListener { _, _, i -> mPresenter.commissionAddPic(i) }
        //承诺函与担保书
        initRecyclerView(dealReportItemView?.findViewById(R.id.rvLetterGuarantee),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), letterGuaranteeAdapter)
        letterGuaranteeAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onLetterGuaranteePicDelChange(position)
            }
        })
        letterGuaranteeAdapter.setOnItemClickListener { _, _, i -> mPresenter.letterGuaranteeAddPic(i) }
        //配套合同
        initRecyclerView(dealReportItemView?.findViewById(R.id.rvFacilities),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), facilitiesAdapter)
        facilitiesAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onFacilitiesPicDelChange(position)
            }
        })
        facilitiesAdapter.setOnItemClickListener { _, _, i -> mPresenter.facilitiesAddPic(i) }

        dealReportItemView?.findViewById<TextView>(R.id.tvAchievementSplit)?.setMultipleClick {
            mPresenter?.clickAchievementSplit()
        }

        dealReportItemView?.findViewById<TextView>(R.id.tvAchievementFunSplit)?.setMultipleClick {
            mPresenter?.clickAchievementFunSplit()
        }

        dealReportItemView?.findViewById<TextView>(R.id.tvAddCustomer)?.setMultipleClick {
            mPresenter?.clickReportCustomer()
        }

        dealReportItemView?.findViewById<TextView>(R.id.tvAddowner)?.setMultipleClick {
            mPresenter?.clickOwners()
        }

        dealReportItemView?.findViewById<TextView>(R.id.tvConsultingFee)?.setMultipleClick {
            mPresenter?.clickConsultingFees()
        }

        dealReportItemView?.findViewById<TextView>(R.id.tvChannelDistribution)?.setMultipleClick {
            mPresenter?.clickChannelDistribution()
        }

        dealReportItemView?.findViewById<TextView>(R.id.tvProjectAllocation)?.setMultipleClick {
            mPresenter?.clickProjectSplit()
        }

        //凭证
        initRecyclerView(dealReportItemView?.findViewById(R.id.rvDealTransferVoucher),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), transferVoucherAdapter)
        transferVoucherAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onTransferVoucherPicDelChange(position)
            }
        })
        transferVoucherAdapter.setOnItemClickListener { _, _, i -> mPresenter.clickTransferVoucherAddPic(i) }
        //其他
        initRecyclerView(dealReportItemView?.findViewById(R.id.rvOtherDealData),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5), otherPicAdapter)
        otherPicAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onOtherPicDelChange(position)
            }
        })
        otherPicAdapter.setOnItemClickListener { _, _, i -> mPresenter.clickOtherAddPic(i) }

        // These back the lateinit fields declared at the end of the class. Using them before this
        // method has run throws.
        estateDialog = SelectSingleDialog(this)
        ownersDialog = SelectSingleDialog(this)

        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etOwnersTotalCommission)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Total commission is owners plus clients, and an empty field counts as 0. For example
            // 1200 and 800 show "2000.0", because Float.toString keeps the decimal. Text that
            // toFloat cannot parse, such as ".", throws and is swallowed by the catch, so the
            // total keeps its previous value.
            override fun afterTextChanged(s: Editable) {
                try {
                    var f1 = 0.0f
                    var f2 = 0.0f
                    if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientsTotalCommission)?.text!!.isEmpty()) {
                        f2 = 0.0f
                    } else {
                        f2 = dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientsTotalCommission)?.text.toString().toFloat()
                    }

                    if (s.isEmpty()) {
                        f1 = 0.0f + f2
                    } else {
                        f1 = s.toString().toFloat() + f2
                    }
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalCommission)?.text = f1.toString()
                } catch (ignored: Exception) {

                }
            }

        })

        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientsTotalCommission)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // This mirrors the owners watcher with the roles swapped. Whichever field changes,
            // tvTotalCommission shows the sum of both.
            override fun afterTextChanged(s: Editable) {
                try {
                    var f1 = 0.0f
                    var f2 = 0.0f
                    if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etOwnersTotalCommission)?.text!!.isEmpty()) {
                        f2 = 0.0f
                    } else {
                        f2 = dealReportItemView?.findViewById<AppCompatEditText>(R.id.etOwnersTotalCommission)?.text.toString().toFloat()
                    }

                    if (s.isEmpty()) {
                        f1 = 0.0f + f2
                    } else {
                        f1 = s.toString().toFloat() + f2
                    }
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalCommission)?.text = f1.toString()
                } catch (ignored: Exception) {

                }
            }

        })

        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etOwnersActualCommission)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // The gross sum goes to tvTotalActualCommission before the consulting fees are
            // subtracted. Writing it after the loop would show the net figure instead. For example
            // 3000 + 2000 = 5000 is shown as the actual commission, and with fees of 500 the
            // performance is 4500.
            override fun afterTextChanged(s: Editable) {
                try {
                    var f1 = 0.0f
                    var f2 = 0.0f
                    if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientsActualCommission)?.text!!.isEmpty()) {
                        f2 = 0.0f
                    } else {
                        f2 = dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientsActualCommission)?.text.toString().toFloat()
                    }

                    if (s.isEmpty()) {
                        f1 = 0.0f + f2
                    } else {
                        f1 = s.toString().toFloat() + f2
                    }
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission)?.text = f1.toString()

                    for (bean in mPresenter.consultingFeesList) {
                        f1 -= bean.fee.toFloat()
                    }
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = f1.toString()

                    // After the performance figure changes, every achievement split is re-sent to
                    // the presenter with its 1-based position (index + 1).
                    for ((index, bean) in mPresenter.achievementList.withIndex()) {
                        mPresenter?.addAchievementSplit(index + 1, bean)
                    }

                    for ((index, bean) in mPresenter.achievementFunList.withIndex()) {
                        mPresenter?.addAchievementFunSplit(index + 1, bean)
                    }

                } catch (ignored: Exception) {

                }
            }

        })

        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientsActualCommission)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // This mirrors the owners actual-commission watcher. Both keep tvTotalActualCommission
            // and tvTotalPerformance in step whichever field is edited.
            override fun afterTextChanged(s: Editable) {
                try {
                    var f1 = 0.0f
                    var f2 = 0.0f
                    if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etOwnersActualCommission)?.text!!.isEmpty()) {
                        f2 = 0.0f
                    } else {
                        f2 = dealReportItemView?.findViewById<AppCompatEditText>(R.id.etOwnersActualCommission)?.text.toString().toFloat()
                    }

                    if (s.isEmpty()) {
                        f1 = 0.0f + f2
                    } else {
                        f1 = s.toString().toFloat() + f2
                    }
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission)?.text = f1.toString()

                    for (bean in mPresenter.consultingFeesList) {
                        f1 -= bean.fee.toFloat()
                    }
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = f1.toString()

                    for ((index, bean) in mPresenter.achievementList.withIndex()) {
                        mPresenter?.addAchievementSplit(index + 1, bean)
                    }

                    for ((index, bean) in mPresenter.achievementFunList.withIndex()) {
                        mPresenter?.addAchievementFunSplit(index + 1, bean)
                    }

                } catch (ignored: Exception) {

                }
            }

        })

        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission)?.addTextChangedListener(
            object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    try {
                        // With no house-type label selected, the method returns before anything is
                        // recalculated, including the split re-sends at the end.
                        houseTypeAdapter?.selectLabel?.name ?: return

                        // Only labels containing "新" and not containing "乐房" take the capped path.
                        // Every other house type uses the channel/project deduction branch.
                        if (houseTypeAdapter?.selectLabel?.name?.contains("新") == true && houseTypeAdapter?.selectLabel?.name?.contains(
                                "乐房"
                            ) == false
                        ) {
                            //新房
                            //申报业绩＝现金奖+申报业绩
                            val cashPrizeText = dealReportItemView!!.findViewById<AppCompatEditText>(R.id.etCashPrize)!!
                            val cashPrize = if (cashPrizeText.isEmpty()) 0.0f
                            else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.text.toString().toFloat()
                            val confirmedTotal = if (s.isEmpty()) 0.0f else s.toString().toFloat()
                            val closingPriceText = dealReportItemView!!.findViewById<AppCompatEditText>(R.id.etClosingPrice)!!
                            val closingPrice = if (closingPriceText.isEmpty()) 0.0f
                            else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.text.toString().toFloat()
                            var total = confirmedTotal

                            if (mPresenter.consultingFeesList.isNotEmpty()) {
                                for (bean in mPresenter.consultingFeesList) {
                                    total -= bean.fee.toFloat()
                                }
                            }

                            // Performance is capped at 3% of the closing price. With a closing
                            // price of 1,000,000 the cap is 30,000. With a confirmed total of
                            // 25,000 and fees of 2,000, total is 23,000. A cash prize of 10,000
                            // would make it 33,000, which is above the cap, so total becomes
                            // 30,000. A cash prize of 5,000 gives 25,000 + 5,000 - 2,000 = 28,000.
                            // If total already exceeds the cap, for example 31,000, it is left as
                            // is and the cash prize is ignored.
                            val maxTotal = closingPrice * 0.03f

                            if (total > maxTotal) {
                                //已超过上限时申报业绩不变
                            } else if (total + cashPrize > maxTotal) {
                                //申报业绩＝3%*成交底价
                                total = maxTotal
                            } else {
                                // This equals total + cashPrize. Total restarts from
                                // confirmedTotal, so the consulting fees have to be subtracted a
                                // second time.
                                total = confirmedTotal + cashPrize
                                if (mPresenter.consultingFeesList.isNotEmpty()) {
                                    for (bean in mPresenter.consultingFeesList) {
                                        total -= bean.fee.toFloat()
                                    }
                                }
                            }

                            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = total.toString()
                        } else {
                            // In this branch performance is the confirmed total minus every
                            // channel amount and every project amount. For example 10,000 - 1,500
                            // - 500 = 8,000. Consulting fees are not subtracted here.
                            var confirmedTotal = if (s.isEmpty()) 0.0f else s.toString().toFloat()
                            if (mPresenter.channelItemList.isNotEmpty()) {
                                for (bean in mPresenter.channelItemList) {
                                    confirmedTotal -= bean.amount.toFloat()
                                }
                            }
                            if (mPresenter.projectListList.isNotEmpty()) {
                                for (bean in mPresenter.projectListList) {
                                    confirmedTotal -= bean.amount.toFloat()
                                }
                            }
                            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = confirmedTotal.toString()
                        }

                        for ((index, bean) in mPresenter.achievementList.withIndex()) {
                            mPresenter?.addAchievementSplit(index + 1, bean)
                        }

                        for ((index, bean) in mPresenter.achievementFunList.withIndex()) {
                            mPresenter?.addAchievementFunSplit(index + 1, bean)
                        }
                    } catch (e: Exception) {

                    }

                }

            })

        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // The cash prize feeds the same 3% cap as the confirmed-total watcher. Here it is read
            // from s, and the confirmed total is read from etNewTotalActualCommission.
            override fun afterTextChanged(s: Editable) {

                try {
                    houseTypeAdapter?.selectLabel?.name ?: return
                    if (houseTypeAdapter?.selectLabel?.name?.contains("新") == true && houseTypeAdapter?.selectLabel?.name?.contains(
                            "乐房"
                        ) == false
                    ) {
                        //新房
                        //申报业绩＝现金奖+申报业绩
                        val cashPrize = if (s.isEmpty()) 0.0f else s.toString().toFloat()
                        val confirmedTotalText = dealReportItemView!!.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission)!!
                        val confirmedTotal = if (confirmedTotalText.text.isEmpty()) 0.0f
                        else confirmedTotalText.text.toString().toFloat()
                        val closingPrice = dealReportItemView!!.findViewById<AppCompatEditText>(R.id.etClosingPrice)!!
                        val closingPriceType = if (closingPrice.isEmpty()) 0.0f
                        else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.text.toString().toFloat()
                        var total = confirmedTotal

                        if (mPresenter.consultingFeesList.isNotEmpty()) {
                            for (bean in mPresenter.consultingFeesList) {
                                total -= bean.fee.toFloat()
                            }
                        }

                        val maxTotal = closingPriceType * 0.03f

                        if (total > maxTotal) {
                            //已超过上限时申报业绩不变
                        } else if (total + cashPrize > maxTotal) {
                            //申报业绩＝3%*成交底价
                            total = maxTotal
                        } else {
                            total = confirmedTotal + cashPrize
                            if (mPresenter.consultingFeesList.isNotEmpty()) {
                                for (bean in mPresenter.consultingFeesList) {
                                    total -= bean.fee.toFloat()
                                }
                            }
                        }

                        dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = total.toString()
                    } else {
                        var confirmedTotal = if (s.isEmpty()) 0.0f
                        else s.toString().toFloat()
                        if (mPresenter.channelItemList.isNotEmpty()) {
                            for (bean in mPresenter.channelItemList) {
                                confirmedTotal -= bean.amount.toFloat()
                            }
                        }
                        if (mPresenter.projectListList.isNotEmpty()) {
                            for (bean in mPresenter.projectListList) {
                                confirmedTotal -= bean.amount.toFloat()
                            }
                        }
                        dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = confirmedTotal.toString()
                    }

                    for ((index, bean) in mPresenter.achievementList.withIndex()) {
                        mPresenter?.addAchievementSplit(index + 1, bean)
                    }

                    for ((index, bean) in mPresenter.achievementFunList.withIndex()) {
                        mPresenter?.addAchievementFunSplit(index + 1, bean)
                    }

                } catch (e: Exception) {

                }

            }

        })

        // Changing the closing price moves the 3% cap, so performance is recomputed with the
        // current cash prize.
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                try {
                    houseTypeAdapter?.selectLabel?.name ?: return
                    // This watcher has no else branch, so for non-new-house types a closing price
                    // change leaves tvTotalPerformance as it was. The splits are still re-sent.
                    if (houseTypeAdapter?.selectLabel?.name?.contains("新") == true && houseTypeAdapter?.selectLabel?.name?.contains(
                            "乐房"
                        ) == false
                    ) {
                        //新房
                        //申报业绩＝现金奖+申报业绩
                        val cashPrizeText = dealReportItemView!!.findViewById<AppCompatEditText>(R.id.etCashPrize)!!
                        val cashPrize = if (cashPrizeText.isEmpty()) 0.0f
                        else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.text.toString().toFloat()
                        // The confirmed total comes from getCommission8() rather than from
                        // etNewTotalActualCommission. A null or empty value counts as 0.
                        val confirmedTotal = if (getCommission8().isNullOrEmpty()) 0.0f else getCommission8().toFloat()
                        val closingPrice = if (s.isEmpty()) 0.0f else s.toString().toFloat()
                        var total = confirmedTotal

                        if (mPresenter.consultingFeesList.isNotEmpty()) {
                            for (bean in mPresenter.consultingFeesList) {
                                total -= bean.fee.toFloat()
                            }
                        }

                        val maxTotal = closingPrice * 0.03f

                        if (total > maxTotal) {
                            //已超过上限时申报业绩不变
                        } else if (total + cashPrize > maxTotal) {
                            //申报业绩＝3%*成交底价
                            total = maxTotal
                        } else {
                            total = confirmedTotal + cashPrize
                            if (mPresenter.consultingFeesList.isNotEmpty()) {
                                for (bean in mPresenter.consultingFeesList) {
                                    total -= bean.fee.toFloat()
                                }
                            }
                        }

                        dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = total.toString()
                    }

                    for ((index, bean) in mPresenter.achievementList.withIndex()) {
                        mPresenter?.addAchievementSplit(index + 1, bean)
                    }

                    for ((index, bean) in mPresenter.achievementFunList.withIndex()) {
                        mPresenter?.addAchievementFunSplit(index + 1, bean)
                    }

                } catch (e: Exception) {

                }

            }

        })

        setCanScrollVerticallyInNestedScrollView(
            dealReportItemView?.findViewById<AppCompatEditText>(R.id.etContractNum)?.findViewById<AppCompatEditText>(R.id.etClientAddress)
        )

        setCanScrollVerticallyInNestedScrollView(
            dealReportItemView?.findViewById<AppCompatEditText>(R.id.etHouseNum)?.findViewById<AppCompatEditText>(R.id.etClientAddress)
        )

        setCanScrollVerticallyInNestedScrollView(dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientAddress))

        setCanScrollVerticallyInNestedScrollView(dealReportItemView?.findViewById<AppCompatEditText>(R.id.etPropertyName))

        setCanScrollVerticallyInNestedScrollView(dealReportItemView?.findViewById<AppCompatEditText>(R.id.etPropertyAddress))

        // Every watcher is registered before these setText calls, so filling the fields fires
        // them. The closing price, cash prize, commission fields and etNewTotalActualCommission
        // each recompute totals, and whichever watcher fires last decides tvTotalPerformance. With
        // a null info the listeners and layouts are still set up, but no field is filled.
        info ?: return
        dealReportItemView?.findViewById<TextView>(R.id.tvActualClinchDeal)?.text = info.applyUserName
        // The contentDescription carries the applicant id next to the shown name, so the id can be
        // read back without a separate field.
        dealReportItemView?.findViewById<TextView>(R.id.tvActualClinchDeal)?.contentDescription = info.applyUserId
        dealReportItemView?.findViewById<TextView>(R.id.tvDealDate)?.text = info.startTime
        dealReportItemView?.findViewById<TextView>(R.id.tvBelongDepartment)?.text = info.text1Name
        // The contentDescription carries the department id (text1) next to the shown name
        // (text1Name).
        dealReportItemView?.findViewById<TextView>(R.id.tvBelongDepartment)?.contentDescription = info.text1
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etContractNum)?.setText(info.text2)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etHouseNum)?.setText(info.text3)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientAddress)?.setText(info.text4)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etOwnerAddress)?.setText(info.text7)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etPropertyName)?.setText(info.text12)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etPropertyAddress)?.setText(info.text13)
        dealReportItemView?.findViewById<TextView>(R.id.tvPropertyType)?.text = info.text14
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etHouseType)?.setText(info.text15)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.setText(info.text16)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etAcreage)?.setText(info.text11)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etTransactionArea)?.setText(info.text11)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etTeamMall)?.setText(info.text10)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.setText(info.text9)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etOwnersActualCommission)?.setText(info.text33)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClientsActualCommission)?.setText(info.text34)
        // This runs after the watchers on etOwnersActualCommission and etClientsActualCommission
        // have written their sum here, so info.text35 replaces that computed sum.
        dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission)?.setText(info.text35)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission)?.setText(info.text35)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etHandlingCharge)?.setText(info.text36)
        dealReportItemView?.findViewById<AppCompatEditText>(R.id.etRemark)?.setText(info.content)
    }

    /**
     * These are assigned only inside initDealReportLayout.
     */
    private lateinit var estateDialog: SelectSingleDialog
    private lateinit var ownersDialog: SelectSingleDialog

}
