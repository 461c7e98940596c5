/*
 * Answers the app's browsing requests by registering handlers on Main in register, each reading
 * JSON collections from m.db (orders, users, activities, works, servables, places, cities, feeds,
 * packages) and shaping them into reply objects. Finished orders become album entries through
 * album, filtered by visible (status 5, at least one image, customer without photoPrivacy "1") and
 * listed newest-first by pastList or pastWork. Activities, servable services and reviews get their
 * own view builders, and most lists are cut into pages by Main.page; on page 1, a reply with code
 * 300 is rewritten to 200 by ok. Some handlers change the shared database in place: they add
 * places, works, servables, activities and applications, and cancelling an activity sets its state
 * to "2" and refunds its open orders.
 */
package com.garrotia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.garrotia.server.Main.obj;
import static com.garrotia.server.Main.strs;
import static com.garrotia.server.Store.integer;
import static com.garrotia.server.Store.money;
import static com.garrotia.server.Store.num;
import static com.garrotia.server.Store.str;
import static com.garrotia.server.Store.strings;

/**
 * Browsing: home feeds, packages, cities, albums, photographer pages, reviews, rankings, map,
 * works and best images, activities, places.
 */
class Browse {

    /** An empty first page is still a page: 200 with no items. */
    static void ok(Main.Reply rep) {
        rep.code = 200;
        rep.message = "成功";
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        return 12742 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }

    /** A finished order as an album entry (SuixinPaiInfo, AlbumBackInfo, past-work and album beans). */
    static JsonObject album(Main m, JsonObject o) {
        JsonObject v = Orders.view(m, o), a = new JsonObject();
        for (String k : new String[]{"orderId", "orderType", "tabName", "shotDate", "shotTime", "placeId", "placeName", "placeAddress", "cityId",
                "cityName", "latitude", "longitude", "userName", "userHeadUrl", "serviceUserId", "serviceUserName", "serviceUserHeadUrl",
                "serviceUserLevelName", "firstImg", "videoUrl", "orderImgs", "doneTime"})
            if (v.has(k)) a.add(k, v.get(k));
        JsonObject su = m.db.user(str(o, "serviceUserId"));
        JsonObject city = m.db.city(str(v, "cityId"));
        a.addProperty("provinceName", city == null ? "" : str(city, "provinceName", ""));
        a.addProperty("serviceLevelName", str(v, "serviceUserLevelName"));
        a.addProperty("serviceUserLevel", su == null ? "0" : str(su, "levelIntegral", "0"));
        a.addProperty("serviceLevelIntegral", su == null ? "0" : str(su, "levelIntegral", "0"));
        a.add("orderImg", strs(strings(o, "imgs")));
        a.add("imgs", strs(strings(o, "imgs")));
        a.add("img", strs(strings(o, "imgs")));
        JsonObject rv = o.getAsJsonObject("review");
        a.addProperty("star", rv == null ? "0" : str(rv, "star"));
        a.addProperty("content", rv == null ? "" : str(rv, "content", ""));
        a.addProperty("replyContent", rv == null ? "" : str(rv, "reply", ""));
        a.add("reviewsImg", strs(rv == null ? new ArrayList<String>() : strings(rv, "imgs")));
        a.add("reviewsImgs", a.get("reviewsImg"));
        return a;
    }

    static boolean visible(Main m, JsonObject o) {
        JsonObject c = m.db.user(str(o, "customerUserId"));
        return Orders.status(o) == 5 && strings(o, "imgs").size() > 0 && (c == null || !"1".equals(str(c, "photoPrivacy")));
    }

