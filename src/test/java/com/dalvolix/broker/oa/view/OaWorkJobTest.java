package com.dalvolix.broker.oa.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens the screens of issue 9 as the app does: from the OA home tiles, then by each screen's own clicks. */
public abstract class OaWorkJobTest extends JobTest {

    /** Clicks a tile of the OA home screen and builds the screen it starts. */
    protected static <T extends Activity> T fromHome(int tileId, Class<T> screen) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OAHomeActivity home = Robolectric.buildActivity(OAHomeActivity.class).setup().get();
        await(() -> home.findViewById(tileId) != null);
        home.findViewById(tileId).performClick();
        return next(home, screen);
    }

    /** Builds the screen that the activity started last, from that very Intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }
}
