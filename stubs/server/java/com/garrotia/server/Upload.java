package com.garrotia.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

import static com.garrotia.server.Main.obj;

/**
 * The upload storage the Qiniu SDK talks to. Form upload: multipart POST to "/" or "/up" with the
 * fields token, key, file. Resumable upload (files above the SDK's put threshold): POST
 * mkblk/SIZE, bput/CTX/OFFSET, mkfile/SIZE[/key/B64KEY...]. Files are served by GET /files/KEY
 * (and GET /KEY, as the media host of the app's downloads).
 */
class Upload {
    static final Map<String, Long> tokens = new HashMap<>();
    static final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    /** An upload token in the form the SDK parses: ak:sign:urlsafe-base64({"scope","deadline"}). */
    static String newToken(Main m) {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = Base64.getUrlEncoder().encodeToString(
                Main.GSON.toJson(obj("scope", "garrotia", "deadline", deadline)).getBytes(StandardCharsets.UTF_8));
        // The middle part of the token is random hex rather than the HMAC-SHA1 signature Qiniu
        // makes with the secret key; validToken accepts only tokens this process has issued and
        // whose deadline has not passed, and it ignores the scope.
        String t = "local:" + m.db.token() + ":" + policy;
        synchronized (tokens) {
            tokens.put(t, deadline);
        }
        return t;
    }

    static boolean validToken(String auth) {
        if (auth == null) return false;
        String t = auth.startsWith("UpToken ") ? auth.substring(8) : auth;
        synchronized (tokens) {
            Long d = tokens.get(t);
            return d != null && d >= System.currentTimeMillis() / 1000;
        }
    }

    static void serve(Main m, Main.Req r, String ct) throws Exception {
        String method = r.ex.getRequestMethod();
        String path = r.path.startsWith("/up/") ? r.path.substring(3) : r.path;
        if ("GET".equals(method)) {
            byte[] f;
            synchronized (m.files) {
                f = m.files.get(java.net.URLDecoder.decode(path.substring(path.startsWith("/files/") ? 7 : 1), "UTF-8"));
            }
            Main.log("GET " + path + " -> " + (f == null ? 404 : 200));
            if (f == null) Main.send(r.ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else Main.send(r.ex, 200, type(path), f);
            return;
        }
        if (!"POST".equals(method)) {
            Main.send(r.ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.equals("/") || path.equals("/up")) {
            Map<String, byte[]> parts = multipart(r.body, ct);
            String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
            if (!validToken(token)) {
                reply(r, 401, obj("error", "bad token"));
                return;
            }
            byte[] file = parts.get("file");
            if (file == null) {
                reply(r, 400, obj("error", "file is missing"));
                return;
            }
            String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
            reply(r, 200, store(m, key, file));
            return;
        }
        if (!validToken(r.header("Authorization"))) {
            reply(r, 401, obj("error", "bad token"));
            return;
        }
        String[] seg = path.substring(1).split("/");
        if (seg[0].equals("mkblk") || seg[0].equals("bput")) {
            String ctx;
            ByteArrayOutputStream block;
            if (seg[0].equals("mkblk")) {
                ctx = "blk" + m.db.token();
                block = new ByteArrayOutputStream();
                synchronized (blocks) {
                    blocks.put(ctx, block);
                }
            } else {
                ctx = seg[1];
                synchronized (blocks) {
                    block = blocks.get(ctx);
                }
                if (block == null) {
                    reply(r, 701, obj("error", "unknown block"));
                    return;
                }
            }
            // Qiniu reads the block size after mkblk and the offset after bput; this stub ignores
            // both and appends each body to the block.
            block.write(r.body);
            CRC32 crc = new CRC32();
            crc.update(r.body);
            // The checksum and host fields come back empty, where Qiniu fills them in.
            JsonObject o = obj("ctx", ctx, "checksum", "", "offset", block.size(), "host", "");
            o.addProperty("crc32", crc.getValue());
            reply(r, 200, o);
            return;
        }
        if (seg[0].equals("mkfile")) {
            long size = Long.parseLong(seg[1]);
            String key = null;
            for (int i = 2; i + 1 < seg.length; i += 2)
                if (seg[i].equals("key")) key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (String c : new String(r.body, StandardCharsets.UTF_8).split(",")) {
                ByteArrayOutputStream b;
                synchronized (blocks) {
                    b = blocks.remove(c.trim());
                }
                if (b != null) all.write(b.toByteArray());
            }
            if (all.size() != size) {
                reply(r, 400, obj("error", "size mismatch"));
                return;
            }
            reply(r, 200, store(m, key, all.toByteArray()));
            return;
        }
        reply(r, 404, obj("error", "unknown path"));
    }

    static JsonObject store(Main m, String key, byte[] data) throws Exception {
        // The hash is the plain hex SHA-1 of the data. Qiniu's hash is its etag instead: URL-safe
        // Base64 of a prefix byte and a SHA-1, which for larger files is taken over the blocks'
        // SHA-1s.
        String hash = hex(MessageDigest.getInstance("SHA-1").digest(data));
        if (key == null || key.isEmpty()) key = hash;
        synchronized (m.files) {
            m.files.put(key, data);
        }
        Main.log("stored " + key + " (" + data.length + " bytes)");
        return obj("hash", hash, "key", key);
    }

    static void reply(Main.Req r, int status, JsonObject o) throws Exception {
        Main.log("POST " + r.path + " -> " + status + " " + o);
        r.ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        Main.send(r.ex, status, "application/json", Main.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static String type(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".mp3") ? "audio/mpeg" : p.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** The named parts of a multipart/form-data body. */
    static Map<String, byte[]> multipart(byte[] body, String ct) {
        Map<String, byte[]> out = new HashMap<>();
        if (ct == null || !ct.contains("boundary=")) return out;
        String b = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        if (b.contains(";")) b = b.substring(0, b.indexOf(';'));
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int ni = head.indexOf("name=\"");
            if (ni >= 0) {
                String name = head.substring(ni + 6, head.indexOf('"', ni + 6));
                int end = next - 2;
                byte[] v = new byte[Math.max(0, end - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, v, 0, v.length);
                out.put(name, v);
            }
            pos = next;
        }
        return out;
    }

    static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }
}
