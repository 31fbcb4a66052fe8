// Stand-in for zhy FlowLayout's TagAdapter (not served): the tags' views and which start selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> data;
    private final Set<Integer> preselected = new HashSet<>();

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Positions shown as selected when the adapter is set on a TagFlowLayout. */
    public void setSelectedList(int... positions) {
        preselected.clear();
        for (int position : positions) preselected.add(position);
    }

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    Set<Integer> getPreselected() {
        return preselected;
    }
}
