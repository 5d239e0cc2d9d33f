/*
 * Image view used for each grid cell; it is set to scale its image uniformly and crop it so the
 * cell is filled.
 */
package com.melvovel.widget.ninegrid;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

/**
 * 九宫格里的图片
 */
public class RatioImageView extends AppCompatImageView {

    public RatioImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
