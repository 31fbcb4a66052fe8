/*
 * Shows a bill screen with three tabs, each a BillFragment for one record type, switched through a
 * ViewPager tied to a SlidingTabLayout. initData builds the fragments and then wires the adapter
 * and tabs. Both views are used directly, so they must already be bound.
 */
package com.fenvirex.android.uncommon.ui.mine.packet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;

import java.util.ArrayList;

public class BillActivity extends BaseActivity {

    SlidingTabLayout tabLayout;
    ViewPager viewPager;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {"全部", "提现", "奖励"};
    private MyPagerAdapter mAdapter;

    @Override
    protected void initData() {

        // The order here must match mTitles: position 0 gets type 1, position 1 type 3 and
        // position 2 type 2, so moving a line changes which type sits under which title.
        mFragments.add(BillFragment.newInstance(1));
        mFragments.add(BillFragment.newInstance(3));
        mFragments.add(BillFragment.newInstance(2));

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // With the limit equal to the page count, all three fragments stay alive, so each tab's
        // loaded list survives switching between tabs.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.setAdapter(mAdapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("账单详情");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bill;
    }

    @Override
    protected void initListener() {

    }


    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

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
            return mFragments.get(position);
        }
    }
}
