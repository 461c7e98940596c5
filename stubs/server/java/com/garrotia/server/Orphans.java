package com.garrotia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.garrotia.server.Main.GSON;
import static com.garrotia.server.Main.obj;
import static com.garrotia.server.Store.integer;
import static com.garrotia.server.Store.money;
import static com.garrotia.server.Store.num;
import static com.garrotia.server.Store.str;

/**
 * The endpoints that only the older screens call, those the start does not reach: the official
 * activity, join and sponsor order flows, which read the Ping++ charge as a bare body, and the
 * place sent for the nearby ranking.
 */
class Orphans {

    /** An order on the activity the request names, for the time it names; the charge for all of it. */
    static JsonObject activityCharge(Main m, Main.Req r) {
        JsonObject u = r.user();
        JsonObject a = m.db.one("activities", "mjActivityId", r.need("activityId"));
        if (a == null) throw new Main.Fail(404, "活动不存在");
        if (!"1".equals(str(a, "state"))) throw new Main.Fail(228, "活动已结束");
        List<JsonObject> joined = m.db.find("orders", x -> str(a, "mjActivityId").equals(str(x, "activityId")) && integer(x, "orderStatus") != 10);
        for (JsonObject x : joined) if (str(u, "id").equals(str(x, "customerUserId"))) throw new Main.Fail(201, "您已报名该活动");
        if (joined.size() >= integer(a, "personLimit")) throw new Main.Fail(229, "活动名额已满");
        double price = num(a, "price");
        JsonObject o = obj("orderId", String.valueOf(m.db.newId()), "orderType", str(a, "orderType"), "orderStatus", "2",
                "activityId", str(a, "mjActivityId"), "tabName", r.s("tabName", str(a, "tabName")), "shotDate", str(a, "shotDate"),
                "shotTime", r.need("shotTime"), "shotHour", 1, "shotUserCount", 1, "placeId", str(a, "placeId"), "introduce", r.s("introduce", ""),
                "customerUserId", str(u, "id"), "contactName", str(u, "nickName"), "contactPhone", str(u, "phone"),
                "serviceUserId", str(a, "userId"), "price", money(price), "discount", str(a, "discount", "0"), "paid", "0", "walletPay", "0",
                "defaultTruingCount", "6", "addSheetNum", "0", "createTime", Store.now(), "bids", new JsonArray());
        o.addProperty("vipDiscount", money(Orders.vipDiscount(u, price)));
        JsonObject c = Orders.charge(m, o, r.s("payChannel"), Orders.rest(o), "join");
        m.db.all("orders").add(o);
        return c;
    }

    static void register(Main m) {
        // OfficialShotFlowActivity: the body is the charge itself.
        m.on("order/createOrder", r -> new Main.Raw(GSON.toJson(activityCharge(m, r))));
        // UserJoinFlowActivity: {"code":"0","result":charge}; any other code is a failure.
        m.on("order/createJoinOrder", r -> {
            try {
                return new Main.Raw(GSON.toJson(obj("code", "0", "result", GSON.toJson(activityCharge(m, r)))));
            } catch (Main.Fail f) {
                return new Main.Raw(GSON.toJson(obj("code", String.valueOf(f.code), "message", f.getMessage())));
            }
        });
        // UserSponsorFlowActivity: a 随心拍 order (type 2 of the older flows is 21 here), made as
        // order/create makes it; the body is the charge itself.
        m.on("order/createSponsorOrder", r -> {
            r.params.put("orderType", new ArrayList<>(Collections.singletonList("21")));
            Object o = m.routes.get("order/create").handle(r);
            if (!(o instanceof JsonObject) || !((JsonObject) o).has("charge")) return o;
            return new Main.Raw(GSON.toJson(((JsonObject) o).get("charge")));
        });
        // SysFragment: the device's place for the nearby ranking, kept on the signed-in user; it
        // reads only the code (0 is ok) and the message.
        m.on("photographer/locationRank", r -> {
            JsonObject u = r.userOrNull();
            if (u != null) {
                u.addProperty("latitude", r.d("latitude", num(u, "latitude")));
                u.addProperty("longitude", r.d("longitude", num(u, "longitude")));
            }
            return new Main.Reply(0, "成功", null);
        });
    }
}
