/*
 * Lists scenic areas fetched from Configs.Views and opens ViewMainActiviy for the tapped one.
 * onCreateView installs an adapter on an empty list and starts the request. setView later hands
 * the results to that adapter, so onCreateView must come first.
 */
package com.garvavia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvavia.adpater.ViewAdpater;
import com.garvavia.cn.main.ViewMainActiviy;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.ViewBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.ViewInterFace;
import com.garvavia.untils.ShowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点（菜单类型 13）：Configs.Views 的景区列表，点一个景区打开 ViewMainActiviy
 */
public class ViewBaseFragment extends Fragment implements ViewInterFace {
	private Context context;
	private List<ViewBean> list = new ArrayList<ViewBean>();
	private ViewAdpater adpater;

	public ViewBaseFragment() {
	}

	public ViewBaseFragment(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adpater = new ViewAdpater(context, list);
		listView.setAdapter(adpater);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ViewMainActiviy.class);
				// list is read at click time, after setView may have replaced it, so positions
				// match the rows the adapter shows.
				intent.putExtra("nodeid", list.get(position).getId());
				intent.putExtra("title", list.get(position).getName());
				startActivity(intent);
			}
		});
		// A fresh request runs each time the view is created.
		new InteractHttpUntils_3(context, this, Configs.Views).execute("");
		return listView;
	}

	@Override
	public void setView(List<ViewBean> view, int flag) {
		// A null or empty result keeps the previous rows and only shows a toast.
		if (view != null && view.size() > 0) {
			list = view;
			adpater.setList(list);
		} else {
			ShowToast.Showtoasts(context, "服务器有点懒，请稍后试试吧");
		}
	}
}
