/*
 * A compound search field that inflates its own layout, styles it from XML attributes, and reports
 * searches or taps to listeners. The constructor runs initAttr before initView, because initView
 * reads the fields that initAttr fills. When search is disabled, a mask covers the field and
 * passes taps to the click listener. When search is enabled, the keyboard's search action hands
 * the typed text to the search listener. The hint sits either beside a left icon (gravity 0) or in
 * a centered text view (gravity 1); the centered view moves to the left while the field has focus.
 */
package com.melvovel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvovel.utils.InputMethodUtils;

/**
 * 搜索框
 */
public class SearchBar extends RelativeLayout {

    private OnSearchListener mOnSearchListener;
    private OnClickSearchBarListener mOnClickSearchBarListener;
    /**
     * Only initView reads this flag, so it fixes the mask visibility and the field's enabled state
     * once, at construction.
     */
    private boolean mEnableSearch;
    private ClearEditText mEtSearch;
    private TextView tvSearchIconCenter;
    /**
     * 提示文本的位置(0:左侧,1:中间)
     */
    private int mSearchIconGravity;
    /**
     * 字体大小
     */
    private float mTextSize;
    /**
     * 提示文本内容
     */
    private String mHint;
    /**
     * 提示文本颜色
     */
    private int mTextColorHint;
    /**
     * 文本颜色
     */
    private int mTextColor;
    /**
     * 布局
     */
    private RelativeLayout mLayout;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttr(context, attrs);
        initView(context);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchBar);
        mSearchIconGravity = typedArray.getInt(R.styleable.SearchBar_search_icon_gravity, 0);
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.SearchBar_textSize,16);
        mHint = typedArray.getString(R.styleable.SearchBar_hint);
        mTextColorHint = typedArray.getColor(R.styleable.SearchBar_textColorHint,ContextCompat.getColor(context,android.R.color.white));
        mTextColor = typedArray.getColor(R.styleable.SearchBar_textColor, ContextCompat.getColor(context,android.R.color.white));
        mEnableSearch = typedArray.getBoolean(R.styleable.SearchBar_enableSearch, true);
        // Every attribute must be read before this call, because the TypedArray cannot be used
        // after it is recycled.
        typedArray.recycle();
    }

    /**
     * This works only after construction, because mLayout is assigned in initView.
     */
    public void setLayoutBackground(Context context, Drawable drawable) {
        mLayout.setBackground(drawable);
    }

    private void initView(final Context context) {
        // The layout is inflated without attaching, so layout params come from this parent; it is
        // added as a child at the end of this method.
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_search, this, false);

        final View maskView = rootView.findViewById(R.id.maskView);
        maskView.setOnClickListener(v -> {
            if (mOnClickSearchBarListener != null) {
                mOnClickSearchBarListener.onClick();
            }
        });

        // The mask is visible only when search is disabled, so it takes the taps instead of the
        // field.
        maskView.setVisibility(mEnableSearch ? GONE : VISIBLE);

        final ImageView ivSearchIconLeft = rootView.findViewById(R.id.ivSearchIconLeft);
        mEtSearch = rootView.findViewById(R.id.etSearch);
        tvSearchIconCenter = rootView.findViewById(R.id.tvSearchIconCenter);
        mLayout = rootView.findViewById(R.id.layout);

        if (mSearchIconGravity == 0) {
            ivSearchIconLeft.setVisibility(View.VISIBLE);
            tvSearchIconCenter.setVisibility(View.GONE);
        } else {
            ivSearchIconLeft.setVisibility(View.GONE);
            tvSearchIconCenter.setVisibility(View.VISIBLE);
        }
        mEtSearch.setEnabled(mEnableSearch);

        mEtSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // This applies only in centered mode: focus hides the centered text and moves the
                // hint into the field beside the left icon.
                if (mSearchIconGravity == 1) {
                    ivSearchIconLeft.setVisibility(View.VISIBLE);
                    tvSearchIconCenter.setVisibility(View.GONE);
                    // The hint is set through post, so it is applied on a later pass of the UI
                    // queue rather than inside the focus callback.
                    mEtSearch.post(() -> mEtSearch.setHint(mHint));
                }
                mEtSearch.setClearIconVisible(mEtSearch.getText().toString().length() > 0);
            } else {
                // 0 的时候(默认)状态
                if (mEtSearch.getText().length() == 0) {
                    setToDefault(ivSearchIconLeft, mEtSearch, tvSearchIconCenter);
                }
            }
        });
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (mOnSearchListener != null) {
                    // The keyboard is closed only when a listener is set, but the search action is
                    // consumed either way.
                    InputMethodUtils.closeInputKeyboard(context);
                    mOnSearchListener.onSearch(mEtSearch.getText().toString());
                }
                return true;
            }
            return false;
        });

        mEtSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tvSearchIconCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tvSearchIconCenter.setHint(mHint);
        if (mSearchIconGravity == 0) {
            mEtSearch.setHint(mHint);
        }

        mEtSearch.setHintTextColor(mTextColorHint);
        tvSearchIconCenter.setHintTextColor(mTextColorHint);

        mEtSearch.setTextColor(mTextColor);
        tvSearchIconCenter.setTextColor(mTextColor);
        addView(rootView);
    }

    private void setToDefault(ImageView ivSearchIconLeft, ClearEditText etSearch, TextView tvSearchIconCenter) {
        if (mSearchIconGravity == 1) {
            ivSearchIconLeft.setVisibility(View.GONE);
            tvSearchIconCenter.setVisibility(View.VISIBLE);
            // The field's hint is emptied so that only the centered text view shows it.
            etSearch.setHint("");
        }
        etSearch.setClearIconVisible(false);
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.mOnSearchListener = onSearchListener;
    }

    public void setOnClickSearchBarListener(OnClickSearchBarListener onClickSearchBarListener) {
        this.mOnClickSearchBarListener = onClickSearchBarListener;
    }

    /**
     * 设置搜索框提示文字
     */
    public void setSearchHint(String searchHint) {
        this.mHint = searchHint;
        // In centered mode, only the centered view is updated here; the field picks up the new
        // mHint the next time it gains focus.
        if (mSearchIconGravity == 1) {
            tvSearchIconCenter.setHint(mHint);
        } else {
            mEtSearch.setHint(mHint);
        }
    }

    public ClearEditText getEditTextView(){
        return mEtSearch;
    }

    public interface OnSearchListener {
        void onSearch(String query);
    }

    public interface OnClickSearchBarListener {
        void onClick();
    }
}
