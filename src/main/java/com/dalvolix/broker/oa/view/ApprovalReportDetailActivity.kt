/*
 * Fills a read-only deal report screen from a single ApprovalDetailResult.Info19Bean record.
 * initView first wires the client and owner lists, and initDealReportLayout then does the rest: it
 * attaches ten picture grids, copies the record's text fields into labels and shows or hides
 * sections by what typeName contains. It also rebuilds four inflated split lists and loads
 * comma-separated picture lists into the grids. Every picture grid sends taps to the presenter's
 * clickPicItem with the tapped entry. The adapters are fields created when the activity is
 * constructed, so they exist before either method runs.
 */
package com.dalvolix.broker.oa.view

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.adapter.BaseAdapter
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ApprovalReportClientManageAdapter
import com.dalvolix.broker.adapter.ApprovalReportOwnersManageAdapter
import com.dalvolix.broker.adapter.PicAdapter
import com.dalvolix.broker.config.LinearDecoration
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import com.dalvolix.broker.oa.contract.ApprovalReportContract
import com.dalvolix.broker.oa.presenter.ApprovalReportPresenter
import com.dalvolix.broker.utils.DisplayUtil

/**
 * Detail screen built on BaseListActivity with String items, acting as the view side of
 * ApprovalReportContract for ApprovalReportPresenter.
 */
