/*
 * Part of the stand-in back end (see StubServer): the paths of the decoration part.
 * Projects belong to a user (userId) or lie in the public pool (userId empty) until grabbed; patrols,
 * return visits and follow-ups hang on a project; a project's works run from jobStartTime to
 * jobEndTime (realEndTime once done). Materials and model houses are plain catalogues.
 */
package com.dalvolix.broker.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

final class DecorationPaths {

    private static final String[] PROGRESS = {"", "正常", "延期", "停工"};
    private static final String[] STATUS = {"待开工", "施工中", "已完工"};
    private static final String[] FROM = {"", "熟人介绍", "微信", "电话销售", "其他"};
    private static final String[] STYLE = {"", "美式", "田园", "现代风格", "欧式"};
    private static final String[] LEVEL = {"", "潜在客户", "意向客户", "代签客户"};

    private DecorationPaths() {
    }

    static void add(StubServer s) {
        s.seed("decoration.json");
        s.paths.put("/api/Base/GetNoticeList", c -> s.table("decorationNotices"));
        s.paths.put("/api/Base/GetNoticePageList", c -> s.page(s.table("decorationNotices"), c));

        // my projects, and the public pool
        s.paths.put("/api/Common/SearchProjectList", c -> s.page(projects(s, c, c.user.get("id").getAsString()), c));
        s.paths.put("/api/Common/SearchPublicProject", c -> s.page(projects(s, c, ""), c));
        s.paths.put("/api/Common/SnapProject", c -> {
            JsonObject p = project(s, c.str("id"));
            if (!text(p, "userId").isEmpty()) throw new StubServer.Fail("该项目已被抢");
            p.add("userId", c.user.get("id"));
            return null;
        });
        s.paths.put("/api/Common/GetProjectInfo", c -> detail(project(s, c.str("id"))));
        s.paths.put("/api/Common/GetHouseTypeList", c -> s.table("decorationHouseTypes"));
        s.paths.put("/api/Common/AddProject", c -> {
            for (String[] f : new String[][]{{"name", "请输入项目名称"}, {"customerName", "请输入客户姓名"},
                    {"customerTel", "请输入电话"}, {"address", "请输入地址"}})
                if (empty(c, f[0])) throw new StubServer.Fail(f[1]);
            JsonObject p = c.p.deepCopy();
            p.remove("token");
            p.remove("mark");
            p.addProperty("decorateArea", String.valueOf(c.num("decorateArea", 0)));
            p.addProperty("status", 0);
            p.add("userId", c.user.get("id"));
            s.insert("decorationProjects", p);
            return null;
        });
        s.paths.put("/api/Common/AddProjectFollow", c -> {
            project(s, c.str("projectId"));
            if (empty(c, "content")) throw new StubServer.Fail("请输入跟进内容");
            JsonObject f = new JsonObject();
            for (String k : new String[]{"projectId", "type", "time", "content", "pictures"}) f.add(k, c.p.get(k));
            f.add("userId", c.user.get("id"));
            s.insert("decorationFollows", f);
            return null;
        });

        // site patrols
        s.paths.put("/api/Common/SearchProjectLook", c -> s.page(patrols(s, c), c));
        s.paths.put("/api/Common/SearchAllProjectLook", c -> s.page(patrols(s, c), c));
        s.paths.put("/api/Common/GetProjectLookInfo", c -> patrol(s, s.must("decorationPatrols", "id", c.str("id"), "巡查记录不存在")));
        s.paths.put("/api/Common/AddProjectLook", c -> {
            project(s, c.str("projectId"));
            JsonObject l = new JsonObject();
            for (String k : new String[]{"projectId", "projectStatus", "lookTime", "progress", "jobUserIsHere", "ownerFeedback",
                    "lookInfo", "lookUser", "stopTime", "recoveryTime", "stopReason", "modifyInfo", "lookPicture"})
                l.addProperty(k, c.str(k) == null ? "" : c.str(k));
            s.insert("decorationPatrols", l);
            return null;
        });

        // return visits
        s.paths.put("/api/Common/SearchAllProjectVisit", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : s.table("decorationVisits")) {
                JsonObject p = project(s, text(v, "projectId"));
                if ((empty(c, "projectId") || c.str("projectId").equals(text(p, "id"))) && matches(c, p, v, "visitContent"))
                    rows.add(0, visit(v, p));
            }
            return s.page(rows, c);
        });
        s.paths.put("/api/Common/GetProjectVisitInfo", c -> {
            JsonObject v = s.must("decorationVisits", "id", c.str("id"), "回访记录不存在");
            return visit(v, project(s, text(v, "projectId")));
        });
        s.paths.put("/api/Common/AddProjectVisit", c -> {
            JsonObject p = project(s, c.str("projectId"));
            if (empty(c, "visitContent")) throw new StubServer.Fail("请输入回访内容");
            JsonObject v = new JsonObject();
            for (String k : new String[]{"projectId", "visitContent", "visitTime"}) v.addProperty(k, c.str(k));
            v.add("visitUserName", c.user.get("realName"));
            s.insert("decorationVisits", v);
            p.addProperty("lastVisitContent", c.str("visitContent"));
            p.addProperty("lastVisitTime", c.str("visitTime"));
            return null;
        });

        // construction progress: the projects whose works have a start date
        s.paths.put("/api/Common/SearchAllProjectJob", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : s.table("decorationProjects"))
                if (!text(p, "jobStartTime").isEmpty() && matches(c, p, p)) {
                    JsonObject j = new JsonObject();
                    j.add("id", p.get("id"));
                    j.add("projectId", p.get("id"));
                    j.add("projectName", p.get("name"));
                    j.add("customerName", p.get("customerName"));
                    j.addProperty("statusText", STATUS[p.get("status").getAsInt()]);
                    rows.add(j);
                }
            return s.page(rows, c);
        });
        s.paths.put("/api/Common/GetProjectJobInfo", c -> {
            JsonObject p = project(s, c.str("id"));
            if (text(p, "jobStartTime").isEmpty()) throw new StubServer.Fail("该项目尚未开工");
            LocalDate start = LocalDate.parse(text(p, "jobStartTime")), end = LocalDate.parse(text(p, "jobEndTime"));
            LocalDate done = text(p, "realEndTime").isEmpty() ? null : LocalDate.parse(text(p, "realEndTime"));
            LocalDate today = LocalDate.now(), until = done != null ? done : today;
            JsonObject j = new JsonObject();
            j.add("projectName", p.get("name"));
            j.add("customerName", p.get("customerName"));
            j.add("customerTel", p.get("customerTel"));
            j.addProperty("statusText", STATUS[p.get("status").getAsInt()]);
            j.addProperty("startTime", start.toString());
            j.addProperty("finishTime", end.toString());
            j.addProperty("realFinishTime", done == null ? "" : done.toString());
            j.addProperty("totalDay", ChronoUnit.DAYS.between(start, end) + "天");
            j.addProperty("remainDay", (done != null ? 0 : Math.max(0, ChronoUnit.DAYS.between(today, end))) + "天");
            j.addProperty("overDay", Math.max(0, ChronoUnit.DAYS.between(end, until)) + "天");
            return j;
        });

        // materials (type 1 main, 2 base) and model houses (type 1-4 style, 0 all)
        s.paths.put("/api/Common/GetProductClassList", c -> s.where("decorationProductClasses", "type", c.str("type")));
        s.paths.put("/api/Common/SearchProductList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : s.where("decorationProducts", "type", c.str("type")))
                if ((empty(c, "classId") || c.str("classId").equals(text(m, "classId"))) && matches(c, m, m, "name", "brand", "spec"))
                    rows.add(m);
            return s.page(rows, c);
        });
        s.paths.put("/api/Common/GetProductInfo", c -> {
            JsonObject m = s.must("decorationProducts", "id", c.str("id"), "材料不存在").deepCopy();
            m.addProperty("className", text(s.find("decorationProductClasses", "id", text(m, "classId")), "name"));
            return m;
        });
        s.paths.put("/api/Common/RemoveProduct", c -> {
            s.table("decorationProducts").remove(s.must("decorationProducts", "id", c.str("id"), "材料不存在"));
            return null;
        });
        s.paths.put("/api/Common/SearchHouseDemo", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : s.table("decorationModelHouses"))
                if ((c.num("type", 0) == 0 || c.num("type", 0) == h.get("type").getAsInt()) && matches(c, h, h, "title")) rows.add(h);
            return s.page(rows, c);
        });
    }

    /** Projects of one owner ("" for the public pool) matching the keyword. */
    private static List<JsonObject> projects(StubServer s, StubServer.Call c, String owner) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : s.table("decorationProjects"))
            if (owner.equals(text(p, "userId")) && matches(c, p, p)) rows.add(0, detail(p));
        return rows;
    }

    private static List<JsonObject> patrols(StubServer s, StubServer.Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : s.table("decorationPatrols"))
            if ((empty(c, "projectId") || c.str("projectId").equals(text(l, "projectId")))
                    && matches(c, project(s, text(l, "projectId")), l, "lookInfo", "lookUser"))
                rows.add(0, patrol(s, l));
        return rows;
    }

    /** A project with every text the screens show (none null). */
    private static JsonObject detail(JsonObject p) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "name", "customerName", "customerTel", "address", "houseType", "decorateTime", "buildingName",
                "measureTime", "decorateArea", "lastVisitContent", "lastVisitTime", "giveBookAmountTime", "jobStartTime", "jobEndTime", "cancelReason"})
            d.addProperty(k, text(p, k));
        for (String k : new String[]{"sex", "customerFrom", "decorateType", "customerLevel", "bookAmount", "status"})
            d.addProperty(k, p.has(k) ? p.get(k).getAsInt() : 0);
        d.addProperty("sexText", d.get("sex").getAsInt() == 1 ? "男" : "女");
        d.addProperty("customerFromText", pick(FROM, d.get("customerFrom").getAsInt()));
        d.addProperty("decorateTypeText", pick(STYLE, d.get("decorateType").getAsInt()));
        d.addProperty("customerLevelText", pick(LEVEL, d.get("customerLevel").getAsInt()));
        d.addProperty("statusText", pick(STATUS, d.get("status").getAsInt()));
        return d;
    }

    private static JsonObject patrol(StubServer s, JsonObject l) {
        JsonObject p = project(s, text(l, "projectId")), d = l.deepCopy();
        d.add("projectName", p.get("name"));
        d.add("customerName", p.get("customerName"));
        d.add("customerTel", p.get("customerTel"));
        d.addProperty("progressText", pick(PROGRESS, Integer.parseInt(text(l, "progress"))));
        d.addProperty("jobUserIsHereText", "0".equals(text(l, "jobUserIsHere")) ? "不在" : "在");
        return d;
    }

    private static JsonObject visit(JsonObject v, JsonObject p) {
        JsonObject d = v.deepCopy();
        d.add("projectName", p.get("name"));
        d.add("customerName", p.get("customerName"));
        d.add("customerTel", p.get("customerTel"));
        return d;
    }

    private static JsonObject project(StubServer s, String id) {
        return s.must("decorationProjects", "id", id, "项目不存在");
    }

    /** The keyword (if any) is in the project's name, customer or tel, or in one of the record's fields. */
    private static boolean matches(StubServer.Call c, JsonObject project, JsonObject record, String... fields) {
        String kw = c.str("keyword");
        if (kw == null || kw.trim().isEmpty()) return true;
        for (String k : new String[]{"name", "customerName", "customerTel"}) if (text(project, k).contains(kw.trim())) return true;
        for (String k : fields) if (text(record, k).contains(kw.trim())) return true;
        return false;
    }

    private static boolean empty(StubServer.Call c, String key) {
        return c.str(key) == null || c.str(key).trim().isEmpty();
    }

    private static String text(JsonObject r, String key) {
        return r == null || !r.has(key) || r.get(key).isJsonNull() ? "" : r.get(key).getAsString();
    }

    private static String pick(String[] texts, int i) {
        return i >= 0 && i < texts.length ? texts[i] : "";
    }
}
