package com.dalvolix.broker.decoration.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dalvolix.broker.R;
import com.dalvolix.broker.model.extra.DProjectId;
import com.google.gson.JsonObject;
import com.melvovel.mvp.activity.AbstractActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Finding my projects, the project hub, grabbing a public-pool project, adding a project, adding a follow-up. */
public class ProjectJobsTest extends DecorationJobTest {

    // the home tile opens my projects; a keyword narrows them; a row opens the project
    @Test
    public void findMyProjects() throws Exception {
        DecorationHomeActivity home = DecorationHomeActivityTest.home();
        tap(home.findViewById(R.id.llProjectQuery));
        Activity search = open(next(home));
        search(search, "阳光", 1);
        assertEquals("阳光小区5-302装修", text(row(search, 0), R.id.tvProjectName));
        row(search, 0).performClick();
        Intent detail = next(search);
        assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", ((DProjectId) detail.getParcelableExtra(AbstractActivity.EXTRA)).getProjectId());
    }

    /** The hub of a project, opened with the extra the search list gives it. */
    static ProjectDetailActivity hub(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class)
                .putExtra(AbstractActivity.EXTRA, new DProjectId(id));
        ProjectDetailActivity hub = open(intent);
        await(() -> !text(hub.getWindow().getDecorView(), R.id.tvCustomerName).isEmpty());
        return hub;
    }

    // the hub shows the project at once; the tel calls the customer; "more" shows every field
    @Test
    public void projectHub() throws Exception {
        ProjectDetailActivity hub = hub("1");
        assertEquals("赵先生", text(hub.getWindow().getDecorView(), R.id.tvCustomerName));
        assertEquals("阳光小区5栋302", text(hub.getWindow().getDecorView(), R.id.tvAddress));
        tap(hub.findViewById(R.id.tvTel));
        assertEquals("tel:13900000001", next(hub).getData().toString());
        tap(hub.findViewById(R.id.tvMoreInfo));
        Activity info = open(next(hub));
        assertEquals("三室两厅", text(info.getWindow().getDecorView(), R.id.tvHouseStyle));
        assertEquals("熟人介绍", text(info.getWindow().getDecorView(), R.id.tvCustomerChannel));
        assertEquals("代签客户", text(info.getWindow().getDecorView(), R.id.tvCustomerLevel));
        assertEquals("5000", text(info.getWindow().getDecorView(), R.id.tvEarnestMoneyAmount));
    }

    // the pool lists unowned projects; grabbing one, once confirmed, makes it mine and drops it from the pool
    @Test
    public void grabPublicPoolProject() throws Exception {
        DecorationHomeActivity home = DecorationHomeActivityTest.home();
        tap(home.findViewById(R.id.llHighSeasProject));
        Activity pool = open(next(home));
        search(pool, "翠湖苑", 1);
        assertEquals("废单原因：原跟进人离职", text(row(pool, 0), R.id.tvAbandonReason));
        tap(row(pool, 0).findViewById(R.id.ivGrabSheet));
        confirm();
        await(() -> "共0条数据".equals(text(pool.getWindow().getDecorView(), R.id.tvTotalData)));
        assertEquals("1", server.find("decorationProjects", "name", "翠湖苑8-601翻新").get("userId").getAsString());
    }

    // a project needs its name (the empty form is refused); saved, it is mine with the chosen house type
    @Test
    public void addProject() throws Exception {
        DecorationHomeActivity home = DecorationHomeActivityTest.home();
        tap(home.findViewById(R.id.llAddProject));
        AddProjectActivity add = open(next(home));
        tap(add.findViewById(R.id.tvSave));
        assertTrue(ShadowToast.showedToast("请输入项目名称"));
        ((EditText) add.findViewById(R.id.etProjectName)).setText("M44新房装修");
        ((EditText) add.findViewById(R.id.etCustomerName)).setText("吴先生");
        ((EditText) add.findViewById(R.id.etTel)).setText("13900000044");
        ((EditText) add.findViewById(R.id.etAddress)).setText("新城44号");
        ((EditText) add.findViewById(R.id.etBuildingArea)).setText("88");
        tap(add.findViewById(R.id.llDecorationStyle));
        pick("欧式");
        tap(add.findViewById(R.id.llHouseStyle));
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.afollestad.materialdialogs.MaterialDialog
                && ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getItems().contains("两室一厅"));
        pick("两室一厅");
        tap(add.findViewById(R.id.tvSave));
        await(add::isFinishing);
        JsonObject p = server.find("decorationProjects", "name", "M44新房装修");
        assertEquals("两室一厅", p.get("houseType").getAsString());
        assertEquals(4, p.get("decorateType").getAsInt());
        assertEquals("1", p.get("userId").getAsString());
    }

    // an area that is no whole number is refused with a toast, and nothing is saved
    @Test
    public void addProjectRefusesAFractionalArea() throws Exception {
        DecorationHomeActivity home = DecorationHomeActivityTest.home();
        tap(home.findViewById(R.id.llAddProject));
        AddProjectActivity add = open(next(home));
        ((EditText) add.findViewById(R.id.etProjectName)).setText("小数面积装修");
        ((EditText) add.findViewById(R.id.etCustomerName)).setText("钱先生");
        ((EditText) add.findViewById(R.id.etTel)).setText("13900000045");
        ((EditText) add.findViewById(R.id.etAddress)).setText("新城45号");
        ((EditText) add.findViewById(R.id.etBuildingArea)).setText("88.5");
        tap(add.findViewById(R.id.tvSave));
        assertTrue(ShadowToast.showedToast("请输入正确的面积"));
        assertFalse(add.isFinishing());
        assertNull(server.find("decorationProjects", "name", "小数面积装修"));
    }

    // a follow-up needs a project (none chosen: nothing is sent); chosen from my projects, with a photo, it is saved
    // (the date picker is left out: under Robolectric its typeface asset is not found)
    @Test
    public void addProjectFollow() throws Exception {
        DecorationHomeActivity home = DecorationHomeActivityTest.home();
        tap(home.findViewById(R.id.llAddFollow));
        AddProjectFollowActivity add = open(next(home));
        ((EditText) add.findViewById(R.id.etFollowContent)).setText("M45电话沟通了报价");
        tap(add.findViewById(R.id.tvSave));
        assertFalse(add.isFinishing());

        tap(add.findViewById(R.id.llProjectName));
        Activity select = open(next(add));
        await(() -> list(select).getAdapter().getItemCount() > 0);
        int at = -1;
        for (int i = 0; i < list(select).getAdapter().getItemCount(); i++)
            if ("阳光小区5-302装修".equals(text(row(select, i), R.id.tvProjectName))) at = i;
        row(select, at).performClick();
        await(() -> "阳光小区5-302装修".equals(text(add.getWindow().getDecorView(), R.id.tvProjectName)));
        assertTrue(select.isFinishing());
        tap(add.findViewById(R.id.llFollowType));
        pick("电话联系");
        File photo = File.createTempFile("follow", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        add.onTakePicSuccess(photo.getPath());
        await(() -> ((android.view.ViewGroup) add.findViewById(R.id.flexboxLayout)).getChildCount() == 2);
        tap(add.findViewById(R.id.tvSave));
        await(add::isFinishing);
        JsonObject f = server.find("decorationFollows", "content", "M45电话沟通了报价");
        assertNotNull(f);
        assertEquals("1", f.get("projectId").getAsString());
        assertEquals(2, f.get("type").getAsInt());
        assertFalse(f.get("pictures").getAsString().isEmpty());
    }
}
