/*
 * Pages through a list of AtLastListBean items, one PhotoFragment per item, built from the item's
 * picture path. Because it is a state pager adapter, pages that leave the window are destroyed and
 * rebuilt on demand.
 */
package com.garvavia.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garvavia.core.datedeal.bean.AtLastListBean;
import com.garvavia.fragment.PhotoFragment;

import java.util.List;

/**
 * 图集页面适配器：每张图片一页，由 PhotoFragment 显示可缩放的大图；离开的页面被释放，大图不常驻内存
 */
public class NewsPhonoFragmentAdapter extends FragmentStatePagerAdapter {
	private List<AtLastListBean> list;

	public NewsPhonoFragmentAdapter(FragmentManager fm, List<AtLastListBean> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is made each time the pager asks for this position, so nothing is cached
		// here.
		return PhotoFragment.newInstance(list.get(position).getPicPath());
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
