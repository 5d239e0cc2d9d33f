package com.dalvolix.broker.oa.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalvolix.broker.R;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Attendance jobs O12–O15 against stubs/server. */
public class AttendanceTest extends OaWorkJobTest {

    private static JsonObject rule() {
        return server.find("clockSettings", "companyId", "1");
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // O12: clock in at the office after the office time: late
    @Test
    public void clockInAtTheOfficeLate() throws Exception {
        rule().addProperty("attendanceDay", "1,2,3,4,5,6,7");
        rule().addProperty("officeTime", "00:00");
        System.setProperty("broker.location.latitude", "39.9090");
        System.setProperty("broker.location.longitude", "116.3970");
        signIn("13800000003");
        ClockInActivity clock = fromHome(R.id.rlClockIn, ClockInActivity.class);
        await(() -> text(clock, R.id.tvClockInType).equals("上班打卡"));
        clock.findViewById(R.id.ivClock).performClick();
        await(() -> text(clock, R.id.tvClockInType).equals("迟到打卡成功"));
        JsonObject record = server.where("clockRecords", "userId", "3").get(0);
        assertEquals(0, record.get("type").getAsInt());
        assertEquals(1, record.get("state").getAsInt());
    }
}
