/*
 * Part of the stand-in back end (see StubServer): the paths of OA colleague circle, contacts, customers, statistics and mail.
 * Records start from oacontact.json; users and departments are seed.json's.
 */
package com.dalvolix.broker.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class OaContactPaths {

    private OaContactPaths() {
    }

    static void add(StubServer s) {
        s.seed("oacontact.json");
        circle(s);
        contacts(s);
        customers(s);
        statistics(s);
        mail(s);
    }

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject user(StubServer s, String id) {
        return s.must("users", "id", id, "用户不存在");
    }

    private static List<JsonObject> reversed(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) out.add(0, r);
        return out;
    }

    // ---------------------------------------------------------------- colleague circle

    private static void circle(StubServer s) {
        s.paths.put("/api/Moments/GetMomentsPageList", c -> moments(s, c, s.table("moments")));
        s.paths.put("/api/Moments/GetUserMomentsPageList", c -> moments(s, c, s.where("moments", "userId", c.str("userId"))));
        s.paths.put("/api/Moments/PublishMoments", c -> {
            String type = c.str("type") == null ? "1" : c.str("type");
            if ("1".equals(type) && text(c.p, "msg").isEmpty() && text(c.p, "picture").isEmpty())
                throw new StubServer.Fail("请输入内容");
            JsonObject m = new JsonObject();
            m.addProperty("userId", id(c.user));
            m.addProperty("type", Integer.parseInt(type));
            for (String k : new String[]{"msg", "picture", "articleId", "articleTitle", "ariticlePicture", "articleUrl"})
                m.addProperty(k, text(c.p, k));
            m.addProperty("createDateStr", StubServer.now());
            m.add("likes", new JsonArray());
            m.add("replies", new JsonArray());
            s.insert("moments", m).addProperty("momentsId", m.get("id").getAsString());
            return null;
        });
        s.paths.put("/api/Moments/GetMomentsReplyList", c -> moment(s, c, s.must("moments", "momentsId", c.str("momentsId"), "动态不存在")));
        s.paths.put("/api/Moments/SetLikes", c -> {
            JsonArray likes = s.must("moments", "momentsId", c.str("momentsId"), "动态不存在").getAsJsonArray("likes");
            boolean liked = likes.remove(c.user.get("id"));
            if (!liked) likes.add(id(c.user));
            JsonObject r = new JsonObject();
            r.addProperty("isLikes", liked ? 0 : 1);
            r.add("userName", c.user.get("realName"));
            return r;
        });
        s.paths.put("/api/Moments/DelMoments", c -> {
            JsonObject m = s.must("moments", "momentsId", c.str("momentsId"), "动态不存在");
            if (!text(m, "userId").equals(id(c.user))) throw new StubServer.Fail("只能删除自己的动态");
            s.table("moments").remove(m);
            return null;
        });
        s.paths.put("/api/Moments/ReplyMoments", c -> {
            JsonObject m = s.must("moments", "momentsId", c.str("momentsId"), "动态不存在");
            if (text(c.p, "reply").trim().isEmpty()) throw new StubServer.Fail("请输入评论内容");
            JsonArray replies = m.getAsJsonArray("replies");
            JsonObject r = new JsonObject();
            r.addProperty("id", text(m, "momentsId") + "-" + (replies.size() + 1));
            r.addProperty("userId", id(c.user));
            r.addProperty("reply", c.str("reply"));
            // parentId is the id of the comment answered, empty for a comment on the post
            for (JsonElement e : replies)
                if (text(e.getAsJsonObject(), "id").equals(text(c.p, "parentId")))
                    r.addProperty("parentUserId", text(e.getAsJsonObject(), "userId"));
            replies.add(r);
            JsonObject result = new JsonObject();
            result.addProperty("id", r.get("id").getAsString());
            result.add("replyList", moment(s, c, m).get("replyList"));
            return result;
        });
    }

    private static JsonObject moments(StubServer s, StubServer.Call c, List<JsonObject> rows) {
        JsonObject page = s.page(reversed(rows), c);
        JsonArray items = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("items")) items.add(moment(s, c, s.find("moments", "momentsId", text(e.getAsJsonObject(), "momentsId"))));
        page.add("items", items);
        return page;
    }

    /** A post as ContactCircle reads it, seen by the caller. */
    private static JsonObject moment(StubServer s, StubServer.Call c, JsonObject m) {
        JsonObject v = m.deepCopy();
        v.remove("likes");
        v.remove("replies");
        JsonObject author = user(s, text(m, "userId"));
        v.add("userName", author.get("realName"));
        v.add("headIcon", author.get("headIcon"));
        JsonObject article = s.find("articles", "id", text(m, "articleId"));
        v.addProperty("articleContent", article == null ? "" : text(article, "contents"));
        v.addProperty("isOneself", text(m, "userId").equals(id(c.user)) ? 1 : 0);
        JsonArray likes = m.getAsJsonArray("likes"), names = new JsonArray();
        for (JsonElement e : likes) names.add(user(s, e.getAsString()).get("realName"));
        v.addProperty("isLikes", likes.contains(c.user.get("id")) ? 1 : 0);
        v.addProperty("likesNum", likes.size());
        v.add("likesList", names);
        JsonArray replies = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("replies")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            JsonObject u = user(s, text(r, "userId"));
            r.add("userName", u.get("realName"));
            r.add("headIcon", u.get("headIcon"));
            r.addProperty("parentUserName", r.has("parentUserId") ? user(s, text(r, "parentUserId")).get("realName").getAsString() : "");
            r.addProperty("isOneself", text(r, "userId").equals(id(c.user)) ? 1 : 0);
            replies.add(r);
        }
        v.addProperty("replyNum", replies.size());
        v.add("replyList", replies);
        return v;
    }

    // ---------------------------------------------------------------- company directory

    private static void contacts(StubServer s) {
        // one department's sub-departments and staff; none or "0" is the top of the company
        s.paths.put("/api/Center/GetContactsList", c -> {
            String dept = c.str("departmentId") == null || c.str("departmentId").isEmpty() ? "0" : c.str("departmentId");
            JsonObject d = "0".equals(dept) ? null : s.must("departments", "id", dept, "部门不存在");
            JsonArray list = new JsonArray();
            for (JsonObject sub : s.where("departments", "parentId", dept)) list.add(department(s, sub));
            for (JsonObject u : s.where("users", "departmentId", dept)) list.add(contact(u));
            JsonObject r = new JsonObject();
            r.addProperty("departmentId", dept);
            r.addProperty("departmentName", d == null ? "通讯录" : text(d, "name"));
            r.addProperty("subordinateNum", d == null ? s.table("users").size() : staff(s, dept));
            r.add("subordinateList", list);
            return r;
        });
        // departments and staff whose name holds the keyword
        s.paths.put("/api/Center/GetDeptList", c -> {
            String key = text(c.p, "keyword");
            JsonArray list = new JsonArray();
            for (JsonObject d : s.table("departments")) if (text(d, "name").contains(key)) list.add(department(s, d));
            for (JsonObject u : s.table("users")) if (text(u, "realName").contains(key)) list.add(contact(u));
            JsonObject r = new JsonObject();
            r.addProperty("departmentId", "0");
            r.addProperty("departmentName", "通讯录");
            r.addProperty("subordinateNum", list.size());
            r.add("subordinateList", list);
            return r;
        });
        s.paths.put("/api/Center/GetUserInfo", c -> {
            JsonObject u = !text(c.p, "userId").isEmpty() ? user(s, c.str("userId")) : s.must("users", "imId", c.str("imId"), "用户不存在");
            JsonObject r = new JsonObject();
            r.add("userId", u.get("id"));
            for (String k : new String[]{"imId", "realName", "headIcon", "email", "oicq", "weChat", "postName", "signature"}) r.add(k, u.get(k));
            r.addProperty("gender", "1".equals(text(u, "gender")) ? "男" : "女");
            r.add("mobile", u.get("tel"));
            JsonObject d = s.find("departments", "id", text(u, "departmentId"));
            r.addProperty("address", text(u, "companyName") + (d == null ? "" : " " + text(d, "name")));
            JsonArray pictures = new JsonArray();
            for (JsonObject m : reversed(s.where("moments", "userId", id(u))))
                for (String p : text(m, "picture").split(","))
                    if (!p.isEmpty() && pictures.size() < 4) pictures.add(p);
            r.add("pictureList", pictures);
            return r;
        });
        // staff whose name holds the keyword
        s.paths.put("/api/Center/GetUserList", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject u : s.table("users")) {
                if (!text(u, "realName").contains(text(c.p, "keyword"))) continue;
                JsonObject o = new JsonObject();
                o.add("userId", u.get("id"));
                for (String k : new String[]{"realName", "headIcon", "imId"}) o.add(k, u.get(k));
                list.add(o);
            }
            return list;
        });
    }

    private static int staff(StubServer s, String dept) {
        int n = s.where("users", "departmentId", dept).size();
        for (JsonObject sub : s.where("departments", "parentId", dept)) n += staff(s, text(sub, "id"));
        return n;
    }

    private static JsonObject department(StubServer s, JsonObject d) {
        JsonObject o = new JsonObject();
        o.add("id", d.get("id"));
        o.add("name", d.get("name"));
        o.addProperty("type", 1);
        o.addProperty("deptNum", String.valueOf(s.where("departments", "parentId", text(d, "id")).size()));
        return o;
    }

    private static JsonObject contact(JsonObject u) {
        JsonObject o = new JsonObject();
        o.add("id", u.get("id"));
        o.add("name", u.get("realName"));
        o.addProperty("type", 2);
        o.add("avatar", u.get("headIcon"));
        o.add("imId", u.get("imId"));
        return o;
    }

    // ---------------------------------------------------------------- customers (status 10 following, 20 deal, 30 cancelled)

    private static void customers(StubServer s) {
        s.paths.put("/api/Customer/GetModuleUnRead", c -> {
            int n = 0;
            for (JsonObject k : s.where("customers", "traceUserId", id(c.user))) if (!k.get("isRead").getAsBoolean()) n++;
            JsonObject r = new JsonObject();
            r.addProperty("moduleId", "HouseERP");
            r.addProperty("num", n);
            JsonArray a = new JsonArray();
            a.add(r);
            return a;
        });
        s.paths.put("/api/Customer/GetCustmoerPageList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            String key = text(c.p, "keyword");
            for (JsonObject k : reversed(s.table("customers")))
                if (text(k, "customerName").contains(key) || text(k, "code").contains(key) || text(k, "businessName").contains(key))
                    rows.add(customer(s, c, k));
            return s.page(rows, c);
        });
        s.paths.put("/api/Customer/GetCustomerInfo", c -> {
            JsonObject k = customer(s, c, s.must("customers", "customerId", c.str("customerId"), "客户不存在"));
            if (text(k, "traceUserId").equals(id(c.user))) s.find("customers", "customerId", c.str("customerId")).addProperty("isRead", true);
            JsonObject tracer = user(s, text(k, "traceUserId"));
            k.add("traceUserTel", tracer.get("tel"));
            List<JsonObject> follows = s.where("follows", "customerId", text(k, "customerId"));
            k.addProperty("followTime", follows.isEmpty() ? "" : text(follows.get(follows.size() - 1), "followTime"));
            k.addProperty("isShowComment", k.get("status").getAsInt() == 20 ? 1 : 0);
            if (!k.has("salesmanScore")) k.addProperty("salesmanScore", 0);
            if (!k.has("customerScore")) k.addProperty("customerScore", 0);
            return k;
        });
        s.paths.put("/api/Customer/GetCustomerFollowPageList", c -> {
            s.must("customers", "customerId", c.str("customerId"), "客户不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : reversed(s.where("follows", "customerId", c.str("customerId")))) rows.add(follow(s, f));
            return s.page(rows, c);
        });
        s.paths.put("/api/Customer/GetFollowLogInfo", c -> follow(s, s.must("follows", "followId", c.str("followId"), "跟进记录不存在")));
        s.paths.put("/api/Customer/AddFollowLog", c -> {
            JsonObject k = tracked(s, c);
            if (text(c.p, "contents").trim().isEmpty()) throw new StubServer.Fail("请输入跟进内容");
            JsonObject f = new JsonObject();
            f.add("customerId", k.get("customerId"));
            for (String key : new String[]{"followTime", "followType", "contents"}) f.addProperty(key, text(c.p, key));
            StringBuilder pictures = new StringBuilder();
            if (c.p.has("pictureList") && c.p.get("pictureList").isJsonArray())
                for (JsonElement e : c.p.getAsJsonArray("pictureList")) pictures.append(pictures.length() > 0 ? "," : "").append(e.getAsString());
            f.addProperty("picture", pictures.toString());
            f.addProperty("createDate", StubServer.now());
            f.addProperty("createUserId", id(c.user));
            s.insert("follows", f).addProperty("followId", f.get("id").getAsString());
            return null;
        });
        s.paths.put("/api/Customer/EditCustomer", c -> {
            JsonObject k = tracked(s, c);
            int status = c.num("status", 0);
            if (status != 20 && status != 30) throw new StubServer.Fail("状态不正确");
            if (status == 30 && text(c.p, "cancelReason").isEmpty()) throw new StubServer.Fail("请输入取消原因");
            k.addProperty("status", status);
            k.addProperty("cancelReason", text(c.p, "cancelReason"));
            k.addProperty("cancelPicture", text(c.p, "picture"));
            return null;
        });
        s.paths.put("/api/Customer/SalesComment", c -> {
            JsonObject k = s.must("customers", "customerId", c.str("customerId"), "客户不存在");
            if (k.get("status").getAsInt() != 20 || k.has("salesmanComment")) throw new StubServer.Fail("该客户不能评价");
            int score = c.num("score", 0);
            if (score < 1 || score > 5) throw new StubServer.Fail("请选择评分");
            k.addProperty("salesmanScore", score);
            k.addProperty("salesmanComment", text(c.p, "comment"));
            return null;
        });
    }

    /** A customer that the caller traces and still follows. */
    private static JsonObject tracked(StubServer s, StubServer.Call c) {
        JsonObject k = s.must("customers", "customerId", c.str("customerId"), "客户不存在");
        if (!text(k, "traceUserId").equals(id(c.user)) || k.get("status").getAsInt() != 10) throw new StubServer.Fail("无权操作该客户");
        return k;
    }

    /** A customer as RealEstateCustomer reads it: what the caller may do with it. */
    private static JsonObject customer(StubServer s, StubServer.Call c, JsonObject k) {
        JsonObject v = k.deepCopy();
        JsonObject tracer = user(s, text(k, "traceUserId"));
        v.add("traceUserName", tracer.get("realName"));
        v.add("traceHeadIcon", tracer.get("headIcon"));
        boolean mine = text(k, "traceUserId").equals(id(c.user)), open = k.get("status").getAsInt() == 10;
        v.addProperty("isFollow", mine && open ? 1 : 0);
        v.addProperty("isEdit", mine && open ? 1 : 0);
        v.addProperty("isComment", mine && k.get("status").getAsInt() == 20 && !k.has("salesmanComment") ? 1 : 0);
        return v;
    }

    private static JsonObject follow(StubServer s, JsonObject f) {
        JsonObject v = f.deepCopy();
        JsonObject u = user(s, text(f, "createUserId"));
        v.add("createUserName", u.get("realName"));
        v.add("createUserHeadIcon", u.get("headIcon"));
        return v;
    }

    // ---------------------------------------------------------------- statistics, from the achievement records

    private static void statistics(StubServer s) {
        s.paths.put("/api/Center/GetStatisticalPermission", c -> {
            boolean manager = "1".equals(text(c.user, "roleId"));
            JsonObject r = new JsonObject();
            r.addProperty("team", manager ? 1 : 0);
            r.addProperty("personal", 1);
            r.addProperty("group", manager ? 1 : 0);
            return r;
        });
        // totals by module, and by sub-module within each
        s.paths.put("/api/Center/GetStatisticalList", c -> {
            List<JsonObject> rows = achievements(s, c, null);
            JsonArray list = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject a : rows) {
                total = total.add(new BigDecimal(text(a, "amount")));
                JsonObject module = sum(list, text(a, "moduleName"), a);
                if (!module.has("itemList")) module.add("itemList", new JsonArray());
                sum(module.getAsJsonArray("itemList"), text(a, "subModuleName"), a);
            }
            JsonObject r = new JsonObject();
            r.addProperty("amount", total.toPlainString());
            r.add("list", list);
            return r;
        });
        s.paths.put("/api/Center/GetStatisticalPageList", c -> {
            List<JsonObject> rows = reversed(achievements(s, c, c.str("departmentId")));
            BigDecimal total = BigDecimal.ZERO;
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject a : rows) {
                total = total.add(new BigDecimal(text(a, "amount")));
                JsonObject v = a.deepCopy();
                v.add("userName", user(s, text(a, "userId")).get("realName"));
                v.add("departmentName", s.must("departments", "id", text(a, "departmentId"), "部门不存在").get("name"));
                items.add(v);
            }
            JsonObject page = s.page(items, c);
            page.addProperty("totalAmount", total.toPlainString());
            return page;
        });
    }

    /** The records a tab covers (1 the caller's department, 2 the caller, 3 the company) within the dates, module and departments given. */
    private static List<JsonObject> achievements(StubServer s, StubServer.Call c, String departments) {
        int type = c.num("type", 2);
        String start = text(c.p, "startTime"), end = text(c.p, "endTime"), module = text(c.p, "moduleId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : s.table("achievements")) {
            String day = text(a, "createDate").substring(0, 10);
            if (type == 2 && !text(a, "userId").equals(id(c.user))) continue;
            if (type == 1 && !text(a, "departmentId").equals(text(c.user, "departmentId"))) continue;
            if (!start.isEmpty() && day.compareTo(start.substring(0, Math.min(10, start.length()))) < 0) continue;
            if (!end.isEmpty() && day.compareTo(end.substring(0, Math.min(10, end.length()))) > 0) continue;
            if (!module.isEmpty() && !module.equals(text(a, "moduleId"))) continue;
            if (departments != null && !departments.isEmpty() && !("," + departments + ",").contains("," + text(a, "departmentId") + ",")) continue;
            rows.add(a);
        }
        return rows;
    }

    private static JsonObject sum(JsonArray list, String name, JsonObject a) {
        JsonObject row = null;
        for (JsonElement e : list) if (text(e.getAsJsonObject(), "name").equals(name)) row = e.getAsJsonObject();
        if (row == null) {
            row = new JsonObject();
            row.addProperty("name", name);
            row.addProperty("amount", "0");
            row.add("data", a.get("moduleId"));
            list.add(row);
        }
        row.addProperty("amount", new BigDecimal(text(row, "amount")).add(new BigDecimal(text(a, "amount"))).toPlainString());
        return row;
    }

    // ---------------------------------------------------------------- mail: a mail is one content with its recipients
    // Folders by type: 2 inbox, 0 drafts, 1 sent, 3 deleted; "10" in the counts is the attachment library.

    private static void mail(StubServer s) {
        s.paths.put("/api/Email/GetCateList", c -> {
            JsonArray a = new JsonArray();
            for (String type : new String[]{"2", "0", "1", "3"}) a.add(cate(type, folder(s, id(c.user), type).size()));
            a.add(cate("10", s.where("annexes", "userId", id(c.user)).size()));
            return a;
        });
        s.paths.put("/api/Email/GetPageList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : folder(s, id(c.user), text(c.p, "type"))) rows.add(row(s, id(c.user), m));
            return s.page(rows, c);
        });
        s.paths.put("/api/Email/GetEmai", c -> {
            String me = id(c.user);
            JsonObject m = s.must("mails", "id", c.str("id"), "邮件不存在");
            JsonObject to = recipient(m, me);
            if (!text(m, "senderId").equals(me) && to == null) throw new StubServer.Fail("邮件不存在");
            if (to != null && !text(m, "senderId").equals(me)) to.addProperty("isRead", "1");
            JsonObject info = row(s, me, m);
            List<JsonObject> same = folder(s, me, text(m, "senderId").equals(me) ? (text(m, "sendState").equals("0") ? "0" : "1") : "2");
            int at = same.indexOf(m);
            info.addProperty("preId", at > 0 ? text(same.get(at - 1), "id") : "");
            info.addProperty("nextId", at >= 0 && at + 1 < same.size() ? text(same.get(at + 1), "id") : "");
            JsonArray history = new JsonArray();
            for (JsonObject p = s.find("mails", "id", text(m, "parentId")); p != null; p = s.find("mails", "id", text(p, "parentId"))) {
                JsonObject h = new JsonObject();
                h.add("theme", p.get("theme"));
                h.add("emailContent", p.get("emailContent"));
                h.add("senderName", user(s, text(p, "senderId")).get("realName"));
                h.addProperty("recipientName", names(p, "1"));
                h.addProperty("copysend", names(p, "2"));
                h.add("senderTime", p.get("createDate"));
                history.add(h);
            }
            JsonObject r = new JsonObject();
            r.add("info", info);
            r.add("annexesList", m.get("annexesList"));
            r.add("historyList", history);
            return r;
        });
        // sendState 1 sends, 0 keeps a draft; a parentId answers that mail's sender
        s.paths.put("/api/Email/CreateEmail", c -> {
            String me = id(c.user);
            JsonObject m = new JsonObject(), parent = null;
            if (!text(c.p, "parentId").isEmpty()) parent = s.must("mails", "id", c.str("parentId"), "邮件不存在");
            JsonArray recipients = new JsonArray();
            if (parent != null) recipients.add(recipientOf(text(parent, "senderId"), user(s, text(parent, "senderId")).get("realName").getAsString(), "1"));
            String[] lists = {"recipientList", "copysendList", "bccsendList"};
            for (int i = 0; i < lists.length; i++)
                if (c.p.has(lists[i]) && c.p.get(lists[i]).isJsonArray())
                    for (JsonElement e : c.p.getAsJsonArray(lists[i])) {
                        JsonObject to = user(s, text(e.getAsJsonObject(), "recipientId"));
                        recipients.add(recipientOf(id(to), text(to, "realName"), String.valueOf(i + 1)));
                    }
            String theme = parent != null ? "回复：" + text(parent, "theme") : text(c.p, "theme");
            int state = c.num("sendState", 1);
            if (state == 1 && recipients.size() == 0) throw new StubServer.Fail("请选择收件人");
            if (theme.trim().isEmpty()) throw new StubServer.Fail("请输入主题");
            m.addProperty("senderId", me);
            m.addProperty("theme", theme);
            m.addProperty("emailContent", text(c.p, "emailContent"));
            m.addProperty("sendState", String.valueOf(state));
            m.addProperty("parentId", parent == null ? "" : text(parent, "id"));
            m.add("recipients", recipients);
            JsonArray annexes = new JsonArray();
            if (c.p.has("annexesList") && c.p.get("annexesList").isJsonArray()) annexes = c.p.getAsJsonArray("annexesList");
            m.add("annexesList", annexes);
            m.addProperty("createDate", StubServer.now());
            m.addProperty("senderDeleted", "0");
            s.insert("mails", m);
            JsonObject r = new JsonObject();
            r.add("id", m.get("id"));
            return r;
        });
        // contentIds: a first delete moves to the deleted folder, a delete there removes for good
        s.paths.put("/api/Email/DeleteEmail", c -> {
            for (String mid : text(c.p, "contentIds").split(",")) {
                JsonObject m = mine(s, id(c.user), mid);
                JsonObject to = recipient(m, id(c.user));
                JsonObject mark = text(m, "senderId").equals(id(c.user)) ? m : to;
                String key = mark == m ? "senderDeleted" : "deleted";
                mark.addProperty(key, "1".equals(text(mark, key)) ? "2" : "1");
            }
            return null;
        });
        s.paths.put("/api/Email/RecoveryEmail", c -> {
            for (String mid : text(c.p, "id").split(",")) {
                JsonObject m = mine(s, id(c.user), mid);
                if (text(m, "senderId").equals(id(c.user))) m.addProperty("senderDeleted", "0");
                else recipient(m, id(c.user)).addProperty("deleted", "0");
            }
            return null;
        });
        s.paths.put("/api/Email/SetReadEmail", c -> {
            for (String mid : text(c.p, "contentIds").split(",")) {
                JsonObject to = recipient(mine(s, id(c.user), mid), id(c.user));
                if (to != null) to.addProperty("isRead", "1");
            }
            return null;
        });
        s.paths.put("/api/Email/GetRecipientPageList", c -> {
            JsonObject m = mine(s, id(c.user), c.str("id"));
            JsonArray groups = new JsonArray();
            String[] names = {"收件人", "抄送人", "密送人"};
            for (int i = 0; i < names.length; i++) {
                if (i == 2 && !text(m, "senderId").equals(id(c.user))) continue;
                JsonObject g = new JsonObject();
                g.addProperty("name", names[i]);
                g.addProperty("value", String.valueOf(i + 1));
                g.add("recipientList", group(m, String.valueOf(i + 1)));
                groups.add(g);
            }
            return groups;
        });
        // ids: recipient ids as GetRecipientPageList gives them (mail id-user id); the sender recalls an unread mail
        s.paths.put("/api/Email/CancelRecipient", c -> {
            for (String rid : text(c.p, "ids").split(",")) {
                int at = rid.lastIndexOf('-');
                JsonObject m = mine(s, id(c.user), at < 0 ? rid : rid.substring(0, at));
                JsonObject to = recipient(m, rid.substring(at + 1));
                if (!text(m, "senderId").equals(id(c.user)) || to == null) throw new StubServer.Fail("收件人不存在");
                if ("1".equals(text(to, "isRead"))) throw new StubServer.Fail("已读邮件无法撤回");
                m.getAsJsonArray("recipients").remove(to);
            }
            return null;
        });
        s.paths.put("/api/Email/AddAnnexes", c -> {
            if (text(c.p, "filePath").isEmpty()) throw new StubServer.Fail("文件上传失败");
            JsonObject a = new JsonObject();
            a.addProperty("userId", id(c.user));
            for (String k : new String[]{"fileName", "filePath", "fileType", "fileSize"}) a.addProperty(k, text(c.p, k));
            a.addProperty("createDate", StubServer.now());
            return s.insert("annexes", a);
        });
        s.paths.put("/api/Email/GetAnnexesPageList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            String key = text(c.p, "keyword");
            for (JsonObject a : reversed(s.where("annexes", "userId", id(c.user)))) if (text(a, "fileName").contains(key)) rows.add(a);
            return s.page(rows, c);
        });
        s.paths.put("/api/Email/DeleteAnnexes", c -> {
            for (String aid : text(c.p, "ids").split(",")) {
                JsonObject a = s.find("annexes", "id", aid);
                if (a == null || !text(a, "userId").equals(id(c.user))) throw new StubServer.Fail("附件不存在");
                s.table("annexes").remove(a);
            }
            return null;
        });
    }

    private static JsonObject cate(String type, int num) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("num", String.valueOf(num));
        return o;
    }

    private static JsonObject recipientOf(String userId, String name, String kind) {
        JsonObject r = new JsonObject();
        r.addProperty("recipientId", userId);
        r.addProperty("recipientName", name);
        r.addProperty("kind", kind);
        r.addProperty("isRead", "0");
        r.addProperty("deleted", "0");
        return r;
    }

    private static JsonObject recipient(JsonObject m, String userId) {
        for (JsonElement e : m.getAsJsonArray("recipients"))
            if (text(e.getAsJsonObject(), "recipientId").equals(userId)) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray group(JsonObject m, String kind) {
        JsonArray a = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("recipients"))
            if (text(e.getAsJsonObject(), "kind").equals(kind)) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                r.addProperty("id", text(m, "id") + "-" + text(r, "recipientId"));
                a.add(r);
            }
        return a;
    }

    private static String names(JsonObject m, String kind) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : group(m, kind)) b.append(b.length() > 0 ? "," : "").append(text(e.getAsJsonObject(), "recipientName"));
        return b.toString();
    }

    private static JsonObject mine(StubServer s, String me, String mid) {
        JsonObject m = s.must("mails", "id", mid, "邮件不存在");
        if (!text(m, "senderId").equals(me) && recipient(m, me) == null) throw new StubServer.Fail("邮件不存在");
        return m;
    }

    /** The user's mails of one folder, newest first. */
    private static List<JsonObject> folder(StubServer s, String me, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : reversed(s.table("mails"))) {
            boolean sender = text(m, "senderId").equals(me);
            JsonObject to = "1".equals(text(m, "sendState")) ? recipient(m, me) : null;
            String deleted = sender ? text(m, "senderDeleted") : to == null ? "2" : text(to, "deleted");
            if (!sender && to == null || "2".equals(deleted)) continue;
            boolean in = "3".equals(type) ? "1".equals(deleted)
                    : "0".equals(deleted) && ("2".equals(type) ? !sender || to != null
                    : sender && text(m, "sendState").equals(type));
            if (in) rows.add(m);
        }
        return rows;
    }

    /** A mail as a list row (and the detail's info) reads it. */
    private static JsonObject row(StubServer s, String me, JsonObject m) {
        JsonObject sender = user(s, text(m, "senderId"));
        JsonObject to = recipient(m, me);
        JsonObject r = new JsonObject();
        r.add("contentId", m.get("id"));
        r.add("theme", m.get("theme"));
        r.add("emailContent", m.get("emailContent"));
        r.add("createDate", m.get("createDate"));
        r.add("senderName", sender.get("realName"));
        r.add("icon", sender.get("headIcon"));
        r.addProperty("isOneself", text(m, "senderId").equals(me) ? "1" : "0");
        r.addProperty("isRead", to == null ? "1" : text(to, "isRead"));
        return r;
    }
}
