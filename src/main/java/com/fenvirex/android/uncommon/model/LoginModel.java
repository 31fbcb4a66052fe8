/*
 * Carries a user id, phone, token, fid and level_id, all read-only; a missing token reads null and
 * the ints read 0.
 */
package com.fenvirex.android.uncommon.model;

public class LoginModel {
    private int id;
    private String phone;
    private String token;
    private int fid;
    private int level_id;

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public int getFid() {
        return fid;
    }

    public int getLevel_id() {
        return level_id;
    }
}
