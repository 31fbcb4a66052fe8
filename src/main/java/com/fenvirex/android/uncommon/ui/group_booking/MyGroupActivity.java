/*
 * Shows the user's group-buy orders in five tabs, each a MyGroupFragment whose "scene" argument
 * selects a status. The "all" tab uses an empty scene. Selecting a tab maps its position to the
 * same scene and asks that tab's fragment to refresh. instantiateItem keeps mFragments pointing at
 * the fragments the pager actually shows, so the refresh calls reach visible pages even after the
 * fragment manager restores them.
 */
package com.fenvirex.android.uncommon.ui.group_booking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;

import java.util.ArrayList;

import butterknife.BindView;

public class MyGroupActivity extends BaseActivity {
    @BindView(R.id.my_group_vp)
    ViewPager my_group_vp;
    @BindView(R.id.my_group_tab)
    SlidingTabLayout my_group_tab;
    /**
     * These scene strings are passed both as fragment arguments and to refreshData, so the two
     * must agree.
     */
    private static String PROCESSING = "processing";
    private static String SUCCESS = "success";
    private static String FAIL = "fail";
    private static String COMMENT = "comment";
    private String scene;
    /**
     * Title order must match the order in which fragments are added in initData and the cases in
     * the tab listener.
     */
    private final String[] mTitles = {
            "全部", "进行中", "成功", "失败", "评价"
    };
    private ArrayList<MyGroupFragment> mFragments = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle1 = new Bundle();
        // An empty scene is what the "all" tab sends, in the arguments here and from case 0 below.
        bundle1.putString("scene","");
        MyGroupFragment myGroupFragment = new MyGroupFragment();
        myGroupFragment.setArguments(bundle1);
        mFragments.add(myGroupFragment);

        Bundle bundle2 = new Bundle();
        bundle2.putString("scene",PROCESSING);
        MyGroupFragment myGroupFragment2 = new MyGroupFragment();
        myGroupFragment2.setArguments(bundle2);
        mFragments.add(myGroupFragment2);

        Bundle bundle3 = new Bundle();
        bundle3.putString("scene",SUCCESS);
        MyGroupFragment myGroupFragment3 = new MyGroupFragment();
        myGroupFragment3.setArguments(bundle3);
        mFragments.add(myGroupFragment3);

        Bundle bundle4 = new Bundle();
        bundle4.putString("scene",FAIL);
        MyGroupFragment myGroupFragment4 = new MyGroupFragment();
        myGroupFragment4.setArguments(bundle4);
        mFragments.add(myGroupFragment4);

        Bundle bundle5 = new Bundle();
        bundle5.putString("scene",COMMENT);
        MyGroupFragment myGroupFragment5 = new MyGroupFragment();
        myGroupFragment5.setArguments(bundle5);
        mFragments.add(myGroupFragment5);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar()
                .title("我的拼团")
                .leftIcon(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        my_group_vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        my_group_tab.setViewPager(my_group_vp);
    }

    @Override
    protected void initListener() {
        my_group_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
               // Positions are 0 to 4 because there are five fragments. Any other position would
               // leave scene unchanged, but mFragments.get would throw first.
               switch (position){
                   case 0:
                       scene = "";
                       break;
                   case 1:
                       scene = PROCESSING;
                       break;
                   case 2:
                       scene = SUCCESS;
                       break;
                   case 3:
                       scene = FAIL;
                       break;
                   case 4:
                       scene = COMMENT;
                       break;
               }
               // For example, selecting tab 2 sets scene to SUCCESS and refreshes the third
               // fragment. The first argument is true on every tab change.
               mFragments.get(position).refreshData(true,scene);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_group;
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
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cast holds because getItem only returns MyGroupFragment instances.
            MyGroupFragment fragment = (MyGroupFragment) super.instantiateItem(container, position);
            // After the activity is recreated, the manager may return a restored fragment instead
            // of the one created in initData. Storing it here makes the refreshData calls reach
            // the fragment on screen.
            mFragments.set(position, fragment);
            return fragment;
        }
    }
}
