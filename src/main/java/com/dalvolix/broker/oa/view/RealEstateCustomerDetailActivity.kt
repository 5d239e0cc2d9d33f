/*
 * Shows a single real-estate customer record. The presenter pushes each field into the layout
 * through the setter methods. There are two review sections, one for the salesman and one for the
 * customer. Each has a divider and a block that are shown or hidden together, while its text and
 * rating are set separately. getAvatar hands the avatar ImageView to the caller so an image can be
 * loaded into it, and the check-record link is the only input, forwarded to the presenter.
 */
package com.dalvolix.broker.oa.view

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.oa.contract.IRealEstateCustomerDetailContract
import com.dalvolix.broker.oa.presenter.RealEstateCustomerDetailPresenter

class RealEstateCustomerDetailActivity : BaseActivity<RealEstateCustomerDetailPresenter>(), IRealEstateCustomerDetailContract.IRealEstateCustomerDetailView {

    override fun createPresenter(): RealEstateCustomerDetailPresenter = RealEstateCustomerDetailPresenter(this)

    override fun getLayoutResId(): Int = R.layout.activity_real_estate_customer_detail

    /**
     * The right-hand toolbar text is empty, unlike the publish screen, so this screen offers no
     * toolbar send action.
     */
    override fun getToolbarParam(): ToolbarParam = ToolbarParam(
        R.color.colorPrimary,
        R.mipmap.ic_back_white,
        mContext.getText(R.string.text_real_estate),
        "",
        0,
        ""
    )

    override fun isNeedToolbar(): Boolean = true

    /**
     * The return type is nullable because findViewById returns null when the view is absent, so
     * callers must handle null.
     */
    override fun getAvatar(): ImageView? = findViewById(R.id.ivAvatar)

    override fun initView() {
        super.initView()
        // This is the only user action the screen handles. Everything else is display only.
        findViewById<TextView>(R.id.tvCheckRecord).setMultipleClick { mPresenter.clickCheckRecord() }
    }

    /**
     * Each setter looks its view up again on every call instead of caching it. Repeated calls
     * simply overwrite the previous text.
     */
    override fun setMerchandiser(text: String) {
        findViewById<TextView>(R.id.tvMerchandiser).setText(text)
    }

    override fun setOrderNum(text: String) {
        findViewById<TextView>(R.id.tvOrderNum).setText(text)
    }

    override fun setBusiness(text: String) {
        findViewById<TextView>(R.id.tvBusiness).setText(text)
    }

    override fun setCustomer(text: String) {
        findViewById<TextView>(R.id.tvCustomer).setText(text)
    }

    override fun setMerchandiserPhone(text: String) {
        findViewById<TextView>(R.id.tvMerchandiserPhone).setText(text)
    }

    override fun setConsultant(text: String) {
        findViewById<TextView>(R.id.tvConsultant).setText(text)
    }

    override fun setSalesman(text: String) {
        findViewById<TextView>(R.id.tvSalesman).setText(text)
    }

    override fun setCreateDate(text: String) {
        findViewById<TextView>(R.id.tvCreateDate).setText(text)
    }

    override fun setNewRecordDate(text: String) {
        findViewById<TextView>(R.id.tvNewRecordDate).setText(text)
    }

    override fun setState(text: String) {
        findViewById<TextView>(R.id.tvState).setText(text)
    }

    /**
     * The divider and the block are toggled together so a hidden section leaves no stray
     * separator. GONE also frees the space the section took up.
     */
    override fun setSalesmanReviewLayoutVisible(visible: Boolean) {
        findViewById<View>(R.id.salesmanReviewDivider).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.clSalesmanReview).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setSalesmanReviewContent(text: String) {
        findViewById<TextView>(R.id.tvSalesmanReviewContent).setText(text)
    }

    /**
     * How a value such as 3.7 is drawn depends on the numStars and stepSize the bar has in the
     * layout.
     */
    override fun setSalesmanRating(rating: Float) {
        findViewById<RatingBar>(R.id.rtSalesman).rating = rating
    }

    /**
     * This mirrors the salesman section: the divider and block are hidden or shown as a pair.
     */
    override fun setCustomerReviewLayoutVisible(visible: Boolean) {
        findViewById<View>(R.id.customerReviewDivider).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.clCustomerReview).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setCustomerReviewContent(text: String) {
        findViewById<TextView>(R.id.tvCustomerReviewContent).setText(text)
    }

    override fun setCustomerRating(rating: Float) {
        // This value is independent of setCustomerReviewLayoutVisible, so a rating can be set
        // while its section is hidden.
        findViewById<RatingBar>(R.id.rtCustomer).rating = rating
    }
}
