/*
 * Supplies the ConvenientBanner library with a page layout and a holder that shows one picture
 * from a new-house detail on each page. The banner inflates item_banner_image, wraps it in
 * BannerHolder and calls updateUI with each Pics bean, and a tap on any picture runs the single
 * click lambda passed to the constructor.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.NewHouseDetailsBean
import com.dalvolix.broker.utils.GlideUtil

class BannerNewHouseAdapter(val mContext: Context, val click: () -> Unit) : CBViewHolderCreator {

    override fun getLayoutId(): Int {
        return R.layout.item_banner_image
    }

    override fun createHolder(itemView: View): Holder<NewHouseDetailsBean.Pics>? {
        return BannerHolder(itemView)
    }

    inner class BannerHolder(itemView: View) : Holder<NewHouseDetailsBean.Pics>(itemView) {
        var holder = RecyclerHolder(itemView,false)
        override fun initView(itemView: View) {

        }

        /**
         * The bean's text field is the image source, and the listener is set again on every
         * update, so the callback never learns which page was tapped.
         */
        override fun updateUI(bean: NewHouseDetailsBean.Pics) {
            val ivBanner=holder.getView(R.id.ivBanner) as ImageView
            GlideUtil.loadOss(mContext,bean.text,ivBanner,"sy")

            ivBanner.setMultipleClick {
                click()
            }
        }

    }
}
