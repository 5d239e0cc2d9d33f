/*
 * Registers itself on the content view's layout tree when constructed. On each global layout it
 * measures how far the visible window frame ends above the bottom of the root view. Each change
 * between shown and hidden is reported once to the listener, with the height, or 0 when hidden.
 * destroy unregisters and drops both references.
 */
package com.melvovel.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出/收起：比较窗口可见区域与根布局高度之差
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private View mContentView;
    private KeyBoardListener mKeyBoardListener;
    private boolean mShowing;

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        mKeyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = mContentView.getRootView().getHeight();
        // Example: a root of 2000 px and a visible bottom of 1200 px give 800, which is more than
        // 2000 / 4 = 500, so the keyboard counts as shown.
        int keyboardHeight = screenHeight - rect.bottom;
        // 超过屏幕的 1/4 才算键盘(排除导航栏)
        boolean showing = keyboardHeight > screenHeight / 4;
        // Only transitions are reported. mShowing starts false, so a keyboard that is hidden at
        // the start gives no callback.
        if (showing != mShowing && mKeyBoardListener != null) {
            mKeyBoardListener.onKeyboardChange(showing, showing ? keyboardHeight : 0);
        }
        // Updated even without a listener, so a listener set later hears only later changes.
        mShowing = showing;
    }

    public void destroy() {
        if (mContentView != null) {
            // The layout listener is removed before the view reference is cleared, so
            // onGlobalLayout is not called again with a null view.
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            mContentView = null;
        }
        mKeyBoardListener = null;
    }

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
