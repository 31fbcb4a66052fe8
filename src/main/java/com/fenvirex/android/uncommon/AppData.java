package com.fenvirex.android.uncommon;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenvirex.android.uncommon.ui.search.bean.GoodsSizeResultBean;
import com.fenvirex.android.uncommon.utils.SharedUtils;

/**
 * The logged-in user, kept in SharedUtils under appToken, userId and password (the password's
 * MD5 as the server takes it; the keys that SetLoginPswActivity writes too), and the values
 * screens hand on to each other.
 */
public class AppData {

    /**
     * What the WeChat authorisation is for: "微信登录" or "换绑微信".
     */
    public static String bindWx = "微信登录";
    /**
     * The last downloaded share image.
     */
    public static String imagePath;
    public static String orderType;
    public static String payPrice;

    private static String where = "";
    private static GoodsSizeResultBean goodsInfo;

    public static String getToken() {
        return SharedUtils.getStringData("appToken");
    }

    /**
     * 0 when nobody is logged in.
     */
    public static int getUserId() {
        return SharedUtils.getIntData("userId");
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public static void login(String phone, String password, int userId, String token) {
        setPhone(phone);
        setPassword(password);
        SharedUtils.putData("userId", userId);
        SharedUtils.putData("appToken", token);
    }

    public static void setPhone(String phone) {
        SharedUtils.putData("phone", phone);
    }

    public static String getPassword() {
        return SharedUtils.getStringData("password");
    }

    public static void setPassword(String password) {
        SharedUtils.putData("password", password);
    }

    /**
     * The id of the user's superior, 0 when none is bound.
     */
    public static int getFid() {
        return SharedUtils.getIntData("fid");
    }

    public static int getLevelId() {
        return SharedUtils.getIntData("levelId");
    }

    public static void setBindSuperior(int fid, int levelId) {
        SharedUtils.putData("fid", fid);
        SharedUtils.putData("levelId", levelId);
    }

    public static boolean isBindSuperior() {
        return getFid() != 0;
    }

    /**
     * The register coupon is offered until setShowCoupon is called once.
     */
    public static boolean isShowCoupon() {
        return SharedUtils.getBooleanData("showCoupon", true);
    }

    public static void setShowCoupon() {
        SharedUtils.putData("showCoupon", false);
    }

    /**
     * Where a payment started, which picks the payment call and the screen after it.
     */
    public static String getWhere() {
        return where;
    }

    public static void setWhere(String where) {
        AppData.where = where;
    }

    public static GoodsSizeResultBean getGoodsInfo() {
        return goodsInfo;
    }

    public static void setGoodsInfo(GoodsSizeResultBean goodsInfo) {
        AppData.goodsInfo = goodsInfo;
    }

    /**
     * Logs the user out and opens the app's first screen on top of a cleared stack.
     */
    public static void quitApp(Context context) {
        SharedUtils.putData("appToken", null);
        SharedUtils.putData("userId", null);
        SharedUtils.putData("password", null);
        SharedUtils.putData("phone", null);
        SharedUtils.putData("fid", null);
        SharedUtils.putData("levelId", null);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
