/*
 * Confirmation dialog for clearing the cache: a click on either of its two bound views dismisses
 * it, and only the tv_sure view first calls the listener, which starts the actual clearing.
 */
package com.fenvirex.android.uncommon.ui.mine.setting;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;

/**
 * 清理缓存
 */
public class ClearCacheDialog extends BaseDialog {

    private OnClearCacheListener listener;

    TextView tvWarn;

    public ClearCacheDialog(Context context,OnClearCacheListener listener) {
        super(context, R.layout.dialog_warnning);
        this.listener = listener;
        setWidth(0.8f);
    }

    public interface OnClearCacheListener {
        void onClearCache();
    }

    /**
     * Reached from tv_sure and tv_close. The listener must be non-null by the time the user
     * confirms.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_sure) {
            listener.onClearCache();
        }
        dismiss();
    }
}
