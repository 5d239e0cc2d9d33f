/*
 * Static helpers that hide or show the soft keyboard through the system input method service.
 */
package com.melvovel.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {

    /**
     * 关闭键盘事件
     */
    public static void closeInputKeyboard(Context context){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The context must be an Activity, or the cast throws; with no focused view there is no
        // window token and nothing is hidden.
        View v = ((Activity)context).getCurrentFocus();
        if(v != null && imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     */
    public static void showInputKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null){
            // Focus is requested first so the keyboard attaches to this view.
            view.requestFocus();
            if(imm != null){
                imm.showSoftInput(view, 0);
            }
        }
    }

}
