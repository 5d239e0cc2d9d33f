package com.melvovel.webservice.usecase;

import com.dalvolix.broker.exception.ExceptionHandle;
import com.melvovel.utils.RxBus;
import com.melvovel.webservice.entity.ErrBundle;
import com.melvovel.webservice.entity.TokenLost;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A request: subclasses build the observable, execute runs it on the io thread and reports on
 * the main thread; each execute is answered, and unSubscriber drops all that are running. A lost
 * token is posted as TokenLost on RxBus besides failing the request.
 */
public abstract class UseCase<T> {
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected abstract Observable<T> buildUseCaseObservable();

    /**
     * The callback may name T with other nullability (NetRequestCallback<ObjEntity<Void?>?>), so
     * it is taken as any NetRequestCallback and handed T.
     */
    @SuppressWarnings("unchecked")
    public void execute(NetRequestCallback<?> requestCallback) {
        NetRequestCallback<T> callback = (NetRequestCallback<T>) requestCallback;
        disposables.add(buildUseCaseObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onRequestSuccess, e -> {
                    ErrBundle errBundle;
                    if (e instanceof ErrBundle) {
                        errBundle = (ErrBundle) e;
                    } else {
                        String msg = ExceptionHandle.Companion.handleException(e);
                        errBundle = new ErrBundle(String.valueOf(ExceptionHandle.Companion.getErrorCode()), msg);
                    }
                    if (ErrBundle.TOKEN_LOST.equals(errBundle.getCode())) {
                        RxBus.get().post(new TokenLost());
                    }
                    callback.onRequestFail(errBundle);
                }));
    }

    public void unSubscriber() {
        disposables.clear();
    }
}
