/*
 * Carries an id, phone and token; unlike LoginModel, id here is a String, so the two cannot share
 * id handling without conversion.
 */
package com.fenvirex.android.uncommon.model;

public class RegisterModel {
    private String id;
    private String phone;
    private String token;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }
}
