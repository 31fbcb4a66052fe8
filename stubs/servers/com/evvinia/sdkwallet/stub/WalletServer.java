package com.evvinia.sdkwallet.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Stand-in for the wallet server (the X-APRoute JSON routes that api.request.WalletApi and
 * ServiceClient send). One POST endpoint "/" takes the form field params=<json>; the route header
 * picks the envelope: productWallet (INFO.YWMA_JYMA_CZMA is the product code), member
 * (member/login, member/logout), memberV2Access (BODY.serviceCode), productAccess (order/bill list),
 * netAccess, gatewayAccess, serviceAccess and wegAccess. Replies are {"status":"ok","returnValue":{..,
 * "JYJG":"0000"}} or {"status":"error","errorCode":..,"message":..}; amounts are in fen. A route it does not
 * know answers an error that names it; the routes whose true answer is empty say so where they are answered.
 * <p>State lives in memory per user: registration, pay password, free-pass setting, wallet account,
 * bank cards, orders, transfers, coupons, addresses and authentication level. The session header
 * X-APSession is bound to the user at check/register. The pay password arrives encrypted with a key
 * this stand-in cannot have, so any non-empty one is accepted. Payment, recharge, transfer and
 * cash-out are billing: an order stays unpaid until a test's own call marks it paid
 * ({@link #markPaid}). Control endpoints for tests: /__test/sms, /__test/paid, /__test/user,
 * /__test/scan (a merchant scans a pay code) and /__test/merchant (a merchant store opens). Pictures the data names
 * (a shopping board item's TPDZ) are served under /img/ as plain one-colour PNGs.
 * <p>Pay codes: a generated code belongs to the user and to the session that asked for it. A merchant's
 * scan makes an unpaid order and pushes the notices over MQTT (the broker of {@link MqttBroker}) on the
 * topic named by that session id: RS1 asks for the pay password (unless the amount is within the
 * user's free-pass limit), RS3 carries the result, "P" while unpaid and "S" once a test marks it paid.
 * Pushes are 3DES-encrypted with the host's secret key (setting wallet.secret.key, default the
 * manifest's value), Base64 and URL-encoded, and retained so a client that subscribes late gets them.
 * <p>Face identification matches no faces: it checks that the user uploaded the picture and answers
 * what a test set through /__test/face ({@link #faceVerdict}), pending until then.
 */
public final class WalletServer {
    public static final int PORT = 18081;
    /** The file upload socket (crypto.UploadTask): setting wallet.upload.port. */
    public static final int UPLOAD_PORT = 18084;
    /** Face identifications a user may make. */
    static final int FACE_TRIES = 3;
    private static final String BASE = "http://127.0.0.1:" + PORT;
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();

    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, PayCode> payCodes = new HashMap<>();
    private final List<JsonObject> merchants = new ArrayList<>();
    private MqttClient push;
    private final Map<String, User> uploadTokens = new HashMap<>();
    private final Map<String, User> uploads = new HashMap<>();
    private final Map<String, Long> bonusCodes = new HashMap<>();
    /** The region table: {parent id ("" for provinces), id, name}. */
    private static final String[][] REGIONS = {
            {"", "110000", "北京市"}, {"110000", "110100", "北京市"}, {"110100", "110101", "东城区"}, {"110100", "110105", "朝阳区"},
            {"", "310000", "上海市"}, {"310000", "310100", "上海市"}, {"310100", "310101", "黄浦区"},
            {"", "440000", "广东省"}, {"440000", "440100", "广州市"}, {"440100", "440103", "荔湾区"},
            {"440000", "440300", "深圳市"}, {"440300", "440304", "福田区"}};
    /** The banks it knows: {card bin, bank code, name, first letter of the name's pinyin}. */
    private static final String[][] BANKS = {{"622202", "0102", "工商银行", "G"}, {"622848", "0103", "农业银行", "N"},
            {"621661", "0104", "中国银行", "Z"}, {"621700", "0105", "建设银行", "J"}, {"622588", "0308", "招商银行", "Z"}};
    private long sequence = 1000;

    /** A pay code shown by the app: whose it is and on which session's topic its results go. */
    static final class PayCode {
        User user;
        String session;
        String payMode;
    }

    static final class User {
        String id;
        String phone;
        String merchantUserId;
        String idNo = "";
        boolean registered;
        boolean payPassword;
        boolean freePass;
        long freePassLimit = 30000;
        boolean walletOpened;
        long balance;
        long authLevel = 1;
        final List<JsonObject> cards = new ArrayList<>();
        final List<JsonObject> coupons = new ArrayList<>();
        final List<JsonObject> addresses = new ArrayList<>();
        final Map<String, JsonObject> pendingCards = new HashMap<>();
        /** amounts paid to the user that wait to be claimed: FFSJ, DLJE, JQLX, XM */
        final List<JsonObject> claims = new ArrayList<>();
        String name = "";
        long bonus;
        /** face identifications made, and what the next one answers (SBZT: 0 same person, 2 not, else pending) */
        int faceTries;
        int faceVerdict = 1;
        /** the face state queryAuthentication reports: 4 not tried yet, else the last identification's SBZT */
        int faceState = 4;
        /** ID card photos uploaded and accepted (their number is the user's): SHZT 0 passed, else 4 not registered */
        boolean idPhotos;
    }

    static final class Order {
        String id;
        User user;
        String type;
        long amount;
        String payee;
        String state = "0";
        String time;
        String name;
        /** topic of a pay-code order's notices; null for other orders */
        String pushTopic;
        String merchant;
        /** a bank card pays: the pay call needs the SMS code sent at payApply */
        boolean smsPending;
        /** what the wallet balance pays of it: the pay info's YEJE, or all of a pay code's balance payment (ZFFS 17) */
        long fromBalance;
    }

    private WalletServer() {
    }

    /** Starts the server once per machine; a second call (any class loader) finds the port taken and uses the running one. */
    public static synchronized void start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            WalletServer state = new WalletServer();
            server.createContext("/", state::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "wallet-stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            ServerSocket uploadSocket = new ServerSocket(UPLOAD_PORT, 50, InetAddress.getByName("127.0.0.1"));
            Thread acceptor = new Thread(() -> {
                while (true) {
                    try {
                        Socket socket = uploadSocket.accept();
                        server.getExecutor().execute(() -> state.upload(socket));
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "wallet-upload-stand-in");
            acceptor.setDaemon(true);
            acceptor.start();
        } catch (BindException e) {
            // already running
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One file upload: a 2-byte length and a JSON header (token, filename, filelength), the reply
     * "sourceid=..;pos=0", then the file's 8-byte blocks (3DES under the app's key, which this stand-in
     * does not hold, so it checks the token, the name it issued and the length) up to the end of the
     * client's output, and last a 2-byte length and {JYJG, JYMS}.
     */
    private void upload(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            byte[] head = new byte[in.readUnsignedShort()];
            in.readFully(head);
            JsonObject header = JsonParser.parseString(new String(head, StandardCharsets.UTF_8)).getAsJsonObject();
            User user;
            synchronized (this) {
                user = uploadTokens.get(s(header, "token"));
            }
            if (user == null) {
                out.write("error=token\n".getBytes(StandardCharsets.UTF_8));
                return;
            }
            out.write(("sourceid=" + s(header, "filename") + ";pos=0\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            long received = in.transferTo(OutputStream.nullOutputStream());
            long length = Long.parseLong(s(header, "filelength"));
            JsonObject result = new JsonObject();
            if (length > 0 && received == (length + 7) / 8 * 8) {
                synchronized (this) {
                    uploads.put(s(header, "filename"), user);
                }
                result.addProperty("JYJG", "0000");
                result.addProperty("JYMS", "上传成功");
            } else {
                result.addProperty("JYJG", "40010");
                result.addProperty("JYMS", "文件不完整");
            }
            byte[] reply = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            out.write(new byte[]{(byte) (reply.length >> 8), (byte) reply.length});
            out.write(reply);
        } catch (IOException | RuntimeException e) {
            // the client reports the broken upload
        }
    }

    // ------------------------------------------------------------------ test controls (over HTTP)

    /** The SMS code last sent to this phone. */
    public static String smsCode(String phone) {
        return control("/__test/sms?phone=" + phone).get("code").getAsString();
    }

    /** A merchant scans the pay code for this amount (fen); returns the order number. */
    public static String merchantScan(String code, long amount, String merchant) {
        return control("/__test/scan?code=" + code + "&amount=" + amount + "&merchant=" + enc(merchant))
                .get("TLDD").getAsString();
    }

    /** Opens a merchant store in a city area under a category; returns the merchant code. */
    public static String addMerchant(String name, String cityCode, String cityName, String areaName, String category) {
        return control("/__test/merchant?name=" + enc(name) + "&cityCode=" + cityCode + "&cityName=" + enc(cityName)
                + "&areaName=" + enc(areaName) + "&category=" + enc(category)).get("code").getAsString();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** Marks an order paid; its money moves then. */
    public static void markPaid(String orderNo) {
        control("/__test/paid?order=" + orderNo);
    }

    /**
     * Creates (or finds) a registered user with a pay password for this phone, binds the session id
     * to it, and returns the user's wallet id (YHBH).
     */
    public static String registeredUser(String phone, String sessionId) {
        return control("/__test/user?phone=" + phone + "&session=" + sessionId).get("YHBH").getAsString();
    }

    /** Like {@link #registeredUser}, and the user has named himself with this ID number (real-name level). */
    public static String realNameUser(String phone, String sessionId, String name, String idNo) {
        return control("/__test/user?phone=" + phone + "&session=" + sessionId + "&name=" + URLEncoder.encode(name, StandardCharsets.UTF_8)
                + "&idNo=" + idNo).get("YHBH").getAsString();
    }

    /** The user's latest order: DDBH, DDLX, DDJE, DDZT (0 unpaid, 4 paid), payee DFHY. */
    public static JsonObject lastOrder(String phone) {
        return control("/__test/order?phone=" + phone);
    }

    /** What the user's next face identifications answer: SBZT 0 (same person), 2 (not) or another (pending). */
    public static void faceVerdict(String phone, int sbzt) {
        control("/__test/face?phone=" + phone + "&result=" + sbzt);
    }

    /** Issues a red-packet code worth this many fen. */
    public static String issueBonusCode(long fen) {
        return control("/__test/bonus?amount=" + fen).get("code").getAsString();
    }

    private static JsonObject control(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/img/")) {
            picture(exchange);
            return;
        }
        String reply;
        try {
            synchronized (this) {
                reply = exchange.getRequestURI().getPath().startsWith("/__test/")
                        ? GSON.toJson(control(exchange)) : GSON.toJson(request(exchange));
                logLevels();
            }
        } catch (Fail f) {
            reply = GSON.toJson(error(f.code, f.getMessage()));
        } catch (RuntimeException e) {
            reply = GSON.toJson(error("99999", ""));
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A picture the data names (a board item's TPDZ): one plain colour, which tells them apart. */
    private static void picture(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(360, 240, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((exchange.getRequestURI().getPath().hashCode() & 0xFF) / 255f, 0.45f, 0.9f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private JsonObject control(HttpExchange exchange) {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        JsonObject r = new JsonObject();
        switch (exchange.getRequestURI().getPath()) {
            case "/__test/sms":
                r.addProperty("code", smsCodes.get(q.get("phone")));
                return r;
            case "/__test/paid":
                Order order = orders.get(q.get("order"));
                if (order == null) {
                    throw new Fail("40004", "订单不存在");
                }
                settle(order);
                if (order.pushTopic != null) {
                    pushResult(order);
                }
                r.addProperty("DDZT", order.state);
                return r;
            case "/__test/scan": {
                PayCode payCode = payCodes.get(q.get("code"));
                if (payCode == null) {
                    throw new Fail("MB20", "付款码已失效");
                }
                Order scanned = newOrder(payCode.user, "2", Long.parseLong(q.get("amount")), "");
                scanned.name = q.get("merchant");
                scanned.merchant = q.get("merchant");
                scanned.pushTopic = payCode.session;
                scanned.fromBalance = "17".equals(payCode.payMode) ? scanned.amount : 0;
                JsonObject notice = new JsonObject();
                notice.addProperty("to", scanned.id);
                if (payCode.user.freePass && scanned.amount <= payCode.user.freePassLimit) {
                    pushResult(scanned);
                } else {
                    notice.addProperty("nt", "RS1");
                    notice.addProperty("ct", "2");
                    notice.addProperty("amt", scanned.amount);
                    push(scanned.pushTopic, notice);
                }
                r.addProperty("TLDD", scanned.id);
                return r;
            }
            case "/__test/merchant": {
                JsonObject m = new JsonObject();
                m.addProperty("code", "M" + (++sequence));
                m.addProperty("name", q.get("name"));
                m.addProperty("cityCode", q.get("cityCode"));
                m.addProperty("cityName", q.get("cityName"));
                m.addProperty("areaName", q.get("areaName"));
                m.addProperty("areaCode", q.get("cityCode") + "-" + q.get("areaName").hashCode());
                m.addProperty("typename", q.get("category"));
                m.addProperty("firsttypename", q.get("category"));
                m.addProperty("virtualTypeCode", "T" + Math.abs(q.get("category").hashCode()));
                m.addProperty("address", q.get("cityName") + q.get("areaName"));
                m.addProperty("distance", 0);
                merchants.add(m);
                r.addProperty("code", s(m, "code"));
                return r;
            }
            case "/__test/user":
                User user = userByPhone(q.get("phone"));
                user.registered = true;
                user.payPassword = true;
                if (q.containsKey("name")) {
                    user.name = q.get("name");
                    user.idNo = q.get("idNo");
                    user.authLevel = Math.max(user.authLevel, 2);
                }
                sessions.put(q.get("session"), user);
                r.addProperty("YHBH", user.id);
                return r;
            case "/__test/order": {
                Order last = null;
                for (Order o : orders.values()) {
                    if (o.user == usersByPhone.get(q.get("phone")) && (last == null || o.id.compareTo(last.id) > 0)) {
                        last = o;
                    }
                }
                if (last == null) {
                    throw new Fail("40004", "订单不存在");
                }
                r = orderJson(last);
                r.addProperty("DFHY", last.payee);
                return r;
            }
            case "/__test/face":
                userByPhone(q.get("phone")).faceVerdict = Integer.parseInt(q.get("result"));
                return r;
            case "/__test/bonus": {
                String code = Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36).toUpperCase();
                bonusCodes.put(code, Long.parseLong(q.get("amount")));
                r.addProperty("code", code);
                return r;
            }
            default:
                return servicesControl(exchange.getRequestURI().getPath(), q);
        }
    }

    private JsonObject request(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(buffer);
        String params = query(buffer.toString(StandardCharsets.UTF_8)).get("params");
        JsonObject envelope = JsonParser.parseString(params).getAsJsonObject();
        String session = exchange.getRequestHeaders().getFirst("X-APSession");
        String route = String.valueOf(exchange.getRequestHeaders().getFirst("X-APRoute"));
        JsonObject body = envelope.has("BODY") ? envelope.getAsJsonObject("BODY") : new JsonObject();
        Call call = new Call(session, body);
        switch (route) {
            case "productWallet": {
                JsonObject info = envelope.getAsJsonObject("INFO");
                String code = s(info, "YWMA") + "_" + s(info, "JYMA") + "_" + s(info, "CZMA");
                return ok(product(code, call));
            }
            case "member":
                if ("member/logout".equals(s(envelope, "action"))) {
                    sessions.remove(session);
                }
                return ok(new JsonObject());
            case "memberV2Access":
                return ok(member(s(body, "serviceCode"), call));
            case "productAccess":
                return ok(orderList(new Call(session, body.getAsJsonObject("parameters"))));
            case "serviceAccess":
                return ok(merchantService(s(envelope, "operation"), new Call(session, body)));
            case "wegAccess":
                return ok(utility(s(envelope, "operation"), call));
            case "netAccess":
                if (s(body, "method").startsWith("/promotion/")) { // the stand-in runs no promotions: empty is the true answer
                    JsonObject empty = new JsonObject();
                    empty.add("dataList", new JsonArray());
                    return ok(empty);
                }
                throw new Fail("404", "无此交易 netAccess " + s(body, "method"));
            default:
                throw new Fail("404", "无此交易 " + route);
        }
    }

    /** One request: its body and the user it acts for (YHBH when known, else the session's user). */
    final class Call {
        final String session;
        final JsonObject body;

        Call(String session, JsonObject body) {
            this.session = session;
            this.body = body;
        }

        String p(String key) {
            return s(body, key);
        }

        long n(String key) {
            String v = p(key);
            return v.isEmpty() ? 0 : (long) Double.parseDouble(v);
        }

        User user() {
            User user = usersById.get(p("YHBH"));
            if (user == null) {
                user = usersById.get(p("userId"));
            }
            if (user == null) {
                user = sessions.get(session);
            }
            if (user == null || !user.registered) {
                throw new Fail("10004", "会话已失效，请重新登录");
            }
            return user;
        }
    }

    // ------------------------------------------------------------------ product codes

    private JsonObject product(String code, Call c) {
        JsonObject r = new JsonObject();
        switch (code) {
            case "1006_0004_01": { // checkUser
                if (c.p("TOKE").isEmpty()) {
                    throw new Fail("ERROR_TOKEN", "token无效");
                }
                User user = userByPhone(c.p("SJHM"));
                user.merchantUserId = c.p("SHHYID");
                sessions.put(c.session, user);
                if (!user.registered) {
                    r.addProperty("JYJG", "5406");
                    r.addProperty("YZDXM", "1");
                    r.addProperty("ZFMM", "0");
                    r.addProperty("SFYZ", "0");
                    return r;
                }
                r.addProperty("YZDXM", "0");
                r.addProperty("YHBH", user.id);
                r.addProperty("ZFMM", user.payPassword ? "1" : "0");
                r.addProperty("SFYZ", user.authLevel > 1 ? "1" : "0");
                break;
            }
            case "1006_0004_04": // getToken
                r.addProperty("TOKE", Long.toHexString(RANDOM.nextLong()));
                break;
            case "1006_0004_05": { // sendSms
                String phone = c.p("SJHM");
                if (phone.isEmpty()) {
                    phone = c.user().phone;
                }
                smsCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
                r.addProperty("FSLS", serial());
                User holder = usersByPhone.get(phone);
                r.addProperty("SFZC", holder != null && holder.registered ? "1" : "0");
                break;
            }
            case "1006_0004_71": { // bindPhone: the new phone's texted code moves the user to that phone
                User user = c.user();
                requirePassword(c);
                String phone = c.p("XSJHM");
                User holder = usersByPhone.get(phone);
                if (holder != null && holder.registered) {
                    throw new Fail("30003", "该手机号已经注册");
                }
                checkSms(phone, c.p("XDXMA"));
                usersByPhone.remove(user.phone);
                user.phone = phone;
                usersByPhone.put(phone, user);
                break;
            }
            case "1006_0000_62": { // exchangeCode: an issued red-packet code, once
                User user = c.user();
                Long amount = bonusCodes.remove(c.p("DHM"));
                if (amount == null) {
                    throw new Fail("41004", "兑换码有误或已过期");
                }
                user.bonus += amount;
                Order record = newOrder(user, "2", amount, user.id); // the red packet record (YWLX 06, 0601 cash)
                record.name = "现金红包";
                record.state = "4";
                info(record).addProperty("YWLX", "06");
                info(record).addProperty("YWZL", "0601");
                info(record).addProperty("JYBZ", "现金红包");
                info(record).addProperty("subTradeType", 16);
                r.addProperty("DHJE", amount);
                r.addProperty("DHLX", 1);
                break;
            }
            case "1006_0001_12": { // getPayRiskinfo: what the user's level still allows today
                User user = c.user();
                long spent = 0;
                int count = 0;
                String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
                for (Order order : orders.values()) {
                    if (order.user == user && "4".equals(order.state) && !"1".equals(order.type) && order.time.startsWith(today)) {
                        spent += order.amount;
                        count++;
                    }
                }
                r.addProperty("DBXE", 200000L * user.authLevel);
                r.addProperty("DRXE", 500000L * user.authLevel);
                r.addProperty("DRXC", 10 * user.authLevel);
                r.addProperty("DYXE", 5000000L * user.authLevel);
                r.addProperty("KYJE", Math.max(0, 500000L * user.authLevel - spent));
                r.addProperty("KYCS", Math.max(0, 10 * user.authLevel - count));
                break;
            }
            case "1006_0004_07": { // verifySmsCode
                String phone = !c.p("SJHM").isEmpty() ? c.p("SJHM") : smsSerials.getOrDefault(c.p("FSLS"), c.user().phone);
                checkSms(phone, c.p("DXMA"));
                r.addProperty("RZLS", serial());
                break;
            }
            case "1006_0004_02": { // registerUser
                User user = userByPhone(c.p("SJHM"));
                checkSms(user.phone, c.p("DXMA"));
                user.registered = true;
                user.merchantUserId = c.p("SHHYID");
                user.idNo = c.p("SFZH");
                sessions.put(c.session, user);
                r.addProperty("YHBH", user.id);
                break;
            }
            case "1006_0001_04": // setPayPassword
                requirePassword(c);
                c.user().payPassword = true;
                break;
            case "1006_0001_05": // resetPayPassword
                requirePassword(c);
                c.user().payPassword = true;
                break;
            case "1006_0002_02": // changePassword: old (YYMM) and new (XSMM) both arrive encrypted
                if (c.p("YYMM").isEmpty() || c.p("XSMM").isEmpty()) {
                    throw new Fail("30001", "请输入支付密码");
                }
                c.user().payPassword = true;
                break;
            case "1006_0001_03": // checkPayPassword
            case "1013_0000_03": // checkPasswordStyle
                requirePassword(c);
                c.user();
                break;
            case "1006_0004_11": // queryAccountInfo
            case "1006_0004_12": { // queryFree
                User user = c.user();
                r.addProperty("YZDXM", "0");
                r.addProperty("ZFMM", user.payPassword ? "1" : "0");
                r.addProperty("SFMM", user.freePass ? "1" : "0");
                r.addProperty("MMED", user.freePassLimit);
                r.addProperty("SFYH", "1");
                r.addProperty("SFJH", user.walletOpened ? "1" : "0");
                r.addProperty("TLQB_SH", "wallet-merchant");
                r.add("ZHXX", accounts(user));
                break;
            }
            case "1006_0004_32": { // setFreePass: turning it on takes the pay password and the limit
                User user = c.user();
                if ("1".equals(c.p("SFMM"))) {
                    requirePassword(c);
                    user.freePassLimit = c.n("MMED") > 0 ? c.n("MMED") : user.freePassLimit;
                }
                user.freePass = "1".equals(c.p("SFMM"));
                break;
            }
            case "1006_0003_01": { // createAccount
                User user = c.user();
                user.walletOpened = true;
                r.add("ZHXX", accounts(user));
                break;
            }
            case "1006_0004_37": // getServerTime
                r.addProperty("HTSJ", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                break;
            case "1006_0004_10": { // queryAuthentication
                User user = c.user();
                r.addProperty("SFRZ", user.authLevel > 1 && user.faceTries < FACE_TRIES ? "1" : "0");
                r.addProperty("HYDJ", user.authLevel);
                r.addProperty("SBZT", user.faceState);
                r.addProperty("SBZS", FACE_TRIES);
                r.addProperty("SBCS", user.faceTries);
                r.addProperty("SHZT", user.idPhotos ? 0 : 4);
                r.addProperty("SFSC", user.idPhotos ? "0" : "1");
                r.addProperty("QDLJ", user.cards.size());
                r.addProperty("DGZH", "0");
                r.add("ZHXX", accounts(user));
                break;
            }
            case "1006_0004_72": { // queryLiveTotal: identifications left
                User user = c.user();
                r.addProperty("SFRZ", user.faceTries < FACE_TRIES ? "1" : "0");
                r.addProperty("SBZS", FACE_TRIES);
                r.addProperty("SBCS", user.faceTries);
                break;
            }
            case "1006_0004_73": { // faceIdentification: the uploaded face picture, answered as a test set; a match is the top level
                User user = c.user();
                if (uploads.get(c.p("ZMLJ")) != user) {
                    throw new Fail("40011", "人脸照片未上传");
                }
                if (user.faceTries >= FACE_TRIES) {
                    throw new Fail("40013", "今日人脸识别次数已用尽");
                }
                user.faceTries++;
                user.faceState = user.faceVerdict;
                if (user.faceVerdict == 0) {
                    user.authLevel = 4;
                }
                r.addProperty("SBZT", user.faceVerdict);
                r.addProperty("SBZS", FACE_TRIES);
                r.addProperty("SBCS", user.faceTries);
                r.addProperty("SFRZ", user.faceTries < FACE_TRIES ? "1" : "0");
                break;
            }
            case "1006_0004_40": { // getPwdBankCard
                User user = c.user();
                r.addProperty("MOBILE_NO", user.phone);
                r.addProperty("FSLS", serial());
                if (!user.cards.isEmpty()) {
                    JsonObject card = user.cards.get(0);
                    r.addProperty("cardNo", s(card, "ZH"));
                    r.addProperty("bankName", s(card, "YHMC"));
                    r.addProperty("orgCode", s(card, "YHDM"));
                    r.addProperty("accountType", s(card, "KLX"));
                }
                break;
            }
            case "1006_0001_11": { // getTradeRule; the quick-pay rule (YWZL 0528) names the opened quick account (DZZH)
                User user = c.user();
                r.add("ZHXX", accounts(user));
                if ("0528".equals(c.p("YWZL")) && quickAccounts.containsKey(user)) {
                    r.addProperty("DZZH", s(quickAccounts.get(user), "DZZH"));
                }
                r.addProperty("HTSJ", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                break;
            }
            case "1006_0004_39": // queryFunctionMapping: every function is on the shelf; its menu item is the view named after the code
                r.addProperty("GNZT", "1");
                r.addProperty("GNBH", c.p("GNBH"));
                r.addProperty("GNMC", c.p("GNBH"));
                r.addProperty("ZGNBH", c.p("ZGNBH"));
                break;
            case "1006_0003_03": { // applyBindCard: checks the card, keeps the binding and texts a code to the card's phone
                User user = c.user();
                String[] bank = cardBin(c.p("QYKH"));
                if (!"1".equals(c.p("SFSM")) && !validIdNo(c.p("ZJHM"))) {
                    throw new Fail("30011", "身份证号码有误");
                }
                if (!c.p("SJHM").matches("1\\d{10}")) {
                    throw new Fail("30012", "手机号码有误");
                }
                JsonObject card = new JsonObject();
                card.addProperty("ZH", c.p("QYKH"));
                card.addProperty("YHDM", bank[0]);
                card.addProperty("YHMC", bank[1]);
                card.addProperty("KLX", bank[2]);
                card.addProperty("BDZT", 1);
                card.addProperty("KYZT", "1");
                card.addProperty("SJH", c.p("SJHM"));
                card.addProperty("KHMC", c.p("KHMC"));
                card.addProperty("ZJHM", c.p("ZJHM"));
                String serial = serial();
                user.pendingCards.put(serial, card);
                smsCodes.put(c.p("SJHM"), String.format("%06d", RANDOM.nextInt(1000000)));
                r.addProperty("QYLS", serial);
                r.addProperty("SFXYK", "02".equals(bank[2]) ? "1" : "0");
                break;
            }
            case "1006_0003_19": { // confirmBindCard: the texted code binds the kept card; the first card names the user
                User user = c.user();
                JsonObject card = user.pendingCards.get(c.p("QYLS"));
                if (card == null) {
                    throw new Fail("30013", "签约流水不存在");
                }
                checkSms(s(card, "SJH"), c.p("QYDX"));
                user.pendingCards.remove(c.p("QYLS"));
                card.addProperty("KID", ++sequence);
                card.addProperty("XYH", "XY" + sequence);
                card.addProperty("KHM", s(card, "KHMC"));
                user.cards.removeIf(other -> s(other, "ZH").equals(s(card, "ZH")));
                user.cards.add(card);
                if (!s(card, "ZJHM").isEmpty() && user.authLevel < 2) {
                    user.idNo = s(card, "ZJHM");
                    user.name = s(card, "KHMC");
                    user.authLevel = 2;
                }
                r.addProperty("SFXYK", s(card, "KLX").equals("02") ? "1" : "0");
                break;
            }
            case "1006_0003_20": { // unbindBankCard
                User user = c.user();
                user.cards.removeIf(card -> s(card, "KID").equals(c.p("YHKH")) || s(card, "ZH").equals(c.p("YHKH")));
                r.add("ZHXX", accounts(user));
                break;
            }
            case "1006_0003_02": { // queryCardBin: the bank and kind of a card number that passes the check digit
                String[] bank = cardBin(c.p("YHKH"));
                r.addProperty("YXBD", "0");
                r.addProperty("YHID", bank[0]);
                r.addProperty("YHMC", bank[1]);
                r.addProperty("SYMC", bank[1]);
                r.addProperty("YHKZ", "02".equals(bank[2]) ? "00" : "01");
                r.addProperty("CJF_SYBZ", "0");
                break;
            }
            case "1006_0001_10": // createOrder
            case "1006_0005_01": // createTransferOrder
            case "1002_0100_03": { // phone recharge order
                Order order = newOrder(c.user(), c.p("DDLX"), c.n("DDJE"), c.p("DFHY"));
                order.name = c.p("CPMS").isEmpty() ? "钱包订单" : c.p("CPMS");
                describe(order, c);
                r.addProperty("DDBH", order.id);
                r.addProperty("DDMC", order.name);
                r.addProperty("SPBH", "SP" + order.id);
                r.addProperty("ZFDD", order.id);
                r.addProperty("DDJE", order.amount);
                r.addProperty("DDZT", order.state);
                break;
            }
            case "1006_0001_09": { // submitOrder (utility / finance)
                Order order = newOrder(c.user(), c.p("DDLX"), c.n("DDJE"), "");
                order.name = c.p("CPMS");
                describe(order, c);
                r.addProperty("DDMC", order.name);
                r.addProperty("SPBH", "SP" + order.id);
                r.addProperty("DDBH", order.id);
                r.addProperty("TLDD", order.id);
                r.addProperty("DDZT", order.state);
                break;
            }
            case "1006_0001_08": { // payApply: a bank card in the pay info takes an SMS code (ZQFS 1)
                Order order = order(c, c.p("TLDD"));
                JsonElement info = c.body.get("ZFXXLB");
                order.smsPending = info != null && info.isJsonObject() && info.getAsJsonObject().has("YHKH");
                String fromBalance = info != null && info.isJsonObject() ? s(info.getAsJsonObject(), "YEJE") : "";
                order.fromBalance = fromBalance.isEmpty() ? 0 : (long) Double.parseDouble(fromBalance);
                if (order.smsPending) {
                    smsCodes.put(order.user.phone, String.format("%06d", RANDOM.nextInt(1000000)));
                    r.addProperty("ZQFS", "1");
                }
                r.addProperty("ZFDD", order.id);
                r.addProperty("FSLS", serial());
                r.addProperty("SJHM", order.user.phone);
                break;
            }
            case "1006_0001_02": { // pay: billing, answered unpaid until a test marks the order paid
                Order order = order(c, c.p("TLDD").isEmpty() ? c.p("ZFDD") : c.p("TLDD"));
                if (c.p("ZFMM").isEmpty() && !order.user.freePass) {
                    throw new Fail("30001", "请输入支付密码");
                }
                if (order.smsPending) {
                    checkSms(order.user.phone, c.p("DXYZ"));
                    order.smsPending = false;
                }
                if (!"4".equals(order.state)) {
                    throw new Fail("40005", "订单未支付");
                }
                r.addProperty("DDBH", order.id);
                r.addProperty("DDZT", order.state);
                r.addProperty("ZFDD", order.id);
                break;
            }
            case "1013_0000_01": // generateQrCode
            case "1013_0000_02": { // getQuickQrCode
                PayCode payCode = new PayCode();
                payCode.user = c.user();
                payCode.session = c.session;
                payCode.payMode = c.p("ZFFS");
                payCodes.values().removeIf(old -> old.user == payCode.user);
                String number = String.format("28%016d", Math.abs(RANDOM.nextLong() % 10000000000000000L));
                payCodes.put(number, payCode);
                r.addProperty("EWMA", number);
                break;
            }
            case "1006_0004_26": { // reverse_sweep_check: the payer confirms a scanned order
                Order order = order(c, c.p("TLDD"));
                if ("2".equals(c.p("CZLX"))) {
                    requirePassword(c);
                }
                if (order.pushTopic != null) {
                    pushResult(order);
                }
                break;
            }
            case "1006_0001_36": { // queryPayOrder
                String orderNo = c.p("DDBH");
                if (orderNo.isEmpty()) {
                    r.add("ZHXX", accounts(c.user()));
                    payOrder(c.user(), r);
                    break;
                }
                Order order = order(c, orderNo);
                r.add("DDXX", orderJson(order));
                r.addProperty("DDZT", order.state);
                break;
            }
            case "1006_0005_03": { // queryTransferOrders: the transfers between the user and one payee, newest first, a page
                User user = c.user();
                JsonArray list = new JsonArray();
                for (Order order : bills(user, c, false)) {
                    if (transferWith(order, user, c.p("DFBH"), c.p("DFKH"))) {
                        list.add(transferJson(order));
                    }
                }
                int size = c.n("MYTS") > 0 ? (int) c.n("MYTS") : 20;
                r.add("ZZJLLB", slice(list, (int) Math.max(0, c.n("DQYM") - 1) * size, size));
                r.addProperty("JLZTS", list.size());
                break;
            }
            case "1006_0000_61": { // queryCouponList
                User user = c.user();
                JsonArray list = new JsonArray();
                user.coupons.forEach(list::add);
                r.add("KQLB", list);
                r.addProperty("JLZTS", list.size());
                r.addProperty("JLZYS", 1);
                r.addProperty("DQYM", c.p("DQYM"));
                break;
            }
            case "1006_0004_44": // getAllRiskLimits
            case "1006_0004_64": { // checkAuthenLimits
                User user = c.user();
                r.addProperty("HYDJ", user.authLevel);
                r.addProperty("NXE", 20000000L * user.authLevel);
                r.addProperty("RXE", 500000L * user.authLevel);
                JsonArray limits = new JsonArray();
                for (int type = 1; type <= 4; type++) { // consume, recharge, cash-out, transfer
                    JsonObject limit = new JsonObject();
                    limit.addProperty("YWLX", String.valueOf(type));
                    limit.addProperty("DBXE", 200000L * user.authLevel);
                    limit.addProperty("DRXE", 500000L * user.authLevel);
                    limit.addProperty("DRXC", 10 * user.authLevel);
                    limit.addProperty("DYXE", 5000000L * user.authLevel);
                    limits.add(limit);
                }
                r.add("XELB", limits);
                break;
            }
            case "1007_0003_01": { // queryXLBMyFinance: total assets (balance and red packets) and the 理财宝 holding by product
                User user = c.user();
                r.addProperty("ZZC", user.balance + user.bonus);
                r.addProperty("ZRZSY", 0);
                JsonArray assets = lcbHeld(user);
                assets.addAll(djsHeld(user));
                r.add("CPDM", assets);
                break;
            }
            case "1006_0001_28": { // queryCounterFree: the transfer-to-card fee schedule (0.1%, at least 1 yuan, at most 25)
                c.user();
                r.addProperty("SFMS", 2);
                r.addProperty("SXFL", 0.001);
                r.addProperty("BDFE", 100);
                r.addProperty("FDFE", 2500);
                break;
            }
            case "1006_0004_65": { // getUserInfo: the payee of a transfer
                User payee = usersByPhone.get(c.p("SJHM"));
                if (payee == null || !payee.registered) {
                    throw new Fail("40001", "对方未开通钱包");
                }
                r.addProperty("YHBH", payee.id);
                r.addProperty("MC", payee.name);
                r.addProperty("SFSM", payee.authLevel > 1 ? "1" : "0");
                break;
            }
            default:
                if (!services(code, c, r) && !kept(code, c, r)) {
                    throw new Fail("404", "无此交易 " + code);
                }
                break;
        }
        if (!r.has("JYJG")) {
            r.addProperty("JYJG", "0000");
        }
        return r;
    }

    private JsonObject member(String service, Call c) {
        JsonObject r = new JsonObject();
        switch (service) {
            case "appservice/queryLoggedUserInfo": {
                User user = c.user();
                r.addProperty("userId", user.id);
                r.addProperty("loginName", user.phone);
                r.addProperty("nickName", "");
                r.addProperty("idcardNo", user.idNo);
                r.addProperty("idcardName", user.name);
                r.addProperty("authenticated", user.authLevel > 1 ? "1" : "0");
                r.addProperty("safetyLevel", user.authLevel);
                r.addProperty("sessionId", c.session);
                break;
            }
            case "appservice/queryAddress": {
                JsonArray list = new JsonArray();
                c.user().addresses.forEach(list::add);
                r.add("dataList", list);
                r.addProperty("total", list.size());
                break;
            }
            case "appservice/addAddress":
            case "appservice/updateAddress": {
                User user = c.user();
                JsonObject address = new JsonObject();
                for (String key : new String[]{"name", "telephone", "provinceId", "provinceName", "cityId", "cityName",
                        "areaId", "areaName", "address", "isDefault"}) {
                    address.addProperty(key, c.p(key));
                }
                String id = c.p("id").isEmpty() ? String.valueOf(++sequence) : c.p("id");
                address.addProperty("id", id);
                user.addresses.removeIf(a -> s(a, "id").equals(id));
                user.addresses.add(address);
                JsonArray list = new JsonArray();
                user.addresses.forEach(list::add);
                r.add("dataList", list);
                break;
            }
            case "appservice/queryCityList": { // provinces; a province's cities; a city's districts
                String parent = c.p("cityId").isEmpty() ? c.p("provinceId") : c.p("cityId");
                JsonArray list = new JsonArray();
                for (String[] region : REGIONS) {
                    if (region[0].equals(parent)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", region[1]);
                        item.addProperty("name", region[2]);
                        list.add(item);
                    }
                }
                r.add("dataList", list);
                break;
            }
            case "appservice/getMchtBankList": { // the banks whose bin is of the card kind asked (cardType or KZLB: 01 debit,
                // 00 credit); every bin it knows is a debit card's, so a credit list is empty: that is the true answer
                String kind = (c.p("cardType") + c.p("KZLB")).equals("00") ? "02" : "01";
                JsonArray hot = new JsonArray();
                JsonArray unhot = new JsonArray();
                JsonArray yhlb = new JsonArray();
                for (String[] bank : BANKS) { // each bank's card limits are those of the quick-pay cards
                    if (!cardKind(bank[0]).equals(kind)) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("description", bank[2]);
                    item.addProperty("firstLetter", bank[3]);
                    item.addProperty("singleLmt", 5000000);
                    item.addProperty("dayLmt", 20000000);
                    (bank[1].startsWith("01") ? hot : unhot).add(item); // the state banks (codes 01xx) are the hot ones
                    JsonObject row = new JsonObject();
                    row.addProperty("YHMC", bank[2]);
                    row.addProperty("DBXE", 5000000);
                    row.addProperty("MRXE", 20000000);
                    yhlb.add(row);
                }
                if (c.p("cardType").isEmpty()) {
                    r.add("YHLB", yhlb);
                } else {
                    r.add("hotdata", hot);
                    r.add("unhotdata", unhot);
                }
                break;
            }
            case "appservice/deleteAddress":
                c.user().addresses.removeIf(a -> s(a, "id").equals(c.p("id")));
                break;
            case "userservice/getReqToken": { // one upload slot (server file name) per image asked for
                User user = c.user();
                String token = Long.toHexString(RANDOM.nextLong());
                StringBuilder files = new StringBuilder();
                int count = c.p("msgNums").isEmpty() ? 1 : Integer.parseInt(c.p("msgNums"));
                for (int i = 0; i < count; i++) {
                    files.append(i == 0 ? "" : "|").append("/upload/").append(serial()).append(".").append(
                            c.p("fileFormat").isEmpty() ? "jpg" : c.p("fileFormat"));
                }
                uploadTokens.put(token, user);
                r.addProperty("token", token);
                r.addProperty("fileUrl", files.toString());
                break;
            }
            case "appservice/updateFaceRec": { // the ID card photos must have been uploaded, and the number must be the user's
                User user = c.user();
                if (uploads.get(c.p("frontPhoto")) != user || uploads.get(c.p("backPhoto")) != user) {
                    throw new Fail("40011", "身份证照片未上传");
                }
                if (!user.idNo.isEmpty() && !user.idNo.equalsIgnoreCase(c.p("pid"))) {
                    throw new Fail("40012", "身份证信息与实名信息不符");
                }
                user.idNo = c.p("pid");
                user.idPhotos = true;
                user.authLevel = Math.max(user.authLevel, 3);
                break;
            }
            default:
                throw new Fail("404", "无此交易 " + service);
        }
        return r;
    }

    /** ExternalAppService: cities and areas, categories and stores of the merchants that opened. */
    private JsonObject merchantService(String operation, Call c) {
        JsonObject r = new JsonObject();
        String keyWord = c.p("keyWord");
        String cityCode = c.p("cityCode");
        Map<String, JsonObject> distinct = new LinkedHashMap<>();
        JsonArray list = new JsonArray();
        List<JsonObject> sorted = new ArrayList<>(merchants);
        Collator pinyin = Collator.getInstance(Locale.CHINA);
        sorted.sort((a, b) -> pinyin.compare(s(a, "cityName"), s(b, "cityName")));
        for (JsonObject m : sorted) {
            switch (operation) {
                case "queryPublicCity":
                    if (keyWord.isEmpty() || s(m, "cityName").contains(keyWord)) {
                        JsonObject city = new JsonObject();
                        for (String key : new String[]{"cityName", "cityCode", "areaName", "areaCode"}) {
                            city.addProperty(key, s(m, key));
                        }
                        distinct.put(s(m, "areaCode"), city);
                    }
                    break;
                case "merchantCategory":
                    if (s(m, "cityCode").equals(cityCode)) {
                        JsonObject type = distinct.computeIfAbsent(s(m, "virtualTypeCode"), k -> new JsonObject());
                        type.addProperty("virtualTypeCode", s(m, "virtualTypeCode"));
                        type.addProperty("virtualTypeName", s(m, "typename"));
                        type.addProperty("mCount", (type.has("mCount") ? type.get("mCount").getAsLong() : 0) + 1);
                    }
                    break;
                default: // merchantInformation
                    if (s(m, "cityCode").equals(cityCode)
                            && (c.p("virtualTypeCode").isEmpty() || s(m, "virtualTypeCode").equals(c.p("virtualTypeCode")))
                            && (c.p("areaCode").isEmpty() || s(m, "areaCode").equals(c.p("areaCode")))
                            && (keyWord.isEmpty() || s(m, "name").contains(keyWord))) {
                        list.add(m);
                    }
            }
        }
        distinct.values().forEach(list::add);
        int size = (int) Math.max(1, c.n("pageSize") == 0 ? list.size() : c.n("pageSize"));
        int from = (int) Math.min(list.size(), (Math.max(1, c.n("pageNo")) - 1) * size);
        JsonArray page = slice(list, from, size);
        r.add("queryPublicCity".equals(operation) ? "cityList"
                : "merchantCategory".equals(operation) ? "MerchantCategoryList" : "merchantList", page);
        r.addProperty("count", list.size());
        return r;
    }

    /** RS3: the result of a pay-code order, "S" when paid, else "P" (processing, unpaid). */
    private void pushResult(Order order) {
        JsonObject notice = new JsonObject();
        notice.addProperty("nt", "RS3");
        notice.addProperty("to", order.id);
        notice.addProperty("mn", order.merchant);
        notice.addProperty("pm", order.amount);
        notice.addProperty("t", order.time);
        notice.addProperty("zt", "4".equals(order.state) ? "S" : "P");
        notice.addProperty("pz", "4".equals(order.state) ? "PZ" + order.id : "");
        push(order.pushTopic, notice);
    }

    private void push(String topic, JsonObject notice) {
        try {
            if (push == null || !push.isConnected()) {
                MqttBroker.start();
                push = new MqttClient(MqttBroker.URI, "wallet-stand-in-" + Long.toHexString(RANDOM.nextLong()),
                        new MemoryPersistence());
                MqttConnectOptions options = new MqttConnectOptions();
                options.setCleanSession(true);
                push.connect(options);
            }
            String key = System.getProperty("wallet.secret.key", "TLWALLET_SECRET_PLACEHOLDER");
            byte[] keyBytes = new byte[24];
            byte[] given = key.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(given, 0, keyBytes, 0, Math.min(24, given.length));
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DESede"));
            String sealed = Base64.getEncoder().encodeToString(cipher.doFinal(GSON.toJson(notice)
                    .getBytes(StandardCharsets.UTF_8)));
            push.publish(topic, URLEncoder.encode(sealed, StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8), 0,
                    true);
        } catch (MqttException | java.security.GeneralSecurityException e) {
            throw new Fail("99998", "推送失败: " + e.getMessage());
        }
    }

    // ------------------------------------------------------------------ state helpers

    private User userByPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            throw new Fail("30002", "手机号不能为空");
        }
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User();
            user.id = String.valueOf(100000 + (++sequence));
            user.phone = phone;
            usersByPhone.put(phone, user);
            usersById.put(user.id, user);
        }
        return user;
    }

    /** {bank code, bank name, kind 01 debit / 02 credit} of a card number; a number failing the check digit is refused. */
    private static String[] cardBin(String cardNo) {
        if (!cardNo.matches("\\d{16,19}")) {
            throw new Fail("30010", "银行卡号有误");
        }
        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            int d = cardNo.charAt(cardNo.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        if (sum % 10 != 0) {
            throw new Fail("30010", "银行卡号有误");
        }
        String kind = cardKind(cardNo);
        for (String[] bin : BANKS) {
            if (cardNo.startsWith(bin[0])) {
                return new String[]{bin[1], bin[2], kind};
            }
        }
        return new String[]{"0000", "银行", kind};
    }

    /** 01 debit, 02 credit: a card number starting with 4 or 5 is a credit card. */
    private static String cardKind(String cardNo) {
        return cardNo.startsWith("4") || cardNo.startsWith("5") ? "02" : "01";
    }

    /** An 18-digit resident ID number: date of birth and the ISO 7064 check character. */
    private static boolean validIdNo(String idNo) {
        if (!idNo.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idNo.charAt(17));
    }

    private void checkSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw new Fail("30005", "短信验证码错误");
        }
        smsCodes.remove(phone);
    }

    private static void requirePassword(Call c) {
        if (c.p("ZFMM").isEmpty()) {
            throw new Fail("30001", "请输入支付密码");
        }
    }

    private Order newOrder(User user, String type, long amount, String payee) {
        if (amount <= 0) {
            throw new Fail("40002", "金额不正确");
        }
        Order order = new Order();
        order.id = new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++sequence);
        order.user = user;
        order.type = type;
        order.amount = amount;
        order.payee = payee;
        order.time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        orders.put(order.id, order);
        return order;
    }

    private Order order(Call c, String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null || order.user != c.user()) {
            throw new Fail("40004", "订单不存在");
        }
        return order;
    }

    /** A paid order moves money: recharge (DDLX 1) adds to the balance, cash-out, transfer and payments take what the balance paid. */
    private void settle(Order order) {
        if ("4".equals(order.state)) {
            return;
        }
        order.state = "4";
        if (settled(order)) {
            return;
        }
        if ("1".equals(order.type)) {
            order.user.balance += order.amount;
        } else {
            order.user.balance -= order.fromBalance;
            User payee = usersById.get(order.payee);
            if (payee != null) {
                payee.balance += order.amount;
            }
        }
    }

    /**
     * A transfer of the user to the payee (the wallet user DFBH, or else the bank card DFKH), or a paid one of
     * that wallet user to the user.
     */
    private boolean transferWith(Order order, User user, String payeeNo, String cardNo) {
        if (!"3".equals(order.type)) {
            return false;
        }
        if (order.user != user) {
            return "4".equals(order.state) && order.user.id.equals(payeeNo);
        }
        return payeeNo.isEmpty() ? !cardNo.isEmpty() && cardNo.equals(s(info(order), "YHKH")) : payeeNo.equals(order.payee);
    }

    /** A transfer as the history reads it: payer and payee (user number, or the card), amount in fen, remark, time, state. */
    private JsonObject transferJson(Order order) {
        JsonObject info = info(order);
        User payee = usersById.get(order.payee);
        JsonObject o = new JsonObject();
        o.addProperty("ZCYHBH", order.user.id);
        o.addProperty("ZRYHBH", payee != null ? payee.id : s(info, "YHKH"));
        o.addProperty("ZCHYMC", order.user.name);
        o.addProperty("ZRHYMC", payee != null ? payee.name : s(info, "KHMC"));
        o.addProperty("TLDD", order.id);
        o.addProperty("ZZBZ", s(info, "JYBZ"));
        o.addProperty("ZZJE", order.amount);
        o.addProperty("ZZSJ", order.time.replaceFirst("(\\d{4})(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)", "$1-$2-$3 $4:$5:$6"));
        o.addProperty("DDZT", order.state);
        return o;
    }

    private static JsonObject orderJson(Order order) {
        JsonObject o = new JsonObject();
        o.addProperty("DDBH", order.id);
        o.addProperty("DDLX", order.type);
        o.addProperty("DDJE", order.amount);
        o.addProperty("DDZT", order.state);
        o.addProperty("DDMC", order.name);
        o.addProperty("CJSJ", order.time);
        return o;
    }

    /** ZHXX: the wallet cash account, bank cards and the (empty) bonus, points and prepaid-card accounts. */
    private static JsonObject accounts(User user) {
        JsonObject zhxx = new JsonObject();
        JsonObject cash = new JsonObject();
        cash.addProperty("HYZH", user.id);
        cash.addProperty("ZHLXID", 1);
        cash.addProperty("ZHLXMC", "钱包余额");
        cash.addProperty("YE", user.balance);
        cash.addProperty("DJJE", 0);
        cash.addProperty("ZHZT", 1);
        cash.addProperty("KYZT", "1");
        cash.addProperty("KTZT", user.walletOpened ? "1" : "0");
        cash.addProperty("RXE", 500000L * user.authLevel);
        cash.addProperty("NXE", 20000000L * user.authLevel);
        cash.addProperty("KYYE", user.balance);
        cash.addProperty("DLJE", waiting(user));
        zhxx.add("CASH", cash);
        JsonArray cards = new JsonArray();
        user.cards.forEach(cards::add);
        zhxx.add("BANKCARD", cards);
        JsonObject bonus = new JsonObject();
        bonus.addProperty("YE", user.bonus);
        bonus.addProperty("KYYE", user.bonus);
        zhxx.add("BONUS", bonus);
        JsonObject empty = new JsonObject();
        empty.addProperty("YE", 0);
        zhxx.add("FLT", empty);
        zhxx.add("ALLINPAYCARD", new JsonArray());
        return zhxx;
    }

    // ------------------------------------------------------------------ bills, finance, utilities, top-up, shopping
    // State of these services: per order its business details, per user the finance account and
    // the utility tags, the utility bills that are due, and the merchant orders.

    private final Map<String, JsonObject> orderInfo = new HashMap<>();
    private final Map<User, JsonObject> lcbAccounts = new HashMap<>();
    /** What a user holds of 定期, 半月宝 and 福利通, by product code; a 半月宝 account is open once its code is here. */
    private final Map<User, Map<String, Long>> held = new HashMap<>();
    private final Map<User, JsonArray> utilityTags = new HashMap<>();
    private final Map<String, Long> dueBills = new HashMap<>();
    private final Map<String, String> merchantOrders = new HashMap<>();

    /** Bill categories (filter code SXDM, name, colour); see {@link #category}. */
    private static final String[][] CATEGORIES = {{"1", "充值", "#4CAF50"}, {"2", "消费", "#F5A623"}, {"3", "转账", "#1E88E5"},
            {"4", "提现", "#9C27B0"}, {"5", "缴费记录", "#2979D2"}, {"6", "理财", "#E53935"}};
    /** The 福利通 fund (the code its screens ask for). */
    private static final String XLB_CODE = "000359";
    /** Finance products: board LCBK, code, name, type, yield %, start amount (fen), status, term (days). */
    private static final String[][] PRODUCTS = {{"F", "LCB0001", "理财宝", "01", "3.456", "100", "1", "0"},
            {"C", "DJS0030", "定期30天", "02", "4.10", "100000", "1", "30"},
            {"C", "DJS0090", "定期90天", "02", "4.50", "100000", "2", "90"},
            {"G", "BYB0014", "半月宝", "03", "3.80", "100000", "1", "14"},
            {"B", XLB_CODE, "易理财货币基金", "01", "2.60", "10000", "1", "0"}};
    private static final String FIN_ORG = "LCJG01";
    private static final String FIN_MERCHANT = "LCSH01";
    /** The 理财宝 seven-day annual yields (%), oldest first. */
    private static final double[] LCB_YIELDS = {3.401, 3.422, 3.438, 3.450, 3.445, 3.452, 3.456};
    /** Utility cities (areaId, name, pinyin group) and the item types each one offers (1 water, 2 electricity, 3 gas). */
    private static final String[][] CITIES = {{"310100", "上海", "S", "123"}, {"110100", "北京", "B", "2"}};
    /** Utility companies: areaId, item type, companyId, name, account-number pattern, hint. */
    private static final String[][] COMPANIES = {{"310100", "1", "SHW01", "上海城投水务", "\\d{8}", "请输入8位户号"},
            {"310100", "2", "SHE01", "国网上海电力", "\\d{10}", "请输入10位户号"},
            {"310100", "3", "SHG01", "上海燃气", "\\d{8}", "请输入8位户号"},
            {"110100", "2", "BJE01", "国网北京电力", "\\d{10}", "请输入10位户号"}};
    /** Phone top-up denominations (fen): face value and price. */
    private static final long[][] PHONE_CARDS = {{1000, 998}, {3000, 2990}, {5000, 4980}, {10000, 9950}};
    /** Fuel-card top-ups: face value (yuan, as the denominations show it) and price (fen). */
    private static final long[][] FUEL_CARDS = {{100, 10000}, {500, 49800}, {1000, 99500}};
    /**
     * Shopping boards (EJYID, name; HOME is the wallet home's, asked for with no EJYID) and their items
     * (EJYID, title, price text, service): a home item opens the flash sale (MS) or a board.
     */
    private static final String[][] BOARDS = {{"HOME", "生活"}, {"MS01", "上午场"}, {"MS02", "晚间场"}, {"HJP01", "惠结婚"}};
    private static final String[][] BOARD_ITEMS = {{"HOME", "限时秒杀", "", "MS"}, {"HOME", "惠结婚", "", "HJP01"},
            {"HJP01", "婚纱摄影套餐", "2999", "hjp-photo"},
            {"HJP01", "婚宴预订", "888", "hjp-feast"}, {"HJP01", "婚戒定制", "1999", "hjp-ring"},
            {"MS01", "电影票五折", "19.9", "ms-movie"}, {"MS02", "咖啡买一送一", "15", "ms-coffee"}};

    /** A utility bill now due for this account (the utility company's side). */
    public static void dueBill(String companyId, String billKey, long fen) {
        control("/__test/bill?company=" + companyId + "&key=" + billKey + "&amount=" + fen);
    }

    /** An order the merchant (movie tickets "dianying", tickets "menpiao", ...) placed for this user; returns DDBH. */
    public static String merchantOrder(String phone, String type, String name, long fen) {
        return control("/__test/merchantorder?phone=" + phone + "&type=" + type + "&name="
                + URLEncoder.encode(name, StandardCharsets.UTF_8) + "&amount=" + fen).get("DDBH").getAsString();
    }

    private JsonObject servicesControl(String path, Map<String, String> q) {
        JsonObject r = new JsonObject();
        if ("/__test/bill".equals(path)) {
            dueBills.put(q.get("company") + "|" + q.get("key"), Long.parseLong(q.get("amount")));
            return r;
        }
        if ("/__test/claim".equals(path)) {
            User user = userByPhone(q.get("phone"));
            JsonObject claim = new JsonObject();
            claim.addProperty("FFSJ", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            claim.addProperty("DLJE", Long.parseLong(q.get("amount")));
            claim.addProperty("JQLX", "1");
            claim.addProperty("XM", user.name);
            user.claims.add(claim);
            return r;
        }
        if ("/__test/merchantorder".equals(path)) {
            Order order = newOrder(userByPhone(q.get("phone")), "2", Long.parseLong(q.get("amount")), "");
            order.name = q.get("name");
            merchantOrders.put(order.id, q.get("type"));
            info(order).addProperty("YWLX", "04");
            r.addProperty("DDBH", order.id);
            return r;
        }
        throw new Fail("404", "no such control");
    }

    private JsonObject info(Order order) {
        return orderInfo.computeIfAbsent(order.id, id -> new JsonObject());
    }

    /** Keeps what an order is for: business type and kind, the phone, card or account it tops up or pays. */
    private void describe(Order order, Call c) {
        JsonObject info = info(order);
        for (String key : new String[]{"YWLX", "YWZL", "CZSJ", "JBHM", "DWBH", "KHCZ", "CPBH", "JGBH", "JYBZ", "YHKH", "KHMC", "YHMC", "YHDM"}) {
            if (!c.p(key).isEmpty()) {
                info.addProperty(key, c.p(key));
            }
        }
        if (c.p("CPMS").isEmpty()) {
            String kind = s(info, "YWZL");
            order.name = "0103".equals(kind) ? "话费充值" : "0104".equals(kind) ? "流量充值" : "0109".equals(kind) ? "加油卡充值" : order.name;
        }
    }

    /** The bill category of an order: top-ups and utilities 5, finance 6, else by order type. */
    private String category(Order order) {
        String business = s(info(order), "YWLX");
        if ("01".equals(business) || "03".equals(business)) {
            return "5";
        }
        if ("08".equals(business)) {
            return "6";
        }
        return "1".equals(order.type) ? "1" : "3".equals(order.type) ? "3" : "5".equals(order.type) ? "4" : "2";
    }

    private boolean income(Order order, User user) {
        return "1".equals(order.type) || user.id.equals(order.payee) || "WH".equals(s(info(order), "KHCZ"));
    }

    /** The user's orders (made or received) in [QSRQ, JZRQ] (yyyyMMdd) and filter SXDM, newest first. */
    private List<Order> bills(User user, Call c, boolean filtered) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            String day = order.time.substring(0, 8);
            if ((order.user == user || user.id.equals(order.payee))
                    && (c.p("QSRQ").isEmpty() || day.compareTo(c.p("QSRQ")) >= 0)
                    && (c.p("JZRQ").isEmpty() || day.compareTo(c.p("JZRQ")) <= 0)
                    && (!filtered || c.p("SXDM").isEmpty() || category(order).equals(c.p("SXDM")))) {
                list.add(order);
            }
        }
        list.sort((a, b) -> b.time.compareTo(a.time) != 0 ? b.time.compareTo(a.time)
                : Long.compare(Long.parseLong(b.id), Long.parseLong(a.id)));
        return list;
    }

    private JsonObject billJson(Order order) {
        JsonObject o = orderJson(order);
        JsonObject info = info(order);
        // signed as the order's maker sees it; the payee's list turns it round (DFHY is the payee)
        o.addProperty("DDJE", income(order, order.user) ? order.amount : -order.amount);
        o.addProperty("SCRQ", order.time);
        o.addProperty("SCSJ", order.time);
        o.addProperty("JYBZ", s(info, "JYBZ"));
        if (info.has("subTradeType")) {
            o.add("subTradeType", info.get("subTradeType"));
        }
        o.addProperty("YWLX", s(info, "YWLX"));
        o.addProperty("YWZL", s(info, "YWZL"));
        o.addProperty("DFHY", order.payee);
        User payee = usersById.get(order.payee);
        o.addProperty("DFMC", payee == null ? "" : payee.phone);
        o.addProperty("SEZH", CATEGORIES[Integer.parseInt(category(order)) - 1][2]);
        return o;
    }

    /** The gateway's order/bill list (B1006_0004_06 queryAll): the filters that are sent, one page. */
    private JsonObject orderList(Call c) {
        User user = c.user();
        JsonArray list = new JsonArray();
        for (Order order : bills(user, c, true)) {
            JsonObject info = info(order);
            if ((c.p("DDLX").isEmpty() || c.p("DDLX").equals(order.type))
                    && (c.p("DDZT").isEmpty() || c.p("DDZT").equals(order.state))
                    && (c.p("YWLX").isEmpty() || c.p("YWLX").equals(s(info, "YWLX")))
                    && (c.p("YWZL").isEmpty() || c.p("YWZL").equals(s(info, "YWZL")))) {
                list.add(billJson(order));
            }
        }
        int size = c.n("MYBS") > 0 ? (int) c.n("MYBS") : 20;
        int from = (int) Math.max(0, c.n("YEMA") - 1) * size;
        JsonArray page = slice(list, from, size);
        JsonObject inner = new JsonObject();
        inner.add("DDLB", page);
        inner.addProperty("JLZTS", list.size());
        JsonObject r = new JsonObject();
        r.add("returnValue", inner);
        r.addProperty("JYJG", "0000");
        return r;
    }

    /** Per month (newest first) the paid income and expense, and per category the amounts; the filter options. */
    private void monthlySummary(Call c, JsonObject r) {
        User user = c.user();
        Map<String, long[]> months = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
        Map<String, long[]> categories = new HashMap<>();
        JsonArray filters = new JsonArray();
        java.util.Set<String> seen = new java.util.TreeSet<>();
        for (Order order : bills(user, c, false)) {
            seen.add(category(order));
        }
        for (String code : seen) {
            JsonObject f = new JsonObject();
            f.addProperty("SXDM", Integer.parseInt(code));
            f.addProperty("SXMC", CATEGORIES[Integer.parseInt(code) - 1][1]);
            f.addProperty("SXSZ", CATEGORIES[Integer.parseInt(code) - 1][2]);
            filters.add(f);
        }
        for (Order order : bills(user, c, true)) {
            String month = order.time.substring(0, 6);
            long[] totals = months.computeIfAbsent(month, m -> new long[2]);
            if (!"4".equals(order.state)) {
                continue;
            }
            int side = income(order, user) ? 0 : 1;
            totals[side] += order.amount;
            categories.computeIfAbsent(month + side + category(order), k -> new long[1])[0] += order.amount;
        }
        if (months.isEmpty()) {
            throw new Fail("40005", "暂无交易记录");
        }
        JsonArray incomes = new JsonArray();
        JsonArray expenses = new JsonArray();
        for (Map.Entry<String, long[]> month : months.entrySet()) {
            for (int side = 0; side < 2; side++) {
                JsonObject m = new JsonObject();
                m.addProperty("JYRQ", month.getKey());
                m.addProperty("SRZE", month.getValue()[0]);
                m.addProperty("ZCZE", month.getValue()[1]);
                JsonArray pies = new JsonArray();
                for (String[] category : CATEGORIES) {
                    long[] amount = categories.get(month.getKey() + side + category[0]);
                    if (amount != null) {
                        JsonObject pie = new JsonObject();
                        pie.addProperty("SXDM", Integer.parseInt(category[0]));
                        pie.addProperty("FLMC", category[1]);
                        pie.addProperty("XSSZ", category[2]);
                        pie.addProperty("JYJE", amount[0]);
                        pie.add("ZTLB", new JsonArray());
                        pies.add(pie);
                    }
                }
                m.add("BTLB", pies);
                (side == 0 ? incomes : expenses).add(m);
            }
        }
        r.add("SRLB", incomes);
        r.add("ZCLB", expenses);
        r.add("SXLB", filters);
    }

    /** One order's detail: state A (to pay) or S (paid), the business, the phone or account, the payment. */
    private void orderDetail(Call c, JsonObject r) {
        Order order = orders.get(c.p("DDBH"));
        User user = c.user();
        if (order == null || (order.user != user && !user.id.equals(order.payee))) {
            throw new Fail("40004", "订单不存在");
        }
        JsonObject info = info(order);
        for (Map.Entry<String, JsonElement> e : billJson(order).entrySet()) {
            r.add(e.getKey(), e.getValue());
        }
        r.addProperty("DDZT", "4".equals(order.state) ? "S" : "A");
        r.addProperty("SCSJ", order.time);
        r.addProperty("SPMC", order.name);
        r.addProperty("SHBH", "wallet-merchant");
        r.addProperty("CZHM", s(info, "CZSJ").isEmpty() ? s(info, "JBHM") : s(info, "CZSJ"));
        r.addProperty("JYBZ", s(info, "JYBZ"));
        // the payment, once made (a transfer always names its accounts)
        if ("4".equals(order.state) || "3".equals(order.type)) {
            JsonObject pay = new JsonObject();
            pay.addProperty("ZFMC", "钱包余额");
            pay.addProperty("ZFJE", order.amount);
            pay.addProperty("YHJE", 0);
            JsonArray payments = new JsonArray();
            payments.add(pay);
            r.add("FKXX", payments);
        }
    }

    /** The income and expense records of one account (001 balance) for the budget detail. */
    private void tradeList(Call c, JsonObject r) {
        User user = c.user();
        JsonArray list = new JsonArray();
        long balance = user.balance;
        for (Order order : bills(user, c, false)) {
            if (!"4".equals(order.state) || "06".equals(s(info(order), "YWLX")) // red packets are not the balance's
                    || !income(order, user) && order.fromBalance == 0) {
                continue;
            }
            long amount = income(order, user) ? order.amount : -order.fromBalance;
            if (!c.p("DZFX").isEmpty() && (amount > 0) != "1".equals(c.p("DZFX"))) {
                balance -= amount;
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("JYMC", order.name);
            o.addProperty("ZHYE", balance);
            o.addProperty("JYRQ", order.time.substring(0, 8));
            o.addProperty("JYSJ", order.time.substring(8));
            o.addProperty("BZXX", CATEGORIES[Integer.parseInt(category(order)) - 1][1]);
            o.addProperty("SHDD", order.id);
            o.addProperty("JYJE", amount);
            list.add(o);
            balance -= amount;
        }
        int size = c.n("MYSL") > 0 ? (int) c.n("MYSL") : 50;
        int from = (int) Math.max(0, c.n("FYYM") - 1) * size;
        JsonArray page = slice(list, from, size);
        r.add("SZLB", page);
    }

    /** Money moved when an order is paid: finance transfers change the holding, utility bills are settled. */
    private boolean settled(Order order) {
        JsonObject info = info(order);
        if (!s(info, "JBHM").isEmpty()) {
            dueBills.remove(s(info, "DWBH") + "|" + s(info, "JBHM"));
        }
        if (!"08".equals(s(info, "YWLX"))) {
            return false;
        }
        String kind = s(info, "YWZL");
        long moved = "WH".equals(s(info, "KHCZ")) ? -order.amount : order.amount;
        if ("0812".equals(kind) || "0814".equals(kind) || "0810".equals(kind)) {
            // 定期 and 半月宝 are bought with (and 半月宝 sold back to) the 理财宝 holding; 福利通 comes from and goes to the card
            held(order.user).merge(s(info, "CPBH"), moved, Long::sum);
            if ("0810".equals(kind)) {
                return true;
            }
            moved = -moved;
        } else if (moved < 0) {
            order.user.balance += order.amount;
        }
        JsonObject account = lcbAccounts.get(order.user);
        long holding = (account == null ? 0 : account.get("CYZC").getAsLong()) + moved;
        if (account != null) {
            account.addProperty("CYZC", holding);
        }
        return true;
    }

    private boolean services(String code, Call c, JsonObject r) {
        switch (code) {
            case "1007_0000_01": // queryMonthlySummary
                monthlySummary(c, r);
                return true;
            case "1006_0001_31": // getOrderDetail
                orderDetail(c, r);
                return true;
            case "1007_0000_00": // getTradeList
                tradeList(c, r);
                return true;
            case "1002_0100_01": { // the denominations a phone number can be topped up with
                String phone = c.p("CZSJ");
                if (!phone.isEmpty() && !phone.matches("1\\d{10}")) {
                    throw new Fail("50001", "手机号码有误");
                }
                JsonArray list = new JsonArray();
                for (long[] card : PHONE_CARDS) {
                    JsonObject o = new JsonObject();
                    boolean flow = "N".equals(c.p("CZLX"));
                    o.addProperty("TCMZ", flow ? String.valueOf(card[0] / 10) : String.valueOf(card[0]));
                    o.addProperty("XSJG", card[1]);
                    o.addProperty("CZID", "P" + card[0]);
                    o.addProperty("CZDW", "M");
                    list.add(o);
                }
                r.add("CXLB", list);
                // the carrier by number segment: 13x-15x mobile, 18x unicom, 17x/19x telecom
                r.addProperty("SJYYS", phone.isEmpty() ? "" : phone.startsWith("18") ? "2" : phone.matches("1[79].*") ? "3" : "1");
                r.addProperty("SJGS", phone.isEmpty() ? "" : "上海");
                return true;
            }
            case "1002_0100_04": { // a fuel card's holder and top-up options
                String card = c.p("JBHM");
                if (!card.matches("\\d{16,19}")) {
                    throw new Fail("50002", "加油卡号有误");
                }
                JsonArray list = new JsonArray();
                for (long[] option : FUEL_CARDS) {
                    JsonObject o = new JsonObject();
                    o.addProperty("FLD4", option[0]);
                    o.addProperty("YJJE", option[1]);
                    o.addProperty("HTHM", "HT" + card.substring(card.length() - 6));
                    o.addProperty("KHXM", "持卡人" + card.substring(card.length() - 4));
                    list.add(o);
                }
                r.add("CXJG", list);
                r.addProperty("JBHM", card);
                r.addProperty("SYDW", c.p("SYDW"));
                r.addProperty("JYLS", serial());
                r.addProperty("JYRQ", new SimpleDateFormat("yyyyMMdd").format(new Date()));
                r.addProperty("JYSJ", new SimpleDateFormat("HHmmss").format(new Date()));
                r.addProperty("realName", "持卡人" + card.substring(card.length() - 4));
                return true;
            }
            case "1007_0002_01": { // the orders a merchant placed for the user, by merchant type
                User user = c.user();
                JsonArray list = new JsonArray();
                for (Order order : bills(user, c, false)) {
                    if (c.p("DDLX").equals(merchantOrders.get(order.id))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("DDMC", order.name);
                        o.addProperty("DDJE", order.amount);
                        o.addProperty("DDSJ", order.time);
                        o.addProperty("DDZT", order.state);
                        o.addProperty("DDZTMC", "4".equals(order.state) ? "已完成" : "待支付");
                        o.addProperty("DDYM", BASE + "/h5/order/" + order.id);
                        list.add(o);
                    }
                }
                int size = c.n("MYBS") > 0 ? (int) c.n("MYBS") : 20;
                int from = (int) Math.max(0, c.n("YEMA") - 1) * size;
                JsonArray page = slice(list, from, size);
                r.add("DDLB", page);
                r.addProperty("total", list.size());
                return true;
            }
            case "1007_0002_03": { // flash-sale sessions: one running now, one later today
                c.user();
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                long now = System.currentTimeMillis();
                JsonArray sessions = new JsonArray();
                for (int i = 1; i <= 2; i++) {
                    JsonObject s = new JsonObject();
                    s.addProperty("EJYID", BOARDS[i][0]);
                    s.addProperty("EJYMC", BOARDS[i][1]);
                    s.addProperty("KSSJ", format.format(new Date(now + (i * 4L - 5) * 3600_000L)));
                    s.addProperty("JSSJ", format.format(new Date(now + (i * 4L - 3) * 3600_000L)));
                    sessions.add(s);
                }
                r.add("CCLB", sessions);
                return true;
            }
            case "1007_0002_02": { // one board's items, a page at a time (QSHH is where the page starts)
                c.user();
                String board = c.p("EJYID").isEmpty() ? BOARDS[0][0] : c.p("EJYID");
                JsonArray items = new JsonArray();
                for (String[] item : BOARD_ITEMS) {
                    if (item[0].equals(board)) {
                        JsonObject o = new JsonObject();
                        boolean home = "HOME".equals(board);
                        o.addProperty("XHAO", items.size() + 1);
                        o.addProperty("TPDX", "MS".equals(item[3]) ? "ns" : "np");
                        o.addProperty("BTI", item[1]);
                        o.addProperty("TCYS", item[2]);
                        o.addProperty("KGBL", 1.5); // the pictures' width to height
                        o.addProperty("SFJR", "1");
                        JsonObject service = new JsonObject();
                        service.addProperty("BKMC", item[1]);
                        service.addProperty("TPDZ", BASE + "/img/" + item[3] + ".png");
                        service.addProperty("FWMC", item[3]);
                        service.addProperty("FWLX", "3");
                        service.addProperty("TZLX", "3");
                        service.addProperty("TZDZ", home ? item[3] : BASE + "/h5/" + item[3]);
                        service.addProperty("KFTZ", home ? "1" : "0");
                        service.addProperty("TSWA", BASE + "/h5/" + item[3]);
                        JsonArray services = new JsonArray();
                        services.add(service);
                        o.add("FWLB", services);
                        items.add(o);
                    }
                }
                if (items.size() == 0) {
                    throw new Fail("50003", "频道不存在");
                }
                int from = c.p("QSHH").isEmpty() ? 0 : Integer.parseInt(c.p("QSHH"));
                int size = c.n("YEDX") > 0 ? (int) c.n("YEDX") : 25;
                JsonArray page = slice(items, from, size);
                r.add("BKLB", page);
                r.addProperty("JSHH", String.valueOf(from + page.size()));
                r.addProperty("SFJS", from + page.size() >= items.size() ? "1" : "0");
                r.addProperty("EJYID", board);
                for (String[] b : BOARDS) {
                    if (b[0].equals(board)) {
                        r.addProperty("EJYMC", b[1]);
                    }
                }
                return true;
            }
            default:
                return finance(code, c, r);
        }
    }

    // ---------------- finance: 理财宝 account, products, transfers, card change

    private static String day(int offset) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + offset * 86_400_000L));
    }

    /** A day's 理财宝 income on a holding, at the latest yield. */
    private static long lcbIncome(long holding) {
        return Math.round(holding * LCB_YIELDS[LCB_YIELDS.length - 1] / 100 / 365);
    }

    /** The user's 理财宝 holding as a product row (none before the account is opened). */
    private JsonArray lcbHeld(User user) {
        JsonArray held = new JsonArray();
        JsonObject account = lcbAccounts.get(user);
        if (account != null) {
            long holding = account.get("CYZC").getAsLong();
            long income = lcbIncome(holding);
            JsonObject o = productList("F", null).get(0).getAsJsonObject();
            o.addProperty("CPJG", FIN_ORG);
            o.addProperty("BKLX", "0");
            o.addProperty("CYZC", holding);
            o.addProperty("ZHYE", holding);
            o.addProperty("ZXSY", income);
            o.addProperty("ZRSY", income);
            o.addProperty("LJSY", income);
            o.addProperty("ZSY", income);
            held.add(o);
        }
        return held;
    }

    /** The products on a board (all when null); the 理财宝 row also says whether this user opened it and holds what. */
    private JsonArray productList(String board, User user) {
        JsonArray list = new JsonArray();
        for (String[] p : PRODUCTS) {
            if (board == null || board.contains(p[0])) {
                JsonObject o = new JsonObject();
                o.addProperty("LCBK", p[0]);
                o.addProperty("CPDM", p[1]);
                o.addProperty("CPMC", p[2]);
                o.addProperty("CPLX", p[3]);
                o.addProperty("SYLL", Double.parseDouble(p[4]));
                o.addProperty("QSJE", Long.parseLong(p[5]));
                o.addProperty("CPZT", p[6]);
                o.addProperty("CPQX", p[7]);
                o.addProperty("LCJG", FIN_ORG);
                o.addProperty("LCSH", FIN_MERCHANT);
                o.addProperty("SFJR", "1");
                o.addProperty("CPBQ1", "F".equals(p[0]) ? "随存随取" : p[7] + "天");
                o.addProperty("CPBQ2", "低风险");
                o.addProperty("CPWA", "F".equals(p[0]) ? "七日年化" : "预期年化");
                long left = "1".equals(p[6]) ? 60000000L : 100000000L;
                o.addProperty("SYWA", "剩余额度" + left / 100 + "元"); // the text shown under the rate
                o.addProperty("ZED", 100000000L);
                o.addProperty("SYED", left);
                o.addProperty("SFDY", user != null && reminders.getOrDefault(user, new java.util.HashSet<>()).contains(p[1]) ? "1" : "0");
                if ("F".equals(p[0]) && user != null) {
                    JsonObject account = lcbAccounts.get(user);
                    o.addProperty("SFKH", account == null ? "0" : "1");
                    o.addProperty("ZZC", account == null ? 0 : account.get("CYZC").getAsLong());
                    o.addProperty("ZHZT", account == null ? "0" : "1");
                    o.addProperty("SFLR", "1");
                }
                list.add(o);
            }
        }
        return list;
    }

    /** The card the user last bound: the finance account's card once opened, else the newest bank card. */
    private JsonObject latestCard(User user) {
        JsonObject account = lcbAccounts.get(user);
        JsonObject found = null;
        for (JsonObject card : user.cards) {
            if (account == null || s(card, "ZH").equals(s(account, "YHKH"))) {
                found = card;
            }
        }
        JsonObject r = new JsonObject();
        if (found != null) {
            r.addProperty("YHKH", s(found, "ZH"));
            r.addProperty("YHID", s(found, "YHDM"));
            r.addProperty("YHMC", s(found, "YHMC"));
            r.addProperty("YHLX", s(found, "KLX"));
            r.addProperty("TLXY", s(found, "XYH").isEmpty() ? "XY" + s(found, "KID") : s(found, "XYH"));
            r.addProperty("DBXE", "5000000");
            r.addProperty("DRXE", "20000000");
            r.addProperty("MRXE", "20000000");
        }
        return r;
    }

    private JsonObject lcbAccount(Call c) {
        JsonObject account = lcbAccounts.get(c.user());
        if (account == null) {
            throw new Fail("60001", "尚未开通理财宝");
        }
        return account;
    }

    /** QTSYL (seven-day annual yields as fractions) and WFSY (earnings per 10000), a day each up to yesterday. */
    private static void yields(JsonObject r, double[] percents) {
        JsonArray yields = new JsonArray();
        JsonArray units = new JsonArray();
        for (int i = 0; i < percents.length; i++) {
            JsonObject y = new JsonObject();
            y.addProperty("SYRQ", day(i - percents.length));
            y.addProperty("SYL", percents[i] / 100);
            yields.add(y);
            JsonObject u = new JsonObject();
            u.addProperty("SYRQ", day(i - percents.length));
            u.addProperty("JZFE", Math.round(percents[i] / 100 / 365 * 10000 * 10000) / 100.0);
            units.add(u);
        }
        r.add("QTSYL", yields);
        r.add("WFSY", units);
    }

    /** A product's row of {@link #PRODUCTS}: its yield over the last seven days is its yield now. */
    private static String[] product(String code) {
        for (String[] p : PRODUCTS) {
            if (p[1].equals(code)) {
                return p;
            }
        }
        throw new Fail("60006", "产品不存在");
    }

    private static double[] flat(String[] product) {
        double[] percents = new double[7];
        Arrays.fill(percents, Double.parseDouble(product[4]));
        return percents;
    }

    private Map<String, Long> held(User user) {
        return held.computeIfAbsent(user, u -> new HashMap<>());
    }

    /** A 半月宝 product and the user's holding of it, as its detail and transfer screens read them. */
    private void bybDetail(User user, String[] p, JsonObject r) {
        Long holding = held(user).get(p[1]);
        long amount = holding == null ? 0 : holding;
        long income = Math.round(amount * Double.parseDouble(p[4]) / 100 / 365);
        yields(r, flat(p));
        r.addProperty("CPDM", p[1]);
        r.addProperty("CPMC", p[2]);
        r.addProperty("CPLX", p[3]);
        r.addProperty("SFKH", holding == null ? "0" : "1");
        r.addProperty("CYZC", amount);
        r.addProperty("KZCJE", amount);
        r.addProperty("ZYSY", income);
        r.addProperty("LJSY", income);
        r.addProperty("QSJE", Long.parseLong(p[5]));
        r.addProperty("DZJE", 10000);
        r.addProperty("SDRQ", p[7]);
        r.addProperty("ZRRQ", day(0));
        r.addProperty("QXRQ", day(1));
        r.addProperty("SYRQ", day(2));
        r.addProperty("ZCRQ", day(1 + Integer.parseInt(p[7])));
        r.addProperty("SYDZ", "T+2日收益到账");
        r.addProperty("ZJDZ", "T+1日转回理财宝");
        r.addProperty("SYGZ", BASE + "/h5/byb-rule");
    }

    /** A 福利通 order (YWZL 0810): in from the bound card (CH) or out to it (WH), no more than is held. */
    private Order xlbOrder(Call c, long amount, String direction) {
        User user = c.user();
        if ("WH".equals(direction) && amount > held(user).getOrDefault(XLB_CODE, 0L)) {
            throw new Fail("60003", "转出金额超过可转出金额");
        }
        Order order = newOrder(user, "2", amount, "");
        order.name = "WH".equals(direction) ? "福利通赎回" : "福利通转入";
        JsonObject info = info(order);
        info.addProperty("YWLX", "08");
        info.addProperty("YWZL", "0810");
        info.addProperty("KHCZ", direction);
        info.addProperty("CPBH", XLB_CODE);
        return order;
    }

    /** The 理财宝 account and product as the detail and transfer screens read them. */
    private void lcbDetail(User user, JsonObject r) {
        JsonObject account = lcbAccounts.get(user);
        long holding = account == null ? 0 : account.get("CYZC").getAsLong();
        double rate = LCB_YIELDS[LCB_YIELDS.length - 1] / 100;
        yields(r, LCB_YIELDS);
        r.addProperty("CPDM", PRODUCTS[0][1]);
        r.addProperty("CPMC", PRODUCTS[0][2]);
        r.addProperty("CPLX", PRODUCTS[0][3]);
        r.addProperty("SFKH", account == null ? "0" : "1");
        r.addProperty("SFLR", "1");
        r.addProperty("ZHZT", account == null ? "0" : "1");
        r.addProperty("CYZC", holding);
        r.addProperty("ZYSY", Math.round(holding * rate / 365));
        r.addProperty("LJSY", Math.round(holding * rate / 365));
        r.addProperty("KZCJE", holding);
        r.addProperty("QXJE", holding);
        r.addProperty("DR_SYZCJE", Math.min(holding, 1000000));
        r.addProperty("SDJE", 0);
        r.addProperty("QSJE", Long.parseLong(PRODUCTS[0][5]));
        r.addProperty("GRED", -1);
        r.addProperty("YELC", "N");
        r.addProperty("YEZC", user.balance);
        r.addProperty("SYDZ", "T+1日收益到账");
        r.addProperty("ZJDZ", "T+1日到账");
        r.addProperty("SYGZ", BASE + "/h5/lcb-rule");
        r.add("LCCP", productList("CG", null));
        if (account != null) {
            for (String key : new String[]{"XM", "XB", "CSRQ", "YHKH", "YHID", "YHMC", "YHLX", "TLXY", "KHSJ"}) {
                r.addProperty(key, s(account, key));
            }
            r.addProperty("DBXE", 5000000);
            r.addProperty("DRXE", 20000000);
        }
    }

    private boolean finance(String code, Call c, JsonObject r) {
        switch (code) {
            case "1007_0001_04": // the finance page's banner and notices
                c.user();
                r.add("BKLB", new JsonArray());
                r.add("GGLB", new JsonArray());
                return true;
            case "1007_0001_03": // the products on sale
                c.user();
                r.add("LCCP", productList(null, c.user()));
                return true;
            case "1007_0001_27": // 理财宝 detail with the user's holding
            case "1007_0001_21": // 理财宝 (or a 半月宝) product detail for a transfer
                if (c.p("CPDM").startsWith("BYB")) {
                    bybDetail(c.user(), product(c.p("CPDM")), r);
                } else {
                    lcbDetail(c.user(), r);
                }
                return true;
            case "1007_0001_23": { // the 理财宝 holding that pays for 定期 and 半月宝
                JsonObject account = lcbAccounts.get(c.user());
                r.addProperty("SFKH", account == null ? "0" : "1");
                r.addProperty("ZHZT", account == null ? "0" : "1");
                r.addProperty("QRFE", account == null ? 0 : account.get("CYZC").getAsLong());
                return true;
            }
            case "1007_0001_55": // open a 半月宝 account (its shares come from 理财宝)
                lcbAccount(c);
                held(c.user()).putIfAbsent(product(c.p("CPDM"))[1], 0L);
                return true;
            case "1007_0001_60": { // 定期 product detail: collected until the value date, paid back at the end of the term
                String[] p = product(c.p("CPDM"));
                int term = Integer.parseInt(p[7]);
                String[] keys = {"CPDM", "CPMC", "CPLX", "CPLL", "QSJE", "CPZT", "ZCQX"};
                for (int i = 0; i < keys.length; i++) {
                    r.addProperty(keys[i], p[i + 1]);
                }
                r.addProperty("DZJE", "10000");
                r.addProperty("SYFE", "1".equals(p[6]) ? "60000000" : "100000000");
                r.addProperty("MJQSR", day("1".equals(p[6]) ? -3 : 2));
                r.addProperty("MJJZR", day(4));
                r.addProperty("QXRQ", day(5));
                r.addProperty("DQRQ", day(5 + term));
                r.addProperty("SYSHRQ", day(6 + term));
                r.addProperty("TZRSX", "200");
                r.addProperty("HKFS", "到期还本付息");
                r.addProperty("CPFXDJ", "2");
                return true;
            }
            case "1007_0001_30": { // 福利通 assets: the fund held; its account goes with the bound card, active once there is one
                User user = c.user();
                long amount = held(user).getOrDefault(XLB_CODE, 0L);
                long income = Math.round(amount * Double.parseDouble(product(XLB_CODE)[4]) / 100 / 365);
                JsonObject o = productList("B", null).get(0).getAsJsonObject();
                o.addProperty("CPJG", FIN_ORG);
                o.addProperty("SFJH", user.cards.isEmpty() ? "0" : "1");
                o.addProperty("KYYE", amount);
                o.addProperty("JJFE", amount);
                o.addProperty("KYJJFE", amount);
                o.addProperty("ZHYE", 0);
                o.addProperty("ZRSY", income);
                o.addProperty("ZSY", income);
                JsonArray list = new JsonArray();
                list.add(o);
                r.add("CPDM", list);
                return true;
            }
            case "1007_0002_04": { // 福利通 fund detail: yields, dates, the bound card
                User user = c.user();
                yields(r, flat(product(c.p("CPDM"))));
                r.addProperty("LJDZ", BASE + "/h5/xlb-rule");
                r.addProperty("SYDZ", "T+1日收益到账");
                r.addProperty("ZJDZ", day(1));
                JsonObject card = xlbCards.getOrDefault(user, latestCard(user));
                r.addProperty("BDKH", s(card, "YHKH"));
                r.addProperty("YHSJ", card.has("YHSJ") ? s(card, "YHSJ") : user.phone);
                return true;
            }
            case "1007_0003_03": { // 福利通 account: the bound card and its limits
                JsonObject card = xlbCards.getOrDefault(c.user(), latestCard(c.user()));
                r.addProperty("BDKH", s(card, "YHKH"));
                r.addProperty("YHDM", s(card, "YHID"));
                r.addProperty("YHMC", s(card, "YHMC"));
                r.addProperty("DBXE", s(card, "DBXE"));
                r.addProperty("DRXE", s(card, "DRXE"));
                return true;
            }
            case "1007_0001_52": { // 福利通 transfer in or normal redemption, paid like any order
                requirePassword(c);
                Order order = xlbOrder(c, c.n("DDJE"), c.p("KHCZ"));
                r.addProperty("TLDD", order.id);
                r.addProperty("ZFDD", order.id);
                r.addProperty("SHJE", order.amount);
                r.addProperty("SLSJ", order.time);
                r.addProperty("JSSY", day(1));
                r.addProperty("SYDZ", day(2));
                r.addProperty("ZCQR", day(0));
                r.addProperty("ZJDZ", day(1));
                return true;
            }
            case "1007_0003_05": // a 福利通 quick redemption order, confirmed with the pay password next
                r.addProperty("DDBH", xlbOrder(c, c.n("DDJE"), "WH").id);
                return true;
            case "1007_0001_53": { // confirm a quick redemption
                requirePassword(c);
                Order order = order(c, c.p("TLDD"));
                r.addProperty("ZFDD", order.id);
                r.addProperty("SHJE", order.amount);
                r.addProperty("SLSJ", order.time);
                return true;
            }
            case "1007_0001_17": { // the card last bound, for opening the account
                for (Map.Entry<String, JsonElement> e : latestCard(c.user()).entrySet()) {
                    r.add(e.getKey(), e.getValue());
                }
                return true;
            }
            case "1006_0003_22": { // the user's quick-pay cards, each with the phone it was bound with (XYSJ)
                User user = c.user();
                JsonArray cards = new JsonArray();
                for (JsonObject card : user.cards) {
                    JsonObject o = new JsonObject();
                    o.addProperty("YHKH", s(card, "ZH"));
                    o.addProperty("YHID", s(card, "YHDM"));
                    o.addProperty("SYMC", s(card, "YHMC"));
                    o.addProperty("QKLX", s(card, "KLX"));
                    o.addProperty("TLXY", s(card, "XYH").isEmpty() ? "XY" + s(card, "KID") : s(card, "XYH"));
                    o.addProperty("XYSJ", s(card, "SJH"));
                    o.addProperty("DBXE", 5000000);
                    o.addProperty("MRXE", 20000000);
                    cards.add(o);
                }
                r.add("CARD", cards);
                return true;
            }
            case "1007_0001_33": { // open the 理财宝 account with a bound card (agreement TLXY)
                User user = c.user();
                JsonObject card = null;
                for (JsonObject each : user.cards) {
                    String agreement = s(each, "XYH").isEmpty() ? "XY" + s(each, "KID") : s(each, "XYH");
                    if (agreement.equals(c.p("TLXY"))) {
                        card = each;
                    }
                }
                if (card == null) {
                    throw new Fail("60002", "请选择已绑定的银行卡");
                }
                JsonObject account = new JsonObject();
                String idNo = user.idNo;
                account.addProperty("XM", s(card, "KHMC").isEmpty() ? user.phone : s(card, "KHMC"));
                account.addProperty("XB", idNo.length() == 18 && (idNo.charAt(16) - '0') % 2 == 0 ? "F" : "M");
                account.addProperty("CSRQ", idNo.length() == 18 ? idNo.substring(6, 14) : "");
                account.addProperty("YHKH", s(card, "ZH"));
                account.addProperty("YHID", s(card, "YHDM"));
                account.addProperty("YHMC", s(card, "YHMC"));
                account.addProperty("YHLX", s(card, "KLX"));
                account.addProperty("TLXY", c.p("TLXY"));
                account.addProperty("KHSJ", s(card, "SJH").isEmpty() ? user.phone : s(card, "SJH"));
                account.addProperty("CYZC", 0);
                lcbAccounts.put(user, account);
                for (String key : new String[]{"XM", "XB", "CSRQ"}) {
                    r.addProperty(key, s(account, key));
                }
                return true;
            }
            case "1007_0003_02": { // my flexible finance: the 理财宝 holding and what it earned, by product
                JsonObject account = lcbAccounts.get(c.user());
                long holding = account == null ? 0 : account.get("CYZC").getAsLong();
                long income = lcbIncome(holding);
                JsonArray held = lcbHeld(c.user());
                r.addProperty("ZZC", holding);
                r.addProperty("LJZSY", income);
                r.addProperty("CYZC", holding);
                r.addProperty("ZXSY", income);
                r.addProperty("LJSY", income);
                r.add("GMJL", held);
                return true;
            }
            case "1007_0001_49": // the risk test result
                c.user();
                r.addProperty("LCFGLX", "2");
                r.addProperty("PCYXQZ", day(365));
                return true;
            case "1007_0001_32": // a new-terminal check before a transfer in: no texted code here
                lcbAccount(c);
                r.addProperty("SFYZDX", "0");
                return true;
            case "1007_0001_02": { // transfer in (CH, paid like any order) or out (WH) of 理财宝
                JsonObject account = lcbAccount(c);
                requirePassword(c);
                long amount = c.n("DDJE");
                if ("WH".equals(c.p("KHCZ")) && amount > account.get("CYZC").getAsLong()) {
                    throw new Fail("60003", "转出金额超过可转出金额");
                }
                Order order = newOrder(c.user(), "2", amount, "");
                order.name = c.p("CPMS").isEmpty() ? PRODUCTS[0][2] : c.p("CPMS");
                describe(order, c);
                r.addProperty("TLDD", order.id);
                r.addProperty("SLSJ", order.time);
                r.addProperty("YDBZ", "0");
                r.addProperty("SJHM", order.user.phone);
                r.addProperty("JSSY", day(1));
                r.addProperty("SYDZ", day(2));
                r.addProperty("ZCQR", day(0));
                r.addProperty("ZJDZ", day(1));
                return true;
            }
            case "1007_0001_56": // a 半月宝 transfer's state
            case "1007_0001_28": { // a transfer's state: P until paid, then S
                Order order = order(c, c.p("TLDD"));
                r.addProperty("DDZT", "4".equals(order.state) ? "S" : "P");
                return true;
            }
            case "1007_0001_29": { // the 理财宝 transactions
                User user = c.user();
                JsonArray list = new JsonArray();
                for (Order order : bills(user, c, false)) {
                    JsonObject info = info(order);
                    if ("08".equals(s(info, "YWLX"))) {
                        boolean out = "WH".equals(s(info, "KHCZ"));
                        boolean paid = "4".equals(order.state);
                        JsonObject o = new JsonObject();
                        o.addProperty("DDBH", order.id);
                        o.addProperty("JYLX", out ? "3" : "1");
                        o.addProperty("JYJE", String.valueOf(order.amount));
                        o.addProperty("JEBZ", out ? "-" : "+");
                        o.addProperty("JYSJ", order.time);
                        o.addProperty("DDZT", out ? (paid ? "6" : "5") : (paid ? "2" : "1"));
                        JsonArray axis = new JsonArray();
                        JsonObject step = new JsonObject();
                        step.addProperty("SJBT", out ? "转出申请" : "转入申请");
                        step.addProperty("SJNR", order.time);
                        step.addProperty("SFWC", "1");
                        axis.add(step);
                        JsonObject done = new JsonObject();
                        done.addProperty("SJBT", out ? "资金到账" : "开始计算收益");
                        done.addProperty("SJNR", paid ? order.time : "");
                        done.addProperty("SFWC", paid ? "1" : "0");
                        axis.add(done);
                        o.add("TIME", axis);
                        list.add(o);
                    }
                }
                r.add("TXN", list);
                r.addProperty("ZTS", list.size());
                r.addProperty("SFJS", "0");
                return true;
            }
            case "1007_0001_34": { // change the account's card: the new card waits for the bank's check (state 2)
                JsonObject account = lcbAccount(c);
                User user = c.user();
                JsonObject card = null;
                for (JsonObject each : user.cards) {
                    if (s(each, "ZH").equals(c.p("XKKH"))) {
                        card = each;
                    }
                }
                if (card == null || s(card, "ZH").equals(s(account, "YHKH"))) {
                    throw new Fail("60004", "请选择一张新的银行卡");
                }
                JsonObject change = new JsonObject();
                change.addProperty("SQZT", "2");
                change.addProperty("SLLS", serial());
                change.addProperty("XKKH", s(card, "ZH"));
                change.addProperty("YHDM", s(card, "YHDM"));
                change.addProperty("YHMC", s(card, "YHMC"));
                change.addProperty("KALX", s(card, "KLX"));
                change.addProperty("LKKH", s(account, "YHKH"));
                account.add("change", change);
                account.addProperty("YHKH", s(card, "ZH"));
                account.addProperty("YHID", s(card, "YHDM"));
                account.addProperty("YHMC", s(card, "YHMC"));
                account.addProperty("TLXY", c.p("XKXY"));
                return true;
            }
            case "1007_0001_37": { // the card change in progress; none yet: state 1, a card may be picked
                JsonObject change = lcbAccount(c).getAsJsonObject("change");
                if (change == null) {
                    r.addProperty("SQZT", "1");
                    return true;
                }
                for (Map.Entry<String, JsonElement> e : change.entrySet()) {
                    r.add(e.getKey(), e.getValue());
                }
                return true;
            }
            case "1007_0001_36": { // cancel the card change: the old card stays
                JsonObject account = lcbAccount(c);
                JsonObject change = account.getAsJsonObject("change");
                if (change == null || !s(change, "SLLS").equals(c.p("SLLS"))) {
                    throw new Fail("60005", "没有换卡申请");
                }
                for (JsonObject card : c.user().cards) {
                    if (s(card, "ZH").equals(s(change, "LKKH"))) {
                        account.addProperty("YHKH", s(card, "ZH"));
                        account.addProperty("YHID", s(card, "YHDM"));
                        account.addProperty("YHMC", s(card, "YHMC"));
                    }
                }
                account.remove("change");
                return true;
            }
            default:
                return false;
        }
    }

    // ---------------- what the user made: level changes, recent payees, amounts to claim, card and phone
    // checks, the quick account and the pay-account orders, 定期 purchases; and the routes whose true answer is empty

    /** The phone a code was texted to, by the serial (FSLS) its check sends back. */
    private final Map<String, String> smsSerials = new HashMap<>();
    /** Per user the level last seen and the log of its changes (1006_0004_45). */
    private final Map<User, Long> levelSeen = new HashMap<>();
    private final Map<User, JsonArray> levelLog = new HashMap<>();
    /** The quick (云闪付) account a user opened: its number DZZH and the order of its pay accounts ZFSX. */
    private final Map<User, JsonObject> quickAccounts = new HashMap<>();
    /** The pay settings' account order: SFKQ (on) and per account ID its place. */
    private final Map<User, JsonObject> payOrders = new HashMap<>();
    /** The card 福利通 was changed to, in the form of {@link #latestCard}. */
    private final Map<User, JsonObject> xlbCards = new HashMap<>();
    /** The products whose sale a user asked to be reminded of. */
    private final Map<User, java.util.Set<String>> reminders = new HashMap<>();

    /** An outside payer pays the user this amount (fen); it waits until the user claims it. */
    public static void payToClaim(String phone, long fen) {
        control("/__test/claim?phone=" + phone + "&amount=" + fen);
    }

    /** The amounts waiting to be claimed (DLJE of the cash account). */
    private static long waiting(User user) {
        long sum = 0;
        for (JsonObject claim : user.claims) {
            sum += claim.get("DLJE").getAsLong();
        }
        return sum;
    }

    /** Logs every level change since the last request (the face, ID-photo and card checks raise it). */
    private void logLevels() {
        for (User user : usersById.values()) {
            long seen = levelSeen.getOrDefault(user, 1L);
            if (user.authLevel != seen) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", user.id);
                o.addProperty("oldLevel", seen);
                o.addProperty("newLevel", user.authLevel);
                o.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                o.addProperty("memo", "安全等级由" + seen + "级变为" + user.authLevel + "级");
                o.addProperty("operationType", user.authLevel > seen ? 1 : 2);
                levelLog.computeIfAbsent(user, u -> new JsonArray()).add(o);
                levelSeen.put(user, user.authLevel);
            }
        }
    }

    /** The user's bound card with this number. */
    private static JsonObject card(User user, String cardNo) {
        for (JsonObject card : user.cards) {
            if (s(card, "ZH").equals(cardNo)) {
                return card;
            }
        }
        throw new Fail("30014", "银行卡信息不符");
    }

    /** Texts a code to the phone and keeps it under the serial returned (FSLS, QMXX). */
    private void textCode(String phone, JsonObject r) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("30012", "手机号码有误");
        }
        smsCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        String serial = serial();
        smsSerials.put(serial, phone);
        r.addProperty("FSLS", serial);
        r.addProperty("QMXX", serial);
    }

    /** A 定期 purchase (YWZL 0812) as its list and detail read it: state 1 accepted, 2 invested, 4 ended. */
    private JsonObject djsPurchase(Order order) {
        String[] p = product(s(info(order), "CPBH"));
        String day = order.time.substring(0, 8);
        java.time.format.DateTimeFormatter compact = java.time.format.DateTimeFormatter.BASIC_ISO_DATE;
        String end = java.time.LocalDate.parse(day, compact).plusDays(5 + Long.parseLong(p[7])).format(compact);
        JsonObject o = new JsonObject();
        o.addProperty("CPDM", p[1]);
        o.addProperty("CPMC", p[2]);
        o.addProperty("CPLX", p[3]);
        o.addProperty("CPLL", p[4]);
        o.addProperty("GMJE", order.amount);
        o.addProperty("GMRQ", day);
        o.addProperty("DQRQ", end);
        o.addProperty("HKRQ", end);
        o.addProperty("DQZT", !"4".equals(order.state) ? "1" : day(0).compareTo(end) > 0 ? "4" : "2");
        o.addProperty("TLDD", order.id);
        o.addProperty("DJSDD", order.id);
        o.addProperty("YJSY", Math.round(order.amount * Double.parseDouble(p[4]) / 100 * Long.parseLong(p[7]) / 365));
        o.addProperty("HKFS", "到期还本付息");
        return o;
    }

    private List<Order> djsPurchases(User user, String productCode) {
        List<Order> list = new ArrayList<>();
        for (Order order : bills(user, new Call(null, new JsonObject()), false)) {
            if (order.user == user && "0812".equals(s(info(order), "YWZL"))
                    && (productCode == null || productCode.equals(s(info(order), "CPBH")))) {
                list.add(order);
            }
        }
        return list;
    }

    /** The 定期 products the user holds, as my-finance rows. */
    private JsonArray djsHeld(User user) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : productList("C", null)) {
            JsonObject o = e.getAsJsonObject();
            long amount = held(user).getOrDefault(s(o, "CPDM"), 0L);
            if (amount > 0) {
                o.addProperty("CPJG", FIN_ORG);
                o.addProperty("BKLX", "0");
                o.addProperty("ZHYE", amount);
                o.addProperty("KYYE", amount);
                rows.add(o);
            }
        }
        return rows;
    }

    /** The pay accounts of the pay settings, in the user's saved order: balance, red packets, bank cards. */
    private void payOrder(User user, JsonObject r) {
        JsonObject saved = payOrders.computeIfAbsent(user, u -> new JsonObject());
        List<JsonObject> rows = new ArrayList<>();
        String[][] own = {{"CASH", "003", "钱包余额"}, {"BONUS", "002", "红包"}};
        for (String[] account : own) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", account[0]);
            o.addProperty("ZHLX", account[1]);
            o.addProperty("ZHMC", account[2]);
            rows.add(o);
        }
        for (JsonObject card : user.cards) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", s(card, "KID"));
            o.addProperty("ZHLX", "001");
            o.addProperty("ZHMC", s(card, "YHMC"));
            o.addProperty("ZHKH", s(card, "ZH").substring(s(card, "ZH").length() - 4));
            o.addProperty("KLX", s(card, "KLX"));
            o.addProperty("TLXY", s(card, "XYH"));
            rows.add(o);
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject o = rows.get(i);
            o.addProperty("KKXH", saved.has(s(o, "ID")) ? saved.get(s(o, "ID")).getAsInt() : 100 + i);
            list.add(o);
        }
        r.addProperty("SFKQ", "1".equals(s(saved, "SFKQ")) ? "1" : "0");
        r.add("ZHLB", list);
    }

    private JsonObject quickAccount(User user) {
        JsonObject account = quickAccounts.get(user);
        if (account == null) {
            throw new Fail("60007", "尚未开通云闪付账户");
        }
        return account;
    }

    private boolean kept(String code, Call c, JsonObject r) {
        User user = c.user();
        switch (code) {
            // Empty is the true answer: the user holds no 星付卡 (its balances 1006_0006_01 and records 1006_0008_03),
            // no ST or health card (_11, _12), no points (_21, 1006_0005_12) and set up no salary transfer (1007_0001_31).
            case "1006_0006_01":
            case "1006_0006_11":
            case "1006_0006_12":
            case "1006_0006_21":
            case "1006_0008_03":
            case "1006_0005_12":
            case "1007_0001_31":
                return true;
            case "1006_0006_23": // the 星付卡 the user holds: none
                r.add("ZHXX", accounts(user));
                return true;
            case "1006_0006_31": // unbind a 星付卡
                throw new Fail("30015", "未绑定该卡");
            case "1006_0004_45": // the level changes
                r.add("dataList", levelLog.getOrDefault(user, new JsonArray()));
                return true;
            case "1006_0005_11": { // recent payees: of the paid transfers, newest first, each once
                Map<String, JsonObject> payees = new LinkedHashMap<>();
                for (Order order : bills(user, c, false)) {
                    JsonObject info = info(order);
                    User payee = usersById.get(order.payee);
                    if (order.user != user || !"3".equals(order.type) || !"4".equals(order.state)
                            || (payee == null && s(info, "YHKH").isEmpty())) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("ZHLX", payee != null ? 1 : 2);
                    o.addProperty("YHBH", payee != null ? payee.id : "");
                    o.addProperty("SJH", payee != null ? payee.phone : "");
                    o.addProperty("HYMC", payee != null ? payee.name : s(info, "KHMC"));
                    o.addProperty("YHKH", s(info, "YHKH"));
                    o.addProperty("YHMC", s(info, "YHMC"));
                    o.addProperty("YHDM", s(info, "YHDM"));
                    o.addProperty("createTime", order.time);
                    o.addProperty("updateTime", order.time);
                    payees.putIfAbsent(payee != null ? payee.id : s(info, "YHKH"), o);
                }
                JsonArray list = new JsonArray();
                payees.values().forEach(list::add);
                int size = c.n("MYTS") > 0 ? (int) c.n("MYTS") : 20;
                r.add("LXRLB", slice(list, (int) Math.max(0, c.n("DQYM") - 1) * size, size));
                return true;
            }
            case "1018_0001_04": { // the amounts waiting to be claimed
                JsonArray list = new JsonArray();
                user.claims.forEach(list::add);
                int size = c.n("MYTS") > 0 ? (int) c.n("MYTS") : 20;
                r.addProperty("DFJE", waiting(user));
                r.add("DLLB", slice(list, (int) Math.max(0, c.n("DQYM") - 1) * size, size));
                return true;
            }
            case "1000_0000_15": { // claim: the waiting amounts move into the opened balance
                long sum = waiting(user);
                if (!user.walletOpened) {
                    throw new Fail("40008", "领取需开通钱包余额");
                }
                if (sum == 0) {
                    throw new Fail("40009", "没有待领取的金额");
                }
                Order order = newOrder(user, "1", sum, "");
                order.name = "领取待领金额";
                order.state = "4";
                user.balance += sum;
                user.claims.clear();
                r.addProperty("DLJE", sum);
                return true;
            }
            case "1004_0004_03": // the review state of the ID photos, as the authentication query reports it
                r.add("SHZT", product("1006_0004_10", c).get("SHZT"));
                return true;
            case "1006_0003_21": { // the bound card that checks a phone change
                if (user.cards.isEmpty()) {
                    throw new Fail("30016", "未绑定银行卡");
                }
                JsonObject card = user.cards.get(0);
                r.addProperty("XM", user.name);
                r.addProperty("YHMC", s(card, "YHMC"));
                r.addProperty("YHKH", s(card, "ZH").substring(s(card, "ZH").length() - 4));
                r.addProperty("BDFS", "1");
                r.addProperty("BDLS", s(card, "XYH"));
                return true;
            }
            case "1006_0004_80": { // the bound card, its holder's ID number and its phone, then a code to that phone
                JsonObject card = card(user, c.p("YHKH"));
                if (!c.p("SFZH").equalsIgnoreCase(user.idNo) || !c.p("SJHM").equals(s(card, "SJH"))) {
                    throw new Fail("30014", "银行卡信息不符");
                }
                textCode(c.p("SJHM"), r);
                return true;
            }
            case "1006_0004_81": // a new card of the user's: its number, then a code to its phone
                cardBin(c.p("YHKH"));
                textCode(c.p("SJHM"), r);
                return true;
            case "1006_0004_82": // the new card's texted code
                checkSms(c.p("SJHM"), c.p("DXMA"));
                r.addProperty("RZLS", serial());
                return true;
            case "1006_0004_42": // reset by safety verification: the user's ID number and a bound card
                if (!c.p("ZJHM").equalsIgnoreCase(user.idNo)) {
                    throw new Fail("30011", "身份证号码有误");
                }
                card(user, c.p("YHKH"));
                return true;
            case "1007_0001_38": { // the 理财宝 card's phone, with the code texted to the new one
                JsonObject account = lcbAccount(c);
                checkSms(c.p("SJHM"), c.p("DXMA"));
                account.addProperty("KHSJ", c.p("SJHM"));
                return true;
            }
            case "1007_0003_04": { // 福利通 to a new card, with the code texted to the user
                checkSms(user.phone, c.p("DXYZM"));
                String[] bank = cardBin(c.p("XYHKH"));
                if (!c.p("XSJHM").matches("1\\d{10}")) {
                    throw new Fail("30012", "手机号码有误");
                }
                JsonObject card = latestCard(user);
                card.addProperty("YHKH", c.p("XYHKH"));
                card.addProperty("YHID", bank[0]);
                card.addProperty("YHMC", bank[1]);
                card.addProperty("YHLX", bank[2]);
                card.addProperty("YHSJ", c.p("XSJHM"));
                xlbCards.put(user, card);
                return true;
            }
            case "1007_0001_15": // a product's sale reminder on (CZLX 1) or off
                if ("1".equals(c.p("CZLX"))) {
                    reminders.computeIfAbsent(user, u -> new java.util.HashSet<>()).add(product(c.p("CPDM"))[1]);
                } else {
                    reminders.getOrDefault(user, new java.util.HashSet<>()).remove(c.p("CPDM"));
                }
                return true;
            case "1007_0001_08": { // the signed log-in to a product institution's page, for a named user
                if (user.idNo.isEmpty()) {
                    throw new Fail("60008", "请先完成实名认证");
                }
                JsonObject request = new JsonObject();
                request.addProperty("FundCode", product(c.p("CPDM"))[1]);
                request.addProperty("Timestamp", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                request.addProperty("IdType", "0");
                request.addProperty("Flag", c.p("FLAG"));
                request.addProperty("IdNo", user.idNo);
                request.addProperty("Name", user.name);
                request.addProperty("EvviniaNo", user.phone);
                request.addProperty("UserId", user.id);
                JsonObject login = new JsonObject();
                login.add("Request", request);
                r.add("DLBW", login);
                try {
                    r.addProperty("QMZF", String.format("%064x", new java.math.BigInteger(1, java.security.MessageDigest
                            .getInstance("SHA-256").digest(GSON.toJson(request).getBytes(StandardCharsets.UTF_8)))));
                } catch (java.security.NoSuchAlgorithmException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
            case "1006_0001_27": // WeChat pay: WeChat is not here, the order stays unpaid
                order(c, c.p("TLDD"));
                throw new Fail("40007", "微信支付不可用");
            case "1013_0001_06": { // open the quick account with a bound card's agreement (FLAG 1) or a card and its holder
                if ("1".equals(c.p("FLAG"))) {
                    boolean bound = false;
                    for (JsonObject each : user.cards) {
                        bound |= s(each, "XYH").equals(c.p("TLXY"));
                    }
                    if (!bound) {
                        throw new Fail("60002", "请选择已绑定的银行卡");
                    }
                } else {
                    cardBin(c.p("YHKH"));
                    if (!validIdNo(c.p("ZJHM")) || (!user.idNo.isEmpty() && !user.idNo.equalsIgnoreCase(c.p("ZJHM")))) {
                        throw new Fail("30011", "身份证号码有误");
                    }
                    if (c.p("XM").isEmpty() || !c.p("YHSJ").matches("1\\d{10}")) {
                        throw new Fail("30012", "持卡人信息有误");
                    }
                }
                JsonObject account = quickAccounts.computeIfAbsent(user, u -> new JsonObject());
                if (!account.has("DZZH")) {
                    account.addProperty("DZZH", String.format("6230%015d", ++sequence));
                }
                r.addProperty("DZZH", s(account, "DZZH"));
                return true;
            }
            case "1013_0000_04": // whether the quick account is open
                r.addProperty("SFKH", quickAccounts.containsKey(user) ? "1" : "0");
                return true;
            case "1006_0002_03": { // the quick account's pay-account order: asked (FLAG 0) or saved
                JsonObject account = quickAccount(user);
                if ("1".equals(c.p("FLAG"))) {
                    account.addProperty("ZFSX", c.p("ZFSX"));
                }
                r.addProperty("ZFSX", account.has("ZFSX") ? s(account, "ZFSX") : user.cards.isEmpty() ? "17" : "17,12");
                r.addProperty("DZZH", s(account, "DZZH"));
                return true;
            }
            case "1007_0004_35": { // the pay settings' account order: on with its order (CZLX 1) or off
                JsonObject saved = payOrders.computeIfAbsent(user, u -> new JsonObject());
                saved.addProperty("SFKQ", "1".equals(c.p("CZLX")) ? "1" : "0");
                JsonElement lst = c.body.get("ZHLB_LST");
                JsonElement list = lst != null && lst.isJsonObject() ? lst.getAsJsonObject().get("ZHLB") : null;
                for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                    saved.addProperty(s(e.getAsJsonObject(), "ID"), e.getAsJsonObject().get("KKXH").getAsInt());
                }
                return true;
            }
            case "1007_0003_06": { // the 定期 purchases of a product, current (DQZT 1|2|3) or ended (4)
                JsonArray list = new JsonArray();
                long expected = 0;
                for (Order order : djsPurchases(user, c.p("CPDM"))) {
                    JsonObject o = djsPurchase(order);
                    if (Arrays.asList(c.p("DQZT").split("\\|")).contains(s(o, "DQZT"))) {
                        list.add(o);
                        expected += o.get("YJSY").getAsLong();
                    }
                }
                int size = c.n("MYBS") > 0 ? (int) c.n("MYBS") : 20;
                r.add("GMJL", slice(list, (int) Math.max(0, c.n("YEMA") - 1) * size, size));
                r.addProperty("ZJL", list.size());
                r.addProperty("DQZJE", held(user).getOrDefault(c.p("CPDM"), 0L));
                r.addProperty("YJZSY", expected);
                return true;
            }
            case "1007_0001_61": { // one 定期 purchase, paid from 理财宝
                for (Order order : djsPurchases(user, null)) {
                    if (order.id.equals(c.p("ZFDD"))) {
                        for (Map.Entry<String, JsonElement> e : djsPurchase(order).entrySet()) {
                            r.add(e.getKey(), e.getValue());
                        }
                        r.addProperty("ZFKH", ""); // paid from 理财宝 and paid back into it: no card
                        r.addProperty("SKKH", "");
                        return true;
                    }
                }
                throw new Fail("40004", "订单不存在");
            }
            default:
                return false;
        }
    }

    // ---------------- utilities (the payment gateway's wegAccess operations)

    private JsonArray tags(User user) {
        return utilityTags.computeIfAbsent(user, u -> new JsonArray());
    }

    private JsonObject tag(User user, long tagId) {
        for (JsonElement e : tags(user)) {
            if (e.getAsJsonObject().get("tagId").getAsLong() == tagId) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("70001", "标签不存在");
    }

    private JsonObject utility(String operation, Call c) {
        JsonObject r = new JsonObject();
        User user = c.user();
        switch (operation) {
            case "getAreasByFirstLetter": {
                JsonArray cities = new JsonArray();
                for (String[] city : CITIES) {
                    if (c.p("firstPinyin").isEmpty() || c.p("firstPinyin").equalsIgnoreCase(city[2])) {
                        JsonObject o = new JsonObject();
                        o.addProperty("areaId", city[0]);
                        o.addProperty("areaName", city[1]);
                        o.addProperty("cityGroup", city[2]);
                        cities.add(o);
                    }
                }
                r.add("cityList", cities);
                return r;
            }
            case "getAvailableItemTypes": {
                String offered = "";
                for (String[] city : CITIES) {
                    offered = city[0].equals(c.p("areaId")) ? city[3] : offered;
                }
                JsonArray types = new JsonArray();
                for (long type = 1; type <= 3; type++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("itemType", type);
                    o.addProperty("name", type == 1 ? "水费" : type == 2 ? "电费" : "燃气费");
                    o.addProperty("status", offered.contains(String.valueOf(type)));
                    types.add(o);
                }
                r.add("availableItemTypes", types);
                return r;
            }
            case "getCompanysList": {
                JsonArray companies = new JsonArray();
                for (String[] company : COMPANIES) {
                    if (company[0].equals(c.p("areaId")) && company[1].equals(c.p("itemType"))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("companyId", company[2]);
                        o.addProperty("companyName", company[3]);
                        o.addProperty("billKeyType", 2);
                        o.addProperty("regexStr", company[4]);
                        o.addProperty("alertMsg", company[5]);
                        companies.add(o);
                    }
                }
                r.add("companys", companies);
                return r;
            }
            case "getTagsById":
                r.add("historys", tags(user));
                return r;
            case "addTag": {
                if (tags(user).size() >= 8) {
                    throw new Fail("70002", "最多只能添加八个标签");
                }
                JsonObject tag = new JsonObject();
                tag.addProperty("tagId", ++sequence);
                tag.addProperty("tagName", c.p("tagName"));
                tag.add("tagItems", new JsonArray());
                tags(user).add(tag);
                r.addProperty("tagId", tag.get("tagId").getAsLong());
                return r;
            }
            case "updateTag":
                tag(user, c.n("tagId")).addProperty("tagName", c.p("tagName"));
                return r;
            case "deleteTag":
                tags(user).remove(tag(user, c.n("tagId")));
                return r;
            case "deleteTagItem":
            case "selectQueryExt": {
                for (JsonElement t : tags(user)) {
                    JsonArray items = t.getAsJsonObject().getAsJsonArray("tagItems");
                    for (JsonElement item : items) {
                        if (item.getAsJsonObject().get("id").getAsLong() == c.n("itemId")) {
                            if ("deleteTagItem".equals(operation)) {
                                items.remove(item);
                            } else {
                                r.add("queryExts", new JsonArray());
                            }
                            return r;
                        }
                    }
                }
                throw new Fail("70003", "缴费户号不存在");
            }
            case "getBillsForDataCenter": {
                String[] company = null;
                for (String[] each : COMPANIES) {
                    company = each[2].equals(c.p("companyId")) ? each : company;
                }
                if (company == null) {
                    throw new Fail("2010", "缴费单位不存在");
                }
                if (!c.p("billKey").matches(company[4])) {
                    throw new Fail("2011", company[5]);
                }
                // the account is kept under the tag it was queried with, as the payment history
                if (c.n("tagId") > 0) {
                    JsonArray items = tag(user, c.n("tagId")).getAsJsonArray("tagItems");
                    boolean known = false;
                    for (JsonElement item : items) {
                        known |= s(item.getAsJsonObject(), "billKey").equals(c.p("billKey"))
                                && s(item.getAsJsonObject(), "companyId").equals(company[2]);
                    }
                    if (!known) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", ++sequence);
                        item.addProperty("itemType", company[1]);
                        item.addProperty("billKey", c.p("billKey"));
                        item.addProperty("companyId", company[2]);
                        item.addProperty("companyName", company[3]);
                        item.addProperty("areaId", company[0]);
                        item.addProperty("tagId", c.n("tagId"));
                        items.add(item);
                    }
                }
                Long due = dueBills.get(company[2] + "|" + c.p("billKey"));
                JsonObject bills = new JsonObject();
                bills.addProperty("companyId", company[2]);
                bills.addProperty("qry_date", new SimpleDateFormat("yyyyMMdd").format(new Date()));
                bills.addProperty("qry_time", new SimpleDateFormat("HHmmss").format(new Date()));
                bills.addProperty("qry_seq", serial());
                bills.addProperty("billAmount", String.valueOf(due == null ? 0 : due));
                JsonArray each = new JsonArray();
                if (due != null) {
                    JsonObject bill = new JsonObject();
                    bill.addProperty("contract_no", "HT" + c.p("billKey"));
                    bill.addProperty("customer_name", "户主" + c.p("billKey").substring(c.p("billKey").length() - 4));
                    bill.addProperty("time", new SimpleDateFormat("yyyyMM").format(new Date()));
                    bill.addProperty("billAmount", due);
                    each.add(bill);
                }
                bills.add("eachBills", each);
                r.add("bills", bills);
                return r;
            }
            default:
                throw new Fail("404", "no such operation");
        }
    }

    // ------------------------------------------------------------------ wire helpers

    /** The items of {@code list} from {@code from}, at most {@code size} of them. */
    private static JsonArray slice(JsonArray list, int from, int size) {
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            page.add(list.get(i));
        }
        return page;
    }

    private String serial() {
        return "LS" + (++sequence);
    }

    private static JsonObject ok(JsonObject returnValue) {
        JsonObject r = new JsonObject();
        r.addProperty("status", "ok");
        r.add("returnValue", returnValue);
        return r;
    }

    private static JsonObject error(String code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", "error");
        r.addProperty("errorCode", code);
        r.addProperty("message", message);
        return r;
    }

    private static String s(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
