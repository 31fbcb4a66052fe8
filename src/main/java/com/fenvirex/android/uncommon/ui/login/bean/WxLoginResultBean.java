/*
 * Result of a WeChat login: an account id, a step number and nested user info holding id,
 * password, phone and token.
 */
package com.fenvirex.android.uncommon.ui.login.bean;

public class WxLoginResultBean {
    private String id;
    /**
     * No values are defined in this class; callers interpret the number.
     */
    private int step;
    private UserInfoBean user_info;

    public String getId() {
        return id;
    }

    public int getStep() {
        return step;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    /**
     * Account details for the user; every field stays null unless filled from data.
     */
    public static class UserInfoBean {
        private String id;
        private String password;
        private String phone;
        private String token;

        public String getId() {
            return id;
        }

        public String getPassword() {
            return password;
        }

        public String getPhone() {
            return phone;
        }

        public String getToken() {
            return token;
        }
    }
}
