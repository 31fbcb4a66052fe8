package com.fenvirex.android.uncommon.model;

public class WithdrawRules {
    private String content;

    public String getContent() {
        return content;
    }
}
