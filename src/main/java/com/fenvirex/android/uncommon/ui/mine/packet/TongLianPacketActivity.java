/*
 * Wallet screen built on BaseWebActivity that supplies only its layout, the id of its web view and
 * a top-bar title, and registers no listeners of its own.
 */
package com.fenvirex.android.uncommon.ui.mine.packet;

import android.os.Bundle;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseWebActivity;

/**
 * 钱包（通联支付）
 */
public class TongLianPacketActivity extends BaseWebActivity {


    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar()
                .title("通联钱包")
                .showTopBar();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_lian_tong_packet;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getWebViewId() {
        return R.id.webView_packet;
    }
}
