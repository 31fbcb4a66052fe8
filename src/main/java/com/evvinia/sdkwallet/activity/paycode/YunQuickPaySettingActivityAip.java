/*
 * Hosts QuickPaySettingFragment without a title bar and passes it the account value from the
 * 'idNo' extra through the public idNo field.
 */
package com.evvinia.sdkwallet.activity.paycode;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;

public class YunQuickPaySettingActivityAip extends BaseActivity2 {


    public String idNo = "";
    @Override
    public void setLayout() {
        setContentView(R.layout.tl_activity_open_yun_quick_pay, FLAG_TITLE_LINEARLAYOUT);
    }

    /**
     * Only animated switches are pushed onto the back stack, keyed by the fragment's class simple
     * name.
     */
    public void switchFragment(Fragment fragment, boolean isAniamer) {
        FragmentTransaction ftr = getSupportFragmentManager().beginTransaction();
        if (isAniamer) {
            ftr.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
                    R.anim.slide_left_in, R.anim.slide_right_out);
            ftr.addToBackStack(fragment.getClass().getSimpleName());
        }
        ftr.replace(R.id.open_yun_quick_container, fragment);
        ftr.commit();
    }
    @Override
    public void init() {
        getTitlebarView().setVisibility(View.GONE);
        // Read before the fragment is added, so that its initView finds the value.
        idNo = getIntent().getStringExtra("idNo");
        switchFragment(new QuickPaySettingFragment(), false);

    }
}
