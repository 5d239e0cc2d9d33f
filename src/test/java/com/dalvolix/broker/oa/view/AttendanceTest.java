/*
 * Exercises the clock-in screens against the server stub. Tests shape company 1's clock rule
 * through rule() and set the device location through the broker.location system properties before
 * signing in. Menu screens are reached through menu, which opens the clock-in screen, taps the
 * toolbar's right button and then one item of the popup that button shows. Assertions read the
 * records the server stored, and two tests put the rule or records back afterwards.
 */
package com.dalvolix.broker.oa.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvolix.broker.R;
import com.dalvolix.broker.model.extra.DApprovalDetailInfo;
import com.netease.nim.uikit.business.session.activity.LocatingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Attendance jobs against stubs/server. */
public class AttendanceTest extends OaWorkJobTest {

    private static JsonObject rule() {
        // Returns company 1's row from the clockSettings table; tests change it with addProperty
        // and read it back after saving.
        return server.find("clockSettings", "companyId", "1");
    }

    /** Opens the clock-in screen and one entry of its toolbar menu. */
    private static <T extends Activity> T menu(int itemId, Class<T> screen) throws Exception {
        ClockInActivity clock = fromHome(R.id.rlClockIn, ClockInActivity.class);
        // The toolbar's right button shows the popup menu, which is read from the application's
        // latest popup window.
        toolbarRight(clock);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(itemId).performClick();
        return next(clock, screen);
    }

    // clock in at the office after the office time: late
    @Test
    public void clockInAtTheOfficeLate() throws Exception {
        // With attendance on every weekday and the office time at 00:00, the test runs on an
        // attendance day after office time whenever it runs, so the clock-in is late.
        rule().addProperty("attendanceDay", "1,2,3,4,5,6,7");
        rule().addProperty("officeTime", "00:00");
        rule().addProperty("lat", 39.9087);
        rule().addProperty("lng", 116.3975);
        // The device is about 0.0003° of latitude and 0.0005° of longitude, roughly 55 m, from the
        // office, close enough for an office clock-in, as the late result shows.
        System.setProperty("broker.location.latitude", "39.9090");
        System.setProperty("broker.location.longitude", "116.3970");
        signIn("13800000003");
        ClockInActivity clock = fromHome(R.id.rlClockIn, ClockInActivity.class);
        await(() -> text(clock, R.id.tvClockInType).equals("上班打卡"));
        clock.findViewById(R.id.ivClock).performClick();
        await(() -> text(clock, R.id.tvClockInType).equals("迟到打卡成功"));
        JsonObject record = server.where("clockRecords", "userId", "3").get(0);
        // Type 0 and state 1 are what the server stores for this on-duty late clock-in.
        assertEquals(0, record.get("type").getAsInt());
        assertEquals(1, record.get("state").getAsInt());
    }

    // the history opens on today (no clock yet), then a picked day shows its first on-duty and last off-duty clock
    @Test
    public void historyOfADay() throws Exception {
        signIn("13800000001");
        ClockInHistoryActivity history = menu(R.id.tvClockInHistory, ClockInHistoryActivity.class);
        // Today has no clock-ins, so both times show 无 before a day is picked.
        await(() -> text(history, R.id.tvBeDutyTime).equals("无") && text(history, R.id.tvOffDutyTime).equals("无"));
        toolbarRight(history);
        // The date is picked in the dialog tagged dateFilter.
        pickDate(history, "dateFilter", 2026, 3, 2);
        await(() -> text(history, R.id.tvBeDutyTime).equals("2026-03-02 09:12"));
        assertEquals("2026-03-02 18:05", text(history, R.id.tvOffDutyTime));
    }

