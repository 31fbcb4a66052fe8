/*
 * Displays the name, sex and birth date passed by start, in one of two modes chosen by couldBack.
 * The viewing mode behaves like a normal page. The locked mode hides the back button, ignores the
 * hardware back key and offers only a next button. So the locked mode is left only through
 * onClick, which may open the transfer page before closing this one.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.util.StringUtils2;

/**
 * 理财宝开户的基本信息（姓名、性别、出生日期）。刚开户时（couldBack 为 false）不能返回，
 * "下一步"带着商户和产品代码去转入；从理财宝页查看时只显示信息。
 */
public class CheckLCBOpenUserInfoFirtstActivityAip extends BaseActivity2 implements View.OnClickListener {

    private boolean couldBack = true;

    public static void start(Activity activity, String csrq, String xm, String xb, String orgCode, boolean couldBack) {
        Intent intent = new Intent(activity, CheckLCBOpenUserInfoFirtstActivityAip.class);
        intent.putExtra("csrq", csrq);
        intent.putExtra("xm", xm);
        intent.putExtra("xb", xb);
        intent.putExtra("jgbh", orgCode);
        intent.putExtra("couldBack", couldBack);
        activity.startActivity(intent);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_lcb_open_user_info, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("基本信息");
        Intent intent = getIntent();
        // A missing extra counts as true, the viewing mode.
        couldBack = intent.getBooleanExtra("couldBack", true);
        ((TextView) findViewById(R.id.tv_user_name)).setText(intent.getStringExtra("xm"));
        ((TextView) findViewById(R.id.tv_user_sex)).setText(intent.getStringExtra("xb"));
        ((TextView) findViewById(R.id.tv_user_birth)).setText(intent.getStringExtra("csrq"));
        Button nextButton = (Button) findViewById(R.id.btn_user_info_next);
        // The next button exists only in the locked mode, so onClick never fires while couldBack
        // is true.
        nextButton.setVisibility(couldBack ? View.GONE : View.VISIBLE);
        nextButton.setOnClickListener(this);
        if (!couldBack) {
            getTitlebarView().getLeftBtn().setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (couldBack) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = getIntent();
        // 开户后接着买理财宝：带着商户和产品代码去转入；从余额或券商流程来的回到打开它的页面
        if (!StringUtils2.isEmpty(intent.getStringExtra("mcpdm"))) {
            LCBTransferInOutActivityAip.start(mActivity, true, intent.getStringExtra("jgbh"),
                    intent.getStringExtra("mshbh"), intent.getStringExtra("mcpdm"), false);
        }
        // Closing after starting the transfer page keeps this unbackable page off the back stack.
        finish();
    }
}
