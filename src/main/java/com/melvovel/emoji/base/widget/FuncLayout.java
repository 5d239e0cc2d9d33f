/*
 * Holds the panels shown below the input bar, keyed by int, with at most one visible at a time. A
 * current key of DEF_KEY means no panel is shown and the area is left to the soft keyboard.
 * toggleFuncView switches between a panel and the soft keyboard, and hideAllFuncView closes
 * everything. updateHeight stores the height that setVisibility(true) passes to each keyboard
 * listener's onFuncPop. The change listener hears the current key after every toggle.
 */
package com.melvovel.emoji.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melvovel.emoji.base.utils.EmoticonsKeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 键盘下方的功能面板区：按 key 存放各面板，同一时间最多显示一个；
 * 当前 key 为 DEF_KEY 时此区域只给软键盘占位
 */
public class FuncLayout extends LinearLayout {

    /**
     * Integer.MIN_VALUE stands for "no panel", so it cannot also be used as a panel key.
     */
    public static final int DEF_KEY = Integer.MIN_VALUE;

    private final SparseArray<View> mFuncViews = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> mListeners = new ArrayList<>();
    private OnFuncChangeListener mOnFuncChangeListener;
    private int mCurrentFuncKey = DEF_KEY;
    /**
     * Last height given to updateHeight and reported by onFuncPop; it is 0 until updateHeight is
     * called.
     */
    private int mHeight;

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addFuncView(int key, View view) {
        // A second view for an existing key is ignored and the first view stays.
        if (mFuncViews.get(key) != null) {
            return;
        }
        mFuncViews.put(key, view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Panels are added hidden; only a toggle to their key makes them visible.
        view.setVisibility(GONE);
    }

    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        mOnFuncChangeListener = listener;
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        mListeners.add(listener);
    }

    public void hideAllFuncView() {
        for (int i = 0; i < mFuncViews.size(); i++) {
            mFuncViews.valueAt(i).setVisibility(GONE);
        }
        mCurrentFuncKey = DEF_KEY;
        // Goes through the boolean overload, so every keyboard listener hears onFuncClose.
        setVisibility(false);
    }

    /**
     * 再次点按正在显示的面板时换回软键盘；否则收起软键盘并显示 key 的面板
     */
    public void toggleFuncView(int key, boolean isSoftKeyboardPop, EditText editText) {
        // Tapping the panel that is already showing hides it and reopens the soft keyboard. In
        // this branch the layout's own visibility is left unchanged and no listener hears
        // onFuncClose.
        if (mCurrentFuncKey == key) {
            View view = mFuncViews.get(key);
            if (view != null) {
                view.setVisibility(GONE);
            }
            mCurrentFuncKey = DEF_KEY;
            if (editText != null) {
                EmoticonsKeyboardUtils.openSoftKeyboard(editText);
            }
        } else {
            if (isSoftKeyboardPop) {
                // The soft keyboard is closed before the panel is shown, so the two don't compete
                // for the space.
                EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
            }
            for (int i = 0; i < mFuncViews.size(); i++) {
                // Hides every other panel. A key with no registered panel shows nothing but still
                // becomes current.
                mFuncViews.valueAt(i).setVisibility(mFuncViews.keyAt(i) == key ? VISIBLE : GONE);
            }
            mCurrentFuncKey = key;
            setVisibility(true);
        }
        if (mOnFuncChangeListener != null) {
            mOnFuncChangeListener.onFuncChange(mCurrentFuncKey);
        }
    }

    public void updateHeight(int height) {
        mHeight = height;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params (before the view is added to a parent), only mHeight is stored and
        // the view's height is not changed.
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    /**
     * Unlike View.setVisibility(int), this sets VISIBLE or GONE and also tells each keyboard
     * listener: onFuncPop with mHeight, or onFuncClose.
     */
    public void setVisibility(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
        for (OnFuncKeyBoardListener listener : mListeners) {
            if (visible) {
                listener.onFuncPop(mHeight);
            } else {
                listener.onFuncClose();
            }
        }
    }

    public boolean isOnlyShowSoftKeyboard() {
        return mCurrentFuncKey == DEF_KEY;
    }

    public int getCurrentFuncKey() {
        return mCurrentFuncKey;
    }

    /**
     * Only clears the key. No panel is hidden and no listener is notified.
     */
    public void resetCurrentFuncKey() {
        mCurrentFuncKey = DEF_KEY;
    }

    public interface OnFuncChangeListener {
        void onFuncChange(int key);
    }

    public interface OnFuncKeyBoardListener {
        void onFuncPop(int height);

        void onFuncClose();
    }
}
