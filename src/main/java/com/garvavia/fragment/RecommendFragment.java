/*
 * Home list of news items, filled first from cached responses and then refreshed from the network
 * in two steps. The constructors drop the first entry of the given list and keep the rest as
 * strlist, which is also saved in the arguments so a re-created fragment can restore it. onCreate
 * parses the cached files for each entry into idlist and mainjsonlist. onCreateView shows them and
 * starts a base request on strlist. The callbacks setBaseJsonBean and setMainJsonBean only post
 * message codes, and the handler chains base ids, then the content request, then initView, or
 * shows an error toast.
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
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baidu.mobstat.StatService;
import com.garvavia.adpater.RecommAdpater;
import com.garvavia.cn.main.R;
import com.garvavia.cn.main.ShowDtailOfNewsTujiActivity;
import com.garvavia.cn.main.ShowDtailOfNewsVideoActiviy;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.BaseJsonBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DateDealMainJsonInterFace;
import com.garvavia.core.opensorce.mylistview.XListView;
import com.garvavia.core.opensorce.sligingmenu.BaseSlidingFragmentActivity;
import com.garvavia.core.opensorce.sligingmenu.SlidingMenu;
import com.garvavia.manager.TitleManager;
import com.garvavia.untils.ShowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页
 * 
 * 
 */
