// Stand-in for Android-PickerView's BasePickerView (4.x API): a dialog with cancel, title and confirm
// above the wheels of a subclass; confirm hands the picked value to the subclass.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BasePickerView {

    protected final Context context;
    private final boolean isDialog;
    private final Dialog dialog;
    private final LinearLayout dialogContainerLayout;
    protected final LinearLayout wheels;
    protected final TextView tvTitle;

    protected BasePickerView(Context context, boolean isDialog, int cancelColor, int submitColor) {
        this.context = context;
        this.isDialog = isDialog;
        dialogContainerLayout = new LinearLayout(context);
        dialogContainerLayout.setOrientation(LinearLayout.VERTICAL);
        dialogContainerLayout.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", cancelColor);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        TextView submit = button("确定", submitColor);
        bar.addView(cancel);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        dialogContainerLayout.addView(bar);

        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        dialogContainerLayout.addView(wheels);

        dialog = new Dialog(context);
        FrameLayout root = new FrameLayout(context);
        root.addView(dialogContainerLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dialog.dismiss();
        });
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        return button;
    }

    /** Hands the value on the wheels to the listener. */
    protected abstract void onSubmit(View submit);

    /**
     * Always shows a Dialog, even when built with isDialog(false), while Android-PickerView then
     * adds the picker to the activity's decor view instead.
     */
    public void show() {
        dialog.show();
    }

    /** The dialog, when built with isDialog(true). */
    public Dialog getDialog() {
        return isDialog ? dialog : null;
    }

    public ViewGroup getDialogContainerLayout() {
        return dialogContainerLayout;
    }
}
