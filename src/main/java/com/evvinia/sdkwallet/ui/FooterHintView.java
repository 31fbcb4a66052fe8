package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * 上拉加载时列表底部显示的一行提示文字（如"到底了"）。
 */
public class FooterHintView extends TextView implements RefreshFooter {

    public FooterHintView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