public final class RecommendFragment extends Fragment implements Runnable,
		View.OnClickListener, DateDealMainJsonInterFace {
	/**
	 * view
	 */
	private View view;
	/**
	 * 网络访问
	 */
	private InteractHttpUntils_3 untils;
	private ProgressBar bar;
	private XListView xlistview;
	private String getUrl;
	private Context context;
	/**
	 * The list the adapter shows; handler case 1 replaces it with the latest network result.
	 */
	private List<MainJsonBean> mainjsonlist = new ArrayList<MainJsonBean>();
	private RecommAdpater adpater;
	/**
	 * currentPage and pageSize go into every content request; the code here never changes them, so
	 * each request asks for page 1 with 4 items.
	 */
	private int currentPage = 1;
	private int pageSize = 4;
	// 基本类
	private List<String> strlist = new ArrayList<String>();
	private List<String> idlist = new ArrayList<String>();
	/**
	 * Tags passed to InteractHttpUntils_3 and checked in the callbacks, so each callback reacts
	 * only to its own kind of request.
	 */
	public static final int BASEJSON = 11;
	public static final int MAINJSON = 12;
	int count = 1;
	private SlidingMenu slidingMenu;

	public RecommendFragment(Context context, List<String> list) {
		this.context = context;
		// The list must not be empty. remove(Object) drops the first element equal to list.get(0),
		// i.e. the head, from the caller's own list, and strlist then refers to that list:
		// ["a","b","c"] becomes ["b","c"].
		if (list.remove(list.get(0))) {
			strlist = list;
		}
		Bundle args = new Bundle();
		// A copy goes into the arguments, so the bundle does not change with the caller's list.
		args.putStringArrayList("strlist", new ArrayList<String>(strlist));
		setArguments(args);
	}

	/**
	 * Leaves strlist empty unless the arguments carry it (a re-created fragment); slidingMenu then
	 * comes from the activity when the menu is tapped.
	 */
	public RecommendFragment() {
	}

	public RecommendFragment(Context context, List<String> list,
			SlidingMenu slidingMenu) {
		this.slidingMenu = slidingMenu;
		this.context = context;
		if (list.remove(list.get(0))) {
			strlist = list;
		}
		Bundle args = new Bundle();
		args.putStringArrayList("strlist", new ArrayList<String>(strlist));
		setArguments(args);
	}

	/**
	 * Holds the latest network content result between setMainJsonBean and handler case 1.
	 */
	private List<MainJsonBean> list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// After re-creation the fields are back to their defaults, so strlist comes from the
		// arguments; when a constructor already filled it, it is kept.
		if (strlist.isEmpty() && getArguments() != null) {
			strlist = getArguments().getStringArrayList("strlist");
		}
		list = new ArrayList<MainJsonBean>();
		// Runs in onCreate so cached data is ready before the first onCreateView builds the list.
		initLocalData();
	}

	@Override
	public void onResume() {
		super.onResume();
		TitleManager.getInstance().changeTitle("首页");
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.activity_ptr_list_fragment, null);
		}
		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null) {
			p.removeView(view);
		}
		/**
		 * 找view
		 */
		findView();

		/**
		 * 设置view
		 */

		initView();

		/**
		 * 加载网络数据
		 */

		initData_base();

		return view;
	}

	/**
	 * 加载本地数据
	 */
	private void initLocalData() {
		// For each strlist entry, the cached file for ICON_URL plus the entry is parsed, and only
		// the first base item's id is kept; each id then yields one cached page of content.
		if (strlist != null && strlist.size() > 0) {
			for (int i = 0; i < strlist.size(); i++) {
				getUrl = Configs.ICON_URL + strlist.get(i);
				List<BaseJsonBean> mainlist = Parse.getBase(Configs
						.getFilePath(getUrl));
				if (mainlist != null && mainlist.size() > 0) {
					idlist.add(mainlist.get(0).getId());
				}
			}
			if (idlist != null && idlist.size() > 0) {
				for (int i = 0; i < idlist.size(); i++) {
					// For id "7" this gives getNewsContentUrl + "7&currpage=1&pageSize=4".
					getUrl = Configs.getNewsContentUrl + idlist.get(i)
							+ "&currpage=" + currentPage + "&pageSize="
							+ pageSize;
					List<MainJsonBean> mainlist = Parse.getMainJson(Configs
							.getFilePath(getUrl));
					if (mainlist != null) {
						mainjsonlist.addAll(mainlist);
					}
				}
			}
		}
	}

	// 找view
	private void findView() {
		bar = (ProgressBar) view.findViewById(R.id.bar);
		// 获取到ListView
		xlistview = (XListView) view.findViewById(R.id.frag_ptr_list);
		// 可以下拉刷新
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(true);
		xlistview.setVerticalScrollBarEnabled(false);
		xlistview.setHeaderDividersEnabled(false);
		xlistview.setFooterDividersEnabled(false);
		xlistview.setXListViewListener(listViewListener);
		xlistview.setOnItemClickListener(itemClickListener);
		// The kept view already has its menu footer. The footer row is no news item, so it
		// takes no item clicks; only its menu button does.
		if (xlistview.getFooterViewsCount() == 0) {
			View menu_view = LayoutInflater.from(context).inflate(
					R.layout.main_bootom, null);
			xlistview.addFooterView(menu_view, null, false);
			ImageView imageView = (ImageView) menu_view
					.findViewById(R.id.main_bootom_menu);
			imageView.setOnClickListener(this);
		}
	}

	// 设置view
	private boolean adpatered = false;

	private void initView() {
		if (mainjsonlist != null && mainjsonlist.size() > 0) {
			// The first non-empty data creates the adapter and swaps the progress bar for the
			// list; later calls hand over the new list and scroll back to the top. With no data
			// only the bar is shown.
			if (adpatered) {
				adpater.setList(mainjsonlist);
				adpater.notifyDataSetChanged();
				xlistview.setSelection(0);
			} else {
				adpatered = true;
				adpater = new RecommAdpater(context, mainjsonlist);
				xlistview.setAdapter(adpater);
				xlistview.setVisibility(View.VISIBLE);
				bar.setVisibility(View.GONE);
			}
		} else {
			bar.setVisibility(View.VISIBLE);
		}
	}

	// 加载网络数据
	// 基本类
	public void initData_base() {
		// The result comes back in setBaseJsonBean tagged BASEJSON.
		untils = new InteractHttpUntils_3(context, this, strlist,
				Configs.RecommendBaseJson, BASEJSON);
		untils.execute();
	}

	// 获取基本类数据
	// 内容类
	public void initData_main() {
		untils = new InteractHttpUntils_3(context, this, idlist,
				Configs.RecommendMainJson, MAINJSON);
		// Page and size are passed as strings, "1" and "4".
		untils.execute(currentPage + "", pageSize + "");
	}

	// 停止刷新、停止加载更多,提示刷新的时间
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		xlistview.stopRefresh();
		xlistview.stopLoadMore();
		xlistview.setRefreshTime(str);
	}

	/**
	 * Codes: 0 base ids arrived, request content; 1 content arrived, show it; 2 periodic refresh;
	 * 3 empty or missing result, hide the bar and show a toast. The switch runs after the normal
	 * dispatch.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				initData_main();
				break;

			case 1:
				mainjsonlist = list;
				initView();
				break;
			case 2:
				refresh();
				break;

			case 3:
				bar.setVisibility(View.GONE);
				ShowToast.Showtoasts(context, "服务器有点懒，请稍后试试吧");
				break;

			default:
				break;
			}
		}
	};

	private void refresh() {
		// 重新获取数据
		initData_base();
	}

	// listview item的点击事件
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions count one header row first, so position 1 maps to mainjsonlist index 0.
			// newsAttr is trimmed and parsed; 0 and 1 open the video screen, 2 the gallery screen,
			// and other values do nothing.
			int newsattr = Integer.valueOf(mainjsonlist.get(position - 1)
					.getNewsAttr().trim());

			Intent intent = new Intent();
			switch (newsattr) {
			// 视频新闻
			case 0:
			case 1:
				intent.setClass(context, ShowDtailOfNewsVideoActiviy.class);
				intent.putExtra("newsbean", mainjsonlist.get(position - 1));
				intent.putExtra("name", "首页");
				startActivity(intent);
				break;

			// 图集新闻
			case 2:
				MainJsonBean bean1 = mainjsonlist.get(position - 1);
				if (bean1 != null) {
					intent.setClass(context, ShowDtailOfNewsTujiActivity.class);
					intent.putExtra("newsbean", bean1);
					startActivity(intent);
				}
				break;

			default:
				break;
			}
		}
	};

	// 刷新以及加载更多回调
	private XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			// Starts a new request and stops the refresh indicator at once, without waiting for
			// the result.
			refresh();
			onLoad();
		}

		@Override
		public void onLoadMore() {
			onLoad();
		}
	};

	@Override
	public void run() {
		// Each pass sleeps 1,800,000 ms (30 minutes) and then posts code 2, which reruns the base
		// request on the handler's thread; an interrupt is printed and the loop goes on.
		while (true) {
			try {
				// 每半小时自动更新一次
				Thread.sleep(1000 * 60 * 30);
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_bootom_menu:
			// Made without the menu, or re-created, the fragment takes its activity's menu.
			if (slidingMenu == null) {
				slidingMenu = ((BaseSlidingFragmentActivity) getActivity()).getSlidingMenu();
			}
			slidingMenu.showMenu(true);
			break;

		default:
			break;
		}
	}

	@Override
	public MainJsonBean setMainJsonBean(List<MainJsonBean> mainbean,
			int code, int biaozhi) {
		// Acts only when both the request code and the tag match the content request; a null or
		// empty list becomes code 3.
		if (code == Configs.RecommendMainJson && biaozhi == MAINJSON) {
			if (mainbean != null && mainbean.size() > 0) {
				list = mainbean;
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}
		return null;
	}

	@Override
	public MainJsonBean setBaseJsonBean(List<String> idlist, int biaozhi) {
		// Replaces idlist with the ids from the network before posting code 0, so initData_main
		// requests those ids.
		if (biaozhi == BASEJSON) {
			if (idlist != null && idlist.size() > 0) {
				this.idlist = idlist;
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}
		return null;
	}
}
