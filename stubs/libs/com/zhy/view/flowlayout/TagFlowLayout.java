// Stand-in for zhy FlowLayout's TagFlowLayout (not served): wrapping tags, one of which a tap selects.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/** One tag at most is selected: tapping another moves the selection, tapping the selected one clears it. */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private final Set<Integer> selected = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            addView(tag);
        }
        // Only the first in-range position that the HashSet yields is selected. The library's
        // TagFlowLayout checks every preselected position.
        for (Object position : adapter.getPreselected()) {
            int p = (Integer) position;
            if (p >= 0 && p < getChildCount() && selected.isEmpty()) select(p);
        }
    }

    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(selected);
    }

    /**
     * The limit of one selected tag is fixed here. The library's TagFlowLayout takes the limit
     * from a max_select attribute, which by default leaves selection unlimited.
     */
    private void toggle(int position) {
        if (selected.contains(position)) {
            unselect(position);
            return;
        }
        for (Integer old : new LinkedHashSet<>(selected)) unselect(old);
        select(position);
    }

    private void select(int position) {
        selected.add(position);
        View tag = getChildAt(position);
        tag.setSelected(true);
        adapter.onSelected(position, tag);
    }

    private void unselect(int position) {
        selected.remove(position);
        View tag = getChildAt(position);
        tag.setSelected(false);
        adapter.unSelected(position, tag);
    }
}
