/*
 * Shows one page of up to ten news items for an id taken from a ViewBean or from the "newid"
 * argument, and opens a detail screen when a row is tapped. onCreateView wires up the list and its
 * click listener, then starts a request tagged 7. setMainJsonBean stores a non-null reply in list
 * and posts message 1, after which mHandler attaches a new View2_Adpater; a null reply leads to a
 * failure toast instead. The click listener reads rows by position from the same list the adapter
 * was built over.
 */
package com.garvavia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvavia.adpater.View2_Adpater;
import com.garvavia.cn.main.R;
import com.garvavia.cn.main.ShowDtailOfNewsTujiActivity;
import com.garvavia.cn.main.ShowDtailOfNewsVideoActiviy;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.ViewBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DateDealMainJsonInterFace;
import com.garvavia.untils.ShowToast;

import java.util.ArrayList;
import java.util.List;

public final class View2_Fragment extends Fragment implements
		DateDealMainJsonInterFace {
	private Context context;
	private View view;
	private ListView listView;
	private List<MainJsonBean> list;
	private String newid;
	private int currpage = 1;
	private int pageSize = 10;
	private View2_Adpater mAdapter;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ShowToast.Showtoasts(context, "更新失败");
				break;
			case 1:
				initView();
				break;
			case 5:
				ShowToast.Showtoasts(context, "没有更多了");
				break;
			case 4:
				ShowToast.Showtoasts(context, "服务器有点懒，请稍后试试吧");
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Stores the id in the arguments as "newid", so that onCreate can recover it when the fragment
	 * is recreated through the no-argument constructor.
	 */
	public View2_Fragment(Context context, ViewBean bean) {
		this.context = context;
		newid = bean.getId();
		Bundle args = new Bundle();
		args.putString("newid", newid);
		setArguments(args);
	}

	/**
	 * Used when the fragment is recreated; onCreate then fills the context and newid.
	 */
	public View2_Fragment() {
	}

	/**
	 * ListView条目点击事件
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions map straight onto list, with no offset. The parsed attribute picks the
			// screen: 0 or 1 opens the video detail screen named "景区", 2 opens the picture-set
			// screen if the row is not null, and other values do nothing.
			int type = Integer.valueOf(list.get(position).getNewsAttr().trim());
			Intent intent = new Intent();
			switch (type) {
			case 0:
			case 1:
				intent.setClass(context, ShowDtailOfNewsVideoActiviy.class);
				intent.putExtra("newsbean", list.get(position));
				intent.putExtra("name", "景区");
				startActivity(intent);
				break;
			case 2:
				MainJsonBean bean = list.get(position);
				if (bean != null) {
					intent.setClass(context, ShowDtailOfNewsTujiActivity.class);
					intent.putExtra("newsbean", bean);
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Either constructor may leave these unset, so they are filled from the activity and the
		// arguments.
		if (context == null) {
			context = getActivity();
		}
		if (newid == null) {
			newid = getArguments().getString("newid");
		}
		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is reused and detached from its previous parent before being returned
		// again.
		if (view == null) {
			view = inflater.inflate(R.layout.view_lv, null);
		}
		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null) {
			p.removeView(view);
		}
		findView();
		initData();
		return view;
	}

	/**
	 * 实例化
	 */
	private void findView() {
		listView = (ListView) view.findViewById(R.id.lv_view);
		listView.setVerticalScrollBarEnabled(false);
		listView.setOnItemClickListener(itemClickListener);
	}

	private void initView() {
		// Each call replaces the adapter; an empty list gives an empty, attached adapter.
		if (list != null) {
			mAdapter = new View2_Adpater(context, list);
			listView.setAdapter(mAdapter);
		}
	}

	private void init() {
		list = new ArrayList<MainJsonBean>();
	}

	/**
	 * 加载数据
	 */
	private void initData() {
		// Always page 1 with 10 items; tag 7 separates this reply from those of other requests.
		new InteractHttpUntils_3(context, this, Configs.NewsStory,
				Integer.valueOf(newid), currpage, pageSize, 7)
				.execute(new String[] { "" });
	}

	@Override
	public MainJsonBean setMainJsonBean(List<MainJsonBean> mainbean, int code,
			int biaozhi) {
		// Only replies carrying tag 7 are handled, and an empty list counts as success.
		if (code == Configs.NewsStory && biaozhi == 7) {
			if (mainbean != null) {
				list = mainbean;
				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		}
		// The return value is always null.
		return null;
	}

	@Override
	public MainJsonBean setBaseJsonBean(List<String> idlist, int biaozhi) {

		return null;
	}
}
