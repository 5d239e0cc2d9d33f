/*
 * Loading dialog with the dialog_progress layout; a tap outside its window does not dismiss it.
 */
package com.melvovel.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_progress);
        setCanceledOnTouchOutside(false);
    }
}
