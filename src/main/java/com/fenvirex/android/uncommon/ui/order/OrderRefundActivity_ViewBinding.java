/*
 * Attaches OrderRefundActivity's recyclerView and routes btn_submit clicks to onViewClicked
 * through a debouncing listener. unbind detaches both and throws if it is called a second time.
 */
package com.fenvirex.android.uncommon.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class OrderRefundActivity_ViewBinding implements Unbinder {
    private OrderRefundActivity target;

    /**
     * The submit button is kept here so unbind can remove its click listener.
     */
    private View view7f0901ed;

    @UiThread
    public OrderRefundActivity_ViewBinding(OrderRefundActivity target) {
        // Uses the window's decor view as the root to search for the bound views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderRefundActivity_ViewBinding(final OrderRefundActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        view7f0901ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderRefundActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail the check above.
        this.target = null;

        target.recyclerView = null;

        view7f0901ed.setOnClickListener(null);
        view7f0901ed = null;
    }
}