    /** Public finished work in the city (0 = all) of the given order types (empty = all). */
    static List<JsonElement> pastWork(Main m, String cityId, List<String> types) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject o : Orders.sorted(m.db.find("orders", x -> visible(m, x) && (types.isEmpty() || types.contains(str(x, "orderType")))))) {
            JsonObject a = album(m, o);
            if (cityId == null || cityId.equals("0") || cityId.isEmpty() || cityId.equals(str(a, "cityId"))) out.add(a);
        }
        return out;
    }

    static JsonObject activity(Main m, JsonObject a) {
        JsonObject v = Store.copy(a, "times");
        JsonObject place = m.db.place(str(a, "placeId")), u = m.db.user(str(a, "userId"));
        JsonObject city = place == null ? null : m.db.city(str(place, "cityId"));
        List<JsonObject> joined = m.db.find("orders", x -> str(a, "mjActivityId").equals(str(x, "activityId")) && Orders.status(x) != 10);
        JsonArray heads = new JsonArray();
        for (JsonObject o : joined) heads.add(Store.p(str(m.db.user(str(o, "customerUserId")), "headUrl", "")));
        v.addProperty("placeName", place == null ? str(a, "introduce", "") : str(place, "name"));
        v.addProperty("placeAddress", place == null ? "" : str(place, "address"));
        v.addProperty("latitude", place == null ? 0 : num(place, "latitude"));
        v.addProperty("longitude", place == null ? 0 : num(place, "longitude"));
        v.addProperty("cityId", city == null ? "" : str(city, "id"));
        v.addProperty("cityName", city == null ? "" : str(city, "cityName"));
        v.addProperty("userName", str(u, "nickName"));
        v.addProperty("userHeadUrl", str(u, "headUrl"));
        v.addProperty("serviceUserId", str(u, "id"));
        v.addProperty("serviceUserName", str(u, "nickName"));
        v.addProperty("serviceUserHeadUrl", str(u, "headUrl"));
        v.addProperty("serviceUserLevelName", str(u, "levelName", ""));
        v.addProperty("serviceUserShotNum", m.db.find("orders", x -> str(u, "id").equals(str(x, "serviceUserId")) && Orders.status(x) == 5).size());
        v.addProperty("personCount", joined.size());
        v.addProperty("userShotNum", joined.size());
        v.addProperty("isFullyEnrolled", joined.size() >= integer(a, "personLimit") ? "1" : "0");
        // The app reads activityState 0 running, 1 done, 10 expired (state: 1 running, 2 cancelled, 3 done).
        v.addProperty("activityState", "3".equals(str(a, "state")) ? 1 : "1".equals(str(a, "state")) && str(a, "shotDate").compareTo(Store.today()) >= 0 ? 0 : 10);
        v.add("headUrls", heads);
        v.addProperty("totalPrice", str(a, "price"));
        v.addProperty("vipDiscount", "0");
        // 1: started by the photographer who serves it (the app then shows no sponsor); a record may say otherwise
        v.addProperty("mjActivityType", str(a, "mjActivityType", "1"));
        JsonObject p = Orders.pkg(m, str(a, "orderType"));
        // the app splits it at '|': price, hours, retouched pictures, extra picture price; a wedding photo
        // package gives its own five (hours, retouched pictures, originals, make-up, clothes)
        v.addProperty("detailServiceContent", p == null ? str(a, "introduce", "") : p.has("serviceContent") ? str(p, "serviceContent")
                : str(a, "price") + "元|拍摄" + str(p, "shotDuration") + "小时|精修" + str(p, "truingCount") + "张|加片"
                + money(Orders.sheetPrice(str(a, "orderType"))) + "元/张");
        double stars = 0;
        int n = 0;
        for (JsonObject o : m.db.find("orders", x -> str(u, "id").equals(str(x, "serviceUserId")) && x.has("review"))) {
            stars += num(o.getAsJsonObject("review"), "star");
            n++;
        }
        v.addProperty("starNum", n == 0 ? "5" : String.valueOf(Math.round(stars / n)));
        return v;
    }

    static List<JsonElement> activities(Main m, String cityId, List<String> types) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject a : m.db.find("activities", x -> "1".equals(str(x, "state")) && (types.isEmpty() || types.contains(str(x, "orderType"))))) {
            JsonObject v = activity(m, a);
            if (cityId == null || cityId.equals("0") || cityId.isEmpty() || cityId.equals(str(v, "cityId"))) out.add(v);
        }
        return out;
    }

    static JsonObject feed(Main m, String name) {
        return m.db.root.getAsJsonObject("feeds").getAsJsonObject(name);
    }

    /** A paged home feed: past work of the feed's types, with extra keys on the page object. */
    static Main.Reply home(Main m, Main.Req r, String feed, String listKey, boolean withActivities) {
        JsonObject f = feed(m, feed);
        List<String> types = strings(f, "types");
        String city = r.s("cityId", "0");
        int page = r.i("page", 1);
        String tab = r.s("tabName", "");
        List<JsonElement> past = pastWork(m, city, types);
        past.removeIf(a -> !tab.isEmpty() && !tab.equals(str(a.getAsJsonObject(), "tabName")));
        Main.Reply rep = Main.page(past, page, r.i("pageSize", Main.PAGE), items -> {
            JsonObject d = obj("firstImageServiceContent", str(f, "content"));
            d.add(listKey, items);
            if (withActivities) d.add("activitys", page == 1 ? Main.arr(activities(m, city, types)) : new JsonArray());
            return d;
        });
        if (rep.code == 300 && page == 1) ok(rep);
        return rep;
    }

    static void addIntegral(Main m, JsonObject p, int points, String title, String relationId, String detail) {
        int total = integer(p, "levelIntegral") + points;
        p.addProperty("levelIntegral", String.valueOf(total));
        for (JsonElement l : m.db.all("levels")) if (total >= integer(l.getAsJsonObject(), "min")) p.addProperty("levelName", str(l.getAsJsonObject(), "name"));
        m.db.all("integral").add(obj("userId", str(p, "id"), "title", title, "changeAmount", points, "changeTime", Store.now(),
                "relationId", relationId, "detils", detail, "isDouble", 0, "myLevel", total));
    }

    static void reviews(Main m, String serviceUserId, List<JsonObject> out) {
        for (JsonObject o : Orders.sorted(m.db.find("orders", x -> serviceUserId.equals(str(x, "serviceUserId")) && x.has("review")))) {
            JsonObject rv = o.getAsJsonObject("review"), c = m.db.user(str(o, "customerUserId"));
            JsonArray imgs = new JsonArray();
            int i = 0;
            for (String s : strings(rv, "imgs")) imgs.add(obj("id", i++, "reviewsId", str(o, "orderId"), "reviewsImg", s));
            out.add(obj("orderNumber", str(o, "orderId"), "content", str(rv, "content", ""), "createTime", str(rv, "createTime"),
                    "replyContent", str(rv, "reply", ""), "star", integer(rv, "star"), "userHeadUrl", str(c, "headUrl", ""),
                    "userName", str(c, "nickName", ""), "orderReviewsImgs", imgs));
        }
        for (JsonObject x : out) x.addProperty("total", out.size());
    }

    static JsonObject servableView(Main m, JsonObject s) {
        List<JsonObject> works = m.db.find("works", w -> str(s, "servableInfoId").equals(str(w, "servableInfoId")));
        JsonObject v = Store.copy(s);
        JsonObject tab = m.db.one("tabs", "tabName", str(s, "tabName"));
        if (tab != null) for (String k : new String[]{"shot_num", "refinement_num", "shot_duration"}) v.add(k, tab.get(k));
        v.addProperty("id", str(s, "servableInfoId"));
        v.addProperty("workNum", works.size());
        JsonArray wl = new JsonArray(), ids = new JsonArray(), imgs = new JsonArray(), names = new JsonArray();
        for (JsonObject w : works) {
            JsonObject place = m.db.place(str(w, "placeId"));
            wl.add(obj("workId", integer(w, "workId"), "workName", str(w, "workName"), "img", str(w, "firstImg"),
                    "placeName", place == null ? "" : str(place, "name")));
            ids.add(Store.p(integer(w, "workId")));
            imgs.add(Store.p(str(w, "firstImg")));
            names.add(Store.p(str(w, "workName")));
        }
        v.add("work", wl);
        v.add("idArray", ids);
        v.add("imgArray", imgs);
        v.add("workNameArray", names);
        v.addProperty("workSize", works.size());
        return v;
    }

    static JsonObject photographer(Main m, String id) {
        JsonObject u = m.db.user(id);
        if (u == null || !Store.isPhotographer(u)) throw new Main.Fail(404, "摄影师不存在");
        return u;
    }

    static void register(Main m) {
        m.on("home/list/home", r -> {
            JsonObject f = feed(m, "home");
            String city = r.s("cityId", "0");
            int page = r.i("page", 1);
            Main.Reply rep = Main.page(pastWork(m, city, strings(f, "types")), page, Main.PAGE, items -> {
                JsonArray choose = new JsonArray();
                for (JsonObject o : Orders.sorted(m.db.find("orders", x -> Orders.status(x) <= 1 && Store.array(x, "bids").size() > 0))) {
                    JsonObject v = Orders.view(m, o);
                    if (!city.equals("0") && !city.equals(str(v, "cityId"))) continue;
                    JsonArray heads = new JsonArray();
                    for (JsonElement b : v.getAsJsonArray("bidPhotographers")) heads.add(b.getAsJsonObject().get("headUrl"));
                    choose.add(obj("orderId", str(o, "orderId"), "cityName", str(v, "cityName"), "userName", str(v, "userName"),
                            "userHeadUrl", str(v, "userHeadUrl"), "placeName", str(v, "placeName"), "createTime", str(o, "createTime"),
                            "bidPhotographerCount", String.valueOf(heads.size()), "serviceHeadUrls", heads));
                }
                return obj("pastWork", items, "choosePhotographer", choose, "price", m.db.all("homePrices"));
            });
            if (rep.code == 300 && page == 1) ok(rep);
            return rep;
        });
        m.on("home/list/essence", r -> home(m, r, "essence", "essencePastWork", true));
        m.on("home/importantDayHome", r -> home(m, r, "importantDay", "importantDayPastWork", false));
        m.on("home/list/weddingActivity", r -> home(m, r, "weddingActivity", "weddingActivityPastWork", false));
        m.on("home/list/activity", r -> home(m, r, "activity", "activityPastWork", true));
        m.on("home/list/schoolShot", r -> home(m, r, "schoolShot", "schoolShotpastWork", true));
        m.on("home/getSuixinpaiHome", r -> {
            Main.Reply rep = home(m, r, "suixinpai", "pastActivitys", true);
            ((JsonObject) rep.data).add("mjActivitys", ((JsonObject) rep.data).get("activitys"));
            return rep;
        });
        m.on("home/list/weddingPhoto", r -> {
            Main.Reply rep = home(m, r, "weddingPhoto", "weddingPhotoPastWork", false);
            JsonArray tiers = new JsonArray();
            for (JsonElement e : m.db.root.getAsJsonObject("packages").getAsJsonArray("weddingPhoto")) {
                JsonObject p = e.getAsJsonObject(), t = Store.copy(p);
                t.addProperty("price", str(p, "totalPrice"));
                t.addProperty("content", str(p, "title"));
                t.addProperty("detailServiceContent", str(p, "serviceContent"));
                t.addProperty("shotDurationHour", str(p, "shotDuration"));
                t.addProperty("defaultTruingCount", str(p, "truingCount"));
                t.addProperty("perSheetPrice", money(Orders.sheetPrice(str(p, "orderType"))));
                List<String> one = new ArrayList<>();
                one.add(str(p, "orderType"));
                t.add("activitys", Main.arr(activities(m, r.s("cityId", "0"), one)));
                tiers.add(t);
            }
            ((JsonObject) rep.data).add("activitys", tiers);
            return rep;
        });
        for (String name : new String[]{"schoolShot", "weddingActivity", "activity", "weddingPhoto", "birthday"})
            m.on("order/package/" + name, r -> m.db.root.getAsJsonObject("packages").get(name));
        m.on("order/package/posterLogo", r -> {
            JsonObject p = m.db.root.getAsJsonObject("posters").getAsJsonObject(r.s("orderType", "1"));
            if (p == null) throw new Main.Fail(404, "暂无海报");
            return p;
        });
        m.on("location/cities", r -> {
            JsonArray all = new JsonArray();
            int orders = 0, photographers = 0;
            for (JsonElement e : m.db.all("cities")) {
                JsonObject c = Store.copy(e.getAsJsonObject());
                int oc = m.db.find("orders", x -> str(c, "id").equals(str(Orders.view(m, x), "cityId"))).size();
                int pc = m.db.find("users", x -> Store.isPhotographer(x) && str(c, "id").equals(str(x, "cityId"))).size();
                c.addProperty("orderCount", oc);
                c.addProperty("photographerCount", pc);
                orders += oc;
                photographers += pc;
                all.add(c);
            }
            JsonObject current = null, groups = new JsonObject();
            java.util.TreeMap<String, JsonArray> byLetter = new java.util.TreeMap<>();
            for (JsonElement c : all) {
                if (str(c.getAsJsonObject(), "id").equals(String.valueOf(r.i("cityId", 0)))) current = c.getAsJsonObject();
                byLetter.computeIfAbsent(str(c.getAsJsonObject(), "firstWord", "#"), k -> new JsonArray()).add(c);
            }
            for (java.util.Map.Entry<String, JsonArray> e : byLetter.entrySet()) groups.add(e.getKey(), e.getValue());
            return obj("allOrder", String.valueOf(orders), "allPhotographer", String.valueOf(photographers), "city", groups, "currentCity", current);
        });
        m.on("place/add", r -> {
            r.user();
            String amap = r.s("amapId", "");
            JsonObject p = amap.isEmpty() ? null : m.db.one("places", "amapId", amap);
            if (p == null) {
                if (m.db.city(String.valueOf(r.i("cityId", 0))) == null) throw new Main.Fail(218, "城市不存在");
                p = obj("placeId", String.valueOf(m.db.newId()), "name", r.need("name"), "address", r.s("address", ""),
                        "cityId", String.valueOf(r.i("cityId", 0)), "longitude", r.d("longitude", 0), "latitude", r.d("latitude", 0), "amapId", amap);
                m.db.all("places").add(p);
            }
            return obj("placeId", integer(p, "placeId"), "placeName", str(p, "name"));
        });

        // ---- albums ----
        m.on("album/album", r -> {
            JsonObject u = r.user();
            return Main.page(pastList(m, x -> Orders.status(x) == 5 && (str(u, "id").equals(str(x, "customerUserId")) || str(u, "id").equals(str(x, "serviceUserId")))), r.i("page", 1));
        });
        m.on("album/getAlbumDetail", r -> {
            JsonObject o = Orders.order(m, r.need("orderId"));
            JsonObject u = r.userOrNull();
            boolean own = u != null && (str(u, "id").equals(str(o, "customerUserId")) || str(u, "id").equals(str(o, "serviceUserId")));
            if (!own && !visible(m, o)) throw new Main.Fail(403, "该相册不公开");
            JsonObject a = album(m, o);
            a.add("orderImg", a.get("orderImgs"));
            return a;
        });
        m.on("album/getABAlbumByUserId", r -> Main.page(pastList(m, x -> visible(m, x) && r.s("userId", "").equals(str(x, "serviceUserId"))
                && java.util.Arrays.asList("21", "5").contains(str(x, "orderType"))), r.i("page", 1)));
        m.on("album/getSuixinpaiAlbumByUserId", r -> Main.page(pastList(m, x -> visible(m, x) && r.s("userId", "").equals(str(x, "serviceUserId"))
                && java.util.Arrays.asList("8", "2").contains(str(x, "orderType"))), r.i("page", 1)));
        m.on("album/getAlbumByUserId", r -> Main.page(pastList(m, x -> visible(m, x) && (r.s("userId", "").equals(str(x, "serviceUserId"))
                || r.s("userId", "").equals(str(x, "activityId")))), r.i("page", 1)));

        // ---- photographers ----
        m.on("photographer/getPhotographerHome", r -> {
            JsonObject u = photographer(m, r.s("serviceUserId"));
            JsonObject v = Account.publicView(m, u);
            JsonArray work = new JsonArray();
            for (JsonObject s : m.db.find("servables", x -> str(u, "id").equals(str(x, "userId")))) work.add(servableView(m, s));
            List<JsonObject> revs = new ArrayList<>();
            reviews(m, str(u, "id"), revs);
            v.addProperty("serviceUserId", str(u, "id"));
            v.addProperty("userName", str(u, "nickName"));
            v.addProperty("userHeadUrl", str(u, "headUrl"));
            JsonObject me = r.userOrNull();
            v.addProperty("userPhone", me == null ? "" : str(u, "phone"));
            v.add("work", work);
            v.add("bestImgs", strs(strings(u, "bestImgs")));
            v.add("orderReviews", Main.arr(revs));
            v.add("album", Main.arr(pastList(m, x -> visible(m, x) && str(u, "id").equals(str(x, "serviceUserId")))));
            v.add("abAlbum", Main.arr(pastList(m, x -> visible(m, x) && str(u, "id").equals(str(x, "serviceUserId")) && java.util.Arrays.asList("21", "5").contains(str(x, "orderType")))));
            v.addProperty("placeNum", m.db.find("works", x -> str(u, "id").equals(str(x, "userId"))).stream().map(x -> str(x, "placeId")).distinct().count());
            return v;
        });
        m.on("orderReviews/getServiceUserOrderReviews", r -> {
            List<JsonObject> revs = new ArrayList<>();
            reviews(m, String.valueOf(r.i("serviceUserId", 0)), revs);
            return Main.page(new ArrayList<JsonElement>(revs), r.i("page", 1), r.i("pageSize", Main.PAGE), items -> obj("orderReviews", items));
        });
        m.on("photographer/queryPhotographerLevelIntegralRanking", r -> {
            JsonObject me = r.userOrNull();
            String city = r.s("cityId");
            List<JsonObject> ps = m.db.find("users", x -> Store.isPhotographer(x) && (city == null || city.equals("0") || city.equals(str(x, "cityId"))));
            ps.sort((a, b) -> integer(b, "levelIntegral") - integer(a, "levelIntegral"));
            int myRank = 0;
            for (int i = 0; i < ps.size(); i++) if (me != null && str(me, "id").equals(str(ps.get(i), "id"))) myRank = i + 1;
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject p : ps)
                out.add(obj("serviceUserId", integer(p, "id"), "serviceUserName", str(p, "nickName"), "headUrl", str(p, "headUrl"),
                        "integral", integer(p, "levelIntegral"), "level", str(p, "levelName", ""), "myIntegral", me == null ? 0 : integer(me, "levelIntegral"),
                        "myLevel", me == null ? "" : str(me, "levelName", ""), "myRanking", myRank));
            int size = r.s("pageSize") == null ? Main.PAGE : r.i("pageSize", Main.PAGE);
            return Main.page(out, r.i("page", 1), size, null);
        });
        m.on("photographer/map/list", r -> {
            double lat = r.d("latitude", 0), lng = r.d("longitude", 0);
            int radius = r.i("radius", 0), count = r.i("count", 50);
            String tab = r.s("tabName");
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject p : m.db.find("users", Store::isPhotographer)) {
                if (radius > 0 && km(lat, lng, num(p, "latitude"), num(p, "longitude")) * 1000 > radius) continue;
                if (tab != null && !tab.isEmpty() && m.db.find("servables", s -> str(p, "id").equals(str(s, "userId")) && tab.equals(str(s, "tabName"))).isEmpty()) continue;
                if (out.size() < count)
                    out.add(obj("userId", integer(p, "id"), "name", str(p, "nickName"), "headUrl", str(p, "headUrl"), "gender", integer(p, "gender"),
                            "introduction", str(p, "intro", ""), "level", str(p, "levelName", ""), "laititude", num(p, "latitude"), "longitude", num(p, "longitude")));
            }
            return Main.arr(out);
        });
        m.on("photographer/map/getCityPhotographerWork", r -> {
            double lat = r.d("latitude", 0), lng = r.d("longitude", 0);
            String tab = r.s("tabName"), city = r.s("cityId");
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject w : m.db.all("works").size() == 0 ? new ArrayList<JsonObject>() : m.db.find("works", x -> true)) {
                JsonObject p = m.db.user(str(w, "userId")), s = m.db.one("servables", "servableInfoId", str(w, "servableInfoId"));
                if (tab != null && !tab.isEmpty() && !tab.equals(str(w, "tabName"))) continue;
                if (city != null && !city.equals("0") && !city.equals(str(p, "cityId"))) continue;
                out.add(obj("workId", str(w, "workId"), "userId", str(p, "id"), "userName", str(p, "nickName"), "userHeadUrl", str(p, "headUrl"),
                        "userGender", str(p, "gender"), "price", s == null ? "0" : money(num(s, "price")), "imgs", strs(strings(w, "imgs")),
                        "distance", String.format("%.1f", km(lat, lng, num(p, "latitude"), num(p, "longitude")))));
            }
            out.sort((a, b) -> Double.compare(num((JsonObject) a, "distance"), num((JsonObject) b, "distance")));
            return Main.page(out, r.i("page", 1));
        });

        // ---- works ----
        m.on("photographer/work/getNewTab", r -> m.db.all("tabs"));
        m.on("photographer/work/getWorkServableTab", r -> {
            JsonObject u = r.photographer();
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject s : m.db.find("servables", x -> str(u, "id").equals(str(x, "userId")))) {
                JsonObject v = servableView(m, s);
                out.add(obj("servableInfoId", integer(s, "servableInfoId"), "tabName", str(s, "tabName"), "workNum", integer(v, "workNum")));
            }
            return Main.page(out, 1, 1000, null);
        });
        m.on("photographer/work/getWorkByServableInfoId", r -> {
            JsonObject s = m.db.one("servables", "servableInfoId", r.need("servableInfoId"));
            if (s == null) throw new Main.Fail(404, "服务不存在");
            return servableView(m, s);
        });
        m.on("photographer/work/createServableInfo", r -> {
            JsonObject u = r.photographer();
            String tab = r.need("tabName");
            if (m.db.one("tabs", "tabName", tab) == null) throw new Main.Fail(400, "不支持的拍摄类型");
            if (!m.db.find("servables", x -> str(u, "id").equals(str(x, "userId")) && tab.equals(str(x, "tabName"))).isEmpty())
                throw new Main.Fail(238, "该类型已存在");
            double price = r.d("price", 0); // the app's new-tab screen always sends 0.0
            JsonObject s = obj("servableInfoId", String.valueOf(m.db.newId()), "userId", str(u, "id"), "tabName", tab, "price", price,
                    "isOfferMakeup", r.i("isOfferMakeup", 0), "isOfferClothing", r.i("isOfferClothing", 0), "isOfferOriginalimg", r.i("isOfferOriginalimg", 0));
            m.db.all("servables").add(s);
            return obj("id", integer(s, "servableInfoId"), "servableInfoId", integer(s, "servableInfoId"));
        });
        m.on("photographer/work/uploadWork", r -> {
            JsonObject u = r.photographer();
            JsonObject s = m.db.one("servables", "servableInfoId", r.need("servableInfoId"));
            if (s == null || !str(u, "id").equals(str(s, "userId"))) throw new Main.Fail(404, "服务不存在");
            return addWork(m, r, u, s);
        });
        // The application to become a photographer (UploadPicActivity, after setIDCard): kept for review.
        m.on("photographer/work/uploadAuditWork", r -> {
            JsonObject u = r.user();
            String tab = r.need("tabName");
            if (m.db.one("tabs", "tabName", tab) == null) throw new Main.Fail(400, "不支持的拍摄类型");
            List<String> imgs = r.list("imgUrls[]");
            if (imgs.size() < 9 || imgs.size() > 20) throw new Main.Fail(400, "请上传9~20张作品");
            if (m.db.place(String.valueOf(r.i("placeId", 0))) == null) throw new Main.Fail(400, "请选择拍摄地点");
            m.db.all("applications").add(obj("userId", str(u, "id"), "realName", str(u, "realName"), "cardId", str(u, "cardId"),
                    "cardIdUri", str(u, "cardIdUri"), "tabName", tab, "placeId", String.valueOf(r.i("placeId", 0)), "workName", r.need("workName"),
                    "imgs", strs(imgs), "firstImg", r.s("firstImg", imgs.get(0)), "state", "0", "createTime", Store.now()));
            return new Main.Reply(200, "已提交审核", null);
        });
        m.on("photographer/work/delWork", r -> {
            JsonObject u = r.photographer();
            JsonObject w = m.db.one("works", "workId", r.need("workId"));
            if (w == null || !str(u, "id").equals(str(w, "userId"))) throw new Main.Fail(404, "作品不存在");
            m.db.all("works").remove(w);
            return new Main.Reply(200, "已删除", null);
        });
        m.on("photographer/work/details", r -> {
            JsonObject w = m.db.one("works", "workId", r.need("workId"));
            if (w == null) throw new Main.Fail(404, "作品不存在");
            JsonObject s = m.db.one("servables", "servableInfoId", str(w, "servableInfoId")), p = m.db.user(str(w, "userId"));
            JsonObject v = servableView(m, s == null ? new JsonObject() : s);
            JsonObject place = m.db.place(str(w, "placeId"));
            JsonObject city = place == null ? null : m.db.city(str(place, "cityId"));
            JsonArray imgs = new JsonArray();
            int i = 0;
            for (String img : strings(w, "imgs"))
                imgs.add(obj("id", str(w, "workId") + "-" + i, "imgUrl", img, "isFirst", img.equals(str(w, "firstImg")) ? "1" : "0",
                        "photographerWorkId", str(w, "workId"), "width", "1080", "height", "720", "i", i++));
            JsonObject d = obj("workName", str(w, "workName"), "workIntroduce", str(w, "workIntroduce", ""), "tabName", str(w, "tabName"),
                    "price", s == null ? "0" : money(num(s, "price")), "serviceUserName", str(p, "nickName"), "serviceUserHeadUrl", str(p, "headUrl"),
                    "level", str(p, "levelName", ""), "placeName", place == null ? "" : str(place, "name"),
                    "placeLatitude", place == null ? "0" : str(place, "latitude"), "placeLongitude", place == null ? "0" : str(place, "longitude"),
                    "cityName", city == null ? "" : str(city, "cityName"), "provinceName", city == null ? "" : str(city, "provinceName"),
                    "photographerWorkImgs", imgs);
            for (String k : new String[]{"isOfferClothing", "isOfferMakeup", "isOfferOriginalimg", "shot_num", "refinement_num", "shot_duration"})
                d.addProperty(k, str(v, k, "0"));
            return d;
        });
        m.on("photographer/work/savePhotographerBestImg", r -> {
            JsonObject u = r.photographer();
            if (!String.valueOf(r.i("serviceUserId", 0)).equals(str(u, "id"))) throw new Main.Fail(403, "只能设置自己的精选图片");
            List<String> imgs = new ArrayList<>(r.list("imgUrls[]"));
            String first = r.s("firstImg");
            if (first != null && imgs.remove(first)) imgs.add(0, first);
            u.add("bestImgs", strs(imgs));
            u.addProperty("isBestImg", imgs.isEmpty() ? "0" : "1");
            return new Main.Reply(200, "保存成功", null);
        });

        // ---- activities ----
        m.on("activity/detail", r -> {
            JsonObject a = m.db.one("activities", "mjActivityId", r.need("activityId"));
            if (a == null) throw new Main.Fail(404, "活动不存在");
            JsonObject v = activity(m, a);
            v.add("album", Main.arr(pastList(m, x -> visible(m, x) && str(a, "userId").equals(str(x, "serviceUserId")))));
            return v;
        });
        m.on("activity/getTimeId", r -> {
            JsonObject a = m.db.one("activities", "mjActivityId", r.need("mjActivityId"));
            if (a == null) throw new Main.Fail(404, "活动不存在");
            List<String> taken = new ArrayList<>();
            for (JsonObject o : m.db.find("orders", x -> str(a, "mjActivityId").equals(str(x, "activityId")) && Orders.status(x) != 10)) taken.add(str(o, "shotTime"));
            // one entry per slot of the app's period chooser, in its order; is_optional "1" marks a slot
            // that can't be chosen (not offered by the activity, or taken)
            JsonArray out = new JsonArray();
            int i = 0;
            for (String t : Orders.SLOTS)
                out.add(obj("time", t, "timeId", str(a, "mjActivityId") + "-" + i++,
                        "is_optional", strings(a, "times").contains(t.substring(0, 5)) && !taken.contains(t) ? "0" : "1"));
            return out;
        });
        m.on("photographer/activity/create", r -> {
            JsonObject u = r.photographer();
            String date = r.need("shotDate");
            if (date.compareTo(Store.today()) < 0) throw new Main.Fail(400, "拍摄日期不能早于今天");
            JsonObject place = m.db.place(String.valueOf(r.i("placeId", 0)));
            String type = String.valueOf(r.i("orderType", 95));
            // Travel wedding photos (91-94) name a city as text instead of a place; their tabName comes empty.
            if (place == null && !(type.matches("9[1-4]") && !r.s("userInputAddress", "").isEmpty())) throw new Main.Fail(400, "请选择拍摄地点");
            JsonObject p = Orders.pkg(m, type);
            JsonObject a = obj("mjActivityId", String.valueOf(m.db.newId()), "userId", str(u, "id"), "tabName", r.s("tabName", p == null ? "" : str(p, "title")),
                    "placeId", place == null ? "0" : str(place, "placeId"), "shotDate", date, "discount", String.valueOf(r.i("discount", 0)), "orderType", type,
                    "price", p == null ? "199" : str(p, "totalPrice"), "personLimit", 5, "state", "1", "introduce", r.s("userInputAddress", ""),
                    "imgs", strs(strings(u, "bestImgs")), "times", strs(java.util.Arrays.asList("09:00", "10:00", "14:00", "15:00", "16:00")));
            m.db.all("activities").add(a);
            return obj("mjActivityId", integer(a, "mjActivityId"));
        });
        m.on("photographer/activity/getActivityList", r -> {
            JsonObject u = r.photographer();
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject a : m.db.find("activities", x -> str(u, "id").equals(str(x, "userId")) && !"2".equals(str(x, "state")))) out.add(activity(m, a));
            return Main.page(out, r.i("page", 1));
        });
        m.on("photographer/activity/cancel", r -> {
            JsonObject u = r.photographer();
            JsonObject a = m.db.one("activities", "mjActivityId", r.need("mjActivityId"));
            if (a == null || !str(u, "id").equals(str(a, "userId"))) throw new Main.Fail(404, "活动不存在");
            if (!"1".equals(str(a, "state"))) throw new Main.Fail(228, "活动已结束");
            a.addProperty("state", "2");
            for (JsonObject o : m.db.find("orders", x -> str(a, "mjActivityId").equals(str(x, "activityId")) && Orders.status(x) <= 2)) {
                Orders.setStatus(o, 10);
                Orders.refund(m, o);
                Orders.message(m, str(o, "customerUserId"), "4", str(o, "orderId"), "摄影师取消了活动，款项已退回钱包");
            }
            return new Main.Reply(200, "活动已取消", null);
        });
        m.on("activity/getPastMjActivityList", r -> {
            JsonObject place = m.db.place(String.valueOf(r.i("mjPlaceId", 0)));
            if (place == null) throw new Main.Fail(404, "地点不存在");
            JsonObject city = m.db.city(str(place, "cityId"));
            return Main.page(pastList(m, x -> visible(m, x) && str(place, "placeId").equals(str(x, "placeId"))), r.i("page", 1), Main.PAGE,
                    items -> obj("placeId", integer(place, "placeId"), "placeName", str(place, "name"), "cityName", city == null ? "" : str(city, "cityName"),
                            "latitude", num(place, "latitude"), "longitude", num(place, "longitude"), "pastList", items));
        });
        m.on("getPastMjActivity", r -> {
            String city = String.valueOf(r.i("cityId", 0));
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject a : m.db.find("activities", x -> !"1".equals(str(x, "state")))) {
                JsonObject v = activity(m, a);
                if (city.equals("0") || city.equals(str(v, "cityId"))) out.add(v);
            }
            // NewMeiJActivity, its only caller, counts its pages from 2.
            return Main.page(out, r.i("page", 2) - 1, r.i("pageSize", Main.PAGE), null);
        });
    }

    static List<JsonElement> pastList(Main m, java.util.function.Predicate<JsonObject> p) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject o : Orders.sorted(m.db.find("orders", p))) out.add(album(m, o));
        for (JsonElement a : out) a.getAsJsonObject().addProperty("orderCount", String.valueOf(out.size()));
        return out;
    }

    static Main.Reply addWork(Main m, Main.Req r, JsonObject u, JsonObject s) {
        List<String> imgs = r.list("workImgs[]").isEmpty() ? r.list("imgUrls[]") : r.list("workImgs[]");
        if (imgs.isEmpty()) throw new Main.Fail(400, "请选择作品图片");
        String place = String.valueOf(r.i("placeId", 0));
        if (m.db.place(place) == null) throw new Main.Fail(400, "请选择拍摄地点");
        JsonObject w = obj("workId", String.valueOf(m.db.newId()), "servableInfoId", str(s, "servableInfoId"), "userId", str(u, "id"),
                "tabName", str(s, "tabName"), "placeId", place, "workName", r.need("workName"), "imgs", strs(imgs),
                "firstImg", r.s("firstImg", imgs.get(0)), "workIntroduce", "");
        m.db.all("works").add(w);
        return new Main.Reply(200, "上传成功", obj("workId", integer(w, "workId")));
    }
}
