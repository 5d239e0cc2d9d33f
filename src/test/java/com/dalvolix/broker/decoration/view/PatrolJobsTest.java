/*
 * Tests the patrol screens of project 1 and the search over all patrols. patrols() opens the
 * project hub through ProjectJobsTest.hub, taps its patrol tile and waits until the list shows as
 * many rows as the server holds for projectId "1"; the first three tests start from it.
 * publishPatrol fills the form through dialog picks and text fields, adds a photo by calling
 * onTakePicSuccess directly, saves, and checks the stored record. viewPatrol inserts a copy of
 * patrol 1 with two photos before it opens the list.
 */
package com.dalvolix.broker.decoration.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalvolix.broker.R;
import com.dalvolix.broker.common.view.ImgListBrowseActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** A project's patrols, publishing a patrol, viewing one, searching all patrols. */
public class PatrolJobsTest extends DecorationJobTest {

    /** The patrol list of project 1, opened from its hub. */
    static Activity patrols() throws Exception {
        ProjectDetailActivity hub = ProjectJobsTest.hub("1");
        tap(hub.findViewById(R.id.tvConstructionSitePatrol));
        Activity list = open(next(hub));
        // Waits for the full count, so callers can read any row.
        awaitRows(list, server.where("decorationPatrols", "projectId", "1").size());
        return list;
    }

    // the hub's patrols show at once, newest first; "添加" opens the form for this project
    @Test
    public void projectPatrols() throws Exception {
        Activity list = patrols();
        int n = server.where("decorationPatrols", "projectId", "1").size();
        assertEquals("共" + n + "条数据", text(list.getWindow().getDecorView(), R.id.tvTotalData));
        // With the newest patrol first, the last row, n - 1, holds the oldest record.
        assertEquals("日期：2026-03-10", text(row(list, n - 1), R.id.tvDate));
        assertEquals("进度情况：正常", text(row(list, n - 1), R.id.tvProcess));
        tap(list.findViewById(R.id.tvRightText));
        assertEquals(AddProjectPatrolActivity.class.getName(), next(list).getComponent().getClassName());
    }

    // the form shows the officer from the server; the record, with a photo, is saved and the list shows it
    @Test
    public void publishPatrol() throws Exception {
        Activity list = patrols();
        // Taken before adding, so the new patrol should raise the count by exactly one.
        int before = list(list).getAdapter().getItemCount();
        tap(list.findViewById(R.id.tvRightText));
        AddProjectPatrolActivity add = open(next(list));
        // The project name is shown at once, while the officer arrives from the server and is
        // waited for.
        assertEquals("阳光小区5-302装修", text(add.getWindow().getDecorView(), R.id.tvProjectName));
        await(() -> "张伟".equals(text(add.getWindow().getDecorView(), R.id.tvInspectingOfficer)));
        tap(add.findViewById(R.id.llProcessSituation));
        // pick selects the item in the list dialog that the tap opened.
        pick("延期");
        tap(add.findViewById(R.id.llTeamLeaderSituation));
        pick("不在");
        ((EditText) add.findViewById(R.id.etInspectingSituation)).setText("M38瓷砖铺贴过半");
        ((EditText) add.findViewById(R.id.etOwnerFeedback)).setText("希望加快");
        // A three-byte temporary file is enough for the form to take it as a photo path.
        File photo = File.createTempFile("patrol", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Called directly, as a camera result would call it.
        add.onTakePicSuccess(photo.getPath());
        // The form's photo area reaches two children once the photo is in place.
        await(() -> ((ViewGroup) add.findViewById(R.id.flexboxLayout)).getChildCount() == 2);
        tap(add.findViewById(R.id.tvSave));
        await(add::isFinishing);
        JsonObject p = server.find("decorationPatrols", "lookInfo", "M38瓷砖铺贴过半");
        // "延期" is stored as progress "2" and "不在" as jobUserIsHere "0".
        assertEquals("2", p.get("progress").getAsString());
        assertEquals("0", p.get("jobUserIsHere").getAsString());
        assertEquals("张伟", p.get("lookUser").getAsString());
        // Pictures are stored as one comma-joined string, here with one path.
        assertEquals(1, p.get("lookPicture").getAsString().split(",").length);
        awaitRows(list, before + 1);
        // The new patrol is the newest, so it appears as row 0.
        assertEquals("进度情况：延期", text(row(list, 0), R.id.tvProcess));
    }

    // a patrol's record shows every field; a photo opens the picture viewer
    @Test
    public void viewPatrol() throws Exception {
        // The copy keeps patrol 1's officer and team-leader fields and gets two photo paths.
        JsonObject p = server.find("decorationPatrols", "id", "1").deepCopy();
        p.addProperty("lookInfo", "M39地面找平");
        p.addProperty("lookPicture", "patrol/a.jpg,patrol/b.jpg");
        server.insert("decorationPatrols", p);
        Activity list = patrols();
        // Row 0 is the inserted copy, the newest patrol.
        row(list, 0).performClick();
        Activity detail = open(next(list));
        await(() -> "M39地面找平".equals(text(detail.getWindow().getDecorView(), R.id.tvInspectingSituation)));
        assertEquals("王强", text(detail.getWindow().getDecorView(), R.id.tvInspectingOfficer));
        assertEquals("在", text(detail.getWindow().getDecorView(), R.id.tvTeamLeaderSituation));
        ViewGroup pics = detail.findViewById(R.id.llPicContainer);
        // The two photos share one row inside the container, and the second child of that row is
        // tapped.
        await(() -> pics.getChildCount() == 1);
        tap(((ViewGroup) pics.getChildAt(0)).getChildAt(1));
        Intent viewer = next(detail);
        assertEquals(ImgListBrowseActivity.class.getName(), viewer.getComponent().getClassName());
    }

    // the customer tab's patrol search finds patrols by project
    @Test
    public void searchAllPatrols() throws Exception {
        DecorationHomeActivity home = DecorationHomeActivityTest.home();
        tap(home.findViewById(R.id.tvTabCustomer));
        tap(home.findViewById(R.id.tvPatrolManage));
        Activity search = open(next(home));
        // No patrol belongs to "锦绣花园", so the total must read 0. The helper first waits for the
        // initial page to have rows.
        search(search, "锦绣花园", 0);
        ((EditText) search.findViewById(R.id.etSearch)).setText("阳光小区");
        tap(search.findViewById(R.id.tvSearch));
        // The second search is not made through the helper because its total is not checked; it
        // only waits for rows.
        await(() -> list(search).getAdapter().getItemCount() > 0);
        assertEquals("阳光小区5-302装修", text(row(search, 0), R.id.tvProjectName));
        row(search, 0).performClick();
        // A result row opens the patrol detail screen.
        assertEquals(ConstructionSitePatrolDetailActivity.class.getName(), next(search).getComponent().getClassName());
    }
}
