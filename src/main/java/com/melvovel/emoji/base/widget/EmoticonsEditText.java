/*
 * Reports a Back key press to a listener before the input method handles it, so a host can react
 * while the soft keyboard is still up. The key then goes on to normal dispatch.
 */
package com.melvovel.emoji.base.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * 表情输入框：软键盘弹出时按返回键先通知 OnBackKeyClickListener
 */
public class EmoticonsEditText extends AppCompatEditText {

    private OnBackKeyClickListener mOnBackKeyClickListener;

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackKeyClickListener(OnBackKeyClickListener listener) {
        mOnBackKeyClickListener = listener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only the down action is reported, so one press notifies once instead of twice (once for
        // down and once for up).
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && mOnBackKeyClickListener != null) {
            mOnBackKeyClickListener.onBackKeyClick();
        }
        // The event is always passed on, so the input method and the view still handle Back as
        // usual.
        return super.dispatchKeyEventPreIme(event);
    }

    public interface OnBackKeyClickListener {
        void onBackKeyClick();
    }
}
