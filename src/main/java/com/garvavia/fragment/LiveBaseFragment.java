/*
 * Menu entry for the live section that has no view of its own: it starts LivePlayActiviy when it
 * is first created, and again each time it is shown after being hidden.
 */
package com.garvavia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garvavia.cn.main.LivePlayActiviy;

import java.util.List;

/**
 * 直播栏目：电视、广播两页的直播界面就是 LivePlayActiviy（它自己取频道，返回时回到首页），
 * 所以栏目一加入或重新显示就打开它，自己不带界面
 */
public class LiveBaseFragment extends Fragment {

	public LiveBaseFragment() {
	}

	/** 菜单给的 list 用不到：LivePlayActiviy 取的是 Configs.getChannelUrl */
	public LiveBaseFragment(Context context, List<String> list) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null state means the fragment is being restored, so the player is not launched a
		// second time.
		if (savedInstanceState == null) {
			openLive();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			openLive();
		}
	}

	private void openLive() {
		startActivity(new Intent(getActivity(), LivePlayActiviy.class));
	}
}
