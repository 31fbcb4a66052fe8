/*
 * Update prompt whose text and cancel button are set after it is built. The update tap only
 * reaches the listener given to setOnClickListener.
 */
package com.fenvirex.android.uncommon.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;

/**
 * Offers a new version of the app; a forced update has no cancel button.
 */
public class UpdateApkDialog extends BaseDialog {

    public interface OnClickListener {
        void onClick();
    }

    private TextView tvDescribe;
    private View tvCancel;
    private OnClickListener listener;

    public UpdateApkDialog(Context context, String url, String versionCode) {
        super(context, R.layout.dialog_update_apk);
        ((TextView) findViewById(R.id.tv_version)).setText("发现新版本 V" + versionCode);
        tvDescribe = findViewById(R.id.tv_describe);
        tvCancel = findViewById(R.id.tv_cancel);
        // Cancel is the only control that dismisses the dialog.
        tvCancel.setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_update).setOnClickListener(v -> {
            // Without a listener the tap does nothing, and even with one the dialog stays open.
            if (listener != null) {
                listener.onClick();
            }
        });
    }

    public void setTvDescribe(String describe) {
        tvDescribe.setText(describe);
    }

    /**
     * force 1 hides the cancel button.
     */
    public void setCancel(int force) {
        // Any value other than 1 shows the cancel button again.
        tvCancel.setVisibility(force == 1 ? View.GONE : View.VISIBLE);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
