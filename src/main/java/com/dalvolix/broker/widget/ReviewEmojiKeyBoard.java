/*
 * Builds an input bar with its own EmoticonsEditText, emoji button, send button and emoticon
 * panel, switching between the panel and the soft keyboard. The constructor inflates the layout
 * and wires the edit text before initFuncView registers the emoticon page under
 * FUNC_TYPE_EMOTICON. It also makes the emoji button set the panel height and then toggle the
 * panel. hideAllView and showAllView close or reopen the whole bar around the shared reset and
 * toggle logic, and back presses close the panel through reset, with a flag keeping one press from
 * being handled twice. The send button is only exposed, for callers to attach a handler.
 */
package com.dalvolix.broker.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class ReviewEmojiKeyBoard extends AutoHeightLayout implements EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsEditText.OnBackKeyClickListener, FuncLayout.OnFuncChangeListener {

    public static final int FUNC_TYPE_EMOTICON = 6;
    public final int APPS_HEIGHT = 256;

    private LayoutInflater mInflater;
    private FuncLayout lyKvml;
    private EmoticonsEditText emoticonsEditText;
    private EmoticonsFuncView mEmoticonsFuncView;
    private AnimEmoticonsIndicatorView mEmoticonsIndicatorView;
    private int keyBoardHeight = APPS_HEIGHT;
    private boolean mDispatchKeyEventPreImeLock = false;
    /**
     * Outer container hidden by hideAllView and shown again by showAllView.
     */
    private LinearLayout llEmoji;
    private TextView tvSendMessage;

    public ReviewEmojiKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.view_emoji_keyboard_review, this);
        lyKvml = (FuncLayout) view.findViewById(R.id.ly_kvml);
        llEmoji = (LinearLayout) view.findViewById(R.id.llEmoji);
        tvSendMessage = view.findViewById(R.id.tvSendMessage);
        // Wired in the constructor, so the emoji button and the toggle calls have an edit text
        // from construction on.
        initEmojiIconsEditText((EmoticonsEditText) view.findViewById(R.id.etReviewContent));
        view.findViewById(R.id.ivEmoji).setOnClickListener(v -> {
            // Height is applied before toggling, the reverse order of toggleEmoticonKeyboard; the
            // default 256 is converted from dp to pixels.
            setFuncViewHeight(keyBoardHeight);
            toggleFuncView(FUNC_TYPE_EMOTICON);

        });
        initFuncView();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initEmojiIconsEditText(EmoticonsEditText emojiIconsEditText) {
        emoticonsEditText = emojiIconsEditText;
        emoticonsEditText.setOnBackKeyClickListener(this);
        // Every touch requests focus and makes the field focusable; returning false keeps the edit
        // text's own touch handling.
        emoticonsEditText.setOnTouchListener((v, event) -> {
                emoticonsEditText.requestFocus();
                emoticonsEditText.setFocusable(true);
                emoticonsEditText.setFocusableInTouchMode(true);
            return false;
        });
    }

    /**
     * Unlike the plain keyboard, no edit-view hook runs after the emoticon setup.
     */
    protected void initFuncView() {
        initEmoticonFuncView();
    }

    protected void initEmoticonFuncView() {
        final View view = inflateFunc();
        lyKvml.addFuncView(FUNC_TYPE_EMOTICON, view);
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

    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
        lyKvml.hideAllFuncView();
    }

    /**
     * Closes the keyboard and panels, then removes the whole bar from the layout with GONE.
     */
    public void hideAllView(){
        reset();
        llEmoji.setVisibility(GONE);
    }

    public void showAllView(){
        // Shows the bar and clears the current panel key, then toggles with Integer.MIN_VALUE
        // rather than the emoticon key and applies the stored height.
        llEmoji.setVisibility(VISIBLE);
        lyKvml.resetCurrentFuncKey();
        toggleFuncView(Integer.MIN_VALUE);
        setFuncViewHeight(keyBoardHeight);
    }

    /**
     * 切换到某一按钮。eg:emoticon view or image view or apps view
     */
    public void toggleFuncView(int key) {
        // Passes the current keyboard state and the edit text wired in the constructor.
        lyKvml.toggleFuncView(key, isSoftKeyboardPop(), emoticonsEditText);
    }

    protected void setFuncViewHeight(int height) {
        // Only the value 256 is converted, through dip2px; e.g. a height of 700 set by
        // setKeyBoardHeight is used as 700 pixels unchanged.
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
        // Forwards each new keyboard height so lyKvml can match it.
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
        // Page changes in the emoticon pager are forwarded to the indicator so it tracks the shown
        // page.
        mEmoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    @Override
    public void onBackKeyClick() {
        if (lyKvml.isShown()) {
            // Only a shown panel arms the lock, so dispatchKeyEvent swallows exactly one following
            // back event.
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

    /**
     * This class attaches no listener to the send view; callers fetch it here to handle sending.
     */
    public TextView getTvSendMessage() {
        return tvSendMessage;
    }

    public void toggleEmoticonKeyboard() {
        toggleFuncView(FUNC_TYPE_EMOTICON);
        // Toggles first, then applies the stored height; with the default 256 that height is
        // converted to pixels.
        setFuncViewHeight(keyBoardHeight);
    }

    public void setKeyBoardHeight(int keyBoardHeight) {
        // Only stored; it takes effect on the next emoji button tap, showAllView or
        // toggleEmoticonKeyboard call.
        this.keyBoardHeight = keyBoardHeight;
    }
}
