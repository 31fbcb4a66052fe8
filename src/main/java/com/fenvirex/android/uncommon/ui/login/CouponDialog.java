/*
 * A dialog that offers a new-user coupon. Tapping the register image dismisses the dialog and then
 * calls onRegister on the listener given to the constructor. Tapping the close image only
 * dismisses it. The value 0.88 is passed to setWidth.
 */
package com.fenvirex.android.uncommon.ui.login;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;

public class CouponDialog extends BaseDialog {
    private Context context;
    private OnRegisterListener listener;

    public CouponDialog(Context context, OnRegisterListener listener) {
        super(context, R.layout.dialog_coupon_new_register);
        this.context=context;
        this.listener=listener;
        setWidth(0.88f);
    }

    public interface OnRegisterListener{
        /**
         * 点击注册
         */
        void onRegister();
    }
    @OnClick({R.id.img_register, R.id.img_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_register:
                dismiss();
                // Runs after dismiss; the listener is called without a null check, so the
                // constructor must receive a non-null one.
                listener.onRegister();
                break;
            case R.id.img_close:
                dismiss();
                break;
        }
    }
}
