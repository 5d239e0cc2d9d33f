/*
 * Checks the OA home's approval badge against the approvals table. Another account submits a type
 * 9 approval to approver 1, and then the first account signs in. The badge must show the number of
 * flow steps waiting on user 1, and the approval tile must open ApprovalXiuActivity.
 */
package com.dalvolix.broker.oa.view;


import android.view.View;
import android.widget.TextView;

import com.dalvolix.broker.R;
import com.dalvolix.broker.utils.KTExtKtKt;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The OA home shows the approvals waiting for the user and opens the approval lists. */
public class OaHomeTest extends OaApprovalTestBase {

    @Test
    public void homeCountsWaitingApprovalsAndOpensThem() throws Exception {
        submit("13800000002", 9, "{\"money\":\"50\",\"startTime\":\"2026-12-20\",\"payer\":\"快递\"}", "1");
        signIn("13800000001");
        OAHomeActivity home = Robolectric.buildActivity(OAHomeActivity.class).setup().get();
        TextView badge = home.findViewById(R.id.tvApprovalRed);
        int waiting = 0;
        // Counts steps where the approval and the step are both in state 1 and the step's userId
        // is 1, over every approval in the table, not just the one submitted here.
        for (JsonObject e : server.table("approvals"))
            for (JsonElement step : e.getAsJsonArray("flow"))
                if (e.get("state").getAsInt() == 1 && step.getAsJsonObject().get("state").getAsInt() == 1
                        && step.getAsJsonObject().get("userId").getAsString().equals("1")) waiting++;
        // The expected text comes from getNotifyText rather than the plain count, so it matches
        // whatever form that function gives the number.
        String expected = KTExtKtKt.getNotifyText(waiting);
        await(() -> badge.getVisibility() == View.VISIBLE && expected.equals(badge.getText().toString()));
        click(home, R.id.rlApproval);
        next(home, ApprovalXiuActivity.class);
    }
}
