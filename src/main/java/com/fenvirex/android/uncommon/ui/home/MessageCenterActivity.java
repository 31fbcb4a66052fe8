/*
 * Screen that hosts FragmentThree in fl_container, reusing an instance the fragment manager
 * already holds and adding a new one only when none exists, then flags it visible on every resume.
 */
package com.fenvirex.android.uncommon.ui.home;

import android.os.Bundle;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.ui.main.FragmentThree;

/**
 * 消息中心：承载系统消息列表 FragmentThree
 */
public class MessageCenterActivity extends BaseActivity {

    private FragmentThree fragmentThree;

    @Override
    protected int getLayout() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Looking the fragment up first avoids adding a second copy when the activity is recreated
        // and the manager restores the old one.
        fragmentThree = (FragmentThree) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragmentThree == null) {
            fragmentThree = new FragmentThree();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragmentThree).commit();
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * The list loads, and the messages are marked read, once the fragment is resumed and shown.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume, so coming back to this screen triggers the fragment's visible-hint
        // handling again.
        fragmentThree.setUserVisibleHint(true);
    }
}
