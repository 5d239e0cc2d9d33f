/*
 * Base presenter that holds its view through a weak reference and subscribes, on construction, to
 * the app-wide RxBus for token-lost events and general events. It stores each subscription added
 * through addDispose and each registered use case so that detach can cancel them. Both bus
 * subscriptions deliver on the Android main thread. Callers should guard view access with
 * checkViewIsNotNull, since the view may be collected or detached at any time.
 */
package com.melvovel.mvp.presenter;

import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.melvovel.mvp.BaseApplication;
import com.melvovel.mvp.view.IBaseView;
import com.melvovel.utils.RxBus;
import com.melvovel.webservice.entity.TokenLost;
import com.melvovel.webservice.usecase.UseCase;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter {
    /**
     * 需要取消的Disposable集合(在detach中取消)
     */
    private SparseArray<Disposable> mDisposableSparseArray;

    private SparseArray<UseCase> useCaseSparseArray;
    /**
     * V对象的弱引用
     */
    private WeakReference<V> mWeakReferenceView;

    public BasePresenter(V baseView) {
        if (mWeakReferenceView == null || mWeakReferenceView.get() == null) {
            mWeakReferenceView = new WeakReference<>(baseView);
        }
        // Both subscriptions start in the constructor and are stored via addDispose, so they stay
        // active until detach disposes them.
        subscriberTokenLost();
        subscriberEvent();
    }

    /**
     * 注册事件
     */
    private void subscriberEvent() {
        addDispose(RxBus.get().toFlowable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::receiveEvent, e -> {
                    // Errors from the event stream are shown as a toast only while a view is still
                    // attached.
                    if (checkViewIsNotNull()) getView().showToast(e.toString());
                }));
    }

    /**
     * 接收事件
     */
    public void receiveEvent(Object event) {

    }

    /**
     * 发送事件
     */
    protected void sentEvent(Object event) {
        RxBus.get().post(event);
    }

    /**
     * 当登录失效时执行该方法自动退出
     */
    private void subscriberTokenLost() {
        addDispose(RxBus.get().toFlowable(TokenLost.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(tokenLost -> {
                    //登录失效
                    if (checkViewIsNotNull()) {
                        getView().toActivity(BaseApplication.getInstance().getLoginCls());
                        Logger.e("登录失效，跳转到登录界面...");
                    }
                }));
    }

    public void addDispose(Disposable... disposables) {
        if (mDisposableSparseArray == null) {
            mDisposableSparseArray = new SparseArray<>();
        }
        for (Disposable disposable : disposables) {
            // Keys are the current size, so entries go at 0, 1, 2 and so on in insertion order;
            // since nothing removes single entries, a key never overwrites an earlier one.
            mDisposableSparseArray.put(mDisposableSparseArray.size(), disposable);
        }
    }

    public V getView() {
        if (mWeakReferenceView != null) {
            return mWeakReferenceView.get();
        }
        return null;
    }

    protected boolean checkViewIsNotNull() {
        // getView returns null when the reference was cleared by detach or the view was collected;
        // this is the guard used before every view call here.
        return mWeakReferenceView != null && getView() != null;
    }

    @Override
    public void initExtraData(@Nullable Parcelable extra) {
        //将extra对象初始化
        initData(extra);
    }

    /**
     * 初始化传递进来的数据
     *
     * @param extra 传递进来的parcelable
     */
    protected abstract void initData(@Nullable Parcelable extra);

    @Override
    public void loadData() {

    }

    /**
     * 注册usecases
     */
    protected void addUseCase(UseCase useCase) {
        if (useCaseSparseArray == null) {
            useCaseSparseArray = new SparseArray<>();
        }
        // Use cases are keyed by insertion index like disposables and are unsubscribed in detach.
        useCaseSparseArray.put(useCaseSparseArray.size(), useCase);
    }

    /**
     * 点击重试按钮时调用
     */
    public void clickRetry() {

    }

    /**
     * 释放WeakReference<V>, 以及取消mDisposableSparseArray
     */
    public void detach() {
        if (mWeakReferenceView != null) {
            // Clearing and nulling the reference makes later getView calls return null, so
            // callbacks that arrive afterwards skip view work.
            mWeakReferenceView.clear();
            mWeakReferenceView = null;
        }
        if (useCaseSparseArray != null && useCaseSparseArray.size() > 0) {
            for (int i = 0; i < useCaseSparseArray.size(); i++) {
                UseCase useCase = useCaseSparseArray.valueAt(i);
                if (useCase != null) {
                    useCase.unSubscriber();
                }
            }
            useCaseSparseArray.clear();
            useCaseSparseArray = null;
        }
        // With no stored disposables there is nothing to cancel; otherwise each still-active one
        // is disposed, including the two bus subscriptions.
        if (mDisposableSparseArray == null || mDisposableSparseArray.size() <= 0) {
            return;
        }
        for (int i = 0; i < mDisposableSparseArray.size(); i++) {
            Disposable disposable = mDisposableSparseArray.valueAt(i);
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

}
