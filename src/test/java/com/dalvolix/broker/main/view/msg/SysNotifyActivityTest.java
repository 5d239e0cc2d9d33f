/*
 * Drives the system-notice screen against the test server. Each test seeds rows into the server's
 * "messages" table with notice(), signs in, and reaches the screen through open(), which clicks
 * through from the home screen the way a user would. pageView and page read one pager page's list
 * and its adapter data. Loads finish asynchronously, so assertions poll with await until the
 * expected rows or counts appear. The checks cover unread counts and listing per module, that
 * opening a task notice routes to the task screen and sets isRead on the stored row, and that
 * edit-mode deletion removes the row from the server.
 */
package com.dalvolix.broker.main.view.msg;

import static com.dalvolix.broker.main.view.MainActivityTest.data;
import static com.dalvolix.broker.main.view.MainActivityTest.lay;
import static com.dalvolix.broker.main.view.MainActivityTest.list;
import static com.dalvolix.broker.main.view.MainActivityTest.row;
import static com.dalvolix.broker.main.view.MainActivityTest.shown;
import static com.dalvolix.broker.main.view.MainActivityTest.started;
import static com.dalvolix.broker.main.view.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.dalvolix.broker.main.view.MainActivity;
import com.dalvolix.broker.main.view.MainActivityTest;
import com.dalvolix.broker.oa.view.TaskActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;

/** System notices: by module, opening one, deleting. */
public class SysNotifyActivityTest extends JobTest {

    /**
     * Builds one unread notice carrying every field a message row has, then inserts it. Later
     * tests poll fields of the returned object, such as isRead, for changes the app makes, so it
     * is treated as the stored row itself.
     */
    private static JsonObject notice(String userId, String app, String title, int source) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("applicationId", app);
        m.addProperty("title", title);
        m.addProperty("content", title + "。");
        m.addProperty("createDate", "2026-03-05 08:00:00");
        m.addProperty("isRead", false);
        m.addProperty("source", source);
        m.addProperty("type", "");
        m.addProperty("isArticle", 0);
        m.addProperty("link", "");
        m.addProperty("extInfo", "");
        return server.insert("messages", m);
    }

    /** Opens the notices from the message tab's header, as the user does. */
    private static SysNotifyActivity open() {
        // The header is reached by passing position -1 to row on the message tab's list.
        MainActivity main = MainActivityTest.home(0);
        View header = row(list(shown(main).getView()), -1);
        while (!header.hasOnClickListeners()) header = ((ViewGroup) header).getChildAt(0); // the list wraps it
        header.performClick();
        // Robolectric records the started intent without launching it, so the notice screen is
        // built separately below.
        assertEquals(SysNotifyActivity.class.getName(), started(main));
        SysNotifyActivity ui = Robolectric.buildActivity(SysNotifyActivity.class).setup().get();
        lay(ui.getWindow().getDecorView()); // shown: the pager sets up its pages
        return ui;
    }

    /**
     * Reaches the fragment through the pager's own adapter so the view read is the page the pager
     * holds. The result is null until that fragment has created its view.
     */
    private static View pageView(SysNotifyActivity ui, int index) {
        return ((SysNotifyActivity.NotifyFragmentAdapter) ((android.support.v4.view.ViewPager)
                ui.findViewById(R.id.viewPager)).getAdapter()).getItem(index).getView();
    }

    private static BaseQuickAdapter<?, ?> page(SysNotifyActivity ui, int index) {
        return data(list(pageView(ui, index)));
    }

    // module tabs with unread counts; each tab lists its module's notices
    @Test
    public void noticesByModule() throws Exception {
        signIn("13800000002");
        notice("2", "DecorationERP", "工地巡查提醒", 0);
        notice("2", "DecorationERP", "回访提醒", 0);
        SysNotifyActivity ui = open();
        // The badge must read 2 because exactly two notices were seeded for this module.
        await(() -> "2".equals(text(ui.getWindow().getDecorView(), R.id.decorationRed)));
        ui.findViewById(R.id.clDecoration).performClick();
        // Clicking the module tile selects pager page 1, and that page loads the two seeded
        // notices.
        await(() -> page(ui, 1).getData().size() == 2);
        // Both notices share one createDate. The first row showing the second-inserted notice
        // therefore also pins the list's order.
        assertEquals("回访提醒", text(row(list(pageView(ui, 1)), 0), R.id.tvNotifyTitle));
    }

    // a task notice opens the tasks and is marked read
    @Test
    public void openNoticeRoutesAndMarksRead() throws Exception {
        signIn("13800000002");
        // Source 21 under this application id is the combination that routes to the task screen
        // below.
        JsonObject m = notice("2", "OAModule", "任务到期", 21);
        SysNotifyActivity ui = open();
        await(() -> page(ui, 0).getData().size() > 0);
        RecyclerView rv = list(pageView(ui, 0));
        row(rv, 0).performClick();
        assertEquals(TaskActivity.class.getName(), started(ui));
        // The read flag is set after the tap, so it is awaited rather than asserted at once.
        await(() -> m.get("isRead").getAsBoolean());
    }

    // edit mode, pick a notice, delete it
    @Test
    public void deleteNotices() throws Exception {
        signIn("13800000003");
        JsonObject m = notice("3", "OAModule", "待删除的通知", 0);
        SysNotifyActivity ui = open();
        await(() -> page(ui, 0).getData().size() == 1);
        ui.findViewById(R.id.btnEdit1).performClick();
        View fragment = pageView(ui, 0);
        // With nothing checked, delete only shows a prompt and removes nothing.
        fragment.findViewById(R.id.btnDel).performClick();
        assertTrue(ShadowToast.showedToast("请选择消息"));
        row(list(fragment), 0).findViewById(R.id.btnCheck1).performClick();
        // Checking one row makes the delete button's label carry the selected count, here 1.
        assertEquals("删除(1)", text(fragment, R.id.btnDel));
        // A 600 ms pause separates the earlier tap on the delete button from this one.
        Thread.sleep(600);
        fragment.findViewById(R.id.btnDel).performClick();
        await(() -> page(ui, 0).getData().isEmpty());
        // The row is checked gone both by id lookup and by table membership of the inserted
        // object.
        assertNull(server.find("messages", "id", m.get("id").getAsString()));
        assertFalse(server.table("messages").contains(m));
    }
}
