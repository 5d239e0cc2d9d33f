/*
 * One page of the article screen: a vertical list of articles for the category id set as an extra
 * by ArticleFragment. BaseListFragment drives the list through the layout-manager and adapter
 * hooks overridden here, and item taps are passed to ArticleListPresenter by position.
 */
package com.dalvolix.broker.main.view.article

import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.fragment.BaseListFragment
import com.melvovel.utils.LayoutManagerHelper
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ArticleAdapter
import com.dalvolix.broker.main.contract.IArticleListContract
import com.dalvolix.broker.main.presenter.article.ArticleListPresenter
import com.dalvolix.broker.model.entity.Article

class ArticleListFragment: BaseListFragment<ArticleListPresenter,Article>(), IArticleListContract.IArticleListView {
    override fun getLayoutResId(): Int = R.layout.view_list

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager  = LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)

    override fun createPresenter(): ArticleListPresenter =  ArticleListPresenter(this)

    override fun initView(view: View?) {
        super.initView(view)
        // Set after super.initView so the base setup has finished; only the position is forwarded
        // and the presenter resolves the item.
        this.mAdapter.setOnItemClickListener { adapter, _, position ->
            mPresenter.clickItem(position)
        }
    }

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<Article, BaseViewHolder> = ArticleAdapter()
}
