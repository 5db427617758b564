/*
 * Shows one program's news as an XListView with pull-to-refresh and load-more. onCreate reads the
 * program id and title from the arguments and loads page 1 from the cache file; onCreateView
 * displays it and requests page 1 from the network. Results arrive in setMainJsonBean, which
 * stores them and posts a numbered message to mHandler: 1 replaces the rows, 2 appends a further
 * page, 3 hides the progress bar, 4 and 5 show toasts. Tapping a row opens a detail screen chosen
 * by the item's news attribute.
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
import com.garvavia.untils.ShowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 类描述：视图
 */
public final class AffairFragment extends Fragment implements DateDealMainJsonInterFace {
	private Context context;
	/** 当前视图 */
	private View view;
	/** 接口url */
	private String getUrl;
	/** 当前容器视图 */
	private XListView mListView;
	/** 适配器 */
	private ListAdpater mAdapter;
	/** 进度条 */
	private ProgressBar bar;
	/** 数据 list集合 */
	private List<MainJsonBean> mainlist = new ArrayList<MainJsonBean>();
	/**
	 * Holds the last page returned by a load-more request until handler case 2 appends it to
	 * mainlist.
	 */
	private List<MainJsonBean> list;// 数据
	/** 当前页面 */
	private int currpage = 1;
	/** 每一页数据条数 */
	private int pageSize = 20;
	/**
	 * Becomes true once an adapter is attached; after that initView swaps the list into the same
	 * adapter.
	 */
	private boolean adpatered = false;
	private String newid;// 节点id
	private String title;// 标题名称

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		Bundle mBundle = getArguments();
		// Arguments are required; AffairBaseFragment's pager supplies the program id under "arg"
		// and its name under "title".
		newid = mBundle.getString("arg");
		title = mBundle.getString("title");
		list = new ArrayList<MainJsonBean>();
		initLocalData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The context comes from the inflater, so it is not yet set while onCreate loads the
		// cached list.
		context = inflater.getContext();
		if (view == null){
		     view = inflater.inflate(R.layout.fragment_item, null);
		}
		// The kept view may still be attached to the container of an earlier call; it is detached
		// first, since a view that has a parent cannot be added to another.
		ViewGroup p = (ViewGroup)view.getParent();
        if (p != null) {
            p.removeView(view);
        }
		findView();
		initView();
		initData();
		return view;
	}

	/**
	 * 初始化网络数据请求 biaozhi = 2
	 */
	private void initData() {
		// A refresh always restarts at page 1; newid must hold a decimal integer for
		// Integer.valueOf.
		currpage = 1;
		InteractHttpUntils_3 httpUntils = new InteractHttpUntils_3(context,
				this, Configs.NewsStory, Integer.valueOf(newid), currpage,
				pageSize, 2);
		httpUntils.execute("");
	}

	/**
	 * 初始化更多数据 biaozhi = 3
	 */
	private void moreData() {
		// The page number is advanced before the request, so the next load-more asks for the
		// following page even if this one comes back empty.
		currpage++;
		InteractHttpUntils_3 httpUntils1 = new InteractHttpUntils_3(context,
				this, Configs.NewsStory, Integer.valueOf(newid), currpage,
				pageSize, 3);
		httpUntils1.execute("");
	}

	private void initLocalData() {
		mainlist.clear();
		// The cache is keyed by this URL, which in onCreate carries page 1 and a page size of 20.
		getUrl = Configs.getNewsContentUrl +newid+ "&currpage="+ currpage +"&pageSize="+ pageSize;
		mainlist = Parse.getMainJson(Configs.getFilePath(getUrl));
	}

	private void findView() {
		bar = (ProgressBar) view.findViewById(R.id.bar);
		mListView = (XListView) view.findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setFooterDividersEnabled(false);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setXListViewListener(listener);
		mListView.setOnItemClickListener(itemClickListener);
	}

	private void initView() {
		// An empty or null list leaves the current rows as they are and shows the progress bar.
		if (mainlist != null && mainlist.size() > 0) {
			if (adpatered) {
				mAdapter.setList(mainlist);
				mAdapter.notifyDataSetChanged();
			} else {
				adpatered = true;
				mAdapter = new ListAdpater(context, mainlist);
				mListView.setAdapter(mAdapter);
				bar.setVisibility(View.GONE);
			}
			mListView.setSelection(0);
		} else {
			bar.setVisibility(View.VISIBLE);
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				initView();
				break;

			case 2:// 更新加载的数据
				if (list != null) {
					// The old size is the index of the first appended row: with 20 rows loaded,
					// the list jumps to position 20.
					int size = mainlist.size();
					mainlist.addAll(list);
					mAdapter.setList(mainlist);
					mListView.setSelection(size);
					mAdapter.notifyDataSetChanged();
				}
				break;

			case 3:
				bar.setVisibility(View.GONE);
				break;
			case 4:
				ShowToast.Showtoasts(context, "没有更多数据");
				break;
			case 5:
			    ShowToast.Showtoasts(context, "服务器有点懒，请稍后试试吧");
			    break;
			}
			super.handleMessage(msg);
		};
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// List positions run one ahead of mainlist indexes, so position 1 opens mainlist item
			// 0; the news attribute must parse as an integer.
			int newsattr = Integer.valueOf(mainlist.get(position - 1)
					.getNewsAttr().trim());// =0 代表图文
			Intent intent = new Intent();
			switch (newsattr) {
			// Attributes 0 and 1 open the video detail screen with the program title, 2 opens the
			// picture-set screen, and any other value does nothing.
			case 0:// 图文或者视频
			case 1:
				intent.setClass(context, ShowDtailOfNewsVideoActiviy.class);
				intent.putExtra("newsbean", mainlist.get(position - 1));
				intent.putExtra("name", title);
				startActivity(intent);
				break;

			case 2: // 图集
				MainJsonBean mainJsonBean = mainlist.get(position - 1);
				if (null != mainJsonBean) {
					intent.setClass(context, ShowDtailOfNewsTujiActivity.class);
					intent.putExtra("newsbean", mainJsonBean);
					startActivity(intent);
				}
				break;

			default:
				break;
			}
		}
	};

	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			// onLoad runs right after the request starts, so the refresh and load-more indicators
			// close before any data arrives.
			initData();
			onLoad();
		}

		@Override
		public void onLoadMore() {
			moreData();
			onLoad();
		}
	};

	// 结束刷新和加载，更新刷新时间
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);// 更新时间
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(str);
	}

	@Override
	public MainJsonBean setMainJsonBean(List<MainJsonBean> mainbean, int code,
			int biaozhi) {
		// Tag 2 marks a first load or refresh and tag 3 a load-more, matching initData and
		// moreData.
		if (code == Configs.NewsStory && biaozhi == 2) {
			System.out.println("biaozhi == 2");
			if (mainbean != null && mainbean.size() > 0) {
				mainlist = mainbean;
				// 发送状态为1 的handle
				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 3;
				mHandler.sendMessage(msg);
			}
		} else if (code == Configs.NewsStory && biaozhi == 3) { // 上拉
			System.out.println("biaozhi == 3");
			// On load-more, null is reported with the server error toast and an empty page with
			// the no-more-data toast.
			if (mainbean != null) {
				if (mainbean.size() > 0) {
					System.out.println("list == " + mainbean.size());
					list = mainbean;
					// 发送状态为2 的handle
					Message msg = new Message();
					msg.what = 2;
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 4;
					mHandler.sendMessage(msg);
				}
			} else {
				Message msg = new Message();
				msg.what = 5;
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
