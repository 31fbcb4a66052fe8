/*
 * ButterKnife view binding for PayActivity. The constructor looks up three text views and the two
 * payment rows in the source view and routes clicks on both rows to onViewClicked. unbind clears
 * these references and listeners again.
 */
package com.fenvirex.android.uncommon.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;

    private View view1377;
    private View view1304;

    public PayActivity_ViewBinding(PayActivity target) {
        // Defaults the search root to the window's decor view, so ids are looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has the wrong type, so a layout
        // mismatch fails at bind time.
        target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
        target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onViewClicked'");
        view1377 = view;
        // The debouncing listener ignores rapid repeat taps, which keeps a double tap from
        // starting two payment requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_weiXin, "method 'onViewClicked'");
        view1304 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PayActivity target = this.target;
        // unbind can run only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSuccess = null;
        target.tvHour = null;
        target.tvMoney = null;

        // Listeners are detached before the view references are dropped so the rows no longer hold
        // the activity.
        view1377.setOnClickListener(null);
        view1377 = null;
        view1304.setOnClickListener(null);
        view1304 = null;
    }
}
