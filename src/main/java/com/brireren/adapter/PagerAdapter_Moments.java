/*
 * Supplies ViewPager pages straight from a fragment list given by the caller, indexed by position,
 * through FragmentStatePagerAdapter.
 */
package com.brireren.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class PagerAdapter_Moments extends FragmentStatePagerAdapter {
	private List<Fragment> fragmentList;
	private Context mContext_MainActivity;
	public PagerAdapter_Moments(FragmentManager fm,List<Fragment> fragmentList,Context context) {
		super(fm);
		this.fragmentList=fragmentList;
	}
	@Override
	public Fragment getItem(int index) {
		// There is no bounds check here; the pager asks only for indices below getCount.
		return fragmentList.get(index);
	}
	@Override
	public int getCount() {
		// A null list yields zero pages instead of throwing.
		return fragmentList == null ? 0 : fragmentList.size();
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return null;
	}

}
