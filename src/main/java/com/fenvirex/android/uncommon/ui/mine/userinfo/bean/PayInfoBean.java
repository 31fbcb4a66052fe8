/*
 * Read-only holder for one record's id, create time and cancel limit; the last two stay raw
 * strings.
 */
package com.fenvirex.android.uncommon.ui.mine.userinfo.bean;

public class PayInfoBean {
    private String cancel_limit;
    private String create_time;
    private int id;

    public String getCancel_limit() {
        return cancel_limit;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }
}
