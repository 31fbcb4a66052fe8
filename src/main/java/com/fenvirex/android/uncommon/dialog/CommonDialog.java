/*
 * Confirm dialog with a text line and two buttons. The constructor wires both buttons at once, and
 * the fluent setters supply the text and the listeners afterwards. Because each button runs its
 * listener before dismiss, a listener that throws leaves the dialog open. The constructor uses
 * btnOk and btnCancel right after super, so both must already be bound by then.
 */
package com.fenvirex.android.uncommon.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;

/**
 * Two-button confirm dialog. Confirm calls the right listener and then closes; cancel calls the left listener and then closes.
 */
public class CommonDialog extends BaseDialog {

    TextView tvContent;
    Button btnCancel;
    Button btnOk;

    /**
     * Run by btnOk and set through setOnRightBtnListener; may be null, in which case the button
     * only closes the dialog.
     */
    private View.OnClickListener mListener;
    /**
     * Run by btnCancel and set through setOnLeftBtnListener; may be null, in which case the button
     * only closes the dialog.
     */
    private View.OnClickListener mCancelListener;

    public CommonDialog(Context context) {
        super(context, R.layout.dialog_common);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener != null) {
                    mCancelListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    /**
     * Returns this so calls chain, e.g. new
     * CommonDialog(ctx).setContent(text).setOnRightBtnListener(l).
     */
    public CommonDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public CommonDialog setOnRightBtnListener(View.OnClickListener listener) {
        this.mListener = listener;
        return this;
    }

    public CommonDialog setOnLeftBtnListener(View.OnClickListener listener) {
        this.mCancelListener = listener;
        return this;
    }
}
