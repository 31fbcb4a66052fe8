/*
 * Wraps a list of GroupEntity orders with a cancel_time text; unlike the other list wrappers here,
 * it has no last_page.
 */
package com.fenvirex.android.uncommon.model;

import java.util.List;

public class MyGroupBase {
    private String cancel_time;
    private List<GroupEntity> data;

    public String getCancel_time() {
        return cancel_time;
    }

    public List<GroupEntity> getData() {
        return data;
    }
}
