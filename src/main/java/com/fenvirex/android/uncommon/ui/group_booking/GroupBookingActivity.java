/*
 * Hosts two tabbed pages of group-buy offers, one on sale now and one starting soon. initData
 * fills the fragment and title lists at matching indexes, and initView attaches a pager over those
 * lists and links the tab strip to it.
 */
package com.fenvirex.android.uncommon.ui.group_booking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;

import java.util.ArrayList;

import butterknife.BindView;

public class GroupBookingActivity extends BaseActivity {
    /**
     * mFragments and mTitles are indexed by the same tab position, so they must stay the same
     * length and in the same order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    @BindView(R.id.group_tablayout)
    SlidingTabLayout group_tablayout;
    @BindView(R.id.group_vp)
    ViewPager group_vp;

    @Override
    protected void initData() {
        // Index 0 is the on-sale list and index 1 is the upcoming list, matching the titles added
        // below.
        mFragments.add(new BookingBeginingFragment());
        mFragments.add(new WillBookingFragment());
        mTitles.add("抢购中");
        mTitles.add("即将开枪");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar()
                .title("拼团秒杀")
                .leftIcon(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The adapter reads mFragments and mTitles from here on, so initData must have filled them
        // before this call.
        group_vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // The tab strip takes its titles from the pager adapter's getPageTitle, so the adapter is
        // set first.
        group_tablayout.setViewPager(group_vp);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_group_booking;
    }

    @Override
    protected void initListener() {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }



        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // If there were fewer titles than fragments, this call would throw for the positions
            // that have no title.
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
