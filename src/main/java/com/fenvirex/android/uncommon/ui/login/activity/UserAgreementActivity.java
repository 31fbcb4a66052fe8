/*
 * Shows the user agreement page in the web view managed by BaseWebActivity, with a top-bar title
 * taken from the launching intent.
 */
package com.fenvirex.android.uncommon.ui.login.activity;

import android.os.Bundle;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseWebActivity;

/**
 * 用户协议界面
 */

public class UserAgreementActivity extends BaseWebActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // RegisterActivity passes "用户协议" as the title; the value is null when the extra is
        // missing.
        String title = getIntent().getStringExtra("title");
        getTopBar().title(title).showTopBar();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getWebViewId() {
        // Tells BaseWebActivity which view in activity_user_agreement holds the page.
        return R.id.webView;
    }
}
