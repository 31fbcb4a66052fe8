/*
 * Pages BeginData offers as a concrete ArrayList plus an int last_page; when unset they read null
 * and 0.
 */
package com.fenvirex.android.uncommon.model;

import java.util.ArrayList;

public class BookingBaseModel {
    private ArrayList<BeginData> data;
    private int last_page;

    public ArrayList<BeginData> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }
}
