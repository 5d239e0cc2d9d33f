/*
 * Checks what a JSON request from BaseUI does when nothing answers. The test binds a free local
 * port and closes it at once, so the request to that port cannot connect. The callback records the
 * outcome and shows the failure toast. The test then pumps the main looper until the callback has
 * run and checks that the loading dialog shown at the start has gone.
 */
package com.dalvolix.broker.estate.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dalvolix.broker.R;
import com.dalvolix.broker.estate.extends_.ExtendsKt;
import com.google.gson.JsonObject;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// MyApplication is not in the build yet (see README), so the plain Application stands in for it here.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseUIHttpFailureTest {

    @Test
    public void failedRequestClosesDialogAndReportsFailure() throws Exception {
        int port;
        // Port 0 asks the system for any free port; try-with-resources closes the socket right
        // away, leaving no listener, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ActivityController<BaseUI> controller = Robolectric.buildActivity(BaseUI.class);
        // The theme is set on the unbuilt activity so it is in place before setup creates the
        // views.
        controller.get().setTheme(R.style.AppTheme);
        BaseUI ui = controller.setup().get();
        AtomicReference<Boolean> success = new AtomicReference<>();
        AtomicReference<String> result = new AtomicReference<>();

        ui.dialogJsonHttp(true, "http://localhost:" + port + "/api/Common/Login", new JsonObject(), (ok, body) -> {
            success.set(ok);
            result.set(body);
            ExtendsKt.showFailureToast(ui, body, null);
            return null;
        }, true);
        // The loading dialog must be showing right after the call, before any answer.
        assertNotNull(ui.getShowingLoadingDialog());

        // Polls for up to 10 seconds, idling the main looper on each pass so that a callback
        // posted there can run; the sleep gives the request thread time to fail.
        long end = System.currentTimeMillis() + 10000;
        while (success.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(success.get());
        // The body handed to the callback carries the name of the connection exception.
        assertTrue(result.get().contains("ConnectException"));
        assertNull(ui.getShowingLoadingDialog());
        // The toast comes from showFailureToast in the callback, which turns this failure into the
        // network message.
        assertTrue(ShadowToast.showedToast("网络连接失败，请稍后重试"));
    }
}
