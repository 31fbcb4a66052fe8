/*
 * Confirmation screen shown after a withdrawal is accepted. Both the top-bar back icon and the
 * button bound to onViewClicked just finish it, which returns to the screen below.
 */
package com.fenvirex.android.uncommon.ui.mine.packet.cashout;

import android.os.Bundle;
import android.view.View;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;

public class SuccessActivity extends BaseActivity {


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar()
                .title("提交成功")
                .leftIcon(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SuccessActivity.this.finish();
                    }
                })
                .showTopBar();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_success;
    }

    /**
     * Called through SuccessActivity_ViewBinding when the back button is tapped.
     */
    public void onViewClicked() {
        finish();
    }
}
