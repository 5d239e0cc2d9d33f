package com.dalvolix.broker.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalvolix.broker.R
import com.dalvolix.broker.config.OSSHelper
import java.io.File

class PicLoaderHelper {
    companion object {

        fun loadPic(context: Context?, url: String?, imageView: ImageView?) {
            if (url == null) {
                return
            }

            // Relative paths are resolved against the OSS host
            var filePath = url
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                filePath = OSSHelper.getFullPathOrigin(url)
            }

            // The null check on context and view comes after path resolution, so the OSS lookup
            // runs even when nothing is loaded.
            if (context == null || imageView == null) {
                return
            }

            Glide.with(context)
                    .applyDefaultRequestOptions(RequestOptions
                            .placeholderOf(R.drawable.default_image)
                            .error(R.drawable.default_image)
                            .dontAnimate())
                    .load(filePath)
                    .into(imageView)
        }

        fun loadPic(context: Context?, file: File?, imageView: ImageView?) {
            if (context == null || file == null || imageView == null) {
                return
            }

            Glide.with(context)
                    .applyDefaultRequestOptions(RequestOptions
                            .placeholderOf(R.drawable.default_image)
                            .error(R.drawable.default_image)
                            .dontAnimate())
                    .load(file)
                    .into(imageView)
        }


    }
}
