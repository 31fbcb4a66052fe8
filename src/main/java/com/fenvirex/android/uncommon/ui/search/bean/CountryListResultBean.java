/*
 * A country entry with a read-only id and name, plus a settable checked flag for marking the
 * selected one.
 */
package com.fenvirex.android.uncommon.ui.search.bean;

public class CountryListResultBean {
    private boolean checked;
    private int id;
    private String name;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
