package com.garrotia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.garrotia.server.Main.obj;
import static com.garrotia.server.Main.strs;
import static com.garrotia.server.Store.integer;
import static com.garrotia.server.Store.money;
import static com.garrotia.server.Store.num;
import static com.garrotia.server.Store.str;
import static com.garrotia.server.Store.strings;

/**
 * Orders: customer create/join, lists, detail, cancel, bids and choice, charges (Ping++ charge
 * objects; POST /pingpp/webhook marks one paid), add sheets, rest pay, confirm and review; the
 * photographer side: grab list, bid, cancel bid, lists per state, detail, start shoot, upload.
 * Status: 0 waiting for a photographer, deposit paid (choosing one charges the rest less that
 * bid's discount), 1 waiting for a photographer, paid in full (choosing one is all), 2 to shoot,
 * 3 shot (pictures due), 4 pictures delivered (to review), 5 done, 10 cancelled by the customer.
 */
class Orders {
    static final double DEPOSIT = 0.2;
    static final String[] SLOTS = {"09:00-10:00", "10:00-11:00", "11:00-12:00", "13:00-14:00", "14:00-15:00", "15:00-16:00",
            "16:00-17:00", "17:00-18:00"};

    /** Price of one extra picture by order type, as the app's pricing strategies show it. */
    static double sheetPrice(String type) {
        int t = type == null ? 0 : Integer.parseInt(type);
        if (t == 26) return 20;
        if ((t >= 91 && t <= 94) || (t >= 61 && t <= 65)) return 50;
        if ((t >= 31 && t <= 39) || (t >= 95 && t <= 99)) return 0;
        return 10;
    }

    static double sheets(JsonObject o) {
        return num(o, "addSheetNum") * sheetPrice(str(o, "orderType"));
    }

    static JsonObject order(Main m, String id) {
        JsonObject o = m.db.order(id);
        if (o == null) throw new Main.Fail(404, "订单不存在");
        return o;
    }

    static JsonObject mine(Main m, Main.Req r, String id) {
        JsonObject o = order(m, id), u = r.user();
        if (!str(u, "id").equals(str(o, "customerUserId")) && !str(u, "id").equals(str(o, "serviceUserId")))
            throw new Main.Fail(403, "无权查看该订单");
        return o;
    }

    static int status(JsonObject o) {
        return integer(o, "orderStatus");
    }

    static void setStatus(JsonObject o, int s) {
        o.addProperty("orderStatus", String.valueOf(s));
    }

    static JsonObject bidOf(JsonObject o, String userId) {
        for (JsonElement b : Store.array(o, "bids")) if (userId.equals(str(b.getAsJsonObject(), "userId"))) return b.getAsJsonObject();
        return null;
    }

    static double vipDiscount(JsonObject customer, double price) {
        return str(customer, "chiefUserId") != null ? Math.floor(price * 0.05) : 0;
    }

    /** The payment block: price, discounts, total, paid so far, cash due now and rest. */
    static JsonObject payment(Main m, JsonObject o, double dueNow) {
        double price = num(o, "price") + sheets(o);
        double total = Math.max(0, price - num(o, "vipDiscount") - num(o, "discount"));
        double paid = num(o, "paid");
        return obj("price", money(price), "vipDiscount", money(num(o, "vipDiscount")), "photographerDiscount", money(num(o, "discount")),
                "totalPay", money(total), "advancedPaid", money(paid), "cashPay", money(dueNow),
                "restPay", money(Math.max(0, total - paid - dueNow)), "addSheetPay", money(sheets(o)),
                "walletPay", money(num(o, "walletPay")));
    }

    static double rest(JsonObject o) {
        double price = num(o, "price") + sheets(o);
        return Math.max(0, price - num(o, "vipDiscount") - num(o, "discount") - num(o, "paid"));
    }

    /** A Ping++ charge for the amount; it stays unpaid until the webhook marks it paid. */
    static JsonObject charge(Main m, JsonObject o, String channel, double amount, String purpose) {
        if (channel == null || !(channel.equals("alipay") || channel.equals("wx") || channel.equals("upacp")))
            throw new Main.Fail(400, "请选择支付方式");
        JsonObject c = obj("id", "ch_" + m.db.token().substring(0, 24), "object", "charge", "created", System.currentTimeMillis() / 1000,
                "livemode", false, "paid", false, "app", "app_local", "channel", channel, "order_no", str(o, "orderId"),
                "client_ip", "127.0.0.1", "amount", Math.round(amount * 100), "currency", "cny",
                "subject", str(o, "tabName", "拍摄订单"), "body", purpose, "credential", obj(channel, obj("orderInfo", "local")));
        JsonObject rec = Store.copy(c);
        rec.addProperty("purpose", purpose);
        m.db.all("charges").add(rec);
        Main.log("charge " + str(c, "id") + " " + money(amount) + " for order " + str(o, "orderId") + " (" + purpose + ")");
        return c;
    }

