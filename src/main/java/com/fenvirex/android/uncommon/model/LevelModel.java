/*
 * Describes one level with its name, id, sort key, commission text and max_num, plus a checked
 * flag. checked, id and name have setters, so a caller can build or mark a level by hand.
 * Serializable lets an instance pass through an Intent or Bundle.
 */
package com.fenvirex.android.uncommon.model;

import java.io.Serializable;

public class LevelModel implements Serializable {
    private boolean checked;
    private String commission;
    private int id;
    private int max_num;
    private String name;
    private int sort;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCommission() {
        return commission;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMax_num() {
        return max_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }
}
