/*
 * Part of the stand-in back end (see StubServer): the paths of OA attendance, notices, work reports and tasks.
 * Clock-ins are judged against the company's rule (place and radius, office hours, attendance days); the history and
 * the statistics are computed from the stored records. Notices, reports (with comments) and tasks go to the receivers
 * named in acceptList (type 2 a department, otherwise a user).
 */
package com.dalvolix.broker.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class OaWorkPaths {

    static final String[] REPORT_TYPES = {"", "日报", "周报", "月报"};

    private OaWorkPaths() {
    }

    static void add(StubServer s) {
        s.seed("oaWork.json");
        clock(s);
        notices(s);
        reports(s);
        tasks(s);
    }

    // ---------------------------------------------------------------- attendance

    private static void clock(StubServer s) {
        s.paths.put("/api/Clock/GetClockSetDate", c -> setting(s, c));
        s.paths.put("/api/Clock/EditClockSetDate", c -> {
            JsonObject role = s.find("roles", "id", c.user.get("roleId").getAsString());
            if (role == null || !role.get("clockSet").getAsBoolean()) throw new StubServer.Fail("没有考勤设置的权限");
            JsonObject set = setting(s, c);
            for (String k : new String[]{"address", "lng", "lat", "officeTime", "closingTime", "attendanceDay"})
                if (c.p.has(k)) set.add(k, c.p.get(k));
            return null;
        });
        s.paths.put("/api/Clock/GetClockInfo", c -> {
            JsonObject state = new JsonObject();
            boolean away = distance(setting(s, c), c) > setting(s, c).get("radius").getAsDouble();
            state.addProperty("stateName", away ? "外勤打卡" : mine(s, c.user, day(new Date())).isEmpty() ? "上班打卡" : "下班打卡");
            state.add("isPicture", setting(s, c).get("isPicture"));
            return state;
        });
        s.paths.put("/api/Clock/PunchClock", c -> {
            JsonObject set = setting(s, c);
            Date now = new Date();
            String time = new SimpleDateFormat("HH:mm").format(now);
            boolean onDuty = true;
            for (JsonObject r : mine(s, c.user, day(now))) if (r.get("type").getAsInt() == 0) onDuty = false;
            int state;
            if (distance(set, c) > set.get("radius").getAsDouble()) state = 5;
            else if (!workday(set, now)) state = 6;
            else if (onDuty) state = time.compareTo(set.get("officeTime").getAsString()) > 0 ? 1 : 0;
            else state = time.compareTo(set.get("closingTime").getAsString()) < 0 ? 2 : 0;
            JsonObject r = new JsonObject();
            r.add("userId", c.user.get("id"));
            r.addProperty("type", onDuty ? 0 : 1);
            r.addProperty("state", state);
            r.addProperty("clockTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
            r.addProperty("createDate", StubServer.now());
            r.addProperty("address", c.str("address"));
            r.addProperty("lng", c.str("lng"));
            r.addProperty("lat", c.str("lat"));
            r.addProperty("picture", c.str("picture"));
            return s.insert("clockRecords", r);
        });
        s.paths.put("/api/Clock/GetClockList", c -> mine(s, c.user, day(c.str("clockTime"))));
        s.paths.put("/api/Clock/GetTodayClockCount", c -> {
            JsonObject n = new JsonObject();
            n.addProperty("num", mine(s, c.user, day(new Date())).size());
            return n;
        });
        s.paths.put("/api/Clock/GetClockStatistics", c -> {
            String date = day(c.str("clockTime"));
            int[] counts = new int[11];
            for (JsonObject u : s.where("users", "companyId", c.user.get("companyId").getAsString())) {
                Set<Integer> states = states(s, c, u, date);
                for (int st : states) counts[st]++;
                if (states.contains(1) || states.contains(2) || states.contains(3) || states.contains(4)) counts[10]++;
                else if (!mine(s, u, date).isEmpty()) counts[0]++;
            }
            JsonArray list = new JsonArray();
            for (int st : new int[]{0, 1, 2, 3, 4, 5, 6, 10}) {
                JsonObject o = new JsonObject();
                o.addProperty("state", st);
                o.addProperty("count", counts[st]);
                list.add(o);
            }
            return list;
        });
        s.paths.put("/api/Clock/GetClockUserList", c -> {
            String date = day(c.str("clockTime"));
            int state = c.num("state", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : s.where("users", "companyId", c.user.get("companyId").getAsString())) {
                if (!states(s, c, u, date).contains(state)) continue;
                JsonObject row = new JsonObject();
                row.add("userName", u.get("realName"));
                row.add("headIcon", u.get("headIcon"));
                row.add("relationId", u.get("id"));
                row.addProperty("remark", state == 3 ? "缺卡" : state == 4 ? "旷工" : "");
                for (JsonObject r : mine(s, u, date))
                    if (r.get("state").getAsInt() == state) {
                        row.add("relationId", state == 6 ? overtime(s, u, date) : r.get("id"));
                        row.addProperty("remark", r.get("clockTime").getAsString().substring(11));
                    }
                rows.add(row);
            }
            return rows;
        });
    }

    /** The company's attendance rule (one per company). */
    private static JsonObject setting(StubServer s, StubServer.Call c) {
        JsonObject set = s.find("clockSettings", "companyId", c.user.get("companyId").getAsString());
        if (set == null) throw new StubServer.Fail("未设置考勤规则");
        return set;
    }

    /** The user's clock records of one day (yyyy-MM-dd), oldest first. */
    private static List<JsonObject> mine(StubServer s, JsonObject user, String day) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : s.where("clockRecords", "userId", user.get("id").getAsString()))
            if (r.get("clockTime").getAsString().startsWith(day)) rows.add(r);
        return rows;
    }

    /** The id of the user's overtime approval (type 4) that takes in the day, or null. */
    private static JsonElement overtime(StubServer s, JsonObject user, String day) {
        for (JsonObject e : s.where("approvals", "userId", user.get("id").getAsString())) {
            JsonObject info = e.getAsJsonObject("info");
            if (e.get("examineType").getAsInt() == 4 && day(info.get("startTime").getAsString()).compareTo(day) <= 0
                    && day(info.get("endTime").getAsString()).compareTo(day) >= 0) return e.get("id");
        }
        return null;
    }

    /** The statistics states of one user on one day: 1 late, 2 early, 3 missing a clock, 4 absent, 5 field, 6 overtime. */
    private static Set<Integer> states(StubServer s, StubServer.Call c, JsonObject user, String day) {
        Set<Integer> states = new LinkedHashSet<>();
        JsonObject set = setting(s, c);
        List<JsonObject> records = mine(s, user, day);
        boolean on = false, off = false;
        for (JsonObject r : records) {
            int st = r.get("state").getAsInt();
            if (st != 0) states.add(st);
            if (r.get("type").getAsInt() == 0) on = true;
            else off = true;
        }
        // a day is over once it is past, or today's closing time has passed
        Date now = new Date();
        boolean over = day.compareTo(day(now)) < 0 || day.equals(day(now))
                && new SimpleDateFormat("HH:mm").format(now).compareTo(set.get("closingTime").getAsString()) > 0;
        if (workday(set, parse(day))) {
            if (records.isEmpty() && over) states.add(4);
            else if (!records.isEmpty() && (!on || !off && over)) states.add(3);
        }
        return states;
    }

    private static boolean workday(JsonObject set, Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int weekday = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        return ("," + set.get("attendanceDay").getAsString() + ",").contains("," + weekday + ",");
    }

    /** Metres between the rule's place and the request's lng/lat. */
    private static double distance(JsonObject set, StubServer.Call c) {
        double lat1 = Math.toRadians(set.get("lat").getAsDouble()), lat2 = Math.toRadians(Double.parseDouble(c.str("lat")));
        double dLng = Math.toRadians(Double.parseDouble(c.str("lng")) - set.get("lng").getAsDouble());
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static Date parse(String day) {
        try {
            return new SimpleDateFormat("yyyy-M-d").parse(day);
        } catch (ParseException e) {
            throw new StubServer.Fail("日期格式错误");
        }
    }

    /** A date as yyyy-MM-dd; the app also sends "2026-3-5". */
    private static String day(Object date) {
        if (date == null) return day(new Date());
        return new SimpleDateFormat("yyyy-MM-dd").format(date instanceof Date ? (Date) date : parse((String) date));
    }

    // ---------------------------------------------------------------- receivers, shared by notices, reports and tasks

    /** The user ids named by acceptList: type 2 a department's staff, otherwise a user. */
    private static JsonArray receivers(StubServer s, StubServer.Call c) {
        JsonArray ids = new JsonArray();
        JsonElement list = c.p.get("acceptList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw new StubServer.Fail("请选择接收人");
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            String id = a.get("id").getAsString();
            List<JsonObject> users = a.get("type").getAsInt() == 2 ? s.where("users", "departmentId", id) : s.where("users", "id", id);
            for (JsonObject u : users) if (!ids.contains(u.get("id"))) ids.add(u.get("id"));
        }
        return ids;
    }

    private static boolean has(JsonObject record, String list, JsonObject user) {
        return record.getAsJsonArray(list).contains(user.get("id"));
    }

    private static String userName(StubServer s, JsonObject record) {
        return s.find("users", "id", record.get("userId").getAsString()).get("realName").getAsString();
    }

    /** A record by its id under the key, that the user created (own) or may see. */
    private static JsonObject get(StubServer s, String table, String key, String id, JsonObject user, boolean own) {
        JsonObject r = s.must(table, key, id, "记录不存在");
        boolean creator = r.get("userId").getAsString().equals(user.get("id").getAsString());
        if (own ? !creator : !creator && !has(r, "receivers", user)) throw new StubServer.Fail("没有权限");
        return r;
    }

    private static JsonObject create(StubServer s, String table, String key, StubServer.Call c) {
        String id = c.str(key);
        if (id != null && !id.isEmpty()) return get(s, table, key, id, c.user, true);
        JsonObject r = new JsonObject();
        r.add("userId", c.user.get("id"));
        r.addProperty("createDate", StubServer.now());
        r.add("readBy", new JsonArray());
        s.insert(table, r);
        r.add(key, r.get("id"));
        return r;
    }

    // ---------------------------------------------------------------- notices

    private static void notices(StubServer s) {
        s.paths.put("/api/Announcement/GetAnnouncementPageList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : s.table("notices")) {
                if (!n.get("userId").equals(c.user.get("id")) && !has(n, "receivers", c.user)) continue;
                JsonObject v = new JsonObject();
                for (String k : new String[]{"announcementId", "title", "content", "createDate"}) v.add(k, n.get(k));
                v.addProperty("userName", userName(s, n));
                v.addProperty("isImg", n.get("content").getAsString().contains("<img") || !n.get("annex").getAsString().isEmpty() ? 1 : 0);
                v.addProperty("isRead", has(n, "readBy", c.user) ? 1 : 0);
                rows.add(0, v);
            }
            return s.page(rows, c);
        });
        s.paths.put("/api/Announcement/GetAnnouncement", c -> {
            JsonObject n = get(s, "notices", "announcementId", c.str("id"), c.user, false);
            if (!has(n, "readBy", c.user)) n.getAsJsonArray("readBy").add(c.user.get("id"));
            JsonObject v = new JsonObject();
            for (String k : new String[]{"announcementId", "title", "content", "annex", "createDate"}) v.add(k, n.get(k));
            v.addProperty("userName", userName(s, n));
            v.addProperty("isOneself", n.get("userId").equals(c.user.get("id")) ? 1 : 0);
            return v;
        });
        s.paths.put("/api/Announcement/CreateAnnouncement", c -> {
            if (c.str("title") == null || c.str("title").isEmpty()) throw new StubServer.Fail("请输入标题");
            JsonArray receivers = receivers(s, c);
            JsonObject n = create(s, "notices", "announcementId", c);
            n.addProperty("title", c.str("title"));
            n.addProperty("content", c.str("content"));
            n.addProperty("annex", c.str("annex") == null ? "" : c.str("annex"));
            n.add("receivers", receivers);
            return null;
        });
        s.paths.put("/api/Announcement/DeleteAnnouncement", c -> {
            s.table("notices").remove(get(s, "notices", "announcementId", c.str("announcementId"), c.user, true));
            return null;
        });
    }

    // ---------------------------------------------------------------- work reports

    private static void reports(StubServer s) {
        s.paths.put("/api/Report/GetReportPageList", c -> {
            String state = c.str("state") == null ? "1" : c.str("state");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : s.table("reports")) {
                boolean mine = r.get("userId").equals(c.user.get("id"));
                if (state.equals("3") ? !mine : !has(r, "receivers", c.user) || has(r, "readBy", c.user) != state.equals("2")) continue;
                if (!empty(c.str("reportType")) && !c.str("reportType").equals(r.get("reportType").getAsString())) continue;
                if (!empty(c.str("createUserId")) && !c.str("createUserId").equals(r.get("userId").getAsString())) continue;
                if (!empty(c.str("startTime")) && !r.get("createDate").getAsString().startsWith(day(c.str("startTime")))) continue;
                JsonObject v = new JsonObject();
                for (String k : new String[]{"reportId", "reportType", "createDate", "work", "plan"}) v.add(k, r.get(k));
                v.addProperty("reportTypeName", REPORT_TYPES[r.get("reportType").getAsInt()]);
                v.addProperty("userName", userName(s, r));
                v.addProperty("isRead", mine || has(r, "readBy", c.user) ? 1 : 0);
                int seen = r.has("seen" + c.user.get("id").getAsString()) ? r.get("seen" + c.user.get("id").getAsString()).getAsInt() : 0;
                v.addProperty("unReadCommentNum", mine ? r.getAsJsonArray("comments").size() - seen : 0);
                rows.add(0, v);
            }
            return s.page(rows, c);
        });
        s.paths.put("/api/Report/GetReport", c -> {
            JsonObject r = get(s, "reports", "reportId", c.str("id"), c.user, false);
            boolean mine = r.get("userId").equals(c.user.get("id"));
            if (!mine && !has(r, "readBy", c.user)) r.getAsJsonArray("readBy").add(c.user.get("id"));
            r.addProperty("seen" + c.user.get("id").getAsString(), r.getAsJsonArray("comments").size());
            JsonObject v = new JsonObject();
            for (String k : new String[]{"reportId", "reportType", "createDate", "work", "plan", "other", "picture", "comments"}) v.add(k, r.get(k));
            v.add("commentList", v.remove("comments"));
            JsonObject author = person(s, r.get("userId").getAsString());
            for (String k : new String[]{"userName", "headIcon", "roleName"}) v.add(k, author.get(k));
            v.addProperty("reportTypeName", REPORT_TYPES[r.get("reportType").getAsInt()]);
            v.addProperty("isOneself", mine ? 1 : 0);
            v.addProperty("isAllowComment", 1);
            JsonArray read = new JsonArray(), unread = new JsonArray();
            for (JsonElement id : r.getAsJsonArray("receivers"))
                (r.getAsJsonArray("readBy").contains(id) ? read : unread).add(person(s, id.getAsString()));
            v.add("readList", read);
            v.add("unReadList", unread);
            return v;
        });
        s.paths.put("/api/Report/CreateReport", c -> {
            int type = c.num("reportType", 0);
            if (type < 1 || type > 3) throw new StubServer.Fail("汇报类型错误");
            if (empty(c.str("work"))) throw new StubServer.Fail("请输入工作内容");
            JsonArray receivers = receivers(s, c);
            JsonObject r = create(s, "reports", "reportId", c);
            r.addProperty("reportType", type);
            for (String k : new String[]{"work", "plan", "other", "picture"}) r.addProperty(k, c.str(k) == null ? "" : c.str(k));
            r.add("receivers", receivers);
            r.add("readBy", new JsonArray());
            if (!r.has("comments")) r.add("comments", new JsonArray());
            return null;
        });
        s.paths.put("/api/Report/Comment", c -> {
            JsonObject r = get(s, "reports", "reportId", c.str("reportId"), c.user, false);
            if (empty(c.str("reason"))) throw new StubServer.Fail("请输入评论内容");
            JsonObject comment = person(s, c.user.get("id").getAsString());
            comment.addProperty("reason", c.str("reason"));
            comment.addProperty("reasonTime", StubServer.now());
            r.getAsJsonArray("comments").add(comment);
            return null;
        });
        s.paths.put("/api/Report/DeleteReport", c -> {
            s.table("reports").remove(get(s, "reports", "reportId", c.str("reportId"), c.user, true));
            return null;
        });
    }

    /** userName, headIcon and roleName of a user, as report details show people. */
    private static JsonObject person(StubServer s, String userId) {
        JsonObject u = s.find("users", "id", userId);
        JsonObject p = new JsonObject();
        p.add("userName", u.get("realName"));
        p.add("headIcon", u.get("headIcon"));
        p.add("roleName", s.find("roles", "id", u.get("roleId").getAsString()).get("roleName"));
        return p;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    // ---------------------------------------------------------------- tasks

    private static void tasks(StubServer s) {
        // state 1: mine to do; 2: done or delayed by me; 4: published by me
        s.paths.put("/api/Task/GetTaskPageList", c -> {
            int state = c.num("state", 1);
            String me = c.user.get("id").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : s.table("tasks")) {
                int mine = t.getAsJsonObject("states").has(me) ? t.getAsJsonObject("states").get(me).getAsInt() : 0;
                int shown = state == 4 ? (t.get("userId").getAsString().equals(me) ? 4 : 0) : state == 1 ? (mine == 1 ? 1 : 0) : (mine > 1 ? mine : 0);
                if (shown == 0) continue;
                JsonObject v = new JsonObject();
                for (String k : new String[]{"taskId", "taskContent", "createtime", "endtime"}) v.add(k, t.get(k));
                v.addProperty("userName", userName(s, t));
                v.addProperty("state", shown);
                v.addProperty("isRead", has(t, "readBy", c.user) || state == 4 ? 1 : 0);
                rows.add(0, v);
            }
            return s.page(rows, c);
        });
        s.paths.put("/api/Task/GetTask", c -> {
            JsonObject t = get(s, "tasks", "taskId", c.str("id"), c.user, false);
            if (!has(t, "readBy", c.user)) t.getAsJsonArray("readBy").add(c.user.get("id"));
            JsonObject info = new JsonObject();
            for (String k : new String[]{"taskContent", "createtime", "endtime"}) info.add(k, t.get(k));
            info.addProperty("userName", userName(s, t));
            JsonObject detail = new JsonObject();
            detail.add("info", info);
            detail.add("reasonList", t.get("reasons"));
            return detail;
        });
        s.paths.put("/api/Task/CreateTask", c -> {
            if (empty(c.str("taskContent"))) throw new StubServer.Fail("请输入任务内容");
            if (empty(c.str("endtime"))) throw new StubServer.Fail("请选择截止时间");
            JsonArray receivers = receivers(s, c);
            JsonObject t = create(s, "tasks", "taskId", c);
            t.addProperty("createtime", t.get("createDate").getAsString());
            t.addProperty("taskContent", c.str("taskContent"));
            t.addProperty("endtime", c.str("endtime"));
            t.add("receivers", receivers);
            JsonObject states = new JsonObject();
            for (JsonElement id : receivers) states.addProperty(id.getAsString(), 1);
            t.add("states", states);
            t.add("reasons", new JsonArray());
            return null;
        });
        s.paths.put("/api/Task/TaskProcess", c -> {
            JsonObject t = get(s, "tasks", "taskId", c.str("taskId"), c.user, false);
            JsonObject states = t.getAsJsonObject("states");
            String me = c.user.get("id").getAsString();
            if (!states.has(me) || states.get(me).getAsInt() == 2) throw new StubServer.Fail("该任务不需要你处理");
            int type = c.num("type", 0);
            if (type == 1) states.addProperty(me, 2);
            else if (type == 2) {
                if (empty(c.str("reason"))) throw new StubServer.Fail("请输入延期原因");
                states.addProperty(me, 3);
                JsonObject reason = new JsonObject();
                reason.add("userName", c.user.get("realName"));
                reason.addProperty("reason", c.str("reason"));
                reason.addProperty("reasonTime", StubServer.now());
                t.getAsJsonArray("reasons").add(reason);
            } else throw new StubServer.Fail("处理类型错误");
            return null;
        });
    }
}
