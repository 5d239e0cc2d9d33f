/*
 * Base fragment that inflates a subclass layout and wires an optional state layout for loading,
 * error, empty and content screens. It forwards toolbar, toast, dialog and navigation calls to its
 * host activity. Data loads lazily: onActivityCreated and setUserVisibleHint both call
 * lazyInitData, which runs initData only when a view exists, the fragment is marked visible, and
 * this view has not loaded yet. Two flags hold this state: onViewCreated sets isPrepareView, a
 * load sets isInitData, and onDestroyView clears both. Extras travel as one Parcelable in the
 * arguments bundle.
 */
package com.melvovel.mvp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvovel.mvp.R;
import com.melvovel.mvp.activity.AbstractActivity;
import com.melvovel.mvp.view.IBaseView;
import com.melvovel.widget.AlertDialogFragment;
import com.melvovel.widget.StateLayout;
import com.orhanobut.logger.Logger;

/**
 * Fragment BaseClass
 */
public abstract class AbstractFragment extends Fragment implements IBaseView {

    /**
     * Bundle key shared by putExtras and getExtras; both must use the same key for a bean to come
     * back out.
     */
    private final String EXTRA = "extra";
    /**
     * 是否初始化加载过数据
     */
    protected boolean isInitData = false;
    /**
     * 是否已经初始化布局
     */
    protected boolean isPrepareView = false;
    /**
     * 绑定页面的Activity
     */
    public AbstractActivity mActivity;
    /**
     * Set in onAttach to the attaching context, which onAttach requires to be an AbstractActivity,
     * so it refers to the same object as mActivity.
     */
    public Context mContext;

    /**
     * 界面展示的state View
     */
    @Nullable
    protected StateLayout mStateLayout;

    /**
     * 获取资源layoutId
     *
     * @return res Id
     */
    @CheckResult
    protected abstract int getLayoutResId();

    /**
     * 初始化View-在onViewCreated方法中调用
     *
     * @param view 使用的根元素
     */
    protected void initView(View view) {
        // Looked up by the fixed id stateLayout. A layout without that id leaves mStateLayout
        // null, and then each show*View method below does nothing.
        mStateLayout = view.findViewById(R.id.stateLayout);
        if (mStateLayout != null) {
            // A retry tap goes to clickOnRetry, which does nothing here unless a subclass
            // overrides it.
            mStateLayout.setRetryListener(v -> clickOnRetry());
        }
    }

    /**
     * 点击重试
     */
    protected void clickOnRetry() {

    }

    /**
     * 初始化数据-在onActivityCreated或setUserVisibleHint方法中调用
     */
    protected abstract void initData();

