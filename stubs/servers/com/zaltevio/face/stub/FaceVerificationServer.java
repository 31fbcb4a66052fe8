package com.zaltevio.face.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the face verification service of com.zaltevio (the ServiceURLs endpoints under
 * /face/v1/application/): session start, face verification, session finish, status upload, and the
 * users' database (ID) images. Every request must carry the signature of RequestWithSignatureHelper
 * (HMAC-SHA256 keyed with the access key a test registered for the access id); replies are
 * {"rtn":0,...} or {"rtn":<0,"message":..}. A face is compared only for a user with a registered
 * database image and only as a JPEG; the verdict (result, similarity) is what a test's own call set
 * for that user, as the comparison itself is not rebuilt. Test controls: /__test/access,
 * /__test/verdict, /__test/status.
 */
public final class FaceVerificationServer {
    public static final int PORT = 18082;
    private static final String BASE = "http://127.0.0.1:" + PORT;
    private static final String API = "/face/v1/application";

    private final Map<String, String> accessKeys = new HashMap<>();
    private final Map<String, Map<Integer, byte[]>> databaseImages = new HashMap<>();
    private final Map<String, JsonObject> verdicts = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, JsonObject> statusUploads = new HashMap<>();

    private FaceVerificationServer() {
    }

    /** Starts the server once per machine; a second call (any class loader) finds the port taken and uses it. */
    public static synchronized void start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            FaceVerificationServer state = new FaceVerificationServer();
            server.createContext("/", state::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "face-stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (BindException e) {
            // already running
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ test controls (over HTTP)

    /** Registers an app's credentials: the access id and its access key (hex). */
    public static void access(String accessId, String accessKeyHex) {
        JsonObject body = new JsonObject();
        body.addProperty("access_id", accessId);
        body.addProperty("access_key", accessKeyHex);
        control("/__test/access", body);
    }

    /** The verdict the server gives when this user's face is compared: result 0 is the same person. */
    public static void verdict(String userId, int result, double similarity) {
        JsonObject body = new JsonObject();
        body.addProperty("user_id", userId);
        body.addProperty("result", result);
        body.addProperty("similarity", similarity);
        control("/__test/verdict", body);
    }

    /** The last liveness status uploaded for this user (upload_user_status "app" object), or null. */
    public static JsonObject status(String userId) {
        JsonObject body = new JsonObject();
        body.addProperty("user_id", userId);
        JsonElement app = control("/__test/status", body).get("app");
        return app == null || app.isJsonNull() ? null : app.getAsJsonObject();
    }

    private static JsonObject control(String path, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject reply;
        try {
            JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            synchronized (this) {
                if (path.startsWith("/__test/")) {
                    reply = answerControl(path, body);
                } else {
                    String refused = checkSignature(exchange, path, text);
                    reply = refused != null ? error(-2, refused) : api(path, body);
                }
            }
        } catch (RuntimeException e) {
            reply = error(-1, "bad request: " + e.getMessage());
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream o = exchange.getResponseBody()) {
            o.write(out);
        }
    }

    private JsonObject answerControl(String path, JsonObject body) {
        JsonObject ok = ok();
        switch (path) {
            case "/__test/access":
                accessKeys.put(body.get("access_id").getAsString(), body.get("access_key").getAsString());
                return ok;
            case "/__test/verdict":
                verdicts.put(body.get("user_id").getAsString(), body);
                return ok;
            case "/__test/status":
                ok.add("app", statusUploads.get(body.get("user_id").getAsString()));
                return ok;
            default:
                return error(-404, "no such control");
        }
    }

    /** Null when the request is signed by a registered app, else why not. */
    private String checkSignature(HttpExchange exchange, String path, String body) {
        String accessId = exchange.getRequestHeaders().getFirst("x-access-id");
        String timestamp = exchange.getRequestHeaders().getFirst("x-timestamp");
        String signature = exchange.getRequestHeaders().getFirst("x-signature");
        String key = accessId == null ? null : accessKeys.get(accessId);
        if (key == null || timestamp == null || signature == null) {
            return "unknown access id";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] keyBytes = new byte[key.length() / 2];
            for (int i = 0; i < keyBytes.length; i++) {
                keyBytes[i] = (byte) Integer.parseInt(key.substring(2 * i, 2 * i + 2), 16);
            }
            mac.init(new SecretKeySpec(keyBytes, "HmacSHA256"));
            byte[] digest = mac.doFinal((exchange.getRequestMethod() + " " + path + " " + timestamp + " " + body)
                    .getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(signature) ? null : "bad signature";
        } catch (Exception e) {
            return "bad signature";
        }
    }

    private JsonObject api(String path, JsonObject body) {
        switch (path) {
            case API + "/identity_verification/user/upload_database_image":
                return uploadDatabaseImage(body);
            case API + "/identity_verification/user":
                return databaseImageTypes(body);
            case API + "/identity_verification/session_start":
                return startSession(body);
            case API + "/identity_verification/face_verification":
                return verify(body);
            case API + "/identity_verification/session_finish":
                return finishSession(body);
            case API + "/upload_user_status":
                return uploadStatus(body);
            default:
                return error(-404, "no such service: " + path);
        }
    }

    private JsonObject uploadDatabaseImage(JsonObject body) {
        byte[] image = Base64.getDecoder().decode(body.get("database_image_content").getAsString());
        if (!isJpeg(image)) {
            return error(-4, "图片格式错误");
        }
        databaseImages.computeIfAbsent(body.get("user_id").getAsString(), k -> new TreeMap<>())
                .put(body.get("database_image_type").getAsInt(), image);
        return ok();
    }

    private JsonObject databaseImageTypes(JsonObject body) {
        JsonArray list = new JsonArray();
        for (Integer type : databaseImages.getOrDefault(body.get("user_id").getAsString(), new TreeMap<>()).keySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("database_image_type", type);
            list.add(item);
        }
        JsonObject reply = ok();
        reply.add("database_image_list", list);
        return reply;
    }

    private JsonObject startSession(JsonObject body) {
        String userId = body.get("user_id").getAsString();
        if (!databaseImages.containsKey(userId)) {
            return error(-3, "用户未注册");
        }
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, userId);
        JsonObject reply = ok();
        reply.addProperty("session_id", sessionId);
        return reply;
    }

