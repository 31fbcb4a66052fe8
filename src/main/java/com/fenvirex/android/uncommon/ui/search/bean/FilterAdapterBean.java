/*
 * A filter option: a name fixed at construction and a checked flag that starts false and changes
 * only through setChecked.
 */
package com.fenvirex.android.uncommon.ui.search.bean;

public class FilterAdapterBean {
    private boolean checked;
    private String filterName;

    public FilterAdapterBean(String filterName) {
        this.filterName = filterName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getFilterName() {
        return filterName;
    }
}
