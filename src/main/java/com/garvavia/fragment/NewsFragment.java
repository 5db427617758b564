/*
 * Shows one news channel as a pull-to-refresh list with an auto-scrolling picture carousel on top.
 * Creation reads the channel id and title from the arguments and loads a cached first page from
 * disk, so the list can show before the network answers. Each view build starts a background fetch
 * of the channel's sub-categories and a request for page 1. Their callbacks,
 * setOnUnchangeNewsProgramInter and setMainJsonBean, post numbered messages to mHandler, which
 * updates the list or, once sub-categories arrive, requests the carousel pictures and builds the
 * header. A Timer drives the carousel through the same handler.
 */
package com.garvavia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.adpater.ListAdpater;
import com.garvavia.adpater.TitleImageAdapter;
import com.garvavia.cn.bean.ChannelItem;
import com.garvavia.cn.main.R;
import com.garvavia.cn.main.ShowDtailOfNewsTujiActivity;
import com.garvavia.cn.main.ShowDtailOfNewsVideoActiviy;
import com.garvavia.cn.main.WebDetialActivity;
import com.garvavia.cn.main.factory.AccessFactory;
import com.garvavia.cn.main.interfaces.OnUnchangeNewsProgramInter;
import com.garvavia.cn.main.parse.NewConfigs;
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * Both loaders and the ViewPager page listener call back into this one object, so mainlist,
 * headPicList and the paging counters are shared between them.
 */
