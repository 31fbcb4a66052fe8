/*
 * A list of code and name pairs in reData, together with a message text and an int result, all
 * read-only.
 */
package com.fenvirex.android.uncommon.model;

import java.util.List;

public class ShippingNameModel {
    private String message;
    private List<ReDataBean> reData;
    private int result;

    public String getMessage() {
        return message;
    }

    public List<ReDataBean> getReData() {
        return reData;
    }

    public int getResult() {
        return result;
    }

    public static class ReDataBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
