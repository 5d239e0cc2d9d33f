/*
 * Adapts NineGridLayout by sizing a lone image from its dimensions and loading every image through
 * PicLoaderHelper over an item-colored background. displayOneImage first reads the size from a
 * "_<w>x<h>" URL suffix. When that suffix has no "x", it decodes the original through Glide
 * instead and finishes in setOneImageLayoutParamsForOne once the bitmap arrives. Tapping an image
 * opens ImgListBrowseActivity with the tapped position and the whole URL list.
 */
package com.dalvolix.broker.widget

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.Log

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.melvovel.widget.ninegrid.NineGridLayout
import com.melvovel.widget.ninegrid.RatioImageView
import com.dalvolix.broker.R
import com.dalvolix.broker.common.view.ImgListBrowseActivity
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.model.extra.DImgList
import com.dalvolix.broker.utils.PicLoaderHelper

class NineGridView(context: Context, attrs: AttributeSet) : NineGridLayout(context, attrs) {
  override fun displayOneImage(imageView: RatioImageView, url: String, parentWidth: Int): Boolean {
    var mImageViewWidth = parentWidth
    // These are the defaults, computed with integer division: parentWidth 900 gives 900 wide and
    // 600 high.
    var mImageViewHeight = mImageViewWidth / 3 * 2

    // the original size is encoded in the url as "..._<width>x<height>.<ext>"
    var originSize = if (url.lastIndexOf("_") == -1) "" else url.substring(url.lastIndexOf("_") + 1)
    originSize = if (originSize.lastIndexOf(".") == -1) originSize else originSize.substring(0, originSize.lastIndexOf("."))

    // For "a_800x600.jpg" the trimmed suffix is "800x600" and splits into two numbers. A URL
    // without "_" leaves an empty string, which splits into one element and takes the Glide
    // branch. Other shapes, such as three parts or non-numeric text, keep the defaults.
    val list = originSize.split("x")
    if (list.size == 2 && list[0].toIntOrNull() != null && list[1].toIntOrNull() != null) {
      Log.e("测试", "originSize.size == 2")
      // Both parts are checked as numbers above, so parseInt does not throw here.
      val originWith = Integer.parseInt(list[0])//原图宽
      val originHeight = Integer.parseInt(list[1])//原图高
      if (originWith > originHeight) {
        // With parentWidth 900, a wider image gives width 300 with height 600, a square one 450 by
        // 450, and a taller one keeps 900 by 600.
        mImageViewWidth = mImageViewWidth / 3//宽大于高
      } else if (originWith < originHeight) {
        //高大于宽
      } else {
        mImageViewWidth = mImageViewWidth / 2//宽等于高
        mImageViewHeight = mImageViewWidth
      }
    } else if (list.size == 1) {
      Log.e("测试", "originSize.size == 1")
      // Decoding is asynchronous, so the method returns at once and the size and picture are
      // applied later in the callback.
      Glide.with(context).asBitmap().load(OSSHelper.getFullPathOrigin(url)).into(object : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
          setOneImageLayoutParamsForOne(resource, parentWidth, imageView, url)
        }
      })
      return false
    }

    setOneImageLayoutParams(imageView, mImageViewHeight, mImageViewWidth)

    imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.itemColor))
    PicLoaderHelper.loadPic(context, url, imageView)

    return false
  }

  fun setOneImageLayoutParamsForOne(bitmap: Bitmap, parentWidth: Int, imageView: RatioImageView, url: String) {
    // 如果是1张图,则压缩图片尺寸
    var mImageViewWidth = parentWidth / 3
    var mImageViewHeight = mImageViewWidth

    val originWith = bitmap.width//原图宽
    val originHeight = bitmap.height//原图高

    // Worked example with parentWidth 800: a 1600x900 bitmap has proportion about 1.78, giving
    // width 600 and height 337. A 900x1600 bitmap keeps width 266 and gets height 472, capped at
    // 800. A square one stays 266 by 266.
    val proportion = originWith.toFloat() / originHeight
    Log.e("测试", "originWith=$originWith")
    Log.e("测试", "originHeight=$originHeight")
    Log.e("测试", "proportion=$proportion")

    if (originWith > originHeight) {
      Log.e("测试", "originWith > originHeight")
      mImageViewWidth = parentWidth / 4 * 3//宽大于高
      val scaleHeight = mImageViewWidth / proportion
      mImageViewHeight = scaleHeight.toInt()
    } else if (originWith < originHeight) {
      Log.e("测试", "originWith < originHeight")
      //高大于宽
      val scaleHeight = mImageViewWidth / proportion
      mImageViewHeight = scaleHeight.toInt()
      if (mImageViewHeight > parentWidth) mImageViewHeight = parentWidth
    } else {
      Log.e("测试", "originWith = originHeight")
    }
    setOneImageLayoutParams(imageView, mImageViewWidth, mImageViewHeight)
    imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.itemColor))
    PicLoaderHelper.loadPic(context, url, imageView)
  }

  override fun displayImage(imageView: RatioImageView, url: String) {
    imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.itemColor))
    PicLoaderHelper.loadPic(context, url, imageView)
  }

  override fun onClickImage(position: Int, url: String, urlList: MutableList<String>) {
    // The tapped position and the full URL list travel to the browse screen in one DImgList under
    // the key "extra".
    context.startActivity(Intent(mContext, ImgListBrowseActivity::class.java).apply {
      putExtra("extra", DImgList(position, urlList))
    })
  }

}
