/*
 * Registers the account-side request handlers on a Main and holds the helpers they share. Phone
 * checks pass through shared state: the sendCaptcha handlers put a code and its send time in
 * m.sms, under the phone and under the phone plus "@". user/checkSmsCaptcha records a success in
 * verified, and register and forgetPwd accept the phone only within CODE_TTL of that success,
 * while loginWithSms and updatePhone check the code directly. User records are JsonObjects changed
 * in place, and those sent back go through view or publicView. compare orders dotted version
 * strings for version/getVersion, version and tooOld.
 */
package com.garrotia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.garrotia.server.Main.obj;
import static com.garrotia.server.Store.str;

/**
 * Start and account endpoints: splash, version, user info, SMS codes, register, logins, tokens,
 * logout, password and phone changes, profile updates, upload token.
 */
class Account {
    /**
     * Ten minutes in milliseconds (600000). It bounds both a sent code's age in checkCode and how
     * long a success recorded in verified counts for register and forgetPwd.
     */
    static final long CODE_TTL = 10 * 60 * 1000L;

    /** Fields of a user that never leave the server. */
    static final String[] PRIVATE = {"password", "pushToken", "rongCloudToken", "chiefUserId", "balance",
            "wxOpenId", "wxNickname", "wxHeadImage", "cardId", "realName", "cardIdUri", "opinions"};

    /** The user as user/login and user/allInfo answer it (UserInfo.DataBean). */
    static JsonObject view(Main m, JsonObject u) {
        JsonObject v = Store.copy(u, PRIVATE);
        v.addProperty("_id", str(u, "id"));
        JsonObject city = m.db.city(str(u, "cityId"));
        // The name from the cities table is filled in only when the user has no city text of their
        // own, so a free-text city stored by user/update wins over the cityId lookup.
        if (city != null && str(u, "city") == null) v.addProperty("city", str(city, "cityName"));
        // isChiefUser is derived rather than stored: "1" once bindingChiefUser has set
        // chiefUserId, otherwise "0", while chiefUserId itself stays hidden by PRIVATE.
        v.addProperty("isChiefUser", str(u, "chiefUserId") == null ? "0" : "1");
        return v;
    }

    /** Another user as others may see them: no phone, token or private fields. */
    static JsonObject publicView(Main m, JsonObject u) {
        JsonObject v = view(m, u);
        v.remove("token");
        v.remove("phone");
        return v;
    }

    /**
     * Maps a phone to the time of its last successful user/checkSmsCaptcha, and consumeCode
     * removes the entry. Being static, it is one map for the whole process, apart from each Main's
     * m.sms.
     */
    static final Map<String, Long> verified = new HashMap<>();

    static void checkPhone(String phone) {
        // Only eleven digits starting with 1 pass, e.g. 12345678901; null, spaces, dashes or a +86
        // prefix fail with 400.
        if (phone == null || !phone.matches("1\\d{10}")) throw new Main.Fail(400, "请输入正确的手机号");
    }

    /** Checks the last code sent to the phone; codes stay valid for ten minutes. */
    static void checkCode(Main m, String phone, String code) {
        // Both entries are written by the two sendCaptcha handlers; a send time without a code, or
        // the reverse, counts as no code sent.
        String sent = m.sms.get(phone);
        Long at = m.sms.containsKey(phone + "@") ? Long.valueOf(m.sms.get(phone + "@")) : null;
        // Checks run in order: no code (212), older than CODE_TTL (212, other message), then a
        // mismatch (211). A wrong or null code leaves the entries in place, so the same code can
        // be tried again until it expires.
        if (sent == null || at == null) throw new Main.Fail(212, "请先获取验证码");
        if (System.currentTimeMillis() - at > CODE_TTL) throw new Main.Fail(212, "验证码已过期，请重新获取");
        if (!sent.equals(code)) throw new Main.Fail(211, "验证码错误");
    }

    /**
     * Clears the code, its send time and the verified mark together, so after one successful
     * register, reset or SMS login the next attempt needs a fresh code.
     */
    static void consumeCode(Main m, String phone) {
        m.sms.remove(phone);
        m.sms.remove(phone + "@");
        verified.remove(phone);
    }

    /**
     * The shared end of both login handlers. A disabled account ("1") fails with 214 before
     * anything changes; otherwise a new token and login time are written onto the stored user and
     * the reply is view(u), which keeps the token.
     */
    static JsonObject login(Main m, JsonObject u) {
        if ("1".equals(str(u, "disabled"))) throw new Main.Fail(214, "该账号已被禁用");
        u.addProperty("token", m.db.token());
        u.addProperty("lastLoginTime", Store.now());
        return view(m, u);
    }

