package com.fenvirex.android.uncommon.ui.main;

/**
 * Response model for HttpClient.getStyle.
 */
public class StyleBean {

    private String style_setting;

    public String getStyle_setting() {
        return style_setting;
    }

    public void setStyle_setting(String style_setting) {
        this.style_setting = style_setting;
    }
}