    /** Marks a charge paid (what Ping++ reports through its webhook) and applies it to its order. */
    static boolean paid(Main m, String chargeId) {
        JsonObject c = m.db.one("charges", "id", chargeId);
        if (c == null || c.get("paid").getAsBoolean()) return false;
        c.addProperty("paid", true);
        JsonObject o = m.db.order(str(c, "order_no"));
        if (o != null) {
            o.addProperty("paid", money(num(o, "paid") + num(c, "amount") / 100));
            if ("addSheet".equals(str(c, "purpose"))) {
                o.addProperty("addSheetNum", String.valueOf(integer(o, "addSheetNum") + integer(c, "sheets")));
                o.addProperty("isAddSheet", "1");
            }
            if (status(o) <= 1 && rest(o) <= 0) chosen(m, o);
        }
        return true;
    }

    /** Paid in full while waiting: to shoot with the chosen photographer, else waiting for the choice. */
    static void chosen(Main m, JsonObject o) {
        if (o.get("serviceUserId") == null) {
            setStatus(o, 1);
            return;
        }
        setStatus(o, 2);
        message(m, str(o, "serviceUserId"), "2", str(o, "orderId"), "您已被用户选中，请按时拍摄");
    }

    // ---- views ----

    static void person(Main m, JsonObject out, String prefix, String userId) {
        JsonObject u = m.db.user(userId);
        out.addProperty(prefix + "Id", userId == null ? "" : userId);
        out.addProperty(prefix + "Name", u == null ? "" : str(u, "nickName", ""));
        out.addProperty(prefix + "HeadUrl", u == null ? "" : str(u, "headUrl", ""));
    }

    /** The order's bidders, leaving out the users named. */
    static JsonArray bidders(Main m, JsonObject o, String... except) {
        JsonArray a = new JsonArray();
        for (JsonElement e : Store.array(o, "bids")) {
            JsonObject b = e.getAsJsonObject(), u = m.db.user(str(b, "userId"));
            if (u == null || Arrays.asList(except).contains(str(u, "id"))) continue;
            a.add(obj("userId", str(u, "id"), "photographerId", str(u, "id"), "orderId", str(o, "orderId"), "headUrl", str(u, "headUrl", ""),
                    "nickName", str(u, "nickName"), "levelName", str(u, "levelName", ""), "discount", str(b, "discount", "0"),
                    "levelIntegral", str(u, "levelIntegral", "0")));
        }
        return a;
    }

    /** An order row: the fields of the list and detail beans of both sides. */
    static JsonObject view(Main m, JsonObject o) {
        JsonObject v = Store.copy(o, "bids", "votes", "voteComments", "review", "imgs", "notInterested", "paid", "charges");
        JsonObject place = m.db.place(str(o, "placeId"));
        JsonObject city = place == null ? null : m.db.city(str(place, "cityId"));
        v.addProperty("tab", str(o, "tabName", ""));
        v.addProperty("placeName", place == null ? str(o, "userInputAddress", "") : str(place, "name"));
        v.addProperty("placeAddress", place == null ? str(o, "userInputAddress", "") : str(place, "address"));
        v.addProperty("latitude", place == null ? "0" : str(place, "latitude"));
        v.addProperty("longitude", place == null ? "0" : str(place, "longitude"));
        v.addProperty("cityId", city == null ? "" : str(city, "id"));
        v.addProperty("cityName", city == null ? "" : str(city, "cityName"));
        person(m, v, "user", str(o, "customerUserId"));
        v.addProperty("userPhone", str(o, "contactPhone", ""));
        v.addProperty("headUrl", str(v, "userHeadUrl"));
        person(m, v, "serviceUser", str(o, "serviceUserId"));
        JsonObject su = m.db.user(str(o, "serviceUserId"));
        v.addProperty("serviceUserPhone", su == null ? "" : str(su, "phone"));
        v.addProperty("serviceUserLevelName", su == null ? "" : str(su, "levelName", ""));
        double price = num(o, "price") + sheets(o);
        v.addProperty("price", money(price));
        v.addProperty("basicFee", money(num(o, "price")));
        v.addProperty("addSheetFee", money(sheets(o)));
        v.addProperty("addSheetCount", str(o, "addSheetNum", "0"));
        v.addProperty("addSheetPrice", money(sheetPrice(str(o, "orderType"))));
        v.addProperty("isAddSheet", num(o, "addSheetNum") > 0 ? "1" : "0");
        v.addProperty("reward", money(Math.max(0, price - num(o, "discount")) * 0.8));
        v.addProperty("photographerIncome", str(v, "reward"));
        v.addProperty("cashPay", money(num(o, "paid")));
        v.addProperty("truingCount", str(o, "defaultTruingCount", "0"));
        v.addProperty("imgNum", strings(o, "imgs").size());
        v.addProperty("isHasBid", Store.array(o, "bids").size() > 0 ? "1" : "0");
        v.addProperty("isComment", o.has("review") ? "1" : "0");
        v.addProperty("shotWeek", week(str(o, "shotDate", "")));
        v.add("otherBids", bidders(m, o, str(o, "serviceUserId")));
        v.add("bidPhotographers", bidders(m, o));
        JsonArray acceptable = status(o) <= 1 ? bidders(m, o) : new JsonArray();
        v.add("acceptableList", acceptable);
        JsonArray imgs = new JsonArray();
        int i = 0;
        for (String s : strings(o, "imgs"))
            imgs.add(obj("id", str(o, "orderId") + "-" + i, "imgUrl", s, "orderId", str(o, "orderId"), "position", String.valueOf(i),
                    "isFirst", s.equals(str(o, "firstImg")) ? "1" : "0", "width", "1080", "height", "720", "i", i++));
        v.add("orderImg", imgs);
        v.add("orderImgs", imgs);
        JsonArray reviews = new JsonArray(), reviewImgs = new JsonArray();
        JsonObject rv = o.getAsJsonObject("review");
        if (rv != null) {
            reviews.add(obj("content", str(rv, "content", ""), "star", str(rv, "star"), "createTime", str(rv, "createTime")));
            if (str(rv, "reply") != null) reviews.add(obj("content", str(rv, "reply"), "star", "0", "createTime", str(rv, "replyTime", str(rv, "createTime"))));
            for (String s : strings(rv, "imgs")) reviewImgs.add(obj("reviewsImg", s));
        }
        v.add("orderReviews", reviews);
        v.add("orderReviewsImgs", reviewImgs);
        return v;
    }

