/*
 * Runs the task screens from the OA home: an executor opens a seeded task, a manager publishes
 * one, and the executor completes one task and delays another. task stores a task directly in the
 * server's tasks collection and returns that object, and the last test reads states and reasons
 * back from it, relying on the server changing it in place. states maps each receiver id to a
 * number: 1 when seeded or published, 2 after completing, 3 after a delay.
 */
package com.dalvolix.broker.oa.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dalvolix.broker.R;
import com.dalvolix.broker.model.entity.CompanyContact;
import com.dalvolix.broker.model.event.EOAReceiver;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvovel.utils.RxBus;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Task jobs against stubs/server. */
public class TaskTest extends OaWorkJobTest {

    /** A task of 张伟 (id 1) for 李娜 (id 2), as CreateTask stores it. */
    private static JsonObject task(String content) {
        JsonObject t = new JsonObject();
        t.addProperty("userId", "1");
        t.addProperty("taskContent", content);
        t.addProperty("createtime", "2026-03-05 09:00:00");
        t.addProperty("endtime", "2026-03-09 18:00");
        JsonArray to = new JsonArray();
        to.add("2");
        t.add("receivers", to);
        t.add("readBy", new JsonArray());
        JsonObject states = new JsonObject();
        // Receiver 2 starts in state 1, pending.
        states.addProperty("2", 1);
        t.add("states", states);
        t.add("reasons", new JsonArray());
        server.insert("tasks", t);
        // After insert, which sets the id copied here.
        t.add("taskId", t.get("id"));
        return t;
    }

    /** 李娜 opens her newest pending task from the OA home. */
    private static PendingTaskDetailActivity openPending() throws Exception {
        // Signing in is part of the helper, so each call signs in again as id 2.
        signIn("13800000002");
        TaskActivity tasks = fromHome(R.id.rlTask, TaskActivity.class);
        RecyclerView list = list(tasks, 1);
        // The top child is the newest task; the list must already show it.
        list.getChildAt(0).performClick();
        return next(tasks, PendingTaskDetailActivity.class);
    }

    // the executor browses her pending tasks and opens the newest
    @Test
    public void executorOpensAPendingTask() throws Exception {
        task("核对三月佣金");
        PendingTaskDetailActivity detail = openPending();
        assertEquals("核对三月佣金", text(detail, R.id.tvTaskContent));
        assertEquals("张伟", text(detail, R.id.tvTaskAuthor));
    }

    // the manager publishes a task to 李娜 with a deadline; without an executor it is refused first
    @Test
    public void publishATask() throws Exception {
        signIn("13800000001");
        TaskActivity tasks = fromHome(R.id.rlTask, TaskActivity.class);
        tasks.findViewById(R.id.llPublishTask).performClick();
        PublishTaskActivity publish = next(tasks, PublishTaskActivity.class);
        ((EditText) publish.findViewById(R.id.etTaskContent)).setText("准备周五培训材料");
        toolbarRight(publish);
        // Refused without an executor even though content is filled in.
        assertTrue(ShadowToast.showedToast("请选择执行人"));
        RxBus.get().post(new EOAReceiver(Collections.singletonList(new CompanyContact("2", "李娜", 2, null, null, "", false))));
        // Lets the main looper handle the posted choice before the deadline is set.
        shadowOf(Looper.getMainLooper()).idle();
        publish.findViewById(R.id.llSelectDeadLine).performClick();
        // Month is given as 12 and saved as -12-, so it counts from 1 here.
        pickDate(publish, "datePicker", 2026, 12, 31);
        // Runs pending fragment work so the time picker shown after the date can be found by tag.
        publish.getFragmentManager().executePendingTransactions();
        TimePickerDialog time = (TimePickerDialog) publish.getFragmentManager().findFragmentByTag("timePicker");
        // Accepts the picker's default time, which is why only the date is checked below.
        time.getDialog().findViewById(R.id.mdtp_ok).performClick();
        toolbarRight(publish);
        await(publish::isFinishing);
        JsonObject saved = server.find("tasks", "taskContent", "准备周五培训材料");
        assertEquals("{\"2\":1}", saved.get("states").toString());
        assertEquals("2026-12-31", saved.get("endtime").getAsString().substring(0, 10));
    }

    // the executor completes one task, and asks for a delay on another with a reason
    @Test
    public void completeOneAndDelayAnother() throws Exception {
        JsonObject done = task("提交客户名单");
        PendingTaskDetailActivity detail = openPending();
        detail.findViewById(R.id.llComplete).performClick();
        await(detail::isFinishing);
        assertEquals(2, done.getAsJsonObject("states").get("2").getAsInt());

        // Seeded after the first task is complete, so it is now the newest pending one.
        JsonObject later = task("整理合同归档");
        PendingTaskDetailActivity second = openPending();
        second.findViewById(R.id.llDelay).performClick();
        DelayTaskReasonActivity reason = next(second, DelayTaskReasonActivity.class);
        ((EditText) reason.findViewById(R.id.etDelayReason)).setText("客户出差，下周签字");
        toolbarRight(reason);
        // Waits on the detail screen rather than the reason screen before reading the stored
        // state.
        await(second::isFinishing);
        assertEquals(3, later.getAsJsonObject("states").get("2").getAsInt());
        assertEquals("客户出差，下周签字", later.getAsJsonArray("reasons").get(0).getAsJsonObject().get("reason").getAsString());
    }
}
