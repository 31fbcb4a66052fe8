/*
 * Binds BillFragment's list and refresh layout to views found by id under a given root, and clears
 * them in unbind.
 */
package com.fenvirex.android.uncommon.ui.mine.packet;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BillFragment_ViewBinding implements Unbinder {
    private BillFragment target;

    /**
     * Only this two-argument constructor exists, so the caller must pass the fragment's inflated
     * root view.
     */
    public BillFragment_ViewBinding(BillFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BillFragment target = this.target;
        // Throws on a second unbind, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefresh = null;
    }
}