    /**
     * Each m.on ties a request path to a handler. The handler returns the data to send, returns a
     * Main.Reply with its own code and message, or throws Main.Fail.
     */
    static void register(Main m) {
        m.on("app/splashscreen/getAppSplashScreen", r -> {
            JsonArray all = m.db.all("splash");
            // With no splash entries the call answers 404; otherwise each call picks one entry at
            // random, so two calls may differ.
            if (all.size() == 0) throw new Main.Fail(404, "暂无启动图");
            return all.get(m.db.random.nextInt(all.size()));
        });
        // The latest release's file, served for UpdateService to download: 1.5 MB standing in for a
        // package built and signed elsewhere.
        String release = str(m.db.root.getAsJsonObject("version"), "versionUrl");
        // Only a relative versionUrl gets a served file, keyed with a leading "files/" removed.
        // The array is 3 << 19 = 3 × 524288 = 1572864 zero bytes. An http URL is left to its own
        // host.
        if (!release.startsWith("http")) m.files.put(release.replaceFirst("^files/", ""), new byte[3 << 19]);
        m.on("version/getVersion", r -> {
            // A client that sends no versionNumber counts as "0", older than any release, so it
            // gets 206. An equal or newer client gets 200, and both replies carry the same release
            // data.
            String mine = r.s("versionNumber", "0");
            boolean older = compare(mine, str(m.db.root.getAsJsonObject("version"), "versionNumber")) < 0;
            return new Main.Reply(older ? 206 : 200, older ? "有新版本" : "已是最新版本", version(m, r, mine));
        });
        m.on("user/sendCaptcha", r -> {
            String phone = r.s("phoneNumber");
            checkPhone(phone);
            // A new four-digit code replaces any pending one and restarts its ten-minute window.
            // Nothing is sent out here; the code goes only to the log, and voice=true changes only
            // the log wording.
            String code = m.db.digits(4);
            m.sms.put(phone, code);
            m.sms.put(phone + "@", String.valueOf(System.currentTimeMillis()));
            Main.log(("true".equals(r.s("voice")) ? "Voice call to " : "SMS to ") + phone + ": " + code);
            return new Main.Reply(200, "验证码已发送", null);
        });
        m.on("captcha/sendCaptcha/cashValiate", r -> {
            JsonObject u = r.user();
            // phoneNumber defaults to the caller's bound phone, and any other number fails with
            // 400. The code uses the same m.sms entries as login codes, so it replaces a code
            // pending for that phone.
            String phone = r.s("phoneNumber", str(u, "phone"));
            if (!phone.equals(str(u, "phone"))) throw new Main.Fail(400, "只能向绑定的手机号发送验证码");
            String code = m.db.digits(4);
            m.sms.put(phone, code);
            m.sms.put(phone + "@", String.valueOf(System.currentTimeMillis()));
            Main.log("SMS to " + phone + ": " + code + " (withdrawal)");
            return new Main.Reply(200, "验证码已发送", null);
        });
        m.on("user/checkPhoneExists", r -> {
            String phone = r.s("phoneNumber");
            checkPhone(phone);
            if (m.db.userByPhone(phone) != null) throw new Main.Fail(210, "该手机号已注册");
            // Neither outcome is 200: a taken phone fails with 210, and a free one is answered
            // with 209.
            return new Main.Reply(209, "该手机号未注册", null);
        });
        m.on("user/checkSmsCaptcha", r -> {
            String phone = r.s("phoneNumber");
            checkCode(m, phone, r.s("captcha"));
            // A correct code marks the phone as verified now but is not consumed; register and
            // forgetPwd consume it later.
            verified.put(phone, System.currentTimeMillis());
            return new Main.Reply(200, "验证成功", null);
        });
        m.on("user/register", r -> {
            String phone = r.s("phoneNumber");
            checkPhone(phone);
            String pwd = r.need("password");
            // The duplicate-phone and verification checks run before the password-length check,
            // and consumeCode comes last, so a short password fails with 400 and leaves the
            // verification in place for a retry.
            if (m.db.userByPhone(phone) != null) throw new Main.Fail(210, "该手机号已注册");
            Long at = verified.get(phone);
            if (at == null || System.currentTimeMillis() - at > CODE_TTL) throw new Main.Fail(211, "请先验证手机号");
            if (pwd.length() < 6) throw new Main.Fail(400, "密码至少6位");
            consumeCode(m, phone);
            // The default nickname is 用户 followed by the last four digits, e.g. 12345678901 gives
            // 用户8901. The id comes from m.db.newId() and the invitation code is six random digits.
            JsonObject u = obj("id", String.valueOf(m.db.newId()), "type", "2", "phone", phone, "password", pwd,
                    "nickName", "用户" + phone.substring(7), "headUrl", "", "gender", "0", "intro", "",
                    "invitationCode", m.db.digits(6), "levelName", "", "levelIntegral", "0", "isBestImg", "0",
                    "photoPrivacy", "0", "studentIdCard", "", "balance", "0", "regTime", Store.now());
            // headUrl from the request replaces the empty default only when it is present and
            // non-empty.
            if (r.s("headUrl") != null && !r.s("headUrl").isEmpty()) u.addProperty("headUrl", r.s("headUrl"));
            m.db.all("users").add(u);
            return new Main.Reply(200, "注册成功", null);
        });
        m.on("user/login", r -> {
            String phone = r.s("loginNumber");
            checkPhone(phone);
            JsonObject u = m.db.userByPhone(phone);
            if (u == null) throw new Main.Fail(202, "该手机号未注册");
            // A missing password is compared as "" and so fails with 203, like a wrong one.
            if (!r.s("password", "").equals(str(u, "password"))) throw new Main.Fail(203, "密码错误");
            return login(m, u);
        });
        m.on("user/loginWithSms", r -> {
            String phone = r.s("phoneNumber");
            checkPhone(phone);
            // The code is read from the request field captach. It is checked before the user
            // lookup and consumed only once the user is found, so an unregistered phone keeps its
            // code.
            checkCode(m, phone, r.s("captach"));
            JsonObject u = m.db.userByPhone(phone);
            if (u == null) throw new Main.Fail(202, "该手机号未注册");
            consumeCode(m, phone);
            return login(m, u);
        });
        m.on("user/allInfo", r -> {
            JsonObject u = r.user();
            // userId must equal the caller's own id; a missing userId reads as 0 and fails with
            // 214.
            if (!String.valueOf(r.i("userId", 0)).equals(str(u, "id"))) throw new Main.Fail(214, "用户不存在");
            return view(m, u);
        });
        m.on("user/getUserInfoById", r -> {
            // Any user can be looked up by id without comparing it to the caller; the reply is
            // publicView, without phone or token.
            JsonObject u = m.db.user(r.s("userId"));
            if (u == null) throw new Main.Fail(214, "用户不存在");
            return publicView(m, u);
        });
        m.on("user/getRongCloudToken", r -> {
            JsonObject u = r.user();
            if (!String.valueOf(r.i("userId", 0)).equals(str(u, "id"))) throw new Main.Fail(214, "用户不存在");
            // A token is made only when the user has none or update is "true"; otherwise repeated
            // calls return the stored value. A new one is "rc-", the user id, "-" and a fresh
            // m.db.token().
            if (str(u, "rongCloudToken") == null || "true".equals(r.s("update")))
                u.addProperty("rongCloudToken", "rc-" + str(u, "id") + "-" + m.db.token());
            return obj("rongCloudToken", str(u, "rongCloudToken"));
        });
        m.on("push/savePushToken", r -> {
            JsonObject u = r.user();
            u.addProperty("pushToken", r.need("push_token"));
            return new Main.Reply(200, "保存成功", null);
        });
        m.on("user/logout", r -> {
            JsonObject u = r.user();
            // Both the login token and the push token are removed from the stored user record.
            u.remove("token");
            u.remove("pushToken");
            return new Main.Reply(200, "已退出登录", null);
        });
        m.on("user/forgetPwd", r -> {
            String phone = r.s("mobile");
            checkPhone(phone);
            JsonObject u = m.db.userByPhone(phone);
            if (u == null) throw new Main.Fail(202, "该手机号未注册");
            // Like register, a reset needs a checkSmsCaptcha success within CODE_TTL. Once the new
            // password passes the length check, the code is consumed, the password replaced and a
            // new token stored and returned.
            Long at = verified.get(phone);
            if (at == null || System.currentTimeMillis() - at > CODE_TTL) throw new Main.Fail(211, "请先验证手机号");
            String pwd = r.need("newPwd");
            if (pwd.length() < 6) throw new Main.Fail(400, "密码至少6位");
            consumeCode(m, phone);
            u.addProperty("password", pwd);
            u.addProperty("token", m.db.token());
            return new Main.Reply(200, "密码已重置", obj("token", str(u, "token")));
        });
        m.on("user/updatePhone", r -> {
            JsonObject u = r.user();
            String phone = r.s("newPhone");
            checkPhone(phone);
            // The old password is checked first. The new phone may already be the caller's own
            // (other == u), and the code must have been sent to the new phone, not the old one.
            if (!r.s("oldPassword", "").equals(str(u, "password"))) throw new Main.Fail(203, "原密码错误");
            JsonObject other = m.db.userByPhone(phone);
            if (other != null && other != u) throw new Main.Fail(210, "该手机号已注册");
            checkCode(m, phone, r.s("captcha"));
            String pwd = r.need("newPassword");
            if (pwd.length() < 6) throw new Main.Fail(400, "密码至少6位");
            u.addProperty("phone", phone);
            u.addProperty("password", pwd);
            u.addProperty("token", m.db.token());
            return new Main.Reply(200, "手机号已更换", obj("token", str(u, "token")));
        });
        m.on("user/update", r -> {
            JsonObject u = r.user();
            for (String k : new String[]{"nickName", "gender", "identityTag", "intro", "headUrl", "birthday", "audioUrl"})
                if (r.s(k) != null) u.addProperty(k, r.s(k));
            if (r.s("nickName") != null && r.s("nickName").trim().isEmpty()) throw new Main.Fail(400, "昵称不能为空");
            // A cityId that names no city fails with 218 through setCity. cityName tries the exact
            // name, then amapCode from cityCode, and with neither found stores the name as free
            // text, which view then leaves as it is.
            if (r.s("cityId") != null) setCity(m, u, m.db.city(r.s("cityId")));
            if (r.s("cityName") != null) {
                JsonObject c = m.db.one("cities", "cityName", r.s("cityName"));
                if (c == null) c = m.db.one("cities", "amapCode", r.s("cityCode"));
                if (c != null) setCity(m, u, c);
                else u.addProperty("city", r.s("cityName"));
            }
            return new Main.Reply(200, "修改成功", null);
        });
        m.on("user/setHeadUrl", r -> {
            r.user().addProperty("headUrl", r.need("headUrl"));
            return new Main.Reply(200, "头像已更新", null);
        });
        m.on("photographer/update/background", r -> {
            // The request field backgroundUrl is stored under the key backgroudUrl.
            r.user().addProperty("backgroudUrl", r.need("backgroundUrl"));
            return new Main.Reply(200, "背景已更新", null);
        });
        m.on("user/updateUserPhotoPrivacy", r -> {
            JsonObject u = r.user();
            // Each call flips photoPrivacy: "1" becomes "0", and any other value, missing
            // included, becomes "1".
            u.addProperty("photoPrivacy", "1".equals(str(u, "photoPrivacy")) ? "0" : "1");
            return view(m, u);
        });
        m.on("user/updateStudentIdCard", r -> {
            JsonObject u = r.user();
            u.addProperty("studentIdCard", r.need("url"));
            return view(m, u);
        });
        m.on("user/bindingChiefUser", r -> {
            JsonObject u = r.user();
            // A user binds a chief once. The code must belong to another user; one's own code
            // counts as not found (217).
            if (str(u, "chiefUserId") != null) throw new Main.Fail(216, "已绑定过邀请码");
            JsonObject chief = m.db.one("users", "invitationCode", r.need("invitationCode"));
            if (chief == null || chief == u) throw new Main.Fail(217, "邀请码不存在");
            u.addProperty("chiefUserId", str(chief, "id"));
            return new Main.Reply(200, "绑定成功", null);
        });
        m.on("user/modifyLocation", r -> {
            JsonObject u = r.user();
            // Missing coordinates are stored as 0.
            u.addProperty("longitude", r.d("longitude", 0));
            u.addProperty("latitude", r.d("latitude", 0));
            return new Main.Reply(200, "位置已更新", null);
        });
        m.on("location/city", r -> {
            // Lookup order: amapCode from cityCode, then an exact cityName, then any city whose
            // name starts the given name, e.g. 北京市 matching a stored 北京. Among several prefix
            // matches, the last one the loop meets wins.
            JsonObject c = m.db.one("cities", "amapCode", r.s("cityCode"));
            if (c == null) c = m.db.one("cities", "cityName", r.s("cityName"));
            if (c == null && r.s("cityName") != null)
                for (JsonObject x : m.db.find("cities", x -> r.s("cityName").startsWith(str(x, "cityName")))) c = x;
            if (c == null) throw new Main.Fail(218, "当前城市暂未开通服务");
            return obj("cityId", str(c, "id"), "cityName", str(c, "cityName"));
        });
        m.on("opinion/saveOpinion", r -> {
            JsonObject u = r.userOrNull();
            // Feedback needs no login; an entry without a user gets userId "0".
            m.db.all("opinions").add(obj("userId", u == null ? "0" : str(u, "id"), "content", r.need("opinionContent"), "createTime", Store.now()));
            return new Main.Reply(200, "感谢您的反馈", null);
        });
        m.on("user/qiniuToken", r -> {
            // Called for its effect only; the result is unused, unlike opinion/saveOpinion, which
            // takes userOrNull.
            r.user();
            return obj("qinniuToken", Upload.newToken(m));
        });
        m.on("photographer/setIDCard", r -> {
            JsonObject u = r.user();
            String card = r.need("cardId");
            // The number must be 17 digits followed by a digit, X or x, e.g. 12345678901234567X;
            // only this format is checked before the details are stored with validateState "1".
            if (!card.matches("\\d{17}[\\dXx]")) throw new Main.Fail(400, "身份证号格式不正确");
            u.addProperty("realName", r.need("realName"));
            u.addProperty("cardId", card);
            u.addProperty("cardIdUri", r.need("cardIdUri"));
            u.addProperty("validateState", "1");
            return new Main.Reply(200, "已提交审核", null);
        });
        // Returns the stored cameras object as it is: each key is a brand whose value selectBrand
        // reads as a list of model strings.
        m.on("photographer/cameralist", r -> m.db.root.getAsJsonObject("cameras"));
        m.on("photographer/selectBrand", r -> {
            JsonObject u = r.photographer();
            String brand = r.need("brand");
            JsonObject cams = m.db.root.getAsJsonObject("cameras");
            String model = r.s("version");
            boolean known = false;
            // The model is searched under every brand, not only the one in brand. A missing
            // version equals no entry and fails with 400.
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> k : cams.entrySet()) for (String x : Store.strings(cams, k.getKey())) known |= x.equals(model);
            if (!known) throw new Main.Fail(400, "未知的相机型号");
            u.addProperty("cameraBrand", brand);
            u.addProperty("cameraVersion", model);
            return new Main.Reply(200, "设置成功", null);
        });
    }

    static void setCity(Main m, JsonObject u, JsonObject city) {
        // A failed lookup gives 218. Otherwise both cityId and city are written, so view never has
        // to fill city from cityId for this user.
        if (city == null) throw new Main.Fail(218, "城市不存在");
        u.addProperty("cityId", str(city, "id"));
        u.addProperty("city", str(city, "cityName"));
    }

    /** The latest release as ForceUpdateInfo reads it, for a client of that version. */
    static JsonObject version(Main m, Main.Req r, String mine) {
        JsonObject latest = m.db.root.getAsJsonObject("version");
        JsonObject data = Store.copy(latest);
        boolean older = compare(mine, str(latest, "versionNumber")) < 0;
        String host = r.header("Host");
        if (host != null && !str(latest, "versionUrl").startsWith("http"))
            data.addProperty("versionUrl", "http://" + host + "/" + str(latest, "versionUrl"));
        // isForce is "1" only for a client older than the release and also below
        // minCompatibleVersion (default "0"). Example: release 2.0 with minimum 1.5 gives "1" to
        // client 1.2 and "0" to client 1.8.
        data.addProperty("isForce", older && compare(mine, str(latest, "minCompatibleVersion", "0")) < 0 ? "1" : "0");
        return data;
    }

    /** A client below the minimum compatible version: every API call answers 301 with the release. */
    static boolean tooOld(Main m, String client) {
        // A missing or empty client version is never too old; otherwise the minimum is the same
        // one isForce uses, e.g. 1.4 against 1.5 is too old.
        return client != null && !client.isEmpty()
                && compare(client, str(m.db.root.getAsJsonObject("version"), "minCompatibleVersion", "0")) < 0;
    }

    /** Compares dotted version numbers part by part as numbers. */
    static int compare(String a, String b) {
        // Missing parts count as 0, so 1.2 equals 1.2.0, and parts compare as numbers, so 1.10 is
        // newer than 1.9.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            // Non-digits are removed before parsing, so "3-beta" reads as 3. An all-letter part
            // becomes "", which fails to parse and gives 0, as does a part too large for an int.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<JsonObject> photographers(Main m) {
        return m.db.find("users", Store::isPhotographer);
    }
}
