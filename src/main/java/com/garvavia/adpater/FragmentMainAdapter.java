/*
 * Supplies the pages of a ViewPager from a list of already built Fragments. Page i is the fragment
 * at index i.
 */
package com.garvavia.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页面适配器：ViewPager 的每一页就是列表中对应位置的 Fragment，页序与列表顺序一致
 */
public class FragmentMainAdapter extends FragmentPagerAdapter {
	/**
	 * The list is held by reference. Changing its contents changes what getItem and getCount
	 * return.
	 */
	private List<Fragment> list;

	public FragmentMainAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
