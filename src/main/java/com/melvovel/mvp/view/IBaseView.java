package com.melvovel.mvp.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

import com.melvovel.mvp.activity.AbstractActivity;
import com.melvovel.widget.AlertDialogFragment;

/**
 * These are screen operations a presenter may call. BasePresenter uses showToast for bus errors
 * and toActivity to open the login screen when TokenLost arrives.
 */
public interface IBaseView {

    /**
     * 获取绑定的Activity
     */
    AbstractActivity getBindActivity();

    /**
     * 获取绑定的Context
     */
    Context getBindContext();

    /**
     * 设置标题
     *
     * @param title text to the title bar
     */
    void setToolbarTitle(CharSequence title);

    /**
     * 设置标题字体大小
     *
     * @param size 字体大小
     */
    void setToolbarTitleSize(float size);

    /**
     * 设置标题右边文字
     *
     * @param right text to the right side title bar
     */
    void setToolbarRightText(CharSequence right);

    /**
     * iconId must be a drawable resource id.
     */
    void setToolbarRightIcon(@DrawableRes int iconId);

    /**
     * 设置标题左边文字
     *
     * @param left text to the left side title bar
     */
    void setToolbarLeftText(CharSequence left);

    /**
     * 显示Loading提示
     */
    void showLoadingDialog();

    /**
     * 显示空视图
     */
    void showEmptyView();

    /**
     * 显示空视图
     *
     * @param emptyViewText 提示文字
     */
    void showEmptyView(String emptyViewText);

    /**
     * 显示网络错误视图
     */
    void showErrView();

    /**
     * 显示错误视图
     *
     * @param errText 错误文字
     */
    void showErrView(String errText);

    /**
     * 显示loading
     */
    void showLoadingView();

    /**
     * 显示内容
     */
    void showContentView();

    /**
     * 关闭Loading框
     */
    void closeLoadingDialog();

    /**
     * 只有一个按钮的AlertDialog
     *
     * @param title    标题
     * @param content  提示内容
     * @param leftBtn  按钮文字
     * @param listener 点击事件
     */
    void showOneBtnAlertDialog(final String title, final String content, final String leftBtn, final
    AlertDialogFragment.OnSimpleDialogClickListener listener);

    /**
     * 只有两个按钮的AlertDialog
     *
     * @param title    标题
     * @param content  提示内容
     * @param leftBtn  按钮1的文字
     * @param rightBtn 按钮2的文字
     * @param listener 点击事件
     */
    void showTwoBtnAlertDialog(final String title, final String content, final String leftBtn,
                               final String rightBtn, final AlertDialogFragment.OnDialogClickListener listener);

    /**
     * 关闭Activity
     */
    void finishActivity();

    /**
     * 显示吐司内容
     *
     * @param content 吐司内容
     */
    void showToast(String content);

    /**
     * 显示吐司内容
     *
     * @param content  吐司内容
     * @param duration 显示时长
     */
    void showToast(String content, int duration);

    /**
     * 跳转到Activity
     *
     * @param clazz 目标Activity
     */
    void toActivity(Class clazz);

    /**
     * 跳转到Activity
     *
     * @param clazz        目标Activity
     * @param extraProduct 数据对象
     */
    void toActivity(Class clazz, Parcelable extraProduct);

    /**
     * 只有两个按钮的AlertDialog
     *
     * @param title    标题
     * @param content  提示内容
     * @param leftBtn  按钮1的文字
     * @param rightBtn 按钮2的文字
     * @param listener 点击事件
     */
    void showTwoBtnAlertDialog(final String title, final String content, final String leftBtn,
                               final String rightBtn, final AlertDialogFragment.OnSimpleDialogClickListener
                                       listener);

    /**
     * 刷新界面
     */
    void setLoadDataSuccess(boolean success);

    void setLoadDataErr(boolean err);

}
