/*
 * Holds a single int fid, which reads 0 when nothing filled it.
 */
package com.fenvirex.android.uncommon.model;

public class BindSuperiorResultBean {
    private int fid;

    public int getFid() {
        return fid;
    }
}