public final class NewsFragment extends Fragment implements
		DateDealMainJsonInterFace, ViewPager.OnPageChangeListener, OnUnchangeNewsProgramInter{

	private XListView mListView;
	private ListAdpater mAdapter; //新闻ListView适配器


	private View view;
	private String title;
	private List<MainJsonBean> list;
	private AccessFactory mFactory;
	private Context context;
	private String newid;
	private String getUrl;
	private boolean mainContent = false;
	private boolean headerContent = false;
	/**
	 * Rows currently shown: first the cached page, then the first network page, grown by each
	 * load-more page.
	 */
	private List<MainJsonBean> mainlist = new ArrayList<MainJsonBean>();

	/**
	 * Sub-categories of the channel; only the first item's id is used, to request the carousel
	 * pictures.
	 */
	private List<ChannelItem> headList = new ArrayList<ChannelItem>();
	private List<MainJsonBean> headPicList = new ArrayList<MainJsonBean>();// 头部图片list
	private TitleImageAdapter titleAdapter; // 头部图片适配器
	private Timer timer; // 计时器
	private MTask task; // 自动页面转换

	private int currpage = 1;// 获取数据几页
	private int pageSize = 20;// 默认每页20条

	private View headerView;

	private ViewPager pager; //图片轮滚
	private RelativeLayout rl_head_title;

	private ImageView last;
	private LinearLayout pointLayout; //黑点的布局
	private TextView head_title; //头部标题                                      

	private ProgressBar bar;

	private int picSize;// 总共的页面数
	private int picIndex;// 图标的位置
	/**
	 * Set once mAdapter has been created and attached, so later loads update it instead of setting
	 * a new adapter.
	 */
	private boolean adpatered = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The carousel timer goes with the fragment.
		if (timer != null) {
			timer.cancel();
		}
	}

	// 获取头部图片数据
	protected void getHeadData() {
		// headList must hold at least one entry, and the handler checks that before calling here.
		// The request asks for page 1 with 6 items, and the trailing 3 is the flag that
		// setMainJsonBean routes to the carousel branch.
		int id = headList.get(0).getId();
		new InteractHttpUntils_3(context, // 上下文
				this, // 接口
				Configs.NewsStory,
				id,
				1,
				6,
				3) // 头部滑动图片
		.execute("");

	}

	private void init() {
		// 获取传递过来的id和标题
		Bundle mBundle = getArguments();
		// The fragment needs a Bundle with "arg" and "title" as its arguments, and "arg" must hold
		// an integer because the page requests parse it with Integer.valueOf.
		newid = mBundle.getString("arg");
		title = mBundle.getString("title");
		list = new ArrayList<MainJsonBean>();
		initLocalData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = inflater.getContext();
		// The inflated view is kept across view rebuilds, so it is detached from its old parent
		// before being returned again; adding a view that already has a parent throws.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_item, null);
		}
		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null) {
			p.removeView(view);
		}
		mFactory = new AccessFactory(context, this);
		findView();
		initView();
		initData();

		return view;
	}


	// 初始化数据
	private void initData() {
		//从后台获取栏目头数据
		String url = String.format(NewConfigs.NewsHeader,newid);

		// When setOnUnchangeNewsProgramInter later receives the sub-categories with code 0,
		// message 100 requests the carousel.
		new GetDataAsyncTask().execute(url);

		// A refresh always restarts from page 1, and flag 0 makes the callback replace mainlist
		// instead of appending to it.
		currpage = 1;
		new InteractHttpUntils_3(context, // 上下文
				this, // 接口
				Configs.NewsStory,
				Integer.valueOf(newid),
				currpage,
				pageSize,
				0) // 首次加载
		.execute("");

	}

	// 加载更多数据
	private void moreData() {
		// The page number is advanced before the request, so the first load-more asks for page 2.
		currpage++;
		new InteractHttpUntils_3(context, // 上下文
				this, // 接口
				Configs.NewsStory,
				Integer.valueOf(newid),
				currpage,
				pageSize,
				1) // 加载更多
		.execute("");
	}



	// 从本地缓存初始化数据
	private void initLocalData() {
		mainlist.clear();

		// The cache file is located from the same URL form a page request uses, built with the
		// current page (1 at creation) and page size 20. Whatever Parse returns replaces mainlist.
		getUrl = Configs.getNewsContentUrl + newid + "&currpage=" + currpage+ "&pageSize=" + pageSize;
		mainlist = Parse.getMainJson(Configs.getFilePath(getUrl));
	}


	private class GetDataAsyncTask extends AsyncTask<String, Void, Void>{

		@Override
		protected Void doInBackground(String... params) {
			// Only the fetch runs in the background; nothing is passed on to onPostExecute.
			mFactory.getNewsProgremList(params[0]);
			return null;
		}

	}


	// 查找控件
	private void findView() {
		bar = (ProgressBar)view.findViewById(R.id.bar);
		mListView = (XListView) view.findViewById(R.id.xListView);

		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setFooterDividersEnabled(false);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setXListViewListener(listener);
		mListView.setOnItemClickListener(itemClickListener);

	}

	private void initView() {
		// With cached or loaded rows, the list shows them and jumps to the top. With none, the
		// progress bar stays visible until message 1 or 3 arrives.
		if (mainlist != null && mainlist.size() > 0) {
			if(adpatered){
				mAdapter.setList(mainlist);
				mAdapter.notifyDataSetChanged();
			}else{
				adpatered = true;
				mAdapter = new ListAdpater(context, mainlist);
				mListView.setAdapter(mAdapter);
			}
			mListView.setSelection(0);
		}else{
			bar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Both handlers start a request and then call onLoad at once, so the pull indicators close
	 * before the new rows arrive.
	 */
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			initData();
			onLoad();
		}

		@Override
		public void onLoadMore() {
			moreData();
			onLoad();
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
		int attr;
		String jumpUrl;
		// Positions are offset by one header row, or by two once the carousel header has been
		// added. With the carousel present, position 5 maps to mainlist index 3.
		if (headerView != null){
			// 防止在点击listView中轮播图片别抛空
			attr = Integer.valueOf(mainlist.get(position - 2).getNewsAttr().trim()).intValue();
			jumpUrl = mainlist.get(position-2).getJumpUrl();
		}else{
			attr = Integer.valueOf(mainlist.get(position - 1).getNewsAttr().trim()).intValue();
			jumpUrl = mainlist.get(position-1).getJumpUrl();
		}
		System.out.println("------------------>" + jumpUrl);
		Intent intent = new Intent();
		// A non-empty jump URL takes precedence over the news type and opens the web page.
		if(jumpUrl != null && !"".equals(jumpUrl)){
			intent.setClass(context, WebDetialActivity.class);
			intent.putExtra("url", jumpUrl);
			startActivity(intent);
		}else{
			// News type 0 or 1 opens the video-style detail, 2 opens the picture gallery, and any
			// other value does nothing.
			switch (attr) {
			case 0:
			case 1:
				if (headerView != null){
					// 防止在点击listView中轮播图片别抛空
					intent.setClass(context,
							ShowDtailOfNewsVideoActiviy.class);
					MainJsonBean mb = mainlist.get(position - 2);
					intent.putExtra("newsbean", mb);
					intent.putExtra("name", title);
					startActivity(intent);
				} else {
					intent.setClass(context,
							ShowDtailOfNewsVideoActiviy.class);
					MainJsonBean mb = mainlist.get(position - 1);
					intent.putExtra("newsbean", mb);
					intent.putExtra("name", title);
					startActivity(intent);
				}
				break;
			case 2:// 图集新闻
				if (headerView != null) {
					MainJsonBean mb = mainlist.get(position - 2);
					if (mb != null) {
						intent.setClass(context,
								ShowDtailOfNewsTujiActivity.class);
						intent.putExtra("newsbean", mb);
						startActivity(intent);
					}
				} else {
					MainJsonBean mb = mainlist.get(position - 1);
					if (mb != null) {
						intent.setClass(context,
								ShowDtailOfNewsTujiActivity.class);
						intent.putExtra("newsbean", mb);
						startActivity(intent);
					}
				}
				break;
			default:
				break;
			}
		}

	}
};
	protected void onLoad() {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(str);
	}

	// 数据解析
	@Override
	public MainJsonBean setMainJsonBean(List<MainJsonBean> mainbean, int code,
			int biaozhi) {
		// The request flag picks the branch: 0 for the first page, 1 for the next page, 3 for
		// carousel pictures. Each branch reports its result to mHandler by message number.
		if(code == Configs.NewsStory && biaozhi == 0){
			if (mainbean != null && mainbean.size()>0) {
				mainContent = true;
				bar.setVisibility(View.INVISIBLE);
				// mainlist now refers to the received list itself, so later appends grow that
				// list.
				mainlist = mainbean;
				Message msg = new Message();

				msg.what = 1;
				mHandler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what = 3;
				mHandler.sendMessage(msg);
			}
		}else if(code == Configs.NewsStory && biaozhi == 1){
			//加载更多
			if(mainbean!= null ){
				// An empty page means there is nothing more to load (message 4); a null page shows
				// the server error toast (message 5).
				if( mainbean.size() >0){
					bar.setVisibility(View.INVISIBLE);
					list = mainbean;
					Message msg = new Message();
					msg.what = 2;
					mHandler.sendMessage(msg);
				}else{
					//没有更多数据
					Message msg = new Message();
					msg.what = 4;
					mHandler.sendMessage(msg);
				}
			}else{
				Message msg = new Message();
				msg.what = 5;
				mHandler.sendMessage(msg);
			}
		}else if(code == Configs.NewsStory && biaozhi == 3){
			//头部图片
			if(mainbean!= null ){
				if( mainbean.size() >0){
					headPicList = mainbean;
					Message msg = new Message();
					msg.what = 102;
					mHandler.sendMessage(msg);
				}else{
					//没有更多数据
					Message msg = new Message();
					msg.what = 103;
					mHandler.sendMessage(msg);
				}
			}else{
				Message msg = new Message();
				msg.what = 5;
				mHandler.sendMessage(msg);
			}
		}
		return null;
	}


	/**
	 * Message codes: 1 shows the first page, 2 appends a page, 3 hides the bar after an empty
	 * first page, 4 and 5 show toasts, 6 is a carousel tick, 100 means sub-categories are ready,
	 * and 102 means carousel pictures are ready. Codes 101 and 103 reach the default branch and
	 * change nothing.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 1:
				initView();
				break;
			case 2:
				if(list != null){
					// The old size is read before appending so the list can move to the first new
					// row. For example, 20 rows plus a page of 20 selects position 20.
					int count = mainlist.size();
					mainlist.addAll(list);
					mAdapter.setList(mainlist);
					mListView.setSelection(count);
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
			case 6:
				// Moves to picIndex and then increments it; onPageSelected then sets picIndex to
				// the page actually shown.
				pager.setCurrentItem(picIndex++, true);  //图片顺序滑动
				break;
			case 100:// 头部分类获取成功
				if (headList != null && headList.size() > 0) {
					getHeadData();
				}
				break;
			case 102:
				headerView();
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	// 设置广告
	private void headerView() {

		// The header is inflated and added to the list only once; later calls reuse it and look up
		// its views again.
		if (headerView == null) {
			headerView = View.inflate(context, R.layout.header_view, null);
			// 添加头部
			mListView.addHeaderView(headerView);
		}

		pager = (ViewPager) headerView.findViewById(R.id.pager);
		rl_head_title = (RelativeLayout) headerView.findViewById(R.id.rl_head_title);
		pager.setOnPageChangeListener(NewsFragment.this);
		pointLayout = (LinearLayout) headerView.findViewById(R.id.points);
		head_title = (TextView) headerView.findViewById(R.id.title);

		if (headPicList != null && headPicList.size() > 0) {
			initHeadView();
			// 设置viewpager的父类不响应事件
			pager.requestDisallowInterceptTouchEvent(true);
		}
	}

	// 初始化广告
	private void initHeadView() {
		if (headPicList != null) {
			// 初始化适配器
			titleAdapter = new TitleImageAdapter(headPicList, context);
			pager.setAdapter(titleAdapter);
			picSize = headPicList.size();
			picIndex = 0;
			// 处理下面的点
			handlePoints();
			// A cancelled java.util.Timer cannot be reused, so any running timer and task are
			// cancelled and both are replaced. The first tick comes after 5 seconds, then one
			// every 3 seconds.
			if (timer != null && task != null) {
				timer.cancel();
				task.cancel();
			}
			timer = new Timer();
			task = new MTask();
			timer.schedule(task, 5 * 1000, 3000);
		}
	}

	// 处理下面的点
	private void handlePoints() {
		// The dots are rebuilt from scratch, one per picture, and the first is highlighted; last
		// tracks the highlighted dot for onPageSelected.
		if (headPicList != null && headPicList.size() > 0) {
			// 滚动的标题设置为第一个
			head_title.setText(headPicList.get(0).getName());
			//存在点就移除掉
			if (pointLayout.getChildCount() > 0) {
				pointLayout.removeAllViews();
			}
			// 创建图标
			for (int i = 0; i < headPicList.size(); i++) {
				ImageView p = new ImageView(context);

				LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				pa.setMargins(10, 0, 10, 0);
				p.setLayoutParams(pa);
				p.setImageResource(R.drawable.point_light);
				pointLayout.addView(p, i);
			}

			last = (ImageView) pointLayout.getChildAt(0);
			last.setImageResource(R.drawable.point);
		}
	}

	@Override
	public MainJsonBean setBaseJsonBean(List<String> idlist, int biaozhi) {

		return null;
	}

	private class MTask extends TimerTask {

		@Override
		public void run() {
			// The timer thread does not touch the ViewPager; it posts message 6 so the page change
			// runs on the handler's thread.
			Message m = mHandler.obtainMessage(6);
			mHandler.sendMessage(m);
		}
	}

	// pager的监听
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	// 页面切换
	@Override
	public void onPageSelected(int arg0) {
		// The page index modulo picSize picks the dot and the title. With 6 pictures, page 8
		// highlights dot 2 and shows the third picture's name.
		if (headPicList != null && headPicList.size() > 0) {
			last.setImageResource(R.drawable.point_light);
			((ImageView) pointLayout.getChildAt(arg0 % picSize))
			.setImageResource(R.drawable.point);
			head_title.setText(headPicList.get(arg0 % picSize).getName());
			last = (ImageView) pointLayout.getChildAt(arg0 % picSize);
			picIndex = arg0;
		}
	}

	//头部分类解析成功
	@Override
	public void setOnUnchangeNewsProgramInter(List<ChannelItem> newsList_1,int code) {
		// Code 0 means the sub-categories were parsed; any other code sends 101, which the handler
		// ignores.
		if(code == 0){
			headerContent = true;
			headList = newsList_1;
			mHandler.sendEmptyMessage(100);
		}else{
			mHandler.sendEmptyMessage(101);
		}
	}

}
