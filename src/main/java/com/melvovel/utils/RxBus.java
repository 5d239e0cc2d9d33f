/*
 * A process-wide event bus built on one serialized PublishSubject. post may be called from any
 * thread. Subscribers get only events posted after they subscribe; nothing is replayed.
 */
package com.melvovel.utils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post 发出的事件送给此刻已订阅的每个 toFlowable 流。
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * toSerialized makes onNext calls from several threads reach the subject one at a time.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus get() {
        return INSTANCE;
    }

    /**
     * 发送事件
     */
    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * 所有类型的事件
     */
    public Flowable<Object> toFlowable() {
        // BUFFER holds events a slow subscriber has not yet requested instead of dropping them.
        return mBus.toFlowable(BackpressureStrategy.BUFFER);
    }

    /**
     * 只接收 eventType 类型(含子类)的事件
     */
    public <T> Flowable<T> toFlowable(Class<T> eventType) {
        // ofType filters by instanceof, so subclasses of eventType pass as well.
        return toFlowable().ofType(eventType);
    }
}
