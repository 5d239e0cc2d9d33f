/*
 * Part of the stand-in back end (see StubServer): the paths of estate new houses, commission, calculators, recruitment and live.
 * Projects, reports (preparations), commissions, news and store openings are seeded from estateProject.json.
 */
package com.dalvolix.broker.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class EstateProjectPaths {

    private EstateProjectPaths() {
    }

    static void add(StubServer s) {
        s.seed("estateProject.json");
        // the option lists of the filters and calculators (MyApplication.loadOptions), grouped by classCode in the app:
        // EstateHousePaths serves them from houseTags; the classes it doesn't have are added there
        List<String> known = new ArrayList<>();
        for (JsonObject o : s.table("houseTags")) known.add(o.get("classCode").getAsString());
        for (JsonObject o : s.table("tagOptions"))
            if (!known.contains(o.get("classCode").getAsString())) s.table("houseTags").add(o);
        calculators(s);
        projects(s);
        reports(s);
        recruitment(s);
    }

    // ---------------------------------------------------------------- calculators (no token in their URLs)

    private static void calculators(StubServer s) {
        s.open.add("/api/HouseBase/GetHouseCalculation");
        // type 1 commercial, 2 provident fund, 3 both; amounts in 万元; annual rate % = base rate x discount
        s.paths.put("/api/HouseBase/GetHouseCalculation", c -> {
            int months = c.num("repaymentYear", 0) * 12, type = c.num("type", 0);
            if (months <= 0 || type < 1 || type > 3) throw new StubServer.Fail("请选择还款年数");
            double[] instalment = new double[4], principal = new double[4];
            if (type != 2) loan(c, "business", months, instalment, principal);
            if (type != 1) loan(c, "accumulationFund", months, instalment, principal);
            JsonArray results = new JsonArray();
            results.add(result("等额本息", instalment, months));
            results.add(result("等额本金", principal, months));
            return results;
        });
        s.open.add("/api/HouseBase/GetNewHouseTax");
        // new house: the screen asks for the unit price (元/㎡); deed tax by area and first home, fixed fees;
        // the dialog shows the price and the sum of price, taxes and fees (totalCost) in 万元
        s.paths.put("/api/HouseBase/GetNewHouseTax", c -> {
            double area = number(c, "houseArea"), total = number(c, "totalPrice") * area;
            double contractTax = total * deedTaxRate(c, area);
            JsonObject r = new JsonObject();
            r.addProperty("totalPrice", wan(total));
            r.addProperty("notarizationFee", 0);
            r.addProperty("contractTax", round(contractTax));
            r.addProperty("certificateWorkFee", 5);
            r.addProperty("businessWorkFee", 5);
            r.addProperty("totalCost", wan(total + contractTax + 10));
            return r;
        });
        s.open.add("/api/HouseBase/GetOldHouseTax");
        // second-hand house (total price in 元): deed tax; VAT 5.3% of the price without it, spared for a
        // home held 2 years or more (buyHouseYears 1, 2); income tax 1% of the total (method 0) or 20% of
        // the gain (method 1, the gain deemed 10% of the price, the request holding no purchase price),
        // spared for the seller's only home held 5 years (buyHouseYears 2, isOnly 0); the dialog shows the
        // price with the taxes (totalCost) in 万元
        s.paths.put("/api/HouseBase/GetOldHouseTax", c -> {
            double area = number(c, "houseArea"), total = number(c, "totalPrice");
            boolean home = "0".equals(c.str("houseType"));
            int years = c.num("buyHouseYears", 0);
            double contractTax = total * deedTaxRate(c, area);
            double vat = home && years >= 1 ? 0 : total / 1.05 * 0.053;
            double income = home && years >= 2 && "0".equals(c.str("isOnly")) ? 0
                    : "1".equals(c.str("method")) ? total * 0.1 * 0.2 : total * 0.01;
            JsonObject r = new JsonObject();
            r.addProperty("totalPrice", round(total));
            r.addProperty("contractTax", round(contractTax));
            r.addProperty("valueAddedTax", round(vat));
            r.addProperty("individualIncomeTax", round(income));
            r.addProperty("totalTax", round(contractTax + vat + income));
            r.addProperty("totalCost", wan(total + contractTax + vat + income));
            return r;
        });
    }

    /** Adds one loan part to both methods' sums: {amount, repayment, first month, monthly decrease}. */
    private static void loan(StubServer.Call c, String part, int n, double[] instalment, double[] principal) {
        double p = number(c, part + "Price") * 10000;
        double r = number(c, part + "Rate") * number(c, part + "Discount") / 100 / 12;
        double month = r == 0 ? p / n : p * r * Math.pow(1 + r, n) / (Math.pow(1 + r, n) - 1);
        instalment[0] += p;
        instalment[1] += month * n;
        instalment[2] += month;
        principal[0] += p;
        principal[1] += p + p * r * (n + 1) / 2;
        principal[2] += p / n + p * r;
        principal[3] += p / n * r;
    }

    private static JsonObject result(String type, double[] sums, int months) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("totalPrice", round(sums[0]));
        o.addProperty("totalRepayment", round(sums[1]));
        o.addProperty("monthRepayment", round(sums[2]));
        o.addProperty("interest", round(sums[1] - sums[0]));
        o.addProperty("month", months);
        o.addProperty("monthDiff", round(sums[3]));
        return o;
    }

    /** Deed tax: a home bought as the first one (isFirst 0) 1% up to 90㎡, 1.5% above; else 3%. */
    private static double deedTaxRate(StubServer.Call c, double area) {
        if (!"0".equals(c.str("houseType")) || !"0".equals(c.str("isFirst"))) return 0.03;
        return area <= 90 ? 0.01 : 0.015;
    }

    private static double number(StubServer.Call c, String key) {
        try {
            return Double.parseDouble(c.str(key));
        } catch (RuntimeException e) {
            throw new StubServer.Fail("请输入正确的数字");
        }
    }

    private static String round(double v) {
        return new java.math.BigDecimal(v).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** 元 as 万元, to the 元. */
    private static String wan(double v) {
        return new java.math.BigDecimal(v / 10000).setScale(4, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    // ---------------------------------------------------------------- projects (new houses), news, posters

    private static void projects(StubServer s) {
        s.paths.put("/api/NewHouse/SearchHouseList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : s.table("newHouses"))
                // areaId: the business circle's code, else the district's
                if ((match(c, "areaId", h) || h.has("centerAreaId") && c.str("areaId").equals(h.get("centerAreaId").getAsString()))
                        && match(c, "buildingType", h) && match(c, "decorate", h)
                        && within(c, "Price", h, "totalPrice") && within(c, "UnitPrice", h, "unitPrice")) {
                    JsonObject row = h.deepCopy();
                    row.addProperty("distance", distance(c, h));
                    rows.add(row);
                }
            String sort = c.str("sortType");
            if ("1".equals(sort)) rows.sort(Comparator.comparing((JsonObject h) -> h.get("latestOpen").getAsString()).reversed());
            if ("0".equals(sort)) rows.sort(Comparator.comparingInt((JsonObject h) -> -h.get("reportNum").getAsInt()));
            if ("2".equals(sort)) rows.sort(Comparator.comparingDouble((JsonObject h) -> h.get("unitPrice").getAsDouble()));
            if ("3".equals(sort)) rows.sort(Comparator.comparingDouble((JsonObject h) -> h.get("distance").getAsDouble()));
            return s.page(rows, c);
        });
        s.paths.put("/api/NewHouse/SearchHouseNameList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            String title = c.str("title") == null ? "" : c.str("title");
            for (JsonObject h : s.table("newHouses"))
                if (h.get("title").getAsString().contains(title)) rows.add(h);
            return s.page(rows, c);
        });
        // the project with its pictures, house types, documents, advisers and share card
        s.paths.put("/api/NewHouse/GetHouseInfo", c -> {
            JsonObject h = project(s, c.str("id"));
            JsonObject info = new JsonObject();
            JsonObject newHouse = h.deepCopy();
            for (String k : new String[]{"attrs", "houseTypes", "houseAdvisers"}) newHouse.remove(k);
            info.add("newHouse", newHouse);
            info.add("attrs", h.get("attrs"));
            info.add("houseTypes", h.get("houseTypes"));
            info.add("houseAdvisers", h.get("houseAdvisers"));
            JsonArray groups = new JsonArray();
            for (JsonElement t : h.getAsJsonArray("houseTypes")) {
                String room = t.getAsJsonObject().get("room").getAsString();
                JsonObject g = new JsonObject();
                g.addProperty("value", room);
                g.addProperty("name", room + "室");
                if (!groups.contains(g)) groups.add(g);
            }
            info.add("houseTypesGroup", groups);
            info.add("houseArticles", new com.google.gson.Gson().toJsonTree(s.where("newHouseArticles", "houseId", c.str("id"))));
            JsonObject share = new JsonObject();
            share.add("title", h.get("title"));
            share.addProperty("desc", h.get("areaName").getAsString() + " " + h.get("unitPrice").getAsString() + "元/㎡");
            share.add("icon", h.get("picture"));
            share.addProperty("url", "https://example.com/newhouse/" + c.str("id"));
            info.add("houseShare", share);
            return info;
        });
        s.paths.put("/api/NewHouse/GetArticleList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : s.where("newHouseArticles", "houseId", c.str("houseId")))
                if (c.str("type") == null || c.str("type").equals(a.get("type").getAsString())) rows.add(a);
            return s.page(rows, c);
        });
        // posters of a project: type 20 the project's, 30 its special posters; other types (listings) stay with the part that had the path
        StubServer.Handler listing = s.paths.get("/api/HouseBase/GetSharePicture");
        s.paths.put("/api/HouseBase/GetSharePicture", c -> {
            String type = c.str("type");
            if (!"20".equals(type) && !"30".equals(type)) {
                if (listing == null) throw new StubServer.Fail("没有可分享的海报");
                return listing.handle(c);
            }
            JsonArray posters = new JsonArray();
            for (JsonElement a : project(s, c.str("id")).getAsJsonArray("attrs"))
                if (a.getAsJsonObject().get("value").getAsString().equals("20".equals(type) ? "8" : "6")) posters.add(s.fileUrl(a.getAsJsonObject().get("text").getAsString()));
            return posters;
        });
    }

    private static JsonObject project(StubServer s, String id) {
        return s.must("newHouses", "id", id, "楼盘不存在");
    }

    private static boolean match(StubServer.Call c, String key, JsonObject h) {
        String v = c.str(key);
        return v == null || v.isEmpty() || v.equals(h.get(key).getAsString());
    }

    /** min/max bounds (empty: none) on a number field. */
    private static boolean within(StubServer.Call c, String key, JsonObject h, String field) {
        double v = h.get(field).getAsDouble();
        String min = c.str("min" + key), max = c.str("max" + key);
        return (min == null || min.isEmpty() || v >= Double.parseDouble(min)) && (max == null || max.isEmpty() || max.equals("0") || v <= Double.parseDouble(max));
    }

    /** Metres between the caller (lat, lng; "null" when unknown) and the project, 0 when unknown. */
    private static long distance(StubServer.Call c, JsonObject h) {
        if (!h.has("lat")) return 0;
        double lat, lng;
        try {
            lat = Double.parseDouble(c.str("lat"));
            lng = Double.parseDouble(c.str("lng"));
        } catch (RuntimeException e) {
            return 0;
        }
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(h.get("lat").getAsDouble());
        double dp = p2 - p1, dl = Math.toRadians(h.get("lng").getAsDouble() - lng);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    // ---------------------------------------------------------------- reported clients and commission

    private static final String[] STATUS = {"0", "撤销", "5", "无效", "6", "报备过期", "10", "已报备", "20", "已审核", "30", "已带看",
            "40", "已认购", "50", "已签约", "60", "已结佣", "70", "已退佣"};

    private static void reports(StubServer s) {
        s.paths.put("/api/NewHouse/EditPreparation", c -> {
            JsonObject h = project(s, c.str("houseId"));
            if (c.str("customerName") == null || c.str("customerName").isEmpty()) throw new StubServer.Fail("请输入客户姓名");
            // the app sends the number behind "****" after its first 3 digits: the report keeps it hidden
            String mobile = c.str("mobile") == null ? "" : c.str("mobile").replaceAll("^(\\d{3})\\*{4}\\d*(\\d{4})$", "$1****$2");
            if (!mobile.matches("\\d{3}\\*{4}\\d{4}|\\d{11}")) throw new StubServer.Fail("请输入正确的手机号");
            JsonObject r = new JsonObject();
            for (String k : new String[]{"houseId", "customerName", "mobile", "gender", "arrangementTime", "minArea", "maxArea", "minTotalPrice", "maxTotalPrice", "houseType"})
                r.add(k, c.p.get(k));
            r.addProperty("mobile", mobile);
            r.add("houseTitle", h.get("title"));
            r.add("userId", c.user.get("id"));
            r.addProperty("status", 10);
            r.addProperty("creationTime", StubServer.now());
            s.insert("preparations", r);
            h.addProperty("reportNum", h.get("reportNum").getAsInt() + 1);
            return null;
        });
        s.paths.put("/api/NewHouse/SearchPreparationList", c -> s.page(preparations(s, c, null), c));
        s.paths.put("/api/NewHouse/HousePreparationPageList", c -> s.page(preparations(s, c, c.str("houseId")), c));
        s.paths.put("/api/NewHouse/PreparationInfo", c -> {
            JsonObject info = new JsonObject();
            info.add("preparationInfo", shown(preparation(s, c, c.str("id"))));
            List<JsonObject> logs = s.where("preparationLogs", "fromId", c.str("id"));
            info.add("followLog", new com.google.gson.Gson().toJsonTree(logs));
            return info;
        });
        s.paths.put("/api/NewHouse/AddHouseFollowLog", c -> {
            JsonObject r = preparation(s, c, c.str("fromId"));
            if (c.str("content") == null || c.str("content").trim().isEmpty()) throw new StubServer.Fail("请输入跟进内容");
            log(s, c, r, "跟进", c.str("content"));
            return null;
        });
        s.paths.put("/api/NewHouse/PreparationDetails", c -> {
            JsonObject r = preparation(s, c, c.str("id")), d = new JsonObject();
            d.add("id", r.get("id"));
            d.add("houseId", r.get("houseId"));
            d.add("houseTitle", r.get("houseTitle"));
            // the broker who reported, and the project's area
            d.add("userName", c.user.get("realName"));
            d.add("userMobile", c.user.get("tel"));
            d.add("area", project(s, r.get("houseId").getAsString()).get("areaName"));
            d.add("creationTime", r.get("creationTime"));
            d.add("commission", r.get("commission"));
            for (String[] t : new String[][]{{"20", "auditedTime"}, {"30", "takeLookTime"}, {"40", "subscriptionTime"}, {"50", "maidTime"}})
                for (JsonObject l : s.where("preparationLogs", "fromId", c.str("id")))
                    if (t[0].equals(l.get("status").getAsString())) d.add(t[1], l.get("creationTime"));
            d.addProperty("storeName", c.user.get("companyName").getAsString());
            return d;
        });
        s.paths.put("/api/NewHouse/AuditPreparation", c -> {
            JsonObject r = preparation(s, c, c.str("fromId"));
            String status = c.str("status");
            int i = java.util.Arrays.asList(STATUS).indexOf(status);
            if (status == null || i < 0 || i % 2 != 0) throw new StubServer.Fail("请选择客户状态");
            if ("30".equals(status) && c.str("mobile") != null) {
                if (c.str("mobile").length() != 11) throw new StubServer.Fail("请输入完整的客户手机号");
                r.addProperty("mobile", c.str("mobile"));
            }
            if ("60".equals(status)) {
                double commission = number(c, "commission");
                r.addProperty("commission", round(commission));
                JsonObject b = new JsonObject();
                b.add("userId", r.get("userId"));
                b.add("houseTitle", r.get("houseTitle"));
                b.add("customerName", r.get("customerName"));
                b.addProperty("contractTime", StubServer.now());
                b.addProperty("personalCommission", Math.round(commission));
                b.addProperty("transactionReward", 0);
                s.insert("commissions", b);
            }
            r.addProperty("status", Integer.parseInt(status));
            log(s, c, r, STATUS[i + 1], STATUS[i + 1]);
            return null;
        });
        s.paths.put("/api/NewHouse/GetMyCommission", c -> {
            long personal = 0, reward = 0;
            for (JsonObject b : s.where("commissions", "userId", c.user.get("id").getAsString())) {
                personal += b.get("personalCommission").getAsLong();
                reward += b.get("transactionReward").getAsLong();
            }
            JsonObject sum = new JsonObject(), d = new JsonObject();
            sum.addProperty("totalCommission", personal + reward);
            sum.addProperty("personalCommission", personal);
            sum.addProperty("transactionReward", reward);
            d.add("commissionSum", sum);
            JsonArray counts = new JsonArray();
            for (int i = 6; i < STATUS.length; i += 2) {
                int n = 0;
                for (JsonObject r : s.where("preparations", "userId", c.user.get("id").getAsString()))
                    if (STATUS[i].equals(r.get("status").getAsString())) n++;
                JsonObject o = new JsonObject();
                o.addProperty("status", STATUS[i]);
                o.addProperty("statusName", STATUS[i + 1]);
                o.addProperty("quantity", n);
                counts.add(o);
            }
            d.add("preparationSum", counts);
            return d;
        });
        s.paths.put("/api/NewHouse/GetMyCommissionList", c -> {
            List<JsonObject> rows = new ArrayList<>(s.where("commissions", "userId", c.user.get("id").getAsString()));
            java.util.Collections.reverse(rows);
            return s.page(rows, c);
        });
    }

    /** The signed-in user's reports (of one project when houseId is given), by key and status, newest first. */
    private static List<JsonObject> preparations(StubServer s, StubServer.Call c, String houseId) {
        List<JsonObject> rows = new ArrayList<>();
        String key = c.str("key") == null ? "" : c.str("key"), status = c.str("status");
        for (JsonObject r : s.where("preparations", "userId", c.user.get("id").getAsString()))
            if ((houseId == null || houseId.equals(r.get("houseId").getAsString()))
                    && (status == null || status.isEmpty() || status.equals(r.get("status").getAsString()))
                    && (r.get("customerName").getAsString().contains(key) || r.get("mobile").getAsString().contains(key)
                    || r.get("houseTitle").getAsString().contains(key)))
                rows.add(0, shown(r));
        return rows;
    }

    private static JsonObject preparation(StubServer s, StubServer.Call c, String id) {
        JsonObject r = s.find("preparations", "id", id);
        if (r == null || !r.get("userId").getAsString().equals(c.user.get("id").getAsString())) throw new StubServer.Fail("报备记录不存在");
        return r;
    }

    /** A report as the lists show it: price and area texts, and what its status lets the broker do. */
    private static JsonObject shown(JsonObject r) {
        JsonObject v = r.deepCopy();
        v.addProperty("areaText", text(r, "minArea", "maxArea", "㎡"));
        v.addProperty("totalPriceText", text(r, "minTotalPrice", "maxTotalPrice", "万"));
        int status = r.get("status").getAsInt();
        v.addProperty("isEdit", status == 10 ? 1 : 0);
        v.addProperty("isEditStatus", status >= 10 && status < 60 ? 1 : 0);
        v.addProperty("isEditMobile", r.get("mobile").getAsString().contains("*") ? 1 : 0);
        v.addProperty("isAddFollow", status >= 10 ? 1 : 0);
        return v;
    }

    private static String text(JsonObject r, String min, String max, String unit) {
        String a = r.has(min) && !r.get(min).isJsonNull() ? r.get(min).getAsString() : "";
        String b = r.has(max) && !r.get(max).isJsonNull() ? r.get(max).getAsString() : "";
        return a.isEmpty() && b.isEmpty() ? "不限" : a + "-" + b + unit;
    }

    private static void log(StubServer s, StubServer.Call c, JsonObject r, String title, String detail) {
        JsonObject l = new JsonObject();
        l.add("fromId", r.get("id"));
        l.add("houseId", r.get("houseId"));
        l.addProperty("title", title);
        l.addProperty("detail", detail);
        l.add("status", r.get("status"));
        l.addProperty("creationTime", StubServer.now());
        l.add("createUserId", c.user.get("id"));
        l.add("createUserName", c.user.get("realName"));
        l.add("name", c.user.get("realName"));
        s.insert("preparationLogs", l);
    }

    // ---------------------------------------------------------------- store job openings

    private static void recruitment(StubServer s) {
        s.paths.put("/api/Recruitment/GetRecruitmentPageList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            String key = c.str("keyword") == null ? "" : c.str("keyword");
            for (JsonObject r : s.table("recruitments"))
                if (r.get("name").getAsString().contains(key) || r.get("address").getAsString().contains(key)) rows.add(r);
            return s.page(rows, c);
        });
        s.paths.put("/api/Recruitment/GetRecruitmentInfo", c -> {
            JsonObject r = s.find("recruitments", "companyId", c.str("companyId"));
            if (r == null) throw new StubServer.Fail("门店不存在");
            JsonObject d = r.deepCopy();
            long m = distance(c, r);
            d.addProperty("distance", m == 0 ? "" : m < 1000 ? m + "m" : round(m / 1000.0) + "km");
            JsonObject share = new JsonObject();
            share.addProperty("shareUrl", "https://example.com/recruitment/" + c.str("companyId"));
            share.addProperty("shareTitle", r.get("name").getAsString() + "招聘");
            share.addProperty("shareDesc", r.get("address").getAsString());
            share.add("shareIcon", r.get("icon"));
            d.add("shareInfo", share);
            return d;
        });
    }
}
