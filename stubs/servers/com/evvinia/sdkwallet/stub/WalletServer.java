package com.evvinia.sdkwallet.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * Stand-in for the wallet server (the X-APRoute JSON routes that api.request.WalletApi and
 * ServiceClient send). One POST endpoint "/" takes the form field params=<json>; the route header
 * picks the envelope: productWallet (INFO.YWMA_JYMA_CZMA is the product code), member
 * (member/login, member/logout), memberV2Access (BODY.serviceCode), productAccess (order/bill list),
 * netAccess, gatewayAccess, serviceAccess and wegAccess. Replies are {"status":"ok","returnValue":{..,
 * "JYJG":"0000"}} or {"status":"error","errorCode":..,"message":..}; amounts are in fen.
 * <p>State lives in memory per user: registration, pay password, free-pass setting, wallet account,
 * bank cards, orders, transfers, coupons, addresses and authentication level. The session header
 * X-APSession is bound to the user at check/register. The pay password arrives encrypted with a key
 * this stand-in cannot have, so any non-empty one is accepted. Payment, recharge, transfer and
 * cash-out are billing: an order stays unpaid until a test's own call marks it paid
 * ({@link #markPaid}). Control endpoints for tests: /__test/sms, /__test/paid, /__test/user.
 */
public final class WalletServer {
    public static final int PORT = 18081;
    private static final String BASE = "http://127.0.0.1:" + PORT;
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();

    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private long sequence = 1000;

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
        } catch (BindException e) {
            // already running
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ test controls (over HTTP)

    /** The SMS code last sent to this phone. */
    public static String smsCode(String phone) {
        return control("/__test/sms?phone=" + phone).get("code").getAsString();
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
        String reply;
        try {
            synchronized (this) {
                reply = exchange.getRequestURI().getPath().startsWith("/__test/")
                        ? GSON.toJson(control(exchange)) : GSON.toJson(request(exchange));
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
                r.addProperty("DDZT", order.state);
                return r;
            case "/__test/user":
                User user = userByPhone(q.get("phone"));
                user.registered = true;
                user.payPassword = true;
                sessions.put(q.get("session"), user);
                r.addProperty("YHBH", user.id);
                return r;
            default:
                throw new Fail("404", "no such control");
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
            default:
                // netAccess, gatewayAccess, serviceAccess, wegAccess: merchants, promotions and
                // utility bills, which hold no state here
                JsonObject empty = new JsonObject();
                empty.add("dataList", new JsonArray());
                return ok(empty);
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
                break;
            }
            case "1006_0004_07": { // verifySmsCode
                String phone = c.p("SJHM").isEmpty() ? c.user().phone : c.p("SJHM");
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
            case "1006_0002_02": // changePassword
                requirePassword(c);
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
            case "1006_0004_32": { // setFreePass
                User user = c.user();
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
                r.addProperty("HTSJ", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                break;
            case "1006_0004_10": { // queryAuthentication
                User user = c.user();
                r.addProperty("SFRZ", user.authLevel > 1 ? "1" : "0");
                r.addProperty("HYDJ", user.authLevel);
                r.addProperty("SBZT", user.authLevel > 2 ? 2 : 0);
                r.addProperty("SHZT", user.authLevel > 1 ? 2 : 4);
                r.add("ZHXX", accounts(user));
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
            case "1006_0001_11": { // getTradeRule
                User user = c.user();
                r.add("ZHXX", accounts(user));
                r.addProperty("HTSJ", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                break;
            }
            case "1006_0004_39": // queryFunctionMapping
                r.addProperty("GNZT", "1");
                r.addProperty("GNBH", c.p("GNBH"));
                r.addProperty("ZGNBH", c.p("ZGNBH"));
                break;
            case "1006_0003_03": { // applyBindCard: signing serial for the card
                c.user();
                r.addProperty("QYLS", serial());
                r.addProperty("SFXYK", c.p("CVV2").isEmpty() ? "0" : "1");
                break;
            }
            case "1006_0003_19": { // confirmBindCard
                User user = c.user();
                JsonObject card = new JsonObject();
                card.addProperty("KID", ++sequence);
                card.addProperty("ZH", c.p("QYKH").isEmpty() ? c.p("YHKH") : c.p("QYKH"));
                card.addProperty("YHDM", "0102");
                card.addProperty("YHMC", "银行");
                card.addProperty("KLX", c.p("CVV2").isEmpty() ? "01" : "02");
                card.addProperty("BDZT", 1);
                card.addProperty("KYZT", "1");
                card.addProperty("SJH", user.phone);
                user.cards.add(card);
                r.addProperty("SFXYK", s(card, "KLX").equals("02") ? "1" : "0");
                break;
            }
            case "1006_0003_20": { // unbindBankCard
                User user = c.user();
                user.cards.removeIf(card -> s(card, "ZH").equals(c.p("YHKH")));
                r.add("ZHXX", accounts(user));
                break;
            }
            case "1006_0003_02": { // queryCardBin
                String cardNo = c.p("YHKH");
                r.addProperty("YHID", "0102");
                r.addProperty("YHMC", "银行");
                r.addProperty("YHKZ", cardNo.startsWith("6") ? "01" : "02");
                break;
            }
            case "1006_0001_10": // createOrder
            case "1006_0005_01": // createTransferOrder
            case "1002_0100_03": { // phone recharge order
                Order order = newOrder(c.user(), c.p("DDLX"), c.n("DDJE"), c.p("DFHY"));
                order.name = c.p("CPMS").isEmpty() ? "钱包订单" : c.p("CPMS");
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
                r.addProperty("DDBH", order.id);
                r.addProperty("TLDD", order.id);
                r.addProperty("DDZT", order.state);
                break;
            }
            case "1006_0001_08": { // payApply
                Order order = order(c, c.p("TLDD"));
                r.addProperty("ZFDD", order.id);
                r.addProperty("FSLS", serial());
                r.addProperty("SJHM", order.user.phone);
                break;
            }
            case "1006_0001_02": { // pay: billing, stays unpaid until a test marks it paid
                Order order = order(c, c.p("TLDD").isEmpty() ? c.p("ZFDD") : c.p("TLDD"));
                if (!c.p("ZFMM").isEmpty() || order.user.freePass) {
                    r.addProperty("DDBH", order.id);
                    r.addProperty("DDZT", order.state);
                    r.addProperty("ZFDD", order.id);
                    break;
                }
                throw new Fail("30001", "请输入支付密码");
            }
            case "1006_0001_31": // getOrderDetail
            case "1006_0001_36": { // queryPayOrder
                String orderNo = c.p("DDBH");
                if (orderNo.isEmpty()) {
                    r.add("ZHXX", accounts(c.user()));
                    break;
                }
                Order order = order(c, orderNo);
                r.add("DDXX", orderJson(order));
                r.addProperty("DDZT", order.state);
                break;
            }
            case "1006_0005_03": // queryTransferOrders
            case "1007_0000_00": { // getTradeList
                User user = c.user();
                JsonArray list = new JsonArray();
                for (Order order : orders.values()) {
                    if (order.user == user) {
                        list.add(orderJson(order));
                    }
                }
                r.add("ZZJLLB", list);
                r.add("DDLB", list);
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
                break;
            }
            case "1006_0004_65": { // getUserInfo: the payee of a transfer
                User payee = usersByPhone.get(c.p("SJHM"));
                if (payee == null || !payee.registered) {
                    throw new Fail("40001", "对方未开通钱包");
                }
                r.addProperty("YHBH", payee.id);
                r.addProperty("MC", "");
                r.addProperty("SFSM", payee.authLevel > 1 ? "1" : "0");
                break;
            }
            default:
                // finance, pay code, prepaid cards and other products hold no state here: an empty
                // successful reply (no products, no cards, no records)
                c.user();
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
                r.addProperty("authenticated", user.authLevel > 1 ? "1" : "0");
                r.addProperty("safetyLevel", user.authLevel);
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
            case "appservice/deleteAddress":
                c.user().addresses.removeIf(a -> s(a, "id").equals(c.p("id")));
                break;
            case "userservice/getReqToken":
                r.addProperty("token", Long.toHexString(RANDOM.nextLong()));
                r.addProperty("fileUrl", BASE + "/file/" + serial());
                break;
            default:
                r.add("dataList", new JsonArray());
                break;
        }
        return r;
    }

    /** The gateway's order/bill list (B1006_0004_06 queryAll). */
    private JsonObject orderList(Call c) {
        JsonObject r = new JsonObject();
        JsonArray list = new JsonArray();
        User user = c.user();
        for (Order order : orders.values()) {
            if (order.user == user) {
                list.add(orderJson(order));
            }
        }
        r.add("DDLB", list);
        r.addProperty("JLZTS", list.size());
        r.addProperty("JYJG", "0000");
        return r;
    }

    // ------------------------------------------------------------------ state helpers

    private User userByPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            throw new Fail("30002", "手机号不能为空");
        }
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User();
            user.id = "U" + (++sequence);
            user.phone = phone;
            usersByPhone.put(phone, user);
            usersById.put(user.id, user);
        }
        return user;
    }

    private void checkSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw new Fail("30003", "短信验证码错误");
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

    /** A paid order moves money: recharge (DDLX 1) adds to the balance, cash-out, transfer and payments take. */
    private void settle(Order order) {
        if ("4".equals(order.state)) {
            return;
        }
        order.state = "4";
        if ("1".equals(order.type)) {
            order.user.balance += order.amount;
        } else {
            order.user.balance -= order.amount;
            User payee = usersById.get(order.payee);
            if (payee != null) {
                payee.balance += order.amount;
            }
        }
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
        zhxx.add("CASH", cash);
        JsonArray cards = new JsonArray();
        user.cards.forEach(cards::add);
        zhxx.add("BANKCARD", cards);
        JsonObject empty = new JsonObject();
        empty.addProperty("YE", 0);
        zhxx.add("BONUS", empty);
        zhxx.add("FLT", empty);
        zhxx.add("ALLINPAYCARD", new JsonArray());
        return zhxx;
    }

    // ------------------------------------------------------------------ wire helpers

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
