/*
 * Read-only holder of one path string, with no setter.
 */
package com.fenvirex.android.uncommon.ui.order.bean;

public class ReturnImagePathBean {
    private String path;

    public String getPath() {
        return path;
    }
}
