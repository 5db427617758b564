/*
 * Shows a pull-to-refresh, paged list of news items for one category whose id comes from the
 * fragment arguments. On creation it fills mainlist from a locally stored copy of page one.
 * onCreateView then shows that list and starts a network request for page one. Pulling down starts
 * again at page one, and pulling up requests the next page. Replies arrive through
 * setMainJsonBean, which stores them in mainlist or list and posts a numbered message, so all
 * changes to the list view happen in mHandler. Tapping a row opens a video or picture-set detail
 * screen, chosen by the item's attribute.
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
import android.widget.ProgressBar;

import com.baidu.mobstat.StatService;
import com.garvavia.adpater.ListAdpater;
import com.garvavia.cn.main.R;
import com.garvavia.cn.main.ShowDtailOfNewsTujiActivity;
import com.garvavia.cn.main.ShowDtailOfNewsVideoActiviy;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DateDealMainJsonInterFace;
import com.garvavia.core.opensorce.mylistview.XListView;
import com.garvavia.manager.TitleManager;
import com.garvavia.untils.ShowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述：旅游的fragment
 */
public final class TourFragment extends Fragment implements
		DateDealMainJsonInterFace {
	private Context context;
	private View view;
	private List<MainJsonBean> mainlist = new ArrayList<MainJsonBean>();
	/**
	 * Holds the most recent load-more page until case 2 of mHandler appends it to mainlist.
	 */
	private List<MainJsonBean> list;
	private ListAdpater mAdapter;
	private XListView mListView;
	/**
	 * Category id read from the "arg" argument; it is parsed as an int for every request and also
	 * forms part of the local-copy URL.
	 */
	private String newid;
	private String getUrl;
	/**
	 * Passed on to the video detail screen as its "name" extra.
	 */
	private String title;
	/**
	 * Page number last requested: initData resets it to 1, moreData increments it, and a failed
	 * load-more undoes the increment.
	 */
	private int currpage = 1;
	private int pageSize = 20;
	private ProgressBar bar;

	/**
	 * True once mAdapter has been created and attached; initView and case 2 use it to choose
	 * between creating the adapter and updating it.
	 */
	private boolean adpatered = false;
	/**
	 * Message codes: 1 shows refreshed data, 2 appends a load-more page, 3 hides the spinner after
	 * an empty refresh, 4 and 5 show toasts for no more data and for a failed load-more.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 刷新成功，显示数据
			case 1:
				initView();
				break;
			// 有数据，更新数据
			case 2:
				if (list != null) {
					// With no rows shown yet (no cache and an empty first refresh), this page's rows
					// become the list.
					if (!adpatered) {
						mainlist = list;
						initView();
						break;
					}
					// Scrolls to the first appended row: with 20 rows shown and 20 more arriving,
					// the selection becomes row 20.
					int pos = mainlist.size();
					mainlist.addAll(list);
					mAdapter.setList(mainlist);
					mListView.setSelection(pos);
					mAdapter.notifyDataSetChanged();
				}
				break;
			// 用来消除库里面没有数据时，转动的那个加载控件
			case 3:
				bar.setVisibility(View.GONE);
				break;
			// 没有更多数据
			case 4:
				ShowToast.Showtoasts(context, "没有更多数据");
				break;
			case 5:
				ShowToast.Showtoasts(context, "服务器有点懒，请稍后试试吧");
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * item监听器
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Rows are one position ahead of mainlist, so position 1 maps to mainlist.get(0). The
			// parsed attribute picks the screen: 0 or 1 opens the video detail screen with the
			// title, 2 opens the picture-set screen, and any other value does nothing.
			int type = Integer.valueOf(mainlist.get(position - 1)
					.getNewsAttr().trim());
			Intent intent = new Intent();
			switch (type) {
			case 0:
			case 1:
				intent.setClass(context, ShowDtailOfNewsVideoActiviy.class);
				intent.putExtra("newsbean", mainlist.get(position - 1));
				intent.putExtra("name", title);
				startActivity(intent);
				break;
			case 2:
				MainJsonBean bean = mainlist.get(position - 1);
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

	/**
	 * 刷新监听器
	 */
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			// Refresh and load-more both call onLoad right after starting their requests, so the
			// header or footer stops before the reply arrives.
			initData();
			onLoad();
		}

		@Override
		public void onLoadMore() {
			moreData();
			onLoad();
		}
	};

	/**
	 * Reports the resume to StatService and sets the shared title through TitleManager each time
	 * the fragment comes back to the front.
	 */
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		TitleManager.getInstance().changeTitle("旅游");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Runs in onCreate, before any view exists; the arguments must hold "arg" and "title", and
	 * getArguments() returns null if none were set.
	 */
	private void init() {
		Bundle mBundle = getArguments();
		newid = mBundle.getString("arg");
		title = mBundle.getString("title");
		list = new ArrayList<MainJsonBean>();
		initLocalData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = inflater.getContext();
		// The inflated view is kept across onCreateView calls. Detaching it from its old parent
		// lets it be returned again, since a view can have only one parent.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_item, null);
		}
		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null) {
			p.removeView(view);
		}
		// 初始化控件
		findView();
		// 初始化本地的数据
		initView();
		// 刷新数据
		initData();
		return view;
	}

	/**
	 * 从网络刷新数据
	 */
	private void initData() {
		// Tag 4 marks the reply as a refresh in setMainJsonBean; the page is always 1 here.
		currpage = 1;
		new InteractHttpUntils_3(context, this, Configs.NewsStory,
				Integer.valueOf(newid), currpage, pageSize, 4)
				.execute(new String[] { "" });
	}

	/**
	 * 更多数据
	 */
	private void moreData() {
		// Tag 5 marks the reply as a load-more; since a refresh leaves currpage at 1, the first
		// pull-up asks for page 2.
		currpage++;
		new InteractHttpUntils_3(context, this, Configs.NewsStory,
				Integer.valueOf(newid), currpage, pageSize, 5)
				.execute(new String[] { "" });
	}

	/**
	 * 初始化本地的数据
	 */
	private void initLocalData() {
		// The URL matches the page-one request and is used only as the input Configs.getFilePath
		// turns into a path. The result of Parse.getMainJson replaces mainlist, which initView
		// checks for null.
		mainlist.clear();
		getUrl = Configs.getNewsContentUrl + newid + "&currpage=" + currpage
				+ "&pageSize=" + pageSize;
		mainlist = Parse.getMainJson(Configs.getFilePath(getUrl));
	}

	/**
	 * 初始化控件
	 */
	private void findView() {
		bar = (ProgressBar) view.findViewById(R.id.bar);
		mListView = (XListView) view.findViewById(R.id.xListView);
		// 设置刷新和加载更多可用
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		// 取消listView脚分割线显示
		mListView.setFooterDividersEnabled(false);
		// 取消listView右边滚动条
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setXListViewListener(listener);
		// 设置item监听器
		mListView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 初始化数据
	 */
	private void initView() {
		// With rows, the first call builds and attaches the adapter and hides the spinner, and
		// later calls hand the adapter the current mainlist; both paths scroll to the top. With no
		// rows (null or empty), the spinner is shown.
		if (mainlist != null && mainlist.size() > 0) {
			if (adpatered) {
				mAdapter.setList(mainlist);
				mAdapter.notifyDataSetChanged();
			} else {
				adpatered = true;
				this.mAdapter = new ListAdpater(context, mainlist);
				mListView.setAdapter(mAdapter);
				bar.setVisibility(View.GONE);
			}
			mListView.setSelection(0);
		} else {
			bar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 刷新动作完成
	 */
	protected void onLoad() {
		// Stops both indicators and stamps the header with the current time in the pattern given.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(str);
	}

	@Override
	public MainJsonBean setMainJsonBean(List<MainJsonBean> mainbean, int code,
			int biaozhi) {
		// A refresh reply with rows replaces mainlist and posts message 1. A null or empty reply
		// only hides the spinner through message 3, keeping whatever rows are already shown.
		if (code == Configs.NewsStory && biaozhi == 4) { // 下拉成功
			System.out.println("biaozhi == 4");
			if (mainbean != null && mainbean.size() > 0) {
				this.mainlist = mainbean;
				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 3;
				mHandler.sendMessage(msg);
			}
		} else if (code == Configs.NewsStory && biaozhi == 5) { // 加载更多
			System.out.println("biaozhi == 5");
			// For load-more, an empty page means the end (message 4), while null means the request
			// failed (message 5).
			if (mainbean != null) {
				if (mainbean.size() > 0) {
					System.out.println("list == " + mainbean.size());
					this.list = mainbean;
					Message msg = new Message();
					msg.what = 2;
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 4;
					mHandler.sendMessage(msg);
				}
			} else {
				// The failed page is asked for again on the next load-more.
				currpage--;
				Message msg = new Message();
				msg.what = 5;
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
