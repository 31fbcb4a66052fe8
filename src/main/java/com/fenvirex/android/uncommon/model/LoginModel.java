package com.fenvirex.android.uncommon.model;

public class LoginModel {
    private int id;
    private String phone;
    private String token;

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }
}
