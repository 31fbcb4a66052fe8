/*
 * Holds an access token and openid pair, read-only, as received.
 */
package com.fenvirex.android.uncommon.ui.login.bean;

public class WXParamsBean {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
