/*
 * Hosts an emoticon panel for an EmoticonsEditText and switches between that panel and the soft
 * keyboard. The constructor inflates the layout and registers the emoticon page under
 * FUNC_TYPE_EMOTICON in the FuncLayout, while initEmojiIconsEditText, called afterwards, supplies
 * the edit text that toggleFuncView passes along. Soft keyboard callbacks from AutoHeightLayout
 * resize and show the panel. Back presses close the panel and keyboard through reset, with a flag
 * keeping one press from being handled twice.
 */
package com.dalvolix.broker.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melvovel.emoji.base.adpater.PageSetAdapter;
import com.melvovel.emoji.base.data.PageSetEntity;
import com.melvovel.emoji.base.utils.EmoticonsKeyboardUtils;
import com.melvovel.emoji.base.widget.AutoHeightLayout;
import com.melvovel.emoji.base.widget.EmoticonsEditText;
import com.melvovel.emoji.base.widget.EmoticonsFuncView;
import com.melvovel.emoji.base.widget.EmoticonsIndicatorView;
import com.melvovel.emoji.base.widget.FuncLayout;
import com.melvovel.emoji.custom.AnimEmoticonsIndicatorView;
import com.dalvolix.broker.R;

/**
 * 表情键盘控件
 */
public class EmojiKeyBoard extends AutoHeightLayout implements EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsEditText.OnBackKeyClickListener, FuncLayout.OnFuncChangeListener {

    public static final int FUNC_TYPE_EMOTICON = 6;
    /**
     * Also the default panel height; setFuncViewHeight treats exactly this value as dp and
     * converts it to pixels.
     */
    public final int APPS_HEIGHT = 256;

    private LayoutInflater mInflater;
    private FuncLayout lyKvml;
    private EmoticonsEditText emoticonsEditText;
    private EmoticonsFuncView mEmoticonsFuncView;
    private AnimEmoticonsIndicatorView mEmoticonsIndicatorView;
    private int keyboardHeight = APPS_HEIGHT;
    /**
     * Set when the edit text reports a back key while the panel is shown; dispatchKeyEvent then
     * swallows the next back event once and clears it.
     */
    private boolean mDispatchKeyEventPreImeLock = false;

    public EmojiKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.view_emoji_keyboard, this);
        lyKvml = (FuncLayout) view.findViewById(R.id.ly_kvml);
        initFuncView();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initEmojiIconsEditText(EmoticonsEditText emojiIconsEditText) {
        emoticonsEditText = emojiIconsEditText;
        emoticonsEditText.setOnBackKeyClickListener(this);
        // Makes an unfocused field focusable on touch; returning false leaves the touch to the
        // edit text's normal handling.
        emoticonsEditText.setOnTouchListener((v, event) -> {
            if (!emoticonsEditText.isFocused()) {
                emoticonsEditText.setFocusable(true);
                emoticonsEditText.setFocusableInTouchMode(true);
            }
            return false;
        });
    }

    protected void initFuncView() {
        // Panel setup runs before the initEditView hook, which is empty here.
        initEmoticonFuncView();
        initEditView();
    }

    protected void initEmoticonFuncView() {
        final View view = inflateFunc();
        lyKvml.addFuncView(FUNC_TYPE_EMOTICON, view);
        // Both views are searched from this layout, not from the inflated view, after the panel
        // has been handed to lyKvml.
        mEmoticonsFuncView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        mEmoticonsIndicatorView = (AnimEmoticonsIndicatorView) findViewById(R.id.view_eiv);
        mEmoticonsFuncView.setOnIndicatorListener(this);
        lyKvml.setOnFuncChangeListener(this);
    }

    /**
     * 初始化表情布局
     */
    @SuppressLint("InflateParams")
    protected View inflateFunc() {
        return mInflater.inflate(R.layout.view_func_emoji_icon, null);
    }

    public void setAdapter(PageSetAdapter pageSetAdapter) {
        mEmoticonsFuncView.setAdapter(pageSetAdapter);
    }

    /**
     * 设置表情内容布局
     */
    public void addFuncView(int funcKey, View view) {
        lyKvml.addFuncView(funcKey, view);
    }

    /**
     * Hides the soft keyboard and every panel held by lyKvml; used on back presses and when only
     * the keyboard was showing at close.
     */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
        lyKvml.hideAllFuncView();
    }

    protected void initEditView() {
    }

    /**
     * 切换到某一按钮。eg:emoticon view or image view or apps view
     */
    public void toggleFuncView(int key) {
        // Passes the current keyboard state and the stored edit text; before
        // initEmojiIconsEditText runs, that edit text is null.
        lyKvml.toggleFuncView(key, isSoftKeyboardPop(), emoticonsEditText);
    }

    protected void setFuncViewHeight(int height) {
        // Only the value 256 is converted, through dip2px for this context; any other height, such
        // as one given to setKeyboardHeight, is used as pixels unchanged.
        if (height == APPS_HEIGHT) {
            height = EmoticonsKeyboardUtils.dip2px(getContext(), APPS_HEIGHT);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lyKvml.getLayoutParams();
        params.height = height;
        lyKvml.setLayoutParams(params);

        // Calls the base OnSoftPop directly, so this class's override, which shows lyKvml and
        // calls onFuncChange, does not run here.
        super.OnSoftPop(height);
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        lyKvml.updateHeight(height);
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);

        lyKvml.setVisibility(true);
        // Reports Integer.MIN_VALUE as the key while the soft keyboard is up; onFuncChange itself
        // is empty in this class.
        onFuncChange(Integer.MIN_VALUE);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // If lyKvml reports that only the keyboard was showing, everything is closed; otherwise
        // the current panel key is reported.
        if (lyKvml.isOnlyShowSoftKeyboard()) {
            reset();
        } else {
            onFuncChange(lyKvml.getCurrentFuncKey());
        }
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener l) {
        lyKvml.addOnKeyBoardListener(l);
    }

    /*--------------- when state change ----------------*/
    @Override
    public void onFuncChange(int key) {
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    @Override
    public void onBackKeyClick() {
        // Only when the panel is on screen does the back key close it and arm the lock.
        if (lyKvml.isShown()) {
            mDispatchKeyEventPreImeLock = true;
            reset();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // The first back event after onBackKeyClick clears the lock and is consumed, so
                // reset is not run a second time.
                if (mDispatchKeyEventPreImeLock) {
                    mDispatchKeyEventPreImeLock = false;
                    return true;
                } else {
                    // Without the lock, a shown panel is closed and the event consumed; otherwise
                    // the event goes to the parent.
                    if (lyKvml.isShown()) {
                        reset();
                        return true;
                    }
                }
                break;
            default:
                return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * get editText
     */
    public EmoticonsEditText getEmoticonsEditText() {
        return emoticonsEditText;
    }

    public EmoticonsFuncView getEmoticonsFuncView() {
        return mEmoticonsFuncView;
    }

    public EmoticonsIndicatorView getEmoticonsIndicatorView() {
        return mEmoticonsIndicatorView;
    }

    public void toggleEmoticonKeyboard() {
        // Toggles first, then applies the stored height; with the default 256 that height is
        // converted to pixels.
        toggleFuncView(FUNC_TYPE_EMOTICON);
        setFuncViewHeight(keyboardHeight);
    }

    public void setKeyboardHeight(int keyboardHeight) {
        // Only stored; it takes effect on the next toggleEmoticonKeyboard call.
        this.keyboardHeight = keyboardHeight;
    }
}
