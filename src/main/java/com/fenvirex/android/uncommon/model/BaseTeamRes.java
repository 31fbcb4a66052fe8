/*
 * Wraps a page of MyTeamBean entries with an int last_page; unset fields read null or 0.
 */
package com.fenvirex.android.uncommon.model;

import java.util.List;

public class BaseTeamRes {
    private List<MyTeamBean> data;
    private int last_page;

    public List<MyTeamBean> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }
}
