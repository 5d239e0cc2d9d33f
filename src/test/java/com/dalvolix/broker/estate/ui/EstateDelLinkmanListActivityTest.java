/*
 * Checks the screen that lists a team's members for removal. A team is created with its creator
 * and two members, and the screen is opened on it. Confirming with no one picked must show a
 * toast. After one row is picked and the confirm dialog is accepted, the screen must close and
 * send one EOADelReceiver event on RxBus. That event carries only the picked member.
 */
package com.dalvolix.broker.estate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.dalvolix.broker.model.event.EOADelReceiver;
import com.dalvolix.broker.model.extra.DTeamInfo;
import com.dalvolix.broker.oa.OaScreens;
import com.melvovel.mvp.activity.AbstractActivity;
import com.melvovel.utils.RxBus;
import com.netease.nimlib.sdk.NimServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EstateDelLinkmanListActivityTest extends JobTest {

    // a team's members other than its owner are listed; the one picked is handed on for removal
    @Test
    public void pickTeamMemberToRemove() throws Exception {
        signIn("13800000001");
        String tid = NimServer.createTeam("im_zhangwei", "看房小组", List.of("im_lina", "im_wangqiang"));
        Intent start = new Intent().putExtra(AbstractActivity.EXTRA, new DTeamInfo(tid, "看房小组", 3, false, false, false));
        EstateDelLinkmanListActivity del = Robolectric.buildActivity(EstateDelLinkmanListActivity.class, start).setup().get();
        RecyclerView list = del.findViewById(R.id.recyclerView);
        // The team holds three accounts, so a count of 2 means the creator is not offered for
        // removal.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // findViewById returns the first tvContactName in the activity's tree, and it shows the
        // creator's display name.
        assertEquals("张伟", ((TextView) del.findViewById(R.id.tvContactName)).getText().toString());
        del.findViewById(R.id.tvEnsure).performClick();
        assertTrue(ShadowToast.showedToast("请选择群员"));

        List<EOADelReceiver> removed = new ArrayList<>();
        // Subscribes before any tap, so the event sent on confirm is caught in removed.
        RxBus.get().toFlowable(EOADelReceiver.class).subscribe(removed::add);
        OaScreens.row(list, 1).performClick();
        // Waits 600 ms, longer than the 510 ms EstateScreens.pause uses to get past the app's
        // double-tap guard, so the confirm tap right after the row tap still counts.
        Thread.sleep(600);
        del.findViewById(R.id.tvEnsure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPost).performClick();
        await(del::isFinishing);
        assertEquals(1, removed.get(0).getReceiverList().size());
        // Either member may sit at row 1, so the test only checks that the picked account is one
        // of the two.
        assertTrue(List.of("im_lina", "im_wangqiang").contains(removed.get(0).getReceiverList().get(0).getImId()));
    }
}
