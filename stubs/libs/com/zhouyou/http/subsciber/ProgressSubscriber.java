// Stand-in for RxEasyHttp's ProgressSubscriber (library not served): an Observer that shows a progress dialog while its request runs.
package com.zhouyou.http.subsciber;

import android.app.Dialog;
import android.content.Context;

import com.zhouyou.http.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

public class ProgressSubscriber<T> extends DisposableObserver<T> {
    private final Dialog dialog;

    public ProgressSubscriber(Context context) {
        this(context, null);
    }

    public ProgressSubscriber(Context context, IProgressDialog progressDialog) {
        // The library can dispose the request when its dialog is cancelled; this stub sets no
        // cancel listener on the dialog.
        this.dialog = progressDialog == null ? null : progressDialog.getDialog();
    }

    @Override
    protected void onStart() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public final void onError(Throwable e) {
        onError(ApiException.handleException(e));
    }

    public void onError(ApiException e) {
        dismissDialog();
    }

    @Override
    public void onComplete() {
        dismissDialog();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
