/*
 * Bottom-aligned share sheet that reports a chosen mode number and closes itself.
 */
package com.fenvirex.android.uncommon.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;

/**
 * Picks where to share: 1 a WeChat chat, 2 the moments, 3 a poster (shown after
 * showCreatePosterLayout).
 */
public class ShareDialog extends BaseDialog {

    public interface OnShareListener {
        void onSelect(int modeSel);
    }

    public ShareDialog(Context context, OnShareListener listener) {
        super(context, R.layout.dialog_share);
        setWidth(1f);
        // Anchors the sheet at the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.tv_share_wechat).setOnClickListener(v -> select(listener, 1));
        findViewById(R.id.tv_share_moments).setOnClickListener(v -> select(listener, 2));
        findViewById(R.id.tv_share_poster).setOnClickListener(v -> select(listener, 3));
        // Cancel only dismisses; the listener hears nothing.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private void select(OnShareListener listener, int mode) {
        // Dismisses before calling back, so the listener may open another dialog or screen.
        dismiss();
        listener.onSelect(mode);
    }

    /**
     * Only makes the poster option visible; there is no call to hide it again.
     */
    public void showCreatePosterLayout() {
        findViewById(R.id.tv_share_poster).setVisibility(View.VISIBLE);
    }
}