    /**
     * 以Extras的形式传递Bean
     */
    public void putExtras(Parcelable bean) {
        // Replaces any arguments set earlier, including other keys, with a new bundle that holds
        // only this bean.
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA, bean);
        setArguments(bundle);
    }

    /**
     * The fragment's root view; throws while it has none.
     */
    @NonNull
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view");
        }
        return view;
    }

    /**
     * 获取传递的Extras
     */
    public Parcelable getExtras() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Returns null when no arguments were set or when the bundle has no value under the
            // extra key.
            return arguments.getParcelable(EXTRA);
        }
        return null;
    }

    /**
     * 创建View-默认直接返回Layout的View。可复写此方法自定义View
     *
     * @param inflater LayoutInflater
     * @param parent   父层ViewGroup
     * @return 当前使用的根View
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself; passing true would add it twice.
        return inflater.inflate(getLayoutResId(), parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready for canInitLoadData. The load itself waits for onActivityCreated
        // or a visibility change.
        isPrepareView = true;
        initView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing isPrepareView stops a later visibility change from running initData while the
        // fragment has no view.
        isPrepareView = false;
        isInitData = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view exists by now, so the load runs here if the visibility hint is true. Outside a
        // ViewPager the hint stays at its default true, so this is where such fragments load.
        lazyInitData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // In a pager this can arrive before the view exists; isPrepareView is then false, and the
        // load waits for onActivityCreated. It also arrives when a page with a view becomes
        // visible, and that call starts the deferred load.
        lazyInitData();
    }

    /**
     * 判断是否可以初始化加载数据
     * 1.View初始化完成
     * 2.当前未初始化加载过
     * 3.初始化onActivityCreated或setUserVisibleHint都会调用lazyInitData，此方法才判断是否需要加载
     * 4.View可见（setUserVisibleHint，Activity创建完成）
     */
    protected boolean canInitLoadData() {
        // The flag is set inside the check so initData runs at most once per view. onDestroyView
        // resets isInitData, so a recreated view loads again.
        boolean canLoad = isPrepareView && !isInitData && getUserVisibleHint();
        // Example in a pager: page two's view is created while its hint is false, so nothing
        // loads. Swiping to it sets the hint to true, and this returns true once and marks the
        // data loaded. A second visible call then returns false until onDestroyView clears the
        // flag.
        if (canLoad) {
            isInitData = true;
        }
        return canLoad;
    }

    /**
     * 正式调用初始化加载数据
     */
    protected void lazyInitData() {
        if (canInitLoadData()) {
            initData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Logs the fragment's class name each time show/hide makes it visible again; onStart
            // logs it too.
            Logger.e("当前界面：" + getClass().getSimpleName());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.e("当前界面：" + getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // Any host that is not an AbstractActivity throws here during attach, so attach never
        // finishes with mActivity unset.
        if (context instanceof AbstractActivity) {
            mActivity = (AbstractActivity) context;
        } else {
            throw new RuntimeException("please use BaseActivity or AbstractActivity");
        }
    }

    /**
     * loadData成功
     */
    @Override
    public void setLoadDataSuccess(boolean hasData) {

    }

    /**
     * loadData失败
     */
    @Override
    public void setLoadDataErr(boolean isClickRefresh) {

    }

    /*************************************
     * -------------FRAGMENT BASE FUNCTION--------------
     ************************************/

    @Override
    public void showLoadingView() {
        if (mStateLayout != null) {
            mStateLayout.showLoading();
        }
    }

    @Override
    public void showErrView() {
        if (mStateLayout != null) {
            mStateLayout.showError();
        }
    }

    @Override
    public void showErrView(String errText) {
        if (mStateLayout != null) {
            mStateLayout.setErrorText(errText);
            mStateLayout.showError();
        }
    }

    @Override
    public void showEmptyView() {
        if (mStateLayout != null) {
            mStateLayout.showEmpty();
        }
    }

    @Override
    public void showEmptyView(String emptyText) {
        if (mStateLayout != null) {
            mStateLayout.setEmptyText(emptyText);
            mStateLayout.showEmpty();
        }
    }

    @Override
    public void showContentView() {
        if (mStateLayout != null) {
            mStateLayout.showContent();
        }
    }

    @Override
    public void setToolbarTitle(CharSequence title) {
        // This toolbar method and each forwarding method below it, through toActivity, do nothing
        // while mActivity is null.
        if (mActivity != null) {
            mActivity.setToolbarTitle(title);
        }
    }

    @Override
    public void setToolbarTitleSize(float sizeDp) {
        if (mActivity != null) {
            mActivity.setToolbarTitleSize(sizeDp);
        }
    }

    @Override
    public void setToolbarLeftText(CharSequence leftText) {
        if (mActivity != null) {
            mActivity.setToolbarLeftText(leftText);
        }
    }

    @Override
    public void setToolbarRightText(CharSequence rightText) {
        if (mActivity != null) {
            mActivity.setToolbarRightText(rightText);
        }
    }

    @Override
    public void setToolbarRightIcon(int rightIcon) {
        if (mActivity != null) {
            mActivity.setToolbarRightIcon(rightIcon);
        }
    }

    @Override
    public void showToast(String msg) {
        if (mActivity != null) {
            mActivity.showToast(msg);
        }
    }

    @Override
    public void showToast(String msg, int duration) {
        if (mActivity != null) {
            mActivity.showToast(msg, duration);
        }
    }

    @Override
    public void showLoadingDialog() {
        if (mActivity != null) {
            mActivity.showLoadingDialog();
        }
    }

    @Override
    public void closeLoadingDialog() {
        if (mActivity != null) {
            mActivity.closeLoadingDialog();
        }
    }

    @Override
    public void showTwoBtnAlertDialog(String title, String content, String leftText, String rightText, AlertDialogFragment.OnDialogClickListener onDialogClickListener) {
        if (mActivity != null) {
            mActivity.showTwoBtnAlertDialog(title, content, leftText, rightText, onDialogClickListener);
        }
    }

    @Override
    public void showTwoBtnAlertDialog(String title, String content, String leftText, String rightText, AlertDialogFragment.OnSimpleDialogClickListener onSimpleDialogClickListener) {
        if (mActivity != null) {
            mActivity.showTwoBtnAlertDialog(title, content, leftText, rightText, onSimpleDialogClickListener);
        }
    }

    @Override
    public void showOneBtnAlertDialog(String title, String content, String text, AlertDialogFragment.OnSimpleDialogClickListener onSimpleDialogClickListener) {
        if (mActivity != null) {
            mActivity.showOneBtnAlertDialog(title, content, text, onSimpleDialogClickListener);
        }
    }

    @Override
    public void finishActivity() {
        if (mActivity != null) {
            mActivity.finishActivity();
        }
    }

    @Override
    public AbstractActivity getBindActivity() {
        // Null until onAttach has run.
        return mActivity;
    }

    @Override
    public Context getBindContext() {
        return mContext;
    }

    @Override
    public void toActivity(Class clazz) {
        if (mActivity != null) {
            mActivity.toActivity(clazz);
        }
    }

    @Override
    public void toActivity(Class clazz, Parcelable bean) {
        if (mActivity != null) {
            mActivity.toActivity(clazz, bean);
        }
    }

}
