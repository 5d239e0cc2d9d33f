/*
 * Supplies ConvenientBanner with holders for BannerBean.Banner items, all inflated from
 * item_banner_image. Each page loads the banner's picture into ivBanner. Tapping a banner that has
 * a link opens WebUI with the banner's title and that link.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.BannerBean
import com.dalvolix.broker.estate.ui.WebUI
import com.dalvolix.broker.utils.GlideUtil

class BannerHomeAdapter(val mContext: Context) : CBViewHolderCreator {

    override fun createHolder(itemView: View): Holder<BannerBean.Banner>? {
        return BannerHolder(itemView)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_banner_image
    }

    inner class BannerHolder(itemView: View) : Holder<BannerBean.Banner>(itemView) {
        var holder = RecyclerHolder(itemView, false)
        /**
         * This runs each time a page is bound, so the click handler is set again for the current
         * banner.
         */
        override fun updateUI(bean: BannerBean.Banner) {
            val view = holder.getView<ImageView>(R.id.ivBanner)
            GlideUtil.loadOss(mContext, bean.picture, view)
            view.setMultipleClick {
                //点击banner
                if (bean.link != null) {
                    // This is reached only when link is non-null; a banner without a link ignores
                    // taps. The title goes under AppConfig.Title and the link under AppConfig.Url.
                    val intent = Intent(mContext, WebUI::class.java)
                    intent.putExtra(AppConfig.Title, bean.title)
                    intent.putExtra(AppConfig.Url, bean.link)
                    // mContext is the context passed to the constructor.
                    mContext.startActivity(intent)
                }
            }
        }

        override fun initView(itemView: View) {
        }
    }
}
