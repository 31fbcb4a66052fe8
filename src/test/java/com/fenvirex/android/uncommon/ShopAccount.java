package com.fenvirex.android.uncommon;

import com.fenvirex.android.uncommon.model.RegisterModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.stub.ShopServer;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;
import java.util.concurrent.ThreadLocalRandom;
import org.robolectric.RuntimeEnvironment;

/** Test helper: a new user, registered at the shop stand-in through the app's HttpClient. */
public final class ShopAccount {
    public final String phone;
    public final String password;
    public int id;
    public String token;

    private ShopAccount(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    /** A phone number that no other test uses. */
    public static String newPhone() {
        return "139" + String.format("%08d", ThreadLocalRandom.current().nextInt(100_000_000));
    }

    /** Registers a new user with this password (sent as the app sends it, MD5). */
    public static ShopAccount register(String password) {
        ShopServer.start();
        ShopAccount account = new ShopAccount(newPhone(), password);
        String[] error = {null};
        boolean[] sent = {false};
        HttpClient.sendAuthCode("test", account.phone, "1", new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException e) {
                error[0] = e.getMessage();
            }

            @Override
            public void onSuccess(Object o) {
                sent[0] = true;
            }
        });
        MainLooper.until(() -> sent[0] || error[0] != null);
        HttpClient.register(account.phone, ShopServer.smsCode(account.phone), AppUtils.Md5(password), "",
                new ProgressSubscriber<RegisterModel>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onNext(RegisterModel model) {
                        account.id = Integer.parseInt(model.getId());
                        account.token = model.getToken();
                    }

                    @Override
                    public void onError(ApiException e) {
                        error[0] = e.getMessage();
                    }
                });
        MainLooper.until(() -> account.token != null || error[0] != null);
        if (error[0] != null) {
            throw new AssertionError("register " + account.phone + ": " + error[0]);
        }
        return account;
    }

    /** Waits for the SMS code that the app had the stand-in send to this phone. */
    public static String smsCode(String phone) {
        String[] code = {null};
        MainLooper.until(() -> {
            try {
                code[0] = ShopServer.smsCode(phone);
            } catch (IllegalStateException notYet) {
                return false;
            }
            return true;
        });
        return code[0];
    }

    /** The logged-in user's unread messages, as the server counts them. */
    public static int unreadMessages() {
        Integer[] count = {null};
        HttpClient.checkUnreadMsg(new SimpleCallBack<Integer>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(Integer n) {
                count[0] = n;
            }
        });
        MainLooper.until(() -> count[0] != null);
        return count[0];
    }

    /** Keeps this user as the logged-in one, as the log-in screen does. */
    public ShopAccount login() {
        AppData.login(phone, AppUtils.Md5(password), id, token);
        return this;
    }
}
