/*
 * Result of binding a phone: the user id and session token.
 */
package com.fenvirex.android.uncommon.ui.login.bean;

public class BindNoResultBean {
    private String id;
    private String token;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
