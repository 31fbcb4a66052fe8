/*
 * Carries a single type string, with no setter or constructor to change it.
 */
package com.fenvirex.android.uncommon.ui.search.bean;

public class JsToBean {
    private String type;

    public String getType() {
        return type;
    }
}
