/*
 * Shows toasts through the application context rather than the passed one, and returns the Toast
 * so callers can cancel or reuse it.
 */
package com.melvovel.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {


    /**
     * 短时长弹 toast
     * @param context ：当前context
     * @param text 提示文字
     */
    public static Toast show(Context context, CharSequence text){
        Toast toast = Toast.makeText(context.getApplicationContext(), null, Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.show();
        return toast;
    }

    /**
     * 自定义时长弹 toast
     */
    public static Toast show(Context context, CharSequence text, int duration){
        // duration is passed straight to makeText, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast toast = Toast.makeText(context.getApplicationContext(), null, duration);
        toast.setText(text);
        toast.show();
        return toast;
    }



}
