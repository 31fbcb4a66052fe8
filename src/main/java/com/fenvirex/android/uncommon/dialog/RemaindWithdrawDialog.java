/*
 * Rules dialog with cancel and confirm buttons.
 */
package com.fenvirex.android.uncommon.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;
import com.fenvirex.android.uncommon.model.WithdrawRules;

/**
 * Shows the cash-out rules before a withdrawal; confirming hands on to the listener.
 */
public class RemaindWithdrawDialog extends BaseDialog {

    public RemaindWithdrawDialog(Context context, WithdrawRules rules, View.OnClickListener listener) {
        super(context, R.layout.dialog_remaind_withdraw);
        ((TextView) findViewById(R.id.tv_rule)).setText(rules.getRule());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // Dismisses first, then passes the confirm button on as the clicked view.
            dismiss();
            listener.onClick(v);
        });
    }
}
