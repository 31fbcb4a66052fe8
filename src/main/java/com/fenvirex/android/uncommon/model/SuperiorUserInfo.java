/*
 * Wraps one UserInfoModel in data, which reads null when unset.
 */
package com.fenvirex.android.uncommon.model;

public class SuperiorUserInfo {
    private UserInfoModel data;

    public UserInfoModel getData() {
        return data;
    }
}
