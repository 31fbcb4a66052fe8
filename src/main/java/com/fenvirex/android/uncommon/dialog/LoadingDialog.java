/*
 * Loading spinner dialog that an outside tap can't close.
 */
package com.fenvirex.android.uncommon.dialog;

import android.app.Dialog;
import android.content.Context;

import com.fenvirex.android.uncommon.R;
import com.zhouyou.http.subsciber.IProgressDialog;

/**
 * The spinner shown while a request is in flight; EasyHttp's ProgressSubscriber shows and hides
 * it through IProgressDialog.
 */
public class LoadingDialog extends Dialog implements IProgressDialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_loading);
        // Only outside taps are blocked; Back can still cancel it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public Dialog getDialog() {
        // Returns itself, so EasyHttp shows and dismisses this very dialog.
        return this;
    }
}
