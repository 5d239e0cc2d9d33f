/*
 * Checks that an RxBus subscriber for one type gets only events of that type, and none after it is
 * disposed.
 */
package com.melvovel.utils;

import static org.junit.Assert.assertEquals;

import com.dalvolix.broker.model.event.ERefreshNotice;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Robolectric runner with a plain Application in place of the app's own, so its start-up code does
 * not run here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RxBusTest {

    @Test
    public void subscriberOfATypeReceivesOnlyThatType() {
        List<Object> received = new ArrayList<>();
        Disposable disposable = RxBus.get().toFlowable(ERefreshNotice.class).subscribe(received::add);
        ERefreshNotice event = new ERefreshNotice();

        // Filtered out by the type.
        RxBus.get().post("another type");
        RxBus.get().post(event);
        disposable.dispose();
        // Posted after dispose, so it must not arrive.
        RxBus.get().post(new ERefreshNotice());

        assertEquals(1, received.size());
        assertEquals(event, received.get(0));
    }
}
