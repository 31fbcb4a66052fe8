/*
 * Builds a five-tab order screen. initData creates one OrderFragment per title and passes it the
 * tab index, and initView hands those same instances to a pager and its tab strip. The fragment
 * list and the title array share indices, so they must keep the same length and order. The
 * starting tab is read from the intent.
 */
package com.fenvirex.android.uncommon.ui.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 我的订单：每个标签一个 OrderFragment，extra "position" 选中打开时的标签
 * (0 全部, 1 待付款, 2 待发货, 3 待收货, 4 退货/售后)。
 */
public class OrderActivity extends BaseActivity {

    private final String[] mTitles = {"全部", "待付款", "待发货", "待收货", "退货/售后"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_order;
    }

    @Override
    protected void initData() {
        // The list must be filled before initView builds the adapter, or the pager shows no pages.
        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(OrderFragment.newInstance(i));
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("我的订单").showTopBar();
        SlidingTabLayout tabLayout = findViewById(R.id.tablayout);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // A limit equal to the page count keeps every fragment alive, so switching tabs never
        // recreates a page.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the instance built earlier instead of a new one; the adapter asks for it
                // only when it has no stored fragment for that position.
                return mFragments.get(position);
            }
        });
        tabLayout.setViewPager(viewPager);
        // ViewPager clamps the index, so a missing extra opens tab 0 and a value such as 9 opens
        // the last tab.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    protected void initListener() {
    }
}
