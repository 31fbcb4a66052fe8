/*
 * Response envelope holding message text, an int result code, and reData, whose reason list
 * carries the reason strings; all fields are read-only.
 */
package com.fenvirex.android.uncommon.ui.order.bean;

import java.util.List;

public class ReasonListBean {
    private String message;
    private ReDataBean reData;
    private int result;

    public String getMessage() {
        return message;
    }

    public ReDataBean getReData() {
        return reData;
    }

    public int getResult() {
        return result;
    }

    public static class ReDataBean {
        private List<String> reason;

        public List<String> getReason() {
            return reason;
        }
    }
}
