/*
 * Part of the stand-in back end (see StubServer): the paths of OA approvals and the OA home counts.
 * An approval goes to the approvers of its acceptList one after another (flow state 0 waiting, 1 at them,
 * 2 agreed, 3 rejected); the record is 1 pending, 2 approved, 3 rejected or 4 withdrawn. Options, types and
 * modules come from oaApproval.json.
 */
package com.dalvolix.broker.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class OaApprovalPaths {

    private static final String[] STATES = {"", "审批中", "已通过", "已拒绝", "已撤销"};
    private static final String[] FLOW_STATES = {"待审批", "审批中", "已同意", "已拒绝"};

    private OaApprovalPaths() {
    }

    static void add(StubServer s) {
        s.seed("oaApproval.json");
        // defaults for a new approval: the managers as approvers, the type's options
        s.paths.put("/api/Examine/PreExamine", c -> {
            String type = c.str("type");
            JsonObject pre = new JsonObject();
            pre.addProperty("isApproval", 1);
            pre.addProperty("isCopy", 1);
            JsonArray approvers = new JsonArray();
            for (JsonObject u : s.where("users", "roleId", "1"))
                if (!u.equals(c.user)) approvers.add(user(s, id(u)));
            pre.add("approvalList", approvers);
            pre.add("copyList", new JsonArray());
            JsonArray types = new JsonArray(), lists = new JsonArray();
            for (JsonObject t : s.where("examineHandleTypes", "examineType", type)) types.add(t);
            for (JsonObject t : s.where("examineOptionLists", "examineType", type)) lists.add(t);
            pre.add("examineType", types);
            pre.add("typeList", lists);
            return pre;
        });
        s.paths.put("/api/Examine/GetTypeList", c -> s.table("examineModules"));
        s.paths.put("/api/Examine/CreateExamineV2", c -> {
            JsonObject e;
            if (c.str("examineId") != null && !c.str("examineId").isEmpty()) {
                e = own(s, c);
                if (e.get("state").getAsInt() == 2) throw new StubServer.Fail("审批已通过，不能重新提交");
            } else {
                e = new JsonObject();
                e.addProperty("userId", id(c.user));
                s.insert("approvals", e);
            }
            int type = c.num("examineType", 0);
            JsonElement info = c.p.get("info" + type);
            if (type < 1 || type > 20 || info == null || !info.isJsonObject()) throw new StubServer.Fail("审批内容不能为空");
            JsonArray accept = c.p.has("acceptList") ? c.p.getAsJsonArray("acceptList") : new JsonArray();
            if (accept.size() == 0) throw new StubServer.Fail("请选择审批人");
            e.addProperty("examineType", type);
            e.add("info", info);
            e.addProperty("picture", c.str("picture") == null ? "" : c.str("picture"));
            e.add("copyList", c.p.has("copyList") ? c.p.get("copyList") : new JsonArray());
            e.addProperty("createTime", StubServer.now());
            e.addProperty("state", 1);
            e.addProperty("urged", 0);
            e.add("readBy", new JsonArray());
            JsonArray flow = new JsonArray();
            for (JsonElement a : accept) {
                if (s.find("users", "id", a.getAsString()) == null) throw new StubServer.Fail("审批人不存在");
                JsonObject step = new JsonObject();
                step.addProperty("userId", a.getAsString());
                step.addProperty("state", flow.size() == 0 ? 1 : 0);
                step.addProperty("reason", "");
                step.addProperty("createDate", StubServer.now());
                step.addProperty("approvalDate", "");
                flow.add(step);
            }
            e.add("flow", flow);
            return null;
        });
        s.paths.put("/api/Examine/GetExaminePageList", c -> {
            int state = c.num("state", 1);
            String me = id(c.user), type = c.str("examineType"), creator = c.str("createUserId"), from = c.str("startTime");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : s.table("approvals")) {
                boolean shown = state == 1 ? me.equals(current(e)) && e.get("state").getAsInt() == 1
                        : state == 2 ? handledBy(e, me)
                        : state == 3 ? me.equals(e.get("userId").getAsString())
                        : has(e.getAsJsonArray("copyList"), me);
                if (!shown || type != null && !type.isEmpty() && !type.equals(e.get("examineType").getAsString())
                        || creator != null && !creator.isEmpty() && !creator.equals(e.get("userId").getAsString())
                        || from != null && !from.isEmpty() && e.get("createTime").getAsString().compareTo(from.split(" ")[0]) < 0) continue;
                rows.add(0, row(s, e, me));
            }
            return s.page(rows, c);
        });
        s.paths.put("/api/Examine/GetExamineInfoV2", c -> {
            JsonObject e = find(s, c.str("id"));
            String me = id(c.user);
            JsonArray readBy = e.getAsJsonArray("readBy");
            if (!has(readBy, me)) readBy.add(me);
            int state = e.get("state").getAsInt();
            JsonObject info = new JsonObject();
            info.addProperty("examineId", id(e));
            info.add("examineType", e.get("examineType"));
            info.addProperty("examineTypeName", typeName(s, e));
            info.addProperty("state", state);
            JsonObject creator = s.find("users", "id", e.get("userId").getAsString());
            info.add("userName", creator.get("realName"));
            info.add("headIcon", creator.get("headIcon"));
            info.add("picture", e.get("picture"));
            boolean oneself = me.equals(e.get("userId").getAsString());
            info.add("urgentNum", e.get("urged"));
            info.addProperty("isOneself", oneself ? 1 : 0);
            info.addProperty("isApproval", state == 1 && me.equals(current(e)) ? 1 : 0);
            JsonObject d = new JsonObject();
            d.add("examineInfo", info);
            JsonArray flow = new JsonArray();
            JsonArray read = new JsonArray(), unread = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonElement f : e.getAsJsonArray("flow")) {
                JsonObject step = f.getAsJsonObject(), v = user(s, step.get("userId").getAsString());
                for (String k : new String[]{"state", "reason", "createDate", "approvalDate"}) v.add(k, step.get(k));
                v.addProperty("stateName", FLOW_STATES[step.get("state").getAsInt()]);
                flow.add(v);
                seen.add(step.get("userId").getAsString());
            }
            for (JsonElement cc : e.getAsJsonArray("copyList")) if (!seen.contains(cc.getAsString())) seen.add(cc.getAsString());
            for (String u : seen) (has(readBy, u) ? read : unread).add(user(s, u));
            d.add("approvalList", flow);
            d.add("readList", read);
            d.add("unReadList", unread);
            JsonObject body = e.getAsJsonObject("info").deepCopy();
            JsonObject handle = handleType(s, e);
            if (handle != null) body.add("typeName", handle.get("name"));
            // the names of the people and the department the form names by id
            JsonObject applicant = body.has("applyUserId") ? s.find("users", "id", body.get("applyUserId").getAsString()) : null;
            if (applicant != null) body.add("applyUserName", applicant.get("realName"));
            JsonObject dept = body.has("text1") ? s.find("departments", "id", body.get("text1").getAsString()) : null;
            // (the form reads the deal report's department back as text1Name, the report detail as text3Name)
            if (dept != null && e.get("examineType").getAsInt() == 19) {
                body.add("text1Name", dept.get("name"));
                body.add("text3Name", dept.get("name"));
            }
            // a deal report shows each of its text fields; the ones the form left out come back empty
            if (e.get("examineType").getAsInt() == 19)
                for (int i = 0; i <= 40; i++) {
                    String k = i == 0 ? "annex" : "text" + i;
                    if (!body.has(k)) body.addProperty(k, "");
                }
            // the split and project rows: the user's name and department; the form sends the ratio as proportion and the
            // role as type (the label its picker shows), the detail reads them as scale and name
            for (String list : new String[]{"itemList", "projectList"})
                if (body.has(list))
                    for (JsonElement row : body.getAsJsonArray(list)) {
                        JsonObject item = row.getAsJsonObject();
                        JsonObject u = item.has("userId") ? s.find("users", "id", item.get("userId").getAsString()) : null;
                        if (u != null) item.add("userName", u.get("realName"));
                        JsonObject ud = u != null && u.has("departmentId") ? s.find("departments", "id", u.get("departmentId").getAsString()) : null;
                        if (ud != null) {
                            item.add("departmentId", ud.get("id"));
                            item.add("departmentName", ud.get("name"));
                        }
                        copy(item, "proportion", "scale");
                        copy(item, "type", "name");
                    }
            // the customers and owners come as userType, userName, userRegion and idNumber, the consulting fees as fee; the
            // detail reads them as identitys, name, area, idCard and amount
            for (String list : new String[]{"customerList", "ownerList", "advisoryList"})
                if (body.has(list))
                    for (JsonElement row : body.getAsJsonArray(list)) {
                        JsonObject item = row.getAsJsonObject();
                        copy(item, "userType", "identitys");
                        if (!list.equals("advisoryList")) copy(item, "userName", "name");
                        copy(item, "userRegion", "area");
                        copy(item, "idNumber", "idCard");
                        copy(item, "fee", "amount");
                    }
            d.add("info" + e.get("examineType").getAsString(), body);
            return d;
        });
        s.paths.put("/api/Examine/ExamineProcess", c -> {
            JsonObject e = find(s, c.str("id"));
            int to = c.num("state", 0);
            if (e.get("state").getAsInt() != 1 || !id(c.user).equals(current(e))) throw new StubServer.Fail("该审批不在您的处理中");
            if (to != 2 && to != 3) throw new StubServer.Fail("处理结果有误");
            JsonArray flow = e.getAsJsonArray("flow");
            for (int i = 0; i < flow.size(); i++) {
                JsonObject step = flow.get(i).getAsJsonObject();
                if (step.get("state").getAsInt() != 1) continue;
                step.addProperty("state", to);
                step.addProperty("reason", c.str("msg") == null ? "" : c.str("msg"));
                step.addProperty("approvalDate", StubServer.now());
                if (to == 3) e.addProperty("state", 3);
                else if (i + 1 < flow.size()) flow.get(i + 1).getAsJsonObject().addProperty("state", 1);
                else e.addProperty("state", 2);
                e.addProperty("urged", 0);
                break;
            }
            return null;
        });
        s.paths.put("/api/Examine/Urgent", c -> {
            JsonObject e = own(s, c);
            if (e.get("state").getAsInt() != 1) throw new StubServer.Fail("只能催办审批中的申请");
            if (e.get("urged").getAsInt() > 0) throw new StubServer.Fail("已催办，请耐心等待");
            e.addProperty("urged", 1);
            return null;
        });
        s.paths.put("/api/Examine/Cancel", c -> {
            JsonObject e = own(s, c);
            if (e.get("state").getAsInt() != 1) throw new StubServer.Fail("只能撤销审批中的申请");
            e.addProperty("state", 4);
            return null;
        });
        s.paths.put("/api/Examine/GetUrgentNum", c -> {
            int n = 0;
            for (JsonObject e : s.table("approvals"))
                if (e.get("state").getAsInt() == 1 && e.get("urged").getAsInt() > 0 && id(c.user).equals(current(e))) n++;
            JsonObject num = new JsonObject();
            num.addProperty("num", String.valueOf(n));
            return num;
        });
        // OA home badges: approvals waiting for me, and the unread notices, reports, tasks and customers of the other parts
        s.paths.put("/api/Center/GetMessage", c -> {
            String me = id(c.user);
            int examine = 0, customer = 0;
            for (JsonObject e : s.table("approvals")) if (e.get("state").getAsInt() == 1 && me.equals(current(e))) examine++;
            for (JsonObject k : s.where("customers", "traceUserId", me)) if (k.has("isRead") && !k.get("isRead").getAsBoolean()) customer++;
            JsonObject count = new JsonObject();
            count.addProperty("examine", examine);
            count.addProperty("customer", customer);
            count.addProperty("announcement", unread(s, "notices", me));
            count.addProperty("report", unread(s, "reports", me));
            count.addProperty("task", unread(s, "tasks", me));
            return count;
        });
    }

    /** Records of a table sent to me (receivers) that I have not read (readBy). */
    private static int unread(StubServer s, String table, String me) {
        int n = 0;
        for (JsonObject r : s.table(table))
            if (r.has("receivers") && has(r.getAsJsonArray("receivers"), me) && !(r.has("readBy") && has(r.getAsJsonArray("readBy"), me))) n++;
        return n;
    }

    private static JsonObject row(StubServer s, JsonObject e, String me) {
        JsonObject creator = s.find("users", "id", e.get("userId").getAsString()), info = e.getAsJsonObject("info");
        JsonObject r = new JsonObject();
        r.addProperty("examineId", id(e));
        r.addProperty("title", creator.get("realName").getAsString() + "的" + typeName(s, e) + "申请");
        JsonObject handle = handleType(s, e);
        r.addProperty("typeName", handle == null ? "" : "类型：" + handle.get("name").getAsString());
        r.add("userName", creator.get("realName"));
        r.add("createDate", e.get("createTime"));
        r.addProperty("startTime", info.has("startTime") ? "开始时间：" + info.get("startTime").getAsString() : "");
        r.addProperty("endTime", info.has("endTime") ? "结束时间：" + info.get("endTime").getAsString() : "");
        r.addProperty("content", "");
        r.addProperty("content2", "");
        r.add("state", e.get("state"));
        r.addProperty("stateName", STATES[e.get("state").getAsInt()]);
        r.addProperty("isRead", has(e.getAsJsonArray("readBy"), me) ? 1 : 0);
        r.addProperty("urgentNum", e.get("urged").getAsInt() > 0 ? 1 : 0);
        return r;
    }

    /** The approver the approval waits for, null when none does. */
    private static String current(JsonObject e) {
        for (JsonElement f : e.getAsJsonArray("flow"))
            if (f.getAsJsonObject().get("state").getAsInt() == 1) return f.getAsJsonObject().get("userId").getAsString();
        return null;
    }

    private static boolean handledBy(JsonObject e, String me) {
        for (JsonElement f : e.getAsJsonArray("flow")) {
            JsonObject step = f.getAsJsonObject();
            if (me.equals(step.get("userId").getAsString()) && step.get("state").getAsInt() >= 2) return true;
        }
        return false;
    }

    private static String typeName(StubServer s, JsonObject e) {
        return s.find("examineTypes", "type", e.get("examineType").getAsString()).get("name").getAsString();
    }

    /** The chosen option of the types whose info carries one (leave type, reimbursement type...). */
    private static JsonObject handleType(StubServer s, JsonObject e) {
        JsonElement code = e.getAsJsonObject("info").get("type");
        if (code == null || code.isJsonNull()) return null;
        for (JsonObject t : s.where("examineHandleTypes", "examineType", e.get("examineType").getAsString()))
            if (t.get("code").getAsString().equals(code.getAsString())) return t;
        return null;
    }

    /** Gives a record the value it has under one key under the key the app reads as well. */
    private static void copy(JsonObject r, String from, String to) {
        if (r.has(from)) r.add(to, r.get(from));
    }

    private static JsonObject find(StubServer s, String id) {
        return s.must("approvals", "id", id, "审批不存在");
    }

    /** The caller's own approval named by id or examineId. */
    private static JsonObject own(StubServer s, StubServer.Call c) {
        JsonObject e = find(s, c.str("id") != null ? c.str("id") : c.str("examineId"));
        if (!id(c.user).equals(e.get("userId").getAsString())) throw new StubServer.Fail("只能操作自己的申请");
        return e;
    }

    private static JsonObject user(StubServer s, String id) {
        JsonObject u = s.find("users", "id", id), v = new JsonObject();
        v.addProperty("userId", id);
        v.add("userName", u.get("realName"));
        v.add("headIcon", u.get("headIcon"));
        return v;
    }

    private static String id(JsonObject r) {
        return r.get("id").getAsString();
    }

    private static boolean has(JsonArray a, String value) {
        for (JsonElement x : a) if (x.getAsString().equals(value)) return true;
        return false;
    }
}
