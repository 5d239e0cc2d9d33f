/*
 * Walks the three buttons of the anchor workspace as a signed-in user. After each tap it builds
 * the started target activity with Robolectric from the intent the previous screen started.
 * Starting a broadcast goes through the set-up screen and a hint dialog to the anchor player. The
 * notice and history checks stop once their screens are built and show an expected view or tab
 * count.
 */
package com.dalvolix.broker.estate.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Live, on the Tencent live stand-in (the code has no stream API). */
public class AnchorWorkspaceUITest extends JobTest {

    /**
     * Every test starts here: it signs in account 13800000001 and then builds the workspace
     * through setup, so create, start and resume have already run before any tap.
     */
    private AnchorWorkspaceUI workspace() throws Exception {
        signIn("13800000001");
        return Robolectric.buildActivity(AnchorWorkspaceUI.class).setup().get();
    }

    // start a broadcast: the set-up screen, its hint, the anchor's player
    @Test
    public void startBroadcast() throws Exception {
        AnchorWorkspaceUI ui = workspace();
        ui.findViewById(R.id.btnStart).performClick();
        // The intent the workspace just started is passed to buildActivity, so the set-up screen
        // gets the same extras a real launch would carry.
        EstatePostLiveUi post = Robolectric.buildActivity(EstatePostLiveUi.class, shadowOf(ui).getNextStartedActivity()).setup().get();
        post.findViewById(R.id.btnPlayer).performClick();
        // Tapping the player button must show a dialog; getLatestDialog takes the most recent one,
        // and tapping its btn1 is what starts the player.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        hint.findViewById(R.id.btn1).performClick();
        Intent player = shadowOf(post).getNextStartedActivity();
        assertEquals(EstateAnchorLivePlayerUI.class.getName(), player.getComponent().getClassName());
        // The player is only built from its intent; the test passes if setup runs without
        // throwing, as nothing on the player is asserted.
        Robolectric.buildActivity(EstateAnchorLivePlayerUI.class, player).setup();
    }

    // post a live notice: the form opens (it has no submit call)
    @Test
    public void postLiveNotice() throws Exception {
        AnchorWorkspaceUI ui = workspace();
        ui.findViewById(R.id.btnNoticePost).performClick();
        EstatePostLiveNoticeUI notice = Robolectric.buildActivity(EstatePostLiveNoticeUI.class, shadowOf(ui).getNextStartedActivity()).setup().get();
        assertTrue(notice.findViewById(R.id.galleryRecycler) != null);
    }

    // past broadcasts: the record list, and a record's page with its tabs
    @Test
    public void pastBroadcasts() throws Exception {
        AnchorWorkspaceUI ui = workspace();
        ui.findViewById(R.id.btnRecord).performClick();
        EstateLiveHistoryUI history = Robolectric.buildActivity(EstateLiveHistoryUI.class, shadowOf(ui).getNextStartedActivity()).setup().get();
        // The record page is built from a fresh intent with no extras, not from a tapped history
        // row, so this covers only that the page opens with its three tabs.
        EstateLiveHistoryNextUI next = Robolectric.buildActivity(EstateLiveHistoryNextUI.class,
                new Intent(history, EstateLiveHistoryNextUI.class)).setup().get();
        assertEquals(3, ((TabLayout) next.findViewById(R.id.tabLayout)).getTabCount());
    }
}
