/*
 * Walks a reported client's detail screen. A report row is put straight into the test server, and
 * the details screen is opened with its id. Each button starts a child screen, and the test builds
 * that screen from the started intent. It then checks that a follow-up text and a state change
 * land in preparationLogs under the report's id, and that the basic-info list shows the project's
 * area and the reporting broker's name.
 */
package com.dalvolix.broker.estate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.dalvolix.broker.config.AppConfig;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A reported client: follow it up, move its state on, its basic info. */
public class GuestDetailsUITest extends JobTest {

    @Test
    public void followUpAndAudit() throws Exception {
        signIn("13800000003");
        JsonObject report = new JsonObject();
        report.addProperty("userId", "3");
        report.addProperty("houseId", "1");
        report.addProperty("houseTitle", "东湖春晓");
        report.addProperty("customerName", "孙先生");
        report.addProperty("mobile", "136****0000");
        report.addProperty("status", 20);
        // insert returns the stored row, and its generated id is what the screens look the report
        // up by.
        String id = server.insert("preparations", report).get("id").getAsString();

        GuestDetailsUI ui = Robolectric.buildActivity(GuestDetailsUI.class, new Intent().putExtra(AppConfig.Id, id)).setup().get();
        // The details load in the background, so the test waits until the client's name shows in
        // the pull view.
        await(() -> Screen.text(ui.findViewById(R.id.pullView)).contains("孙先生"));
        ui.findViewById(R.id.btnFollowEdit).performClick();
        NewGuestFollowUI follow = Robolectric.buildActivity(NewGuestFollowUI.class, shadowOf(ui).getNextStartedActivity()).setup().get();
        follow.findViewById(R.id.tvRight).performClick();
        // Saving with empty content is stopped by a toast before anything is sent.
        assertTrue(ShadowToast.showedToast("请填写跟进内容"));
        ((EditText) follow.findViewById(R.id.etContent)).setText("客户周末到访");
        Screen.later();
        follow.findViewById(R.id.tvRight).performClick();
        await(follow::isFinishing);
        // The saved follow-up is found through fromId, which holds the report id, and its text is
        // in detail.
        assertEquals("客户周末到访", server.find("preparationLogs", "fromId", id).get("detail").getAsString());

        ui.findViewById(R.id.btnClientsState).performClick();
        ClientsStateUI state = Robolectric.buildActivity(ClientsStateUI.class, shadowOf(ui).getNextStartedActivity()).setup().get();
        // Confirms the state screen as it opens, with no change made, and expects a log titled
        // "已审核" for the report.
        state.findViewById(R.id.tvRight).performClick();
        await(state::isFinishing);
        assertTrue(server.where("preparationLogs", "fromId", id).stream().anyMatch(l -> l.get("title").getAsString().equals("已审核")));

        // the basic info: the project's area, and the broker who reported
        ui.findViewById(R.id.btnBaseInfo).performClick();
        android.support.v7.widget.RecyclerView rows = next(ui, ClientsBaseInfoUI.class).findViewById(R.id.rv);
        // Screen.rows gives each row as label|value|, so the text contains "区域|东城|" when the area
        // row is shown.
        await(() -> Screen.rows(rows).contains("区域|东城|"));
        // The broker name is read from the users row for id 3, the same userId the report was
        // filed under, so the test does not hard-code it. The rows text is the failure message.
        assertTrue(Screen.rows(rows), Screen.rows(rows).contains("经纪人|" + server.find("users", "id", "3").get("realName").getAsString() + "|"));
    }
}
