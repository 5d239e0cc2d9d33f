/*
 * Covers three notice jobs against the test server's notices table: a receiver reading, a manager
 * publishing and an author deleting. notice() seeds a row with the author id, the single receiver
 * id '2', an empty readBy list and announcementId copied from the server id. Screens are opened
 * from the OA home tile through fromHome. The tests then read the server rows to check what the
 * app wrote.
 */
package com.dalvolix.broker.oa.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dalvolix.broker.R;
import com.dalvolix.broker.model.entity.CompanyContact;
import com.dalvolix.broker.model.event.EOAReceiver;
import com.melvovel.utils.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Notice jobs against stubs/server. */
public class NoticeTest extends OaWorkJobTest {

    /** A notice of the given author to 李娜 (id 2), as CreateAnnouncement stores it. */
    private static JsonObject notice(String userId, String title) {
        JsonObject n = new JsonObject();
        n.addProperty("userId", userId);
        n.addProperty("title", title);
        n.addProperty("content", "内容");
        n.addProperty("annex", "");
        n.addProperty("createDate", "2026-03-05 10:00:00");
        JsonArray to = new JsonArray();
        to.add("2");
        n.add("receivers", to);
        // readBy starts empty, so opening the detail can be seen adding the reader.
        n.add("readBy", new JsonArray());
        server.insert("notices", n);
        // The id only exists once the row is inserted, so announcementId is copied from it
        // afterwards.
        n.add("announcementId", n.get("id"));
        return n;
    }

    // a receiver browses the notices and reads the newest one
    @Test
    public void receiverReadsTheNewestNotice() throws Exception {
        // Authored by user 3, whose name the list row must show.
        JsonObject n = notice("3", "消防演练安排");
        // Signed in as the receiver, user 2, the only id in receivers.
        signIn("13800000002");
        NoticeActivity notices = fromHome(R.id.rlAnnouncement, NoticeActivity.class);
        RecyclerView list = list(notices, 1);
        assertEquals("消防演练安排", text(list, 0, R.id.tvNoticeTitle));
        assertEquals("王强", text(list, 0, R.id.tvNoticeUserName));
        list.getChildAt(0).performClick();
        NoticeDetailActivity detail = next(notices, NoticeDetailActivity.class);
        await(() -> text(detail, R.id.tvNoticeTitle).equals("消防演练安排"));
        // Opening the detail adds the reader's id to readBy on the same stored object.
        assertTrue(n.getAsJsonArray("readBy").contains(new com.google.gson.JsonPrimitive("2")));
    }

    // the manager publishes a notice to 李娜; without a receiver it is refused first
    @Test
    public void publishToAColleague() throws Exception {
        signIn("13800000001");
        NoticeActivity notices = fromHome(R.id.rlAnnouncement, NoticeActivity.class);
        notices.findViewById(R.id.llPublishNotice).performClick();
        PublishNoticeActivity publish = next(notices, PublishNoticeActivity.class);
        ((EditText) publish.findViewById(R.id.etNoticeTitle)).setText("周末值班表");
        ((EditText) publish.findViewById(R.id.etNoticeContent)).setText("周六李娜值班");
        // No receiver has been chosen yet, so the send is refused with a toast.
        toolbarRight(publish);
        assertTrue(ShadowToast.showedToast("请选择收件人"));
        // the colleague picker (DepartmentStaffListActivity) hands its choice back on the RxBus
        RxBus.get().post(new EOAReceiver(Collections.singletonList(new CompanyContact("2", "李娜", 2, null, null, "", false))));
        await(() -> text(publish, R.id.tvReceivers).contains("李娜"));
        toolbarRight(publish);
        await(publish::isFinishing);
        JsonObject saved = server.find("notices", "title", "周末值班表");
        // Receivers are stored as a JSON array of user ids.
        assertEquals("[\"2\"]", saved.get("receivers").toString());
        // Only the end of the stored content is checked, so something may come before the typed
        // text.
        assertTrue(saved.get("content").getAsString().endsWith("周六李娜值班"));
    }

    // the author deletes a notice from its detail screen
    @Test
    public void authorDeletesANotice() throws Exception {
        JsonObject n = notice("1", "作废的通知");
        signIn("13800000001");
        NoticeActivity notices = fromHome(R.id.rlAnnouncement, NoticeActivity.class);
        RecyclerView list = list(notices, 1);
        list.getChildAt(0).performClick();
        NoticeDetailActivity detail = next(notices, NoticeDetailActivity.class);
        await(() -> text(detail, R.id.tvNoticeTitle).equals("作废的通知"));
        // The right toolbar button opens a dialog whose delete button removes the notice.
        toolbarRight(detail);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnDelect).performClick();
        await(detail::isFinishing);
        // find returns null once the row is gone from the table.
        assertNull(server.find("notices", "title", "作废的通知"));
    }
}
