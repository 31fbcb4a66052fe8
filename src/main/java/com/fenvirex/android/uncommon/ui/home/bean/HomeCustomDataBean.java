/*
 * Read-only data for one custom home entry: a picture address plus an Android jump type and jump
 * target, with fields named as in the received data.
 */
package com.fenvirex.android.uncommon.ui.home.bean;

public class HomeCustomDataBean {
    private String pic_url;
    private int android_jump_type;
    private String android_jump_url;

    public String getPic_url() {
        return pic_url;
    }

    public int getAndroid_jump_type() {
        return android_jump_type;
    }

    public String getAndroid_jump_url() {
        return android_jump_url;
    }
}