    /** One comparison: by user_id, or by session_id with the session's verdict once the images are in. */
    private JsonObject verify(JsonObject body) {
        String userId = body.has("user_id") ? body.get("user_id").getAsString()
                : sessions.get(body.get("session_id").getAsString());
        if (userId == null) {
            return error(-5, "session not started");
        }
        if (!databaseImages.containsKey(userId)) {
            return error(-3, "用户未注册");
        }
        if (!isJpeg(Base64.getDecoder().decode(body.get("query_image_content" + (body.has("user_id") ? "" : "_action"))
                .getAsString()))) {
            return error(-4, "图片格式错误");
        }
        JsonObject verdict = verdicts.get(userId);
        if (verdict == null) {
            return error(-6, "no verdict set for " + userId);
        }
        JsonObject reply = ok();
        reply.addProperty("pair_verify_result", verdict.get("result").getAsInt());
        reply.addProperty("pair_verify_similarity", verdict.get("similarity").getAsDouble());
        reply.addProperty("session_result_flag", true);
        reply.addProperty("session_pair_verify_result", verdict.get("result").getAsInt());
        reply.addProperty("session_pair_verify_similarity", verdict.get("similarity").getAsDouble());
        reply.addProperty("logid", body.has("session_id") ? body.get("session_id").getAsString()
                : UUID.randomUUID().toString());
        return reply;
    }

    private JsonObject finishSession(JsonObject body) {
        return sessions.remove(body.has("session_id") ? body.get("session_id").getAsString() : "") != null ? ok()
                : error(-5, "session not started");
    }

    private JsonObject uploadStatus(JsonObject body) {
        JsonObject app = body.getAsJsonObject("app");
        statusUploads.put(app.get("user_id").getAsString(), app);
        return ok();
    }

    private static boolean isJpeg(byte[] data) {
        return data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("rtn", 0);
        reply.addProperty("message", "ok");
        return reply;
    }

    private static JsonObject error(int rtn, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("rtn", rtn);
        reply.addProperty("message", message);
        return reply;
    }
}
