/*
 * Shows a single centred line of text saying that bus search is not yet available.
 */
package com.garvavia.bus;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 公交（菜单类型 9）：菜单只给了名字，没有地址，所以只是一页说明
 */
public class BusFragment extends Fragment {
	/**
	 * The no-argument constructor lets the system recreate the fragment after a restore.
	 */
	public BusFragment() {
	}

	/** LeftFragment 传入的 context 用不到，页面用 getActivity() */
	public BusFragment(Context context) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The page is built in code from the host activity, so no layout is inflated.
		TextView view = new TextView(getActivity());
		view.setText("公交查询暂未开通");
		view.setGravity(Gravity.CENTER);
		view.setTextSize(18);
		return view;
	}
}