class ApprovalReportDetailActivity :
    BaseListActivity<ApprovalReportPresenter, String>(),
    ApprovalReportContract.ApprovalReportInView {

    /**
     * Shows the whole report; typeName drives the layout, and the "新" / "乐房" substring pair picks
     * which blocks and titles appear, while "租" switches the sale and rent blocks. Each list
     * container is emptied before rows are added, so a second call replaces rows instead of
     * doubling them.
     */
    override fun initDealReportLayout(info: ApprovalDetailResult.Info19Bean) {
        // Each picture grid is a five-column vertical staggered grid backed by its own PicAdapter
        // field; the grids rv1 to rv8 and rv10 use the adapters with the same number.
        initRecyclerView(
            findViewById<RecyclerView>(R.id.rv1),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5),
            picAdapter1
        )

        initRecyclerView(
            findViewById<RecyclerView>(R.id.rv2),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5),
            picAdapter2
        )

        initRecyclerView(
            findViewById<RecyclerView>(R.id.rv3),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5),
            picAdapter3
        )

        initRecyclerView(
            findViewById<RecyclerView>(R.id.rv4),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5),
            picAdapter4
        )

        initRecyclerView(
            findViewById<RecyclerView>(R.id.rv5),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5),
            picAdapter5
        )

        initRecyclerView(
            findViewById<RecyclerView>(R.id.rv6),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5),
            picAdapter6
        )

        initRecyclerView(
            findViewById<RecyclerView>(R.id.rv7),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5),
            picAdapter7
        )

        initRecyclerView(
            findViewById<RecyclerView>(R.id.rv8),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5),
            picAdapter8
        )

        // This grid is fed by picAdapter9, which holds the pictures parsed from annex further
        // down, not from a numbered text field.
        initRecyclerView(
            findViewById<RecyclerView>(R.id.rvOtherDealData),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5),
            picAdapter9
        )

        initRecyclerView(
            findViewById<RecyclerView>(R.id.rv10),
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5),
            picAdapter10
        )

        //认购书编号
        findViewById<TextView>(R.id.tvSubscriptionBookTitle).text =
            if (info.typeName.contains("租") || info.typeName!!.contains("二手房")) "合同编号" else "认购书编号"

        //实际成交
        findViewById<TextView>(R.id.tvActualClinchDeal)?.text = info.applyUserName

        //成交日期
        findViewById<TextView>(R.id.tvDealDate)?.text = info.startTime

        //所属模块
        findViewById<TextView>(R.id.tvBelongModule)?.text = info.typeName

        //所属部门
        findViewById<TextView>(R.id.tvBelongDepartment)?.text = info.text3Name

        //设置成交客户的数据
        setDataList(approvalReportClientManageAdapter, info.customerList)
        // Owners go through the same CustomerListBean item type as customers, only rendered by the
        // owner adapter set up in initView.
        setDataList(approvalReportOwnersManageAdapter, info.ownerList)

        //房源编号
        findViewById<TextView>(R.id.tvHouseNum)?.text = info.text3

        //楼盘地址
        findViewById<TextView>(R.id.tvAddree)?.text = info.text4

        //房源来源
        findViewById<TextView>(R.id.tvSource)?.text = info.text5

        //楼盘地址
        findViewById<TextView>(R.id.tvOwnerAddree)?.text = info.text7

        //房源来源
        findViewById<TextView>(R.id.tvOwnersSource)?.text = info.text8

        //购买用途
        findViewById<TextView>(R.id.tvPurchasepurpose)?.text = info.text6

        //认购书编号
        findViewById<TextView>(R.id.tvSubscriptionBook)?.text = info.text2

        // tv1 to tv4 show text12 to text15 as they are, with no unit suffix.
        findViewById<TextView>(R.id.tv1)?.text = info.text12

        findViewById<TextView>(R.id.tv2)?.text = info.text13

        findViewById<TextView>(R.id.tv3)?.text = info.text14

        findViewById<TextView>(R.id.tv4)?.text = info.text15

        // The money and area labels append a unit to the raw field, so text16 = "5000" shows as
        // "5000元" and text11 = "89" shows as "89(m²)".
        findViewById<TextView>(R.id.tv5)?.text = info.text16 + "元"

        // tv6 and tv8 both read text11, so they always show the same area value.
        findViewById<TextView>(R.id.tv6)?.text = info.text11 + "(m²)"

        findViewById<TextView>(R.id.tv7)?.text = info.text18 + "元"

        findViewById<TextView>(R.id.tv8)?.text = info.text11 + "(m²)"

        //实际现金奖
        findViewById<TextView>(R.id.tvActualCashBonusSplit).text = info.text36 + "元"

        //公司取佣
        findViewById<TextView>(R.id.tvCompanyTakeCommission).text = info.text37 + "元"

        //个人所得税
        findViewById<TextView>(R.id.tvTaxCommission).text = info.text39 + "元"

        //根据模块类型选择隐藏和显示相关布局
        findViewById<LinearLayout>(R.id.llSale).visibility =
            if (info.typeName!!.contains("租")) View.GONE else View.VISIBLE

        // llRent is always the opposite of llSale, so exactly one of the two blocks shows for any
        // typeName.
        findViewById<LinearLayout>(R.id.llRent).visibility =
            if (info.typeName!!.contains("租")) View.VISIBLE else View.GONE

        // The purchase-purpose row follows llSale: hidden for "租" types, shown otherwise.
        findViewById<LinearLayout>(R.id.llPurchasePurpose).visibility =
            if (info.typeName!!.contains("租")) View.GONE else View.VISIBLE

        // The next five blocks form one table keyed on "新" and "乐房". With both present, consulting
        // fee, cash split and source are hidden while channel distribution and project allocation
        // show. With only "新", consulting fee, cash split and source show and the other two hide.
        // Without "新", consulting fee and source show and the other three hide.
        findViewById<LinearLayout>(R.id.layoutConsultingFee).visibility =
            if (info.typeName!!.contains("新")) {
                if (info.typeName!!.contains("乐房")) View.GONE else View.VISIBLE
            } else View.VISIBLE

        //渠道分销
        findViewById<LinearLayout>(R.id.layoutChannelDistribution).visibility =
            if (info.typeName!!.contains("新")) {
                // Channel distribution appears only when typeName contains both "新" and "乐房".
                if (info.typeName!!.contains("乐房")) View.VISIBLE else View.GONE
            } else View.GONE

        // Project allocation uses the same rule as channel distribution, so the two blocks always
        // appear together.
        findViewById<LinearLayout>(R.id.layoutProjectAllocation).visibility =
            if (info.typeName!!.contains("新")) {
                if (info.typeName!!.contains("乐房")) View.VISIBLE else View.GONE
            } else View.GONE

        //实际现金奖分成(元)
        findViewById<LinearLayout>(R.id.llActualCashBonusSplit).visibility =
            if (info.typeName!!.contains("新")) {
                // Unlike the consulting fee block, the cash split row is hidden whenever "新" is
                // absent, so it shows only for "新" types without "乐房".
                if (info.typeName!!.contains("乐房")) View.GONE else View.VISIBLE
            } else View.GONE

        // Same rule as the consulting fee block: only a "新" type containing "乐房" hides the source
        // row.
        findViewById<LinearLayout>(R.id.llSource).visibility =
            if (info.typeName!!.contains("新")) {
                if (info.typeName!!.contains("乐房")) View.GONE else View.VISIBLE
            } else View.VISIBLE

        //根据模块类型选择隐藏和显示相关布局
        if (info.typeName.contains("新")) {
            // For "新" types the first three photo titles are renamed, and the six owner, stock,
            // equipment, contract and property blocks are all hidden.
            findViewById<TextView>(R.id.tvPhotoTitle1).text = "认购书"
            findViewById<TextView>(R.id.tvPhotoTitle2).text = "定金收据"
            findViewById<TextView>(R.id.tvPhotoTitle3).text = "报备确认书"
            findViewById<LinearLayout>(R.id.llOwners).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llHousingStock).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llOwnerInformation).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llEquipmentList).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llContract).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llPropertyRight).visibility = View.GONE
            //刷卡小票
            if (info.typeName.contains("乐房")) {
                //刷卡小票布局显示出来
                findViewById<LinearLayout>(R.id.llCreditCardReceipt).visibility = View.VISIBLE
            } else {
                // The card receipt block is visible only for "新" types that also contain "乐房";
                // every other type reaches a GONE assignment here or in the else branch.
                findViewById<LinearLayout>(R.id.llCreditCardReceipt).visibility = View.GONE
            }
        } else {
            // For every non-"新" type the three photo titles get their own texts and the six blocks
            // hidden above are shown again, so switching types on the same screen restores them.
            findViewById<TextView>(R.id.tvPhotoTitle1).text = "佣金支付承诺书原件及收款收据"
            findViewById<TextView>(R.id.tvPhotoTitle2).text = "收款证明原件(佣金收款收据)"
            findViewById<TextView>(R.id.tvPhotoTitle3).text = "保证函原件"
            findViewById<LinearLayout>(R.id.llOwners).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llHousingStock).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llOwnerInformation).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llEquipmentList).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llContract).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llPropertyRight).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llCreditCardReceipt).visibility = View.GONE
        }

        //合作电商
        if (info.typeName.contains("新")) {
            // Here tv10 and tv12 rows are hidden, so only the tv11 row shows, with text35 as the
            // full commission.
            if (info.typeName!!.contains("乐房")) {
                findViewById<TextView>(R.id.tv10_Title).text = "合作电商"
                findViewById<LinearLayout>(R.id.ll_tv10).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_tv12).visibility = View.GONE
                findViewById<TextView>(R.id.tv11_Title).text = "实际全佣(元)"
                findViewById<TextView>(R.id.tv11)?.text = info.text35 + "元"
            } else {
                //合作电商
                findViewById<LinearLayout>(R.id.ll_tv10).visibility = View.VISIBLE
                // For "新" types without "乐房", all three rows show: tv10 with text10, tv11 with
                // text35 and tv12 with text9.
                findViewById<LinearLayout>(R.id.ll_tv12).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv10_Title).text = "合作电商"
                findViewById<TextView>(R.id.tv11_Title).text = "实际全佣(元)"
                findViewById<TextView>(R.id.tv12_Title).text = "现金奖(元)"

                // When text10 is null the Elvis operator shows "无" instead.
                findViewById<TextView>(R.id.tv10)?.text = info.text10 ?: "无"
                findViewById<TextView>(R.id.tv11)?.text = info.text35 + "元"
                findViewById<TextView>(R.id.tv12)?.text = info.text9 + "元"
            }
        } else {
            // Both rows are made visible again here because the "乐房" branch may have hidden them
            // on an earlier call.
            findViewById<LinearLayout>(R.id.ll_tv10).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_tv12).visibility = View.VISIBLE
            //业主收佣
            findViewById<TextView>(R.id.tv10_Title).text = "业主收佣(元)"
            // For non-"新" types, the three rows show owner commission text33, client commission
            // text34 and full commission text35, each with "元" appended.
            findViewById<TextView>(R.id.tv11_Title).text = "客户收佣(元)"
            findViewById<TextView>(R.id.tv12_Title).text = "实际全佣(元)"
            findViewById<TextView>(R.id.tv10)?.text = info.text33 + "元"
            findViewById<TextView>(R.id.tv11)?.text = info.text34 + "元"
            findViewById<TextView>(R.id.tv12)?.text = info.text35 + "元"
        }
        // tv13 shows text38 through toString, whatever its type, with no unit.
        findViewById<TextView>(R.id.tv13)?.text = info.text38.toString()

        // Clearing first makes this section rebuild from advisoryList each time; a null list
        // leaves the container empty because forEach is skipped by the safe call.
        findViewById<LinearLayout>(R.id.llConsultingFee)?.removeAllViews()
        // Inside each of these loops the lambda parameter is named info and shadows the outer
        // record, so info here is one list item, not the report.
        info.advisoryList?.forEach { info ->
            val advisoryViewHolder = LayoutInflater.from(mContext).inflate(
                R.layout.item_advisory_split_detail,
                findViewById<LinearLayout>(R.id.llConsultingFee), false
            )

            //分配人员
            val tvName = advisoryViewHolder.findViewById<TextView>(R.id.tvName)
            // Each advisory row is inflated with the container as parent but not attached, which
            // gives it the container's layout params; addView below then attaches it once.
            tvName.text = info.userName.toString()

            val tvAmount = advisoryViewHolder.findViewById<TextView>(R.id.tvAmount)
            // The amount is placed straight into the template, so an amount of 1200 shows as
            // "1200元".
            tvAmount.text = "${info.amount}元"

            findViewById<LinearLayout>(R.id.llConsultingFee)?.addView(advisoryViewHolder)
        }

        //渠道分销列表数据
        findViewById<LinearLayout>(R.id.llChannelDistribution)?.removeAllViews()
        // Channel rows use a separate item layout whose fields are text1 to text5, not named
        // properties.
        info.channelList?.forEach { info ->
            val view = LayoutInflater.from(mContext).inflate(
                R.layout.item_channel_distribution_split_detail,
                findViewById<LinearLayout>(R.id.llChannelDistribution), false
            )

            val tvAchievementTitle = view.findViewById<TextView>(R.id.tvAchievementTitle)
            // text1 is the title, text3 the allocated commission, text2 the push fee, text4 the
            // salesperson and text5 the phone.
            tvAchievementTitle.text = info.text1.toString()

            //分配佣金
            val tvProportion = view.findViewById<TextView>(R.id.tvProportion)
            tvProportion.text = "分配佣金：${info.text3}元"

            //推动费
            val tvAmount = view.findViewById<TextView>(R.id.tvAmount)
            tvAmount.text = "推动费：${info.text2}元"

            //渠道业务员
            val tvName = view.findViewById<TextView>(R.id.tvName)
            tvName.text = "渠道业务员：${info.text4}"

            //电话
            val tvPhone = view.findViewById<TextView>(R.id.tvPhone)
            tvPhone.text = "电    话：${info.text5}"

            findViewById<LinearLayout>(R.id.llChannelDistribution)?.addView(view)
        }

        // Project rows reuse item_achievement_split_detail, so they share the view ids used by the
        // achievement and cash prize lists.
        findViewById<LinearLayout>(R.id.llProjectAllocation)?.removeAllViews()
        info.projectList?.forEach { info ->
            val view = LayoutInflater.from(mContext).inflate(
                R.layout.item_achievement_split_detail,
                findViewById<LinearLayout>(R.id.llProjectAllocation), false
            )

            //姓名
            val tvAchievementTitle = view.findViewById<TextView>(R.id.tvAchievementTitle)
            // The title shows userName and tvType shows name; the proportion slot holds the
            // department, not a ratio.
            tvAchievementTitle.text = info.userName.toString()

            //身份
            val tvType = view.findViewById<TextView>(R.id.tvType)
            tvType.text = info.name

            //部门
            val tvProportion = view.findViewById<TextView>(R.id.tvProportion)
            tvProportion.text = "部    门：${info.departmentName}"

            //提成金额
            val tvAmount = view.findViewById<TextView>(R.id.tvAmount)
            tvAmount.text = "提成金额：${info.amount}元"

            //备注
            val tvReason = view.findViewById<TextView>(R.id.tvReason)
            // The remark row is hidden when reason is null or empty, so no row shows only the
            // label prefix.
            tvReason.text = "备    注：${info.reason}"
            //备注显示隐藏
            tvReason.visibility = if (info.reason.isNullOrEmpty()) View.GONE else View.VISIBLE

            // Rows are appended in list order, so the screen order matches projectList.
            findViewById<LinearLayout>(R.id.llProjectAllocation)?.addView(view)
        }

        //实绩分成列表数据
        findViewById<LinearLayout>(R.id.llAchievementSplit)?.removeAllViews()
        // Achievement rows show scale as a percentage, so scale 30 with amount 900 gives
        // "分配比例：30%" and "分配金额：900元".
        info.itemList?.forEach { info ->
            val achievementViewHolder = LayoutInflater.from(mContext).inflate(
                R.layout.item_achievement_split_detail,
                findViewById<LinearLayout>(R.id.llAchievementSplit), false
            )

            //姓名
            val tvAchievementTitle = achievementViewHolder.findViewById<TextView>(R.id.tvAchievementTitle)
            tvAchievementTitle.text = info.userName.toString()

            //身份
            val tvType = achievementViewHolder.findViewById<TextView>(R.id.tvType)
            tvType.text = info.name

            //分配比例
            val tvProportion = achievementViewHolder.findViewById<TextView>(R.id.tvProportion)
            tvProportion.text = "分配比例：${info.scale}%"

            //分配金额
            val tvAmount = achievementViewHolder.findViewById<TextView>(R.id.tvAmount)
            tvAmount.text = "分配金额：${info.amount}元"

            //备注
            val tvReason = achievementViewHolder.findViewById<TextView>(R.id.tvReason)
            // The remark text keeps its label prefix in this list.
            tvReason.text = ("备    注：${info.reason}")
            tvReason.visibility = if (info.reason.isNullOrEmpty()) View.GONE else View.VISIBLE

            findViewById<LinearLayout>(R.id.llAchievementSplit)?.addView(achievementViewHolder)
        }

        //现金奖列表数据
        findViewById<LinearLayout>(R.id.llCashPrize)?.removeAllViews()
        // Cash prize rows follow the achievement layout and fields, except for how the remark is
        // written.
        info.bonusList?.forEach { info ->
            val achievementViewHolder = LayoutInflater.from(mContext).inflate(
                R.layout.item_achievement_split_detail,
                findViewById<LinearLayout>(R.id.llCashPrize), false
            )

            //姓名
            val tvAchievementTitle = achievementViewHolder.findViewById<TextView>(R.id.tvAchievementTitle)
            tvAchievementTitle.text = info.userName.toString()

            //身份
            val tvType = achievementViewHolder.findViewById<TextView>(R.id.tvType)
            tvType.text = info.name

            //分配比例
            val tvProportion = achievementViewHolder.findViewById<TextView>(R.id.tvProportion)
            tvProportion.text = "分配比例：${info.scale}%"

            //分配金额
            val tvAmount = achievementViewHolder.findViewById<TextView>(R.id.tvAmount)
            tvAmount.text = "分配金额：${info.amount}元"

            //备注
            val tvReason = achievementViewHolder.findViewById<TextView>(R.id.tvReason)
            // Here the remark is set without the label prefix, unlike the two lists above; it is
            // still hidden when null or empty.
            tvReason.text = (info.reason)
            tvReason.visibility = if (info.reason.isNullOrEmpty()) View.GONE else View.VISIBLE

            findViewById<LinearLayout>(R.id.llCashPrize)?.addView(achievementViewHolder)
        }

        //备注
        findViewById<TextView>(R.id.tvRemark)?.text = info.content

        // Picture fields are comma-separated strings, and empty pieces are dropped, so
        // "a.jpg,,b.jpg," becomes ["a.jpg", "b.jpg"]. If the field is empty the adapter is left
        // untouched and keeps any data it already had.
        if (info.text22!!.isNotEmpty()) {
            val str = info.text22!!.split(",")
            val list = ArrayList<String>()
            for (s in str) {
                if (s.isNotEmpty())
                    list.add(s)
            }
            // setNewData replaces the grid's whole list rather than appending to it.
            picAdapter1.setNewData(list)
        }
        // The listener is set even when no data was loaded; the tapped entry is read from the
        // adapter's own data at that position and passed to the presenter.
        picAdapter1.setOnItemClickListener { adapter, view, position ->
            mPresenter.clickPicItem((adapter as PicAdapter).data[position])
        }

        if (info.text23!!.isNotEmpty()) {
            val str = info.text23!!.split(",")
            val list = ArrayList<String>()
            for (s in str) {
                if (s.isNotEmpty())
                    list.add(s)
            }
            picAdapter2.setNewData(list)
        }
        picAdapter2.setOnItemClickListener { adapter, view, position ->
            mPresenter.clickPicItem((adapter as PicAdapter).data[position])
        }
        // text24 feeds picAdapter3, following the numbered mapping text22 to adapter 1 and text23
        // to adapter 2.
        if (info.text24!!.isNotEmpty()) {
            val str = info.text24!!.split(",")
            val list = ArrayList<String>()
            for (s in str) {
                if (s.isNotEmpty())
                    list.add(s)
            }
            picAdapter3.setNewData(list)
        }
        picAdapter3.setOnItemClickListener { adapter, view, position ->
            mPresenter.clickPicItem((adapter as PicAdapter).data[position])
        }

        if (info.text25!!.isNotEmpty()) {
            val str = info.text25!!.split(",")
            val list = ArrayList<String>()
            for (s in str) {
                if (s.isNotEmpty())
                    list.add(s)
            }
            picAdapter4.setNewData(list)
        }
        picAdapter4.setOnItemClickListener { adapter, view, position ->
            mPresenter.clickPicItem((adapter as PicAdapter).data[position])
        }

        if (info.text26!!.isNotEmpty()) {
            val str = info.text26!!.split(",")
            val list = ArrayList<String>()
            for (s in str) {
                if (s.isNotEmpty())
                    list.add(s)
            }
            picAdapter5.setNewData(list)
        }
        picAdapter5.setOnItemClickListener { adapter, view, position ->
            mPresenter.clickPicItem((adapter as PicAdapter).data[position])
        }

        // The order breaks from here: text28 feeds picAdapter6 and text27 feeds picAdapter7.
        if (info.text28!!.isNotEmpty()) {
            val str = info.text28!!.split(",")
            val list = ArrayList<String>()
            for (s in str) {
                if (s.isNotEmpty())
                    list.add(s)
            }
            picAdapter6.setNewData(list)
        }
        picAdapter6.setOnItemClickListener { adapter, view, position ->
            mPresenter.clickPicItem((adapter as PicAdapter).data[position])
        }

        // text27 is parsed after text28, into the seventh grid.
        if (info.text27!!.isNotEmpty()) {
            val str = info.text27!!.split(",")
            val list = ArrayList<String>()
            for (s in str) {
                if (s.isNotEmpty())
                    list.add(s)
            }
            picAdapter7.setNewData(list)
        }
        picAdapter7.setOnItemClickListener { adapter, view, position ->
            mPresenter.clickPicItem((adapter as PicAdapter).data[position])
        }

        //刷卡小票
        if (info.text29!!.isNotEmpty()) {
            // text29 holds the card receipt pictures shown in rv8, the grid inside
            // llCreditCardReceipt.
            val str = info.text29!!.split(",")
            val list = ArrayList<String>()
            for (s in str) {
                if (s.isNotEmpty())
                    list.add(s)
            }
            picAdapter8.setNewData(list)
        }
        picAdapter8.setOnItemClickListener { adapter, view, position ->
            mPresenter.clickPicItem((adapter as PicAdapter).data[position])
        }

        // text40 feeds picAdapter10, shown in rv10.
        if (info.text40!!.isNotEmpty()) {
            val str = info.text40!!.split(",")
            val list = ArrayList<String>()
            for (s in str) {
                if (s.isNotEmpty())
                    list.add(s)
            }
            picAdapter10.setNewData(list)
        }
        picAdapter10.setOnItemClickListener { adapter, view, position ->
            mPresenter.clickPicItem((adapter as PicAdapter).data[position])
        }

        //其他资料
        if (info.annex.isNotEmpty()) {
            // annex uses the same comma format and fills picAdapter9, the grid under
            // rvOtherDealData.
            val str = info.annex.split(",")
            val list = ArrayList<String>()
            for (s in str) {
                if (s.isNotEmpty())
                    list.add(s)
            }
            picAdapter9.setNewData(list)
        }
        picAdapter9.setOnItemClickListener { adapter, view, position ->
            mPresenter.clickPicItem((adapter as PicAdapter).data[position])
        }
    }

    /**
     * Blue action bar with a white back icon and the deal report title; the three remaining
     * arguments are passed as empty strings and zero.
     */
    override fun getToolbarParam(): ToolbarParam {

        return ToolbarParam(
            R.color.actionBarBlueColor,
            R.mipmap.ic_back_white,
            mContext.getText(R.string.text_clinch_deal_report),
            "",
            0,
            ""
        )
    }

    /**
     * Always asks the base activity for a toolbar, so getToolbarParam is used.
     */
    override fun isNeedToolbar(): Boolean {
        return true
    }

    /**
     * One adapter per picture grid; each is created with the activity, so initDealReportLayout can
     * bind and fill them without null checks.
     */
    private var picAdapter1 = PicAdapter()
    private var picAdapter2 = PicAdapter()
    private var picAdapter3 = PicAdapter()
    private var picAdapter4 = PicAdapter()
    private var picAdapter5 = PicAdapter()
    private var picAdapter6 = PicAdapter()
    private var picAdapter7 = PicAdapter()
    private var picAdapter8 = PicAdapter()
    private var picAdapter9 = PicAdapter()
    private var picAdapter10 = PicAdapter()

    /**
     * Declared as BaseQuickAdapter of CustomerListBean so setDataList can accept both, even though
     * each holds a different subclass.
     */
    private var approvalReportClientManageAdapter: BaseQuickAdapter<ApprovalDetailResult.Info19Bean.CustomerListBean, BaseViewHolder> =
        ApprovalReportClientManageAdapter()
    private var approvalReportOwnersManageAdapter: BaseQuickAdapter<ApprovalDetailResult.Info19Bean.CustomerListBean, BaseViewHolder> =
        ApprovalReportOwnersManageAdapter()

    /**
     * Sets up only the client and owner lists; the picture grids are attached later in
     * initDealReportLayout.
     */
    override fun initView() {
        initRecyclerView(
            findViewById<RecyclerView>(R.id.rvClients),
            LayoutManagerHelper.getVerticalLinearLayoutManager(mContext),
            approvalReportClientManageAdapter
        )
        // Adds a 5dp divider, converted to pixels for the current screen density, between client
        // rows.
        findViewById<RecyclerView>(R.id.rvClients).addItemDecoration(
            LinearDecoration(mContext).setDivider(
                DisplayUtil.dp2px(
                    mContext,
                    5f
                )
            )
        )

        //业主信息
        initRecyclerView(
            findViewById<RecyclerView>(R.id.rvOwners),
            LayoutManagerHelper.getVerticalLinearLayoutManager(mContext),
            approvalReportOwnersManageAdapter
        )

        // Owner rows get the same 5dp divider as client rows.
        findViewById<RecyclerView>(R.id.rvOwners).addItemDecoration(
            LinearDecoration(mContext).setDivider(
                DisplayUtil.dp2px(
                    mContext,
                    5f
                )
            )
        )
    }

    /**
     * RecyclerView适配器
     */
    override fun getRecyclerViewAdapter(): BaseAdapter<String> {
        // Gives the base class a new PicAdapter, separate from the ten field adapters used for the
        // picture grids.
        return PicAdapter()
    }

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        // Matches the picture grids: a vertical staggered grid with five columns.
        return LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5)
    }

    /**
     * 获取布局资源id
     */
    override fun getLayoutResId(): Int {
        // Every view id looked up in this activity must exist in this layout.
        return R.layout.include_approval_clinch_deal_report_display2
    }

    /**
     * 创建presenter
     */
    override fun createPresenter(): ApprovalReportPresenter {
        // The presenter gets this activity as its ApprovalReportInView.
        return ApprovalReportPresenter(this)
    }

}
