/*
 * Lets the user rate and review a salesman with a star rating and free text. The toolbar shows a
 * submit label on the right with no icon, and tapping it reads both inputs and passes them to
 * CommentSalesmanPresenter, which handles everything after that.
 */
package com.dalvolix.broker.oa.view

import android.view.View
import android.widget.EditText
import android.widget.RatingBar

import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.oa.contract.ICommentSalesmanContract
import com.dalvolix.broker.oa.presenter.CommentSalesmanPresenter

class CommentSalesmanActivity : BaseActivity<CommentSalesmanPresenter>(), ICommentSalesmanContract.ICommentSalesmanView {
    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.actionBarBlueColor,
                R.mipmap.ic_back_white,
                mContext.getText(R.string.text_review),
                "",
                0,
                mContext.getText(R.string.text_submit))

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_comment_salesman

    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun createPresenter(): CommentSalesmanPresenter {
        return CommentSalesmanPresenter(this)
    }

    /**
     * The values are read at tap time, not kept as fields. The rating is the RatingBar's float
     * value, and the text is passed as is, so empty input reaches clickSubmit as an empty string.
     */
    override fun onToolbarRightClick(view: View?) {
        super.onToolbarRightClick(view)
        val rbSalesMan = findViewById<RatingBar>(R.id.rbSalesMan)
        val etContent = findViewById<EditText>(R.id.etContent)
        mPresenter.clickSubmit(rbSalesMan.rating, etContent.text.toString())
    }
}
