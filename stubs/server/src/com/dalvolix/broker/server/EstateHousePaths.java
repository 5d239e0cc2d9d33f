/*
 * Part of the stand-in back end (see StubServer): the paths of the estate dashboard, second-hand houses and clients.
 * Also the estate base data they share with new houses: areas, option tags, buildings. Seed: estate.json.
 */
package com.dalvolix.broker.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class EstateHousePaths {

    /** House follow-up types, as FollowDialog names them. */
    private static final String[] FOLLOW_TYPES = {"", "业务跟进", "带看跟进", "房勘", "委托", "钥匙", "发布", "外部成交", "内部成交", "注销"};
    /** Client follow-up types (ClientFollowEditUI's codes), as ClientFollowLogUI names them. */
    private static final String[] GUEST_FOLLOW_TYPES = {"", "业务跟进", "带看", "推荐", "封盘", "预定", "暂缓", "外成交", "内成交", "注销"};

    /** The owner data of a house: shown to its registrant, to others only through GetHouseMainInfo. */
    private static final String[] OWNER = {"ownerName", "ownerTel", "ownerBakTel", "commonOwnerName", "commonOwnerTel", "lowerPrice", "roomNum", "addressNo"};

    private EstateHousePaths() {
    }

    static void add(StubServer s) {
        s.seed("estate.json");
        // the estate dashboard asks for its banners without a token (ApiUrl.GetBanner, like LOGIN, has no token appended)
        s.open.add("/api/Main/GetBanner");
        s.paths.put("/api/Common/GetMyAreas", c -> s.table("estateAreas"));
        s.paths.put("/api/HouseBase/GetTagListByCate", c -> s.table("houseTags"));
        s.paths.put("/api/HouseBase/GetTagListByClass", c -> s.where("houseTags", "classCode", c.str("itemCode")));
        s.paths.put("/api/HouseBase/SearchBuilding", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : s.table("buildings")) if (has(b, "name", c.str("name"))) rows.add(b);
            return s.page(rows, c);
        });
        s.paths.put("/api/HouseBase/GetBuildingInfo", c -> building(s, c.str("id")));
        // a building's stages, blocks and units, where it has them
        s.paths.put("/api/HouseBase/GetBuildingTree", c -> building(s, c.str("id")).has("tree") ? building(s, c.str("id")).get("tree") : new JsonArray());
        // a unit's floors, top first, each with its rooms numbered by floor (801, 802, ...)
        s.paths.put("/api/HouseBase/GetUnitInfo", c -> {
            JsonObject u = null;
            for (JsonObject b : s.table("buildings")) if (u == null && b.has("tree")) u = node(b.getAsJsonArray("tree"), c.str("id"));
            if (u == null) throw new StubServer.Fail("单元不存在");
            JsonArray floors = new JsonArray();
            for (int f = u.get("floors").getAsInt(); f > 0; f--) {
                JsonObject floor = new JsonObject();
                floor.addProperty("name", String.valueOf(f));
                floor.add("houseList", new JsonArray());
                for (int r = 1; r <= u.get("rooms").getAsInt(); r++) {
                    JsonObject room = new JsonObject();
                    room.addProperty("code", String.valueOf(r));
                    room.addProperty("name", String.format("%d%02d", f, r));
                    floor.getAsJsonArray("houseList").add(room);
                }
                floors.add(floor);
            }
            JsonObject v = new JsonObject();
            v.add("floorList", floors);
            return v;
        });
        s.paths.put("/api/Common/StoreList", c -> s.table("stores"));
        // the signed-in user's work: what they registered and followed up
        s.paths.put("/api/Common/GetMyJobsCount", c -> {
            String me = c.user.get("id").getAsString();
            JsonObject n = new JsonObject();
            n.addProperty("houseCount", s.where("oldHouses", "userId", me).size());
            n.addProperty("customerCount", s.where("guests", "userId", me).size());
            int[] house = new int[FOLLOW_TYPES.length], guest = new int[GUEST_FOLLOW_TYPES.length];
            for (JsonObject f : s.where("houseFollows", "userId", me)) house[f.get("type").getAsInt()]++;
            for (JsonObject f : s.where("guestFollows", "userId", me)) guest[f.get("type").getAsInt()]++;
            n.addProperty("houseApprovedCount", house[3]);
            n.addProperty("customerReceiveCount", guest[2]);
            n.addProperty("keySubmitCount", house[5]);
            n.addProperty("consignCount", house[4]);
            n.addProperty("contractCount", house[7] + house[8] + guest[7] + guest[8]);
            return n;
        });
        houses(s);
        clients(s);
    }

    // ---------------------------------------------------------------- second-hand houses

    private static void houses(StubServer s) {
        s.paths.put("/api/OldHouse/SearchHouseList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : s.table("oldHouses"))
                if (same(h, c, "saleType") && (in(building(s, str(h, "buildingId")), "areaId", c.str("areaId")) || in(building(s, str(h, "buildingId")), "centerAreaId", c.str("areaId"))) && !"9".equals(str(h, "status")) && (has(h, "title", c.str("key")) || has(building(s, str(h, "buildingId")), "name", c.str("key")) || has(h, "id", c.str("key")))
                        && in(h, "buildingId", c.str("buildingId")) && same(h, c, "buildingNum") && same(h, c, "unitNum")
                        && same(h, c, "useType") && same(h, c, "faceTo") && same(h, c, "decorate") && within(h, "roomCount", c.str("roomCount")) && same(h, c, "status")
                        && same(h, c, "buildingStage") && within(h, "floorNum", c.str("floorNum")) && same(h, c, "rentTime")
                        && (isEmpty(c, "region") || "1".equals(str(h, "isRelease")) == "1".equals(c.str("region")))
                        && within(h, "1".equals(str(h, "saleType")) ? "totalPrice" : "rentPrice", c.str("totalPrice")) && within(h, "houseArea", c.str("houseArea"))
                        && (!"1".equals(c.str("collectStatus")) || collected(s, c, h)))
                    rows.add(listed(s, c, h));
            String sort = c.str("sortBy");
            if (sort != null && !sort.isEmpty()) {
                String field = sort.compareTo("3") < 0 ? "followTime" : sort.compareTo("5") < 0 ? "1".equals(c.str("saleType")) ? "totalPrice" : "rentPrice" : "houseArea";
                Comparator<JsonObject> by = field.equals("followTime") ? Comparator.comparing(h -> str(h, field))
                        : Comparator.comparingDouble(h -> num(str(h, field)));
                rows.sort("1".equals(sort) || "4".equals(sort) || "6".equals(sort) ? by.reversed() : by);
            }
            return s.page(rows, c);
        });
        s.paths.put("/api/OldHouse/GetHouseInfo", c -> details(s, c, house(s, c.str("id"))));
        s.paths.put("/api/OldHouse/EditHouse", c -> {
            JsonObject h = c.str("id") == null || c.str("id").isEmpty() ? null : house(s, c.str("id"));
            if (isEmpty(c, "buildingId") && h == null) throw new StubServer.Fail("请选择楼盘");
            if (isEmpty(c, "title")) throw new StubServer.Fail("请输入房源标题");
            if (h == null) {
                h = new JsonObject();
                h.addProperty("status", "1");
                h.addProperty("userId", c.user.get("id").getAsString());
                h.addProperty("pubTime", StubServer.now());
                s.insert("oldHouses", h);
            }
            for (String k : c.p.keySet()) if (!k.equals("id") && !k.equals("token") && !k.equals("mark")) h.add(k, c.p.get(k));
            h.addProperty("followTime", StubServer.now());
            return null;
        });
        s.paths.put("/api/OldHouse/SetCollect", c -> {
            JsonObject h = house(s, c.str("id"));
            s.table("houseCollects").removeIf(r -> str(r, "houseId").equals(str(h, "id")) && str(r, "userId").equals(c.user.get("id").getAsString()));
            if ("1".equals(c.str("isCollect"))) {
                JsonObject r = new JsonObject();
                r.addProperty("houseId", str(h, "id"));
                r.add("userId", c.user.get("id"));
                s.table("houseCollects").add(r);
                return "收藏成功";
            }
            return "已取消收藏";
        });
        s.paths.put("/api/OldHouse/GetHouseMainInfo", c -> {
            JsonObject h = house(s, c.str("id"));
            if (h.has("isReason") && h.get("isReason").getAsBoolean() && isEmpty(c, "content")) throw new StubServer.Fail("请填写查看原因");
            follow(s, c, "houseFollows", str(h, "id"), "0", "查看核心信息：" + (c.str("content") == null ? "" : c.str("content")));
            return h;
        });
        s.paths.put("/api/OldHouse/GetFollowLog", c -> followLog(s, c, "houseFollows", c.str("houseId")));
        s.paths.put("/api/OldHouse/AddFollowLog", c -> {
            JsonObject h = house(s, c.str("houseId"));
            if (isEmpty(c, "content")) throw new StubServer.Fail("请输入跟进内容");
            String type = c.str("type");
            follow(s, c, "houseFollows", str(h, "id"), type, c.str("content") + (isEmpty(c, "time") ? "" : "（" + c.str("time") + "）"));
            if ("7".equals(type) || "8".equals(type)) h.addProperty("status", "3");
            if ("9".equals(type)) h.addProperty("status", "9");
            return null;
        });
        s.paths.put("/api/OldHouse/AddFangkanLog", c -> {
            JsonObject h = house(s, c.str("houseId"));
            for (String k : new String[]{"video", "vr", "roomPicture", "structPicture", "otherPicture"}) if (!isEmpty(c, k)) h.add(k, c.p.get(k));
            follow(s, c, "houseFollows", str(h, "id"), "3", c.str("content"));
            return null;
        });
        s.paths.put("/api/OldHouse/AddDeputeLog", c -> {
            JsonObject h = house(s, c.str("houseId"));
            if (isEmpty(c, "no")) throw new StubServer.Fail("请输入委托编号");
            h.addProperty("deputeNo", c.str("no"));
            h.addProperty("deputeType", c.str("deputeType"));
            follow(s, c, "houseFollows", str(h, "id"), "4", "委托编号" + c.str("no") + "：" + c.str("content"));
            return null;
        });
        s.paths.put("/api/OldHouse/UpdateAttrs", c -> {
            JsonObject h = house(s, c.str("id"));
            for (JsonElement a : c.p.getAsJsonArray("attrs"))
                h.add(a.getAsJsonObject().get("name").getAsString(), a.getAsJsonObject().get("value"));
            return null;
        });
        s.paths.put("/api/OldHouse/AddHouseKey", c -> {
            JsonObject h = house(s, c.str("id"));
            boolean key = "1".equals(c.str("isKey"));
            if (key && isEmpty(c, "keyNo")) throw new StubServer.Fail("请输入钥匙编号");
            JsonObject store = key ? s.find("stores", "companyId", c.str("companyId")) : null;
            if (key && store == null) throw new StubServer.Fail("请选择门店");
            h.addProperty("keyNo", key ? c.str("keyNo") : "");
            h.addProperty("keyCompany", key ? str(store, "companyName") : "");
            follow(s, c, "houseFollows", str(h, "id"), "5", (key ? "钥匙编号" + c.str("keyNo") + "，存放于" + str(store, "companyName") : "未收到钥匙") + "。" + c.str("remark"));
            return null;
        });
        s.paths.put("/api/OldHouse/PubHouse", c -> {
            JsonObject h = house(s, c.str("id"));
            if (isEmpty(c, "logo")) throw new StubServer.Fail("请选择封面");
            for (String k : new String[]{"title", "info", "logo", "video", "roomPicture", "structPicture"}) if (c.p.has(k)) h.add(k, c.p.get(k));
            h.addProperty("isRelease", "1");
            h.addProperty("pubTime", StubServer.now());
            follow(s, c, "houseFollows", str(h, "id"), "6", "发布房源：" + c.str("title"));
            return details(s, c, h);
        });
        s.paths.put("/api/OldHouse/AddReport", c -> {
            JsonObject h = house(s, c.str("id"));
            if (isEmpty(c, "contents")) throw new StubServer.Fail("请输入举报内容");
            JsonObject r = new JsonObject();
            r.addProperty("houseId", str(h, "id"));
            r.addProperty("contents", c.str("contents"));
            r.add("userId", c.user.get("id"));
            r.addProperty("createTime", StubServer.now());
            s.insert("houseReports", r);
            return null;
        });
        s.paths.put("/api/HouseBase/GetSharePicture", c -> {
            JsonObject h = house(s, c.str("id"));
            JsonArray pictures = new JsonArray();
            for (String k : new String[]{"logo", "roomPicture", "structPicture"})
                for (String p : str(h, k).split(",")) if (!p.isEmpty()) pictures.add(s.fileUrl(p));
            return pictures;
        });
    }

    private static JsonObject house(StubServer s, String id) {
        return s.must("oldHouses", "id", id, "房源不存在");
    }

    private static boolean collected(StubServer s, StubServer.Call c, JsonObject h) {
        for (JsonObject r : s.where("houseCollects", "houseId", str(h, "id")))
            if (str(r, "userId").equals(c.user.get("id").getAsString())) return true;
        return false;
    }

    /** A row of the house list: the record with its building, texts and the user's collect state. */
    private static JsonObject listed(StubServer s, StubServer.Call c, JsonObject h) {
        JsonObject v = h.deepCopy();
        for (String k : OWNER) v.remove(k);
        JsonObject b = s.find("buildings", "id", str(h, "buildingId"));
        if (b != null) for (String k : new String[]{"areaName", "centerAreaName"}) v.add(k, b.get(k));
        if (b != null) v.add("buildingName", b.get("name"));
        v.addProperty("useTypeText", tag(s, "UseType", str(h, "useType")));
        v.addProperty("statusText", tag(s, "HouseStatus", str(h, "status")));
        v.addProperty("faceToText", tag(s, "HouseFaceTo", str(h, "faceTo")));
        v.addProperty("decorateText", tag(s, "HouseDecoration", str(h, "decorate")));
        String[] rentUnits = {"", "元/月", "元/年", "平米*月"};
        if (str(h, "rentPriceType").matches("[1-3]")) v.addProperty("rentPriceTypeText", rentUnits[Integer.parseInt(str(h, "rentPriceType"))]);
        v.addProperty("isCollect", collected(s, c, h) ? 1 : 0);
        JsonObject u = s.find("users", "id", str(h, "userId"));
        if (u != null) v.add("followUserName", u.get("realName"));
        if (u != null) v.add("followUserCompany", u.get("companyName"));
        if (num(str(h, "houseArea")) > 0 && "1".equals(str(h, "saleType")))
            v.addProperty("unitPrice", String.format("%.0f元/㎡", num(str(h, "totalPrice")) * 10000 / num(str(h, "houseArea"))));
        return v;
    }

    /** A house as its details screen reads it; the owner data stays behind GetHouseMainInfo. */
    private static JsonObject details(StubServer s, StubServer.Call c, JsonObject h) {
        JsonObject v = listed(s, c, h);
        boolean mine = str(h, "userId").equals(c.user.get("id").getAsString());
        if (mine) for (String k : OWNER) if (h.has(k)) v.add(k, h.get(k));
        v.add("building", building(s, str(h, "buildingId")));
        v.addProperty("isCanEdit", mine);
        v.addProperty("isCore", true);
        JsonObject u = s.find("users", "id", str(h, "userId"));
        if (u != null) v.add("followUser", broker(u));
        v.add("agentUser", v.get("followUser"));
        JsonObject share = new JsonObject();
        share.add("title", h.get("title"));
        share.add("desc", h.get("describe"));
        share.add("icon", h.get("logo"));
        share.addProperty("url", "https://share.broker.example/house/" + str(h, "id"));
        v.add("share", share);
        return v;
    }

    private static JsonObject building(StubServer s, String id) {
        return s.must("buildings", "id", id, "楼盘不存在");
    }

    /** The node of a building tree with the id, or null. */
    private static JsonObject node(JsonArray tree, String id) {
        for (JsonElement e : tree) {
            JsonObject n = e.getAsJsonObject(), in = n.has("childNodes") ? node(n.getAsJsonArray("childNodes"), id) : null;
            if (n.get("id").getAsString().equals(id)) return n;
            if (in != null) return in;
        }
        return null;
    }

    private static JsonObject broker(JsonObject u) {
        JsonObject b = new JsonObject();
        b.add("name", u.get("realName"));
        for (String k : new String[]{"headIcon", "companyName", "tel", "imId"}) b.add(k, u.get(k));
        return b;
    }

    // ---------------------------------------------------------------- clients

    private static void clients(StubServer s) {
        s.paths.put("/api/Guest/SearchGuestList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : s.table("guests"))
                if (same(g, c, "buyType") && !"9".equals(str(g, "status")) && (has(g, "guestName", c.str("key")) || has(g, "guestTel", c.str("key")) || has(g, "id", c.str("key")))
                        && overlaps(g, "buildingId", c.str("buildingId")) && overlaps(g, "areaId", c.str("areaId"))
                        // a district alone comes as both areaId and centerAreaId
                        && (!isEmpty(c, "areaId") && c.str("areaId").equals(c.str("centerAreaId")) || overlaps(g, "centerAreaId", c.str("centerAreaId")))
                        && overlaps(g, "useType", c.str("useType")) && same(g, c, "status") && meets(g, "Price", c.str("price")) && meets(g, "Area", c.str("houseArea"))
                        && same(g, c, "faceTo") && same(g, c, "decorate") && same(g, c, "needTime") && meets(g, "FloorNum", c.str("floorNum")) && meets(g, "RoomCount", c.str("roomCount")))
                    rows.add(0, client(s, c, g));
            return s.page(rows, c);
        });
        s.paths.put("/api/Guest/GetGuestInfo", c -> client(s, c, guest(s, c.str("id"))));
        s.paths.put("/api/Guest/AddGuest", c -> {
            if (isEmpty(c, "guestName")) throw new StubServer.Fail("请输入客户姓名");
            if (isEmpty(c, "guestTel")) throw new StubServer.Fail("请输入客户电话");
            JsonObject g = isEmpty(c, "id") ? null : guest(s, c.str("id"));
            if (g == null) {
                g = new JsonObject();
                g.addProperty("status", "1");
                g.addProperty("userId", c.user.get("id").getAsString());
                s.insert("guests", g);
            }
            for (String k : c.p.keySet()) if (!k.equals("id") && !k.equals("token") && !k.equals("mark")) g.add(k, c.p.get(k));
            return null;
        });
        s.paths.put("/api/Guest/GetGuestMainInfo", c -> {
            JsonObject g = guest(s, c.str("id"));
            follow(s, c, "guestFollows", str(g, "id"), "0", "查看核心信息：" + (c.str("content") == null ? "" : c.str("content")));
            return g;
        });
        s.paths.put("/api/Guest/GetFollowLog", c -> followLog(s, c, "guestFollows", c.str("guestId")));
        s.paths.put("/api/Guest/AddFollowLog", c -> {
            JsonObject g = guest(s, c.str("id"));
            if (isEmpty(c, "content")) throw new StubServer.Fail("请输入跟进内容");
            follow(s, c, "guestFollows", str(g, "id"), c.str("type"), c.str("content") + (isEmpty(c, "time") ? "" : "（" + c.str("time") + "）"));
            if ("9".equals(c.str("type"))) g.addProperty("status", "9");
            return null;
        });
        // a viewing: the client is shown the chosen houses; each house's log records it too
        s.paths.put("/api/Guest/AddGuestLookLog", c -> {
            JsonObject g = guest(s, c.str("guestId"));
            if (isEmpty(c, "lookNo")) throw new StubServer.Fail("请填写带看编号");
            if (isEmpty(c, "docPicture")) throw new StubServer.Fail("请上传带看确认书");
            JsonArray list = c.p.has("houseList") && c.p.get("houseList").isJsonArray() ? c.p.getAsJsonArray("houseList") : new JsonArray();
            if (list.size() == 0) throw new StubServer.Fail("请选择跟进房源");
            List<String> titles = new ArrayList<>();
            for (JsonElement e : list) {
                JsonObject h = house(s, e.getAsJsonObject().get("houseId").getAsString());
                titles.add(str(h, "title"));
                follow(s, c, "houseFollows", str(h, "id"), "2", "带看客户" + str(g, "guestName") + "，带看编号" + c.str("lookNo"));
            }
            JsonObject f = follow(s, c, "guestFollows", str(g, "id"), "2", "带看编号" + c.str("lookNo") + "：" + String.join("、", titles));
            f.addProperty("lookNo", c.str("lookNo"));
            f.addProperty("docPicture", c.str("docPicture"));
            return null;
        });
    }

    private static JsonObject guest(StubServer s, String id) {
        return s.must("guests", "id", id, "客户不存在");
    }

    /** A client as the app reads it: the id lists named, and the user's edit right. */
    private static JsonObject client(StubServer s, StubServer.Call c, JsonObject g) {
        JsonObject v = g.deepCopy();
        JsonArray areas = new JsonArray(), circles = new JsonArray(), buildings = new JsonArray(), uses = new JsonArray();
        List<String> areaIds = ids(g, "areaId"), circleIds = ids(g, "centerAreaId");
        for (JsonObject a : s.table("estateAreas")) {
            if (areaIds.contains(str(a, "code"))) areas.add(idName(str(a, "code"), str(a, "name")));
            for (JsonElement e : a.getAsJsonArray("items")) {
                JsonObject ci = e.getAsJsonObject();
                if (circleIds.contains(str(ci, "code"))) circles.add(idName(str(ci, "code"), str(ci, "name")));
            }
        }
        for (String id : str(g, "buildingId").split(",")) {
            JsonObject b = s.find("buildings", "id", id.trim());
            if (b != null) buildings.add(idName(id.trim(), str(b, "name")));
        }
        for (String u : str(g, "useType").split(",")) if (!u.isEmpty()) uses.add(idName(u, tag(s, "UseType", u)));
        v.add("areaList", areas);
        v.add("centerAreaList", circles);
        v.add("buildingList", buildings);
        v.add("useTypeList", uses);
        boolean buy = "1".equals(str(g, "buyType"));
        String[][] more = {{"guestAge", "BuyRent03"}, {"job", "BuyRent04"}, {"target", buy ? "BuyRent30" : "BuyRent21"}, {"decorate", "HouseDecoration"},
                {"guestLevel", "BuyRent09"}, {"buyLevel", "BuyRent08"}, {"paymentMethod", buy ? "BuyRent31" : "BuyRent20"}, {"needTime", "BuyRent07"}};
        for (String[] m : more) if (!str(g, m[0]).isEmpty()) v.addProperty(m[0] + "Text", tag(s, m[1], str(g, m[0])));
        v.addProperty("statusText", "9".equals(str(g, "status")) ? "已注销" : "有效");
        v.addProperty("isCanEdit", str(g, "userId").equals(c.user.get("id").getAsString()));
        JsonObject u = s.find("users", "id", str(g, "userId"));
        if (u != null) v.add("followUserName", u.get("realName"));
        if (u != null) v.add("followUserTel", u.get("tel"));
        if (u != null) v.add("agentUser", broker(u));
        return v;
    }

    private static JsonObject idName(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    // ---------------------------------------------------------------- shared helpers

    /** Adds a follow-up as the logs read it (FollowBean.FollowData). */
    private static JsonObject follow(StubServer s, StubServer.Call c, String table, String targetId, String type, String detail) {
        JsonObject f = new JsonObject();
        f.addProperty("targetId", targetId);
        f.addProperty("type", type);
        int t = Integer.parseInt(type);
        String[] names = table.equals("guestFollows") ? GUEST_FOLLOW_TYPES : FOLLOW_TYPES;
        f.addProperty("title", t > 0 && t < names.length ? names[t] : "查看");
        f.addProperty("detail", detail);
        f.add("userId", c.user.get("id"));
        f.add("name", c.user.get("realName"));
        f.add("userAvatar", c.user.get("headIcon"));
        String now = StubServer.now();
        f.addProperty("date", now.substring(0, 10));
        f.addProperty("time", now);
        return s.insert(table, f);
    }

    /** One page of a target's follow-ups, newest first, of the asked type (0: all). */
    private static JsonObject followLog(StubServer s, StubServer.Call c, String table, String targetId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : s.where(table, "targetId", targetId))
            if (c.num("type", 0) == 0 || c.str("type").equals(str(f, "type"))) rows.add(0, f);
        return s.page(rows, c);
    }

    private static String tag(StubServer s, String classCode, String value) {
        for (JsonObject t : s.where("houseTags", "classCode", classCode)) if (str(t, "value").equals(value)) return str(t, "name");
        return "";
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isEmpty(StubServer.Call c, String key) {
        return c.str(key) == null || c.str(key).trim().isEmpty();
    }

    /** No filter, or the field holds the text. */
    private static boolean has(JsonObject o, String field, String text) {
        return text == null || text.isEmpty() || str(o, field).contains(text);
    }

    /** No filter, or the field equals the request's value. */
    private static boolean same(JsonObject o, StubServer.Call c, String field) {
        return isEmpty(c, field) || str(o, field).equals(c.str(field));
    }

    /** No filter, or the field is one of the comma-separated values. */
    private static boolean in(JsonObject o, String field, String values) {
        return values == null || values.isEmpty() || Arrays.asList(values.split(",")).contains(str(o, field));
    }

    /** No filter, or the record's comma-separated field shares a value with the filter's (ids trimmed). */
    private static boolean overlaps(JsonObject o, String field, String values) {
        if (values == null || values.isEmpty()) return true;
        List<String> ids = ids(o, field);
        for (String v : values.split(",")) if (ids.contains(v.trim())) return true;
        return false;
    }

    /** A record's comma-separated ids, spaces dropped (the app saves "11 "). */
    private static List<String> ids(JsonObject o, String field) {
        return Arrays.asList(str(o, field).replace(" ", "").split(","));
    }

    /** No filter, or the field lies in the range "min-max" (either end may be empty). */
    private static boolean within(JsonObject o, String field, String range) {
        if (range == null || !range.contains("-")) return true;
        String[] r = range.split("-", 2);
        double v = num(str(o, field));
        return (r[0].isEmpty() || v >= num(r[0])) && (r[1].isEmpty() || v <= num(r[1]));
    }

    /** No filter, or the client's min..max demand meets the range "min-max". */
    private static boolean meets(JsonObject o, String what, String range) {
        if (range == null || !range.contains("-")) return true;
        String[] r = range.split("-", 2);
        double min = num(str(o, "min" + what)), max = str(o, "max" + what).isEmpty() ? Double.MAX_VALUE : num(str(o, "max" + what));
        return (r[1].isEmpty() || min <= num(r[1])) && (r[0].isEmpty() || max >= num(r[0]));
    }
}
