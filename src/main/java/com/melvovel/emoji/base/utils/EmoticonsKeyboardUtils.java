/*
 * Static helpers that convert dp to pixels and show or hide the soft keyboard through
 * InputMethodManager.
 */
package com.melvovel.emoji.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘与尺寸工具
 */
public class EmoticonsKeyboardUtils {

    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel; for example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void openSoftKeyboard(EditText editText) {
        // The view is made focusable and focused first, because showSoftInput acts on the view
        // that has input focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * 收起当前 Activity 焦点所在视图的软键盘
     */
    public static void closeSoftKeyboard(Context context) {
        // Only an Activity has a current focus to take the window token from; other contexts, and
        // an activity with no focused view, do nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
