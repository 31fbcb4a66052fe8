/*
 * Read-only pair of a key and a pic_url string; no constructor or setter here assigns them.
 */
package com.fenvirex.android.uncommon.ui.order.bean;

public class PayFinishPromoteBean {
    private String key;
    private String pic_url;

    public String getKey() {
        return key;
    }

    public String getPic_url() {
        return pic_url;
    }
}
