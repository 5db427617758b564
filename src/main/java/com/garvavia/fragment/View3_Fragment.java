/*
 * Shows a single map picture for an id taken from a ViewBean or from the "newid" argument, and
 * opens it full screen on tap. onCreateView finds the image view and requests up to three items
 * tagged 8. setMainJsonBean stores a non-null reply and posts message 1. initView then loads the
 * first item's picture into iv_map through ImageLoader_1, or shows a placeholder when there are no
 * items. A null reply shows a failure toast instead.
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
import android.widget.ImageView;

import com.garvavia.cn.main.R;
import com.garvavia.cn.main.ViewMapActivity;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.ViewBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DateDealMainJsonInterFace;
import com.garvavia.untils.ImageLoader_1;
import com.garvavia.untils.ShowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载地图的fragment
 * 
 * */
public final class View3_Fragment extends Fragment implements
		DateDealMainJsonInterFace {
	private Context context;
	private View view;
	private String newid;
	private int currpage = 1;
	private int pageSize = 3;
	private ImageView iv_map;
	private List<MainJsonBean> list;
	/**
	 * URL of the picture shown; it stays null until a reply with items arrives, and the click
	 * handler checks it.
	 */
	private String picUrl;
	private ImageLoader_1 loader;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ShowToast.Showtoasts(context, "加载失败");
				break;
			case 1:
				initView();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Stores the id in the arguments as "newid", so that onCreate can recover it after recreation
	 * through the no-argument constructor.
	 */
	public View3_Fragment(Context context, ViewBean bean) {
		this.context = context;
		newid = bean.getId();
		Bundle args = new Bundle();
		args.putString("newid", newid);
		setArguments(args);
	}

	public View3_Fragment() {
	}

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
			view = inflater.inflate(R.layout.view_map1, null);
		}
		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null) {
			p.removeView(view);
		}
		findView();
		initData();
		return view;
	}

	private void init() {
		list = new ArrayList<MainJsonBean>();
	}

	/**
	 * 加载数据
	 */
	private void initData() {
		// Page 1 with size 3, although only the first item's picture is used.
		new InteractHttpUntils_3(context, this, Configs.NewsStory,
				Integer.valueOf(newid), currpage, pageSize, 8)
				.execute(new String[] { "" });
	}
	
	/**
	 * 实例化
	 */
	private void findView() {
		iv_map = (ImageView) view.findViewById(R.id.iv_view3);
	}

	private void initView() {
		// Only the first item counts: its getNewsPic URL is kept in picUrl and displayed. With no
		// items, the placeholder image is shown and picUrl keeps its earlier value.
		if (list != null && list.size() > 0) {
			loader = new ImageLoader_1(context);
			picUrl = list.get(0).getNewsPic();
			System.out.println("picUrl===" + picUrl);
			loader.DisplayImage(picUrl, iv_map);
		}else {
			iv_map.setImageResource(R.drawable.replace);
		}
		
		// Set on every initView call, replacing any earlier listener. A null or empty picUrl gives
		// a toast; otherwise ViewMapActivity receives the URL as "picUrl".
		iv_map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (picUrl == null || "".equals(picUrl)) {
					ShowToast.Showtoasts(context, "图片地址无效");
				}else {
					Intent intent = new Intent(context, ViewMapActivity.class);
					intent.putExtra("picUrl", picUrl);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public MainJsonBean setMainJsonBean(List<MainJsonBean> mainbean, int code,
			int biaozhi) {
		// Only replies carrying tag 8 are handled; a null list means the request failed.
		if (code == Configs.NewsStory && biaozhi == 8) {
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
		return null;
	}

	@Override
	public MainJsonBean setBaseJsonBean(List<String> idlist, int biaozhi) {

		return null;
	}
}
