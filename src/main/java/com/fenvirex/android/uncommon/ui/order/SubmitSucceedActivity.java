/*
 * Shows a confirmation screen whose top bar back icon and right-hand text both just finish the
 * activity. Separately, onViewClicked is wired by the generated binding to the btn_back view; it
 * posts a CloseTuihuoEvent on the default EventBus, opens MainActivity and then finishes this
 * screen.
 */
package com.fenvirex.android.uncommon.ui.order;

import android.os.Bundle;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.ui.main.MainActivity;
import com.fenvirex.android.uncommon.ui.order.bean.CloseTuihuoEvent;

import org.greenrobot.eventbus.EventBus;

public class SubmitSucceedActivity extends BaseActivity {


    @Override
    protected int getLayout() {
        return R.layout.activity_submit_succeed;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("提交成功").leftIcon(v -> finish()).rightText("完成", v -> finish()).showTopBar();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


    public void onViewClicked() {
        EventBus.getDefault().post(new CloseTuihuoEvent());
        startActivity(MainActivity.class);
        finish();

    }
}
