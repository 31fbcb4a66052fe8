/*
 * Holds the withdrawal rule text as one read-only string.
 */
package com.fenvirex.android.uncommon.model;

public class WithdrawRules {
    private String rule;

    public String getRule() {
        return rule;
    }
}
