/*
 * Mutable holder for one reward type: a numeric id, a display name and a checked flag that callers
 * set and read to track whether it is selected.
 */
package com.fenvirex.android.uncommon.ui.commission;

public class RewardTypeBean {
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

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
