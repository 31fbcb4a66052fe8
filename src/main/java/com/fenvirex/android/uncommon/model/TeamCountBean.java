/*
 * Summarises a team with the direct_num and team_num counts, a level id, a username and a head
 * image; ints read 0 and texts null when unset.
 */
package com.fenvirex.android.uncommon.model;

public class TeamCountBean {
    private int direct_num;
    private String head_img;
    private int level_id;
    private int team_num;
    private String username;

    public int getDirect_num() {
        return direct_num;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getLevel_id() {
        return level_id;
    }

    public int getTeam_num() {
        return team_num;
    }

    public String getUsername() {
        return username;
    }
}
