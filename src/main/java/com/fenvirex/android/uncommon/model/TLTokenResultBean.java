/*
 * Carries evvinia_user_id, phone and token as text, read-only and null until filled from outside.
 */
package com.fenvirex.android.uncommon.model;

public class TLTokenResultBean {
    private String evvinia_user_id;
    private String phone;
    private String token;

    public String getEvvinia_user_id() {
        return evvinia_user_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }
}
