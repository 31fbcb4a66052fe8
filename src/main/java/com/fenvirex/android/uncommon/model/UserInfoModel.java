/*
 * Holds a user's profile and counters: account and display names, region names, codes, level,
 * several ids and int counters, and a sales score against the current level's maximum. Every field
 * is read-only and stays null or 0 until filled from outside. SuperiorUserInfo reuses this same
 * type for the data it wraps.
 */
package com.fenvirex.android.uncommon.model;

public class UserInfoModel {
    private String account;
    private int allow_contact;
    private String app_qrcode;
    private String area_name;
    private String city_name;
    private String code;
    /**
     * curr_level_max_score and total_sales_score are both ints, so a progress ratio taken in int
     * division truncates, and a 0 maximum would throw ArithmeticException. With a total of 30 and
     * a maximum of 100, 30 / 100 gives 0, while 30f / 100 gives 0.3.
     */
    private int curr_level_max_score;
    private int fid;
    private String head_img;
    private int is_push;
    private int level_id;
    private String level_name;
    /**
     * Held as text, unlike the int counters around it, so it must be parsed before any comparison.
     */
    private String need_send_money;
    private int p_user_id;
    private int pay_num;
    private String province_name;
    private int receive_num;
    private int retreat_num;
    private int send_num;
    private int total_sales_score;
    private String username;
    private String wx_account;
    private String wx_name;

    public String getAccount() {
        return account;
    }

    public int getAllow_contact() {
        return allow_contact;
    }

    public String getApp_qrcode() {
        return app_qrcode;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCode() {
        return code;
    }

    public int getCurr_level_max_score() {
        return curr_level_max_score;
    }

    public int getFid() {
        return fid;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getIs_push() {
        return is_push;
    }

    public int getLevel_id() {
        return level_id;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getNeed_send_money() {
        return need_send_money;
    }

    public int getP_user_id() {
        return p_user_id;
    }

    public int getPay_num() {
        return pay_num;
    }

    public String getProvince_name() {
        return province_name;
    }

    public int getReceive_num() {
        return receive_num;
    }

    public int getRetreat_num() {
        return retreat_num;
    }

    public int getSend_num() {
        return send_num;
    }

    public int getTotal_sales_score() {
        return total_sales_score;
    }

    public String getUsername() {
        return username;
    }

    public String getWx_account() {
        return wx_account;
    }

    public String getWx_name() {
        return wx_name;
    }
}
