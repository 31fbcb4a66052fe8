/*
 * Dialog with three choices; cancel closes it without calling the listener.
 */
package com.fenvirex.android.uncommon.dialog;

import android.content.Context;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;

/**
 * General and bonded goods are settled apart: picks 1 for the general ones, 2 for the bonded.
 */
public class SelectWayDialog extends BaseDialog {

    public interface OnSelectListener {
        void onSelect(int position);
    }

    public SelectWayDialog(Context context, OnSelectListener listener) {
        super(context, R.layout.dialog_select_way);
        findViewById(R.id.tv_general).setOnClickListener(v -> {
            // Every choice dismisses before calling the listener, so the listener may open another
            // dialog.
            dismiss();
            listener.onSelect(1);
        });
        findViewById(R.id.tv_bonded).setOnClickListener(v -> {
            dismiss();
            listener.onSelect(2);
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