    static String week(String date) {
        try {
            java.time.DayOfWeek d = java.time.LocalDate.parse(date).getDayOfWeek();
            return "周" + "一二三四五六日".charAt(d.getValue() - 1);
        } catch (Exception e) {
            return "";
        }
    }

    static List<JsonObject> sorted(List<JsonObject> l) {
        Collections.sort(l, (a, b) -> str(b, "createTime", "").compareTo(str(a, "createTime", "")));
        return l;
    }

    /** An order as the photographer's beans read it: truingCount and imgNum are the retouched pictures due. */
    static JsonObject photographerView(Main m, JsonObject o, String asker) {
        JsonObject v = view(m, o);
        v.add("otherBids", bidders(m, o, str(o, "serviceUserId"), asker));
        String due = String.valueOf(integer(o, "defaultTruingCount") + integer(o, "addSheetNum"));
        v.addProperty("truingCount", due);
        v.addProperty("imgNum", due);
        return v;
    }

    static List<JsonElement> photographerViews(Main m, List<JsonObject> l, String asker) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject o : sorted(l)) out.add(photographerView(m, o, asker));
        return out;
    }

    static String millis(String time) {
        try {
            return String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime());
        } catch (java.text.ParseException | NullPointerException e) {
            return "0";
        }
    }

    static List<JsonElement> views(Main m, List<JsonObject> l) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject o : sorted(l)) out.add(view(m, o));
        return out;
    }

    static void message(Main m, String userId, String type, String orderId, String content) {
        if (userId == null) return;
        m.db.all("messages").add(obj("id", String.valueOf(m.db.newId()), "userId", userId, "messageType", "5".equals(type) ? "my_mjactivity_list" : "order_detail", "orderId", orderId,
                "content", content, "isRead", "0", "createTime", Store.now()));
    }

    static JsonObject pkg(Main m, String orderType) {
        for (java.util.Map.Entry<String, JsonElement> e : m.db.root.getAsJsonObject("packages").entrySet())
            for (JsonElement p : e.getValue().getAsJsonArray())
                if (orderType.equals(str(p.getAsJsonObject(), "orderType"))) return p.getAsJsonObject();
        return null;
    }

    /** The customer's order waiting for a photographer; one whose deposit is unpaid does not count. */
    static JsonObject openOrder(Main m, String userId) {
        for (JsonObject o : m.db.find("orders", x -> userId.equals(str(x, "customerUserId")) && status(x) <= 1 && num(x, "paid") > 0)) return o;
        return null;
    }

    static void register(Main m) {
        m.on("order/create", r -> {
            JsonObject u = r.user();
            String type = String.valueOf(r.i("orderType", 21));
            JsonObject open = openOrder(m, str(u, "id"));
            if (open != null && !"8".equals(type))
                return new Main.Reply(201, "您当前还有未挑选摄影师的订单", obj("orderId", str(open, "orderId"), "orderType", integer(open, "orderType")));
            JsonObject p = pkg(m, type);
            if (p == null) throw new Main.Fail(400, "不支持的订单类型");
            String date = r.need("shotDate");
            if (date.compareTo(Store.today()) < 0) throw new Main.Fail(400, "拍摄日期不能早于今天");
            int placeId = r.i("placeId", 0);
            if (placeId != 0 && m.db.place(String.valueOf(placeId)) == null) throw new Main.Fail(400, "拍摄地点不存在");
            int hours = Math.max(r.i("shotHour", 0), integer(p, "shotDuration"));
            double price = num(p, "totalPrice") * Math.max(1, hours) / Math.max(1, integer(p, "shotDuration"));
            JsonObject o = obj("orderId", String.valueOf(m.db.newId()), "orderType", type, "orderStatus", "0",
                    "tabName", r.s("tabName", str(p, "title")), "shotDate", date, "shotTime", r.s("shotTime", ""),
                    "shotHour", hours, "shotUserCount", Math.max(1, r.i("shotUserCount", 1)), "placeId", String.valueOf(placeId),
                    "userInputAddress", r.s("userInputAddress", ""), "introduce", r.s("introduce", ""), "customerUserId", str(u, "id"),
                    "contactName", r.s("userName", str(u, "nickName")), "contactPhone", r.s("userPhone", str(u, "phone")),
                    "price", money(price), "discount", "0", "paid", "0", "walletPay", "0",
                    "defaultTruingCount", str(p, "truingCount", "0"), "addSheetNum", "0", "createTime", Store.now(), "bids", new JsonArray());
            o.addProperty("vipDiscount", money(vipDiscount(u, price)));
            // the call without a pay channel stores the order as an unpaid draft; a later call for the
            // same type and date takes the draft's place and number, so one order remains
            for (JsonObject x : m.db.find("orders", x -> str(u, "id").equals(str(x, "customerUserId")) && status(x) == 0
                    && num(x, "paid") == 0 && type.equals(str(x, "orderType")) && date.equals(str(x, "shotDate")))) {
                o.addProperty("orderId", str(x, "orderId"));
                m.db.all("orders").remove(x);
            }
            m.db.all("orders").add(o);
            double deposit = Math.ceil(price * DEPOSIT);
            JsonObject data = obj("orderId", str(o, "orderId"), "order", view(m, o), "paymentInfo", payment(m, o, deposit));
            String channel = r.s("payChannel", "");
            if (channel.isEmpty()) return data;
            data.add("charge", charge(m, o, channel, deposit, "deposit"));
            return data;
        });
        m.on("order/summary", r -> {
            JsonObject u = r.user();
            List<JsonObject> l = m.db.find("orders", x -> str(u, "id").equals(str(x, "customerUserId")));
            int photos = 0;
            for (JsonObject o : l) photos += strings(o, "imgs").size();
            return obj("orderCount", l.size(), "photoCount", photos);
        });
        m.on("order/user/orderList", r -> {
            JsonObject u = r.user();
            return Main.page(views(m, m.db.find("orders", x -> str(u, "id").equals(str(x, "customerUserId")))), r.i("page", 1));
        });
        m.on("order/detail", r -> {
            JsonObject v = view(m, mine(m, r, r.need("orderId")));
            v.addProperty("createTime", millis(str(v, "createTime")));
            return v;
        });
        m.on("order/cancelOrder", r -> {
            JsonObject o = mine(m, r, r.need("orderId"));
            if (!str(r.user(), "id").equals(str(o, "customerUserId"))) throw new Main.Fail(403, "只能取消自己的订单");
            if (status(o) > 2) throw new Main.Fail(220, "订单已开始拍摄，无法取消");
            setStatus(o, 10);
            refund(m, o);
            message(m, str(o, "serviceUserId"), "4", str(o, "orderId"), "用户取消了订单" + str(o, "orderId"));
            return new Main.Reply(200, "订单已取消", null);
        });
        m.on("order/choosePhotographer", r -> {
            JsonObject o = mine(m, r, r.need("orderId"));
            if (status(o) > 1) throw new Main.Fail(221, "该订单已选择摄影师");
            String pid = String.valueOf(r.i("photographerId", 0));
            JsonObject bid = bidOf(o, pid);
            if (bid == null) throw new Main.Fail(222, "该摄影师未报名此订单");
            o.addProperty("serviceUserId", pid);
            o.addProperty("discount", str(bid, "discount", "0"));
            // the rest is charged next (OldPaymentActivity); a paid-up order goes on at once
            if (rest(o) <= 0) chosen(m, o);
            return obj("order", view(m, o), "paymentInfo", payment(m, o, rest(o)), "extras", obj("payChannel", r.s("payChannel", "")));
        });
        m.on("order/charge", r -> {
            JsonObject o = mine(m, r, r.need("orderId"));
            String sheets = r.s("addSheetNum"), channel = r.s("payChannel", "");
            int type = integer(o, "orderType");
            // wedding photo and wedding follow orders pay the rest together with the extra pictures
            boolean withRest = (type >= 91 && type <= 99);
            if (sheets != null && !sheets.isEmpty() || withRest) {
                int n = sheets == null || sheets.isEmpty() ? 0 : Integer.parseInt(sheets);
                if (n < 0 || n == 0 && !withRest && !channel.isEmpty()) throw new Main.Fail(400, "加片数量不正确");
                if (status(o) < 3 || status(o) > 4) throw new Main.Fail(223, "当前订单状态不能加片");
                double due = n * sheetPrice(str(o, "orderType")) + (withRest ? rest(o) : 0);
                JsonObject info = payment(m, o, due);
                if (channel.isEmpty()) return obj("paymentInfo", info, "truingCount", str(o, "defaultTruingCount"));
                if (due <= 0) throw new Main.Fail(224, "订单已付清");
                JsonObject c = charge(m, o, channel, due, "addSheet");
                m.db.one("charges", "id", str(c, "id")).addProperty("sheets", n);
                return obj("charge", c, "paymentInfo", info, "truingCount", str(o, "defaultTruingCount"));
            }
            String pid = r.s("photographerId", "");
            if (!pid.isEmpty() && !pid.equals(str(o, "serviceUserId"))) throw new Main.Fail(222, "该摄影师不是此订单的摄影师");
            double due = rest(o);
            if (due <= 0) throw new Main.Fail(224, "订单已付清");
            return obj("charge", charge(m, o, r.s("payChannel"), due, "rest"), "paymentInfo", payment(m, o, due));
        });
        m.on("order/restpay", r -> {
            JsonObject o = mine(m, r, r.need("order_id"));
            double due = rest(o);
            if (due <= 0) throw new Main.Fail(224, "订单已付清");
            return obj("charge", charge(m, o, r.s("payChannel"), due, "rest"), "paymentInfo", payment(m, o, due));
        });
        m.on("order/payInfo", r -> {
            JsonObject u = r.user();
            JsonObject p = pkg(m, String.valueOf(r.i("orderType", 5)));
            if (p == null) throw new Main.Fail(400, "不支持的订单类型");
            double total = num(p, "totalPrice"), benefit = vipDiscount(u, total), wallet = Math.min(num(u, "balance"), total - benefit);
            boolean restPay = "true".equals(r.s("isRestPay"));
            double cash = restPay ? total - benefit - wallet - Math.ceil(total * DEPOSIT) : Math.ceil(total * DEPOSIT);
            return obj("totalPaymentAmount", money(total), "inviteCodeBenifit", money(benefit), "walletPaymentAmount", money(restPay ? wallet : 0),
                    "cashPaymentAmount", money(Math.max(0, cash)));
        });
        m.on("order/getOrderImgs", r -> {
            JsonObject o = mine(m, r, r.need("orderId"));
            JsonArray items = new JsonArray();
            for (String s : strings(o, "imgs")) items.add(obj("name", s));
            // ReviewJingxiuActivity reads the whole body as UserLevelInfo: "level" is its status, next to "code".
            return new Main.Raw(Main.GSON.toJson(obj("code", 200, "message", "成功", "level", 200, "levelName", "成功", "items", items)));
        });
        m.on("order/confirmReceivingSheet", r -> {
            JsonObject o = mine(m, r, r.need("orderId"));
            if (!str(r.user(), "id").equals(str(o, "customerUserId"))) throw new Main.Fail(403, "只能评价自己的订单");
            if (status(o) != 4) throw new Main.Fail(225, "摄影师还未上传照片");
            int star = r.i("star", 0);
            // AB (精品, type 8) orders are received without stars (ABCommentActivity sends 0).
            if ((star < 1 && !"8".equals(str(o, "orderType"))) || star < 0 || star > 5) throw new Main.Fail(400, "请选择评分");
            o.add("review", obj("star", String.valueOf(star), "content", r.s("content", ""), "imgs", strs(r.list("orderReviewsImgs[]")), "createTime", Store.now()));
            setStatus(o, 5);
            o.addProperty("doneTime", Store.now());
            settle(m, o, star);
            return new Main.Reply(200, "评价成功", null);
        });
        m.on("orderReviews/replyOrderReviews", r -> {
            JsonObject o = mine(m, r, r.need("orderId"));
            if (!str(r.user(), "id").equals(str(o, "serviceUserId"))) throw new Main.Fail(403, "只能回复自己订单的评价");
            JsonObject rv = o.getAsJsonObject("review");
            if (rv == null) throw new Main.Fail(226, "该订单还没有评价");
            rv.addProperty("reply", r.need("content"));
            rv.addProperty("replyTime", Store.now());
            return new Main.Reply(200, "回复成功", null);
        });
        m.on("order/vote", r -> {
            JsonObject u = r.user(), o = order(m, r.need("orderId"));
            if (status(o) > 1) throw new Main.Fail(221, "该订单已选择摄影师");
            String pid = r.need("photographerId");
            if (bidOf(o, pid) == null) throw new Main.Fail(222, "该摄影师未报名此订单");
            JsonObject votes = o.getAsJsonObject("votes");
            if (votes == null) o.add("votes", votes = new JsonObject());
            for (java.util.Map.Entry<String, JsonElement> e : votes.entrySet())
                if (strings(votes, e.getKey()).contains(str(u, "id"))) throw new Main.Fail(227, "您已经投过票了");
            JsonArray a = votes.getAsJsonArray(pid);
            if (a == null) votes.add(pid, a = new JsonArray());
            a.add(Store.p(str(u, "id")));
            return new Main.Reply(200, "投票成功", (JsonElement) m.routes.get("order/vote/detail").handle(r));
        });
        m.on("order/vote/detail", r -> {
            JsonObject u = r.userOrNull(), o = order(m, r.need("orderId"));
            JsonObject votes = o.getAsJsonObject("votes") == null ? new JsonObject() : o.getAsJsonObject("votes");
            JsonArray recs = new JsonArray();
            int best = 0;
            for (JsonElement e : Store.array(o, "bids")) best = Math.max(best, strings(votes, str(e.getAsJsonObject(), "userId")).size());
            for (JsonElement e : Store.array(o, "bids")) {
                JsonObject p = m.db.user(str(e.getAsJsonObject(), "userId"));
                List<String> v = strings(votes, str(p, "id"));
                recs.add(obj("photographerId", str(p, "id"), "photographerHeadUrl", str(p, "headUrl"), "photographerNickName", str(p, "nickName"),
                        "voteCount", String.valueOf(v.size()), "isVote", u != null && v.contains(str(u, "id")) ? "1" : "0",
                        "isChampion", best > 0 && v.size() == best ? "1" : "0"));
            }
            JsonObject v = view(m, o);
            return obj("city", str(v, "cityName"), "shotDate", str(o, "shotDate"), "tabName", str(o, "tabName"), "tab", str(o, "tabName"),
                    "userHeadUrl", str(v, "userHeadUrl"), "userId", str(o, "customerUserId"), "userNickName", str(v, "userName"),
                    "comments", Store.array(o, "voteComments"), "voteRecords", recs);
        });
        m.on("order/join", r -> {
            JsonObject u = r.user();
            JsonObject a = m.db.one("activities", "mjActivityId", r.need("activityId"));
            if (a == null) throw new Main.Fail(404, "活动不存在");
            if (!"1".equals(str(a, "state"))) throw new Main.Fail(228, "活动已结束");
            // an order whose payment never went through holds no place
            List<JsonObject> joined = m.db.find("orders", x -> str(a, "mjActivityId").equals(str(x, "activityId")) && status(x) != 10 && num(x, "paid") > 0);
            for (JsonObject x : joined)
                if (str(u, "id").equals(str(x, "customerUserId"))) return new Main.Reply(201, "您已报名该活动", obj("orderId", str(x, "orderId"), "orderType", integer(x, "orderType")));
            if (joined.size() >= integer(a, "personLimit")) throw new Main.Fail(229, "活动名额已满");
            String time = r.s("shotTime", "");
            if (!time.isEmpty() && !strings(a, "times").contains(time.length() > 5 ? time.substring(0, 5) : time)) throw new Main.Fail(400, "拍摄时间不可选");
            for (JsonObject x : joined) if (time.equals(str(x, "shotTime"))) throw new Main.Fail(230, "该时间段已被预约");
            double price = num(a, "price");
            JsonObject o = obj("orderId", String.valueOf(m.db.newId()), "orderType", str(a, "orderType"), "orderStatus", "2",
                    "activityId", str(a, "mjActivityId"), "tabName", r.s("tabName", str(a, "tabName")), "shotDate", str(a, "shotDate"),
                    "shotTime", time, "shotHour", 1, "shotUserCount", 1, "placeId", str(a, "placeId"), "introduce", r.s("introduce", ""),
                    "customerUserId", str(u, "id"), "contactName", str(u, "nickName"), "contactPhone", str(u, "phone"),
                    "serviceUserId", str(a, "userId"), "price", money(price), "discount", str(a, "discount", "0"), "paid", "0", "walletPay", "0",
                    "defaultTruingCount", str(pkg(m, str(a, "orderType")) == null ? new JsonObject() : pkg(m, str(a, "orderType")), "truingCount", "6"),
                    "addSheetNum", "0", "createTime", Store.now(), "bids", new JsonArray());
            o.addProperty("vipDiscount", money(vipDiscount(u, price)));
            double due = rest(o);
            JsonObject data = view(m, o);
            data.add("paymentInfo", payment(m, o, due));
            data.add("order", view(m, o));
            String ch = r.s("payChannel", "");
            if (ch.isEmpty()) return data;
            data.add("charge", charge(m, o, ch, due, "join"));
            for (JsonObject x : m.db.find("orders", x -> str(a, "mjActivityId").equals(str(x, "activityId"))
                    && str(u, "id").equals(str(x, "customerUserId")) && num(x, "paid") == 0)) m.db.all("orders").remove(x);
            m.db.all("orders").add(o);
            message(m, str(a, "userId"), "5", str(o, "orderId"), str(u, "nickName") + "报名了您的活动");
            return data;
        });

        // ---- photographer side ----
        m.on("photographer/order/bid/list", r -> {
            JsonObject u = r.photographer();
            String city = r.s("cityId", str(u, "cityId"));
            double lat = r.d("latitude", num(u, "latitude")), lng = r.d("longitude", num(u, "longitude"));
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject o : sorted(m.db.find("orders", x -> status(x) <= 1 && x.get("serviceUserId") == null
                    && !strings(x, "notInterested").contains(str(u, "id")) && bidOf(x, str(u, "id")) == null))) {
                JsonObject v = view(m, o);
                if (city != null && !city.equals("0") && !city.equals(str(v, "cityId"))) continue;
                v.addProperty("distance", String.format("%.1f", Browse.km(lat, lng, num(v, "latitude"), num(v, "longitude"))));
                out.add(v);
            }
            if ("distance".equals(r.s("sort"))) out.sort((a, b) -> Double.compare(num((JsonObject) a, "distance"), num((JsonObject) b, "distance")));
            if ("shotDate".equals(r.s("sort"))) out.sort((a, b) -> str((JsonObject) a, "shotDate", "").compareTo(str((JsonObject) b, "shotDate", "")));
            if ("price".equals(r.s("sort"))) out.sort((a, b) -> Double.compare(num((JsonObject) b, "price"), num((JsonObject) a, "price")));
            return Main.page(out, 1, 1000, null);
        });
        m.on("photographer/order/queryCatchOrder", r -> {
            JsonObject u = r.photographer();
            String city = r.s("cityId", str(u, "cityId"));
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject o : sorted(m.db.find("orders", x -> status(x) <= 1 && bidOf(x, str(u, "id")) == null
                    && !strings(x, "notInterested").contains(str(u, "id"))))) {
                JsonObject v = view(m, o);
                if (city == null || city.equals("0") || city.equals(str(v, "cityId"))) out.add(v);
            }
            return Main.page(out, r.i("page", 1), r.i("pageSize", Main.PAGE), null);
        });
        m.on("photographer/order/acceptableList", r -> {
            JsonObject u = r.photographer();
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject o : sorted(m.db.find("orders", x -> status(x) <= 1 && !str(u, "id").equals(str(x, "customerUserId"))))) {
                JsonObject v = view(m, o);
                if (!str(u, "cityId", "").equals(str(v, "cityId"))) continue;
                JsonArray heads = new JsonArray();
                for (JsonElement b : v.getAsJsonArray("bidPhotographers")) heads.add(b.getAsJsonObject().get("headUrl"));
                long created = 0;
                try {
                    created = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(o, "createTime")).getTime();
                } catch (java.text.ParseException ignored) {
                }
                out.add(obj("orderId", str(o, "orderId"), "userName", str(v, "userName"), "userHeadUrl", str(v, "userHeadUrl"),
                        "cityName", str(v, "cityName"), "createTime", created, "serviceHeadUrls", heads));
            }
            return Main.page(out, 1, 1000, null);
        });
        m.on("photographer/uploadLocation", r -> {
            JsonObject u = r.photographer();
            if (m.db.city(String.valueOf(r.i("cityId", 0))) != null) u.addProperty("cityId", String.valueOf(r.i("cityId", 0)));
            u.addProperty("latitude", r.d("latitude", 0));
            u.addProperty("longitude", r.d("longitude", 0));
            return new Main.Reply(200, "位置已更新", null);
        });
        for (String k : new String[]{"comment", "reply"})
            m.on("order/vote/" + k, r -> {
                JsonObject u = r.user(), o = order(m, r.need("orderId"));
                if (k.equals("reply") && !str(u, "id").equals(str(o, "customerUserId"))) throw new Main.Fail(403, "只能回复自己订单的评论");
                Store.array(o, "voteComments").add(obj("userId", str(u, "id"), "userName", str(u, "nickName"), "userNickName", str(u, "nickName"), "userHeadUrl", str(u, "headUrl", ""),
                        "content", r.need("content"), "isReply", k.equals("reply") ? "1" : "0", "createTime", Store.now()));
                return new Main.Reply(200, "发表成功", null);
            });
        m.on("photographer/order/bid/detail", r -> {
            r.photographer();
            JsonObject v = view(m, order(m, r.need("orderId")));
            JsonObject p = pkg(m, str(v, "orderType"));
            v.addProperty("serviceContent", p == null ? "" : str(p, "title") + "|拍摄" + str(p, "shotDuration") + "小时|精修" + str(p, "truingCount") + "张");
            return v;
        });
        m.on("photographer/order/grabAbOrderDetail", r -> {
            r.photographer();
            return view(m, order(m, r.need("orderId")));
        });
        m.on("photographer/order/bid/notinterested", r -> {
            JsonObject u = r.photographer(), o = order(m, r.need("orderId"));
            JsonArray n = Store.array(o, "notInterested");
            if (!strings(o, "notInterested").contains(str(u, "id"))) n.add(Store.p(str(u, "id")));
            return new Main.Reply(200, "已忽略该订单", null);
        });
        m.on("photographer/order/bidOrder", r -> {
            JsonObject u = r.photographer(), o = order(m, r.need("orderId"));
            if (str(o, "customerUserId").equals(str(u, "id"))) throw new Main.Fail(231, "不能报名自己的订单");
            if (status(o) > 1) throw new Main.Fail(232, "订单已被其他摄影师承接");
            if (bidOf(o, str(u, "id")) != null) throw new Main.Fail(233, "您已报名该订单");
            int discount = r.i("discount", 0);
            if (discount < 0 || discount > num(o, "price")) throw new Main.Fail(400, "优惠金额不正确");
            Store.array(o, "bids").add(obj("userId", str(u, "id"), "discount", String.valueOf(discount), "time", Store.now()));
            message(m, str(o, "customerUserId"), "1", str(o, "orderId"), "摄影师" + str(u, "nickName") + "报名了您的订单，快去挑选吧");
            return new Main.Reply(200, "报名成功", null);
        });
        m.on("photographer/order/cancelBid", r -> {
            JsonObject u = r.photographer(), o = order(m, r.need("orderId"));
            JsonObject b = bidOf(o, str(u, "id"));
            if (b == null) throw new Main.Fail(234, "您未报名该订单");
            if (status(o) > 1) throw new Main.Fail(232, "用户已选择摄影师，无法取消");
            Store.array(o, "bids").remove(b);
            if (str(u, "id").equals(str(o, "serviceUserId"))) {
                o.remove("serviceUserId");
                o.addProperty("discount", "0");
            }
            return new Main.Reply(200, "已取消报名", null);
        });
        m.on("photographer/order/mybidList", r -> {
            JsonObject u = r.photographer();
            return Main.page(photographerViews(m, m.db.find("orders", x -> status(x) <= 1 && bidOf(x, str(u, "id")) != null), str(u, "id")), r.i("pageIndex", 1), r.i("pageSize", Main.PAGE), null);
        });
        String[] lists = {"listWithToBePhotographed", "listWithToBeUpload", "listWithToBeComment", "listWithDone"};
        for (int i = 0; i < lists.length; i++) {
            final int st = i + 2;
            m.on("photographer/order/" + lists[i], r -> {
                JsonObject u = r.photographer();
                return Main.page(photographerViews(m, m.db.find("orders", x -> status(x) == st && str(u, "id").equals(str(x, "serviceUserId"))), str(u, "id")), r.i("pageIndex", 1));
            });
        }
        m.on("photographer/order/summary", r -> {
            JsonObject u = r.s("serviceUserId") == null ? r.photographer() : Browse.photographer(m, r.s("serviceUserId"));
            List<JsonObject> l = m.db.find("orders", x -> str(u, "id").equals(str(x, "serviceUserId")) && status(x) != 10);
            int photos = 0;
            for (JsonObject o : l) photos += strings(o, "imgs").size();
            return obj("orderCount", l.size(), "photoCount", photos);
        });
        m.on("photographer/order/detail", r -> {
            JsonObject v = photographerView(m, mine(m, r, r.need("orderId")), str(r.user(), "id"));
            v.addProperty("createTime", millis(str(v, "createTime")));
            for (JsonElement e : v.getAsJsonArray("orderReviews"))
                e.getAsJsonObject().addProperty("createTime", millis(str(e.getAsJsonObject(), "createTime")));
            return v;
        });
        m.on("photographer/order/confirmOrder", r -> {
            JsonObject u = r.photographer(), o = order(m, r.need("orderId"));
            if (bidOf(o, str(u, "id")) == null) throw new Main.Fail(234, "您未报名该订单");
            if (status(o) <= 1) throw new Main.Fail(238, "用户还未选择摄影师，请耐心等待");
            throw new Main.Fail(232, "订单已被其他摄影师承接");
        });
        m.on("photographer/order/startShot", r -> {
            JsonObject u = r.photographer(), o = order(m, r.need("orderId"));
            if (!str(u, "id").equals(str(o, "serviceUserId"))) throw new Main.Fail(403, "不是您的订单");
            if (status(o) != 2) throw new Main.Fail(235, "订单不在待拍摄状态");
            setStatus(o, 3);
            o.addProperty("shotDoneTime", Store.now());
            message(m, str(o, "customerUserId"), "6", str(o, "orderId"), "拍摄已完成，摄影师正在修图");
            return new Main.Reply(200, "已完成拍摄", null);
        });
        m.on("photographer/order/uploadOrderImgs", r -> {
            JsonObject u = r.photographer(), o = order(m, r.need("orderId"));
            if (!str(u, "id").equals(str(o, "serviceUserId"))) throw new Main.Fail(403, "不是您的订单");
            if (status(o) != 3 && status(o) != 4) throw new Main.Fail(236, "订单不在待上传状态");
            List<String> imgs = r.list("imgUrls[]");
            int need = integer(o, "defaultTruingCount") + integer(o, "addSheetNum");
            if (imgs.isEmpty()) throw new Main.Fail(400, "请选择照片");
            if (imgs.size() < need) throw new Main.Fail(237, "需上传" + need + "张精修照片");
            o.add("imgs", strs(imgs));
            o.addProperty("firstImg", r.s("firstImg", imgs.get(0)));
            if (r.s("videoUrl") != null) o.addProperty("videoUrl", r.s("videoUrl"));
            o.addProperty("uploadtruingTime", Store.now());
            setStatus(o, 4);
            message(m, str(o, "customerUserId"), "3", str(o, "orderId"), "您的照片已上传，请确认收片");
            return new Main.Reply(200, "上传成功", null);
        });
        m.on("order/getAbOrderList", r -> {
            String city = String.valueOf(r.i("cityId", 0));
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject o : sorted(m.db.find("orders", x -> status(x) == 5 && Arrays.asList("21", "5").contains(str(x, "orderType"))))) {
                JsonObject v = Browse.album(m, o);
                if (city.equals("0") || city.equals(str(v, "cityId"))) out.add(v);
            }
            return Main.arr(out);
        });
    }

    /** Returns what the customer paid to their wallet when an order is cancelled. */
    static void refund(Main m, JsonObject o) {
        double paid = num(o, "paid");
        if (paid <= 0) return;
        JsonObject c = m.db.user(str(o, "customerUserId"));
        c.addProperty("balance", money(num(c, "balance") + paid));
        o.addProperty("paid", "0");
        Wallet.record(m, str(c, "id"), "订单退款", paid, "4", str(o, "orderId"), null);
    }

    /** Pays the photographer and the inviter of the customer, and adds level points, when an order is done. */
    static void settle(Main m, JsonObject o, int star) {
        JsonObject p = m.db.user(str(o, "serviceUserId"));
        if (p == null) return;
        double income = num(view(m, o), "reward");
        p.addProperty("balance", money(num(p, "balance") + income));
        p.addProperty("totalEarn", money(num(p, "totalEarn") + income));
        Wallet.record(m, str(p, "id"), "订单收入", income, "1", str(o, "orderId"), str(o, "customerUserId"));
        JsonObject c = m.db.user(str(o, "customerUserId"));
        JsonObject chief = c == null ? null : m.db.user(str(c, "chiefUserId"));
        if (chief != null) {
            double bonus = Math.floor(num(o, "price") * 0.05);
            chief.addProperty("balance", money(num(chief, "balance") + bonus));
            chief.addProperty("totalEarn", money(num(chief, "totalEarn") + bonus));
            Wallet.record(m, str(chief, "id"), "邀请奖励", bonus, "3", str(o, "orderId"), str(c, "id"));
        }
        int points = 10 * star;
        Browse.addIntegral(m, p, points, "完成订单", str(o, "orderId"), "订单" + str(o, "orderId") + "获得" + star + "星评价");
    }
}
