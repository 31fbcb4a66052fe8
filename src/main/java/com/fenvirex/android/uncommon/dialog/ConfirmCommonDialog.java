/*
 * One-button message dialog. The constructor finds its views itself with findViewById and makes
 * the confirm button dismiss the dialog and then call the optional listener. message and listener
 * return this so calls can be chained.
 */
package com.fenvirex.android.uncommon.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;

public class ConfirmCommonDialog extends BaseDialog{

    private TextView tvMessage;
    private TextView btnConfirm;
    private View.OnClickListener onClickListener;
    /**
     * Stored alongside the text view; the view is updated from it at the same time in message.
     */
    private String message;

    public ConfirmCommonDialog(Context context) {
        super(context, R.layout.dialog_confirm_common);
        setWidth(0.8f);
        tvMessage = findViewById(R.id.tv_message);
        btnConfirm = findViewById(R.id.tv_btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismissal happens first, so the dialog closes even with no listener set, and any
                // listener runs after the dialog is dismissed.
                if (onClickListener == null) { return;}
                onClickListener.onClick(v);
            }
        });

    }

    public ConfirmCommonDialog message(String msg) {
        this.message = msg;
        this.tvMessage.setText(message);
        return this;
    }

    public ConfirmCommonDialog listener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

}
