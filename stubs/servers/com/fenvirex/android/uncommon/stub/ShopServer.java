/*
 * Stand-in for the shop's own API server, which is not part of this project. A plain JDK HTTP server on
 * 127.0.0.1:18080 (the default of Configure.BASE_URL) answers every path of network.HttpClient, and the
 * pages the app opens in a WebView (goods detail, agreements, share page). Users, carts, addresses,
 * orders, refunds, coupons, messages, commissions, cash-outs and group buys live in memory and every
 * answer comes from that state and the request; goods, categories, levels, coupon kinds and the like
 * come from shop-data.json beside this file. Replies use the envelope {code, msg, data} (0 = success,
 * 2 = unknown or missing token), and {result, message, reData} where the caller parses the raw text.
 * WeChat pay is a billing service: the pay calls answer pay parameters and leave the order unpaid; only
 * a test's own call (markPaid) sets it paid. The merchant's back office is reached the same way (ship,
 * reviewRefund), and each SMS code is printed on the log and readable with smsCode.
 */
package com.fenvirex.android.uncommon.stub;

import static java.math.BigDecimal.ZERO;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public final class ShopServer implements HttpHandler {
    public static final int PORT = 18080;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int PAGE = 10;
    private static ShopServer running;

    /**
     * Starts the server once. A call from another class loader (each Robolectric sandbox has its own)
     * finds the port taken by the running server and uses that one.
     */
    public static synchronized void start() {
        if (running != null) {
            return;
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            ShopServer server = new ShopServer();
            http.createContext("/", server);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "shop-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            running = server;
        } catch (BindException taken) {
            // another class loader's server holds the port: its state serves this loader too
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Test control: the WeChat payment of this order (goods, card or level order) succeeded. */
    public static void markPaid(String orderNo) {
        control("paid", "order_no", orderNo);
    }

    /** Test control: the last SMS code sent to this phone. */
    public static String smsCode(String phone) {
        return control("sms", "phone", phone);
    }

    /** Test control: the merchant ships this paid order. */
    public static void ship(String orderNo) {
        control("ship", "order_no", orderNo);
    }

    /** Test control: the merchant passes or refuses the refund or return under review. */
    public static void reviewRefund(String refundId, boolean pass) {
        control("review", "refund_id", refundId, "pass", pass ? "1" : "0");
    }

    private static String control(String action, String... kv) {
        JsonElement data = call("__test/" + action, kv);
        return data != null && data.isJsonPrimitive() ? data.getAsString() : null;
    }

    /** POSTs a form to this server and returns the data of its reply; a refusal throws with its message. */
    public static JsonElement call(String path, String... kv) {
        start();
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], UTF_8));
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(UTF_8));
            }
            JsonObject reply;
            try (InputStream in = c.getInputStream()) {
                reply = JsonParser.parseString(new String(in.readAllBytes(), UTF_8)).getAsJsonObject();
            }
            if (reply.get("code").getAsInt() != 0) {
                throw new IllegalStateException(path + ": " + reply.get("msg").getAsString());
            }
            return reply.get("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---------------------------------------------------------------- state

    static class Product { int id; String name; String sell_price; int stock; }

    static class Goods {
        int id, cate_id, brand_id, country_id, trade_type, sell_num;
        String name, comprehensive_rate, market_price, store_name, header_style_title = "", detail;
        boolean gift, recommend;
        List<String> labels = new ArrayList<>();
        List<Product> products = new ArrayList<>();
    }

    static class User {
        int id, fid, level_id, is_push = 1, allow_contact = 1, cards, score;
        String phone = "", password = "", username = "", head_img = "", code = "", token = "", wx_openid = "", wx_name = "",
                wx_account = "", alipay_account = "", alipay_name = "", province_id = "", city_id = "", area_id = "";
        boolean oldPhoneChecked;
        BigDecimal account = ZERO;
        Set<Integer> reminds = new LinkedHashSet<>();
    }

    static class Cart { int id, user, goods, product, num; }

    static class Address {
        int id, user, is_default;
        String name, phone, province_id, city_id, area_id, address, id_card, front_img, back_img;
    }

    static class Line {
        int id, goods, product, num, goodsStatus = 1;
        String name, productName, img, refundReason = "", refundDesc = "", refundImgs = "";
        BigDecimal unit;
    }

    static class Order {
        int id, user, status = 1, tradeType = 1, couponId, groupBuyId, sponsorId, cardNum, levelId;
        String no, kind = "goods", created, payTime = "", confirmTime = "", cancelReason = "", consignee = "", phone = "",
                address = "", shippingName = "", shippingNo = "", shippingTime = "", flag = "";
        long createdAt = System.currentTimeMillis();
        boolean deleted;
        BigDecimal goodsPrice = ZERO, discount = ZERO, postage = ZERO, tax = ZERO, couponCut = ZERO, activeCut = ZERO, total = ZERO;
        List<Line> lines = new ArrayList<>();
    }

    static class Refund {
        int id, orderId, user, status;
        String time, returnTime = "", returnMessage = "", shipName = "", shipNo = "", shipCode = "", shipTime = "";
        boolean deleted;
        BigDecimal amount = ZERO;
        List<Line> lines = new ArrayList<>();
    }

    static class UserCoupon { int id, user, kind, status; String start, end, source; }

    static class Message { int id, user; String title, content, time; boolean read; }

    static class Commission {
        int id, user, orderId, buyer, type;
        String no, percent, created, sent = "";
        BigDecimal price;
    }

    static class Withdraw { int id, user, status = 1; String no, time; BigDecimal money; }

    static class Sponsor { int id, groupBuyId, user; long endAt; boolean failed; List<Integer> orders = new ArrayList<>(); }

    static class Comment { int goods, rank; String user, content, time; List<String> imgs = new ArrayList<>(); }

    static class WxAccount { int id, user; String openid, nick; }

    private final JsonObject data;
    private final Map<Integer, Goods> goods = new LinkedHashMap<>();
    private final Map<String, String> areaNames = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final List<Cart> carts = new ArrayList<>();
    private final List<Address> addresses = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Refund> refunds = new ArrayList<>();
    private final List<UserCoupon> coupons = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Commission> commissions = new ArrayList<>();
    private final List<Withdraw> withdraws = new ArrayList<>();
    private final List<Sponsor> sponsors = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<WxAccount> wx = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private int seq = 1000;

    private ShopServer() throws IOException {
        data = JsonParser.parseString(readData()).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            Goods g = GSON.fromJson(e, Goods.class);
            goods.put(g.id, g);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            users.add(GSON.fromJson(e, User.class));
        }
        collectAreas(data.get("areas"));
        Path asset = Paths.get("src/main/assets/area_new.json");
        if (Files.exists(asset)) {
            collectAreas(JsonParser.parseString(Files.readString(asset)));
        }
        routes();
    }

    private static String readData() throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("shop-data.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), UTF_8);
            }
        }
        return Files.readString(Paths.get("stubs/servers/com/fenvirex/android/uncommon/stub/shop-data.json"));
    }

    private void collectAreas(JsonElement e) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(this::collectAreas);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.has("name")) {
                areaNames.put(o.get("id").getAsString(), o.get("name").getAsString());
            }
            o.entrySet().forEach(child -> collectAreas(child.getValue()));
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    interface Route { Object answer(Req r) throws Exception; }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static final class Req {
        String method, path, base;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int page() {
            return Math.max(1, i("page"));
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req r = parse(ex);
            synchronized (this) {
                out = route(r);
            }
        } catch (Fail f) {
            out = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            out = envelope(1, "服务器异常：" + e.getMessage(), null);
        }
        Raw raw = out instanceof Raw ? (Raw) out : json(out);
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(raw.body);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host == null ? "127.0.0.1:" + PORT : host) + "/";
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (body.length > 0) {
            form(new String(body, UTF_8), r.p);
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int gap = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(gap < 0 ? "" : part.substring(0, gap));
            if (!m.find()) {
                continue;
            }
            String content = part.substring(gap + 4);
            content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
            if (part.substring(0, gap).contains("filename=")) {
                r.files.put(m.group(1), content.getBytes(ISO_8859_1));
            } else {
                r.p.put(m.group(1), new String(content.getBytes(ISO_8859_1), UTF_8));
            }
        }
    }

    private Object route(Req r) throws Exception {
        tick();
        if (r.path.startsWith("img/")) {
            return png(placeholder(r.path));
        }
        if (r.path.startsWith("uploads/")) {
            byte[] b = uploads.get(r.path);
            return b == null ? new Raw(404, "text/plain", new byte[0]) : new Raw(200, "image/jpeg", b);
        }
        if (r.path.startsWith("download/")) {
            return new Raw(200, "application/vnd.android.package-archive", new byte[data.getAsJsonObject("app").get("apk_size").getAsInt()]);
        }
        Route route = routes.get(r.path);
        if (route == null) {
            return new Raw(404, "application/json;charset=utf-8", GSON.toJson(envelope(404, "not found: " + r.path, null)).getBytes(UTF_8));
        }
        Object answer = route.answer(r);
        return answer instanceof Raw ? answer : envelope(0, "success", answer);
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        return m("code", code, "msg", msg, "data", data);
    }

    private static Raw json(Object o) {
        return new Raw(200, "application/json;charset=utf-8", GSON.toJson(o).getBytes(UTF_8));
    }

    /** The legacy envelope of the calls whose callers parse the raw text. */
    private static Raw legacy(Object reData) {
        return json(m("result", 0, "message", "success", "reData", reData));
    }

    private static Raw html(String title, String body) {
        return new Raw(200, "text/html;charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title></head><body>" + body + "</body></html>").getBytes(UTF_8));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static <T> Map<String, Object> page(List<T> all, Req r, java.util.function.Function<T, Object> item) {
        int last = Math.max(1, (all.size() + PAGE - 1) / PAGE);
        int from = Math.min(all.size(), (r.page() - 1) * PAGE);
        List<Object> items = all.subList(from, Math.min(all.size(), from + PAGE)).stream().map(item).collect(Collectors.toList());
        return m("total", all.size(), "per_page", PAGE, "current_page", r.page(), "last_page", last, "data", items);
    }

    private void on(String path, Route route) {
        routes.put(path, route);
    }

    // ---------------------------------------------------------------- helpers

    private int next() {
        return ++seq;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal bd(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return ZERO;
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String hex(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) {
                b.append(String.format("%02X", x));
            }
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String url(Req r, String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? (path == null ? "" : path) : r.base + path;
    }

    /** A copy of a category level and those under it, each headed by a 全部 row that stands for the parent, as the search's category pop-up reads it. */
    private static JsonArray withAll(JsonArray level, int parentId, int depth) {
        JsonArray a = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("id", parentId);
        all.addProperty("name", "全部");
        a.add(all);
        for (JsonElement e : level) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (depth < 3) {
                c.add("childs", withAll(c.has("childs") ? c.getAsJsonArray("childs") : new JsonArray(), c.get("id").getAsInt(), depth + 1));
            }
            a.add(c);
        }
        return a;
    }

    /** A copy of a data-file tree with each relative image path ("img/...") made absolute. */
    private static JsonElement abs(Req r, JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("img/")) {
            return new com.google.gson.JsonPrimitive(r.base + e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(abs(r, x)));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), abs(r, x.getValue())));
            return o;
        }
        return e;
    }

    private JsonObject settings() {
        return data.getAsJsonObject("settings");
    }

    private String setting(String key) {
        return settings().get(key).getAsString();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private JsonObject level(int id) {
        for (JsonElement e : data.getAsJsonArray("levels")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String levelName(int id) {
        return id == 0 ? "普通会员" : level(id) == null ? "" : str(level(id), "name");
    }

    private JsonObject find(String array, String key, int id) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private User user(int id) {
        return users.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    private User byPhone(String phone) {
        return users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    /** The user of the request's token; an unknown or missing token is code 2. */
    private User me(Req r) {
        User u = opt(r);
        if (u == null) {
            throw new Fail(2, r.s("token").isEmpty() ? "没有token" : "token失效，请重新登录");
        }
        return u;
    }

    private User opt(Req r) {
        String token = r.s("token");
        return token.isEmpty() ? null : users.stream().filter(u -> token.equals(u.token)).findFirst().orElse(null);
    }

    private Goods goods(int id) {
        Goods g = goods.get(id);
        if (g == null) {
            throw fail("商品不存在");
        }
        return g;
    }

    private static Product product(Goods g, int id) {
        return g.products.stream().filter(p -> p.id == id).findFirst().orElseThrow(() -> fail("商品规格不存在"));
    }

    private static String thumb(Goods g) {
        return "img/goods-" + g.id + ".png";
    }

    private static BigDecimal minPrice(Goods g) {
        return g.products.stream().map(p -> bd(p.sell_price)).min(Comparator.naturalOrder()).orElse(ZERO);
    }

    private void message(User u, String title, String content) {
        Message msg = new Message();
        msg.id = next();
        msg.user = u.id;
        msg.title = title;
        msg.content = content;
        msg.time = now();
        messages.add(msg);
    }

    private String checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw fail("验证码错误");
        }
        return smsCodes.remove(phone);
    }

    private static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
    }

    private String sendCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("[ShopServer] SMS to " + phone + ": 您的验证码是" + code + "，5分钟内有效。");
        return code;
    }

    private boolean inTeam(User top, User u) {
        for (User x = u; x != null; x = x.fid == 0 ? null : user(x.fid)) {
            if (x.id == top.id) {
                return true;
            }
        }
        return false;
    }

    private List<User> team(User top) {
        return users.stream().filter(u -> u.id != top.id && inTeam(top, u)).collect(Collectors.toList());
    }

    private static boolean paid(Order o) {
        return o.status >= 2 && o.status <= 5;
    }

    private Order order(Req r, User u, String key) {
        int id = r.i(key);
        return orders.stream().filter(o -> o.id == id && o.user == u.id && !o.deleted).findFirst().orElseThrow(() -> fail("订单不存在"));
    }

    private Order orderById(int id) {
        return orders.stream().filter(o -> o.id == id).findFirst().get();
    }

    private Order orderByNo(String no) {
        return orders.stream().filter(o -> o.no.equals(no)).findFirst().orElseThrow(() -> fail("订单不存在"));
    }

    private Refund refund(Req r, User u) {
        int id = r.i("refund_id");
        return refunds.stream().filter(f -> f.id == id && (u == null || f.user == u.id) && !f.deleted).findFirst()
                .orElseThrow(() -> fail("售后单不存在"));
    }

    private Sponsor sponsor(int id) {
        return sponsors.stream().filter(s -> s.id == id).findFirst().orElse(null);
    }

    private List<Order> sponsorOrders(Sponsor s) {
        return orders.stream().filter(o -> s.orders.contains(o.id) && paid(o)).collect(Collectors.toList());
    }

    private boolean full(Sponsor s) {
        return sponsorOrders(s).size() >= find("group_buys", "group_buy_id", s.groupBuyId).get("group_num").getAsInt();
    }

    private static boolean between(JsonObject groupBuy) {
        String t = now();
        return t.compareTo(str(groupBuy, "begin_time")) >= 0 && t.compareTo(str(groupBuy, "end_time")) <= 0;
    }

    /** Unpaid orders past their time limit close; a group not filled in time fails and its paid orders are refunded. */
    private void tick() {
        long now = System.currentTimeMillis();
        for (Order o : orders) {
            if (o.status == 1 && now > o.createdAt + (long) (Double.parseDouble(setting("cancel_limit")) * 3_600_000)) {
                close(o, "超时未支付，订单已取消");
            }
        }
        for (Sponsor s : sponsors) {
            if (!s.failed && now > s.endAt && !full(s)) {
                s.failed = true;
                for (Order o : sponsorOrders(s)) {
                    close(o, "拼团失败，已退款");
                    message(user(o.user), "拼团失败", "订单" + o.no + "拼团未成功，货款将原路退回。");
                }
            }
        }
    }

    /** Closes an order: its stock, coupon and pending commissions go back. */
    private void close(Order o, String reason) {
        o.status = -1;
        o.cancelReason = reason;
        for (Line l : o.lines) {
            product(goods(l.goods), l.product).stock += l.num;
        }
        coupons.stream().filter(c -> c.id == o.couponId).forEach(c -> c.status = 0);
        commissions.removeIf(c -> c.orderId == o.id && c.sent.isEmpty());
    }

    // ---------------------------------------------------------------- JSON shapes

    private Map<String, Object> userInfo(Req r, User u) {
        List<Order> mine = orders.stream().filter(o -> o.user == u.id && !o.deleted && o.kind.equals("goods")).collect(Collectors.toList());
        JsonObject lv = level(u.level_id == 0 ? 1 : u.level_id);
        String share = r.base + "h5/share?shareSuperior=" + u.id;
        return m("id", u.id, "user_id", u.id, "phone", u.phone, "username", u.username, "head_img", url(r, u.head_img), "code", u.code,
                "fid", u.fid, "p_user_id", u.fid, "level_id", u.level_id, "level_name", levelName(u.level_id),
                "curr_level_max_score", lv.get("max_score").getAsInt(), "total_sales_score", u.score, "account", money(u.account),
                "need_send_money", money(commissions.stream().filter(c -> c.user == u.id && c.sent.isEmpty()).map(c -> c.price).reduce(ZERO, BigDecimal::add)),
                "is_push", u.is_push, "allow_contact", u.allow_contact, "wx_account", u.wx_account, "wx_name", u.wx_name,
                "alipay_account", u.alipay_account, "alipay_name", u.alipay_name, "cards", u.cards,
                "app_qrcode", r.base + "qrcode?text=" + URLEncoder.encode(share, UTF_8),
                "province_id", u.province_id, "city_id", u.city_id, "area_id", u.area_id, "province_name", areaNames.getOrDefault(u.province_id, ""),
                "city_name", areaNames.getOrDefault(u.city_id, ""), "area_name", areaNames.getOrDefault(u.area_id, ""),
                "pay_num", mine.stream().filter(o -> o.status == 1).count(), "send_num", mine.stream().filter(o -> o.status == 2).count(),
                "receive_num", mine.stream().filter(o -> o.status == 3).count(),
                "retreat_num", refunds.stream().filter(f -> f.user == u.id && !f.deleted && underWay(f)).count());
    }

    private Map<String, Object> person(Req r, User u) {
        return m("id", u.id, "user_id", u.id, "code", u.code, "username", u.username, "head_img", url(r, u.head_img), "level_id", u.level_id,
                "level_name", levelName(u.level_id), "son_nums", users.stream().filter(x -> x.fid == u.id).count(),
                "wx_account", u.wx_account, "allow_contact", u.allow_contact);
    }

    private Map<String, Object> goodsItem(Req r, Goods g) {
        String img = url(r, thumb(g));
        return m("id", g.id, "goods_id", g.id, "name", g.name, "thumb", img, "carousel_last", img, "sell_price", money(minPrice(g)),
                "min_sell_price", money(minPrice(g)), "market_price", g.market_price, "sell_num", g.sell_num, "store_name", g.store_name,
                "labels", g.labels, "header_style_title", g.header_style_title, "trade_type", g.trade_type, "comprehensive_rate", g.comprehensive_rate);
    }

    private Map<String, Object> address(Req r, Address a) {
        return m("id", a.id, "name", a.name, "phone", a.phone, "province_id", a.province_id, "city_id", a.city_id, "area_id", a.area_id,
                "province_name", areaNames.getOrDefault(a.province_id, ""), "city_name", areaNames.getOrDefault(a.city_id, ""),
                "area_name", areaNames.getOrDefault(a.area_id, ""), "addressInfo", a.address, "address", a.address,
                "id_card", a.id_card, "front_img", url(r, a.front_img), "back_img", url(r, a.back_img), "is_default", a.is_default);
    }

    private Map<String, Object> line(Req r, Line l, Order o) {
        String total = money(l.unit.multiply(BigDecimal.valueOf(l.num)));
        return m("id", l.id, "goods_id", l.goods, "product_id", l.product, "name", l.name, "product_name", l.productName,
                "goods_img", url(r, l.img), "thumb", url(r, l.img), "num", l.num, "price", money(l.unit), "origin_price", money(l.unit),
                "cash_price", money(l.unit), "total_price", total, "goods_status", l.goodsStatus, "refund_reson", l.refundReason,
                "refund_desc", l.refundDesc, "refund_imgs", l.refundImgs, "create_time", o.created);
    }

    private List<Object> lines(Req r, List<Line> lines, Order o) {
        return lines.stream().map(l -> line(r, l, o)).collect(Collectors.toList());
    }

    private Map<String, Object> orderItem(Req r, Order o) {
        return m("id", o.id, "order_id", o.id, "order_no", o.no, "order_status", o.status, "refund_status", "", "create_time", o.created,
                "total_price", money(o.total), "products", lines(r, o.lines, o));
    }

    /**
     * Refund statuses, as the order details read them: 1 return under review, 4 return passed (send the goods back and fill in
     * the logistics), 2 refund under review (also once the goods are on their way back), 3 refund passed, 5 return refused,
     * 6 refund refused. A refund is under way until it is passed or refused.
     */
    private static boolean underWay(Refund f) {
        return f.status == 1 || f.status == 2 || f.status == 4;
    }

    /** A refund in the order list, which numbers the same states 1 return under review, 2 return passed, 3 refund under review, 4 refund passed. */
    private Map<String, Object> refundItem(Req r, Refund f) {
        Order o = orderById(f.orderId);
        return m("id", f.id, "order_id", o.id, "order_no", o.no, "order_status", o.status, "refund_status", "" + "0134256".charAt(f.status),
                "create_time", f.time, "total_price", money(f.amount), "detail", lines(r, f.lines, o));
    }

    private Map<String, Object> orderDetail(Req r, Order o) {
        return m("id", o.id, "order_no", o.no, "order_status", "" + o.status, "refund_status", "", "order_type", o.tradeType,
                "consignee", o.consignee, "phone", o.phone, "address", o.address, "goods_price", money(o.goodsPrice),
                "discount_price", money(o.discount), "shipping_price", money(o.postage), "taxation_price", money(o.tax),
                "coupon_price", money(o.couponCut), "active_price", money(o.activeCut), "total_price", money(o.total),
                "pay_value", o.payTime.isEmpty() ? "" : money(o.total), "pay_code", o.payTime.isEmpty() ? "" : "wxpay", "pay_time", o.payTime,
                "confirm_time", o.confirmTime, "create_time", o.created, "cancel_limit", setting("cancel_limit"),
                "confirm_limit", setting("confirm_limit"), "cancel_reason", o.cancelReason, "products", lines(r, o.lines, o));
    }

    private Map<String, Object> traces(String company, String no, List<String[]> steps) {
        List<Object> list = steps.stream().map(s -> m("AcceptStation", s[0], "acceptStation", s[0], "AcceptTime", s[1], "acceptTime", s[1]))
                .collect(Collectors.toList());
        return m("shipping_name", company, "LogisticCode", no, "logisticCode", no, "Traces", list, "traces", list);
    }

    private Map<String, Object> userCoupon(UserCoupon c) {
        JsonObject k = find("coupons", "id", c.kind);
        return m("id", c.id, "coupons_id", c.id, "user_id", c.user, "name", str(k, "name"), "cut", str(k, "cut"), "max", str(k, "max"),
                "start_time", c.start, "end_time", c.end, "goods_ids", str(k, "goods_ids"), "user_levels", "", "user_groups", "",
                "sale_status", c.status == 1 ? 1 : expired(c) ? 2 : 0, "source", c.source, "can_share", 0, "share_status", 0, "share_receive_sale_id", 0);
    }

    private static boolean expired(UserCoupon c) {
        return now().compareTo(c.end) > 0;
    }

    private UserCoupon giveCoupon(User u, JsonObject kind, String source) {
        UserCoupon c = new UserCoupon();
        c.id = next();
        c.user = u.id;
        c.kind = kind.get("id").getAsInt();
        c.source = source;
        c.start = now();
        c.end = LocalDateTime.now().plusDays(kind.get("days").getAsInt()).format(TIME);
        coupons.add(c);
        return c;
    }

    private Map<String, Object> groupBuy(Req r, JsonObject gb, User u) {
        Goods g = goods(gb.get("goods_id").getAsInt());
        int id = gb.get("group_buy_id").getAsInt();
        List<Order> joined = orders.stream().filter(o -> o.groupBuyId == id && paid(o)).collect(Collectors.toList());
        List<String> heads = joined.stream().limit(5).map(o -> url(r, user(o.user).head_img)).collect(Collectors.toList());
        return m("group_buy_id", id, "goods_id", g.id, "product_id", gb.get("product_id").getAsInt(), "name", g.name, "thumb", url(r, thumb(g)),
                "group_price", str(gb, "group_price"), "sell_price", product(g, gb.get("product_id").getAsInt()).sell_price,
                "group_num", gb.get("group_num").getAsInt(), "buy_num_show", joined.size(), "postage", str(gb, "postage"),
                "begin_time", str(gb, "begin_time"), "end_time", str(gb, "end_time"), "group_join_user_list", heads,
                "already_add_remind", u != null && u.reminds.contains(id) ? 1 : 0, "group_buy_status", 1, "goods_info_status", 1, "is_onsale", 1);
    }

    private Map<String, Object> sponsorItem(Req r, Sponsor s) {
        User u = user(s.user);
        return m("group_sponsor_id", s.id, "user_id", u.id, "username", u.username, "head_img", url(r, u.head_img), "group_buy_id", s.groupBuyId,
                "join_num", sponsorOrders(s).size(), "end_time", LocalDateTime.now().plusSeconds((s.endAt - System.currentTimeMillis()) / 1000).format(TIME));
    }

    /** The group status of a group order, as the group lists show it. */
    private String groupStatus(Order o) {
        Sponsor s = sponsor(o.sponsorId);
        if (o.status == 1) {
            return "1";
        }
        if (s != null && s.failed) {
            return "6";
        }
        if (o.status == -1) {
            return "-1";
        }
        if (s == null || !full(s)) {
            return "2";
        }
        return o.status == 2 ? "3" : o.status == 3 ? "4" : o.status == 4 ? "7" : "8";
    }

    // ---------------------------------------------------------------- settlement

    final class Settle {
        final List<Line> lines = new ArrayList<>();
        final List<UserCoupon> enable = new ArrayList<>(), disable = new ArrayList<>();
        final List<JsonObject> discounts = new ArrayList<>();
        final List<Integer> cartIds = new ArrayList<>();
        BigDecimal gross = ZERO, discount = ZERO, postage = ZERO, tax = ZERO;
        int tradeType = 1, groupBuyId, sponsorId;
        String flag = "";

        BigDecimal goodsPrice() {
            return gross.subtract(discount);
        }

        BigDecimal total() {
            return goodsPrice().add(postage).add(tax);
        }
    }

    private Settle settle(User u, Req r) {
        Settle s = new Settle();
        JsonArray items;
        try {
            items = JsonParser.parseString(r.s("products")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw fail("请选择商品");
        }
        if (items.size() == 0) {
            throw fail("请选择商品");
        }
        JsonObject gb = null;
        s.groupBuyId = r.i("group_buy_id");
        if (s.groupBuyId != 0) {
            gb = find("group_buys", "group_buy_id", s.groupBuyId);
            if (gb == null || !between(gb)) {
                throw fail("拼团活动未开始或已结束");
            }
            s.flag = r.s("group_buy_flag");
            s.sponsorId = r.i("join_group_sponsor_id");
            Sponsor sp = sponsor(s.sponsorId);
            if (s.sponsorId != 0 && (sp == null || sp.failed || full(sp) || sp.groupBuyId != s.groupBuyId)) {
                throw fail("该拼团已结束");
            }
            if (sp != null && sponsorOrders(sp).stream().anyMatch(o -> o.user == u.id)) {
                throw fail("您已参加该拼团");
            }
        }
        BigDecimal pct = bd(u.level_id == 0 ? "100" : str(level(u.level_id), "discount"));
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            Goods g = goods(bd(str(item, "goods_id")).intValue());
            Product p = product(g, bd(str(item, "product_id")).intValue());
            int num = bd(str(item, "num")).intValue();
            if (num < 1) {
                throw fail("购买数量有误");
            }
            if (p.stock < num) {
                throw fail(g.name + "（" + p.name + "）库存不足");
            }
            Line l = new Line();
            l.goods = g.id;
            l.product = p.id;
            l.num = num;
            l.name = g.name;
            l.productName = p.name;
            l.img = thumb(g);
            l.unit = gb != null && gb.get("product_id").getAsInt() == p.id ? bd(str(gb, "group_price")) : bd(p.sell_price);
            s.lines.add(l);
            BigDecimal lineTotal = l.unit.multiply(BigDecimal.valueOf(num));
            BigDecimal lineDiscount = gb != null ? ZERO : lineTotal.multiply(BigDecimal.valueOf(100).subtract(pct)).divide(BigDecimal.valueOf(100));
            s.gross = s.gross.add(lineTotal);
            s.discount = s.discount.add(lineDiscount);
            s.tax = s.tax.add(lineTotal.subtract(lineDiscount).multiply(bd(g.comprehensive_rate)).divide(BigDecimal.valueOf(100)));
            if (g.trade_type == 2) {
                s.tradeType = 2;
            }
            if (!str(item, "id").isEmpty()) {
                s.cartIds.add(bd(str(item, "id")).intValue());
            }
        }
        s.tax = s.tax.setScale(2, RoundingMode.HALF_UP);
        s.discount = s.discount.setScale(2, RoundingMode.HALF_UP);
        s.postage = gb != null ? bd(str(gb, "postage"))
                : s.goodsPrice().compareTo(bd(setting("free_postage_over"))) >= 0 ? ZERO : bd(setting("postage"));
        for (UserCoupon c : coupons) {
            if (c.user != u.id || c.status != 0 || expired(c)) {
                continue;
            }
            JsonObject k = find("coupons", "id", c.kind);
            List<String> ids = Arrays.asList(str(k, "goods_ids").split(","));
            boolean fits = s.goodsPrice().compareTo(bd(str(k, "max"))) >= 0
                    && (str(k, "goods_ids").isEmpty() || s.lines.stream().anyMatch(l -> ids.contains("" + l.goods)));
            (fits && gb == null ? s.enable : s.disable).add(c);
        }
        for (JsonElement e : data.getAsJsonArray("discounts")) {
            if (gb == null && s.goodsPrice().compareTo(bd(str(e.getAsJsonObject(), "max"))) >= 0) {
                s.discounts.add(e.getAsJsonObject());
            }
        }
        s.discounts.sort(Comparator.comparing((JsonObject d) -> bd(str(d, "cut"))).reversed());
        return s;
    }

    private Map<String, Object> settleResult(Req r, User u, Settle s) {
        Address a = addresses.stream().filter(x -> x.user == u.id).max(Comparator.comparingInt(x -> x.is_default)).orElse(null);
        List<Object> general = new ArrayList<>(), bonded = new ArrayList<>();
        for (Line l : s.lines) {
            (goods(l.goods).trade_type == 2 ? bonded : general).add(m("goods_id", l.goods, "product_id", l.product, "name", l.name,
                    "product_name", l.productName, "num", l.num, "thumb", url(r, l.img), "origin_price", money(l.unit), "sell_price", money(l.unit)));
        }
        return m("default_address", a == null ? null : address(r, a), "general_goods", general, "bonded_goods", bonded,
                "total_goods_price", money(s.goodsPrice()), "total_discount_price", money(s.discount), "total_postage", money(s.postage),
                "comprehensive_rate_value", money(s.tax), "total_price", money(s.total()),
                "enable_coupons", s.enable.stream().map(this::userCoupon).collect(Collectors.toList()),
                "disable_coupons", s.disable.stream().map(this::userCoupon).collect(Collectors.toList()),
                "enable_discounts", s.discounts, "group_buy_id", s.groupBuyId == 0 ? "" : "" + s.groupBuyId,
                "group_buy_flag", s.flag, "join_group_sponsor_id", s.sponsorId == 0 ? "" : "" + s.sponsorId);
    }

    private Order newOrder(User u, String kind, String prefix, BigDecimal total) {
        Order o = new Order();
        o.id = next();
        o.user = u.id;
        o.kind = kind;
        o.created = now();
        o.no = prefix + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + o.id;
        o.total = total;
        orders.add(o);
        return o;
    }

    /** The WeChat pay parameters of an unpaid order; the order stays unpaid. */
    private Object wxPay(Req r, String kind) {
        User u = me(r);
        Order o = orderByNo(r.s("order_no"));
        if (o.user != u.id || !o.kind.equals(kind)) {
            throw fail("订单不存在");
        }
        if (o.status != 1) {
            throw fail(o.status == -1 ? "订单已关闭" : "订单已支付");
        }
        // The prepay id is built here from the order number and the clock rather than returned by
        // WeChat's order API. The app id, partner id and signing key are fixed values. As in
        // WeChat's app-pay parameters, the keys are sorted in ASCII order and signed with an
        // upper-case MD5 of key=value pairs joined by & and followed by &key=.
        Map<String, Object> pay = new java.util.TreeMap<>(m("appid", "wx5d1e0f3a2b4c6d8e", "partnerid", "1900000109",
                "prepayid", "wx" + hex(o.no + System.nanoTime()).substring(0, 28).toLowerCase(), "noncestr", hex("" + RANDOM.nextLong()).substring(0, 16),
                "timestamp", System.currentTimeMillis() / 1000, "package", "Sign=WXPay"));
        pay.put("sign", hex(pay.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&")) + "&key=standin"));
        return m("order_no", o.no, "total_price", money(o.total), "pay_info", pay);
    }

    private void markPaid(Order o) {
        if (o.status != 1) {
            throw fail(o.status == -1 ? "订单已关闭" : "订单已支付");
        }
        User u = user(o.user);
        o.status = 2;
        o.payTime = now();
        if (o.kind.equals("card")) {
            u.cards += o.cardNum;
            message(u, "卡位购买成功", "您已成功购买" + o.cardNum + "个卡位。");
            return;
        }
        if (o.kind.equals("level")) {
            u.level_id = o.levelId;
            message(u, "升级成功", "恭喜您成为" + levelName(o.levelId) + "。");
            return;
        }
        for (Line l : o.lines) {
            goods(l.goods).sell_num += l.num;
        }
        u.score += o.total.intValue();
        message(u, "支付成功", "订单" + o.no + "已支付成功，我们将尽快为您发货。");
        User sup = user(u.fid);
        for (int type = 1; sup != null && type <= 2; type++, sup = user(sup.fid)) {
            sup.score += o.total.intValue();
            if (sup.level_id < 2) {
                continue;
            }
            Commission c = new Commission();
            c.id = next();
            c.no = "YJ" + c.id;
            c.user = sup.id;
            c.orderId = o.id;
            c.buyer = u.id;
            c.type = type;
            c.percent = type == 1 ? str(level(sup.level_id), "commission") : setting("indirect_commission");
            c.price = o.goodsPrice.multiply(bd(c.percent)).divide(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP);
            c.created = now();
            commissions.add(c);
        }
        if (o.groupBuyId != 0) {
            Sponsor s = sponsor(o.sponsorId);
            if (s == null || s.failed || full(s)) {
                s = new Sponsor();
                s.id = next();
                s.groupBuyId = o.groupBuyId;
                s.user = u.id;
                s.endAt = System.currentTimeMillis() + settings().get("group_hours").getAsLong() * 3_600_000;
                sponsors.add(s);
                o.sponsorId = s.id;
            }
            s.orders.add(o.id);
        }
    }

    private String shipNo(String code, int id) {
        return code + (7_000_000_000L + id * 7919L);
    }

    private List<String[]> orderTraces(Order o) {
        return List.of(new String[]{"【" + o.shippingName + "】快件已揽收，运单号" + o.shippingNo, o.shippingTime},
                new String[]{"商家已发货，包裹等待揽收", o.shippingTime});
    }

    private Predicate<Order> mineOrders(User u) {
        return o -> o.user == u.id && !o.deleted && o.kind.equals("goods");
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // --- test controls (the billing service, the SMS gateway and the merchant's back office)
        on("__test/paid", r -> {
            markPaid(orderByNo(r.s("order_no")));
            return m();
        });
        on("__test/sms", r -> {
            String code = smsCodes.get(r.s("phone"));
            if (code == null) {
                throw fail("no SMS sent to " + r.s("phone"));
            }
            return code;
        });
        on("__test/ship", r -> {
            Order o = orderByNo(r.s("order_no"));
            Sponsor s = sponsor(o.sponsorId);
            if (o.status != 2 || (o.groupBuyId != 0 && (s == null || !full(s)))) {
                throw fail("订单不能发货");
            }
            JsonObject company = data.getAsJsonArray("shipping").get(0).getAsJsonObject();
            o.status = 3;
            o.shippingName = str(company, "name");
            o.shippingNo = shipNo(str(company, "code"), o.id);
            o.shippingTime = now();
            message(user(o.user), "订单已发货", "订单" + o.no + "已由" + o.shippingName + "发出，运单号" + o.shippingNo + "。");
            return m();
        });
        on("__test/review", r -> {
            Refund f = refund(r, null);
            Order o = orderById(f.orderId);
            boolean pass = r.s("pass").equals("1");
            if (f.status == 1) {
                f.status = pass ? 4 : 5;
                f.lines.forEach(l -> l.goodsStatus = pass ? 5 : 3);
                f.returnTime = now();
                f.returnMessage = pass ? "审核通过，请在7天内将商品寄回并填写物流信息" : "审核未通过";
            } else if (f.status == 2) {
                boolean isReturn = !f.shipNo.isEmpty();
                f.status = pass ? 3 : 6;
                f.lines.forEach(l -> l.goodsStatus = pass ? 6 : isReturn ? 7 : 3);
                if (pass) {
                    for (Line l : f.lines) {
                        product(goods(l.goods), l.product).stock += l.num;
                    }
                    commissions.removeIf(c -> c.orderId == o.id && c.sent.isEmpty());
                    if (o.lines.stream().allMatch(l -> l.goodsStatus == 6)) {
                        o.status = -1;
                        o.cancelReason = "已退款";
                    }
                }
            } else {
                throw fail("售后单不在审核中");
            }
            message(user(f.user), "售后审核结果", "订单" + o.no + "的售后申请" + (pass ? "已通过" : "未通过") + "。");
            return m();
        });

        // --- account
        on("send_code", r -> {
            String phone = r.s("phone");
            checkPhone(phone);
            if (r.s("type").equals("1") && byPhone(phone) != null) {
                throw fail("该手机号已注册");
            }
            sendCode(phone);
            return m();
        });
        on("register", r -> {
            String phone = r.s("phone");
            checkPhone(phone);
            if (byPhone(phone) != null) {
                throw fail("该手机号已注册");
            }
            if (r.s("password").isEmpty()) {
                throw fail("请输入密码");
            }
            User sup = null;
            if (!r.s("p_code").isEmpty()) {
                sup = users.stream().filter(x -> x.code.equalsIgnoreCase(r.s("p_code"))).findFirst().orElseThrow(() -> fail("邀请码不存在"));
            }
            checkCode(phone, r.s("code"));
            User u = new User();
            u.id = next();
            u.phone = phone;
            u.password = r.s("password");
            u.username = "咖库用户" + phone.substring(7);
            u.code = "K" + u.id;
            u.token = "tk" + hex(phone + System.nanoTime()).toLowerCase();
            u.fid = sup == null ? 0 : sup.id;
            users.add(u);
            for (JsonElement e : data.getAsJsonArray("coupons")) {
                if (e.getAsJsonObject().has("register")) {
                    giveCoupon(u, e.getAsJsonObject(), "2");
                }
            }
            message(u, "欢迎加入咖库", "注册成功，新人优惠券已放入您的账户。");
            return m("id", "" + u.id, "phone", u.phone, "token", u.token);
        });
        on("user_login", r -> {
            User u = byPhone(r.s("phone"));
            if (u == null) {
                throw fail("该手机号未注册");
            }
            if (u.password.isEmpty() || !u.password.equals(r.s("password"))) {
                throw fail("账号或密码错误");
            }
            return m("id", "" + u.id, "user_id", u.id, "phone", u.phone, "token", u.token, "username", u.username,
                    "level_id", u.level_id, "fid", u.fid);
        });
        on("forget_password", r -> {
            User u = byPhone(r.s("phone"));
            if (u == null) {
                throw fail("该手机号未注册");
            }
            if (r.s("new_password").isEmpty()) {
                throw fail("请输入新密码");
            }
            checkCode(u.phone, r.s("code"));
            u.password = r.s("new_password");
            return 1;
        });
        on("change_password", r -> {
            User u = me(r);
            if (!u.password.equals(r.s("old_password"))) {
                throw fail("原密码错误");
            }
            if (r.s("new_password").isEmpty() || !r.s("new_password").equals(r.s("re_password"))) {
                throw fail("两次输入的密码不一致");
            }
            u.password = r.s("new_password");
            return m();
        });
        on("set_password", r -> {
            User u = me(r);
            if (u.id != r.i("user_id") || r.s("password").isEmpty()) {
                throw fail("参数错误");
            }
            u.password = r.s("password");
            return m("id", "" + u.id, "token", u.token);
        });
        on("change_phoneCode", r -> {
            User u = me(r);
            String phone = r.s("phone");
            checkPhone(phone);
            if (r.s("type").equals("3") && !phone.equals(u.phone)) {
                throw fail("请输入当前绑定的手机号");
            }
            if (r.s("type").equals("4") && byPhone(phone) != null) {
                throw fail("该手机号已注册");
            }
            sendCode(phone);
            return m();
        });
        on("verify_phone", r -> {
            User u = me(r);
            String phone = r.s("phone");
            if (r.s("type").equals("3")) {
                if (!phone.equals(u.phone)) {
                    throw fail("请输入当前绑定的手机号");
                }
                checkCode(phone, r.s("code"));
                u.oldPhoneChecked = true;
            } else {
                if (!u.oldPhoneChecked) {
                    throw fail("请先验证原手机号");
                }
                if (byPhone(phone) != null) {
                    throw fail("该手机号已注册");
                }
                checkCode(phone, r.s("code"));
                u.phone = phone;
                u.oldPhoneChecked = false;
            }
            return m();
        });
        on("my_info", r -> userInfo(r, me(r)));
        on("update_user", r -> {
            User u = me(r);
            if (r.files.containsKey("head_img")) {
                String path = "uploads/" + next() + ".jpg";
                uploads.put(path, r.files.get("head_img"));
                u.head_img = path;
            }
            u.username = r.s("username").isEmpty() ? u.username : r.s("username");
            u.wx_account = r.p.containsKey("wx_account") ? r.s("wx_account") : u.wx_account;
            if (!r.s("province_id").isEmpty()) {
                u.province_id = r.s("province_id");
                u.city_id = r.s("city_id");
                u.area_id = r.s("area_id");
            }
            return m();
        });
        on("update_user_allow_contact_status", r -> {
            me(r).allow_contact = r.i("status");
            return m();
        });
        on("set_pushStatus", r -> {
            User u = me(r);
            u.is_push = r.i("is_push");
            return u.is_push;
        });
        on("wxBack", r -> {
            // Any login code is accepted here, and the same code always yields the same openid,
            // because the openid is an MD5 of the code itself. WeChat instead swaps a login code
            // for an openid on its own servers, and each code works only once.
            String openid = "o" + hex("wx:" + r.s("code")).substring(0, 27).toLowerCase();
            WxAccount a = wx.stream().filter(x -> x.openid.equals(openid)).findFirst().orElse(null);
            if (a == null) {
                a = new WxAccount();
                a.id = next();
                a.openid = openid;
                a.nick = "微信用户" + openid.substring(1, 5);
                wx.add(a);
            }
            User u = user(a.user);
            if (u == null) {
                return m("step", 1, "id", "" + a.id);
            }
            return m("step", u.password.isEmpty() ? 2 : 3, "id", "" + a.id,
                    "user_info", m("id", "" + u.id, "phone", u.phone, "password", u.password, "token", u.token));
        });
        on("bind_phone", r -> {
            int id = r.i("id");
            WxAccount a = wx.stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> fail("微信授权已失效"));
            checkPhone(r.s("phone"));
            checkCode(r.s("phone"), r.s("code"));
            User u = byPhone(r.s("phone"));
            if (u == null) {
                u = new User();
                u.id = next();
                u.phone = r.s("phone");
                u.username = a.nick;
                u.code = "K" + u.id;
                u.token = "tk" + hex(u.phone + System.nanoTime()).toLowerCase();
                users.add(u);
            }
            a.user = u.id;
            u.wx_openid = a.openid;
            u.wx_name = a.nick;
            return m("id", "" + u.id, "token", u.token);
        });
        on("binding_wx", r -> {
            User u = me(r);
            // This bind shares the derivation at 1297, so binding with a code that was already
            // used at 1297 gives the same openid. With WeChat itself, each login code can be
            // exchanged only once.
            String openid = "o" + hex("wx:" + r.s("code")).substring(0, 27).toLowerCase();
            if (users.stream().anyMatch(x -> x != u && x.wx_openid.equals(openid))) {
                throw fail("该微信已绑定其他账号");
            }
            u.wx_openid = openid;
            u.wx_name = "微信用户" + openid.substring(1, 5);
            return m("wx_name", u.wx_name);
        });
        on("get_ry_token", r -> {
            User u = me(r);
            return m("user_id", "" + u.id, "token", "rong" + hex("rong:" + u.id).toLowerCase());
        });
        on("get_evvinia_token", r -> {
            User u = me(r);
            return m("evvinia_user_id", "EV" + u.id, "phone", u.phone, "token", hex("evvinia:" + u.token + System.nanoTime()).toLowerCase());
        });

        // --- superiors, team, levels
        on("p_userList", r -> {
            User u = opt(r);
            List<User> list = users.stream().filter(x -> x.level_id >= 2 && (u == null || x.id != u.id))
                    .filter(x -> r.s("phone").isEmpty() || x.phone.contains(r.s("phone")) || x.username.contains(r.s("phone")))
                    .filter(x -> r.s("area_id").isEmpty() || r.s("area_id").equals(x.area_id)).collect(Collectors.toList());
            Map<String, Object> page = page(list, r, x -> person(r, x));
            return m("data", page.get("data"), "pageNo", page.get("last_page"), "total", list.size());
        });
        on("get_superior_info", r -> {
            me(r);
            User s = user(r.i("superior_id"));
            if (s == null) {
                throw fail("未找到该会员");
            }
            return person(r, s);
        });
        on("get_other_info", r -> {
            me(r);
            User s = user(r.i("other_id"));
            if (s == null) {
                throw fail("未找到该会员");
            }
            return person(r, s);
        });
        on("bind_superior", r -> {
            User u = me(r);
            User s = r.i("userid") != 0 ? user(r.i("userid"))
                    : users.stream().filter(x -> !r.s("code").isEmpty() && x.code.equalsIgnoreCase(r.s("code"))).findFirst().orElse(null);
            if (s == null) {
                throw fail("推荐人不存在");
            }
            if (u.fid != 0) {
                throw fail("您已绑定过上级");
            }
            if (inTeam(u, s)) {
                throw fail("不能绑定自己或自己的下级");
            }
            u.fid = s.id;
            return m("fid", s.id);
        });
        on("get_superior_base_info", r -> {
            User s = user(me(r).fid);
            return m("data", s == null ? null : userInfo(r, s));
        });
        on("level_list", r -> abs(r, data.get("levels")));
        on("next_level_user", r -> {
            User u = me(r);
            List<User> list = users.stream().filter(x -> x.fid == u.id && (r.s("level_id").isEmpty() || x.level_id == r.i("level_id")))
                    .collect(Collectors.toList());
            return m("list", page(list, r, x -> m("id", x.id, "username", x.username, "head_img", url(r, x.head_img), "level_name", levelName(x.level_id),
                    "pay_price", money(orders.stream().filter(o -> o.user == x.id && paid(o) && o.kind.equals("goods")).map(o -> o.total).reduce(ZERO, BigDecimal::add)),
                    "total_commission", money(commissions.stream().filter(c -> c.user == u.id && c.buyer == x.id).map(c -> c.price).reduce(ZERO, BigDecimal::add)))));
        });
        on("get_subordinate_user_by_user_id", r -> {
            User u = me(r);
            User top = r.i("curr_user_id") == 0 ? u : user(r.i("curr_user_id"));
            if (top == null || !inTeam(u, top)) {
                throw fail("无权查看该团队");
            }
            int level = r.s("level_id").isEmpty() ? -1 : r.i("level_id");
            List<User> list = users.stream().filter(x -> x.fid == top.id && (level == -1 || x.level_id == level)).collect(Collectors.toList());
            return page(list, r, x -> m("id", x.id, "username", x.username, "head_img", url(r, x.head_img), "level_id", x.level_id,
                    "level_name", levelName(x.level_id), "total_sales_score", x.score,
                    "account", money(orders.stream().filter(o -> o.user == x.id && paid(o) && o.kind.equals("goods")).map(o -> o.total).reduce(ZERO, BigDecimal::add))));
        });
        on("get_user_team_count", r -> {
            User u = me(r);
            User t = user(r.i("team_user_id"));
            if (t == null || !inTeam(u, t)) {
                throw fail("无权查看该成员");
            }
            return m("user_id", t.id, "username", t.username, "head_img", url(r, t.head_img), "phone", t.phone, "level_id", t.level_id,
                    "level_name", levelName(t.level_id), "direct_num", users.stream().filter(x -> x.fid == t.id).count(), "team_num", team(t).size(),
                    "total_sales_score", t.score, "order_num", orders.stream().filter(o -> o.user == t.id && paid(o) && o.kind.equals("goods")).count());
        });
        on("get_shopkeeper_business_data_count", r -> {
            // The hidden shop and mine tabs ask for their counts on every start, logged in or not: without a
            // token they are nobody's counts, zero (an expired-token answer would log out and relaunch the app).
            User u = r.s("token").isEmpty() ? null : me(r);
            String today = LocalDate.now().toString();
            String from = switch (r.s("time_interval")) {
                case "1" -> today;
                case "2" -> LocalDate.now().minusDays(1).toString();
                case "5" -> today.substring(0, 8) + "01";
                default -> "";
            };
            String to = r.s("time_interval").equals("2") ? today : "9999";
            List<Order> list = orders.stream().filter(o -> u != null && paid(o) && o.kind.equals("goods") && (o.user == u.id || user(o.user).fid == u.id)
                    && o.payTime.compareTo(from) >= 0 && o.payTime.compareTo(to) < 0).collect(Collectors.toList());
            BigDecimal sales = list.stream().map(o -> o.total).reduce(ZERO, BigDecimal::add);
            return m("order_num", "" + list.size(), "sales", money(sales), "score", "" + sales.intValue());
        });
        on("get_shopkeeper_pages_custom_areas", r -> abs(r, data.get("shopkeeper_area")));
        on("upgrade_user", r -> {
            User u = me(r);
            JsonObject lv = level(r.i("level_id"));
            if (lv == null) {
                throw fail("等级不存在");
            }
            if (r.i("level_id") <= u.level_id) {
                throw fail("您已是该等级或更高等级");
            }
            if (r.s("idcard_no").isEmpty() || r.s("idcard_name").isEmpty()) {
                throw fail("请填写身份证信息");
            }
            Order o = newOrder(u, "level", "LV", bd(str(lv, "price")));
            o.levelId = r.i("level_id");
            return m("order_no", o.no, "value", money(o.total));
        });
        on("buy_card", r -> {
            User u = me(r);
            if (r.i("num") < 1) {
                throw fail("请选择购买数量");
            }
            Order o = newOrder(u, "card", "CK", bd(setting("card_price")).multiply(BigDecimal.valueOf(r.i("num"))));
            o.cardNum = r.i("num");
            return m("order_no", o.no, "value", money(o.total));
        });
        on("upgradePdf", r -> {
            String page = r.base + "h5/level_agreement?type=" + r.s("type");
            // the caller reads "reData" from the text of a ResultModel<String>: both forms of that text carry it
            return json(m("code", 0, "msg", "success", "data", GSON.toJson(m("reData", page)), "reData", page));
        });

        // --- messages
        on("my_message_list", r -> {
            User u = me(r);
            List<Message> list = messages.stream().filter(x -> x.user == u.id).sorted(Comparator.comparingInt((Message x) -> x.id).reversed())
                    .collect(Collectors.toList());
            return page(list, r, x -> m("id", x.id, "title", x.title, "content", x.content, "create_time", x.time, "is_read", x.read ? 1 : 0));
        });
        on("have_no_read_msg", r -> {
            User u = me(r);
            return (int) messages.stream().filter(x -> x.user == u.id && !x.read).count();
        });
        on("set_all_message_read", r -> {
            User u = me(r);
            messages.stream().filter(x -> x.user == u.id).forEach(x -> x.read = true);
            return List.of();
        });

        // --- goods
        on("app_index", r -> {
            JsonObject home = data.getAsJsonObject("home");
            List<Object> cates = new ArrayList<>();
            data.getAsJsonArray("categories").forEach(c -> cates.add(m("id", c.getAsJsonObject().get("id").getAsInt(),
                    "name", str(c.getAsJsonObject(), "name"), "app_icon", url(r, str(c.getAsJsonObject(), "app_icon")))));
            return m("carousel_figures", abs(r, home.get("carousel_figures")), "cates", cates, "ads", abs(r, home.get("ads")));
        });
        on("get_mobile_fix_cat", r -> legacy(abs(r, data.getAsJsonObject("home").get("menus"))));
        on("index_goods_list", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                Set<Integer> ids = new LinkedHashSet<>();
                collectIds(c, ids);
                list.add(m("id", c.get("id").getAsInt(), "name", str(c, "name"), "app_large_icon", url(r, str(c, "app_large_icon")),
                        "goods_list", goods.values().stream().filter(g -> ids.contains(g.cate_id)).map(g -> goodsItem(r, g)).collect(Collectors.toList())));
            }
            return legacy(list);
        });
        on("get_goods_recommend", r -> {
            List<Goods> list = goods.values().stream().filter(g -> g.recommend)
                    .sorted(r.i("type") == 1 ? Comparator.comparingInt((Goods g) -> g.sell_num).reversed() : Comparator.comparingInt((Goods g) -> g.id))
                    .collect(Collectors.toList());
            return page(list, r, g -> goodsItem(r, g));
        });
        on("get_all_goodscates", r -> legacy(abs(r, data.get("categories"))));
        on("app_get_all_goodscates", r -> abs(r, withAll(data.getAsJsonArray("categories"), 0, 1)));
        on("get_goodsbrands", r -> data.get("brands"));
        on("get_countries", r -> data.get("countries"));
        on("select_goods", r -> {
            Set<Integer> cates = new LinkedHashSet<>();
            if (r.i("cate_id") != 0) {
                collectIds(findCate(data.getAsJsonArray("categories"), r.i("cate_id")), cates);
            }
            String key = r.s("keywords");
            List<Goods> list = goods.values().stream().filter(g -> key.isEmpty() || g.name.contains(key) || g.store_name.contains(key))
                    .filter(g -> r.i("cate_id") == 0 || cates.contains(g.cate_id))
                    .filter(g -> r.i("brand_id") == 0 || g.brand_id == r.i("brand_id"))
                    .filter(g -> r.i("country_id") == 0 || g.country_id == r.i("country_id"))
                    .sorted(switch (r.s("order")) {
                        case "1" -> Comparator.comparingInt((Goods g) -> g.sell_num).reversed();
                        case "2" -> Comparator.comparing(ShopServer::minPrice);
                        case "3" -> Comparator.comparing(ShopServer::minPrice).reversed();
                        case "4" -> Comparator.comparingInt((Goods g) -> g.sell_num);
                        default -> Comparator.comparingInt((Goods g) -> g.id);
                    }).collect(Collectors.toList());
            return page(list, r, g -> goodsItem(r, g));
        });
        on("goods_detail", r -> {
            Goods g = goods(r.i("goods_id"));
            Map<String, Object> item = goodsItem(r, g);
            item.put("detail", g.detail);
            item.put("products", g.products.stream().map(p -> m("id", p.id, "goods_id", g.id, "name", p.name, "img", url(r, thumb(g)),
                    "sell_price", p.sell_price, "market_price", g.market_price, "stock", p.stock)).collect(Collectors.toList()));
            return item;
        });
        on("get_promotion_gift_list", r -> page(goods.values().stream().filter(g -> g.gift).collect(Collectors.toList()), r, g -> goodsItem(r, g)));
        on("get_style", r -> m("style_setting", setting("style_setting")));
        on("get_wx_group_qr_code", r -> abs(r, data.get("pay_promotes")));
        Route update = r -> {
            JsonObject app = data.getAsJsonObject("app");
            String version = str(app, "version_code");
            return m("version_code", version, "desc", str(app, "desc"), "force", str(app, "force"), "size", app.get("apk_size").getAsInt(),
                    "download_url", r.base + "download/app-" + version + ".apk");
        };
        on("check_update", update);
        on("check_app_force_up", update);
        on("system_agreement", r -> agreement(r.s("type")));
        on("app_system_agreement", r -> {
            JsonObject a = agreement(r.s("type"));
            return r.method.equals("GET") ? html(str(a, "title"), "<h2>" + esc(str(a, "title")) + "</h2><p>" + esc(str(a, "content")) + "</p>") : a;
        });
        on("h5/level_agreement", r -> {
            JsonObject texts = data.getAsJsonObject("level_agreements");
            return html("用户等级升级协议", "<h2>用户等级升级协议</h2><p>" + esc(str(texts, texts.has(r.s("type")) ? r.s("type") : "1")) + "</p>");
        });
        // the document viewer that Configure.UPGRADE_LEVEL_URL names: it shows the file it is handed
        on("h5/pdf", r -> html("协议", "<iframe src=\"" + esc(r.s("file")) + "\" style=\"width:100%;height:95vh;border:0\"></iframe>"));
        on("h5/goods", this::goodsPage);
        on("h5/share", r -> {
            if (r.i("jumpId") != 0) {
                r.p.put("id", r.s("jumpId"));
                return goodsPage(r);
            }
            User s = user(r.i("shareSuperior"));
            String who = s == null ? "好友" : s.username;
            return html("邀请您加入咖库", "<h2>" + esc(who) + "邀请您加入咖库</h2>" + (s == null ? "" : "<p>邀请码：<b id=\"code\">" + esc(s.code) + "</b></p>")
                    + "<p>下载咖库App，注册时填写邀请码即可成为TA的团队成员。</p>");
        });
        on("qrcode", r -> {
            BitMatrix bits = new QRCodeWriter().encode(r.s("text"), BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < bits.getWidth(); x++) {
                for (int y = 0; y < bits.getHeight(); y++) {
                    img.setRGB(x, y, bits.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            return png(img);
        });
        on("upLoad_image", r -> {
            me(r);
            if (!r.files.containsKey("file")) {
                throw fail("请选择图片");
            }
            String path = "uploads/" + next() + ".jpg";
            uploads.put(path, r.files.get("file"));
            return List.of(m("path", url(r, path)));
        });

        // --- cart
        on("get_my_shoppingcart", r -> {
            User u = me(r);
            List<Object> parents = new ArrayList<>();
            for (int type = 1; type <= 2; type++) {
                int t = type;
                List<Object> items = carts.stream().filter(c -> c.user == u.id && goods(c.goods).trade_type == t).map(c -> {
                    Goods g = goods(c.goods);
                    Product p = product(g, c.product);
                    return m("id", c.id, "goods_id", g.id, "goods_name", g.name, "product_id", p.id, "product_name", p.name, "img", url(r, thumb(g)),
                            "sell_price", p.sell_price, "num", c.num, "stock", p.stock, "trade_type", g.trade_type, "comprehensive_rate", g.comprehensive_rate);
                }).collect(Collectors.toList());
                if (!items.isEmpty()) {
                    parents.add(m("name", t == 1 ? "一般贸易" : "跨境保税", "trade_type", t, "data", items));
                }
            }
            return parents;
        });
        on("put_in_my_shoppingcart", r -> {
            User u = me(r);
            Goods g = goods(r.i("goods_id"));
            Product p = product(g, r.i("product_id"));
            Cart c = carts.stream().filter(x -> x.user == u.id && x.product == p.id).findFirst().orElse(null);
            int num = Math.max(1, r.i("num")) + (c == null ? 0 : c.num);
            if (num > p.stock) {
                throw fail("库存不足");
            }
            if (c == null) {
                c = new Cart();
                c.id = next();
                c.user = u.id;
                c.goods = g.id;
                c.product = p.id;
                carts.add(c);
            }
            c.num = num;
            return m("id", c.id, "num", c.num);
        });
        on("deal_shopping_cart_num", r -> {
            Cart c = cart(r, me(r));
            int num = r.i("num");
            if (num < 1) {
                throw fail("购买数量不能小于1");
            }
            if (num > product(goods(c.goods), c.product).stock) {
                throw fail("库存不足");
            }
            c.num = num;
            return "" + num;
        });
        on("deal_shopping_cart_product", r -> {
            User u = me(r);
            Cart c = cart(r, u);
            Product p = product(goods(c.goods), r.i("product_id"));
            Cart same = carts.stream().filter(x -> x != c && x.user == u.id && x.product == p.id).findFirst().orElse(null);
            if (same != null) {
                same.num += c.num;
                carts.remove(c);
                return m("id", same.id, "product_id", p.id, "num", same.num);
            }
            c.product = p.id;
            return m("id", c.id, "product_id", p.id, "num", c.num);
        });
        on("del_shoppingcart_record", r -> {
            User u = me(r);
            List<String> ids = Arrays.asList(r.s("ids").split(","));
            carts.removeIf(c -> c.user == u.id && ids.contains("" + c.id));
            return List.of();
        });

        // --- orders
        on("settlement", r -> {
            User u = me(r);
            return settleResult(r, u, settle(u, r));
        });
        on("take_order", r -> {
            User u = me(r);
            Settle s = settle(u, r);
            Address a = addresses.stream().filter(x -> x.user == u.id && x.id == r.i("address_id")).findFirst().orElseThrow(() -> fail("请选择收货地址"));
            UserCoupon coupon = null;
            if (!r.s("coupon_id").isEmpty()) {
                coupon = s.enable.stream().filter(c -> c.id == r.i("coupon_id")).findFirst().orElseThrow(() -> fail("优惠券不可用"));
            }
            JsonObject active = null;
            if (!r.s("discount_id").isEmpty()) {
                active = s.discounts.stream().filter(d -> d.get("id").getAsInt() == r.i("discount_id")).findFirst().orElseThrow(() -> fail("满减活动不可用"));
            }
            Order o = newOrder(u, "goods", "SO", ZERO);
            o.lines.addAll(s.lines);
            o.lines.forEach(l -> l.id = next());
            o.tradeType = s.tradeType;
            o.goodsPrice = s.goodsPrice();
            o.discount = s.discount;
            o.postage = s.postage;
            o.tax = s.tax;
            o.couponCut = coupon == null ? ZERO : bd(str(find("coupons", "id", coupon.kind), "cut"));
            o.activeCut = active == null ? ZERO : bd(str(active, "cut"));
            o.total = s.total().subtract(o.couponCut).subtract(o.activeCut).max(ZERO);
            o.couponId = coupon == null ? 0 : coupon.id;
            o.groupBuyId = s.groupBuyId;
            o.sponsorId = s.sponsorId;
            o.flag = s.flag;
            o.consignee = a.name;
            o.phone = a.phone;
            o.address = areaNames.getOrDefault(a.province_id, "") + areaNames.getOrDefault(a.city_id, "") + areaNames.getOrDefault(a.area_id, "") + a.address;
            if (coupon != null) {
                coupon.status = 1;
            }
            for (Line l : o.lines) {
                product(goods(l.goods), l.product).stock -= l.num;
            }
            carts.removeIf(c -> c.user == u.id && s.cartIds.contains(c.id));
            return m("order_no", o.no, "order_id", o.id, "total_price", money(o.total), "cancel_time", setting("cancel_limit"));
        });
        on("get_pay_info", r -> {
            User u = me(r);
            Order o = orderByNo(r.s("order_no"));
            if (o.user != u.id) {
                throw fail("订单不存在");
            }
            return m("id", o.id, "order_no", o.no, "create_time", o.created, "cancel_limit", setting("cancel_limit"), "total_price", money(o.total),
                    "order_status", o.status);
        });
        on("active_wechat_payment", r -> wxPay(r, "goods"));
        on("card_active_wechat_payment", r -> wxPay(r, "card"));
        on("upgrade_active_wechat_payment", r -> wxPay(r, "level"));
        on("order_list", r -> {
            User u = me(r);
            List<Object[]> rows = new ArrayList<>();
            int status = switch (r.s("order_status")) {
                case "" -> 0;
                case "1" -> 1;
                case "3" -> 2;
                case "4" -> 3;
                case "6" -> 6;
                default -> -9;
            };
            if (status != 6) {
                orders.stream().filter(mineOrders(u)).filter(o -> status == 0 || o.status == status)
                        .forEach(o -> rows.add(new Object[]{o.created, o.id, orderItem(r, o)}));
            }
            if (status == 0 || status == 6) {
                refunds.stream().filter(f -> f.user == u.id && !f.deleted).forEach(f -> rows.add(new Object[]{f.time, f.id, refundItem(r, f)}));
            }
            rows.sort(Comparator.comparing((Object[] x) -> (String) x[0]).thenComparing(x -> (Integer) x[1]).reversed());
            Map<String, Object> page = page(rows, r, x -> x[2]);
            page.put("cancel_time", setting("cancel_limit"));
            return page;
        });
        on("order_detail", r -> {
            User u = me(r);
            if (r.s("order_type").equals("2")) {
                r.p.put("refund_id", r.s("order_id"));
                Refund f = refund(r, u);
                Order o = orderById(f.orderId);
                Map<String, Object> d = orderDetail(r, o);
                d.put("id", f.id);
                d.put("refund_status", "" + f.status);
                d.put("detail", lines(r, f.lines, o));
                return d;
            }
            return orderDetail(r, order(r, u, "order_id"));
        });
        on("logistics_info", r -> {
            User u = me(r);
            Order o;
            Map<String, Object> refundResult = null;
            if (r.s("order_type").equals("2")) {
                r.p.put("refund_id", r.s("order_id"));
                Refund f = refund(r, u);
                o = orderById(f.orderId);
                if (!f.shipNo.isEmpty()) {
                    refundResult = traces(f.shipName, f.shipNo, List.<String[]>of(new String[]{"买家已寄回商品，" + f.shipName + " " + f.shipNo, f.shipTime}));
                }
            } else {
                o = order(r, u, "order_id");
            }
            if (o.shippingNo.isEmpty() && refundResult == null) {
                throw fail("暂无物流信息");
            }
            return m("order_result", o.shippingNo.isEmpty() ? null : traces(o.shippingName, o.shippingNo, orderTraces(o)), "refund_result", refundResult,
                    "order_no", o.no, "order_status", o.status);
        });
        on("cancel_reason_list", r -> legacy(m("reason", data.get("cancel_reasons"))));
        on("refund_reason_list", r -> legacy(m("reason", data.get("refund_reasons"))));
        on("get_shipping_name", r -> legacy(data.get("shipping")));
        on("cancel_order", r -> {
            Order o = order(r, me(r), "order_id");
            if (o.status != 1) {
                throw fail("订单已支付，不能取消");
            }
            close(o, r.s("cancel_reason").isEmpty() ? "用户取消" : r.s("cancel_reason"));
            return m();
        });
        on("confirm_order", r -> {
            Order o = order(r, me(r), "order_id");
            if (o.status != 3) {
                throw fail("订单未发货");
            }
            o.status = 4;
            o.confirmTime = now();
            for (Commission c : commissions) {
                if (c.orderId == o.id && c.sent.isEmpty()) {
                    c.sent = now();
                    User s = user(c.user);
                    s.account = s.account.add(c.price);
                    message(s, "佣金到账", "订单" + o.no + "的佣金￥" + money(c.price) + "已到账。");
                }
            }
            return m();
        });
        on("del_order", r -> {
            User u = me(r);
            if (r.s("type").equals("2")) {
                r.p.put("refund_id", r.s("order_id"));
                Refund f = refund(r, u);
                if (underWay(f)) {
                    throw fail("售后处理中，不能删除");
                }
                f.deleted = true;
            } else {
                Order o = order(r, u, "order_id");
                if (o.status != 4 && o.status != 5 && o.status != -1) {
                    throw fail("当前订单不能删除");
                }
                o.deleted = true;
            }
            return m();
        });
        on("submit_comment", r -> {
            User u = me(r);
            Order o = order(r, u, "order_id");
            if (o.status != 4) {
                throw fail("该订单不能评价");
            }
            for (JsonElement e : JsonParser.parseString(r.s("comments")).getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                Comment cm = new Comment();
                cm.goods = bd(str(c, "goods_id")).intValue();
                cm.rank = bd(str(c, "rank")).intValue();
                cm.user = u.username;
                cm.content = str(c, "content");
                cm.time = now();
                for (String key : new String[]{"imgs", "pic"}) {
                    JsonElement v = c.get(key);
                    if (v != null && v.isJsonArray()) {
                        v.getAsJsonArray().forEach(x -> cm.imgs.add(x.getAsString()));
                    } else if (v != null && !v.isJsonNull() && cm.imgs.isEmpty()) {
                        Arrays.stream(v.getAsString().split(";")).filter(x -> x.startsWith("http")).forEach(cm.imgs::add);
                    }
                }
                comments.add(cm);
            }
            o.status = 5;
            return m();
        });
        on("refund_product", r -> {
            User u = me(r);
            Order o = orderByNo(r.s("order_no"));
            if (o.user != u.id || o.status < 2 || o.status > 5) {
                throw fail("当前订单不能申请售后");
            }
            Refund f = new Refund();
            f.id = next();
            f.orderId = o.id;
            f.user = u.id;
            f.time = now();
            f.status = o.status == 2 ? 2 : 1;
            for (JsonElement e : JsonParser.parseString(r.s("refund_info")).getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                int lineId = bd(str(item, "id")).intValue();
                Line l = o.lines.stream().filter(x -> x.id == lineId && x.goodsStatus == 1).findFirst().orElseThrow(() -> fail("该商品不能申请售后"));
                if (str(item, "refund_reson").isEmpty()) {
                    throw fail("请选择退款原因");
                }
                l.goodsStatus = f.status == 2 ? 2 : 4;
                l.refundReason = str(item, "refund_reson");
                l.refundDesc = str(item, "refund_desc");
                l.refundImgs = str(item, "refund_imgs");
                f.lines.add(l);
                f.amount = f.amount.add(l.unit.multiply(BigDecimal.valueOf(l.num)));
            }
            if (f.lines.isEmpty()) {
                throw fail("请选择商品");
            }
            f.amount = f.amount.min(o.total);
            refunds.add(f);
            return m("refund_id", f.id);
        });
        on("get_refund_info", r -> {
            Refund f = refund(r, me(r));
            Order o = orderById(f.orderId);
            JsonObject back = data.getAsJsonObject("return_address");
            return m("id", f.id, "order_no", o.no, "refund_status", f.status, "refund_time", f.time, "refund_money", money(f.amount),
                    "refund_desc", f.lines.get(0).refundDesc, "return_time", f.returnTime, "return_message", f.returnMessage,
                    "refundInfoBean", f.status == 4 ? back : null, "detail", lines(r, f.lines, o));
        });
        on("cancel_return_goods", r -> {
            Refund f = refund(r, me(r));
            if (!underWay(f) || !f.shipNo.isEmpty()) {
                throw fail("售后单已处理，不能撤销");
            }
            f.lines.forEach(l -> l.goodsStatus = 1);
            refunds.remove(f);
            return m();
        });
        on("add_refund_logistics_info", r -> {
            Refund f = refund(r, me(r));
            if (f.status != 4) {
                throw fail("退货申请未通过审核");
            }
            if (r.s("refund_shipping_no").isEmpty() || r.s("refund_shipping_name").isEmpty()) {
                throw fail("请填写物流信息");
            }
            f.shipName = r.s("refund_shipping_name");
            f.shipNo = r.s("refund_shipping_no");
            f.shipCode = r.s("refund_shipping_code");
            f.shipTime = now();
            f.status = 2;
            f.lines.forEach(l -> l.goodsStatus = 5);
            return m();
        });

        // --- addresses
        on("address_list", r -> {
            User u = me(r);
            return addresses.stream().filter(a -> a.user == u.id).sorted(Comparator.comparingInt((Address a) -> a.is_default).reversed())
                    .map(a -> address(r, a)).collect(Collectors.toList());
        });
        on("address_info", r -> {
            User u = me(r);
            if (r.s("name").isEmpty() || r.s("address").isEmpty() || r.s("province_id").isEmpty()) {
                throw fail("请填写完整的收货信息");
            }
            checkPhone(r.s("phone"));
            Address a = r.i("id") == 0 ? new Address() : addresses.stream().filter(x -> x.user == u.id && x.id == r.i("id")).findFirst()
                    .orElseThrow(() -> fail("地址不存在"));
            if (a.id == 0) {
                a.id = next();
                a.user = u.id;
                addresses.add(a);
            }
            a.name = r.s("name");
            a.phone = r.s("phone");
            a.province_id = r.s("province_id");
            a.city_id = r.s("city_id");
            a.area_id = r.s("area_id");
            a.address = r.s("address");
            a.id_card = r.s("id_card");
            a.front_img = r.s("front_img");
            a.back_img = r.s("back_img");
            setDefault(u, a, r.s("is_default").equals("1") || addresses.stream().noneMatch(x -> x.user == u.id && x.is_default == 1));
            return address(r, a);
        });
        on("deal_address", r -> {
            User u = me(r);
            Address a = addresses.stream().filter(x -> x.user == u.id && x.id == r.i("id")).findFirst().orElseThrow(() -> fail("地址不存在"));
            setDefault(u, a, r.s("is_default").equals("1"));
            return m();
        });
        on("del_address", r -> {
            User u = me(r);
            if (!addresses.removeIf(x -> x.user == u.id && x.id == r.i("id"))) {
                throw fail("地址不存在");
            }
            return m();
        });

        // --- coupons
        on("get_my_coupons", r -> {
            User u = me(r);
            return coupons.stream().filter(c -> c.user == u.id && c.status == 0 && !expired(c)).map(this::userCoupon).collect(Collectors.toList());
        });
        on("get_user_coupons_list", r -> {
            User u = me(r);
            List<UserCoupon> list = coupons.stream().filter(c -> c.user == u.id).filter(c -> switch (r.s("scene")) {
                case "1" -> c.status == 0 && !expired(c);
                case "2" -> c.status == 1;
                case "3" -> c.status == 0 && expired(c);
                default -> true;
            }).collect(Collectors.toList());
            return page(list, r, this::userCoupon);
        });
        on("get_coupons_list_by_user", r -> {
            User u = opt(r);
            List<JsonObject> kinds = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("coupons")) {
                JsonObject k = e.getAsJsonObject();
                if (!k.has("register") && (r.s("goodsId").isEmpty() || str(k, "goods_ids").isEmpty()
                        || Arrays.asList(str(k, "goods_ids").split(",")).contains(r.s("goodsId")))) {
                    kinds.add(k);
                }
            }
            return page(kinds, r, k -> centerCoupon(k, u));
        });
        on("user_receive_coupons", r -> {
            User u = me(r);
            JsonObject k = find("coupons", "id", r.i("sale_id"));
            if (k == null || k.has("register")) {
                throw fail("优惠券不存在");
            }
            if (coupons.stream().anyMatch(c -> c.user == u.id && c.kind == r.i("sale_id") && c.status == 0 && !expired(c))) {
                throw fail("您已领取过该优惠券");
            }
            giveCoupon(u, k, "1");
            return centerCoupon(k, u);
        });

        // --- commission, bills, cash-out
        on("get_not_send_user_commission_list", r -> {
            User u = me(r);
            List<Commission> list = commissions.stream().filter(c -> c.user == u.id && c.sent.isEmpty() && (r.i("type_id") <= 0 || c.type == r.i("type_id")))
                    .sorted(Comparator.comparingInt((Commission c) -> c.id).reversed()).collect(Collectors.toList());
            return m("can_send_time", "订单确认收货后发放", "list", page(list, r, c -> {
                Order o = orderById(c.orderId);
                return m("id", c.id, "commission_no", c.no, "user_id", c.user, "user_level", u.level_id, "user_detail_level", u.level_id,
                        "order_user_id", c.buyer, "order_id", o.id, "order_no", o.no, "order_username", user(c.buyer).username,
                        "commission_price", money(c.price), "commission_percent", c.percent, "type", c.type, "type_name", commissionType(c.type),
                        "confirm_status", 0, "commission_status", 0, "send_status", 0, "create_time", c.created, "confirm_time", "",
                        "send_time", "", "pay_time", o.payTime, "canSendTime", "确认收货后发放");
            }));
        });
        on("user_commission_type_list", r -> {
            me(r);
            return data.get("commission_types");
        });
        on("account_info", r -> {
            User u = me(r);
            List<Object[]> rows = new ArrayList<>();
            if (!r.s("type").equals("3")) {
                commissions.stream().filter(c -> c.user == u.id && !c.sent.isEmpty()).forEach(c -> {
                    Order o = orderById(c.orderId);
                    User buyer = user(c.buyer);
                    rows.add(new Object[]{c.sent, c.id, m("id", c.id, "type", 2, "commission_type", "" + c.type, "commission_type_name", commissionType(c.type),
                            "commission_status", 2, "money", money(c.price), "pay_no", c.no, "order_no", o.no, "total_price", money(o.total),
                            "username", buyer.username, "f_name", user(buyer.fid) == null ? "" : user(buyer.fid).username, "create_time", c.sent)});
                });
            }
            if (!r.s("type").equals("2")) {
                withdraws.stream().filter(w -> w.user == u.id).forEach(w -> rows.add(new Object[]{w.time, w.id, m("id", w.id, "type", 3,
                        "money", money(w.money), "pay_no", w.no, "create_time", w.time, "commission_status", w.status, "username", u.username)}));
            }
            rows.sort(Comparator.comparing((Object[] x) -> (String) x[0]).thenComparing(x -> (Integer) x[1]).reversed());
            return page(rows, r, x -> x[2]);
        });
        on("get_commission", r -> {
            User u = me(r);
            Commission c = commissions.stream().filter(x -> x.id == r.i("commission_id") && x.user == u.id).findFirst().orElseThrow(() -> fail("记录不存在"));
            Order o = orderById(c.orderId);
            User buyer = user(c.buyer);
            return m("id", c.id, "commission_no", c.no, "commission_price", money(c.price), "create_time", c.sent.isEmpty() ? c.created : c.sent,
                    "username", buyer.username, "sup_username", user(buyer.fid) == null ? "" : user(buyer.fid).username,
                    "order", m("order_no", o.no, "create_time", o.created, "pay_time", o.payTime, "total_price", money(o.total),
                            "products", o.lines.stream().map(l -> m("goods_img", url(r, l.img), "name", l.name, "num", l.num, "product_name", l.productName,
                                    "total_price", money(l.unit.multiply(BigDecimal.valueOf(l.num))))).collect(Collectors.toList())));
        });
        on("binding_alipay", r -> {
            User u = me(r);
            if (r.s("alipay_account").isEmpty() || r.s("alipay_name").isEmpty()) {
                throw fail("请填写支付宝账号和用户名");
            }
            u.alipay_account = r.s("alipay_account");
            u.alipay_name = r.s("alipay_name");
            return m();
        });
        on("get_withdraw_rule", r -> {
            me(r);
            return data.get("withdraw_rule");
        });
        on("user_withdraw", r -> {
            User u = me(r);
            JsonObject rule = data.getAsJsonObject("withdraw_rule");
            BigDecimal money = bd(r.s("money"));
            if (money.signum() <= 0) {
                throw fail("请输入正确的提现金额");
            }
            if (u.alipay_account.isEmpty()) {
                throw fail("请先绑定支付宝账号");
            }
            if (money.compareTo(bd(str(rule, "min_money"))) < 0) {
                throw fail("单笔提现金额不能低于" + str(rule, "min_money") + "元");
            }
            if (money.compareTo(bd(str(rule, "max_money"))) > 0) {
                throw fail("单笔提现金额不能超过" + str(rule, "max_money") + "元");
            }
            String today = LocalDate.now().toString();
            if (withdraws.stream().filter(w -> w.user == u.id && w.time.startsWith(today)).count() >= rule.get("day_times").getAsInt()) {
                throw fail("今日提现次数已用完");
            }
            if (money.compareTo(u.account) > 0) {
                throw fail("可提现余额不足");
            }
            u.account = u.account.subtract(money);
            Withdraw w = new Withdraw();
            w.id = next();
            w.user = u.id;
            w.no = "TX" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + w.id;
            w.time = now();
            w.money = money;
            withdraws.add(w);
            return m("id", w.id, "withdraw_no", w.no, "money", money(money), "account", money(u.account), "status", w.status);
        });

        // --- group buys
        on("get_group_buying", r -> groupBuys(r, true));
        on("get_group_buy_will", r -> groupBuys(r, false));
        on("add_group_buy_user_msg_remind", r -> {
            User u = me(r);
            JsonObject gb = find("group_buys", "group_buy_id", r.i("group_buy_id"));
            if (gb == null) {
                throw fail("拼团活动不存在");
            }
            u.reminds.add(r.i("group_buy_id"));
            return List.of();
        });
        on("get_goods_group_buy_status", r -> {
            User u = opt(r);
            Goods g = goods(r.i("goods_id"));
            for (JsonElement e : data.getAsJsonArray("group_buys")) {
                JsonObject gb = e.getAsJsonObject();
                if (gb.get("goods_id").getAsInt() == g.id && now().compareTo(str(gb, "end_time")) <= 0) {
                    int id = gb.get("group_buy_id").getAsInt();
                    return m("has_group_buy", 1, "group_buy_begin_status", between(gb) ? 1 : 2, "group_buy_info", groupBuy(r, gb, u),
                            "group_sponsor", openSponsors(id, u).stream().map(s -> sponsorItem(r, s)).collect(Collectors.toList()));
                }
            }
            return m("has_group_buy", 0, "group_buy_begin_status", 0, "group_sponsor", List.of());
        });
        on("get_group_buy_order_list", r -> {
            User u = me(r);
            List<Order> list = orders.stream().filter(mineOrders(u)).filter(o -> o.groupBuyId != 0).filter(o -> {
                String st = groupStatus(o);
                return switch (r.s("scene")) {
                    case "processing" -> st.equals("2");
                    case "success" -> "3478".contains(st);
                    case "fail" -> st.equals("5") || st.equals("6");
                    case "comment" -> st.equals("7");
                    default -> true;
                };
            }).sorted(Comparator.comparingInt((Order o) -> o.id).reversed()).collect(Collectors.toList());
            Map<String, Object> page = page(list, r, o -> {
                Sponsor s = sponsor(o.sponsorId);
                List<Order> joined = s == null ? List.of() : sponsorOrders(s);
                return m("order_id", o.id, "order_no", o.no, "order_status", o.status, "status", "1", "group_order_status", groupStatus(o),
                        "group_sponsor_id", o.sponsorId, "group_num", find("group_buys", "group_buy_id", o.groupBuyId).get("group_num").getAsInt(),
                        "join_num", joined.size(), "create_time", o.created, "total_price", money(o.total), "products", lines(r, o.lines, o),
                        "group_join_user_list", joined.stream().map(x -> url(r, user(x.user).head_img)).collect(Collectors.toList()));
            });
            page.put("cancel_time", setting("cancel_limit"));
            return page;
        });
        on("get_my_group_buy_order_count", r -> {
            if (r.s("token").isEmpty()) { // asked by the mine tab before log-in, as get_shopkeeper_business_data_count
                return 0;
            }
            User u = me(r);
            return (int) orders.stream().filter(mineOrders(u)).filter(o -> o.groupBuyId != 0 && groupStatus(o).equals("2")).count();
        });
    }

    private Cart cart(Req r, User u) {
        return carts.stream().filter(c -> c.user == u.id && c.id == r.i("id")).findFirst().orElseThrow(() -> fail("购物车记录不存在"));
    }

    private void setDefault(User u, Address a, boolean on) {
        if (on) {
            addresses.stream().filter(x -> x.user == u.id).forEach(x -> x.is_default = 0);
        }
        a.is_default = on ? 1 : 0;
    }

    private JsonObject agreement(String type) {
        JsonObject all = data.getAsJsonObject("agreements");
        return all.getAsJsonObject(all.has(type) ? type : "1");
    }

    private String commissionType(int id) {
        JsonObject t = find("commission_types", "id", id);
        return t == null ? "" : str(t, "name");
    }

    private Map<String, Object> centerCoupon(JsonObject k, User u) {
        boolean received = u != null && coupons.stream().anyMatch(c -> c.user == u.id && c.kind == k.get("id").getAsInt() && c.status == 0 && !expired(c));
        return m("id", k.get("id").getAsInt(), "sale_id", k.get("id").getAsInt(), "name", str(k, "name"), "cut", str(k, "cut"), "max", str(k, "max"),
                "start_time", LocalDate.now().toString(), "end_time", LocalDate.now().plusDays(k.get("days").getAsInt()).toString(), "received", received ? 1 : 0);
    }

    private Object groupBuys(Req r, boolean ongoing) {
        User u = me(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("group_buys")) {
            JsonObject gb = e.getAsJsonObject();
            if (ongoing ? between(gb) : now().compareTo(str(gb, "begin_time")) < 0) {
                list.add(gb);
            }
        }
        return page(list, r, gb -> groupBuy(r, gb, u));
    }

    private List<Sponsor> openSponsors(int groupBuyId, User u) {
        return sponsors.stream().filter(s -> s.groupBuyId == groupBuyId && !s.failed && !full(s)
                && (u == null || sponsorOrders(s).stream().noneMatch(o -> o.user == u.id))).collect(Collectors.toList());
    }

    private static void collectIds(JsonObject cate, Set<Integer> into) {
        into.add(cate.get("id").getAsInt());
        if (cate.has("childs")) {
            cate.getAsJsonArray("childs").forEach(c -> collectIds(c.getAsJsonObject(), into));
        }
    }

    private static JsonObject findCate(JsonArray cates, int id) {
        for (JsonElement e : cates) {
            JsonObject c = e.getAsJsonObject();
            JsonObject hit = c.get("id").getAsInt() == id ? c : c.has("childs") ? findCate(c.getAsJsonArray("childs"), id) : null;
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** The goods detail page the app opens in its WebView; it hands the chosen size to the app's bridge. */
    private Object goodsPage(Req r) {
        Goods g = goods(r.i("id"));
        User u = opt(r);
        JsonObject gb = null;
        for (JsonElement e : data.getAsJsonArray("group_buys")) {
            if (e.getAsJsonObject().get("goods_id").getAsInt() == g.id && between(e.getAsJsonObject())) {
                gb = e.getAsJsonObject();
            }
        }
        StringBuilder b = new StringBuilder("<img src=\"" + url(r, thumb(g)) + "\" width=\"100%\"><h3>" + esc(g.name) + "</h3><p>￥<span id=\"price\">"
                + money(minPrice(g)) + "</span> <s>￥" + esc(g.market_price) + "</s> 已售" + g.sell_num + "件</p><p>" + esc(g.store_name)
                + " <a href=\"javascript:android.goShoppage('')\">进店</a></p><div>");
        boolean first = true;
        for (Product p : g.products) {
            b.append("<label><input type=\"radio\" name=\"p\" value=\"").append(p.id).append("\" data-price=\"").append(p.sell_price)
                    .append(first ? "\" checked>" : "\">").append(esc(p.name)).append(" ￥").append(p.sell_price).append(" 库存").append(p.stock).append("</label><br>");
            first = false;
        }
        b.append("</div><p>数量：<input id=\"num\" type=\"number\" value=\"1\" min=\"1\"></p>");
        if (gb != null) {
            b.append("<p>拼团价￥").append(str(gb, "group_price")).append(" · ").append(gb.get("group_num").getAsInt()).append("人团</p>");
            for (Sponsor s : openSponsors(gb.get("group_buy_id").getAsInt(), u)) {
                b.append("<p>").append(esc(user(s.user).username)).append("的团 <button onclick=\"send(5,'").append(s.id).append("')\">参团</button></p>");
            }
        }
        b.append("<h4>商品详情</h4><p>").append(esc(g.detail)).append("</p>");
        List<Comment> list = comments.stream().filter(c -> c.goods == g.id).collect(Collectors.toList());
        b.append("<h4>评价(").append(list.size()).append(")</h4>");
        for (Comment c : list) {
            b.append("<div class=\"comment\">").append("★".repeat(Math.max(0, Math.min(5, c.rank)))).append(' ').append(esc(c.user)).append("：")
                    .append(esc(c.content));
            c.imgs.forEach(i -> b.append("<img src=\"").append(esc(i)).append("\" width=\"60\">"));
            b.append("</div>");
        }
        List<String> actives = new ArrayList<>();
        data.getAsJsonArray("discounts").forEach(d -> actives.add(str(d.getAsJsonObject(), "name")));
        Map<String, Object> model = m("goods_id", "" + g.id, "img", url(r, thumb(g)), "market_price", g.market_price, "shopName", g.name,
                "group_buy_id", gb == null ? "" : str(gb, "group_buy_id"), "marketing_type", gb == null ? "1" : "2", "actives_str", String.join("，", actives),
                "discount_str", "店主专享折扣", "poster_header_str", "咖库好物推荐", "poster_footer_str", List.of("长按识别二维码购买"));
        b.append("<script>var model=").append(GSON.toJson(model)).append(";function picked(){return document.querySelector('input[name=p]:checked');}")
                .append("function send(t,sponsor){var p=picked(),o=JSON.parse(JSON.stringify(model));o.ifAPPType=String(t);o.id=p.value;")
                .append("o.sell_price=p.getAttribute('data-price');o.num=document.getElementById('num').value;o.group_buy_flag=sponsor?'2':'1';")
                .append("o.join_group_sponsor_id=sponsor||'';android.senderModel(JSON.stringify(o));}")
                .append("window.ifAPP=function(t){send(t);};function getProduct(){var o=model;o.id=picked().value;return JSON.stringify(o);}</script>");
        return html(g.name, b.toString());
    }

    private static Raw png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw(200, "image/png", out.toByteArray());
    }

    /** A plain one-colour picture standing for each image the data names; the colour tells them apart. */
    private static BufferedImage placeholder(String path) {
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xFF) / 255f, 0.45f, 0.9f);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        return img;
    }
}
