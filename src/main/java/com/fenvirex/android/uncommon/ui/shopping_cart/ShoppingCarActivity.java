/*
 * Shows a FragmentFour as this activity's whole content, with the top bar and status bar hidden
 * and the status bar text set to white. initData adds the fragment once and passes it a "reback"
 * flag of true, initView sets up the bars, and initListener registers nothing.
 */
package com.fenvirex.android.uncommon.ui.shopping_cart;

import android.os.Bundle;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.ui.main.FragmentFour;
import com.fenvirex.android.uncommon.utils.StatusUtils;

public class ShoppingCarActivity extends BaseActivity {

    private StatusUtils statusUtils;

    @Override
    protected void initData() {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) != null) {
            return;
        }
        FragmentFour fragmentFour = new FragmentFour();
        Bundle bundle = new Bundle();
        // Arguments must be attached before the fragment is added; a restored fragment gets them
        // back from saved state.
        bundle.putBoolean("reback", true);
        fragmentFour.setArguments(bundle);
        // Added only when fl_content is empty, so a recreated activity keeps its restored
        // instance.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragmentFour).commit();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().hideTopBar().hideStatusBar();
        statusUtils = new StatusUtils();
        statusUtils.setWhiteText(getActivity());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_shopping_car;
    }

    @Override
    protected void initListener() {

    }
}
