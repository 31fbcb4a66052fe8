/*
 * Read-only description of an available app update, whose fields stay null or 0 until filled from
 * outside.
 */
package com.fenvirex.android.uncommon.model;

public class ApkUpdateModel {
    private String desc;
    private String download_url;
    private int force;
    /**
     * The version code is text, so comparing versions needs parsing first.
     */
    private String version_code;

    public String getDesc() {
        return desc;
    }

    public String getDownload_url() {
        return download_url;
    }

    public int getForce() {
        return force;
    }

    public String getVersion_code() {
        return version_code;
    }
}
