/*
 * Feeds a fixed array of pre-built BaseFragment2 instances to a FragmentPagerAdapter, so the page
 * count is the array length and each position returns the fragment at that index.
 */
package com.evvinia.sdkwallet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvinia.sdkwallet.function.BaseFragment2;

public class TabFragmentAdapter extends FragmentPagerAdapter{
	private BaseFragment2[] fragments;

	public TabFragmentAdapter(FragmentManager fm,BaseFragment2[] fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}
}
