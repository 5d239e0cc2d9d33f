package com.melvovel.webservice.usecase;

import com.melvovel.webservice.entity.ErrBundle;

/**
 * Result of a UseCase, delivered on the main thread.
 */
public abstract class NetRequestCallback<T> {
    public abstract void onRequestSuccess(T entity);

    public abstract void onRequestFail(ErrBundle errBundle);
}
