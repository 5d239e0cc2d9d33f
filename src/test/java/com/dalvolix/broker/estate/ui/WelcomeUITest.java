/*
 * Runs the launcher twice in one process. On the first run the launcher shows a policy dialog, and
 * confirming it shows the intro pager; tapping the last intro page starts LoginUI. The second
 * launch, with the state the first run left behind, starts LoginUI at once.
 */
package com.dalvolix.broker.estate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.dalvolix.broker.R;
import com.dalvolix.broker.config.AppConfig;
import com.dalvolix.broker.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launcher: privacy policy, intro pages, then login; a later start goes straight to login. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeUITest {

    @Test
    public void firstRunAgreesThenPagesToLogin() {
        WelcomeUI ui = Robolectric.buildActivity(WelcomeUI.class).setup().get();
        // The latest dialog shown is taken to be the policy dialog.
        Dialog policy = ShadowDialog.getLatestDialog();
        policy.findViewById(R.id.btnConfirm).performClick();
        ViewPager pager = ui.findViewById(R.id.viewPager);
        assertNotNull(pager.getAdapter());
        // Jumps to the last intro page. Idling the main looper then lets the pager attach that
        // page before its children are scanned.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // only the last intro page takes a tap
            if (pager.getChildAt(i).hasOnClickListeners()) pager.getChildAt(i).performClick();
        }
        // Consumes the intent, so the second launch's check reads only the intent that its own
        // activity started.
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(LoginUI.class.getName(), next.getComponent().getClassName());

        WelcomeUI again = Robolectric.buildActivity(WelcomeUI.class).setup().get();
        assertEquals(LoginUI.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
