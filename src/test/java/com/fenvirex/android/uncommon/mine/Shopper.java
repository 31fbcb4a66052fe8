/*
 * Creates and drives real accounts on ShopServer through its API calls. register sends an SMS
 * code, reads it back and registers, optionally under an inviter's code. Every later call goes
 * through api, which adds the user's token and id. The other methods chain these calls into level
 * upgrades, paid orders and received orders. login hands the account to AppData, so the app runs
 * as that user.
 */
package com.fenvirex.android.uncommon.mine;

import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.stub.ShopServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;

/** A user that a test makes on the shop stand-in through the shop's own API, and logs in to AppData. */
final class Shopper {
    /**
     * Seeds phone numbers from the clock so runs are unlikely to reuse one: seconds mod 100000,
     * times 100. For example, 12345 gives 1234500, so the first phone is 13901234501. The largest
     * seed, 9999900, still fits the eight digits of the format.
     */
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 100000) * 100);

    final String phone;
    final String token;
    final int id;

    private Shopper(String phone, String token, int id) {
        this.phone = phone;
        this.token = token;
        this.id = id;
    }

    /** Registers a new phone number, under the inviter's code when one is given. */
    static Shopper register(String inviteCode) {
        String phone = String.format("139%08d", SEQ.incrementAndGet());
        ShopServer.call("send_code", "phone", phone, "type", "1");
        // The code must be sent first so ShopServer.smsCode has one to return for this phone; an
        // empty p_code registers with no inviter.
        JsonObject user = ShopServer.call("register", "phone", phone, "password", "abc123", "code", ShopServer.smsCode(phone),
                "p_code", inviteCode == null ? "" : inviteCode).getAsJsonObject();
        return new Shopper(phone, user.get("token").getAsString(), user.get("id").getAsInt());
    }

    /** This user becomes the app's logged-in user. */
    Shopper login() {
        AppData.login(phone, "abc123", id, token);
        return this;
    }

    /** Becomes a 大咖 (level 2) through a level order that the billing service reports paid. */
    Shopper upgrade() {
        ShopServer.markPaid(api("upgrade_user", "level_id", "2", "idcard_no", "110101199003070019", "idcard_name", "王五")
                .getAsJsonObject().get("order_no").getAsString());
        return this;
    }

    /** Orders one 保湿修护面霜 (50ml) to a new address and the billing service reports it paid; returns the order number. */
    String buyAndPay() {
        String no = order("[{\"goods_id\":1,\"product_id\":101,\"num\":1}]");
        ShopServer.markPaid(no);
        return no;
    }

    /** Places an order, not paid yet, for these products to a new address; returns the order number. */
    String order(String products, String... more) {
        String address = api("address_info", "name", "李四", "phone", "13800002222", "province_id", "110000", "city_id", "110100",
                "area_id", "110101", "address", "长安街1号", "is_default", "1").getAsJsonObject().get("id").getAsString();
        // Four slots for the fixed products and address_id pairs come first, then the caller's
        // extra key-value pairs; two extras, for example, make six entries.
        String[] kv = new String[more.length + 4];
        System.arraycopy(new String[]{"products", products, "address_id", address}, 0, kv, 0, 4);
        System.arraycopy(more, 0, kv, 4, more.length);
        return api("take_order", kv).getAsJsonObject().get("order_no").getAsString();
    }

    /** The merchant ships the order and this user confirms receiving it, which pays out its commissions. */
    void receive(String orderNo) {
        ShopServer.ship(orderNo);
        // confirm_order takes the order's id rather than its number, so the id is looked up from
        // the pay info first.
        String id = api("get_pay_info", "order_no", orderNo).getAsJsonObject().get("id").getAsString();
        api("confirm_order", "order_id", id);
    }

    /** The invite code that the shop gave this user. */
    String code() {
        return info().get("code").getAsString();
    }

    JsonObject info() {
        return api("my_info").getAsJsonObject();
    }

    /** Calls the shop's API as this user. */
    JsonElement api(String path, String... kv) {
        // Appends token and user_id after the caller's pairs, so a call with one pair goes out as
        // six strings.
        String[] all = new String[kv.length + 4];
        System.arraycopy(kv, 0, all, 0, kv.length);
        all[kv.length] = "token";
        all[kv.length + 1] = token;
        all[kv.length + 2] = "user_id";
        all[kv.length + 3] = "" + id;
        return ShopServer.call(path, all);
    }
}
