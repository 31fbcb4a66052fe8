/*
 * Dialog with a text field and two buttons. Ok passes the field's current text to the optional
 * OnOkClickListener and then dismisses; cancel only dismisses. The buttons are used right after
 * super, so they must already be bound by then.
 */
package com.fenvirex.android.uncommon.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;

public class InputWxcodeDialog extends BaseDialog {
    EditText etWxcode;
    Button btnCancel;
    Button btnOk;

    private OnOkClickListener onOkClickListener;

    public InputWxcodeDialog(Context context) {
        super(context, R.layout.dialog_input_wxcode);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOkClickListener != null) {
                    // The text is passed as typed, with no trimming or empty check, so an empty
                    // field delivers an empty string.
                    onOkClickListener.onConfirmClick(etWxcode.getText().toString());
                }
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public InputWxcodeDialog setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
        return this;
    }

    /**
     * Callback for the ok button; s is the field's text at the moment of the click.
     */
    public interface OnOkClickListener {
        void onConfirmClick(String s);
    }
}
