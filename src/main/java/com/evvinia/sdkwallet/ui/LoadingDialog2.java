/*
 * Holo dialog without an action bar holding a vertical 125 dp square layout: a spinning
 * ProgressBar above a single-line white message that defaults to "请稍等...". Both setTitle overrides
 * write into that message view instead of a window title.
 */
package com.evvinia.sdkwallet.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvinia.sdkwallet.util.DensityUtils2;

/**
 * 加载窗口
 */
public class LoadingDialog2 extends Dialog {

    private Context context;
    private View rootLayout;
    private TextView messageView;

    public LoadingDialog2(Context context) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        // context must be stored before initView, which builds every view from it, and initView
        // must run before setContentView because it creates rootLayout.
        this.context = context;
        initView();
        setContentView(rootLayout, createDialogParams());
    }

    private LinearLayout.LayoutParams createDialogParams() {
        // 125 dp is converted to pixels by DensityUtils2 and used as both width and height.
        int width = (int) DensityUtils2.dpToPx(context, 125);
        LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(width, width);
        dialogParams.gravity = Gravity.CENTER;
        return dialogParams;
    }

    private LinearLayout.LayoutParams createMessageParams() {
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 10 dp gap on the message's left, right and top separates it from the spinner.
        int padding = (int) DensityUtils2.dpToPx(context, 10);
        messageParams.leftMargin = padding;
        messageParams.rightMargin = padding;
        messageParams.topMargin = padding;
        return messageParams;
    }

    private void initView() {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);

        ProgressBar loadingProgress = new ProgressBar(context);
        // Explicit indices 0 and 1 fix the order: spinner first, message below it.
        linearLayout.addView(loadingProgress, 0, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextSize(14);
        messageView.setTextColor(Color.WHITE);
        messageView.setSingleLine(true);
        // Long messages are cut with an ellipsis at the end instead of wrapping.
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        messageView.setText("请稍等...");
        linearLayout.addView(messageView, 1, createMessageParams());

        rootLayout = linearLayout;
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string through the dialog's own context.
        messageView.setText(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        messageView.setText(title);
    }


}
