/*
 * Connects the btn_back view of a SubmitSucceedActivity to its onViewClicked method through a
 * debouncing click listener, and undoes that connection in unbind.
 */
package com.fenvirex.android.uncommon.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class SubmitSucceedActivity_ViewBinding implements Unbinder {
    private SubmitSucceedActivity target;

    private View view7f090071;

    @UiThread
    public SubmitSucceedActivity_ViewBinding(SubmitSucceedActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }


    @UiThread
    public SubmitSucceedActivity_ViewBinding(final SubmitSucceedActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if btn_back is absent, naming onViewClicked in the error
        // message.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        view7f090071 = view;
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
        SubmitSucceedActivity target = this.target;
        // A second unbind fails here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        view7f090071.setOnClickListener(null);
        view7f090071 = null;

    }
}
