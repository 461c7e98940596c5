package com.garrotia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The server's state: the seed file's collections, kept as JSON objects and changed in place by
 * the handlers (callers hold the store's lock).
 */
class Store {
    final JsonObject root;
    final SecureRandom random = new SecureRandom();
    long nextId = 1000;

    Store(JsonObject root) {
        this.root = root;
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement x : e.getValue().getAsJsonArray()) {
                if (!x.isJsonObject()) continue;
                for (String k : new String[]{"id", "orderId", "workId", "servableInfoId", "mjActivityId", "placeId"}) {
                    JsonElement v = x.getAsJsonObject().get(k);
                    if (v != null && v.isJsonPrimitive()) {
                        try {
                            nextId = Math.max(nextId, Long.parseLong(v.getAsString().replaceAll("\\D", "")) % 100000000L + 1);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
        }
    }

    static Store load(File seed) throws IOException {
        return new Store(Main.parseFile(seed).getAsJsonObject());
    }

    long newId() {
        return nextId++;
    }

    JsonArray all(String name) {
        JsonArray a = root.getAsJsonArray(name);
        if (a == null) root.add(name, a = new JsonArray());
        return a;
    }

    List<JsonObject> find(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all(name)) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject one(String name, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : all(name)) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(str(o, key))) return o;
        }
        return null;
    }

    JsonObject user(String id) {
        return one("users", "id", id);
    }

    JsonObject userByPhone(String phone) {
        return one("users", "phone", phone);
    }

    JsonObject userByToken(String token) {
        return one("users", "token", token);
    }

    JsonObject place(String id) {
        return one("places", "placeId", id);
    }

    JsonObject city(String id) {
        return one("cities", "id", id);
    }

    JsonObject order(String id) {
        return one("orders", "orderId", id);
    }

    static boolean isPhotographer(JsonObject u) {
        return "1".equals(str(u, "type"));
    }

    static String str(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static String str(JsonObject o, String k, String def) {
        String s = str(o, k);
        return s == null ? def : s;
    }

    static double num(JsonObject o, String k) {
        String s = str(o, k);
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int integer(JsonObject o, String k) {
        return (int) num(o, k);
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        JsonElement v = o == null ? null : o.get(k);
        if (v != null && v.isJsonArray()) for (JsonElement e : v.getAsJsonArray()) out.add(e.getAsString());
        return out;
    }

    static JsonArray array(JsonObject o, String k) {
        JsonElement v = o.get(k);
        if (v == null || !v.isJsonArray()) o.add(k, v = new JsonArray());
        return v.getAsJsonArray();
    }

    /** A shallow copy without the given keys. */
    static JsonObject copy(JsonObject o, String... drop) {
        JsonObject c = new JsonObject();
        outer:
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            for (String d : drop) if (d.equals(e.getKey())) continue outer;
            c.add(e.getKey(), e.getValue());
        }
        return c;
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    static JsonPrimitive p(Object v) {
        return v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v));
    }
}
