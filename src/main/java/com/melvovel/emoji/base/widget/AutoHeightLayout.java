/*
 * Detects the soft keyboard on each global layout pass, taking the gap between the root view's
 * bottom and the visible window frame as the keyboard height. The listener is added when the view
 * attaches and removed when it detaches. OnSoftPop records a new height and reports it to
 * onSoftKeyboardHeightChanged; that hook and OnSoftClose are empty here for subclasses to
 * override.
 */
package com.melvovel.emoji.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * 监听软键盘：弹出时 OnSoftPop(键盘高度)，收起时 OnSoftClose()；
 * 高度变化时 onSoftKeyboardHeightChanged，子类据此让面板与键盘一样高
 */
public class AutoHeightLayout extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private boolean mIsSoftKeyboardPop;
    private int mSoftKeyboardHeight;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        getWindowVisibleDisplayFrame(rect);
        int screenHeight = getRootView().getHeight();
        // For example, a 2000px root with a visible bottom of 1200 gives 800px, which is over 2000
        // / 4 = 500 and so counts as a keyboard; a 100px gap does not.
        int height = screenHeight - rect.bottom;
        // 超过屏幕的 1/4 才算键盘(排除导航栏)
        boolean pop = height > screenHeight / 4;
        // While the keyboard stays open, OnSoftPop fires again only when its height changes, so
        // repeated layouts with the same keyboard stay quiet.
        if (pop && (!mIsSoftKeyboardPop || height != mSoftKeyboardHeight)) {
            mIsSoftKeyboardPop = true;
            OnSoftPop(height);
        } else if (!pop && mIsSoftKeyboardPop) {
            mIsSoftKeyboardPop = false;
            OnSoftClose();
        }
    }

    public boolean isSoftKeyboardPop() {
        return mIsSoftKeyboardPop;
    }

    public void OnSoftPop(int height) {
        // mSoftKeyboardHeight keeps its value after closing, so reopening a keyboard of the same
        // height does not call onSoftKeyboardHeightChanged again.
        if (height != mSoftKeyboardHeight) {
            mSoftKeyboardHeight = height;
            onSoftKeyboardHeightChanged(height);
        }
    }

    public void OnSoftClose() {
    }

    public void onSoftKeyboardHeightChanged(int height) {
    }
}
