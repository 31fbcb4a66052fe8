/*
 * Shows the level-rules page. It gives BaseWebActivity its layout and web view id, and sets and
 * shows a titled top bar. No listeners are registered.
 */
package com.fenvirex.android.uncommon.ui.member;

import android.os.Bundle;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseWebActivity;

public class LevelRulesActivity extends BaseWebActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("等级规则").showTopBar();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_level_rules;
    }

    @Override
    protected int getWebViewId() {
        return R.id.webView;
    }

    @Override
    protected void initListener() {

    }
}
