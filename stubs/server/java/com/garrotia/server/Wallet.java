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

/** Wallet and withdrawal, WeChat binding, agents (invited users), level points, messages. */
class Wallet {

    static void record(Main m, String userId, String title, double amount, String type, String orderId, String fromUserId) {
        m.db.all("transactions").add(obj("id", String.valueOf(m.db.newId()), "userId", userId, "title", title, "amount", money(amount),
                "type", type, "orderId", orderId, "time", Store.now(), "fromUserId", fromUserId));
    }

    static List<JsonObject> newestFirst(List<JsonObject> l, String key) {
        l.sort((a, b) -> str(b, key, "").compareTo(str(a, key, "")));
        return l;
    }

    /** Messages as the beans read them: createTime in milliseconds. */
    static List<JsonElement> timed(List<JsonObject> l) throws java.text.ParseException {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject x : l) {
            JsonObject v = Store.copy(x);
            v.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(x, "createTime")).getTime());
            out.add(v);
        }
        return out;
    }

    /** Transactions as the wallet beans read them (DetailBean of RedPacketHomeInfo / IncomeDetailBean). */
    static List<JsonElement> details(Main m, JsonObject u, java.util.function.Predicate<JsonObject> p) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject t : newestFirst(m.db.find("transactions", x -> str(u, "id").equals(str(x, "userId")) && p.test(x)), "time")) {
            JsonObject from = m.db.user(str(t, "fromUserId"));
            JsonObject d = Store.copy(t);
            d.addProperty("income", str(t, "amount"));
            d.addProperty("price", str(t, "amount"));
            d.addProperty("befrom", from == null ? "" : str(from, "nickName"));
            d.addProperty("nickName", from == null ? "" : str(from, "nickName"));
            d.addProperty("headUrl", from == null ? "" : str(from, "headUrl", ""));
            d.addProperty("userId", from == null ? "" : str(from, "id"));
            d.addProperty("colourType", num(t, "amount") >= 0 ? "1" : "2");
            d.addProperty("createTime", str(t, "time"));
            // JiaoyiAdapter shows what follows the first five characters: the order number
            d.addProperty("detail", str(t, "orderId") == null ? "" : "订单编号：" + str(t, "orderId"));
            out.add(d);
        }
        return out;
    }

    /** Whole yuan, for the fields the app reads as integers (JiaoyiBean.balance, RedPacketHomeInfo amounts). */
    static String whole(double v) {
        return String.valueOf((long) Math.floor(v));
    }

    static List<JsonObject> agents(Main m, JsonObject u) {
        return m.db.find("users", x -> str(u, "id").equals(str(x, "chiefUserId")));
    }

    static double earnedFrom(Main m, JsonObject u, String fromId) {
        double s = 0;
        for (JsonObject t : m.db.find("transactions", x -> str(u, "id").equals(str(x, "userId")) && "3".equals(str(x, "type")) && fromId.equals(str(x, "fromUserId"))))
            s += num(t, "amount");
        return s;
    }

    static JsonObject agentHome(Main m, JsonObject u) {
        int sub = 0;
        for (JsonObject a : agents(m, u)) sub += agents(m, a).size();
        return obj("userId", str(u, "id"), "userName", str(u, "nickName"), "userHeadUrl", str(u, "headUrl", ""), "nickName", str(u, "nickName"),
                "headUrl", str(u, "headUrl", ""), "invitationCode", str(u, "invitationCode"), "agentCount", String.valueOf(agents(m, u).size()),
                "agentTargetAgentCount", String.valueOf(sub), "agentAgentCount", String.valueOf(sub), "balance", money(num(u, "balance")),
                "benifit", whole(num(u, "totalEarn")), "totalEarnMoney", money(num(u, "totalEarn")), "totalWithDrawMoney", whole(num(u, "totalWithdraw")));
    }

    static void register(Main m) {
        m.on("wallet/detail", r -> {
            JsonObject u = r.user();
            Main.Reply rep = Main.page(details(m, u, x -> true), r.i("pageIndex", 1), Main.PAGE, items -> obj("balance", whole(num(u, "balance")),
                    "totalEarnMoney", money(num(u, "totalEarn")), "isBindWx", str(u, "wxOpenId") != null, "headimage", str(u, "wxHeadImage", ""),
                    "nickname", str(u, "wxNickname", ""), "transactions", items));
            if (rep.code == 300 && r.i("pageIndex", 1) == 1) Browse.ok(rep);
            return rep;
        });
        m.on("wallet/withdrawcash", r -> {
            JsonObject u = r.user();
            if (str(u, "wxOpenId") == null) throw new Main.Fail(240, "请先绑定微信");
            Account.checkCode(m, str(u, "phone"), r.s("captcha"));
            double amount;
            try {
                amount = Double.parseDouble(r.need("amount"));
            } catch (NumberFormatException e) {
                throw new Main.Fail(400, "请输入正确的金额");
            }
            if (amount < 1) throw new Main.Fail(241, "提现金额不能少于1元");
            if (amount > num(u, "balance")) throw new Main.Fail(242, "余额不足");
            Account.consumeCode(m, str(u, "phone"));
            u.addProperty("balance", money(num(u, "balance") - amount));
            u.addProperty("totalWithdraw", money(num(u, "totalWithdraw") + amount));
            record(m, str(u, "id"), "提现", -amount, "2", null, null);
            return new Main.Reply(200, "提现申请已提交", null);
        });
        m.on("wallet/bindWx", r -> {
            JsonObject u = r.user();
            String open = r.need("wx_open_id");
            JsonObject other = m.db.one("users", "wxOpenId", open);
            if (other != null && other != u) throw new Main.Fail(243, "该微信已绑定其他账号");
            u.addProperty("wxOpenId", open);
            u.addProperty("wxNickname", r.s("nickname", ""));
            u.addProperty("wxHeadImage", r.s("headImage", ""));
            return new Main.Reply(200, "绑定成功", null);
        });
        m.on("wallet/unBindWx", r -> {
            JsonObject u = r.user();
            if (str(u, "wxOpenId") == null) throw new Main.Fail(240, "未绑定微信");
            u.remove("wxOpenId");
            u.remove("wxNickname");
            u.remove("wxHeadImage");
            return new Main.Reply(200, "已解除绑定", null);
        });
        m.on("meipianbao/getMyAgent", r -> {
            JsonObject h = agentHome(m, r.user());
            return obj("agentCount", str(h, "agentCount"), "agentTargetAgentCount", str(h, "agentTargetAgentCount"));
        });
        m.on("meipianbao/getMyAgentList", r -> {
            JsonObject u = r.user();
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject a : agents(m, u)) {
                JsonArray heads = new JsonArray(), ids = new JsonArray();
                for (JsonObject b : agents(m, a)) {
                    heads.add(Store.p(str(b, "headUrl", "")));
                    ids.add(Store.p(str(b, "id")));
                }
                out.add(obj("agentUserId", str(a, "id"), "agentUserName", str(a, "nickName"), "agentUserHeadUrl", str(a, "headUrl", ""),
                        "agentTargetAgentCount", String.valueOf(heads.size()), "agentTargetAgentHeadUrls", heads, "agentTargetAgentUserIds", ids,
                        "priceCount", money(earnedFrom(m, u, str(a, "id")))));
            }
            return Main.page(out, r.i("page", 1));
        });
        m.on("meipianbao/home", r -> {
            JsonObject u = r.user();
            List<JsonObject> all = m.db.find("users", x -> true);
            all.sort((a, b) -> Double.compare(num(b, "totalEarn"), num(a, "totalEarn")));
            JsonArray rank = new JsonArray();
            int my = 0;
            for (int i = 0; i < all.size(); i++) {
                if (str(all.get(i), "id").equals(str(u, "id"))) my = i + 1;
                JsonObject h = agentHome(m, all.get(i));
                h.addProperty("rank", i + 1);
                rank.add(h);
            }
            JsonObject d = agentHome(m, u);
            d.addProperty("myRank", my);
            Main.Reply rep = Main.page(new ArrayList<JsonElement>(Main.list(rank)), r.i("page", 1), Main.PAGE, items -> {
                d.add("rankList", items);
                return d;
            });
            return rep;
        });
        m.on("meipianbao/middlemanHome", r -> {
            JsonObject u = r.user();
            JsonObject d = agentHome(m, u);
            Main.Reply rep = Main.page(details(m, u, x -> "3".equals(str(x, "type"))), r.i("page", 1), Main.PAGE, items -> {
                d.add("detail", items);
                return d;
            });
            if (rep.code == 300 && r.i("page", 1) == 1) Browse.ok(rep);
            return rep;
        });
        m.on("photographer/level/getPhotographerLevelStremByUserId", r -> {
            JsonObject u = r.photographer();
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject x : newestFirst(m.db.find("integral", x -> str(u, "id").equals(str(x, "userId"))), "changeTime")) {
                JsonObject v = Store.copy(x);
                if (!v.has("myLevel")) v.addProperty("myLevel", integer(u, "levelIntegral"));
                out.add(v);
            }
            return Main.page(out, r.i("page", 1));
        });

        m.on("meipianbao/incomeDetail", r -> {
            JsonObject u = r.user();
            Main.Reply rep = Main.page(details(m, u, x -> true), r.i("page", 1), Main.PAGE, items -> obj("totalEarnMoney", money(num(u, "totalEarn")),
                    "totalWithDrawMoney", money(num(u, "totalWithdraw")), "detail", items));
            if (rep.code == 300 && r.i("page", 1) == 1) Browse.ok(rep);
            return rep;
        });
        m.on("push/saveRegistrationId", r -> {
            r.user().addProperty("registrationId", r.need("registrationId"));
            return new Main.Reply(200, "保存成功", null);
        });

        // ---- messages ----
        m.on("user/push/message/list", r -> {
            JsonObject u = r.user();
            List<JsonElement> mine = timed(newestFirst(m.db.find("messages", x -> str(u, "id").equals(str(x, "userId"))), "createTime"));
            List<String> read = Store.strings(u, "readSystem");
            List<JsonElement> sys = timed(newestFirst(m.db.find("systemMessages", x -> !read.contains(str(x, "id"))), "createTime"));
            int unread = sys.size();
            for (JsonElement x : mine) if ("0".equals(str(x.getAsJsonObject(), "isRead"))) unread++;
            final int count = unread;
            final JsonElement last = sys.isEmpty() ? null : sys.get(0);
            Main.Reply rep = Main.page(mine, r.i("pageIndex", 1), Main.PAGE,
                    items -> obj("count", count, "list", items, "systemMessage", last));
            rep.code = 200;
            rep.message = "成功";
            return rep;
        });
        m.on("user/push/message/read", r -> {
            JsonObject u = r.user(), x = m.db.one("messages", "id", r.need("id"));
            if (x == null || !str(u, "id").equals(str(x, "userId"))) throw new Main.Fail(404, "消息不存在");
            x.addProperty("isRead", "1");
            return new Main.Reply(200, "成功", null);
        });
        m.on("user/push/message/delete", r -> {
            JsonObject u = r.user(), x = m.db.one("messages", "id", r.need("id"));
            if (x == null || !str(u, "id").equals(str(x, "userId"))) throw new Main.Fail(404, "消息不存在");
            m.db.all("messages").remove(x);
            return new Main.Reply(200, "已删除", null);
        });
        m.on("user/push/message/system/list", r -> {
            r.user();
            return Main.page(timed(newestFirst(m.db.find("systemMessages", x -> true), "createTime")), r.i("pageIndex", 1));
        });
        m.on("user/push/message/system/read", r -> {
            JsonObject u = r.user();
            JsonArray ids = new JsonArray();
            for (JsonObject s : m.db.find("systemMessages", x -> true)) ids.add(Store.p(str(s, "id")));
            u.add("readSystem", ids);
            return new Main.Reply(200, "成功", null);
        });
    }
}
