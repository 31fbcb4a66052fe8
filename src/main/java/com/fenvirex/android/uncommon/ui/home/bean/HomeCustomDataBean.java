package com.fenvirex.android.uncommon.ui.home.bean;

public class HomeCustomDataBean {
    private String pic_url;

    public String getPic_url() {
        return pic_url;
    }
}
