/*
 * Drives the return-visit screens of a decoration project from start to end against the server's
 * decorationVisits records. A shared helper walks from a project hub to that project's visit list.
 * Three tests use it or the home tile to open a visit, add one, and search visits across projects.
 * Each test reads the server's records to learn how many rows to expect, or to check what a save
 * stored.
 */
package com.dalvolix.broker.decoration.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.dalvolix.broker.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A project's return visits, adding one, searching them all. */
public class ReturnVisitJobsTest extends DecorationJobTest {

    /**
     * Opens the return-visit list of the given project from its hub and returns it after waiting
     * on a row count. That count is the number of decorationVisits records with that projectId, so
     * the list must show one row per stored visit; the two project tests start here.
     */
    static Activity visits(String projectId) throws Exception {
        ProjectDetailActivity hub = ProjectJobsTest.hub(projectId);
        tap(hub.findViewById(R.id.tvReturnVisitComplaint));
        Activity list = open(next(hub));
        awaitRows(list, server.where("decorationVisits", "projectId", projectId).size());
        return list;
    }

    // the hub's return visits show at once; a row opens the visit with its visitor
    @Test
    public void projectReturnVisits() throws Exception {
        Activity list = visits("2");
        assertEquals("回访内容：客户对完工效果满意", text(row(list, 0), R.id.tvContent));
        row(list, 0).performClick();
        Activity detail = open(next(list));
        await(() -> "李娜".equals(text(detail.getWindow().getDecorView(), R.id.tvReturnVisitPeople)));
        assertEquals("13900000002", text(detail.getWindow().getDecorView(), R.id.tvCustomerTel));
        assertEquals("2025-12-20", text(detail.getWindow().getDecorView(), R.id.tvReturnVisitDate));
    }

    // an empty visit is refused; a written one is saved under the signed-in visitor and listed
    @Test
    public void addReturnVisit() throws Exception {
        Activity list = visits("1");
        // The count is taken before adding so the later wait can expect exactly one more row,
        // whatever visits project 1 already had.
        int before = list(list).getAdapter().getItemCount();
        tap(list.findViewById(R.id.tvRightText));
        AddProjectReturnVisitActivity add = open(next(list));
        await(() -> "张伟".equals(text(add.getWindow().getDecorView(), R.id.tvReturnVisitPeople)));
        // Saving with the content field still empty must raise the prompt toast and leave the
        // screen open.
        tap(add.findViewById(R.id.tvSave));
        await(() -> "请输入回访内容".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.etReturnVisitContent)).setText("M42业主反馈施工噪音");
        tap(add.findViewById(R.id.tvSave));
        // The add screen finishing marks a successful save; only after that is the server record
        // looked up by its content.
        await(add::isFinishing);
        assertEquals("1", server.find("decorationVisits", "visitContent", "M42业主反馈施工噪音").get("projectId").getAsString());
        awaitRows(list, before + 1);
        // Reading row 0 expects the new visit to head the refreshed list.
        assertEquals("回访内容：M42业主反馈施工噪音", text(row(list, 0), R.id.tvContent));
    }

    // the home tile searches every project's visits by keyword
    @Test
    public void searchAllReturnVisits() throws Exception {
        DecorationHomeActivity home = DecorationHomeActivityTest.home();
        tap(home.findViewById(R.id.llReturnVisitManage));
        Activity search = open(next(home));
        search(search, "钱女士", 1);
        assertEquals("锦绣花园2-1101装修", text(row(search, 0), R.id.tvProjectName));
        row(search, 0).performClick();
        // Only the target of the started intent is checked; the detail screen itself is not built
        // here.
        assertEquals(ProjectReturnVisitDetailActivity.class.getName(), next(search).getComponent().getClassName());
    }
}
