/*
 * Shows a dialog at 0.9 width with a service text and a phone number, plus buttons that act on
 * them. One button copies the tv_service_wx_code text to the clipboard and shows a toast; another
 * passes the tv_service_tel text to AppUtils.callPhone. tv_btn_ok dismisses the dialog, and
 * touching outside also cancels it.
 */
package com.fenvirex.android.uncommon.ui.order.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;
import com.fenvirex.android.uncommon.utils.AppUtils;

public class RefundRemindDialog extends BaseDialog {

    private TextView tvWxcode;
    private TextView btnCopy;
    private TextView tvTel;
    private TextView btnTel;
    private TextView btnOk;

    public RefundRemindDialog(Context context) {
        super(context, R.layout.dialog_refund_remind);
        setWidth(0.9f);
        setCanceledOnTouchOutside(true);
        // Views are looked up right after super, which must have set the content layout; a missing
        // id leaves a field null, and the setOnClickListener calls below then throw.
        tvWxcode = findViewById(R.id.tv_service_wx_code);
        btnCopy = findViewById(R.id.tv_btn_copy_wxcode);
        tvTel = findViewById(R.id.tv_service_tel);
        btnTel = findViewById(R.id.tv_btn_service_tel);
        btnOk = findViewById(R.id.tv_btn_ok);
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the TextView text at click time, so whatever the layout or later code put
                // there is what gets copied.
                AppUtils.copyToClip(getContext(), tvWxcode.getText().toString());
                ToastUtils.show("已复制到剪切板");
            }
        });
        btnTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the displayed text as is; any formatting check on the number is left to
                // AppUtils.callPhone.
                AppUtils.callPhone(getContext(), tvTel.getText().toString());
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