    // the statistics open on today; a picked day's, and who was late
    @Test
    public void statisticsAndWhoWasLate() throws Exception {
        signIn("13800000001");
        ClockInStatisticalActivity stats = menu(R.id.tvStatistical, ClockInStatisticalActivity.class);
        // Waits until the counts have loaded: the normal label starts with 正常 and the late count
        // no longer shows the placeholder 数量.
        await(() -> text(stats, R.id.tvNormalCount).startsWith("正常") && !text(stats, R.id.tvLateCount).equals("数量"));
        toolbarRight(stats);
        pickDate(stats, "dateFilter", 2026, 3, 2);
        await(() -> text(stats, R.id.tvLateCount).equals("1") && text(stats, R.id.tvNormalCount).equals("正常1人"));
        stats.findViewById(R.id.llLate).performClick();
        StatisticsDetailListActivity late = next(stats, StatisticsDetailListActivity.class);
        RecyclerView list = list(late, 1);
        assertEquals("张伟", text(list, 0, R.id.tvName));
        assertEquals("09:12", text(list, 0, R.id.tvLateTime));
        // a clock-in on Sunday is overtime: its row opens the overtime approval of that day
        String approval = OaApprovalTestBase.submit("13800000003", 4, "{\"startTime\":\"2026-03-01\",\"startTimeType\":1,"
                + "\"endTime\":\"2026-03-01\",\"endTimeType\":2,\"duration\":\"1\"}", "1");
        // A copy of user 1's first record becomes user 3's Sunday clock-in with state 6, which the
        // statistics count as overtime.
        JsonObject sunday = server.where("clockRecords", "userId", "1").get(0).deepCopy();
        sunday.addProperty("userId", "3");
        sunday.addProperty("state", 6);
        sunday.addProperty("clockTime", "2026-03-01 10:00");
        server.insert("clockRecords", sunday);
        toolbarRight(stats);
        pickDate(stats, "dateFilter", 2026, 3, 1);
        await(() -> text(stats, R.id.tvOvertimeCount).equals("1"));
        stats.findViewById(R.id.llOvertime).performClick();
        StatisticsDetailListActivity overtime = next(stats, StatisticsDetailListActivity.class);
        list(overtime, 1).getChildAt(0).performClick();
        DApprovalDetailInfo opened = shadowOf(overtime).getNextStartedActivity().getParcelableExtra("extra");
        assertEquals(approval, opened.getApprovalId());
        // The extra record is removed so later tests see the seeded clock records only.
        server.table("clockRecords").remove(sunday);
    }

    // the manager moves the office to a place picked on the map and works Mon, Wed and Sat; the rule keeps both
    @Test
    public void settingSavesThePickedPlace() throws Exception {
        signIn("13800000001");
        // A deep copy keeps the old rule, which is restored at the end of the test.
        JsonObject before = rule().deepCopy();
        ClockInSettingActivity setting = menu(R.id.tvSetting, ClockInSettingActivity.class);
        await(() -> text(setting, R.id.tvCompanyAddress).equals(before.get("address").getAsString()));
        System.setProperty("broker.location.latitude", "31.2304");
        System.setProperty("broker.location.longitude", "121.4737");
        // The map screen takes its position and address from these properties.
        System.setProperty("broker.location.address", "上海市黄浦区人民大道");
        setting.findViewById(R.id.llCompanyAddress).performClick();
        LocatingActivity map = next(setting, LocatingActivity.class);
        // Idling lets the map screen load its location before its send button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.tvSend).performClick();
        assertEquals("上海市黄浦区人民大道", text(setting, R.id.tvCompanyAddress));
        setting.findViewById(R.id.llDateOfAttendance).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        // Monday, Wednesday and Saturday are toggled, then confirmed. The screen shows them as 周一
        // 三 六 and saves them as "1,3,6", Monday being day 1.
        for (int day : new int[]{R.id.tvMonday, R.id.tvWednesday, R.id.tvSaturday, R.id.tvAttendanceDateEnsure}) days.findViewById(day).performClick();
        assertEquals("周一 三 六", text(setting, R.id.tvDateOfAttendance));
        toolbarRight(setting);
        await(setting::isFinishing);
        assertEquals(31.2304, rule().get("lat").getAsDouble(), 1e-9);
        assertEquals(121.4737, rule().get("lng").getAsDouble(), 1e-9);
        assertEquals("1,3,6", rule().get("attendanceDay").getAsString());
        // The saved rule is replaced with the copy taken before the test.
        server.table("clockSettings").set(0, before);
    }

    // the clock-in rule: away from the office's radius the clock-in is a field one; a staff member's menu has no settings
    @Test
    public void awayFromTheOfficeIsAFieldClockIn() throws Exception {
        rule().addProperty("lat", 39.9087);
        rule().addProperty("lng", 116.3975);
        // The device is 0.0903° of latitude north of the office, about 10 km, so it is outside the
        // office radius.
        System.setProperty("broker.location.latitude", "39.9990");
        System.setProperty("broker.location.longitude", "116.3975");
        signIn("13800000002");
        ClockInActivity clock = fromHome(R.id.rlClockIn, ClockInActivity.class);
        await(() -> text(clock, R.id.tvClockInType).equals("外勤打卡"));
        clock.findViewById(R.id.ivClock).performClick();
        await(() -> text(clock, R.id.tvClockInType).equals("外勤打卡成功"));
        // State 5 marks the stored record as a field clock-in.
        assertEquals(5, server.where("clockRecords", "userId", "2").get(2).get("state").getAsInt());
        toolbarRight(clock);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Signed in as staff member 2, the popup hides the settings entry.
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.tvSetting).getVisibility());
    }
}
