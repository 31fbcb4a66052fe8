/*
 * One team member as listed in BaseTeamRes: names, head image, level name, id and an int
 * total_sales_score, all read-only and null or 0 until filled.
 */
package com.fenvirex.android.uncommon.model;

public class MyTeamBean {
    private String account;
    private String head_img;
    private int id;
    private String level_name;
    private int total_sales_score;
    private String username;

    public String getAccount() {
        return account;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getId() {
        return id;
    }

    public String getLevel_name() {
        return level_name;
    }

    public int getTotal_sales_score() {
        return total_sales_score;
    }

    public String getUsername() {
        return username;
    }
}
