/*
 * Holds one cancel-reason row: a reason text fixed at construction, plus a checked flag that is
 * its only mutable state.
 */
package com.fenvirex.android.uncommon.ui.order.bean;

public class CancelOrderReasonAdapterBean {
    private boolean checked;
    private String reason;

    public CancelOrderReasonAdapterBean(boolean checked, String reason) {
        this.checked = checked;
        this.reason = reason;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getReason() {
        return reason;
    }
}
