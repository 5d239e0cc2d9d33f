/*
 * Drives the work-report screens from the OA home and checks what each action leaves on the
 * server. report stores a report directly in the server's reports collection and returns that
 * object; later asserts read readBy and comments from it, so they rely on the server changing it
 * in place. open goes from home through a list tab to the top row's detail screen. Each test signs
 * in by phone number, acts through the views, and waits for loaded text or a finishing screen
 * before asserting.
 */
package com.dalvolix.broker.oa.view;

import static com.dalvolix.broker.oa.OaScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvolix.broker.R;
import com.dalvolix.broker.model.entity.CompanyContact;
import com.dalvolix.broker.model.event.EOAReceiver;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.melvovel.utils.RxBus;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Work report jobs against stubs/server. */
public class ReportTest extends OaWorkJobTest {

    /** A daily report of the author to 张伟 (id 1), as CreateReport stores it. */
    private static JsonObject report(String userId, String work) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", userId);
        r.addProperty("reportType", 1);
        r.addProperty("work", work);
        for (String k : new String[]{"plan", "other", "picture"}) r.addProperty(k, "");
        r.addProperty("createDate", "2026-03-05 18:00:00");
        JsonArray to = new JsonArray();
        to.add("1");
        r.add("receivers", to);
        r.add("readBy", new JsonArray());
        r.add("comments", new JsonArray());
        server.insert("reports", r);
        // Runs after insert, since the id copied here is only there once insert has stored the
        // report.
        r.add("reportId", r.get("id"));
        return r;
    }

    /** Opens the newest report of the tab (1 pending, 3 mine) from the OA home. */
    private static ReportDetailActivity open(int tabId) {
        ReportActivity reports = fromHome(R.id.rlReport, ReportActivity.class);
        reports.findViewById(tabId).performClick();
        RecyclerView list = list(reports, 1);
        list.getChildAt(0).performClick();
        return next(reports, ReportDetailActivity.class);
    }

    // the manager opens a report sent to him, with its photos; it counts as read
    @Test
    public void receiverOpensAReport() throws Exception {
        JsonObject r = report("2", "回访三位老客户");
        // Set after insert, on the same stored object; two comma-separated paths give the two
        // photo items asserted below.
        r.addProperty("picture", "report/a.jpg,report/b.jpg");
        signIn("13800000001");
        ReportDetailActivity detail = open(R.id.llPendingTab);
        // The detail loads asynchronously, so wait for its text before asserting the rest.
        await(() -> text(detail, R.id.tvOtherContent).equals("回访三位老客户"));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("李娜", text(detail, R.id.tvUserName));
        assertEquals("日报", text(detail, R.id.tvReportType));
        // Opening it as receiver 1 added id 1 to readBy on the stored report.
        assertTrue(r.getAsJsonArray("readBy").contains(new JsonPrimitive("1")));
    }

    // 李娜 writes a daily report with a photo to the manager; an empty one is refused first
    @Test
    public void writeADailyReport() throws Exception {
        signIn("13800000002");
        ReportActivity reports = fromHome(R.id.rlReport, ReportActivity.class);
        reports.findViewById(R.id.llWriteReport).performClick();
        WriteReportActivity write = next(reports, WriteReportActivity.class);
        // Submitting before typing must be refused with a toast, before anything is saved.
        toolbarRight(write);
        assertTrue(ShadowToast.showedToast("请输入日报内容"));
        ((EditText) write.findViewById(R.id.edDaily)).setText("完成两单签约");
        // the colleague picker hands its choice back on the RxBus
        RxBus.get().post(new EOAReceiver(Collections.singletonList(new CompanyContact("1", "张伟", 2, null, null, "", false))));
        // Runs the main looper's queued work so the posted receiver choice is applied before going
        // on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        File photo = File.createTempFile("report", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        RecyclerView pics = write.findViewById(R.id.recyclerView);
        row(pics, 0).performClick();
        // The dialog's second row starts a picker activity for result, which the next two lines
        // answer with the temporary photo's Uri.
        row(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), 1).performClick();
        Intent pick = shadowOf(write).peekNextStartedActivityForResult().intent;
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Two adapter items but one saved picture below, so the list holds one item that is not a
        // photo.
        await(() -> pics.getAdapter().getItemCount() == 2);
        toolbarRight(write);
        // The screen finishing marks the save as done, so the server can be read.
        await(write::isFinishing);
        JsonObject saved = server.find("reports", "work", "完成两单签约");
        assertEquals(1, saved.get("reportType").getAsInt());
        assertEquals("[\"1\"]", saved.get("receivers").toString());
        assertEquals(1, saved.get("picture").getAsString().split(",").length);
        assertTrue(saved.get("picture").getAsString().endsWith(".jpg"));
    }

    // the manager comments on a report sent to him
    @Test
    public void commentOnAReport() throws Exception {
        JsonObject r = report("3", "巡查两处工地");
        signIn("13800000001");
        ReportDetailActivity detail = open(R.id.llPendingTab);
        await(() -> text(detail, R.id.tvOtherContent).equals("巡查两处工地"));
        detail.findViewById(R.id.tvComment).performClick();
        PublishReportDetailCommentaryActivity comment = next(detail, PublishReportDetailCommentaryActivity.class);
        ((EditText) comment.findViewById(R.id.etContent)).setText("注意安全");
        toolbarRight(comment);
        await(comment::isFinishing);
        // The comment lands on the seeded report object, as the first entry of its comments array.
        JsonObject saved = r.getAsJsonArray("comments").get(0).getAsJsonObject();
        // The comment text is stored under reason.
        assertEquals("注意安全", saved.get("reason").getAsString());
        assertEquals("张伟", saved.get("userName").getAsString());
    }

    // the author deletes her own report
    @Test
    public void authorDeletesAReport() throws Exception {
        report("2", "要删除的日报");
        signIn("13800000002");
        // The author finds her own report under the submitted tab, not pending.
        ReportDetailActivity detail = open(R.id.llSubmittedTab);
        await(() -> text(detail, R.id.tvOtherContent).equals("要删除的日报"));
        // The toolbar's right action deletes straight away; no confirmation step is taken here.
        toolbarRight(detail);
        await(detail::isFinishing);
        // find gives null once no report has that work text.
        assertNull(server.find("reports", "work", "要删除的日报"));
    }
}
