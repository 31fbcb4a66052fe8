/*
 * Shows a dialog for typing a positive whole number. Cancel closes it, and sure passes the parsed
 * value to the OnSureListener, closing the dialog only when the value is above zero.
 */
package com.fenvirex.android.uncommon.ui.shopping_cart.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;

public class InputNumDialog extends BaseDialog {
    EditText etNum;
    private OnSureListener listener;

    public InputNumDialog(Context context, OnSureListener listener) {
        super(context, R.layout.dialog_input_num);
        this.listener = listener;
        setCanceledOnTouchOutside(true);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // getNum runs twice on this path. For invalid input the first call returns 0 and
                // shows its toast, so the second call only runs for a valid value.
                if (getNum() != 0) {
                    listener.onInput(getNum());
                    dismiss();

                }
                break;
        }
    }

    /**
     * Example: " 12 " is trimmed and returns 12, while "abc" (parse failure) or "-3" (not
     * positive) ends at 0 after a toast.
     */
    private int getNum() {
        int s;
        try {
            s = Integer.parseInt(etNum.getText().toString().trim());
        } catch (NumberFormatException e) {
            // empty or non-numeric input is treated as invalid
            s = 0;
        }
        if (s <= 0) {
            ToastUtils.show("请输入正确数字");
            s = 0;
        }
        return s;
    }

    public interface OnSureListener {
        void onInput(int num);
    }
}
