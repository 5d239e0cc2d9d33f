package com.dalvolix.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalvolix.broker.config.AppConfig;
import com.dalvolix.broker.estate.bean.LoginBean;
import com.dalvolix.broker.estate.http.ApiUrl;
import com.dalvolix.broker.server.StubServer;
import com.dalvolix.broker.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base of the job tests: one stubs/server for the JVM, sign-in as a seeded user, waiting for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /** The seeded password's MD5, as LoginUI sends it. */
    public static final String PASSWORD_MD5 = "e10adc3949ba59abbe56e057f20f883e";
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StubServer();
            String address = server.start(0);
            // the base URLs are read once per JVM: the first server started keeps them
            if (System.getProperty("broker.server") == null) System.setProperty("broker.server", address);
            else server.stop();
            if (!System.getProperty("broker.server").equals(address)) throw new IllegalStateException("broker.server set elsewhere");
        }
    }

    /** Signs in as a seeded user the way LoginUI leaves it: token and IM account saved. */
    protected static LoginBean.LoginInfo signIn(String account) throws Exception {
        String reply = new OkHttpClient().newCall(new Request.Builder().url(ApiUrl.Companion.getLOGIN())
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"account\":\"" + account + "\",\"password\":\"" + PASSWORD_MD5 + "\"}"))
                .build()).execute().body().string();
        JsonObject data = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data");
        // made by Gson as the app's reply parsing makes it (no enclosing LoginBean)
        LoginBean.LoginInfo info = new Gson().fromJson(data, LoginBean.LoginInfo.class);
        MyApplication.Companion.setLoginInfo(info);
        PreferenceUtils.INSTANCE.saveObject(RuntimeEnvironment.getApplication(), AppConfig.LoginInfo, info);
        return info;
    }

    /** Builds the screen that from started last, from that very Intent, as Android would start it. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until done holds (replies arrive from other threads). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("not done in time", done.getAsBoolean());
    }
}
