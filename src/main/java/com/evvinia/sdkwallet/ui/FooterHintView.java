/*
 * A padded TextView that serves as its own refresh footer view.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * 列表底部的一行提示文字（如“到底了”），作为刷新布局的底部
 */
public class FooterHintView extends TextView implements RefreshFooter {

    public FooterHintView(Context context) {
        super(context);
        // 16dp in pixels: at density 2.0 the top and bottom padding are 32 px each.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }

    @Override
    public View getView() {
        return this;
    }
}
