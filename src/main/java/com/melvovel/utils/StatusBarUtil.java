/*
 * Sets the status bar colour and related system UI flags on Lollipop and later; older versions are
 * left unchanged. The shorter overloads fill in defaults: light icons, with content kept below the
 * bar. setTransparent uses a transparent colour and lays the content out under the bar.
 */
package com.melvovel.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtil {

    /**
     * 纯色状态栏，内容在状态栏之下，浅色图标
     */
    public static void setColorNoTranslucent(Activity activity, int color) {
        setColorNoTranslucent(activity, color, false);
    }

    /**
     * @param isLightMode 状态栏为浅色时传 true，图标与文字变深
     */
    public static void setColorNoTranslucent(Activity activity, int color, boolean isLightMode) {
        setColorNoTranslucent(activity, color, isLightMode, true);
    }

    /**
     * @param fitsSystemWindows false 时内容从屏幕顶端排起、状态栏盖在内容上(页面自己用
     *                          NotchUtil 的高度留出顶部)
     */
    public static void setColorNoTranslucent(Activity activity, int color, boolean isLightMode, boolean fitsSystemWindows) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect when the translucent flag is cleared and the window
        // draws system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // This full set replaces every earlier system UI flag on the decor view.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!fitsSystemWindows) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        // Dark status bar icons exist only from Marshmallow; on earlier versions isLightMode has
        // no effect.
        if (isLightMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public static void setTransparent(Activity activity) {
        setColorNoTranslucent(activity, Color.TRANSPARENT, false, false);
    }
}
