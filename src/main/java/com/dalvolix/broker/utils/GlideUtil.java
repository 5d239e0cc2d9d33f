/*
 * Static helpers that load images into ImageView widgets through GlideApp with animation disabled.
 * Callers pass either a full URL or a bare file name; file-name methods first format the name into
 * an image-host URL carrying an x-oss-process style, and short overloads delegate with the default
 * style "sy" or the default avatar. A null or empty name skips Glide and sets the fallback
 * drawable directly.
 */
package com.dalvolix.broker.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dalvolix.broker.R;
import com.dalvolix.broker.config.GlideApp;

public class GlideUtil {

    public static void load(Context context, String url, ImageView imageView) {
        // A null URL is swapped for an empty string before it reaches Glide.
        if (url == null) {
            url = "";
        }
        GlideApp.with(context).load(url).dontAnimate()
                .placeholder(ContextCompat.getDrawable(context, R.drawable.default_image))
                .into(imageView);


    }


    /**
     * Uses style "sy", so "a.jpg" is requested with style/sy appended.
     */
    public static void loadOss(Context context, String fileName, ImageView imageView) {
        loadOss(context, fileName, imageView, "sy");
    }

    /**
     * A null or empty file name never starts a request; the default image is set immediately.
     */
    public static void loadOss(Context context, String fileName, ImageView imageView, String styleName) {
        if (fileName == null || fileName.isEmpty()) {
            imageView.setImageResource(R.drawable.default_image);
        } else {
            String url = String.format("https://images.example/%s?x-oss-process=style/%s", fileName, styleName);
            GlideApp.with(context)
                    .load(url).dontAnimate()
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.default_image))
                    .into(imageView);
        }
    }


    public static void load(Context context, String url, int placeholder, ImageView imageView) {
        GlideApp.with(context).load(url).dontAnimate().placeholder(placeholder).into(imageView);
    }

    public static void loadAvatar(Context context, String avatar, ImageView imageView) {
        loadAvatar(context, avatar, imageView, true, R.mipmap.ic_avatar);
    }

    public static void loadAllPathAvatar(Context context, String avatar, ImageView imageView) {
        loadAvatar(context, avatar, imageView, false, R.mipmap.ic_avatar);
    }

    /**
     * With needOss true, a name such as "u1.png" becomes a styled image-host URL; with false the
     * string is loaded as given, which is how loadAllPathAvatar treats full paths. CenterCrop
     * fills the square before CircleCrop cuts the circle.
     */
    public static void loadAvatar(Context context, String avatar, ImageView imageView, boolean needOss, int placeholder) {
        if (avatar == null || avatar.isEmpty()) {
            imageView.setImageResource(placeholder);
        } else {
            if (needOss) {
                avatar = String.format("https://images.example/%s?x-oss-process=style/%s",
                        avatar, "sy");
            }
            GlideApp.with(context)
                    .load(avatar)
                    .dontAnimate()
                    .transforms(new CenterCrop(), new CircleCrop())
                    .placeholder(placeholder)
                    .into(imageView);
        }
    }

    /**
     * roundDp passes through DisplayUtil.dp2px before RoundedCorners, after a center crop.
     */
    public static void loadRound(Context context, String url, ImageView imageView, int roundDp) {
        GlideApp.with(context).load(url)
                .dontAnimate()
                .transforms(new CenterCrop(),
                        new RoundedCorners(DisplayUtil.INSTANCE.dp2px(context, roundDp)))
                .into(imageView);
    }

}
