/*
 * Reuses PeopleHeadListAdapter's row layout and image binding unchanged; it only gives the
 * my-group screen its own type.
 */
package com.fenvirex.android.uncommon.ui.group_booking.adaper;

import java.util.List;

/**
 * The head images of the members of one of my group orders, shown like those of a group buy.
 */
public class PeopleHeadMyGroupAdapter extends PeopleHeadListAdapter {

    public PeopleHeadMyGroupAdapter(List<String> data) {
        super(data);
    }
}
