package com.dalvolix.broker.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.utils.GlideUtil

/**
 * Supplies ConvenientBanner with holders for string banner images, all inflated from
 * item_banner_image.
 */
class BannerAdapter(val mContext: Context) : CBViewHolderCreator {

    override fun createHolder(itemView: View): Holder<String>? {
        return BannerHolder(itemView)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_banner_image
    }

    /**
     * Each holder wraps its page view once and reuses that wrapper whenever the banner binds a new
     * string.
     */
    inner class BannerHolder(itemView: View) : Holder<String>(itemView) {
        var holder = RecyclerHolder(itemView, false)
        override fun updateUI(bean: String) {
            val view = holder.getView<ImageView>(R.id.ivBanner)
            // The bound string is passed to GlideUtil.loadOss as the image source for ivBanner.
            GlideUtil.loadOss(mContext, bean, view, "sy")
            // The click block is empty, so tapping one of these banners starts nothing.
            view.setMultipleClick {
                //点击banner
            }
        }

        override fun initView(itemView: View) {
        }
    }
}
