/*
 * Looks up the status_bar_height dimension in the system resources. From Android P on, it also
 * reads the display cutout's top safe inset and returns the greater of the two, in pixels. A null
 * activity gives 0.
 */
package com.melvovel.utils.bang;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * 刘海屏：顶部需要让出的高度，取状态栏高度与刘海高度中较大者(像素)
 */
public class NotchUtil {

    public static int getNotchHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int height = 0;
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An identifier of 0 means the resource was not found, so the height stays 0.
        if (resId > 0) {
            height = activity.getResources().getDimensionPixelSize(resId);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Root insets are null until the decor view is attached. Until then only the status
            // bar height counts.
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                height = Math.max(height, cutout.getSafeInsetTop());
            }
        }
        return height;
    }
}
